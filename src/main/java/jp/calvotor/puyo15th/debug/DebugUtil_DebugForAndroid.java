/*
 * Provides Android debug touch controls for the puzzle game. It has always-registered pause,
 * base-texture preview and achievement-viewer buttons, plus a panel of game debug buttons that
 * only appears while paused. A per-frame call to checkDebug reads touch-key pushes and toggles the
 * matching DebugButton. It also opens single-choice dialogs that store the chosen rank, chain
 * seed, level or count in static fields, and ending the pause fires every armed one-shot action
 * through updateGameDebugAll. Every button is built hidden, so initDebugSoftwareKey must run
 * before any button reacts or draws. The class also keeps an eight-slot HTTP debug text stack,
 * nanoTime lap fields, and the tables that turn a chosen seed item into board data.
 */
package jp.calvotor.puyo15th.debug;

import java.util.ArrayList;

import jp.calvotor.puyo15th.core.utility.SFont;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListenerSingleChoiceItems;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
* タイトル		:デバッグ用便利機能
* 概要			:頻繁に利用するデバック用機能を提供します.
*				<li>ポーズと同時に各ソフトウェアキーを表示(ポーズ中ずっと表示)</li>
*				<li>キャッシュ用ベーステクスチャのプレビュー表示切り替え</li>
*				<li>ポーズ中のみオンになるソフトウェアキー</li>
**/
public class DebugUtil_DebugForAndroid
{
	/**
	 * None of the public final switches in this group is read inside this class.
	 */
	public static final boolean DEBUG_IS_VALID_DRAW_DEBUG_TEXT = true;
	
	public static final boolean DEBUG_KATINUKI_VS_ONLY_RAF = false;		
	public static final boolean DEBUG_SKIP_REWARD = false;
	public static final boolean DEBUG_SKIP_REG_GOOGLE = false;
	public static final boolean DEBUG_SKIP_REG_GOOGLE_IS_MEMBER = false;
	public static final boolean DEBUG_CPU_NO_THINK = false;
	
	/** デバッグ用のキャラクタルールフラグ(true=全キャラクタルール有効状態) */
	public static final boolean DEBUG_IS_CHAR_RULE_ALL_OPEN = false;	
	
	/**
	 * Private, so callers see it only through isValidDebugScene, which returns this constant as it
	 * stands.
	 */
	private static final boolean DEBUG_IS_VALID_DEBUG_SCENE = false;
	// おじゃまドロップで降らせる数
	private static final int DEBUG_FALL_OJAMA_COUNT = 65535;
	
	/**
	 * Sizes sAlwaysShownDebugButtons and bounds the static initializer loop. It must equal the row
	 * counts of the always-shown key, shape, text and color tables, or class initialisation throws
	 * on a missing row.
	 */
	private static final int NUM_OF_ALWAYS_SHOWN_DEBUG_BUTTONS = 3;
	/**
	 * Game button IDs index sGameDebugButtons and every parallel game table below (key, shape,
	 * text, color) in the same order. A new ID needs a row at the same position in each table and
	 * a larger NUM_OF_GAME_DEBUG_BUTTONS.
	 */
	private static final int GAME_DEBUG_BUTTON_ID_SHOW_HIDE   = 0;
	private static final int GAME_DEBUG_BUTTON_ID_KATINUKI_ALL_WIN   = 1;
	private static final int GAME_DEBUG_BUTTON_ID_COUNTER_STOP_UNDER = 2;
	private static final int GAME_DEBUG_BUTTON_ID_COUNTER_STOP_OVER  = 3;
	private static final int GAME_DEBUG_BUTTON_ID_LEVEL_COUNTER_STOP_UNDER = 4;
	private static final int GAME_DEBUG_BUTTON_ID_LEVEL_COUNTER_STOP_OVER = 5;
	private static final int GAME_DEBUG_BUTTON_ID_TIMER_RESET = 6;
	/**
	 * The two zenkeshi IDs must stay adjacent, because getIsPuyo2Zenkeshi adds the player ID to
	 * the 1P ID: player 0 reads button 7 and player 1 reads button 8.
	 */
	private static final int GAME_DEBUG_BUTTON_ID_PUYO2_ZENKESHI_1P = 7;
	private static final int GAME_DEBUG_BUTTON_ID_PUYO2_ZENKESHI_2P = 8;
	private static final int GAME_DEBUG_BUTTON_ID_COL_DROP = 9;
	private static final int GAME_DEBUG_BUTTON_ID_OJAMA_DROP = 10;
	private static final int GAME_DEBUG_BUTTON_ID_LEVEL_UP = 11;
	private static final int GAME_DEBUG_BUTTON_ID_REMOVE_PUYO_COUNT_UP = 12;
	private static final int GAME_DEBUG_BUTTON_ID_WIN_COUNT_UP = 13;
	/**
	 * Bounds the initializer, init and checkDebug loops, so it must be one past the highest game
	 * button ID.
	 */
	private static final int NUM_OF_GAME_DEBUG_BUTTONS = 14;
		
	/**
	 * Set by initDebugSoftwareKey. When false, game buttons are never registered as software keys
	 * and the pause toggle neither shows nor fires them. In that case checkDebug returns true
	 * during pause without polling them.
	 */
	private static boolean sCanUseGameDebugButton;				// true＝ゲームデバッグボタンを利用可
	private static boolean mWait; 								// デバッグ用
	/**
	 * mStartTime is stamped by startTime, and mTotalTime and mTotalTime2 are nanosecond spans
	 * measured from that same stamp by endTime and endTime2.
	 */
	private static long mStartTime;
	private static long mTotalTime;
	private static long mTotalTime2;
	private static DebugButton[] sAlwaysShownDebugButtons = new DebugButton[ NUM_OF_ALWAYS_SHOWN_DEBUG_BUTTONS ];
	private static DebugButton[] sGameDebugButtons;
	/**
	 * Chosen clear-rank value, 0 to 4 from ITEMS_VALUE_TABLE_CLEAR_RANK, which
	 * getKatinukiAllWinRank copies into every slot it returns.
	 */
	private static int sKatinukiAllWinRank;
	/**
	 * Seed dialog choice, stored as item ID plus 3 and zeroed by finishColDropDebug. getSeedData
	 * and getKumiData turn it back into a table row.
	 */
	private static int sColDropChainCount;
	/**
	 * sTargetLevel, sTargetRemovePuyoCount and sTargetWinCount hold the dialog choice for their
	 * button. Zero means nothing to apply, and updateGameDebugAll tests each against zero before
	 * calling out.
	 */
	private static int sTargetLevel;
	private static int sTargetRemovePuyoCount;
	private static int sTargetWinCount;
	
	//[ Http Debug Text スタック領域
	private static String[] sHttpDebugText = new String[8];
	/**
	 * Number of filled slots in sHttpDebugText, from 0 up to its length of 8; setHttpDebugText
	 * stops raising it once the stack is full.
	 */
	private static int sHttpDebugTextNum = 0;
	//]
	
	public static boolean DEBUG_ENABLE_PAUSE = true;
	
	// ソフトウェアキーに割り当てるキー
	private static final int KEY_DEBUG_GAME_DEBUG_BUTTON_SHOW_HIDE 		= 65536;	// デバッグボタンの表示,非表示
	/**
	 * Each key code in this group is a distinct power of two from 1 to 65536, so no two buttons
	 * share a code. The same value is given to the touch manager on registration and to
	 * isKeyPushTouch when polling.
	 */
	private static final int KEY_DEBUG_PAUSE 							= 512;
	private static final int KEY_DEBUG_PUYO2_ZENKESHI_1P 				= 256;
	private static final int KEY_DEBUG_PUYO2_ZENKESHI_2P 				= 1;
	private static final int KEY_DEBUG_COUNTER_STOP_UNDER 				= 2;
	private static final int KEY_DEBUG_LEVEL_COUNTER_STOP_UNDER 		= 16;
	private static final int KEY_DEBUG_COUNTER_STOP_OVER 				= 4;
	private static final int KEY_DEBUG_LEVEL_COUNTER_STOP_OVER 			= 32;
	private static final int KEY_DEBUG_KATINUKI_ALL_WIN 				= 8;
	private static final int KEY_DEBUG_NAZO_TIMER_RESET 				= 1024;
	private static final int KEY_DEBUG_OJAMA_DROP 						= 128;
	private static final int KEY_DEBUG_COL_DROP 						= 64;		// 所望の連鎖を指定することの出来るTPS
	/**
	 * checkPreviewBasetexture polls this key straight through the key manager rather than through
	 * DebugButton.isPush, so no shown-flag check applies to it.
	 */
	private static final int KEY_DEBUG_PREVIEW_BASETEXTURE 				= 2048;		// キャッシュ用に使っているベーステクスチャ一覧の表示切り替え
	private static final int KEY_DEBUG_LEVEL_UP							= 8192;		// 強制レベルアップ
	private static final int KEY_DEBUG_REMOVE_PUYO_COUNT_UP				= 16384;	// 累計ぷよ消しカウントアップ
	private static final int KEY_DEBUG_WIN_COUNT_UP						= 32768;	// 累計勝利カウントアップ
	private static final int KEY_DEBUG_VIEW_ACHIEVEMENT_DATA			= 4096;		// アチーブメントデータ表示
	
	// 有効な表示項目配列インデックス
	private static final int INDEX_LEFT   = 0;
	private static final int INDEX_TOP    = 1;
	/**
	 * INDEX_UPPER/INDEX_LOWER pick the text line, and INDEX_OFF/INDEX_ON pick the state row in the
	 * text and color tables, where off is row 0 and on is row 1.
	 */
	private static final int INDEX_UPPER  = 0;
	private static final int INDEX_LOWER  = 1;
	private static final int INDEX_ON  = 1;
	private static final int INDEX_OFF  = 0;

	// 常駐デバッグボタンID
	private static final int ALWAYS_SHOWN_DEBUG_BUTTON_ID_DEBUG_PAUSE = 0;
	/**
	 * Always-shown button IDs index sAlwaysShownDebugButtons and its parallel tables. ID 0 is the
	 * pause button, which renderDebugSoftwareKey and getIsPausing also reach through the literal
	 * index 0.
	 */
	private static final int ALWAYS_SHOWN_DEBUG_BUTTON_ID_PREVIEW_BASETEXTURE = 1;
	private static final int ALWAYS_SHOWN_DEBUG_BUTTON_ID_VIEW_ACHIEVEMENT_DATA = 2;
	
	// 常駐デバッグボタンIDに対するキーアサイン
	private static final int[] KEY_ASSIGN_ALWAYS_SHOWN_DEBUG_BUTTON = 
	{
		KEY_DEBUG_PAUSE,
		KEY_DEBUG_PREVIEW_BASETEXTURE,
		KEY_DEBUG_VIEW_ACHIEVEMENT_DATA,
	};
	
	// ゲームデバッグボタンIDに対するキーアサイン
	private static final int[] KEY_ASSIGN_GAME_DEBUG_BUTTON = 
	{
		KEY_DEBUG_GAME_DEBUG_BUTTON_SHOW_HIDE,
		KEY_DEBUG_KATINUKI_ALL_WIN,
		KEY_DEBUG_COUNTER_STOP_UNDER,
		KEY_DEBUG_COUNTER_STOP_OVER,
		KEY_DEBUG_LEVEL_COUNTER_STOP_UNDER,
		KEY_DEBUG_LEVEL_COUNTER_STOP_OVER,
		KEY_DEBUG_NAZO_TIMER_RESET,
		KEY_DEBUG_PUYO2_ZENKESHI_1P,
		KEY_DEBUG_PUYO2_ZENKESHI_2P,
		KEY_DEBUG_COL_DROP,
		KEY_DEBUG_OJAMA_DROP,
		KEY_DEBUG_LEVEL_UP,
		KEY_DEBUG_REMOVE_PUYO_COUNT_UP,
		KEY_DEBUG_WIN_COUNT_UP,
	};

	// 常駐デバッグボタンID毎の表示項目
	private static final int[][] SHAPE_ALWAYS_SHOWN_DEBUG_BUTTON =
	{
		/* X, Y, W, H */
		{ 645,  104, 70, 60, },
		{ 645,  168, 70, 60, },
		{ 645,  232, 70, 60, },
	};

	/**
	 * Game buttons sit 74 pixels apart (70 wide plus a 4 pixel gap) and rows sit 64 apart: IDs 0
	 * to 6 share y 104, IDs 7 to 12 use y 168 and ID 13 uses y 232. ID 0 starts at x -75 and the
	 * always-shown column at x 645, both outside a 0 to 640 wide area, which is why rendering
	 * clears the clip first.
	 */
	private static final int[][] SHAPE_GAME_DEBUG_BUTTON =
	{
		/* X, Y, W, H */
		{ -75, 104, 70, 60, },
		{  -1, 104, 70, 60, },
		{  73, 104, 70, 60, },
		{ 147, 104, 70, 60, },
		{ 221, 104, 70, 60, },
		{ 295, 104, 70, 60, },
		{ 369, 104, 70, 60, },
		{  -1, 168, 70, 60, },
		{  73, 168, 70, 60, },
		{ 147, 168, 70, 60, },
		{ 221, 168, 70, 60, },
		{ 295, 168, 70, 60, },
		{ 369, 168, 70, 60, },
		{  -1,  232, 70, 60, },
	};

	// デバッグボタンID毎のテキスト表示項目({Off時の上段,下段}, {On時の上段,下段})
	private static final String[][][] TEXT_ALWAYS_SHOWN_DEBUG_BUTTON = 
	{
		{ { "Debug", "Pause", }, { "Debug", "Exit", },          },  
		{ { "Show",  "Tex",   }, { "Hide",  "Tex",  },          },  
		{ { "Show",  "Achiv", }, { "Hide",  "Achiv",  },        },  
	};   

	/**
	 * Except for show/hide, the off and on rows here carry identical text, so only the filled or
	 * outlined frame drawn by render shows a game button's state.
	 */
	private static final String[][][] TEXT_GAME_DEBUG_BUTTON = 
	{
		{ { "Show",  "Debug", }, { "Hide",  "Debug", },          },  
		{ { "All",   "Win",   }, { "All",   "Win",   },          },  
		{ { "CStop", "Under", }, { "CStop", "Under", },          },  
		{ { "CStop", "Just",  }, { "CStop", "Just",  },          },  
		{ { "LvCSt", "Under", }, { "LvCSt", "Under", },          },  
		{ { "LvCSt", "Just",  }, { "LvCSt", "Just",  },          },  
		{ { "Timer", "Reset", }, { "Timer", "Reset", },          },  
		{ { "Zenke", "1P",    }, { "Zenke", "1P",    },          },  
		{ { "Zenke", "2P",    }, { "Zenke", "2P",    },          },  
		{ { "Rensa", "Seed",  }, { "Rensa", "Seed",  },          },  
		{ { "Ojama", "Fall",  }, { "Ojama", "Fall",  },          },  
		{ { "Level", "UP",    }, { "Level", "UP",    },          },  
		{ { "PUYO", "CntUP",  }, { "PUYO", "CntUP",  },          },  
		{ {  "WIN", "CntUP",  }, {  "WIN", "CntUP",  },          },  
	};   

	// [On/Off毎の色] {Off色, On色}
	private static final int[][] COLOR_ALWAYS_SHOWN_DEBUG_BUTOON=
	{
		{ -16777088, -16777024,  },  // debugPause
		{ -16744448, -16728064,  },
		{ -16744448, -16728064,  },
	};

	/**
	 * Packed color ints passed unchanged to the renderer. Column 0 is the off color used for the
	 * outline, and column 1 is the on color used for the fill.
	 */
	private static final int[][] COLOR_GAME_DEBUG_BUTTON=
	{
		{ -16777088, -16777024,  },    // showDebug
		{ -8388608, -4194304,  },      // checkKatinukiAllWin
		{ -8388608, -4194304,  },      // counterStopUnder      
		{ -8388608, -4194304,  },      // counterStopOver       
		{ -8388608, -4194304,  },      // levelCounterStopUnder 
		{ -8388608, -4194304,  },      // levelCounterStopOver  
		{ -8388608, -4194304,  },      // nazoTimerReset        
		{ -8388608, -4194304,  },      // 1pZenkeshi            
		{ -8388608, -4194304,  },      // 2pZenkeshi            
		{ -8388608, -4194304,  },      // 所望の連鎖を指定することの出来るTPS
		{ -8388608, -4194304,  },      // おじゃまドロップ
		{ -8388608, -4194304,  },      // 強制レベルアップ
		{ -8388608, -4194304,  },      // 累計ぷよ消しカウントUP
		{ -8388608, -4194304,  },      // 累計勝利カウントUP
	};
	
	/**
	 * Builds every DebugButton once at class load. Each starts hidden and off, so nothing reacts
	 * or draws until initDebugSoftwareKey marks buttons shown.
	 */
	static
	{
		for( int i=0;i<NUM_OF_ALWAYS_SHOWN_DEBUG_BUTTONS;i++ )
		{
			// Arguments go on texts, off texts, on color, then off color, matching the
			// constructor. The tables' [state][line] rows are therefore read through
			// INDEX_ON/INDEX_OFF rather than by position.
			sAlwaysShownDebugButtons[i] = new DebugButton(
				SHAPE_ALWAYS_SHOWN_DEBUG_BUTTON[i][0],
				SHAPE_ALWAYS_SHOWN_DEBUG_BUTTON[i][1],
				SHAPE_ALWAYS_SHOWN_DEBUG_BUTTON[i][2],
				SHAPE_ALWAYS_SHOWN_DEBUG_BUTTON[i][3],
				KEY_ASSIGN_ALWAYS_SHOWN_DEBUG_BUTTON[i],
				TEXT_ALWAYS_SHOWN_DEBUG_BUTTON[i][INDEX_ON][INDEX_UPPER],
				TEXT_ALWAYS_SHOWN_DEBUG_BUTTON[i][INDEX_ON][INDEX_LOWER],
				TEXT_ALWAYS_SHOWN_DEBUG_BUTTON[i][INDEX_OFF][INDEX_UPPER],
				TEXT_ALWAYS_SHOWN_DEBUG_BUTTON[i][INDEX_OFF][INDEX_LOWER],
				COLOR_ALWAYS_SHOWN_DEBUG_BUTOON[i][INDEX_ON],
				COLOR_ALWAYS_SHOWN_DEBUG_BUTOON[i][INDEX_OFF]
			);
		}
		
		sGameDebugButtons = new DebugButton[ NUM_OF_GAME_DEBUG_BUTTONS ];
		for( int i=0;i<NUM_OF_GAME_DEBUG_BUTTONS;i++ )
		{
			sGameDebugButtons[i] = new DebugButton(
				SHAPE_GAME_DEBUG_BUTTON[i][0],
				SHAPE_GAME_DEBUG_BUTTON[i][1],
				SHAPE_GAME_DEBUG_BUTTON[i][2],
				SHAPE_GAME_DEBUG_BUTTON[i][3],
				KEY_ASSIGN_GAME_DEBUG_BUTTON[i],
				TEXT_GAME_DEBUG_BUTTON[i][INDEX_ON][INDEX_UPPER],
				TEXT_GAME_DEBUG_BUTTON[i][INDEX_ON][INDEX_LOWER],
				TEXT_GAME_DEBUG_BUTTON[i][INDEX_OFF][INDEX_UPPER],
				TEXT_GAME_DEBUG_BUTTON[i][INDEX_OFF][INDEX_LOWER],
				COLOR_GAME_DEBUG_BUTTON[i][INDEX_ON],
				COLOR_GAME_DEBUG_BUTTON[i][INDEX_OFF]
			);
		}
	}
	
	public static boolean isValidDebugScene()
	{
		return DEBUG_IS_VALID_DEBUG_SCENE;
	}

	/**
	 * Registers software keys and sets the starting visibility. Call it before expecting
	 * checkDebug or renderDebugSoftwareKey to see any button, since every button is built hidden.
	 */
	public static void initDebugSoftwareKey(boolean canUseGameDebugButton)
	{
		sCanUseGameDebugButton = canUseGameDebugButton;
		
		// 常駐デバッグボタン
		for(int i = 0; i < sAlwaysShownDebugButtons.length; i++)
		{
			sAlwaysShownDebugButtons[i].regSoftwareKey();
			// Pause and texture buttons become visible now. The achievement button stays hidden
			// until checkPause shows it when a pause starts.
			sAlwaysShownDebugButtons[i].setIsShown(i != ALWAYS_SHOWN_DEBUG_BUTTON_ID_VIEW_ACHIEVEMENT_DATA);
		}

		// ゲームデバッグボタン
		for( int i=0;i<sGameDebugButtons.length;i++ )
		{
			// Game buttons are registered only when allowed but are hidden either way; checkPause
			// and the show/hide button decide when they appear.
			if( canUseGameDebugButton )
			{
				sGameDebugButtons[i].regSoftwareKey();
			}
			sGameDebugButtons[i].setIsShown( false );
		}
		
	}
	
	/**
	 * Turns off the one-shot flags (all-win, both zenkeshi, chain seed, ojama drop) without
	 * touching visibility, and finishColDropDebug also zeroes sColDropChainCount. Counter-stop,
	 * level, timer and count-up buttons keep their state.
	 */
	public static void resetDebugFlg()
	{
		sGameDebugButtons[GAME_DEBUG_BUTTON_ID_KATINUKI_ALL_WIN].setIsOn(false);
		sGameDebugButtons[GAME_DEBUG_BUTTON_ID_PUYO2_ZENKESHI_1P].setIsOn(false);
		sGameDebugButtons[GAME_DEBUG_BUTTON_ID_PUYO2_ZENKESHI_2P].setIsOn(false);
		finishColDropDebug();
		sGameDebugButtons[GAME_DEBUG_BUTTON_ID_OJAMA_DROP].setIsOn(false);
	}
	
	/**
	 * Does nothing while the pause button (index 0) is hidden, which holds until
	 * initDebugSoftwareKey has run. Otherwise it clears the clip so buttons at x -75 and x 645 can
	 * draw, draws every button, then sets a 0,0,640,480 clip on SVar.pRenderer rather than on the
	 * renderer argument.
	 */
	public static void renderDebugSoftwareKey( IRenderer renderer )
	{
		if( !sAlwaysShownDebugButtons[0].isShown() ) return;
		
		// Unclip
		renderer.clearClip();
		drawTotalTime(renderer);
		
		// 常駐デバッグボタン
		for( int i=0;i<sAlwaysShownDebugButtons.length;i++ )
		{
			// Each button's render returns at once when hidden, so looping over all of them is
			// enough.
			sAlwaysShownDebugButtons[i].render( renderer );
		}

		// ゲームデバッグボタン
		for( int i=0;i<sGameDebugButtons.length;i++ )
		{
			sGameDebugButtons[i].render( renderer );
		}

		// クリップを元に戻す
		SVar.pRenderer.setClip3D(0, 0, 640, 480);
		return;
	}

	/**
	 * Reports whether all-win is armed. When isFinish is true the flag is cleared after being
	 * read, so that call still returns true and the next returns false.
	 */
	public static boolean checkKatinukiAllWin( boolean isFinish )
	{
		boolean isKatinuki = sGameDebugButtons[GAME_DEBUG_BUTTON_ID_KATINUKI_ALL_WIN].isOn();
		if( isKatinuki )
		{
			// 終了時はフラグを落とす
			if( isFinish )
			{
				sGameDebugButtons[GAME_DEBUG_BUTTON_ID_KATINUKI_ALL_WIN].setIsOn( false );
			}
		}
		
		return isKatinuki;
	}
	
	// sKatinukiAllWinRank
	public static int[] getKatinukiAllWinRank()
	{
		// The length of 7 is fixed and every slot gets the same value; choosing rank "A" yields
		// seven 3s.
		int[] ranks = new int[ 7 ];
		for( int i=0; i<ranks.length; i++ )
		{
			ranks[i] = sKatinukiAllWinRank;
		}
		
		return ranks;
	}

	/**
	 * Per-frame debug entry point. It always handles the texture-preview key first, then returns
	 * false unless paused. While paused it returns true and, unless the achievement viewer is open
	 * or being opened, polls each game button. A push toggles the button and opens a value dialog
	 * for the buttons that take one, while the rest simply stay armed until the pause ends.
	 */
	public static boolean checkDebug()
	{
		boolean returnCode = false;
		
		checkPreviewBasetexture();
		
		// checkPause also reads the pause key itself, so this is where a push starts or ends the
		// pause.
		if( !checkPause() ) return returnCode;
		
		// An open or just-opened achievement viewer takes the whole frame, so game buttons are not
		// polled until it closes.
		if( createDialogViewAchievementData() )
		{
			returnCode = true;
		}
		else
		{
		
			if( !sCanUseGameDebugButton )
			{
				returnCode = true;
			}
			else
			{
				for( int i=0;i<NUM_OF_GAME_DEBUG_BUTTONS;i++ )
				{
					// isPush is false for hidden buttons, so only buttons made visible by the
					// show/hide toggle react. A push flips the button before the branches below
					// read isOn.
					if( !sGameDebugButtons[i].isPush( true ) ) continue;
					
					if( i == GAME_DEBUG_BUTTON_ID_SHOW_HIDE )
					{
						// Keeps show/hide visible and passes its new on-state, so the other game
						// buttons appear or hide with it.
						setStateForGameDebugButtonShowHide( true, sGameDebugButtons[i].isOn() );
					}
					else if( i == GAME_DEBUG_BUTTON_ID_KATINUKI_ALL_WIN )
					{
						if( sGameDebugButtons[i].isOn() )
						{
							// Only the push that turns it on opens the rank dialog. Turning it off
							// needs no cleanup, because the on-flag is what checkKatinukiAllWin
							// reads.
							createDialogSelectClearRank();
						}
					}
					else if( i == GAME_DEBUG_BUTTON_ID_COL_DROP )
					{
						// The seed branch acts only in the ready-go main state. Otherwise the push
						// has still flipped the button, but no dialog opens and sColDropChainCount
						// keeps its value.
						if( SVar.pPuyoCommon.debugCheckPuyoMainStateIsReadyGo() )
						{
							if( sGameDebugButtons[i].isOn() )
							{
								createDialogSelectColDrop();
							}
							else
							{
								finishColDropDebug();
							}
						}
					}
					else if( i == GAME_DEBUG_BUTTON_ID_LEVEL_UP )
					{
						if( sGameDebugButtons[i].isOn() )
						{
							createDialogSelectTargetLevel();
						}
						else
						{
							// Turning the button off zeroes the stored choice, and
							// updateGameDebugAll skips a zero target.
							sTargetLevel = 0;
						}
					}
					else if( i == GAME_DEBUG_BUTTON_ID_REMOVE_PUYO_COUNT_UP )
					{
						if( sGameDebugButtons[i].isOn() )
						{
							createDialogSelectTargetRemovePuyoCount();
						}
						else
						{
							sTargetRemovePuyoCount = 0;
						}
					}
					else if( i == GAME_DEBUG_BUTTON_ID_WIN_COUNT_UP )
					{
						if( sGameDebugButtons[i].isOn() )
						{
							createDialogSelectTargetWinCount();
						}
						else
						{
							sTargetWinCount = 0;
						}
					}
				}
				// While paused with game buttons allowed, the frame is reported as handled whether
				// or not any button was pushed.
				returnCode = true;
			}
		}
		

		return returnCode;
	}
	
	/**
	 * オンになっているゲームデバッグボタンに対応する処理を発動し、
	 * 発動したボタンをオフに戻します。
	 */
	private static void updateGameDebugAll()
	{
		// カウンター停止
		if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_COUNTER_STOP_OVER].isOn() )
		{
			// Called only from checkPause when the pause ends. Over and under variants exclude
			// each other per call: if both are armed, only the over variant runs and the under
			// flag stays set until the next resume. Counter actions apply to player 0, and the
			// main counter also to the task mode.
			SVar.pPlayerData[0].debugCounterStop( true );
			SVar.pClPuyoTaskMode.debugCounterStop( true );
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_COUNTER_STOP_OVER].setIsOn( false );
		}
		else if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_COUNTER_STOP_UNDER].isOn() )
		{
			SVar.pPlayerData[0].debugCounterStop( false );
			SVar.pClPuyoTaskMode.debugCounterStop( false );
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_COUNTER_STOP_UNDER].setIsOn( false );
		}
		
		// レベルカウンター停止
		if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_LEVEL_COUNTER_STOP_OVER].isOn() )
		{
			SVar.pPlayerData[0].debugCounterStopLevel( true );
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_LEVEL_COUNTER_STOP_OVER].setIsOn( false );
		}
		else if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_LEVEL_COUNTER_STOP_UNDER].isOn() )
		{
			SVar.pPlayerData[0].debugCounterStopLevel( false );
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_LEVEL_COUNTER_STOP_UNDER].setIsOn( false );
		}

		// タイマーリセット
		if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_TIMER_RESET].isOn() )
		{
			// The same fixed amount, 2970, goes to the task mode's addTimer and to player 0's
			// debugSetTimer.
			SVar.pClPuyoTaskMode.addTimer( 2970 );
			SVar.pPlayerData[0].debugSetTimer( 2970 );
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_TIMER_RESET].setIsOn( false );
		}

		// おじゃまを降らせる
		if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_OJAMA_DROP].isOn() )
		{
			// Sends DEBUG_FALL_OJAMA_COUNT, 65535, through player 0's ojama object in one call.
			SVar.pPlayerData[0].pPuyoOjama.debugSendOjamaForce( DEBUG_FALL_OJAMA_COUNT );
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_OJAMA_DROP].setIsOn( false );
		}
		
		// レベルアップ状態にする
		if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_LEVEL_UP].isOn() )
		{
			// The greater-than-zero guard skips the call when the target was zeroed by turning the
			// button off.
			if( sTargetLevel > 0 )
			{
				SVar.pPlayerData[0].debugLevelUp( sTargetLevel );
			}
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_LEVEL_UP].setIsOn( false );
		}
		// 累計ぷよ消しカウントを上げる
		if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_REMOVE_PUYO_COUNT_UP].isOn() )
		{
			if( sTargetRemovePuyoCount > 0 )
			{
				SVar.mAchievementManager.debugRemovePuyoCountUp( sTargetRemovePuyoCount );
			}
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_REMOVE_PUYO_COUNT_UP].setIsOn( false );
		}
		
		// 累計勝利カウントを上げる
		if( sGameDebugButtons[GAME_DEBUG_BUTTON_ID_WIN_COUNT_UP].isOn() )
		{
			if( sTargetWinCount > 0 )
			{
				SVar.mAchievementManager.debugWinCountUp( sTargetWinCount );
			}
			sGameDebugButtons[GAME_DEBUG_BUTTON_ID_WIN_COUNT_UP].setIsOn( false );
		}
	}
	
	/**
	 * Consumes one player's zenkeshi request and returns true at most once per arming, since the
	 * flag is cleared on read. playerId must be 0 or 1, giving button 7 or 8.
	 */
	public static boolean getIsPuyo2Zenkeshi(int playerId)
	{
		int id = playerId + GAME_DEBUG_BUTTON_ID_PUYO2_ZENKESHI_1P;
		boolean isZenkeshi = sGameDebugButtons[id].isOn();
		if( isZenkeshi )
		{
			sGameDebugButtons[id].setIsOn( false	);
		}
		return isZenkeshi;
	}
	
	/**
	 * Returns the chosen item ID plus 3, or 0 when no seed is armed. For IDs 0 to 16 this equals
	 * the listed chain count (ID 13 gives 16). Larger values only make sense as input to
	 * getSeedData and getKumiData, which subtract 16 to find a row.
	 */
	public static int getColDropChainCount()
	{
		return sColDropChainCount;
	}
	
	/**
	 * Disarms the seed button and zeroes the stored value. It runs on dialog cancel, on turn-off
	 * while ready-go, and from resetDebugFlg.
	 */
	public static void finishColDropDebug()
	{
		sGameDebugButtons[GAME_DEBUG_BUTTON_ID_COL_DROP].setIsOn( false );
		sColDropChainCount = 0;
	}
	

	/**
	 * Returns the pause button's on-state, or false when DEBUG_ENABLE_PAUSE is off. A push toggles
	 * pause. Entering pause shows the show/hide button with the other game buttons hidden, and
	 * leaving pause hides them all and fires armed actions. The achievement button's visibility
	 * follows the pause state either way.
	 */
	private static boolean checkPause()
	{
		boolean isExec = false;
		if( DEBUG_ENABLE_PAUSE )
		{
			// ポーズ
			if( sAlwaysShownDebugButtons[ ALWAYS_SHOWN_DEBUG_BUTTON_ID_DEBUG_PAUSE ].isPush( true ) )
			{
				if( sCanUseGameDebugButton )
				{
					// ゲームデバッグボタンの表示をポーズ状態に合わせ、ポーズ解除時はオンになっている処理を発動する
					setStateForGameDebugButtonShowHide( sAlwaysShownDebugButtons[ALWAYS_SHOWN_DEBUG_BUTTON_ID_DEBUG_PAUSE].isOn(), false );
					if( !sAlwaysShownDebugButtons[ ALWAYS_SHOWN_DEBUG_BUTTON_ID_DEBUG_PAUSE ].isOn() )
					{
						// Runs after the buttons are hidden, but it reads only their on-flags, so
						// armed actions still fire.
						updateGameDebugAll();
					}
				}
				
				sAlwaysShownDebugButtons[ALWAYS_SHOWN_DEBUG_BUTTON_ID_VIEW_ACHIEVEMENT_DATA].setIsShown( sAlwaysShownDebugButtons[ALWAYS_SHOWN_DEBUG_BUTTON_ID_DEBUG_PAUSE].isOn() );
			}
			// Read after any toggle above, so the frame that starts a pause already returns true
			// and the frame that ends it returns false.
			isExec = sAlwaysShownDebugButtons[ ALWAYS_SHOWN_DEBUG_BUTTON_ID_DEBUG_PAUSE ].isOn();
		}
		return isExec;
	}
	
	
	/**
	 * ゲームデバッグボタンの表示/非表示をまとめて切り替えます。
	 * 表示切り替えボタン自体はisShownに、他のボタンはisOnに従います。
	 */
	private static void setStateForGameDebugButtonShowHide( boolean isShown, boolean isOn )
	{
		// Resets the show/hide button's on-state to isOn, so checkPause passing false also leaves
		// the panel collapsed at the start of the next pause.
		sGameDebugButtons[GAME_DEBUG_BUTTON_ID_SHOW_HIDE].setIsShown( isShown );
		sGameDebugButtons[GAME_DEBUG_BUTTON_ID_SHOW_HIDE].setIsOn( isOn );
		for(int i = GAME_DEBUG_BUTTON_ID_SHOW_HIDE+1; i < NUM_OF_GAME_DEBUG_BUTTONS; i++)
		{
			// モード0の時のみ表示
			if(i == GAME_DEBUG_BUTTON_ID_KATINUKI_ALL_WIN)
			{
				// The all-win button appears only when the panel is open and the game mode from
				// SVar.pGameWork is 0. In other modes it stays hidden and isPush can never report
				// it.
				int gameMode = SVar.pGameWork.getIMode();
				boolean isShowKatinukiDebugButton = ( gameMode == 0 && isOn );
				sGameDebugButtons[i].setIsShown( isShowKatinukiDebugButton );
			}
			else
			{
				sGameDebugButtons[i].setIsShown( isOn );
			}
		}
	}
	

	/**
	 * Runs before the pause check in checkDebug, so the preview toggles whether or not the game is
	 * paused.
	 */
	private static void checkPreviewBasetexture()
	{
		// ベーステクスチャ一覧表示
		if( SVar.pKeyManager.isKeyPushTouch( KEY_DEBUG_PREVIEW_BASETEXTURE ) )
		{
			sAlwaysShownDebugButtons[ALWAYS_SHOWN_DEBUG_BUTTON_ID_PREVIEW_BASETEXTURE].reverseIsOn();
		}		
	}


	// ---------------------------------
	// Pause関連
	// ---------------------------------
	public static boolean getIsPausing()
	{
		// Same flag checkPause returns when DEBUG_ENABLE_PAUSE is true.
		return sAlwaysShownDebugButtons[0].isOn();
	}
	
	/**
	 * Toggled by checkPreviewBasetexture; while it is on, the button renders its "Hide Tex" text.
	 */
	public static boolean getisPreviewBasetexture()
	{
		return sAlwaysShownDebugButtons[ALWAYS_SHOWN_DEBUG_BUTTON_ID_PREVIEW_BASETEXTURE].isOn();
	}	
	//------ ソフトウェアキー関連 ------------------------------------------------------------------------
	/**
	 * デバックボタンを表す
	 */
	private static final class DebugButton
	{
		// 表示領域
		private TinyRectangle mShape;
		// キーアサイン
		private int mKeyAssignment;
		// On色、Off色
		private int mOnColor, mOffColor;
		// On中テキスト、Off中テキスト
		private String[] mOnText, mOffText;
		
		// 現在のOn/Off状態
		private boolean mIsOn;
		// 表示するか
		private boolean mIsShown;
		
		/**
		 * コンストラクタ.
		 * @param left	表示領域の左
		 * @param top	表示領域の上
		 * @param width	表示領域の幅
		 * @param height	表示領域の高さ
		 * @param keyAssignment	ボタンに割り当てるキー
		 * @param onText0	On時の上段テキスト
		 * @param onText1	On時の下段テキスト
		 * @param offText0	Off時の上段テキスト
		 * @param offText1	Off時の下段テキスト
		 * @param onColor	On時の色
		 * @param offColor	Off時の色
		 */
		private DebugButton( int left, int top, int width, int height, int keyAssignment,
					  		 String onText0, String onText1, String offText0, String offText1, int onColor, int offColor )
		{
			// Texts go into fresh two-element arrays; a null line is allowed and render skips it.
			mShape = new TinyRectangle( left, top, width, height );
			mKeyAssignment = keyAssignment;
			mOnText = new String[2]; mOnText[0] = onText0; mOnText[1] = onText1;
			mOffText = new String[2]; mOffText[0] = offText0; mOffText[1] = offText1;
			mOnColor = onColor; mOffColor = offColor;
			// Every button starts off and hidden, so its visibility must be set before isPush can
			// report a push.
			mIsOn = false;
			mIsShown = false;
		}
		
		private void setIsOn( boolean isOn )
		{
			mIsOn = isOn;
		}
		
		private void reverseIsOn()
		{
			mIsOn = !mIsOn;
		}
		
		private boolean isOn()
		{
			return mIsOn;
		}
		
		private void setIsShown( boolean isShown )
		{
			mIsShown = isShown;
		}
		
		private boolean isShown()
		{
			return mIsShown;
		}
		
		/**
		 * Ties the rectangle to this button's key code in the touch manager; the constructor does
		 * not do this, so the call is needed before touches can map to the key.
		 */
		private void regSoftwareKey()
		{
			SVar.touchManager.addSoftwareKey( mShape, mKeyAssignment );
		}
				
		/**
		 * True only when the button is shown and the key manager reports a touch push for its key.
		 * With needReverseIsOn set, the on-state flips before returning, so callers read the new
		 * state. Every caller in this class passes true.
		 */
		private boolean isPush( boolean needReverseIsOn )
		{
			boolean push;
			push = ( isShown() && SVar.pKeyManager.isKeyPushTouch( mKeyAssignment ) );
			if( needReverseIsOn && push )
			{
				reverseIsOn();
			}
			return push;
		}
		
		/** 現在の状況に応じた物を描画 */
		private void render( IRenderer renderer )
		{
			if( !mIsShown ) return;
			
			// The second text line sits one font height plus one pixel below the first, so a
			// 12-pixel font puts it at Y+13.
			final int LINE_HEIGHT = SFont.getFontHeight()+1;

			final int X = mShape.getX();
			final int Y = mShape.getY();
			final int W = mShape.getWidth();
			final int H = mShape.getHeight();
			
			// An on button is filled with the on color, and an off button is only outlined with
			// the off color. The first text line starts at the rectangle's top-left corner in both
			// cases.
			if( mIsOn )
			{
				renderer.fillRect3D( mOnColor, X, Y, W, H, 0 );
				if( null != mOnText[0] ) SFont.drawText(renderer, mOnText[0], X, Y);
				if( null != mOnText[1] ) SFont.drawText(renderer, mOnText[1], X, Y+LINE_HEIGHT);
			}
			else
			{
				renderer.drawRect( mOffColor, X, Y, W, H );
				if( null != mOffText[0] ) SFont.drawText(renderer, mOffText[0], X, Y);
				if( null != mOffText[1] ) SFont.drawText(renderer, mOffText[1], X, Y+LINE_HEIGHT);
			}
		}
	}
			
	
	/**
	 * Protected constructor; every member is static, so no instance is needed.
	 */
	protected DebugUtil_DebugForAndroid()
	{

	}
	
	/**
	 * Starts a lap for both endTime and endTime2, which measure from this same stamp; mWait is
	 * cleared here too.
	 */
	public static void startTime()
	{

		mStartTime = System.nanoTime();
		mWait = false;
	}
	
	public static void endTime()
	{
		// Nanoseconds since the last startTime. If startTime was never called, mStartTime is 0 and
		// the result is the raw nanoTime value.
		mTotalTime = System.nanoTime() - mStartTime;
	}
	
	public static void endTime2()
	{
		mTotalTime2 = System.nanoTime() - mStartTime;
	}
	
	private static void drawTotalTime( IRenderer renderer )
	{
	}
	
	
	/**
	 * Empties all eight slots and resets the count, so getHttpDebugText returns null for every
	 * index afterwards.
	 */
	public static void clearHttpDebugText()
	{
		for( int i=0;i<sHttpDebugText.length;i++ )
		{
			sHttpDebugText[i] = null;
		}
		sHttpDebugTextNum = 0;
	}
	
	//[ デバッグ表示用にテキストをスタック
	//	[0]: 最新のデータ  最大8要素の配列
	public static void setHttpDebugText(String str)
	{
		// Copies from the end toward the front so no entry is overwritten before it moves,
		// dropping the one in slot 7, then stores the new text in slot 0. Pushing a then b gives
		// [0]=b, [1]=a and a count of 2; the ninth push drops the first text and the count stays
		// 8.
		for( int i=(sHttpDebugText.length-1); i>=1; i-- )
		{
			sHttpDebugText[i] = sHttpDebugText[i-1];
		}
		sHttpDebugText[0] = str;
		if( sHttpDebugTextNum < sHttpDebugText.length ) sHttpDebugTextNum++;
	}
	
	public static int getHttpDebugTextNum()
	{
		return sHttpDebugTextNum;
	}
	
	/**
	 * Clamps the index instead of throwing, so -3 reads slot 0 and 10 reads slot 7. Slots at or
	 * past getHttpDebugTextNum hold null.
	 */
	public static String getHttpDebugText( int textNo )
	{
		textNo = ( textNo >= 0 ) ? textNo : 0;
		textNo = ( textNo >= sHttpDebugText.length ) ? sHttpDebugText.length-1 : textNo;
		return sHttpDebugText[ textNo ];
	}
	//]
	
	private static final int NUM_OF_NORMAL_CHAIN = 13;
	/**
	 * Item ID ranges: normal chains 3 to 15 are IDs 0 to 12, high chains 16 to 19 are IDs 13 to
	 * 16, rolling items IDs 17 to 23, big items 24 to 29, erase counts 30 to 50 and color counts
	 * 51 to 54. These match the ranges of ITEMS_VALUE_TABLE.
	 */
	private static final int NUM_OF_HIGH_CHAIN = 4;
	private static final int NUM_OF_ROLLING_CHAIN = 7;
	private static final int NUM_OF_BIG_CHAIN = 6;
	private static final int NUM_OF_ERASE_COUNT_ITEMS = 21;
	private static final int NUM_OF_COLOR_COUNT_ITEMS = 4;
	private static final int MIN_NORMAL_CHAIN_COUNT = 3;
	private static final int MAX_NORMAL_CHAIN_COUNT = MIN_NORMAL_CHAIN_COUNT + NUM_OF_NORMAL_CHAIN - 1;
	/**
	 * Evaluates to 16. getKumiData and getSeedData subtract it, so item ID 13, stored as 16, reads
	 * row 0.
	 */
	private static final int MIN_HIGH_CHAIN_COUNT = MAX_NORMAL_CHAIN_COUNT + 1;
	private static final int MAX_HIGH_CHAIN_COUNT = MAX_NORMAL_CHAIN_COUNT + NUM_OF_HIGH_CHAIN;
	private static final int OFFSET_NORMAL_CHAIN = 0;
	private static final int OFFSET_HIGH_CHAIN = NUM_OF_NORMAL_CHAIN;
	private static final int OFFSET_ROLLING_CHAIN = NUM_OF_NORMAL_CHAIN + NUM_OF_HIGH_CHAIN;
	private static final int OFFSET_BIG_CHAIN = NUM_OF_NORMAL_CHAIN + NUM_OF_HIGH_CHAIN + NUM_OF_ROLLING_CHAIN;
	private static final int OFFSET_ERASE_COUNT = NUM_OF_NORMAL_CHAIN + NUM_OF_HIGH_CHAIN + NUM_OF_ROLLING_CHAIN + NUM_OF_BIG_CHAIN;
	private static final int OFFSET_COLOR_COUNT = NUM_OF_NORMAL_CHAIN + NUM_OF_HIGH_CHAIN + NUM_OF_ROLLING_CHAIN + NUM_OF_BIG_CHAIN + NUM_OF_ERASE_COUNT_ITEMS;
	
	// 特殊ルール時に指定可能な項目ID
	private static final int[] ITEMS_ID_TABLE_SP_RULE = 
	{
		1, 2, 6, 7, 11, 12
	};
	
	
	/**
	 * One line per rolling item, in item ID order 17 to 23. getItemsTextTable indexes it by ID
	 * minus OFFSET_ROLLING_CHAIN and appends it after a newline.
	 */
	private static final String[] KIBAKU_TEXT_ROLLING_TABLE =
	{
		"出現直後,縦",			//04
		"タイマー01になった直後,縦",//05
		"タイマー07になった直後,左2列目,縦",//09
		"タイマー08になった直後,縦",//10
		"タイマー05から04に変わる直前,左1列目,縦",//14
		"タイマー06から05に変わる直前,左2,3列目,横",//15
		"NEXT:タイマー05あたりで,横(青赤)\nNEXT2:タイマー00,横(赤青)",//18
	};
	
	/**
	 * Values and letters are parallel and indexed by the dialog's choice, so "A" stores 3.
	 */
	private static final int[] ITEMS_VALUE_TABLE_CLEAR_RANK = 
	{
		0, 1, 2, 3, 4
	};
	private static final String[] ITEMS_TEXT_TABLE_CLEAR_RANK = 
	{
		"D", "C", "B", "A", "S"
	};
	// レベルアップの具体値リスト
	private static final int[] ITEM_VALUES_TABLE_LEVEL_UP = 
	{
		18, 19, 48, 49, 97, 98,
	};
	// 累計ぷよ消し数の具体値リスト
	private static final int[] ITEM_VALUES_TABLE_REMOVE_PUYO_COUNT_UP =
	{
		95, 96, 99,
		995, 996, 999,
		9995, 9996, 9999,
		99995, 99996, 99999,
		999995, 999996, 999999,
	};
	// 累計勝利数の具体値リスト
	private static final int[] ITEM_VALUES_TABLE_WIN_COUNT_UP =
	{
		8, 9, 23, 24, 98, 99, 998, 999, 9998, 9999,
	};
	
	// 項目IDごとの値(連鎖数、同時消し数、色数)
	private static final int[] ITEMS_VALUE_TABLE =
	{
		/*00~16*/ 3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,
		/*17~23*/ 4,5,9,10,14,15,18,
		/*24~29*/ 2,3,4,5,6,7,
		/*30~50*/ 5,6,7,8,9,10,11,12,14,15,19,20,29,30,39,40,49,50,59,60,63,
		/*51~54*/ 2,3,4,5,
	};
	
	/**
	 * ルールに応じて項目の表示テキスト一覧を組みなおして取得します。
	 * @param ruleId ルールID
	 * @param colorMax  色数の関係で指定できるものが違ってくるため、色数で絞り込む
	 */
	private static String[] getItemsTextTable( int ruleId, int colorMax )
	{
		// Builds the seed dialog labels in exactly the order getItemsIdTable builds IDs, so a
		// click's which index is valid in both. Rules 5, 8 and 11 return only their own chain
		// items, while rule 6 and every other rule go on to add erase-count and color-count items.
		// Rule 0 with 4 colors gives 17 chains, 21 erase counts and colors 2 to 4, for 41 labels.
		ArrayList<String> list = new ArrayList<String>( ITEMS_VALUE_TABLE.length );

		switch( ruleId )
		{
		// だいかいてん
		case 5:
			for(int i = OFFSET_ROLLING_CHAIN; i < OFFSET_BIG_CHAIN; i++)
			{
				list.add( "だいかいてん" + ITEMS_VALUE_TABLE[i] + "連鎖\n" + KIBAKU_TEXT_ROLLING_TABLE[i-OFFSET_ROLLING_CHAIN] );
			}
			return list.toArray( new String[ 0 ] );
			
		// サーチライト
		case 6:
			for(int i = 0; i < ITEMS_ID_TABLE_SP_RULE.length; i++)
			{
				list.add( "サーチライト" + ITEMS_VALUE_TABLE[ITEMS_ID_TABLE_SP_RULE[i]] + "連鎖" );
			}		
			break;
			
		// すいちゅう
		case 8:
			for(int i = 0; i < ITEMS_ID_TABLE_SP_RULE.length; i++)
			{
				list.add( "すいちゅう" + ITEMS_VALUE_TABLE[ITEMS_ID_TABLE_SP_RULE[i]] + "連鎖" );
			}		
			return list.toArray( new String[ 0 ] );

		// でかぷよ
		case 11:
			for(int i = OFFSET_BIG_CHAIN; i < OFFSET_ERASE_COUNT; i++)
			{
				list.add( "でかぷよ" + ITEMS_VALUE_TABLE[i] + "連鎖" );
			}
			return list.toArray( new String[ 0 ] );

		// 通常
		default:
			for(int i = 0; i < NUM_OF_NORMAL_CHAIN+NUM_OF_HIGH_CHAIN; i++)
			{
				list.add( ITEMS_VALUE_TABLE[i] + "連鎖" );		
			}
			break;
		}
		
		// 同時消し(最後の項目はルール0,1のみ)
		for(int i = OFFSET_ERASE_COUNT; i < OFFSET_COLOR_COUNT; i++)
		{
			// ID 50 is the last erase item, with value 63. Only rules 0 and 1 list it; other rules
			// stop at ID 49.
			if( i == 50 && !( ruleId == 0 || ruleId == 1 ) )
			{
				break;
			}
			list.add( ITEMS_VALUE_TABLE[i] + "個同時消し" );
		}
		// 色同時消し(色数以下のみ)
		for(int i = OFFSET_COLOR_COUNT; i < OFFSET_COLOR_COUNT+NUM_OF_COLOR_COUNT_ITEMS; i++)
		{
			// Color values rise from 2 to 5, so the first one above colorMax ends the list;
			// colorMax 3 keeps only the 2- and 3-color items.
			if( colorMax < ITEMS_VALUE_TABLE[i] ) 
			{
				break;
			}
			list.add( ITEMS_VALUE_TABLE[i] + "色同時消し" );
		}
		return list.toArray( new String[ 0 ] );
	}
	
	/** ルールに応じて項目IDテーブルを組みなおして取得します。
	 * @param ruleId ルールID
	 * @param colorMax  色数の関係で指定できるものが違ってくるため、色数で絞り込む
	 * */
	private static Integer[] getItemsIdTable( int ruleId, int colorMax )
	{
		// Mirrors getItemsTextTable case by case and must change with it, or a clicked label would
		// map to another item's ID or past the end of this array.
		ArrayList<Integer> tempList = new ArrayList<Integer>( ITEMS_VALUE_TABLE.length );
		switch( ruleId )
		{
		// だいかいてん
		case 5:
			for(int i = OFFSET_ROLLING_CHAIN; i < OFFSET_BIG_CHAIN; i++)
			{
				tempList.add(i);
			}
			return tempList.toArray( new Integer[ 0 ] );
			
		// サーチライト
		case 6:
			for(int i = 0; i < ITEMS_ID_TABLE_SP_RULE.length; i++)
			{
				tempList.add(ITEMS_ID_TABLE_SP_RULE[i]);
			}		
			break;
			
		// すいちゅう
		case 8:
			for(int i = 0; i < ITEMS_ID_TABLE_SP_RULE.length; i++)
			{
				tempList.add(ITEMS_ID_TABLE_SP_RULE[i]);
			}		
			return tempList.toArray( new Integer[ 0 ] );

		// でかぷよ
		case 11:
			for(int i = OFFSET_BIG_CHAIN; i < OFFSET_ERASE_COUNT; i++)
			{
				tempList.add(i);
			}
			return tempList.toArray( new Integer[ 0 ] );

		// 通常
		default:
			for(int i = 0; i < NUM_OF_NORMAL_CHAIN+NUM_OF_HIGH_CHAIN; i++)
			{
				tempList.add( i );		
			}
			break;
		}
		
		// 同時消し(最後の項目はルール0,1のみ)
		for(int i = OFFSET_ERASE_COUNT; i < OFFSET_COLOR_COUNT; i++)
		{
			if( i == 50 && !( ruleId == 0 || ruleId == 1 ) )
			{
				break;
			}
			tempList.add( i );
		}
		// 色同時消し(色数以下のみ)
		for(int i = OFFSET_COLOR_COUNT; i < OFFSET_COLOR_COUNT+NUM_OF_COLOR_COUNT_ITEMS; i++)
		{
			if( colorMax < ITEMS_VALUE_TABLE[i] ) 
			{
				break;
			}
			tempList.add( i );
		}
		return tempList.toArray( new Integer[ 0 ] );
	}
	
	

	/**
	 * Opens dialog 18 for the current rule and player 0's color count. Clicking an item stores its
	 * ID plus 3 in sColDropChainCount, OK arms the button, and CANCEL disarms it and zeroes the
	 * value.
	 */
	private static void createDialogSelectColDrop()
	{
		// 初期値
		final int rule = SVar.pGameWork.getIRule();
		final int colorCount = SVar.pPlayerData[0].pKumiPuyoManager.pPuyoTsumo.iColorMax;
		final Integer[] iTable = getItemsIdTable( rule, colorCount );
		// Preselects the first item, matching getCheckedItem 0, so OK without a click still stores
		// a valid value. Under rule 5 the first ID is 17, stored as 20.
		sColDropChainCount = iTable[0]+3;

		// ダイアログリクエスト 
		DialogControl.getInstance().requestShowDialog(
							18,    // ダイアログID 
							new IDialogListenerSingleChoiceItems(){

								public void other() {
								}

								public void ok() {
									sGameDebugButtons[GAME_DEBUG_BUTTON_ID_COL_DROP].setIsOn( true );
									DialogControl.getInstance().requestremoveDialog(18);
								}

								public void cancel() {
									finishColDropDebug();
									DialogControl.getInstance().requestremoveDialog(18);
								}
		        
								public void onClick(int which) {
									// which indexes iTable, which was built from the same rule and
									// color count as the labels getItems returns.
									sColDropChainCount = iTable[which]+3;
								}
								
								public CharSequence[] getItems() {
									return getItemsTextTable( rule, colorCount );
								}
								
								public int getCheckedItem() {
									return 0;
								}
					
							},  /* リスナー       */ 
							"連鎖のタネ選択",         			 /* タイトル       */ 
							"", 									 /* メッセージ     */ 
							"OK",          						 /* Positiveボタン */ 
							"CANCEL",					     /* Negativeボタン  */ 
							"",					     /* Neutralボタン   */ 
							-1          /* アイコンID */ 
		);
	}
	
	
	//[ デバッグ用連鎖のタネ(16連鎖以降の項目ID順)
	//	KUMI部分
	private static final byte[][]			KUMI_CHAIN_16 			= new byte[][]{ {1, 1}, {1, 1}, };
	/**
	 * Setup data per seed item, in item ID order from 13 to 54. The aliases below share one array
	 * object with KUMI_ERASE_08 or KUMI_ERASE_59 rather than holding copies.
	 */
	private static final byte[][]			KUMI_CHAIN_17 			= new byte[][]{ {2, 1}, {2, 1}, };
	private static final byte[][]			KUMI_CHAIN_18 			= new byte[][]{ {2, 1}, {2, 1}, };
	private static final byte[][]			KUMI_CHAIN_19 			= new byte[][]{ {1, 1}, {1, 1}, };
	private static final byte[][]			KUMI_ROLLING_04 		= new byte[][]{ {1, 3}, {3, 3}, };
	private static final byte[][]			KUMI_ROLLING_05 		= new byte[][]{ {5, 3}, {5, 3}, };
	private static final byte[][]			KUMI_ROLLING_09 		= new byte[][]{ {1, 4}, {3, 4}, };
	private static final byte[][]			KUMI_ROLLING_10 		= new byte[][]{ {4, 4}, {3, 4}, };
	private static final byte[][]			KUMI_ROLLING_14 		= new byte[][]{ {4, 4}, {3, 4}, };
	private static final byte[][]			KUMI_ROLLING_15 		= new byte[][]{ {3, 3}, {3, 4}, };
	private static final byte[][]			KUMI_ROLLING_18 		= new byte[][]{ {3, 1}, {1, 3}, };
	private static final byte[][]			KUMI_BIG_02 			= new byte[][]{ {3, 2}, {3, 3}, };
	private static final byte[][]			KUMI_BIG_03 			= new byte[][]{ {3, 2}, {3, 3}, };
	private static final byte[][]			KUMI_BIG_04 			= new byte[][]{ {2, 1}, {3, 3}, };
	private static final byte[][]			KUMI_BIG_05 			= new byte[][]{ {3, 3}, {3, 3}, };
	private static final byte[][]			KUMI_BIG_06 			= new byte[][]{ {2, 3}, {3, 3}, };
	private static final byte[][]			KUMI_BIG_07 			= new byte[][]{ {3, 3}, {3, 3}, };
	private static final byte[][]			KUMI_ERASE_05			= new byte[][]{ {1, 1}, {3, 3}, };
	private static final byte[][]			KUMI_ERASE_06			= new byte[][]{ {1, 1}, {3, 3}, };
	private static final byte[][]			KUMI_ERASE_07			= new byte[][]{ {1, 1}, {3, 3}, };
	private static final byte[][]			KUMI_ERASE_08			= new byte[][]{ {1, 2}, {3, 3}, };
	private static final byte[][]			KUMI_ERASE_09			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_10			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_11			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_12			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_14			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_15			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_19			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_20			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_29			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_30			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_39			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_40			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_49			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_50			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_ERASE_59			= new byte[][]{ {4, 2},    {3, 3}, };
	private static final byte[][]			KUMI_ERASE_60			= KUMI_ERASE_59;
	private static final byte[][]			KUMI_ERASE_63			= KUMI_ERASE_59;

	private static final byte[][]			KUMI_COLOR_2			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_COLOR_3			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_COLOR_4			= KUMI_ERASE_08;
	private static final byte[][]			KUMI_COLOR_5			= KUMI_ERASE_08;

	// SEED Area
	private static final byte[] 			SEED_CHAIN_16			= new byte[]{00,00,00,16,00,00,48,00,49,16,01,19,35,35,35,50,50,19,35,35,33,35,35,33,33,18,50,18,49,34,49,35,19,49,35,19,49,35,19,34,};
	/**
	 * Board data per seed item, in the same item ID order as the KUMI arrays; SEED_COLOR_2 is the
	 * same array object as SEED_ERASE_08.
	 */
	private static final byte[] 			SEED_CHAIN_17			= new byte[]{00,00,00,16,00,00,50,02,49,18,17,19,35,35,35,50,50,19,35,35,33,35,35,33,33,18,50,18,49,34,49,35,19,49,35,19,49,35,19,17,};
	private static final byte[] 			SEED_CHAIN_18			= new byte[]{01,00,34,03,00,33,50,35,50,51,33,50,34,19,17,51,33,49,18,19,34,51,33,50,19,33,49,18,19,33,19,33,49,50,19,34,50,19,33,33,};
	private static final byte[] 			SEED_CHAIN_19			= new byte[]{49,00,34,17,00,33,50,19,50,51,33,50,34,19,17,51,33,49,18,19,34,51,33,50,19,33,49,18,19,33,19,33,49,50,19,34,50,19,33,16,};
	private static final byte[] 			SEED_ROLLING_04			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,48,00,00,18,00,00,51,00,00,49,00,00,34,16,00,35,51,00,24,};
	private static final byte[] 			SEED_ROLLING_05			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,02,00,03,50,00,01,35,00,05,19,00,81,49,00,83,35,42,};
	private static final byte[] 			SEED_ROLLING_09			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,48,00,00,32,00,00,16,00,00,16,00,02,16,51,50,35,81,35,34,85,19,52,65,49,52,83,35,07,};
	private static final byte[] 			SEED_ROLLING_10			= new byte[]{00,00,00,00,00,00,00,00,00,48,00,00,36,00,00,17,00,00,68,00,00,20,00,02,17,51,50,35,81,35,34,85,19,52,65,49,52,83,35,22,};
	private static final byte[] 			SEED_ROLLING_14			= new byte[]{00,00,00,00,00,00,00,00,64,00,05,67,00,04,35,01,85,50,68,18,66,49,21,33,18,53,81,51,18,68,49,82,65,34,21,18,35,51,67,05,};
	private static final byte[] 			SEED_ROLLING_15			= new byte[]{00,00,00,00,00,00,64,00,64,48,05,67,48,04,35,65,85,50,68,18,66,49,21,33,18,53,81,51,18,68,49,82,65,34,21,18,35,51,67,03,};
	private static final byte[] 			SEED_ROLLING_18			= new byte[]{00,00,00,17,00,50,20,00,34,49,85,19,36,33,51,20,35,33,69,81,19,18,81,68,20,37,20,35,82,34,34,65,19,52,81,35,52,19,52,16,};
	private static final byte[] 			SEED_BIG_02				= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,16,00,00,32,00,00,32,16,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,04,};
	private static final byte[] 			SEED_BIG_03				= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,16,48,00,32,48,00,33,16,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,36,};
	private static final byte[] 			SEED_BIG_04				= new byte[]{00,00,00,00,00,00,00,48,00,00,16,00,16,16,00,35,48,00,33,16,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,34,};
	private static final byte[] 			SEED_BIG_05				= new byte[]{00,48,00,00,16,00,00,48,00,00,16,00,18,16,00,35,48,00,33,16,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,33,}; 
	private static final byte[] 			SEED_BIG_06				= new byte[]{00,48,00,00,16,00,32,48,00,35,16,00,18,16,00,35,48,00,33,16,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,01,};
	private static final byte[] 			SEED_BIG_07				= new byte[]{32,48,00,48,16,00,50,48,00,35,16,00,18,16,00,35,48,00,33,16,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,24,};
	
	private static final byte[] 			SEED_ERASE_05			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,01,00,00,01,01,00,27,};
	private static final byte[] 			SEED_ERASE_06			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,01,01,00,01,01,00,27,};
	private static final byte[] 			SEED_ERASE_07			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,01,01,00,17,01,00,27,};
	private static final byte[] 			SEED_ERASE_08			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,34,00,00,18,00,00,17,00,00,26,};
	private static final byte[] 			SEED_ERASE_09			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,34,00,00,18,00,00,17,01,00,26,};
	private static final byte[] 			SEED_ERASE_10			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,48,00,00,48,00,00,18,00,00,17,00,00,50,32,00,51,32,00,25,};
	private static final byte[] 			SEED_ERASE_11			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,48,00,00,48,00,00,48,00,00,18,00,00,17,00,00,50,32,00,51,32,00,25,};
	private static final byte[] 			SEED_ERASE_12			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,03,00,03,03,00,17,01,00,51,35,00,50,35,00,25,};
	private static final byte[] 			SEED_ERASE_14			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,03,00,03,03,00,03,03,00,17,01,00,51,35,00,50,35,00,25,};
	private static final byte[] 			SEED_ERASE_15			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,03,03,00,03,03,00,03,03,00,17,01,00,51,35,00,50,35,00,25,};
	private static final byte[] 			SEED_ERASE_19			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,03,00,00,03,32,03,03,32,01,01,16,51,35,34,50,35,50,25,};
	private static final byte[] 			SEED_ERASE_20			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,02,00,00,02,00,00,35,03,32,33,01,16,51,35,34,50,35,50,25,};
	private static final byte[] 			SEED_ERASE_29			= new byte[]{00,00,00,00,00,00,00,00,00,01,00,00,19,00,00,19,00,00,19,00,00,50,00,00,50,00,00,35,03,32,33,01,16,51,35,34,50,35,50,25,};
	private static final byte[] 			SEED_ERASE_30			= new byte[]{00,00,00,00,00,00,00,00,00,01,00,00,19,00,00,19,00,00,19,00,00,50,00,00,50,03,00,35,03,32,33,01,16,51,35,34,50,35,50,25,};
	private static final byte[] 			SEED_ERASE_39			= new byte[]{00,00,00,00,00,00,00,00,00,01,00,00,19,00,00,19,00,00,19,02,32,50,02,50,50,03,35,35,03,35,33,01,19,51,35,34,50,35,50,25,};
	private static final byte[] 			SEED_ERASE_40			= new byte[]{00,00,00,00,00,00,01,00,00,01,00,00,19,00,00,19,00,00,19,02,32,50,02,50,50,03,35,35,03,35,33,01,19,51,35,34,50,35,50,25,};
	private static final byte[] 			SEED_ERASE_49			= new byte[]{00,00,00,00,00,00,01,00,00,01,01,16,19,01,49,19,03,49,19,02,35,50,02,50,50,03,35,35,03,35,33,01,19,51,35,34,50,35,50,25,};
	private static final byte[] 			SEED_ERASE_50			= new byte[]{00,00,00,01,00,00,01,00,00,01,01,16,19,01,49,19,03,49,19,02,35,50,02,50,50,03,35,35,03,35,33,01,19,51,35,34,50,35,50,25,};
	
	private static final byte[] 			SEED_ERASE_59			= new byte[]{01,00,64,17,00,64,20,00,20,67,01,20,67,04,65,67,04,20,50,01,20,50,03,33,50,03,33,35,03,18,36,04,66,51,35,18,50,35,17,25,};
	private static final byte[] 			SEED_ERASE_60			= new byte[]{01,00,64,17,00,68,20,01,66,67,01,20,67,04,65,67,04,20,50,01,20,50,03,33,50,03,33,35,03,18,36,04,66,51,35,18,50,35,17,25,};
	private static final byte[] 			SEED_ERASE_63			= new byte[]{01,02,32,17,04,66,20,01,66,67,01,20,67,04,65,67,04,20,50,01,20,50,03,33,50,03,33,35,03,18,36,04,66,51,35,18,50,35,17,25,};
	
	private static final byte[] 			SEED_COLOR_2			= SEED_ERASE_08;
	private static final byte[] 			SEED_COLOR_3			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,01,00,00,03,16,00,03,17,00,18,51,00,17,34,42,};
	private static final byte[] 			SEED_COLOR_4			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,04,00,00,01,68,00,03,20,00,03,17,00,18,51,00,17,34,42,};
	private static final byte[] 			SEED_COLOR_5			= new byte[]{00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,05,00,00,05,00,00,04,85,00,01,68,00,03,20,00,03,17,00,18,51,00,17,34,42,};
	//]
	
	private static final byte[][][] KUMI_TABLE         = new byte[][][]
	{ 
		KUMI_CHAIN_16,KUMI_CHAIN_17,KUMI_CHAIN_18,KUMI_CHAIN_19,
		KUMI_ROLLING_04,KUMI_ROLLING_05,KUMI_ROLLING_09,KUMI_ROLLING_10,KUMI_ROLLING_14,KUMI_ROLLING_15,KUMI_ROLLING_18,
		KUMI_BIG_02,KUMI_BIG_03,KUMI_BIG_04,KUMI_BIG_05,KUMI_BIG_06,KUMI_BIG_07,
		KUMI_ERASE_05,KUMI_ERASE_06,KUMI_ERASE_07,KUMI_ERASE_08,KUMI_ERASE_09,KUMI_ERASE_10,KUMI_ERASE_11,KUMI_ERASE_12,
		KUMI_ERASE_14,KUMI_ERASE_15,KUMI_ERASE_19,KUMI_ERASE_20,KUMI_ERASE_29,KUMI_ERASE_30,KUMI_ERASE_39,KUMI_ERASE_40,KUMI_ERASE_49,KUMI_ERASE_50,KUMI_ERASE_59,KUMI_ERASE_60,KUMI_ERASE_63,
		KUMI_COLOR_2,KUMI_COLOR_3,KUMI_COLOR_4,KUMI_COLOR_5,	
	};
	
	/**
	 * KUMI_TABLE and SEED_TABLE both hold 42 rows, with row k belonging to item ID 13 + k: 4 high
	 * chains, 7 rolling, 6 big, 21 erase counts and 4 color counts. Adding an item means inserting
	 * a row at the same position in both tables and in ITEMS_VALUE_TABLE.
	 */
	private static final byte[][] SEED_TABLE         = new byte[][]
	{ 
		SEED_CHAIN_16,SEED_CHAIN_17,SEED_CHAIN_18,SEED_CHAIN_19,
		SEED_ROLLING_04,SEED_ROLLING_05,SEED_ROLLING_09,SEED_ROLLING_10,SEED_ROLLING_14,SEED_ROLLING_15,SEED_ROLLING_18,
		SEED_BIG_02,SEED_BIG_03,SEED_BIG_04,SEED_BIG_05,SEED_BIG_06,SEED_BIG_07,
		SEED_ERASE_05,SEED_ERASE_06,SEED_ERASE_07,SEED_ERASE_08,SEED_ERASE_09,SEED_ERASE_10,SEED_ERASE_11,SEED_ERASE_12,
		SEED_ERASE_14,SEED_ERASE_15,SEED_ERASE_19,SEED_ERASE_20,SEED_ERASE_29,SEED_ERASE_30,SEED_ERASE_39,SEED_ERASE_40,SEED_ERASE_49,SEED_ERASE_50,SEED_ERASE_59,SEED_ERASE_60,SEED_ERASE_63,
		SEED_COLOR_2,SEED_COLOR_3,SEED_COLOR_4,SEED_COLOR_5,
	};
	
	/**
	 * Maps a value from getColDropChainCount to a KUMI row by subtracting 16; big 4-chain (ID 26,
	 * stored as 29) reads row 13, KUMI_BIG_04. Values below 16 or above 57 are logged through
	 * DebugCore.PRINT and fall back to row 0.
	 */
	public static byte[][] getKumiData( int chainCount )
	{
		byte[][] kumiData;
		int dataIndex = chainCount - MIN_HIGH_CHAIN_COUNT;

		if( 0 <= dataIndex && SEED_TABLE.length > dataIndex )
		{
			kumiData = KUMI_TABLE[ dataIndex ];
		}
		else
		{
			DebugCore.PRINT( "DebugUtil_DebugForAndroid#getKumiData(int)", "デバッグ用タネが存在しない連鎖数！(chainCount=" + chainCount + ") -> 16連鎖のタネ用の組ぷよデータを返す" );
			kumiData = KUMI_TABLE[ 0 ]; // 16連鎖
		}
		return kumiData;
	}
	
	/**
	 * Same mapping and fallback as getKumiData, so for the same value both return data for the
	 * same item.
	 */
	public static byte[] getSeedData( int chainCount )
	{
		byte[] seedData;
		int dataIndex = chainCount - MIN_HIGH_CHAIN_COUNT;

		if( 0 <= dataIndex && SEED_TABLE.length > dataIndex )
		{
			seedData = SEED_TABLE[ dataIndex ];
		}
		else
		{
			DebugCore.PRINT( "DebugUtil_DebugForAndroid#getSeedData(int)", "デバッグ用タネが存在しない連鎖数！(chainCount=" + chainCount + ") -> 16連鎖のタネを返す" );
			seedData = SEED_TABLE[ 0 ];// 16連鎖
		}
		return seedData;
	}
	
	
	// いきなり優勝時のクリアランク選択 ------------------
	private static void createDialogSelectClearRank()
	{
		// Defaults to rank D (value 0) before the dialog opens, so OK without a click arms all-win
		// at D. CANCEL disarms it but leaves the stored rank.
		sKatinukiAllWinRank = ITEMS_VALUE_TABLE_CLEAR_RANK[ 0 ];
		
		// ダイアログリクエスト 
		DialogControl.getInstance().requestShowDialog(
				18,    // ダイアログID 
									new IDialogListenerSingleChoiceItems(){

									public void other() {
									}

									public void ok() {
										sGameDebugButtons[GAME_DEBUG_BUTTON_ID_KATINUKI_ALL_WIN].setIsOn( true );
										DialogControl.getInstance().requestremoveDialog(18);
									}

									public void cancel() {
										sGameDebugButtons[GAME_DEBUG_BUTTON_ID_KATINUKI_ALL_WIN].setIsOn( false );
										DialogControl.getInstance().requestremoveDialog(18);
									}

									public void onClick(int which) {
										sKatinukiAllWinRank = ITEMS_VALUE_TABLE_CLEAR_RANK[ which ];
									}
		        
									public CharSequence[] getItems() {
										return ITEMS_TEXT_TABLE_CLEAR_RANK;
									}
		                
									public int getCheckedItem() {
										return 0;
									}
								},  /* リスナー       */ 
								"[たいかい]いきなり優勝時のクリアランク選択",         			 /* タイトル       */ 
								"",									 /* メッセージ     */ 
								"OK",          						 /* Positiveボタン */ 
								"CANCEL",					     /* Negativeボタン  */ 
								"",					     /* Neutralボタン   */ 
								-1          /* アイコンID */ 
		);
	}
	
	// 強制レベルアップ ------------------
	private static void createDialogSelectTargetLevel()
	{
		// Defaults to level 18, the first entry. OK arms the button and updateGameDebugAll applies
		// the level when the pause ends, while CANCEL disarms it without resetting sTargetLevel.
		sTargetLevel = ITEM_VALUES_TABLE_LEVEL_UP[ 0 ];
		
		// ダイアログリクエスト 
		DialogControl.getInstance().requestShowDialog(
							18,    // ダイアログID 
									new IDialogListenerSingleChoiceItems(){

										public void other() {
										}

										public void ok() {
											sGameDebugButtons[GAME_DEBUG_BUTTON_ID_LEVEL_UP].setIsOn( true );
											DialogControl.getInstance().requestremoveDialog(18);
										}

										public void cancel() {
											sGameDebugButtons[GAME_DEBUG_BUTTON_ID_LEVEL_UP].setIsOn( false );
											DialogControl.getInstance().requestremoveDialog(18);
										}

										public void onClick(int which) {
											sTargetLevel = ITEM_VALUES_TABLE_LEVEL_UP[ which ];
										}
					
										// Labels follow ITEM_VALUES_TABLE_LEVEL_UP in order, so
										// onClick's which indexes that array directly.
										public CharSequence[] getItems() {
											int size = ITEM_VALUES_TABLE_LEVEL_UP.length;
						        	
											String[] items = new String[ size ];
						        	
											for( int i=0;i<size;i++ )
											{
												items[ i ] = "レベル" + ITEM_VALUES_TABLE_LEVEL_UP[i];
											}
						                
											return items;
										}

										public int getCheckedItem() {
											return 0;
										}
							},  /* リスナー       */ 
							"強制レベルアップ\n※現在のレベル未満への変更は出来ません", /* タイトル       */ 
							"",									 /* メッセージ     */ 
							"OK",          						 /* Positiveボタン */ 
							"CANCEL",					     /* Negativeボタン  */ 
							"",					     /* Neutralボタン   */ 
							-1          /* アイコンID */ 
		);
	}
	
	// 累計ぷよ消し数の強制加算 ------------------
	private static void createDialogSelectTargetRemovePuyoCount()
	{
		// Defaults to the first entry, 95. Labels follow ITEM_VALUES_TABLE_REMOVE_PUYO_COUNT_UP in
		// order, so which indexes it directly.
		sTargetRemovePuyoCount = ITEM_VALUES_TABLE_REMOVE_PUYO_COUNT_UP[ 0 ];
		
		// ダイアログリクエスト 
		DialogControl.getInstance().requestShowDialog(
							18,    // ダイアログID 
									new IDialogListenerSingleChoiceItems(){

										public void other() {
										}

										public void ok() {
											sGameDebugButtons[GAME_DEBUG_BUTTON_ID_REMOVE_PUYO_COUNT_UP].setIsOn( true );
											DialogControl.getInstance().requestremoveDialog(18);
										}

										public void cancel() {
											sGameDebugButtons[GAME_DEBUG_BUTTON_ID_REMOVE_PUYO_COUNT_UP].setIsOn( false );
											DialogControl.getInstance().requestremoveDialog(18);
										}

										public void onClick(int which) {
											sTargetRemovePuyoCount = ITEM_VALUES_TABLE_REMOVE_PUYO_COUNT_UP[ which ];
										}
					
										public CharSequence[] getItems() {
											int size = ITEM_VALUES_TABLE_REMOVE_PUYO_COUNT_UP.length;
						        	
											String[] items = new String[ size	 ];
						        	
											for( int i=0;i<size;i++ )
											{
												items[ i ] = ITEM_VALUES_TABLE_REMOVE_PUYO_COUNT_UP[i] + "個";
											}
						                
											return items;
										}

										public int getCheckedItem() {
											return 0;
										}
							},  /* リスナー       */ 
							"強制累計ぷよ消し数アップ\n※現在の値未満への変更は出来ません", /* タイトル       */ 
							"",									 /* メッセージ     */ 
							"OK",          						 /* Positiveボタン */ 
							"CANCEL",					     /* Negativeボタン  */ 
							"",					     /* Neutralボタン   */ 
							-1          /* アイコンID */ 
		);
	}
	
	// 累計勝利数の強制加算 ------------------
	private static void createDialogSelectTargetWinCount()
	{
		// Defaults to 8 wins, which is applied at resume through the achievement manager's
		// debugWinCountUp.
		sTargetWinCount = ITEM_VALUES_TABLE_WIN_COUNT_UP[ 0 ];
		
		// ダイアログリクエスト 
		DialogControl.getInstance().requestShowDialog(
							18,    // ダイアログID 
									new IDialogListenerSingleChoiceItems(){

										public void other() {
										}

										public void ok() {
											sGameDebugButtons[GAME_DEBUG_BUTTON_ID_WIN_COUNT_UP].setIsOn( true );
											DialogControl.getInstance().requestremoveDialog(18);
										}

										public void cancel() {
											sGameDebugButtons[GAME_DEBUG_BUTTON_ID_WIN_COUNT_UP].setIsOn( false );
											DialogControl.getInstance().requestremoveDialog(18);
										}

										public void onClick(int which) {
											sTargetWinCount = ITEM_VALUES_TABLE_WIN_COUNT_UP[ which ];
										}
					
										public CharSequence[] getItems() {
											int size = ITEM_VALUES_TABLE_WIN_COUNT_UP.length;
						        	
											String[] items = new String[ size	 ];
						        	
											for( int i=0;i<size;i++ )
											{
												items[ i ] = ITEM_VALUES_TABLE_WIN_COUNT_UP[i] + "回";
											}
						                
											return items;
										}

										public int getCheckedItem() {
											return 0;
										}
							},  /* リスナー       */ 
							"強制累計勝利数アップ\n※現在の値未満への変更は出来ません", /* タイトル       */ 
							"",									 /* メッセージ     */ 
							"OK",          						 /* Positiveボタン */ 
							"CANCEL",					     /* Negativeボタン  */ 
							"",					     /* Neutralボタン   */ 
							-1          /* アイコンID */ 
			);
		}
		
	
	// -アチーブメントデータ表示-
	private static boolean createDialogViewAchievementData()
	{
		// Returns true while the viewer is open or on the frame it opens. A push on the
		// achievement button, shown only while paused, turns it on and requests dialog 12 with the
		// manager's toString as the message. OK closes the dialog, and the reset button also calls
		// debugResetAll with the katinuki ranking data.
		boolean isShowed = false;
		// The button stays on until a dialog button turns it off, which keeps checkDebug from
		// polling game buttons while the viewer is up.
		if( sAlwaysShownDebugButtons[ ALWAYS_SHOWN_DEBUG_BUTTON_ID_VIEW_ACHIEVEMENT_DATA ].isOn() )
		{
			isShowed = true;
		}
		else if( sAlwaysShownDebugButtons[ ALWAYS_SHOWN_DEBUG_BUTTON_ID_VIEW_ACHIEVEMENT_DATA ].isPush( true ) )
		{
			isShowed = true;
			DialogControl.getInstance().requestShowDialog(
										12,    // ダイアログID 
													new IDialogListener(){

														public void other() {
														}

														public void ok() {
															sAlwaysShownDebugButtons[ALWAYS_SHOWN_DEBUG_BUTTON_ID_VIEW_ACHIEVEMENT_DATA].setIsOn( false );
															DialogControl.getInstance().requestremoveDialog( 12 );
														}

														public void cancel() {
															sAlwaysShownDebugButtons[ALWAYS_SHOWN_DEBUG_BUTTON_ID_VIEW_ACHIEVEMENT_DATA].setIsOn( false );
															// The button is turned off before the reset and
															// removal request, so the next frame already resumes
															// normal polling.
															SVar.mAchievementManager.debugResetAll( SVar.pRankingDataKatinuki );
															DialogControl.getInstance().requestremoveDialog( 12 );
														}
											        
														
													},  /* リスナー       */ 
													"[デバッグ]アチーブメント内部データ一覧",  /* タイトル       */ 
													SVar.mAchievementManager.toString(),										 /* メッセージ     */ 
													"OK",				 						 /* Positiveボタン */ 
													"リセット",    		     /* Negativeボタン  */ 
													"",					     /* Neutralボタン   */ 
													-1          /* アイコンID */ 
					);
		}		

		return isShowed;
	}
}
