/*
 * Builds and drives the 3D sprites of a single-open menu screen with two modes, chosen by an int
 * type: 0 shows a four-bar list of rules with an info panel, and any other value shows a character
 * info panel with key icons. The constructor creates every sprite once, bound to animation set 5
 * of the parent. initialize cleans these sprites, sets them up and attaches them to the parent's
 * graphics layers; update then only changes their animation ids, states and visibility, so
 * initialize must run first for the same type. Intro and outro are polled through
 * checkIsFinishedIntroOutro with a count, which makes layers playable and reports when the watched
 * animations have ended. Lock state and opening dates come from SVar.pLimitManagementData and
 * GSOpenCheckData, and the list position and selection come from the scene in slot 9 of
 * SVar.ppGameScene.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMainMenuForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.ausmartpass.GSNewsAuSmartPass;
import jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.ausmartpass.GSOpenCheckData;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DNumberFont;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * One fixed set of sprites serves both modes: spritePool, motionTitle and the info month and day
 * sprites are shared, so only one mode can be laid out at a time.
 */
public class XGRMenu3dMainMenu_AuSmartPass implements IGRMenu3dMainMenuForRuleCharSingleOpen{
	
	/**
	 * Within layer 4 the title sits above the button (PRIORITY_BUTTON 1) and the info background
	 * (PRIORITY_INFO_BG 0).
	 */
	private static final int PRIORITY_TITLE = 3;
	/**
	 * Passed as the third setState argument of the shared title sprite with animation 249: rule
	 * mode uses 6 and char mode uses 7.
	 */
	private static final int FRAME_OF_RULE_TITLE = 6;
	private static final int FRAME_OF_CHAR_TITLE = 7;

	/**
	 * Each value matches the number of children later added to that motion: a headline motion gets
	 * four (background, month, day, text), a bar motion three (background, text, highlight) and
	 * the title motion one.
	 */
	private static final int LIST_SIZE_ITEM_HEADLINE = 4;
	/**
	 * Also the highest bar index: bars run from 0 to LIST_SIZE_ITEM_BAR, so four bars exist. That
	 * is why the bar arrays have length LIST_SIZE_ITEM_BAR+1 and the bar loops run up to it
	 * inclusive.
	 */
	private static final int LIST_SIZE_ITEM_BAR = 3;
	private static final int LIST_SIZE_TITLE = 1;

	////////// RULE

	private static final int FRAME_OF_DELAY_RULE_ITEM_BAR = 2;	
	/**
	 * Vertical spacing between rule bars: bar n gets layer offset n*58, so bars 0 to 3 sit at 0,
	 * 58, 116 and 174.
	 */
	private static final int HEIGHT_A_ITEM_BAR = 58;
	/**
	 * Headline and bar motions share one bar layer and are ordered by these two values; the
	 * PRIORITY_BAR_* values order the three sprites inside one bar motion.
	 */
	private static final int PRIORITY_HEADLINE = 0;
	private static final int PRIORITY_BAR = 1;
	private static final int PRIORITY_BAR_BG = 0;
	private static final int PRIORITY_BAR_TEXT = 1;
	private static final int PRIORITY_BAR_HIGHLIGHT = 2;
	/**
	 * Cursor arrows sit on layer 5 above the info text and dates.
	 */
	private static final int PRIORITY_CURSOR = 4;
	private static final int PRIORITY_INFO_BG = 0;
	/**
	 * The info panel text and dates use this value, while headline text and dates use one less.
	 */
	private static final int PRIORITY_INFO_TEXT = 2;

	/**
	 * Index n of every per-bar array belongs to bar n, which is drawn on parent graphics layer
	 * n+6.
	 */
	private ROSprite3DMotion[] motionItemBar;
	private ROSprite3DMotion[] motionItemHeadLine;
	private ROSprite3D[] spriteItemBarBg;
	private ROSprite3D[] spriteItemBarText;
	private ROSprite3D[] spriteItemBarHighLight;
	private ROSprite3D[] spriteItemHeadLineBg;
	private ROSprite3DOffset[] spriteItemHeadLineText;	
	/**
	 * Per-bar date numbers, made visible only for a rule that GSOpenCheckData reports as next to
	 * open.
	 */
	private ROSprite3DNumberFont[] spriteItemHeadLineMonth;
	private ROSprite3DNumberFont[] spriteItemHeadLineDay;
	
	private ROSprite3DOffset spriteInfoTextOffset;
	/**
	 * The info panel's month and day, shared by rule and char mode on layer 5.
	 */
	private ROSprite3DNumberFont spriteInfoMonth,spriteInfoDay;

	////////// CHAR
	
	private static final int PRIORITY_BUTTON = 1;	
	
	///////+/ SPRITE_POOL
	
	private static final int SPRITE_POOL_ID_INFO_BG = 0;
	/**
	 * The info text slot holds the status text in both modes, with the rule or char id as its
	 * third setState argument.
	 */
	private static final int SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET = 1;
	/**
	 * Rule mode sets this slot to animation 176 and char mode to 179.
	 */
	private static final int SPRITE_POOL_ID_RULE_OR_CHAR_BUTTON = 2;
	private static final int SPRITE_POOL_ID_TITLE = 3;
		
	/**
	 * The arrows rest on their last frame with playback off, and only play after
	 * startCursorAnimationOnePlay rewinds them.
	 */
	private static final int SPRITE_ID_CURSOR_UP = 4;
	private static final int SPRITE_ID_CURSOR_DOWN = 5;

	/**
	 * Covers pool ids 0 to 5 above.
	 */
	private static final int NUM_OF_SPRITE_POOL = 6;
	
	private ROSprite3D[] spritePool;
	/**
	 * Parent of the title sprite on layer 4. Its animation id is 251 after initialize and 250
	 * after initializeOutro, and both finish checks wait on it.
	 */
	private ROSprite3DMotion motionTitle;
	
	/**
	 * One key icon per char id 0 to 21, drawn on layer 10.
	 */
	private ROSprite3D[] spriteKeyIcon;

	

	/**
	 * Every sprite used later is created here; the other methods only clean and reconfigure these
	 * objects, so initialize and update create no sprites.
	 */
	public XGRMenu3dMainMenu_AuSmartPass( GRMenu3d parent ){
		
		AnimationSet animSet = parent.getAnimationSet( 5 );

		this.motionItemBar = new ROSprite3DMotion[ LIST_SIZE_ITEM_BAR+1];		
		this.spriteItemBarBg = new ROSprite3D[ LIST_SIZE_ITEM_BAR+1];
		this.spriteItemBarText = new ROSprite3D[ LIST_SIZE_ITEM_BAR+1];
		this.spriteItemBarHighLight = new ROSprite3D[ LIST_SIZE_ITEM_BAR+1];
		this.motionItemHeadLine = new ROSprite3DMotion[ LIST_SIZE_ITEM_HEADLINE ];
		this.spriteItemHeadLineBg = new ROSprite3D[ LIST_SIZE_ITEM_HEADLINE ];
		this.spriteItemHeadLineMonth = new ROSprite3DNumberFont[ LIST_SIZE_ITEM_HEADLINE ];
		this.spriteItemHeadLineDay = new ROSprite3DNumberFont[ LIST_SIZE_ITEM_HEADLINE ];
		this.spriteItemHeadLineText = new ROSprite3DOffset[ LIST_SIZE_ITEM_HEADLINE ];

		// One pass fills both the bar arrays (LIST_SIZE_ITEM_BAR+1) and the headline arrays
		// (LIST_SIZE_ITEM_HEADLINE). Both lengths are 4 and must stay equal for this loop.
		for( int i = 0; i < LIST_SIZE_ITEM_BAR + 1; ++i ){
			this.motionItemBar[i] = new ROSprite3DMotion( LIST_SIZE_ITEM_BAR );
			this.motionItemBar[i].setAnimationSet( animSet );
			this.spriteItemBarBg[i] = new ROSprite3D();
			this.spriteItemBarBg[i].setAnimationSet( animSet );
			this.spriteItemBarText[i] = new ROSprite3D();
			this.spriteItemBarText[i].setAnimationSet( animSet );
			this.spriteItemBarHighLight[i] = new ROSprite3D();
			this.spriteItemBarHighLight[i].setAnimationSet( animSet );
						
			this.motionItemHeadLine[i] = new ROSprite3DMotion( LIST_SIZE_ITEM_HEADLINE );
			this.motionItemHeadLine[i].setAnimationSet( animSet );
			this.spriteItemHeadLineBg[i] = new ROSprite3D();
			this.spriteItemHeadLineBg[i].setAnimationSet( animSet );
			this.spriteItemHeadLineMonth[i] = new ROSprite3DNumberFont();
			this.spriteItemHeadLineMonth[i].setAnimationSet( animSet );
			this.spriteItemHeadLineDay[i] = new ROSprite3DNumberFont();
			this.spriteItemHeadLineDay[i].setAnimationSet( animSet );
			this.spriteItemHeadLineText[i] = new ROSprite3DOffset();
			this.spriteItemHeadLineText[i].setAnimationSet( animSet );
		}
		
		// 22 matches the char id range looped over in initializeKeyIcon and updateKeyIcon.
		this.spriteKeyIcon = new ROSprite3D[ 22 ];
		for( int i = 0; i < 22; ++i ){
			this.spriteKeyIcon[i] = new ROSprite3D();
			this.spriteKeyIcon[i].setAnimationSet( animSet );
		}
		
		this.spritePool = new ROSprite3D[ NUM_OF_SPRITE_POOL ];
		for( int i = 0; i < NUM_OF_SPRITE_POOL; ++i ){
			this.spritePool[i] = new ROSprite3D();
			this.spritePool[i].setAnimationSet( animSet );
		}
		
		this.spriteInfoMonth = new ROSprite3DNumberFont();
		this.spriteInfoMonth.setAnimationSet( animSet );
		this.spriteInfoDay = new ROSprite3DNumberFont();
		this.spriteInfoDay.setAnimationSet( animSet );
		this.spriteInfoTextOffset = new ROSprite3DOffset();
		this.spriteInfoTextOffset.setAnimationSet( animSet );
		this.motionTitle = new ROSprite3DMotion( LIST_SIZE_TITLE );
		this.motionTitle.setAnimationSet( animSet );
		
	}
	
	/**
	 * Sets up the parent's single-open layers, then lays out rule mode when type is 0 and char
	 * mode for any other value.
	 */
	@Override
	public void initialize( GRMenu3d parent, int type ) {

		parent.initializeLayerForConnectMainMenuSingleOpen();
		if( type == 0 ) initializeRule( parent );
		else initializeChar( parent );
	}

	/**
	 * Fills the four bars from the scene's top rule id, wrapping modulo 12: a top id of 10 gives
	 * rules 10, 11, 0 and 1. Only the bar whose index equals the cursor position is selected, and
	 * only that bar builds the info panel, so a cursor outside 0 to 3 leaves layers 4 and 5
	 * without content.
	 */
	private void initializeRule( GRMenu3d parent ) {

		GSNewsAuSmartPass scene = getScene();
		
		int ruleIdTop = scene.getRuleIdOnCursorTop();
		int currentCursorId = scene.getRuleCursorPosCurrent();

		for( int i = 0; i < LIST_SIZE_ITEM_BAR + 1; ++i ) {
			
			int ruleId =  ( ruleIdTop + i ) % 12;

			this.initializeRuleBar(parent, i, ruleId, currentCursorId == i );
		}
		
	}
	
	/**
	 * Builds bar barId on layer barId+6. The bar motion holds background, rule text and highlight.
	 * The headline motion holds background, optional month and day, and status text. The layer is
	 * left non-playable so that playStartRuleItemBarLayer decides when it starts.
	 */
	private void initializeRuleBar(GRMenu3d parent, int barId, int ruleId, boolean isSelected) {

		boolean isRuleOpened = SVar.pLimitManagementData.getIsOpenedRule( ruleId );
		
		GraphicsLayer layer = parent.ppGraphicsLayer[barId + 6];
		layer.setIsPlayable( false );		
		layer.setOffsetY( barId * HEIGHT_A_ITEM_BAR );
		
		//バーの初期化
		ROSprite3DMotion mot = this.motionItemBar[barId];
		mot.clean();
		mot.setAnimationId( 85 );
		mot.setPriority( PRIORITY_BAR );
		mot.setIsPlaying( true );
		layer.add( mot );
		
		ROSprite3D spt = this.spriteItemBarBg[barId]; //背景
		spt.clean();
		// Selected bars use 131 and the others 132; updateRuleBar applies the same choice again.
		spt.setAnimationId( isSelected ? 131 : 132 );
		spt.setPriority( PRIORITY_BAR_BG );
		spt.setIsPlaying( false );
		mot.add( spt );
		
		spt = this.spriteItemBarText[barId]; //テキスト
		spt.clean();
		// The rule id goes in as the third setState argument, so each bar's text follows the rule
		// it shows.
		spt.setState( 135 ,0 ,ruleId );
		spt.setPriority( PRIORITY_BAR_TEXT );
		spt.setIsPlaying( false );
		mot.add( spt );
		
		spt = this.spriteItemBarHighLight[barId]; //ハイライト 
		spt.clean();
		spt.setAnimationId( 137 );
		spt.setPriority( PRIORITY_BAR_HIGHLIGHT );
		spt.setIsPlaying( false );
		mot.add( spt );
		
		//見出しバーの初期化

		mot = this.motionItemHeadLine[barId];
		mot.clean();
		mot.setAnimationId( 88 );
		mot.setPriority( PRIORITY_HEADLINE );
		mot.setIsPlaying( true );
		layer.add( mot );
		
		spt = this.spriteItemHeadLineBg[barId]; //バーの背景
		spt.clean();
		spt.setAnimationId( isSelected ? 138 : 139 );
		spt.setPriority( PRIORITY_INFO_BG );
		spt.setIsPlaying( false );
		mot.add( spt );
		
		ROSprite3DOffset ofs = this.spriteItemHeadLineText[barId];
		ofs.clean();
		
		int animIdInfoTextNoOffset;
		// Three cases pick the headline text. An opened rule uses 144, a rule reported as next to
		// open uses 143 and shows its opening month and day, and any other rule uses 142. The
		// dates are hidden in the first and last cases.
		if( isRuleOpened ){
			animIdInfoTextNoOffset = 144;
			
			this.spriteItemHeadLineMonth[barId].setIsVisible( false );
			this.spriteItemHeadLineDay[barId].setIsVisible( false );
			
		}else if( GSOpenCheckData.getIsNextOpenRule( ruleId ) ){
			animIdInfoTextNoOffset = 143;

			ROSprite3DNumberFont num;
			
			num = this.spriteItemHeadLineMonth[barId];
			num.clean();
			// Month and day share the same number-font setup and position data 148, and differ
			// only in entry 0 or 1 of that data.
			num.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( num , num.getAnimationSet().getAnimationData( 148 ) , 0 );
			num.setIValue( GSOpenCheckData.getNextOpenRuleMonth() );
			num.setPriority( PRIORITY_INFO_TEXT - 1 );
			num.setIsVisible( true );
			
			num = this.spriteItemHeadLineDay[barId];
			num.clean();
			num.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( num , num.getAnimationSet().getAnimationData( 148 ) , 1 );
			num.setIValue( GSOpenCheckData.getNextOpenRuleDey() );
			num.setPriority( PRIORITY_INFO_TEXT - 1 );
			num.setIsVisible( true );
			
		}else{
			animIdInfoTextNoOffset = 142;
			
			this.spriteItemHeadLineMonth[barId].setIsVisible( false );
			this.spriteItemHeadLineDay[barId].setIsVisible( false );
		}
		
		// The date sprites are attached whether hidden or not, so updateRuleBar can show them
		// later without changing the motion's children.
		mot.add( this.spriteItemHeadLineMonth[barId] );
		mot.add( this.spriteItemHeadLineDay[barId] );
		
		ofs.setState( animIdInfoTextNoOffset, 0, ruleId );
		ofs.setPriority( PRIORITY_INFO_TEXT - 1 );
		ofs.setIsPlaying( false );
		mot.add( ofs );

		// Building the panel only from the selected bar ties it to the rule under the cursor.
		if( isSelected ) {
			this.initializeRuleInfo( parent, ruleId, isRuleOpened );
		}
	}

	/**
	 * Builds the rule info panel. Background, button and title go on layer 4; the cursor arrows,
	 * status text and dates go on layer 5, which stays hidden until checkIsFinishedRuleIntroOutro
	 * sees the intro end.
	 */
	private void initializeRuleInfo( GRMenu3d parent, int ruleId, boolean isRuleOpened ) {
			
		GraphicsLayer layer = parent.ppGraphicsLayer[4];
		layer.setIsPlayable( false );

		ROSprite3D spt;
		ROSprite3DMotion mot;
		
		spt = this.spritePool[this.SPRITE_POOL_ID_INFO_BG]; //背景
		spt.clean();
		spt.setAnimationId( 91 );
		spt.setPriority( PRIORITY_INFO_BG );
		layer.add( spt );
		
		spt = this.spritePool[this.SPRITE_POOL_ID_RULE_OR_CHAR_BUTTON]; //ボタン
		spt.clean();
		spt.setAnimationId( 176 );
		spt.setPriority( PRIORITY_BUTTON );
		layer.add( spt );
		
		mot = this.motionTitle; //タイトル 
		mot.clean();
		mot.setAnimationId( 251 );
		mot.setPriority( PRIORITY_TITLE );
		mot.setIsPlaying( true );
		layer.add( mot );
		
		spt = this.spritePool[this.SPRITE_POOL_ID_TITLE];
		spt.clean();
		spt.setState( 249 ,0 ,FRAME_OF_RULE_TITLE );
		spt.setPriority( PRIORITY_TITLE );
		spt.setIsPlaying( false );
		mot.add( spt );
		
		/// カーソルと説明文のレイヤー
		
		layer = parent.ppGraphicsLayer[5];
		layer.setIsVisible( false );
				
		spt = this.spritePool[SPRITE_ID_CURSOR_UP];
		spt.clean();
		spt.setAnimationId( 168 );
		// Parking the arrow on its last frame keeps it still until startCursorAnimationOnePlay
		// rewinds it.
		spt.setFrameCount( spt.getLastFrameId() );
		spt.setPriority( PRIORITY_CURSOR );
		spt.setIsPlaying( false );
		layer.add( spt );
		
		spt = this.spritePool[SPRITE_ID_CURSOR_DOWN];
		spt.clean();
		spt.setAnimationId( 170 );
		spt.setFrameCount( spt.getLastFrameId() );
		spt.setPriority( PRIORITY_CURSOR );
		spt.setIsPlaying( false );
		layer.add( spt );
		
		// ルール説明文とオープン条件文
		int animIdInfoTextNoOffset;
		
		// The same three-way choice as the headline, with info texts 98, 97 and 94, and date
		// positions taken from animation data 114.
		if( isRuleOpened ){
			animIdInfoTextNoOffset = 98;
			
			this.spriteInfoMonth.setIsVisible( false );
			this.spriteInfoDay.setIsVisible( false );
			
		}else if( GSOpenCheckData.getIsNextOpenRule( ruleId ) ){
			animIdInfoTextNoOffset = 97;

			this.spriteInfoMonth.clean();
			this.spriteInfoMonth.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( this.spriteInfoMonth , this.spriteInfoMonth.getAnimationSet().getAnimationData( 114 ) , 0 );
			this.spriteInfoMonth.setIValue( GSOpenCheckData.getNextOpenRuleMonth() );
			this.spriteInfoMonth.setPriority( PRIORITY_INFO_TEXT );
			this.spriteInfoMonth.setIsVisible( true );
			
			this.spriteInfoDay.clean();
			this.spriteInfoDay.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( this.spriteInfoDay , this.spriteInfoDay.getAnimationSet().getAnimationData( 114 ) , 1 );
			this.spriteInfoDay.setIValue( GSOpenCheckData.getNextOpenRuleDey() );
			this.spriteInfoDay.setPriority( PRIORITY_INFO_TEXT );
			this.spriteInfoDay.setIsVisible( true );
			
		}else{
			animIdInfoTextNoOffset = 94;

			this.spriteInfoMonth.setIsVisible( false );
			this.spriteInfoDay.setIsVisible( false );

		}
				
		layer.add( this.spriteInfoMonth );
		layer.add( this.spriteInfoDay );
		
		spt = this.spritePool[SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET];
		spt.clean();
		spt.setState( animIdInfoTextNoOffset ,0 , ruleId );
		spt.setPriority( PRIORITY_INFO_TEXT );
		spt.setIsPlaying( false );
		layer.add( spt );
		
	}
	
	@Override
	public void update( GRMenu3d parent, int type ) {
		// Dispatches like initialize. The type must match the one given to initialize, because the
		// update paths only change sprites that initialize attached.
		if( type == 0 ) updateRule( parent );
		else updateChar( parent );
	}

	/**
	 * Reads the top id and cursor again on each call, so scrolling relabels the same four bars
	 * instead of moving them. The selected rule is (top + cursor) % 12; for example top 11 and
	 * cursor 2 give rule 1.
	 */
	private void updateRule( GRMenu3d parent ) {
		
		GSNewsAuSmartPass scene = getScene();
		
		int ruleIdTop = scene.getRuleIdOnCursorTop();
		int currentCursorId = scene.getRuleCursorPosCurrent();

		for( int i = 0; i < LIST_SIZE_ITEM_BAR + 1; ++i ) {
			
			int ruleId =  ( ruleIdTop + i ) % 12;

			this.updateRuleBar(parent, i, ruleId, currentCursorId == i );
		}
		
		////////
		
		int ruleIdSelected = ( ruleIdTop + currentCursorId ) % 12;
		// The info panel is refreshed for the selected rule with the same 98/97/94 choice as
		// initializeRuleInfo.
		boolean isRuleOpened = SVar.pLimitManagementData.getIsOpenedRule( ruleIdSelected );
		int animIdInfoTextNoOffset;
		
		if( isRuleOpened ){
			animIdInfoTextNoOffset = 98;
			
			this.spriteInfoMonth.setIsVisible( false );
			this.spriteInfoDay.setIsVisible( false );
			
		}else if( GSOpenCheckData.getIsNextOpenRule( ruleIdSelected ) ){
			animIdInfoTextNoOffset = 97;

			this.spriteInfoMonth.clean();
			this.spriteInfoMonth.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( this.spriteInfoMonth , this.spriteInfoMonth.getAnimationSet().getAnimationData( 114 ) , 0 );
			this.spriteInfoMonth.setIValue( GSOpenCheckData.getNextOpenRuleMonth() );
			this.spriteInfoMonth.setPriority( PRIORITY_INFO_TEXT );
			this.spriteInfoMonth.setIsVisible( true );
			
			this.spriteInfoDay.clean();
			this.spriteInfoDay.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( this.spriteInfoDay , this.spriteInfoDay.getAnimationSet().getAnimationData( 114 ) , 1 );
			this.spriteInfoDay.setIValue( GSOpenCheckData.getNextOpenRuleDey() );
			this.spriteInfoDay.setPriority( PRIORITY_INFO_TEXT );
			this.spriteInfoDay.setIsVisible( true );
			
		}else{
			animIdInfoTextNoOffset = 94;

			this.spriteInfoMonth.setIsVisible( false );
			this.spriteInfoDay.setIsVisible( false );
		}
				
		// Only the state changes here; the sprite stays on layer 5, where initializeRuleInfo put
		// it.
		ROSprite3D spt = this.spritePool[SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET];
		spt.setState( animIdInfoTextNoOffset ,0 , ruleIdSelected );
		
	}

	
	/**
	 * Repeats the choices of initializeRuleBar but only swaps ids, states and date visibility on
	 * sprites already attached. It does not clean the bar sprites or change layers or priorities.
	 */
	private void updateRuleBar( GRMenu3d parent, int barId, int ruleId, boolean isSelected ) {
		
		boolean isRuleOpened = SVar.pLimitManagementData.getIsOpenedRule( ruleId );
		
		ROSprite3D spt;

		spt = this.spriteItemBarBg[barId]; //背景
		spt.setAnimationId( isSelected ? 131 : 132 );
		
		spt = this.spriteItemBarText[barId]; //テキスト
		spt.setState( 135 ,0 ,ruleId );
		
		spt = this.spriteItemHeadLineBg[barId]; //バーの背景
		spt.setAnimationId( isSelected ? 138 : 139 );
	
		ROSprite3DOffset ofs = this.spriteItemHeadLineText[barId];
		
		int animIdInfoTextNoOffset;
		if( isRuleOpened ){
			animIdInfoTextNoOffset = 144;
			this.spriteItemHeadLineMonth[barId].setIsVisible( false );
			this.spriteItemHeadLineDay[barId].setIsVisible( false );
		}else if( GSOpenCheckData.getIsNextOpenRule( ruleId ) ){
			animIdInfoTextNoOffset = 143;

			ROSprite3DNumberFont num;
			
			num = this.spriteItemHeadLineMonth[barId];
			num.clean();
			num.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( num , num.getAnimationSet().getAnimationData( 148 ) , 0 );
			num.setIValue( GSOpenCheckData.getNextOpenRuleMonth() );
			num.setPriority( PRIORITY_INFO_TEXT - 1 );
			num.setIsVisible( true );
			
			num = this.spriteItemHeadLineDay[barId];
			num.clean();
			num.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( num , num.getAnimationSet().getAnimationData( 148 ) , 1 );
			num.setIValue( GSOpenCheckData.getNextOpenRuleDey() );
			num.setPriority( PRIORITY_INFO_TEXT - 1 );
			num.setIsVisible( true );
		}else{
			animIdInfoTextNoOffset = 142;
			this.spriteItemHeadLineMonth[barId].setIsVisible( false );
			this.spriteItemHeadLineDay[barId].setIsVisible( false );
		}
					
		ofs.setState( animIdInfoTextNoOffset, 0, ruleId );
		
	}

	
	
	@Override
	public boolean checkIsFinishedIntroOutro( GRMenu3d parent, int count, boolean needCheckOutro, int type ) {
		
		// Type 0 checks rule mode and any other type checks char mode.
		return ( type == 0 ) ? 
			this.checkIsFinishedRuleIntroOutro( parent, count, needCheckOutro ) : this.checkIsFinishedCharIntroOutro( parent, count, needCheckOutro );
		
	}

	/**
	 * Advances the stagger first, then returns true only when the title motion and both motions of
	 * the bar started last have finished.
	 */
	private boolean checkIsFinishedRuleIntroOutro( GRMenu3d parent, int count, boolean needCheckOutro ) {

		this.playStartRuleItemBarLayer( parent, count, needCheckOutro );
		
		boolean isTitleFinished =  this.motionTitle.getIsFinished();
		// The intro starts bars 0 to 3 in order, so bar 3 starts last; the outro starts them in
		// reverse, so bar 0 starts last.
		int lastBarId = needCheckOutro ? 0 : LIST_SIZE_ITEM_BAR;
		boolean isLastItemBarFinished = this.motionItemBar[lastBarId].getIsFinished();
		boolean isLastItemHeadLineFinished = this.motionItemHeadLine[lastBarId].getIsFinished();
		
		boolean isAllFinished = isTitleFinished && isLastItemBarFinished && isLastItemHeadLineFinished ? true : false;
		
		// 登場演出が終わったらカーソルと説明文のレイヤーを表示
		if( isAllFinished && !needCheckOutro ) {
			// Only on intro: the cursor and info layer appears once all watched animations have
			// ended.
			GraphicsLayer layer = parent.ppGraphicsLayer[5];
			if( !layer.getIsVisible() )	layer.setIsVisible( true );
		}
		
		return isAllFinished;
	}
	
	/**
	 * Makes bar layers playable two counts apart: step i starts when count >= 2i. On intro, bars 0
	 * to 3 start at counts 0, 2, 4 and 6. On outro the order flips, so bar 3 starts at 0 and bar 0
	 * at 6. A negative count starts nothing, and layer 4 starts once count reaches 0.
	 */
	private void playStartRuleItemBarLayer( GRMenu3d parent, int count, boolean isOutro ) {

		for( int i = 0; i < LIST_SIZE_ITEM_BAR + 1; ++i ) {
			
			int barId = isOutro ? (LIST_SIZE_ITEM_BAR - i) : i;
			GraphicsLayer layer = parent.ppGraphicsLayer[barId + 6];

			if( i * FRAME_OF_DELAY_RULE_ITEM_BAR <= count ){
				if( layer.getIsPlayable() == false ){
					layer.setIsPlayable( true );
				}
			}
		}
		
		GraphicsLayer layer = parent.ppGraphicsLayer[4];
		
		if( count >= 0 && layer.getIsPlayable() == false ){
			layer.setIsPlayable( true );
		}
	}
	
	/**
	 * Layers are made non-playable so the finish checks restart them from count 0. The affected
	 * motions and sprites get setIsReverseRestIsFinished(true), layer 5 is hidden at once, and the
	 * title moves from animation 251 to 250.
	 */
	@Override
	public void initializeOutro( GRMenu3d parent, int type ) {

		if( type == 0 ){
			for( int i = 0; i < LIST_SIZE_ITEM_BAR + 1; ++i ) {
				parent.ppGraphicsLayer[ 6 + i ].setIsPlayable( false );
				this.motionItemHeadLine[i].setIsReverseRestIsFinished( true );
				this.motionItemBar[i].setIsReverseRestIsFinished( true );
			}
		}else if( type == 1 ){
			parent.ppGraphicsLayer[10].setIsVisible( false );
		}
		
		parent.ppGraphicsLayer[4].setIsPlayable( false );
		this.spritePool[SPRITE_POOL_ID_INFO_BG].setIsReverseRestIsFinished( true );
		
		parent.ppGraphicsLayer[5].setIsVisible( false );
		this.spritePool[SPRITE_POOL_ID_RULE_OR_CHAR_BUTTON].setIsReverseRestIsFinished( true );
		
		this.motionTitle.setAnimationId( 250 );
		
	}

	/**
	 * Rewinds the chosen arrow to frame 0 and plays it. These pool slots are attached to a layer
	 * only by rule mode.
	 */
	@Override
	public void startCursorAnimationOnePlay( boolean isUp ) {
		
		ROSprite3D spt = this.spritePool[isUp ? this.SPRITE_ID_CURSOR_UP : this.SPRITE_ID_CURSOR_DOWN];
		
		spt.setFrameCount( 0 );
		spt.setIsPlaying( true );
		
	}

	private void initializeChar( GRMenu3d parent ) {
		
		this.initializeCharBar( parent );
		
	}
	
	/**
	 * The info panel is built first, then the key icons on layer 10.
	 */
	private void initializeCharBar( GRMenu3d parent ) {

		this.initializeCharInfo(parent);
		this.initializeKeyIcon(parent);
	
	}
	
	/**
	 * Builds the char info panel on layers 4 and 5 for the scene's selected char. It reuses the
	 * rule-mode pool slots (0 background, 2 button, 3 title, 1 text) with char animations 102 and
	 * 179 and title value 7.
	 */
	private void initializeCharInfo( GRMenu3d parent ) {
		
		GSNewsAuSmartPass scene = getScene();
		
		int charIdSelected = scene.getCharIdSelected();
		// Every char lookup in this class passes 1 as the first argument of isOpened.
		boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened( 1, charIdSelected );
		
		int animIdInfoTextNoOffset;
		
		// Status text is 109 when opened, 108 when reported as next to open, and 105 otherwise.
		if( isOpened ){
			animIdInfoTextNoOffset = 109;
		}else if( GSOpenCheckData.getIsNextOpenChar( charIdSelected ) ){
			animIdInfoTextNoOffset = 108;
		}else{
			animIdInfoTextNoOffset = 105;
		}
		
		GraphicsLayer layer;
		ROSprite3D spt;
		ROSprite3DMotion mot;
		
		layer = parent.ppGraphicsLayer[4];
		layer.setIsPlayable( false );

		spt = this.spritePool[0]; //背景
		spt.clean();
		spt.setAnimationId( 102 );
		spt.setPriority( PRIORITY_INFO_BG );	
		layer.add( spt );
		
		spt = this.spritePool[2]; //ボタン
		spt.clean();
		spt.setAnimationId( 179 );
		spt.setPriority( PRIORITY_BUTTON );
		layer.add( spt );
		
		mot = this.motionTitle; //タイトル 
		mot.clean();
		mot.setAnimationId( 251 );
		mot.setPriority( PRIORITY_TITLE );
		mot.setIsPlaying( true );
		layer.add( mot );
		
		spt = this.spritePool[3];
		spt.clean();
		spt.setState( 249 ,0 ,FRAME_OF_CHAR_TITLE );
		spt.setPriority( PRIORITY_TITLE );
		spt.setIsPlaying( false );
		mot.add( spt );
		
		
		/// カーソルと説明文のレイヤー
		
		layer = parent.ppGraphicsLayer[5];
		layer.setIsVisible( false );
				
		/// キャラ説明文とオープン条件文
		
		spt = this.spritePool[SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET];
		spt.clean();
		spt.setState( animIdInfoTextNoOffset ,0 ,charIdSelected );
		spt.setPriority( PRIORITY_INFO_TEXT );
		spt.setIsPlaying( false );
		layer.add( spt );
		
		// Branching on the chosen id keeps the dates in step with the text; char dates take their
		// positions from animation data 125.
		if( animIdInfoTextNoOffset == 108 ){
			ROSprite3DNumberFont num;
			
			num = this.spriteInfoMonth;
			num.clean();
			num.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( num , num.getAnimationSet().getAnimationData( 125 ) , 0 );
			num.setIValue( GSOpenCheckData.getNextOpenCharMonth() );
			num.setPriority( PRIORITY_INFO_TEXT );
			num.setIsVisible( true );
			layer.add( num );
			
			num = this.spriteInfoDay;
			num.clean();
			num.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( num , num.getAnimationSet().getAnimationData( 125 ) , 1 );
			num.setIValue( GSOpenCheckData.getNextOpenCharDey() );
			num.setPriority( PRIORITY_INFO_TEXT );
			num.setIsVisible( true );
			layer.add( num );
		}else{
			ROSprite3DNumberFont num;
			
			num = this.spriteInfoMonth;
			num.setIsVisible( false );
			layer.add( num );
			
			num = this.spriteInfoDay;
			num.setIsVisible( false );
			layer.add( num );
		}
	
	}
	
	/**
	 * キーアイコン
	 */
	private void initializeKeyIcon( GRMenu3d parent ) {
		
		GraphicsLayer layer;
		ROSprite3D spt;
		
		// Layer 10 starts hidden, like layer 5.
		layer = parent.ppGraphicsLayer[10];
	
		layer.setIsVisible( false );

		// Each char id gets an icon of animation 166, placed at the entry of animation data 163
		// that CHARID_TO_TAPFRAMEID_SINGLEOPEN maps it to. The icon is visible only while that
		// char is not opened.
		for( int charId = 0; charId < 22; ++charId ) {
			
			int iconPosId = SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[charId];

			boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened( 1, charId );
			
			spt = this.spriteKeyIcon[charId];
			spt.clean();
			spt.setAnimationId( 166 );
			ROSprite3D.sSetSpritePosition2( spt, spt.getAnimationSet().getAnimationData( 163 ), iconPosId );
			spt.setIsVisible( !isOpened );
			layer.add( spt );
		}
	}

	/**
	 * Checks the selected char again on each call and refreshes the status text, dates and key
	 * icons. It relies on initializeChar having attached these sprites.
	 */
	private void updateChar( GRMenu3d parent ) {
		
		GSNewsAuSmartPass scene = getScene();
		
		int charIdSelected = scene.getCharIdSelected();
		boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened( 1, charIdSelected );

		int animIdInfoTextNoOffset;
		
		if( isOpened ){
			animIdInfoTextNoOffset = 109;
			
			ROSprite3DNumberFont num ;
			
			num = this.spriteInfoMonth;
			num.setIsVisible( false );
			
			this.spriteInfoDay.setIsVisible( false );
			
		}else if( GSOpenCheckData.getIsNextOpenChar( charIdSelected ) ){
			animIdInfoTextNoOffset = 108;

			ROSprite3DNumberFont num;
			
			num = this.spriteInfoMonth;
			num.clean();
			num.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( num , num.getAnimationSet().getAnimationData( 125 ) , 0 );
			num.setIValue( GSOpenCheckData.getNextOpenCharMonth() );
			num.setPriority( PRIORITY_INFO_TEXT );
			num.setIsVisible( true );
			
			num = this.spriteInfoDay;
			num.clean();
			num.initializeAll( 173 , -1, 0 , 2 , false , 8 );
			ROSprite3DOffset.sSetSpriteOffsetFromPOSITION( num , num.getAnimationSet().getAnimationData( 125 ) , 1 );
			num.setIValue( GSOpenCheckData.getNextOpenCharDey() );
			num.setPriority( PRIORITY_INFO_TEXT );
			num.setIsVisible( true );
		}else{
			animIdInfoTextNoOffset = 105;

			ROSprite3DNumberFont num;
			
			num = this.spriteInfoMonth;
			num.setIsVisible( false );
			
			this.spriteInfoDay.setIsVisible( false );
		}
		
		ROSprite3D spt = this.spritePool[SPRITE_POOL_ID_INFO_TEXT_NO_OFFSET];
		spt.setState( animIdInfoTextNoOffset ,0 , charIdSelected );
		
		// Icons are refreshed on every update, so any char whose open state changes is reflected
		// on the next update.
		this.updateKeyIcon();
		
	}

	/**
	 * Only toggles visibility, so icon positions set in initializeKeyIcon are kept.
	 */
	private void updateKeyIcon() {

		for( int charId = 0; charId < 22; ++charId ) {
			
			boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened( 1, charId );
			
			this.spriteKeyIcon[charId].setIsVisible( !isOpened );
		}
		
	}
	
	/**
	 * Char mode has no stagger; it waits only on the title motion and the info background. Unlike
	 * rule mode, layer 5 appears as soon as the info background finishes, even while the title is
	 * still running.
	 */
	private boolean checkIsFinishedCharIntroOutro( GRMenu3d parent, int count, boolean needCheckOutro ) {
		
		boolean isTitleFinished =  this.motionTitle.getIsFinished();
		
		boolean isInfoFinished =  this.spritePool[SPRITE_POOL_ID_INFO_BG].getIsFinished();
		
		// 登場演出が終わったらカーソルと説明文のレイヤーを表示
		if( isInfoFinished && !needCheckOutro  ) {
			GraphicsLayer layer = parent.ppGraphicsLayer[5];
			if( !layer.getIsVisible() )	layer.setIsVisible( true );
		}
				
		// Layer 4 starts playing once count reaches 0, as in rule mode.
		if( count >= 0 ){
			GraphicsLayer layer = parent.ppGraphicsLayer[4];	
			if( layer.getIsPlayable() == false )	layer.setIsPlayable( true );
		}
			
		return isTitleFinished && isInfoFinished;
	}
	
	/**
	 * Casts slot 9 of the global scene table. A scene of another type there makes the cast throw
	 * ClassCastException, and a null slot returns null.
	 */
	private GSNewsAuSmartPass getScene() {
		return (GSNewsAuSmartPass)SVar.ppGameScene[9];
	}
	

}
