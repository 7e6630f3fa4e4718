/*
 * A debug game scene for viewing sprite animations one resource pack at a time. notifyEnter queues
 * the pack chosen in mResPackIdNext for loading, and act waits in the loading state until the load
 * manager is idle. It then registers that pack on a single graphics layer, sets up the tap areas
 * and switches to the running state. In the running state each act call handles at most one button
 * tap and then advances the layer. render draws the layer with an on-screen control panel for
 * choosing the pack, stepping animation ids and frames, pausing and leaving the scene.
 */
package jp.calvotor.puyo15th.debug.scene;

import com.facebook.android.R;

import jp.calvotor.puyo15th.core.utility.SFont;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class DebugGSAnimationTest_Debug implements IGameScene {
	private DebugGRAnimationTest mGr;

	private static final int Q_TOP = 0;
	private static final int Q_LAST = 29;
	private static final int WIDTH_LABEL_CURRENT = 80;

	/* メンバ変数 */
	private int mLocalState;
	private int mLocalCount;

	private static final int LOCAL_STATE_LOADING = 0;
	private static final int LOCAL_STATE_ACT = 1;

	/**
	 * The "Current" ids describe what is loaded now, and the "Next" ids are what the following
	 * notifyEnter will load; act copies Next into Current once loading ends.
	 */
	private int mResPackIdCurrent;
	private int mResPackIdNext;
	private int mQIdCurrent;
	private int mQIdNext;
	private int mAnimationId;

	/**
	 * Toggled by the HIDE button; when false, only the HIDE and BACK buttons are drawn.
	 */
	private boolean mButtonIsAppear;
	private boolean mIsFree;	//スプライトリソースの解放処理実行制御用

	/**
	 * Indexed by resource pack id, and its length sets the wrap range of the pack buttons: 27
	 * labels give ids 0 to 26.
	 */
	private static final String[] ANIM_LABEL = {
		"TITLE", "CONTINUEMENU", "HANDISELECT", "TOKOTONSTATUS", "WINPOSE", 
		"CHARA1", "CHARA2", "CHARA3", "CHARA4", "CHARA5", 
		"CHARA6", "CHARA7", "CHARA8", "CHARA9", "CHARA10", 
		"CHARA11", "CHARA12", "CHARA13", "CHARA14", "CHARA15", 
		"CHARA16", "CHARA17", "CHARA18", "CHARA19", "CHARA20", 
		"CHARA21", "CHARA22"
	};
	private static final int[] TAP_TEXT_OFFSET_X_IN_BUTTON = {
		6, 14, 14, 6, 14,
		14, 6, 8, 8, 6,
		6
	};

	private static final int SPACE_X			= 4;
	private static final int SPACE_Y			= 4;

	private static final int WIDTH_LABEL_NEXT		= 176;
	private static final int WIDTH_BUTTON_CHANGE	= 108;
	private static final int WIDTH_BUTTON_UD		= 64;
	private static final int WIDTH_ANIM_ID			= 176;
	private static final int WIDTH_FRAME_ID			= WIDTH_ANIM_ID;
	private static final int WIDTH_PANEL			= 640;

	private static final int OFFSET_X_LABEL_CURENT	= 0;
	private static final int OFFSET_X_DOWN_RESID	= 0;
	private static final int OFFSET_X_DOWN_ANIMID	= OFFSET_X_DOWN_RESID;
	/**
	 * Worked layout: the label starts at 0 + 64 + 4 = 68, the "+" buttons at 68 + 176 + 4 = 248,
	 * and the wide buttons at 248 + 64 + 4 = 316.
	 */
	private static final int OFFSET_X_LABEL_NEXT	= OFFSET_X_DOWN_RESID + WIDTH_BUTTON_UD + SPACE_X;
	private static final int OFFSET_X_ANIMID		= OFFSET_X_LABEL_NEXT;
	private static final int OFFSET_X_FRAME_ID		= OFFSET_X_LABEL_NEXT;
	private static final int OFFSET_X_UP_RESID		= OFFSET_X_LABEL_NEXT + WIDTH_LABEL_NEXT + SPACE_X;
	private static final int OFFSET_X_UP_ANIMID		= OFFSET_X_UP_RESID;
	private static final int OFFSET_X_SEND_FORWARD	= OFFSET_X_UP_RESID;
	private static final int OFFSET_X_CHANGE		= OFFSET_X_UP_RESID + WIDTH_BUTTON_UD + SPACE_X;
	private static final int OFFSET_X_RESET			= OFFSET_X_CHANGE;
	private static final int OFFSET_X_PAUSE			= OFFSET_X_RESET;
	private static final int OFFSET_X_RETURN_BACK	= 0;

	/**
	 * Equals the bottom of row 3 plus one gap: 160 + 48 + 4 = 212, so the panel background covers
	 * all four rows.
	 */
	private static final int HEIGHT_PANEL		= 212;
	private static final int HEIGHT_BUTTON		= 48;
	private static final int FONT_HEIGHT		= 24;
	private static final int FONT_WIDTH			= 12;
	private static final int OFFSET_X_PANEL		= 0;
	private static final int OFFSET_Y_PANEL		= 0;
	/**
	 * Rows are stacked at one button height plus one gap each, giving y = 4, 56, 108 and 160.
	 */
	private static final int OFFSET_Y_ROW_0		= SPACE_Y + OFFSET_Y_PANEL;
	private static final int OFFSET_Y_ROW_1		= OFFSET_Y_ROW_0 + HEIGHT_BUTTON + SPACE_Y;
	private static final int OFFSET_Y_ROW_2		= OFFSET_Y_ROW_1 + HEIGHT_BUTTON + SPACE_Y;
	private static final int OFFSET_Y_ROW_3		= OFFSET_Y_ROW_2 + HEIGHT_BUTTON + SPACE_Y;
	private static final int OFFSET_X_BACK		= 532;
	private static final int OFFSET_Y_BACK		= 432;
	private static final int OFFSET_X_HIDE		= OFFSET_X_BACK;
	private static final int OFFSET_X_IN_BUTTON_TEXT_UD			= 14;
	private static final int OFFSET_X_IN_LABEL_TEXT_NEXT		= 10;
	private static final int OFFSET_X_IN_BUTTON_TEXT_RESET		= 6;
	private static final int OFFSET_X_IN_BUTTON_TEXT_SEND_RETURN = 8;
	private static final int OFFSET_X_IN_LABEL_TEXT_FRAMEID		= 22;
	private static final int OFFSET_X_IN_LABEL_TEXT_ANIMID		= 22;
	private static final int OFFSET_Y_IN_BUTTON_TEXT			= 12;

	private static final int FULL_SCREEN_HEIGHT	= 480;

	private static final int USED_LAYER_ID = 1;

	private static final int BUTTON_ALPHA100 = 50;
	private static final int COLOR_PANEL_BG	= 0x80000000;
	private static final int COLOR_HIDE		= 0x80800000;
	private static final int COLOR_BACK		= 0x80808080;
	private static final int COLOR_BG		= 0xffffc0ff;
	private static final int COLOR_CHANGE	= 0x800000ff;
	private static final int COLOR_PAUSE	= -R.attr.show_pictures;
	private static final int COLOR_RESET	= 0x8000ff00;
	private static final int COLOR_UP		= 0x800080ff;
	private static final int COLOR_DOWN		= 0x80ff0080;
	private static final int COLOR_SEND_FORWARD	= 0x8000c000;
	private static final int COLOR_RETURN_BACK	= 0x80c00000;

	/**
	 * Each tap id must equal its row index in TAP_AREA_TABLE, because initTapArea registers each
	 * row under its index and the actTap methods query these ids.
	 */
	private static final int TAP_ID_HIDE = 0;
	private static final int TAP_ID_DOWN_RESID = 1;
	private static final int TAP_ID_UP_RESID = 2;
	private static final int TAP_ID_CHANGE = 3;
	private static final int TAP_ID_DOWN_ANIMID = 4;
	private static final int TAP_ID_UP_ANIMID = 5;
	private static final int TAP_ID_PAUSE = 6;
	private static final int TAP_ID_RETURN_BACK = 7;
	private static final int TAP_ID_SEND_FORWARD = 8;
	private static final int TAP_ID_RESET = 9;
	private static final int TAP_ID_BACK = 10;

	/**
	 * Columns are x, y, width, height and colour; initTapArea passes only the first four, and the
	 * render methods take their colours from the constants directly.
	 */
	private static final int TAP_AREA_TABLE[][] = {
		{OFFSET_X_HIDE, OFFSET_Y_ROW_0, WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON, COLOR_HIDE},			//HIDE
		{OFFSET_X_DOWN_RESID, OFFSET_Y_ROW_1, WIDTH_BUTTON_UD, HEIGHT_BUTTON, COLOR_DOWN},
		{OFFSET_X_UP_RESID, OFFSET_Y_ROW_1, WIDTH_BUTTON_UD, HEIGHT_BUTTON, COLOR_UP},
		{OFFSET_X_CHANGE, OFFSET_Y_ROW_1, WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON, COLOR_CHANGE},
		{OFFSET_X_DOWN_ANIMID, OFFSET_Y_ROW_2, WIDTH_BUTTON_UD, HEIGHT_BUTTON, COLOR_DOWN},
		{OFFSET_X_UP_ANIMID, OFFSET_Y_ROW_2, WIDTH_BUTTON_UD, HEIGHT_BUTTON, COLOR_UP},
		{OFFSET_X_PAUSE, OFFSET_Y_ROW_2, WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON, COLOR_PAUSE},
		{OFFSET_X_RETURN_BACK, OFFSET_Y_ROW_3, WIDTH_BUTTON_UD, HEIGHT_BUTTON, COLOR_RETURN_BACK},
		{OFFSET_X_SEND_FORWARD, OFFSET_Y_ROW_3, WIDTH_BUTTON_UD, HEIGHT_BUTTON, COLOR_SEND_FORWARD},
		{OFFSET_X_RESET, OFFSET_Y_ROW_3, WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON, COLOR_RESET},
		{OFFSET_X_BACK, OFFSET_Y_BACK, WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON, COLOR_BACK},
	};
	/**
	 * Shown in place of the HIDE and PAUSE labels when the panel is hidden or playback is stopped.
	 */
	private static final String TAP_NAME_APPEAR = "[APPEAR]";
	private static final String TAP_NAME_PLAY = "[ PLAY ]";
	private static final String[] TAP_NAME = {
		"[ HIDE ]", "[-]", "[+]", "[CHANGE]", "[-]", "[+]", "[PAUSE ]", "<<||", "||>>", "[RESET ]", "[ BACK ]",
	};

	/**
	 * Builds the graphics helper from the shared renderer and dispose listener, then sets the ids
	 * so that the first enter loads pack Q_TOP.
	 */
	public DebugGSAnimationTest_Debug() {
		mGr = new DebugGRAnimationTest(SVar.pRendererManager, SVar.pResourceDisposeListener);
		init();
	}

	/**
	 * Resets mLocalCount together with each state change.
	 */
	private void setLocalState(int nextLocalState) {
		mLocalState = nextLocalState;
		mLocalCount = 0;
	}

	/**
	 * Both pack ids start equal, so the panel's current and next labels match until a pack button
	 * is tapped.
	 */
	private void init() {
		mResPackIdNext = Q_TOP;
		mResPackIdCurrent = mResPackIdNext;
		mQIdNext = Q_TOP;
		mQIdCurrent = mQIdNext;
		mAnimationId = 0;
		mButtonIsAppear = true;
		mIsFree = false;
	}

	@Override
	public void notifyEnter() {
		// The pack and queue ids are queued from the Next fields, so a pack picked with the +/-
		// buttons takes effect on the next enter. The state is set to loading after start, so act
		// polls until getIsLoading turns false.
		mGr.makeEntry(SVar.pResourceLoadManager, mResPackIdNext, mQIdNext);
		SVar.pResourceLoadManager.start();
		setLocalState(LOCAL_STATE_LOADING);
	}

	@Override
	public void notifyExited() {
		// After BACK (mIsFree true), -1 is passed instead of the current pack id; after CHANGE,
		// the current pack id is passed.
		mGr.unregisterResource(mIsFree ? -1 : mResPackIdCurrent, false);

		System.gc();
	}

	@Override
	public void notifyPause() {
	}

	@Override
	public void notifyResumed() {
	}

	@Override
	public void act(boolean bNeedPause) {
		// Loading must finish before any sprite or tap call, because the layer and tap areas are
		// only set up on the loading-to-running transition.
		switch(mLocalState) {
		case LOCAL_STATE_LOADING:
			// リソースの読み込み完了を待つ状態
			if (! SVar.pResourceLoadManager.getIsLoading()) {
				// The Next ids become Current only after loading completes, so the current-pack
				// label keeps showing the old pack until then.
				mResPackIdCurrent = mResPackIdNext;
				mQIdCurrent = mQIdNext;
				mGr.registerResource(mResPackIdCurrent, Q_TOP);
				mGr.initializeLayerToResource(mResPackIdCurrent, USED_LAYER_ID);
				mGr.spriteInitialize(USED_LAYER_ID);

				// Tap areas are rebuilt on every load completion, after clearing whatever areas
				// were registered before.
				initTapArea();
				
				setLocalState(LOCAL_STATE_ACT);
			}
			break;
		case LOCAL_STATE_ACT:
			// 通常実行状態

			actTapAll();

			// Runs after tap handling, so a pause, frame step or id change from this frame is
			// applied before the layer advances.
			mGr.actAllGraphicsLayer();
			
			break;
		default:
			break;
		}
	}

	/**
	 * Each handler returns true only when its button was tapped, so the else-if chain stops at the
	 * first hit and at most one button acts per frame, with BACK checked first. Taps are not gated
	 * by mButtonIsAppear, so hidden buttons still react to taps on their areas.
	 */
	private void actTapAll() {
		if (actTapBack()) {
		} else if (actTapHide()) {
		} else if (actTapChange()) {
		} else if (actTapDownResId()) {
		} else if (actTapUpResId()) {
		} else if (actTapDownAnimId()) {
		} else if (actTapUpAnimId()) {
		} else if (actTapReset()) {
		} else if (actTapReturnBack()) {
		} else if (actTapSendForward()) {
		} else if (actTapPause()) {
		} else {

		}
	}

	@Override
	public void render() {
		// Fills a 640 by 480 background first, so the sprite and panel draw over a known colour
		// every frame.
		SVar.pRenderer.fillRect3D(COLOR_BG, 0, 0, 640, FULL_SCREEN_HEIGHT, 0);

		if (mLocalState == LOCAL_STATE_LOADING) {
			SVar.grCommon.renderNowLoading(SVar.pRenderer);
		} else {
			// The layer is drawn before the panel, so the buttons appear on top of the sprite.
			mGr.renderLayer(SVar.pRenderer, USED_LAYER_ID);
			renderControlPanel();
		}
	}

	/**
	 * Drawing order sets the stacking: panel background first, then labels and buttons over it.
	 */
	private void renderControlPanel() {

		SVar.pRenderer.clearClip();	//クリップ設定リセット

		if (mButtonIsAppear) {
			renderPanelBg();
		
			renderLabelCurrent();
			renderButtonUDResId();
			renderLabelNext();
		
			renderButtonChange();

			renderButtonUDAnimId();
			renderAnimId();
			renderButtonReset();
			renderButtonPause();

			renderAnimationFrameControler();
		}
		// HIDE and BACK are drawn outside the mButtonIsAppear check, so they stay visible and
		// usable while the panel is hidden.
		renderHide();
		renderBack();

	}

	private void renderPanelBg() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_PANEL_BG,
			OFFSET_X_PANEL, OFFSET_Y_PANEL,
			WIDTH_PANEL, HEIGHT_PANEL,
			0, BUTTON_ALPHA100);
	}

	private void renderBack() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_BACK,
			OFFSET_X_BACK, OFFSET_Y_BACK,
			WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_BACK],
			OFFSET_X_BACK + OFFSET_X_IN_BUTTON_TEXT_RESET,
			OFFSET_Y_BACK + OFFSET_Y_IN_BUTTON_TEXT);

	}

	private void renderHide() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_HIDE,
			OFFSET_X_HIDE, OFFSET_Y_ROW_0,
			WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, 
			mButtonIsAppear ? TAP_NAME[TAP_ID_HIDE] : TAP_NAME_APPEAR,
			OFFSET_X_HIDE + OFFSET_X_IN_BUTTON_TEXT_RESET,
			OFFSET_Y_ROW_0 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderLabelCurrent() {
		// mResPackIdCurrent must stay a valid ANIM_LABEL index; it only takes values copied from
		// mResPackIdNext, which the pack buttons wrap within the array.
		String s = "--" + ANIM_LABEL[mResPackIdCurrent] + "--";
		SFont.drawText(SVar.pRenderer, s, 
			OFFSET_X_LABEL_CURENT,
			OFFSET_Y_ROW_0 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderLabelNext() {
		String s = "NEXT->" + ANIM_LABEL[mResPackIdNext];
		SFont.drawText(SVar.pRenderer, s, 
			OFFSET_X_LABEL_NEXT + OFFSET_X_IN_LABEL_TEXT_NEXT,
			OFFSET_Y_ROW_1 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderButtonChange() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_CHANGE,
			OFFSET_X_CHANGE, OFFSET_Y_ROW_1,
			WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_CHANGE],
			OFFSET_X_CHANGE + OFFSET_X_IN_BUTTON_TEXT_RESET,
			OFFSET_Y_ROW_1 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderButtonUDResId() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_DOWN,
			OFFSET_X_DOWN_RESID, OFFSET_Y_ROW_1,
			WIDTH_BUTTON_UD, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_DOWN_RESID],
			OFFSET_X_DOWN_RESID + OFFSET_X_IN_BUTTON_TEXT_UD,
			OFFSET_Y_ROW_1 + OFFSET_Y_IN_BUTTON_TEXT);

		SVar.pRenderer.fillRect3DAlpha(COLOR_UP,
			OFFSET_X_UP_RESID, OFFSET_Y_ROW_1,
			WIDTH_BUTTON_UD, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_UP_RESID],
			OFFSET_X_UP_RESID + OFFSET_X_IN_BUTTON_TEXT_UD,
			OFFSET_Y_ROW_1 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderButtonUDAnimId() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_DOWN,
			OFFSET_X_DOWN_ANIMID, OFFSET_Y_ROW_2,
			WIDTH_BUTTON_UD, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_DOWN_ANIMID],
			OFFSET_X_DOWN_ANIMID + OFFSET_X_IN_BUTTON_TEXT_UD,
			OFFSET_Y_ROW_2 + OFFSET_Y_IN_BUTTON_TEXT);

		SVar.pRenderer.fillRect3DAlpha(COLOR_UP,
			OFFSET_X_UP_ANIMID, OFFSET_Y_ROW_2,
			WIDTH_BUTTON_UD, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_UP_ANIMID],
			OFFSET_X_UP_ANIMID + OFFSET_X_IN_BUTTON_TEXT_UD,
			OFFSET_Y_ROW_2 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderAnimId() {
		// Shows the id against the highest index, count minus one; for example, 5 animations on
		// animation 2 display "AID:2/4".
		int id = mGr.spriteGetAnimationId(USED_LAYER_ID);
		int maxIdIndex = mGr.getNumOfAnimationData(USED_LAYER_ID) - 1;

		SFont.drawText(SVar.pRenderer, 
			"AID:" + id + "/" + maxIdIndex,
			OFFSET_X_ANIMID + OFFSET_X_IN_LABEL_TEXT_ANIMID,
			OFFSET_Y_ROW_2 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderButtonPause() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_PAUSE,
			OFFSET_X_PAUSE, OFFSET_Y_ROW_2,
			WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		// The label shows the action a tap will take: PAUSE while playing and PLAY while stopped.
		SFont.drawText(SVar.pRenderer, 
			mGr.spriteGetIsPlaying(USED_LAYER_ID) ? TAP_NAME[TAP_ID_PAUSE] : TAP_NAME_PLAY,
			OFFSET_X_PAUSE + OFFSET_X_IN_BUTTON_TEXT_RESET,
			OFFSET_Y_ROW_2 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderButtonReset() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_RESET,
			OFFSET_X_RESET, OFFSET_Y_ROW_3,
			WIDTH_BUTTON_CHANGE, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_RESET],
			OFFSET_X_RESET + OFFSET_X_IN_BUTTON_TEXT_RESET,
			OFFSET_Y_ROW_3 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	private void renderAnimationFrameControler() {
		SVar.pRenderer.fillRect3DAlpha(COLOR_RETURN_BACK,
			OFFSET_X_RETURN_BACK, OFFSET_Y_ROW_3,
			WIDTH_BUTTON_UD, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_RETURN_BACK],
			OFFSET_X_RETURN_BACK + OFFSET_X_IN_BUTTON_TEXT_SEND_RETURN,
			OFFSET_Y_ROW_3 + OFFSET_Y_IN_BUTTON_TEXT);

		SVar.pRenderer.fillRect3DAlpha(COLOR_SEND_FORWARD,
			OFFSET_X_SEND_FORWARD, OFFSET_Y_ROW_3,
			WIDTH_BUTTON_UD, HEIGHT_BUTTON,
			0, BUTTON_ALPHA100);

		SFont.drawText(SVar.pRenderer, TAP_NAME[TAP_ID_SEND_FORWARD],
			OFFSET_X_SEND_FORWARD + OFFSET_X_IN_BUTTON_TEXT_SEND_RETURN,
			OFFSET_Y_ROW_3 + OFFSET_Y_IN_BUTTON_TEXT);

		int currentFrame = mGr.spriteGetCurrentFrameCount(USED_LAYER_ID);
		// Shown as the last frame index; for example, 10 frames at frame 3 display "FRM:3/9".
		int maxFrame = mGr.spriteGetMaxFrameCount(USED_LAYER_ID) - 1;
		
		SFont.drawText(SVar.pRenderer, 
			"FRM:" + currentFrame + "/" + maxFrame,
			OFFSET_X_FRAME_ID + OFFSET_X_IN_LABEL_TEXT_FRAMEID,
			OFFSET_Y_ROW_3 + OFFSET_Y_IN_BUTTON_TEXT);
	}

	@Override
	public void notifyStop() {
		// Passes true to the unregister call, where notifyExited passes false.
		mGr.unregisterResource(mResPackIdCurrent, true);
	}

	@Override
	public void notifyRestart() {
		// Queues the reload for pack and queue Q_TOP, whatever pack was current; actRestart then
		// finishes it.
		mGr.makeEntryForReload(SVar.pResourceLoadManager, Q_TOP, Q_TOP);
	}

	@Override
	public boolean actRestart() {
		boolean ret = false;
		// Returns true while loading is still running, so the caller keeps polling. Once loading
		// ends, it registers the reloaded resources and returns false.
		if (SVar.pResourceLoadManager.getIsLoading()) {
			ret = true;
		} else {
			mGr.registerResourceForReload(Q_TOP, Q_TOP);
			ret = false;
		}
		return ret;
	}

	private void initTapArea() {
		// Clears the previous areas first, so rows from an earlier load are not registered twice.
		SVar.touchManager.clearTapArea();
		for (int i = 0; i < TAP_AREA_TABLE.length; i++) {
			SVar.touchManager.addTapArea(i,
				TAP_AREA_TABLE[i][0], TAP_AREA_TABLE[i][1], TAP_AREA_TABLE[i][2], TAP_AREA_TABLE[i][3], null);
		}
	}

	/**
	 * Flips panel visibility only; the tap areas stay registered either way.
	 */
	private boolean actTapHide() {
		boolean ret = true;
		if (SVar.touchManager.actTap(TAP_ID_HIDE)) {
			mButtonIsAppear = ! mButtonIsAppear;
		} else {
			ret = false;
		}
		return ret;
	}
	
	private boolean actTapBack() {
		boolean ret = true;
		if (SVar.touchManager.actTap(TAP_ID_BACK)) {
			// Set before requesting the scene change, so the notifyExited call that follows passes
			// -1 to the unregister call.
			mIsFree = true;
			SVar.pGameSceneManager.requestToChangeGameScene(36);
		} else {
			ret = false;
		}
		return ret;
	}

	private boolean actTapDownResId() {
		boolean ret = true;
		if (SVar.touchManager.actTap(TAP_ID_DOWN_RESID)) {
			// Wraps downward: from 0 the id becomes ANIM_LABEL.length - 1, which is 26.
			mResPackIdNext--;
			if (mResPackIdNext < 0) {
				mResPackIdNext = ANIM_LABEL.length - 1;
			}
		} else {
			ret = false;
		}
		return ret;
	}

	private boolean actTapUpResId() {
		boolean ret = false;
		if (SVar.touchManager.actTap(TAP_ID_UP_RESID)) {
			// Wraps upward: 26 + 1 = 27 reaches the array length and resets to Q_TOP.
			mResPackIdNext++;
			if (ANIM_LABEL.length <= mResPackIdNext) {
				mResPackIdNext = Q_TOP;
			}
			ret = true;
		}
		return ret;
	}

	private boolean actTapChange() {
		boolean ret = false;
		// Clearing mIsFree makes notifyExited unregister mResPackIdCurrent. mResPackIdNext is left
		// as chosen for the next notifyEnter.
		if (SVar.touchManager.actTap(TAP_ID_CHANGE)) {
			mIsFree = false;
			SVar.pGameSceneManager.requestToChangeGameScene(39);
			ret = true;
		}
		return ret;
	}

	private boolean actTapDownAnimId() {
		boolean ret = true;
		if (SVar.touchManager.actTap(TAP_ID_DOWN_ANIMID)) {
			mGr.spriteAddAnimationId(USED_LAYER_ID, -1);
		} else {
			ret = false;
		}
		return ret;
	}

	private boolean actTapUpAnimId() {
		boolean ret = true;
		if (SVar.touchManager.actTap(TAP_ID_UP_ANIMID)) {
			mGr.spriteAddAnimationId(USED_LAYER_ID, 1);
		} else {
			ret = false;
		}
		return ret;
	}

	private boolean actTapReset() {
		boolean ret = true;
		if (SVar.touchManager.actTap(TAP_ID_RESET)) {
			mGr.spriteResetFrame(USED_LAYER_ID);
			mGr.spriteSetIsPlaying(USED_LAYER_ID, false);
		} else {
			ret = false;
		}
		return ret;
	}

	private boolean actTapPause() {
		boolean ret = false;
		if (SVar.touchManager.actTap(TAP_ID_PAUSE)) {
			// Toggles playback from the sprite's own state rather than a stored flag, so it stays
			// in step with RESET and the frame-step buttons, which stop playback.
			boolean current = mGr.spriteGetIsPlaying(USED_LAYER_ID);
			mGr.spriteSetIsPlaying(USED_LAYER_ID, ! current);
			ret = true;
		}
		return ret;
	}
	private boolean actTapReturnBack() {
		boolean ret = true;
		if (SVar.touchManager.actTap(TAP_ID_RETURN_BACK)) {
			// Playback is stopped before stepping, so the shown frame is not advanced again by the
			// act call that follows.
			mGr.spriteSetIsPlaying(USED_LAYER_ID, false);
			mGr.spriteAddFrame(USED_LAYER_ID, -1);
		} else {
			ret = false;
		}
		return ret;
	}

	private boolean actTapSendForward() {
		boolean ret = true;
		// Same as the step back, but moves one frame forward.
		if (SVar.touchManager.actTap(TAP_ID_SEND_FORWARD)) {
			mGr.spriteSetIsPlaying(USED_LAYER_ID, false);
			mGr.spriteAddFrame(USED_LAYER_ID, 1);
		} else {
			ret = false;
		}
		return ret;
	}
}
