/*
 * Runs a sound test screen with three rows, one each for BGM, SE and voice, and each row has a
 * play area and [+]/[-] step buttons. A fourth row steps the voice category, and there are STOP
 * and BACK buttons. startScene registers each TAP_AREA_TABLE row as a tap area whose ID is its row
 * index, so the TAP_ID constants, TAP_NAME and TAP_TEXT_OFFSET_X_IN_BUTTON must keep that row
 * order. Each frame, act handles at most one tap, which either changes the four selection fields
 * or calls the sound player. render redraws everything from those same fields.
 */
package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.core.utility.SFont;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.talvonix.def.data.SDefSound;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class DebugGSSoundTest_Debug implements IGameScene {
	// static consts
	// ---------------------------------------------------------------------------

	// タップ処理領域座標・サイズ
	private static final int	OFFSET_X_TEXT	= 132;	// 再生ボタンの領域開始位置X
	
	private static final int	OFFSET_X_BACK	= 572;	// BKボタンの領域開始位置X
	private static final int	OFFSET_X_STOP	= 8;	// STOPボタンの領域開始位置X
	
	private static final int	OFFSET_X_UP		= 584;	// [+]ボタンの領域開始位置X
	private static final int	OFFSET_X_DOWN	= 76;	// [-]ボタンの領域開始位置X
	
	private static final int	OFFSET_Y_VOICE	= 132;	// 3行目のボタンの領域開始位置Y
	private static final int	OFFSET_Y_SE		= 84;	// 2行目のボタンの領域開始位置Y
	/**
	 * Rows are 48 apart (36, 84, 132, 180) and each area is 36 high, which leaves a 12-pixel gap
	 * between rows.
	 */
	private static final int	OFFSET_Y_BGM	= 36;	// 1行目のボタンの領域開始位置Y
	
	private static final int	OFFSET_Y_VOICE2		= 180;	// 4行目のボタンの領域開始位置Y
	
	// タップ処理領域内のテキストの開始位置X
	private static final int	OFFSET_X_IN_BUTTON_TEXT_UD	= 15; // 「UP/Down」ボタンのテキスト開始位置X
	private static final int	OFFSET_X_IN_BUTTON_TEXT_BACK= 12; // 「STOP/BACK」ボタンのテキスト開始位置X
	
	private static final int	OFFSET_X_LABEL		= 8;//「BGM:」などのテキスト開始位置X
	private static final int	OFFSET_X_ID			 = OFFSET_X_LABEL + 30; 
	private static final int	OFFSET_X_TITLE		= 284; // タイトルのテキスト開始位置X
	/**
	 * Used both for text inside areas and for the row labels in renderAllText, so a label sits at
	 * the same height as its buttons.
	 */
	private static final int	OFFSET_Y_IN_BUTTON_TEXT = 12; // ボタンのテキスト開始位置Y
	
	private static final int	WIDTH_TITLE		= 72; // タイトルのテキストサイズ幅
	private static final int	WIDTH_LABEL		= 30; // 「BGM:」などのテキストサイズ幅
	private static final int	WIDTH_ID		= 30; // IDのテキストサイズ幅
	private static final int	WIDTH_BUTTON_UD	= 48; // 「UP/DOWN」のボタンサイズ幅
	private static final int	WIDTH_BUTTON_BACK = 60; // 「STOP/BACK」のボタンサイズ幅
	private static final int	WIDTH_BUTTON_PLAY = 444; // 再生ボタンのサイズ幅
	private static final int	HEIGHT_BUTTON	= 36; // タップ領域の高さ
	
	// ボタン、テキスト色
	private static final int COLOR_STOP		= 0xFFFF0000;
	private static final int COLOR_BACK		= 0xFF808080;
	private static final int COLOR_PLAY		= 0xFF00FF00;
	private static final int COLOR_DOWN		= 0xFFFF8080;
	private static final int COLOR_UP		= 0xFF0080FF;

	// テキスト
	private static final String TAP_NAME_BACK		= "[BACK]";
	private static final String TAP_NAME_STOP		= "[STOP]";
	private static final String TAP_NAME_PLAY		= "";
	private static final String TAP_NAME_UP			= "[+]";
	private static final String TAP_NAME_DOWN		= "[-]";

	// ボイスカテゴリID
	private static final int		VOICE_CATEGORY_ID_TITLE	= 0x00;			
	private static final int		VOICE_CATEGORY_ID_SELECT = 0x01;			
	private static final int		VOICE_CATEGORY_ID_GAME = 0x02;			
	
	// ボイスカテゴリ名
	private static final String[] VOICE_CATEGORY_NAME ={
		"VOICE:TITLE",
		"VOICE:SELECT",
		"VOICE:AMI",
		"VOICE:RAF",
		"VOICE:SIG",
		"VOICE:RID",
		"VOICE:KLU",
		"VOICE:ACO",
		"VOICE:OSHA",
		"VOICE:YURE",
		"VOICE:PRI",
		"VOICE:ONI",
		"VOICE:DONG",
		"VOICE:LEM",
		"VOICE:FELI",
		"VOICE:BAL",
		"VOICE:AKU",
		"VOICE:ARL",
		"VOICE:NAS",
		"VOICE:SUKE",
		"VOICE:ZOH ",
		"VOICE:SHEZ",
		"VOICE:RULU",
		"VOICE:SAT",
	};

	// enum
	// ---------------------------------------------------------------------------
    // タップID
	private static final int		TAP_ID_PLAY_BGM		= 0x00;			// BGM
	/**
	 * Each ID is also the row index in TAP_AREA_TABLE, TAP_NAME and TAP_TEXT_OFFSET_X_IN_BUTTON,
	 * because startScene registers rows with their index as ID.
	 */
	private static final int		TAP_ID_UP_BGM		= TAP_ID_PLAY_BGM + 1;
	private static final int		TAP_ID_DOWN_BGM		= TAP_ID_UP_BGM	  + 1;
	private static final int		TAP_ID_PLAY_SE		= TAP_ID_DOWN_BGM + 1;		// SE
	private static final int		TAP_ID_UP_SE		= TAP_ID_PLAY_SE  + 1;
	private static final int		TAP_ID_DOWN_SE		= TAP_ID_UP_SE	  + 1;
	private static final int		TAP_ID_PLAY_VOICE	= TAP_ID_DOWN_SE  + 1;		// VOICE
	private static final int		TAP_ID_UP_VOICE		= TAP_ID_PLAY_VOICE + 1;
	private static final int		TAP_ID_DOWN_VOICE	= TAP_ID_UP_VOICE   + 1;
	private static final int		TAP_ID_STOP			= TAP_ID_DOWN_VOICE + 1;	// STOP
	private static final int		TAP_ID_BACK 		= TAP_ID_STOP + 1;			// BACK
	private static final int		TAP_ID_UP_VOICE2	= TAP_ID_BACK 			+ 1;	// UP VOICE2
	private static final int		TAP_ID_DOWN_VOICE2  = TAP_ID_UP_VOICE2 	+ 1;	// DOWN VOICE2
	
	// タップ処理領域
	private static final String[] TAP_NAME = new String[]{
		TAP_NAME_PLAY,			// BGM
		TAP_NAME_UP,
		TAP_NAME_DOWN,
		TAP_NAME_PLAY,			// SE
		TAP_NAME_UP,
		TAP_NAME_DOWN,
		TAP_NAME_PLAY,			// VOICE
		TAP_NAME_UP,
		TAP_NAME_DOWN,
		TAP_NAME_STOP,			// STOP
		TAP_NAME_BACK,			// BACK
		TAP_NAME_UP,			// VOICE2
		TAP_NAME_DOWN,
	};

	// private int
	// ---------------------------------------------------------------------------
	// ID
	private int mBgmId;						// BGMID
	/**
	 * Cycles 0..55 with wrap-around, and renderAllTap indexes SE_PATH_TABLE with it, so that table
	 * needs at least 56 entries.
	 */
	private int mSeId;						// SEID
	/**
	 * Cycles 0..21 for categories 0 and 1 and 0..18 for game categories.
	 */
	private int mVoiceId;					// VOICEID

	/**
	 * Cycles 0..23; each change reloads the matching voice set and resets mVoiceId.
	 */
	private int mVoiceCategoryId;			// Category_Id

	// ====================================================================
	// GameScene
	// ====================================================================
	public void notifyEnter() {
		// startScene loads the category 0 voice set, and the fields are then reset so the
		// selection matches what was loaded; notifyRestart runs startScene alone and keeps the
		// current fields.
		startScene();
		
		mBgmId = 0;
		mSeId  = 0;
		mVoiceId = 0;
		mVoiceCategoryId = 0;
	}
	public void notifyExited() { exitScene(); }
	public void notifyPause() {}
	public void notifyResumed() {}
	public void act(final boolean bNeedPause) {
		actAllTap();
	}
	public void render() {
        // Clears the full 640x480 screen first, so buttons and then text draw over a fresh frame.
        SVar.pRenderer.fillRect( 0xFF000000, 0, 0, 640, 480 ); //blackout
		renderAllTap();
		renderAllText();
	}
	public void notifyStop() { exitScene(); }
	public void notifyRestart() { startScene(); }
	public boolean actRestart() { return false; }

	// private method
	// ---------------------------------------------------------------------------
	// シーン開始
	private void startScene() {
		// タップマネージャ初期化
		SVar.touchManager.clearTapArea();
		// Tap ID = row index, which is what each actTap(TAP_ID_...) call relies on.
		for (int i = 0; i < TAP_AREA_TABLE.length; i++){
			SVar.touchManager.addTapArea( i, TAP_AREA_TABLE[i][0], TAP_AREA_TABLE[i][1], 
					                         TAP_AREA_TABLE[i][2], TAP_AREA_TABLE[i][3], null );
		}
		
		// Stops anything still playing from the previous scene before the test starts.
		SVar.pSound.getSound().stop();

		// タイトルボイスを読み込む
		SVar.pSound.makeEntry(SVar.pResourceLoadManager, 5, 0);
	}
	
	// シーン終了
	private void exitScene() {
		// タップマネージャクリア
		SVar.touchManager.clearTapArea();
		// Stops playback so a test sound does not carry into the next scene.
		SVar.pSound.getSound().stop();
	}

	// タップ処理
	// PLAY BGM
	private boolean actTapPlayBgm() {
		boolean ret = true;
		
		// Returns true only when this area was tapped, so actAllTap moves on to the next handler
		// otherwise.
		if (SVar.touchManager.actTap( TAP_ID_PLAY_BGM )) {
			// Indices from 12 up name game tracks that are loaded first: mBgmId 14 calls
			// makeEntry(..., 1, 2) and then plays BGM 12; lower indices play directly.
			if( mBgmId >= 12 )
			{
				// ゲームBGMは読み込んでから再生する
				SVar.pSound.makeEntry(SVar.pResourceLoadManager, 1, mBgmId-12);
				SVar.pSound.getSound().playBgm( 12, true);
			}
			else
			{
				SVar.pSound.getSound().playBgm( mBgmId, true);
			}
		}
		else{
			ret = false;
		}
		return ret;
	}

	// UP BGM
	private boolean actTapUpBgm(){
		boolean ret = true;
		
		if (SVar.touchManager.actTap( TAP_ID_UP_BGM )) {
			mBgmId++;
			// The total range is the sum of both intro flag arrays; if they held 20 entries,
			// stepping up from 19 wraps to 0.
			if( (SDefSound.pbINTRO_BGM_RESIDENT.length + SDefSound.pbINTRO_BGM_GAME.length) <=  mBgmId  ){
				mBgmId = 0;
			}
		}
		else{
			ret = false;
		}
		return ret;
	}

	// DOWN BGM
	private boolean actTapDownBgm(){
		boolean ret = false;

		if (SVar.touchManager.actTap( TAP_ID_DOWN_BGM )) {
			mBgmId--;
			if( mBgmId < 0 ){
				// Stepping below 0 wraps to the last combined index.
				mBgmId = (SDefSound.pbINTRO_BGM_RESIDENT.length + SDefSound.pbINTRO_BGM_GAME.length) - 1;
			}
			ret = true;
		}
		return ret;
	}

	// PLAY SE
	private boolean actTapPlaySe(){
		boolean ret = false;
		
		if( SVar.touchManager.actTap( TAP_ID_PLAY_SE ) ){
            SVar.pSound.getSound().playSe(mSeId);
            ret = true;
        }
		return ret;
	}

	// UP SE
	private boolean actTapUpSe(){
		boolean ret = false;

		if (SVar.touchManager.actTap( TAP_ID_UP_SE )) {
			mSeId++;
			// The limit is the fixed number 56 rather than a table length, so 55 steps to 0.
			if( 56 <= mSeId ){
				mSeId = 0;
			}
			ret = true;
		}
		return ret;
	}

	// DOWN SE
	private boolean actTapDownSe(){
		boolean ret = false;

		if (SVar.touchManager.actTap( TAP_ID_DOWN_SE )) {
			mSeId--;
			if (mSeId < 0) {
				mSeId = 55;
			}
			ret = true;
		}
		return ret;
	}

	// PLAY VOICE
	private boolean actTapPlayVoice(){
		boolean ret = true;

		if (SVar.touchManager.actTap( TAP_ID_PLAY_VOICE )) {
			// Plays mVoiceId from whichever voice set the last category change or startScene
			// loaded.
			SVar.pSound.getSound().playVoice(mVoiceId, 1);
		}
		else{
			ret = false;
		}
		return ret;
	}

	// UP VOICE
	private boolean actTapUpVoice(){
		boolean ret = false;

		if (SVar.touchManager.actTap( TAP_ID_UP_VOICE )) {
			mVoiceId++;
			// The limits are asymmetric: game categories wrap after 18, and categories 0 and 1
			// wrap after 21; actTapDownVoice mirrors this.
			if( mVoiceCategoryId >= VOICE_CATEGORY_ID_GAME ){
				if( 19 <= mVoiceId ){
					mVoiceId = 0;
				}
			}
			else{
				if( 22 <= mVoiceId ){
					mVoiceId = 0;
				}
			}
			ret = true;
		}
		return ret;
	}

	// DOWN VOICE
	private boolean actTapDownVoice(){
		boolean ret = false;

		if (SVar.touchManager.actTap( TAP_ID_DOWN_VOICE )) {
			mVoiceId--;
			if( mVoiceCategoryId >= VOICE_CATEGORY_ID_GAME ){
				if (mVoiceId < 0) {
					mVoiceId = 18;
				}
			}
			else{
				if (mVoiceId < 0) {
					mVoiceId = 21;
				}
			}
			ret = true;
		}
		return ret;
	}

	// UP VOICE2
	private boolean actTapUpVoice2(){
		boolean ret = true;

		if( SVar.touchManager.actTap( TAP_ID_UP_VOICE2) ){
			mVoiceCategoryId++;
			// Wraps at 24, the length of VOICE_CATEGORY_NAME, which renderAllTap indexes with this
			// field.
			if( 24 <= mVoiceCategoryId  ){
				mVoiceCategoryId = 0;
			}
			// Category 0 loads type 5 and category 1 loads type 6; any other category loads type 3
			// with index category - 2, so category 5 loads set 3.
			if( mVoiceCategoryId == 0)	{
				SVar.pSound.makeEntry(SVar.pResourceLoadManager, 5, 0);
			}
			else if( mVoiceCategoryId == 1)	{
				SVar.pSound.makeEntry(SVar.pResourceLoadManager, 6, 0);
			}
			else{
				SVar.pSound.makeEntry(SVar.pResourceLoadManager, 3, mVoiceCategoryId - VOICE_CATEGORY_ID_GAME);
			}
			// Reset because the new category may have a lower limit: voice 21 in category 1 would
			// exceed the 0..18 range of a game category.
			mVoiceId = 0;
		}
		else{
			ret = false;
		}
		return ret;
	}

	// DOWN VOICE2
	private boolean actTapDownVoice2(){
		boolean ret = true;

		if( SVar.touchManager.actTap( TAP_ID_DOWN_VOICE2 )){
			mVoiceCategoryId--;
			if( mVoiceCategoryId < 0 ){
				// Wraps to 23, the last category, and then reloads just as stepping up does.
				mVoiceCategoryId = 23;
			}
			if( mVoiceCategoryId == 0)	{
				SVar.pSound.makeEntry(SVar.pResourceLoadManager, 5, 0);
			}
			else if( mVoiceCategoryId == 1)	{
				SVar.pSound.makeEntry(SVar.pResourceLoadManager, 6, 0);
			}
			else{
				SVar.pSound.makeEntry(SVar.pResourceLoadManager, 3, mVoiceCategoryId - VOICE_CATEGORY_ID_GAME);
			}
			mVoiceId = 0;
		}
		else{
			ret = false;
		}
		return ret;
	}

	// STOP
	private boolean actTapStop(){
		boolean ret = false;

		if (SVar.touchManager.actTap( TAP_ID_STOP )) {
			SVar.pSound.getSound().stop();
			ret = true;
		}
		return ret;
	}

	// BACK
	private boolean actTapBack(){
		boolean ret = false;

		if (SVar.touchManager.actTap( TAP_ID_BACK )) {
			// Asks the scene manager to return to the previous scene.
			SVar.pGameSceneManager.requestToReturnGameScene();
			ret = true;
		}
		return ret;
	}

	// all tap act
	private void actAllTap() {
		// The chain gives priority from BACK down to DOWN VOICE2 and stops at the first handler
		// that reports a tap, so at most one action runs per frame and later areas are not checked
		// that frame.
		if( actTapBack() ){}
		else if( actTapStop() ){}
		else if( actTapPlayBgm() ){}
		else if( actTapPlaySe() ){}
		else if( actTapPlayVoice() ){}
		else if( actTapUpBgm() ){}
		else if( actTapDownBgm() ){}
		else if( actTapUpSe() ){}
		else if( actTapDownSe() ){}
		else if( actTapUpVoice() ){}
		else if( actTapDownVoice() ){}
		else if( actTapUpVoice2() ){}
		else if( actTapDownVoice2() ){}
	}

	// TAP RENDER
	private void renderAllTap(){
		// Play areas use BUTTON_TYPE_LINE and draw as outlines; every other area is filled.
		for (int i = 0; i < TAP_AREA_TABLE.length; i++) {

			final int ox		= TAP_AREA_TABLE[i][0];
			final int oy		= TAP_AREA_TABLE[i][1];
			final int sx		= TAP_AREA_TABLE[i][2];
			final int sy		= TAP_AREA_TABLE[i][3];
			final int color	= TAP_AREA_TABLE[i][4];

			if( TAP_AREA_TABLE[i][5] == BUTTON_TYPE_LINE ) {
				// 枠のみ
				SVar.pRenderer.drawRect( color, ox, oy, sx, sy );
			}
			else {
				// 内部塗り
				SVar.pRenderer.fillRect3D( color, ox, oy, sx, sy, 0 );
			}
			// Each label starts from TAP_NAME; for the three play rows the current selection's
			// file name or names are appended.
			StringBuffer sb = new StringBuffer( TAP_NAME[i] );
			if(i==TAP_ID_PLAY_BGM) {
				if( mBgmId < 12 ) {
					// イントロ付きのBGMはファイルを2つ使う
					int id = 0;

					// Tracks with an intro take two path entries, so the path index is a running
					// sum; with flags {true, false, true} and mBgmId 2, id = 2 + 1 = 3, and paths
					// 3 and 4 are shown.
					for (int j = 0; j < mBgmId; j++) {
						id += SDefSound.pbINTRO_BGM_RESIDENT[j] ? 2 : 1;
					}
					
					if( SDefSound.pbINTRO_BGM_RESIDENT[mBgmId] ) {
						sb.append(getFileName(SDefSound.BGM_RESIDENT_PATH_TABLE[id]) + " & " + getFileName(SDefSound.BGM_RESIDENT_PATH_TABLE[id + 1]));
					}
					else {
					    sb.append(getFileName(SDefSound.BGM_RESIDENT_PATH_TABLE[id]));
					}
				}
				else{
					int id = 0;
					// Same running sum over the game tracks, with mBgmId offset by 12.
					for (int j = 0; j < mBgmId - 12; j++) {
						id += SDefSound.pbINTRO_BGM_GAME[ j ] ? 2 : 1;
					}
					
					if( SDefSound.pbINTRO_BGM_GAME[mBgmId - 12] ) {
						sb.append(getFileName(SDefSound.BGM_GAME_PATH_TABLE[id]) + " & " + getFileName(SDefSound.BGM_GAME_PATH_TABLE[id + 1]));
					}
					else {
						sb.append(getFileName(SDefSound.BGM_GAME_PATH_TABLE[id]));
					}
				}
			}
			if(i==TAP_ID_PLAY_SE) {
				sb.append(getFileName(SDefSound.SE_PATH_TABLE[mSeId]));
			}
			if(i==TAP_ID_PLAY_VOICE) {
				String filePath;
				
				// Voice paths are built rather than looked up: category 0 uses suffix 20 and
				// category 1 uses the select suffix. A game category uses (category - 2) as the
				// first number, so category 4 gives PV02_ followed by VOICEGAME_ID[mVoiceId] in
				// two digits.
				if( mVoiceCategoryId == 0)	{
					filePath = String.format("voice/PV%02d_%02d.ogg", mVoiceId, 20);
				}
				else if( mVoiceCategoryId == 1)	{
					filePath = String.format("voice/PV%02d_%02d.ogg", mVoiceId, SDefSound.FILENAME_SUFFIX_VOICE_SELECT_CHAR);
				}
				else{
					filePath= String.format("voice/PV%02d_%02d.ogg", mVoiceCategoryId - VOICE_CATEGORY_ID_GAME, SDefSound.VOICEGAME_ID[mVoiceId] );
				}
				sb.append(getFileName(filePath));
			}
			// Text x is the per-row inner offset plus the area's x; text y is 12 below the area
			// top.
			SFont.drawText( SVar.pRenderer, sb.toString(), 
					TAP_TEXT_OFFSET_X_IN_BUTTON[i] + ox, oy + OFFSET_Y_IN_BUTTON_TEXT );
		}

		// Drawn at y=192, which is 12 below the fourth row's top at 180, so the category name
		// appears inside that row between its [-] and [+] buttons.
		SFont.drawText( SVar.pRenderer, VOICE_CATEGORY_NAME[ mVoiceCategoryId ], 140, 192 );
	}

	// all text draw
	private void renderAllText() {
		// TITLE
		SFont.drawText( SVar.pRenderer, "-SOUND TEST-", OFFSET_X_TITLE, 0 );
		// BGM
		SFont.drawText( SVar.pRenderer, "BGM(" + getIdText(mBgmId,2)+")", OFFSET_X_LABEL, OFFSET_Y_BGM + OFFSET_Y_IN_BUTTON_TEXT );
		// SE
		SFont.drawText( SVar.pRenderer, "SE(" + getIdText(mSeId,2)+")", OFFSET_X_LABEL, OFFSET_Y_SE + OFFSET_Y_IN_BUTTON_TEXT );
		// Voice
		SFont.drawText( SVar.pRenderer, "VOICE(" + getIdText(mVoiceId,2)+")", OFFSET_X_LABEL, OFFSET_Y_VOICE + OFFSET_Y_IN_BUTTON_TEXT );
	}
	
	// 指定桁数まで先頭を0で埋める
	private String getIdText(int id, int idDigitLen) {
		// Left-pads with zeros to idDigitLen: (7, 2) gives "07", while "123" and "-5" are already
		// long enough and stay as they are.
		String temp;

		temp = Integer.toString(id);
		int rest = idDigitLen - temp.length();
		for (int i = 0; i < rest; i++) {
			temp = "0" + temp;
		}

		return temp;
	}
	
	/**
	 * Keeps everything from the last '/' on, slash included: "voice/PV03_20.ogg" gives
	 * "/PV03_20.ogg". A string with no slash, or with its only slash at index 0, comes back
	 * unchanged.
	 */
	private String getFileName(String str) {
	    int pos = str.lastIndexOf('/');
	    if(pos > 0) {
	        str = str.substring(pos);
	    }
	    
	    return str;
	}

	/**
	 * 432 + 36 = 468, so the bottom buttons end inside the 480-pixel screen.
	 */
	private static final int	OFFSET_Y_BACK	= 432;	// STOP/BACKボタンの領域開始位置Y

	/**
	 * Values for column 5 of TAP_AREA_TABLE, which renderAllTap uses to pick a fill or an outline.
	 */
	private static final int BUTTON_TYPE_FILL = 0;

	private static final int BUTTON_TYPE_LINE = 1;

	/**
	 * Columns are x, y, width, height, color and button type; row i is tap ID i.
	 */
	private static final int[][] TAP_AREA_TABLE = new int[][]{
		//ox		oy							sx					sy		color
		// BGM
		{ OFFSET_X_TEXT,		OFFSET_Y_BGM,				WIDTH_BUTTON_PLAY,		HEIGHT_BUTTON,		COLOR_PLAY,	BUTTON_TYPE_LINE },
		{ OFFSET_X_UP,		OFFSET_Y_BGM,				WIDTH_BUTTON_UD,	HEIGHT_BUTTON,		COLOR_UP,	BUTTON_TYPE_FILL },
		{ OFFSET_X_DOWN,			OFFSET_Y_BGM,				WIDTH_BUTTON_UD,	HEIGHT_BUTTON,		COLOR_DOWN,	BUTTON_TYPE_FILL },
		// SE
		{ OFFSET_X_TEXT,		OFFSET_Y_SE,				WIDTH_BUTTON_PLAY,		HEIGHT_BUTTON,		COLOR_PLAY,	BUTTON_TYPE_LINE },
		{ OFFSET_X_UP,		OFFSET_Y_SE,				WIDTH_BUTTON_UD,	HEIGHT_BUTTON,		COLOR_UP,	BUTTON_TYPE_FILL },
		{ OFFSET_X_DOWN,			OFFSET_Y_SE,				WIDTH_BUTTON_UD,	HEIGHT_BUTTON,		COLOR_DOWN,	BUTTON_TYPE_FILL },
		// VOICE
		{ OFFSET_X_TEXT,		OFFSET_Y_VOICE,				WIDTH_BUTTON_PLAY,		HEIGHT_BUTTON,		COLOR_PLAY,	BUTTON_TYPE_LINE },
		{ OFFSET_X_UP,		OFFSET_Y_VOICE,				WIDTH_BUTTON_UD,	HEIGHT_BUTTON,		COLOR_UP,	BUTTON_TYPE_FILL },
		{ OFFSET_X_DOWN,			OFFSET_Y_VOICE,				WIDTH_BUTTON_UD,	HEIGHT_BUTTON,		COLOR_DOWN,	BUTTON_TYPE_FILL },
		// STOP
		{ OFFSET_X_STOP,			OFFSET_Y_BACK,				WIDTH_BUTTON_BACK,	HEIGHT_BUTTON,		COLOR_STOP,	BUTTON_TYPE_FILL },
		// BACK
		{ OFFSET_X_BACK,		OFFSET_Y_BACK,				WIDTH_BUTTON_BACK,	HEIGHT_BUTTON,		COLOR_BACK,	BUTTON_TYPE_FILL },
		// UP VOICE2
		{ OFFSET_X_UP,		OFFSET_Y_VOICE2,			WIDTH_BUTTON_UD,	HEIGHT_BUTTON,		COLOR_UP,	BUTTON_TYPE_FILL },
		// DOWN VOICE2
		{ OFFSET_X_DOWN,		OFFSET_Y_VOICE2,			WIDTH_BUTTON_UD,	HEIGHT_BUTTON,		COLOR_DOWN,	BUTTON_TYPE_FILL },
	};
    /**
     * Inner text x per row: 8 for play areas, 15 for [+]/[-] and 12 for STOP/BACK; the array needs
     * one entry for each TAP_AREA_TABLE row.
     */
    private static final int[]  TAP_TEXT_OFFSET_X_IN_BUTTON = {
        8,	OFFSET_X_IN_BUTTON_TEXT_UD, OFFSET_X_IN_BUTTON_TEXT_UD,
        8,	OFFSET_X_IN_BUTTON_TEXT_UD, OFFSET_X_IN_BUTTON_TEXT_UD,
        8,	OFFSET_X_IN_BUTTON_TEXT_UD, OFFSET_X_IN_BUTTON_TEXT_UD,
        OFFSET_X_IN_BUTTON_TEXT_BACK, OFFSET_X_IN_BUTTON_TEXT_BACK, OFFSET_X_IN_BUTTON_TEXT_UD,
        OFFSET_X_IN_BUTTON_TEXT_UD,	
    };
}
