/*
 * Owns a fixed pool of nine plain and twenty-two offset 3D sprites and reconfigures them for
 * whichever menu scene is being shown, such as score, character select, roulette, manzai demo,
 * rule select, rule edit, total rank or VS result. The constructor binds every sprite to the
 * parent's animation set 6 and hands both pools to FXGRMenu3d. initialize then either lays the
 * pools out from the static tables or resets them, after which a scene method sets animation ids,
 * pauses playback and adds sprites to the parent's graphics layers. The later per-scene methods
 * only change frame counts, visibility, scale or layer offsets, so each assumes its scene was
 * initialized first. Sprite slots are reused across scenes, so several constants name the same
 * slot.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRMenu3dMenuCommon {


	/**
	 * Position codes for appearanceChara, changeName and setIsVisible. 0 selects the left name
	 * sprite and layer and 1 the right. Any other value, including ATTENTION_CHARA_POS_NON, makes
	 * those methods do nothing.
	 */
	public static final int ATTENTION_CHARA_POS_L = 0;
	public static final int ATTENTION_CHARA_POS_R = 1;
	public static final int ATTENTION_CHARA_POS_NON = 2;

	
	private static final int[][]SCORE_SPRITE_INIT = {
		{ 0,     0,	  0,	  1,	 -1,	 -1,	  2 },
	};
	
	private static final int[][]SCORE_SPRITE_OFFSET_INIT = {
		{ 0,	 0,		  0,	  0,	 -1,	 -1,	 21 },
	};
	
	/**
	 * Holds one table per sprite kind, in the same order as the two-row array built in the
	 * constructor: plain sprites first, offset sprites second.
	 */
	private static final int[][][]SCORE_INIT_LIST = {
		SCORE_SPRITE_INIT, SCORE_SPRITE_OFFSET_INIT,
	};

	private static final int[][]CHARA_SELECT_SPRITE_INIT_1P = {
		{  2,    0,	  0,	  1,	  8,	  0,	  0 },
		{ -1,	 0,		  0,	  0,	  0,	  0,	  0 },
		{  1,    0,	  0,	  0,	  6,	  0,	  0 },
		{  0,    0,	  0,	  1,	  7,	  0,	  0 },
	};
	private static final int[][]CHARA_SELECT_SPRITE_INIT_VS = {
		{  3,    0,	  0,	  1,	  8,	  0,	  0 },
		{  2,    0,	  0,	  1,	  9,	  0,	  0 },
		{  1,    0,	  0,	  0,	  6,	  0,	  0 },
		{  0,    0,	  0,	  1,	  7,	  0,	  0 },
	};
	/**
	 * The character select lists carry only a plain sprite table and leave the second slot null,
	 * where the score list has its offset table. The 1P and VS tables differ only in their first
	 * two rows.
	 */
	private static final int[][][]CHARA_SELECT_INIT_LIST_1P = {
		CHARA_SELECT_SPRITE_INIT_1P, null,
	};
	private static final int[][][]CHARA_SELECT_INIT_LIST_VS = {
		CHARA_SELECT_SPRITE_INIT_VS, null,
	};
	
	
	public static final int SPRITE_ID_MANZAI_CHARA_NAME_LEFT = 0;
	public static final int SPRITE_ID_MANZAI_CHARA_NAME_RIGHT = 1;
	
	private static final int SPRITE_ID_ROULETTE_ICON_L0 = 1;
	private static final int SPRITE_ID_ROULETTE_ICON_L1 = 3;
	private static final int SPRITE_ID_ROULETTE_ICON_L2 = 2;
	private static final int SPRITE_ID_ROULETTE_ICON_CENTER = 4;
	private static final int SPRITE_ID_ROULETTE_ICON_R1 = 5;
	private static final int SPRITE_ID_ROULETTE_ICON_R2 = 6;
	private static final int SPRITE_ID_ROULETTE_RULE_PANEL = 7;
	
	private static final int SPRITE_ID_RULE_SELECT_PANEL_1 = 0;
	private static final int SPRITE_ID_RULE_SELECT_PANEL_2 = 1;

	/**
	 * The total rank scene uses all nine slots, two plus a bar of seven, and the roulette scene
	 * uses slots 0 through 7.
	 */
	private static final int SPRITE_NUM = 9;
	private ROSprite3D[] pSprite3D;
	
	/**
	 * Several scene constants resolve to the same slot, for example index 0 for the score icon,
	 * the roulette name and the total rank character. This works because each scene's initialize
	 * path reconfigures the slots it uses.
	 */
	public static final int SPRITE_ID_SCORE_CHARA_ICON = 0;
	public static final int SPRITE_ID_ROULETT_CHARA_NAME = 0;
	private static final int SPRITE_ID_TOTAL_RANK_CHARA = 0;
	private static final int SPRITE_ID_TOTAL_RANK_CHARA_NAME = 1;
	private static final int SPRITE_ID_TOTAL_RANK_BAR_CHARA = 2;
	private static final int SPRITE_OFFSET_ID_SCORE_NUM = 22;
	
	private static final int SPRITE_ID_TOTAL_RANK_NUM = 9;
	
	private static final int SPRITE_OFFSET_NUM = 22;
	private ROSprite3DOffset[] pSprite3DOffset;
	
	private static final int SPRITE_KIND_NUM = 2;//2種類のスプライトをあつかう
	
	public static final int SPRITE_ID_CHARA_SELECT_CHARA_ICON = 2;
	public static final int SPRITE_ID_CHARA_RANDOM_CHARA_ICON = 3;
	public static final int SPRITE_ID_CHARA_SELECT_CHARA_NAME = 0;
	
	public static final int O_SPRITE_ID_SCORE_CHARA_ICON = 0;
	
	private FXGRMenu3d pXGRMenu3dFunction;
	
	/**
	 * changeName uses this table to map a name sprite's current frame to its replacement frame,
	 * and only indices 0 to 25 are valid. Most entries map to themselves. The exceptions are 4 and
	 * 5, which both become 25, 7 which becomes 23, 15 which becomes 24, 22 and 23 which swap, 24
	 * which becomes 15, and 25 which becomes 5.
	 */
	private static final int[] CHANGE_CHARA_NEMA = {
		//0,		 	 1,		  2,		 3,		 4,		 5,		  6,  		 7,
		0,	 	 1,		2,		 3,		 25,		 25,		 6,	23,
		
		//8,		 9,		 10,		 11,		 12,		 13,	  14,		 15,
		8,		 9,		 10,		 11,		 12,		 13,		 14,		24,
		
		//16,		 17,		 18,		 19,		 20,		21,	  22,		 23,
		16,		 17,		 18,		 19,		 20,		21,		 23,		 22,
		
		//24,		 25
		15,		 5
	};
	
	/**
	 * Every sprite in both pools gets the parent's animation set 6, so pParent.ppAnimationSet
	 * needs at least seven entries. The pools are then wrapped in a two-row array, plain sprites
	 * first, and given to FXGRMenu3d. The scene initializers lay out or reset the sprites through
	 * that FXGRMenu3d object.
	 */
	public XGRMenu3dMenuCommon(GRMenu3d pParent){
		pSprite3D = new ROSprite3D[SPRITE_NUM];
		for(int i = 0;i < SPRITE_NUM;i++) {
			pSprite3D[i] = new ROSprite3D();
			pSprite3D[i].setAnimationSet(pParent.ppAnimationSet[6]);
		}
		pSprite3DOffset = new ROSprite3DOffset[SPRITE_OFFSET_NUM];
		for(int i = 0;i< SPRITE_OFFSET_NUM;i++){
			pSprite3DOffset[i] = new ROSprite3DOffset();
			pSprite3DOffset[i].setAnimationSet(pParent.ppAnimationSet[6]);
		}
		
		
		ROSprite3D[][]blank;
		
		blank = new ROSprite3D[SPRITE_KIND_NUM][];
		blank[0] = pSprite3D;
		blank[1] = pSprite3DOffset;
		
		
		pXGRMenu3dFunction = new FXGRMenu3d(blank);
		
	}
	
	/**
	 * Dispatches on the scene number to the matching initializer. iType matters only for character
	 * select, where 1 means 1P and anything else VS, and for VS result, where it is the character
	 * id shown. Scene numbers not listed here leave every sprite as it was.
	 */
	public void initialize(GRMenu3d pParent, int iScene, int iType) {
		switch(iScene) {
		case 7://スコア
			initializeScore(pParent);
			
			break;
		case 10://キャラ選択
			initializeSelectCharacter(pParent, iType);
			break;
		case 13://ルーレット
			initializeRoulett(pParent);
			break;
		case 12://漫才デモ
			initializeManzaiDemo(pParent);
			break;
		case 20://ルール選択
			initializeRuleSelect(pParent);
			break;
		case 21://ルールエディット
			initializeRuleEdit(pParent);
			break;
		case 14://総合順位
			initializeTotalRank(pParent);
			break;
		case 18://VS結果
			initializeVSResult(pParent, iType);
			break;
			
		default:
			break;
		}
	}
	
	/** sprite3Dを取得する */
	public final ROSprite3D getSprite3D(int iSprite3DId) {
		// Valid ids are 0 to 8.
		return pSprite3D[iSprite3DId];
	}
	/** sprite3DOffsetを取得する */
	public final ROSprite3DOffset getSprite3DOffset(int iSprite3DId) {
		// Valid ids are 0 to 21.
		return pSprite3DOffset[iSprite3DId];
	}
	
	private void initializeScore(GRMenu3d pParent) {
		
		pXGRMenu3dFunction.initializeSprite(pParent, null, SCORE_INIT_LIST);
		
		// Slots 0 to 2 hold the three ranking character icons. They switch to animation 14 after
		// the table layout, and ChangeScore later picks each icon's frame.
		for(int i = 0;i < 3; i++) {
			pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setAnimationId(14);
		}
		
	}
	
	/**
	 * iSelectId 1 to 4 chooses one of four ranking data sources, and other values change nothing.
	 * iState 0 shows the local top three, and any other state shows the server ranking. When
	 * bRanking is set, that ranking comes from SVar.mRanking, where each source owns three
	 * consecutive entries starting at (iSelectId - 1) * 3. For example, iSelectId 3 with bRanking
	 * reads entries 6, 7 and 8.
	 */
	public void ChangeScore(int iSelectId, int iState, boolean bRanking) {
		
		switch(iSelectId){
			case 1:
				if( iState == 0 ){
					for(int i = 0;i < 3; i++) {
						pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setFrameCount(SVar.pRankingDataTokotai.getCharacterId(i));
					}
				}else{
					for(int i = 0;i < 3; i++) {
						pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setFrameCount((bRanking)?(SVar.mRanking.getServerRankingCharacterId(i+0)):(SVar.pRankingDataTokotai.getServerRankingCharacterId(i)));
					}
				}
				break;
			case 2:
				if( iState == 0 ){
					for(int i = 0;i < 3; i++) {
						pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setFrameCount(SVar.pRankingDataTokopuyo.getCharacterId(i));
					}
				}else{
					for(int i = 0;i < 3; i++) {
						pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setFrameCount((bRanking)?(SVar.mRanking.getServerRankingCharacterId(i+3)):(SVar.pRankingDataTokopuyo.getServerRankingCharacterId(i)));
					}
				}
				break;
			case 3:
				if( iState == 0 ){
					for(int i = 0;i < 3; i++) {
						pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setFrameCount(SVar.pRankingDataTokofea.getCharacterId(i));
					}
				}else{
					for(int i = 0;i < 3; i++) {
						pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setFrameCount((bRanking)?(SVar.mRanking.getServerRankingCharacterId(i+6)):(SVar.pRankingDataTokofea.getServerRankingCharacterId(i)));
					}
				}
				break;
			case 4:
				if( iState == 0 ){
					for(int i = 0;i < 3; i++) {
						pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setFrameCount(SVar.pRankingDataTokonazo.getCharacterId(i));
					}
				}else{
					for(int i = 0;i < 3; i++) {
						pSprite3D[i+SPRITE_ID_SCORE_CHARA_ICON].setFrameCount((bRanking)?(SVar.mRanking.getServerRankingCharacterId(i+9)):(SVar.pRankingDataTokonazo.getServerRankingCharacterId(i)));
					}
				}
				break;
		}
	}
	
	//キャラ選択画面の初期化
	private void initializeSelectCharacter(GRMenu3d pParent, int iType) {
		
		if( iType == 1 ){//1P
			pXGRMenu3dFunction.initializeSprite(pParent, null, CHARA_SELECT_INIT_LIST_1P);
		}else{//VS
			pXGRMenu3dFunction.initializeSprite(pParent, null, CHARA_SELECT_INIT_LIST_VS);
		}
		
		pParent.ppGraphicsLayer[7].setIsVisible(false);
		
		
	}
	
	//表示するキャラとアニメーション設定
	public void actSelectCharacter(GRMenu3d pParent, int iSelectId, int iState){
		// Ids 0 to 21 are accepted, and anything else leaves the sprites unchanged. Slot 3 always
		// shows the id. The name goes to slot 0 for state 0 and to slot 1 for states 1 and above,
		// so iSelectId 5 with iState 3 sets frame 5 on slots 3 and 1. iState must not be negative.
		if( iSelectId >= 0 && iSelectId < 22 ){
			pSprite3D[SPRITE_ID_CHARA_RANDOM_CHARA_ICON].setFrameCount(iSelectId);
			iState = (iState >= 2)?(1):(iState);//2以上で同じアニメーションにする。
			pSprite3D[iState+SPRITE_ID_CHARA_SELECT_CHARA_NAME].setFrameCount(iSelectId);
		}
	}
	
	//漫才画面初期化
	private void initializeManzaiDemo(GRMenu3d pParent) {
		// Both name sprites start paused, hidden and on no layer. appearanceChara attaches them
		// and setIsVisible shows them.
		pXGRMenu3dFunction.resetSpriteAll();
		
		pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_LEFT].setAnimationId(5);
		pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_LEFT].setIsPlaying(false);
		pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_LEFT].setIsVisible(false);
		
		pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_RIGHT].setAnimationId(5);
		pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_RIGHT].setIsPlaying(false);
		pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_RIGHT].setIsVisible(false);
	}
	
	//漫才内容変更
	public void appearanceChara(GRMenu3d pParent, int iPos, int iCharaId) {
		//キャラIDをフレームカウントに変換
		if(7 == iCharaId) {
			iCharaId = 22;
		} else if (22 == iCharaId) {
			iCharaId = 2;
		}
		
		// Only ids 7 and 22 are remapped, to 22 and 2, and other ids are used as frame numbers
		// directly. Layer 2 serves the left name and layer 3 the right, and the chosen layer is
		// initialized before the add on every call.
		if(iPos == ATTENTION_CHARA_POS_L) {
			pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_LEFT].setFrameCount(iCharaId);
			pParent.ppGraphicsLayer[2].initialize();
			pParent.ppGraphicsLayer[2].add(pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_LEFT]);
		}
		else if(iPos == ATTENTION_CHARA_POS_R) {
			pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_RIGHT].setFrameCount(iCharaId);
			pParent.ppGraphicsLayer[3].initialize();
			pParent.ppGraphicsLayer[3].add(pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_RIGHT]);
		}
		
	}
	
	//名前変更
	public void changeName(int iPos) {
		
		if(iPos == ATTENTION_CHARA_POS_L) {
			// The lookup reads the current frame, so repeated calls build on each other. A left
			// name at frame 22 becomes 23, and a second call turns it back to 22. The current
			// frame must lie in 0 to 25 or the table index fails.
			pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_LEFT].setFrameCount(CHANGE_CHARA_NEMA[pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_LEFT].getFrameCount()]);
		}
		else if(iPos == ATTENTION_CHARA_POS_R) {
			pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_RIGHT].setFrameCount(CHANGE_CHARA_NEMA[pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_RIGHT].getFrameCount()]);
		}
		
	}
	
	//非表示のままのフラグ設定
	public void setIsVisible(int iPos, boolean isVisible) {
		if(iPos == ATTENTION_CHARA_POS_L) {
			pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_LEFT].setIsVisible(isVisible);
		}
		else if(iPos == ATTENTION_CHARA_POS_R) {
			pSprite3D[SPRITE_ID_MANZAI_CHARA_NAME_RIGHT].setIsVisible(isVisible);
		}
	}
	
	//ルーレット初期化
	private void initializeRoulett(GRMenu3d pParent) {
		pXGRMenu3dFunction.resetSpriteAll();
		
	
		pSprite3D[SPRITE_ID_ROULETT_CHARA_NAME].setAnimationId(3);
		pSprite3D[SPRITE_ID_ROULETT_CHARA_NAME].setIsPlaying(false);
		pParent.ppGraphicsLayer[3].add(pSprite3D[SPRITE_ID_ROULETT_CHARA_NAME]);
		
		// Each roulette icon sits on the layer numbered its slot plus 3: L0 on 4, L2 on 5, L1 on
		// 6, center on 7, R1 on 8 and R2 on 9. setIconPosition relies on this layout. The name
		// uses layer 3 and the rule panel layer 10, and L0 starts hidden.
		pSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].setAnimationId(8);
		pSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER].setIsPlaying(false);
		pParent.ppGraphicsLayer[7].add(pSprite3D[SPRITE_ID_ROULETTE_ICON_CENTER]);
		
		pSprite3D[SPRITE_ID_ROULETTE_ICON_L1].setAnimationId(8);
		pSprite3D[SPRITE_ID_ROULETTE_ICON_L1].setIsPlaying(false);
		pParent.ppGraphicsLayer[6].add(pSprite3D[SPRITE_ID_ROULETTE_ICON_L1]);
		
		pSprite3D[SPRITE_ID_ROULETTE_ICON_L2].setAnimationId(8);
		pSprite3D[SPRITE_ID_ROULETTE_ICON_L2].setIsPlaying(false);
		pParent.ppGraphicsLayer[5].add(pSprite3D[SPRITE_ID_ROULETTE_ICON_L2]);
		
		pSprite3D[SPRITE_ID_ROULETTE_ICON_R1].setAnimationId(8);
		pSprite3D[SPRITE_ID_ROULETTE_ICON_R1].setIsPlaying(false);
		pParent.ppGraphicsLayer[8].add(pSprite3D[SPRITE_ID_ROULETTE_ICON_R1]);
		
		pSprite3D[SPRITE_ID_ROULETTE_ICON_R2].setAnimationId(8);
		pSprite3D[SPRITE_ID_ROULETTE_ICON_R2].setIsPlaying(false);
		pParent.ppGraphicsLayer[9].add(pSprite3D[SPRITE_ID_ROULETTE_ICON_R2]);
		
		pSprite3D[SPRITE_ID_ROULETTE_ICON_L0].setAnimationId(8);
		pSprite3D[SPRITE_ID_ROULETTE_ICON_L0].setIsPlaying(false);
		pSprite3D[SPRITE_ID_ROULETTE_ICON_L0].setIsVisible(false);
		pParent.ppGraphicsLayer[4].add(pSprite3D[SPRITE_ID_ROULETTE_ICON_L0]);
		
		pSprite3D[SPRITE_ID_ROULETTE_RULE_PANEL].setAnimationId(9);
		pSprite3D[SPRITE_ID_ROULETTE_RULE_PANEL].setIsPlaying(false);
		pParent.ppGraphicsLayer[10].add(pSprite3D[SPRITE_ID_ROULETTE_RULE_PANEL]);
		
	}
	
	//ルーレットキャラ顔名前変更
	public void setRoulettCharaName(int iCharaId) {
		
		pSprite3D[SPRITE_ID_ROULETT_CHARA_NAME].setFrameCount(iCharaId);
	}
	
	//ルーレットアイコン変更(オフセット)
	public void setRuleIcon(int iIconPos, int iRuleId) {
		// iIconPos is relative to the center slot 4, so -3 to 2 reach L0, L2, L1, center, R1 and
		// R2. For example, -1 selects slot 3, which is L1.
		pSprite3D[iIconPos + SPRITE_ID_ROULETTE_ICON_CENTER].setFrameCount(iRuleId);
	}

	//ルーレットルール決定パネル変更(オフセット)
	public void setRulePanel(int iRuleId) {
		pSprite3D[SPRITE_ID_ROULETTE_RULE_PANEL].setFrameCount(iRuleId);
	}
	
	//アイコンの位置設定
	public void setIconPosition(GRMenu3d pParent, int iIconId, int iOffsetX, int iOffsetY,
								int iScaleX, int iScaleY) {
		// iIconId 0 to 5 reaches one icon through both layer iIconId + 4 and sprite iIconId + 1.
		// For example, iIconId 3 moves layer 7 and scales slot 4, the center icon.
		pParent.ppGraphicsLayer[iIconId + 4].setOffset(iOffsetX, iOffsetY);
		pSprite3D[iIconId + 1].setScaleXY(iScaleX, iScaleY);
	}
	
	//ルール決定パネルのテキスト位置を取得
	public void getRuleTextPosition(TinyRectangle pTinyRectangle) {
		// The rectangle is filled from animation 10 of the panel sprite's animation set, not from
		// the panel's own animation 9.
		byte[] pAnimationData = pSprite3D[SPRITE_ID_ROULETTE_RULE_PANEL].getAnimationSet().getAnimationData(10);
		ROSprite3D.sSetRectangleTextPosition(pTinyRectangle, pAnimationData, 0);
	}
	
	
	//★試したいルール選択画面初期化
	private void initializeRuleSelect(GRMenu3d pParent) {
		// Both panels use animation 13 while the game work reports a new ranking entry, otherwise
		// 11. setRuleSelectPanel or setRuleSelectPanelForNewRanking then choose their frames.
		int animationId = ( SVar.pGameWork.nrGetIsNewRankingIn() )
							? 13
							: 11;
		
		pXGRMenu3dFunction.resetSpriteAll();
		
		pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_1].setAnimationId(animationId);
		pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_1].setIsPlaying(false);
		pParent.ppGraphicsLayer[6].add(pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_1]);
		
		pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_2].setAnimationId(animationId);
		pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_2].setIsPlaying(false);
		pParent.ppGraphicsLayer[7].add(pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_2]);
	}
	
	
	//試したいルール選択画面内容変更
	public void setRuleSelectPanel(int iRuleId, int iOldRuleId) {
		//下位16ビットだけを使う
		iRuleId    = 0xffff & iRuleId;
		iOldRuleId = 0xffff & iOldRuleId;
		
		//範囲外は12にする
		iRuleId    = (( iRuleId < 0 )    || ( 11 < iRuleId ))    ? 12 : iRuleId;
		iOldRuleId = (( iOldRuleId < 0 ) || ( 11 < iOldRuleId )) ? 12 : iOldRuleId;
		
		// After masking, both ids lie in 0 to 65535, so any value above 11 shows frame 12. For
		// example, -1 becomes 65535 and then 12, while 0x10005 becomes 5. Slot 0 shows the new
		// rule and slot 1 the old one.
		pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_1].setFrameCount(iRuleId);
		pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_2].setFrameCount(iOldRuleId);
		
	}

	//試したいルール選択画面内容変更(ニューランキング用)
	public void setRuleSelectPanelForNewRanking(int nrEventMode) {
		// Event mode 1 maps to frame 0, and both panels show the same frame.
		int frameCount =  nrEventMode - 1;
		pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_1].setFrameCount(frameCount);
		pSprite3D[SPRITE_ID_RULE_SELECT_PANEL_2].setFrameCount(frameCount);
		
	}
	
	//★総合順位画面の初期化
	private void initializeTotalRank(GRMenu3d pParent) {

		pXGRMenu3dFunction.resetSpriteAll();
	
		// The character selected at index 0 appears twice, as picture and as name, on layers 23
		// and 24.
		pSprite3D[SPRITE_ID_TOTAL_RANK_CHARA].setAnimationId(0);
		pSprite3D[SPRITE_ID_TOTAL_RANK_CHARA].setIsPlaying(false);
		pSprite3D[SPRITE_ID_TOTAL_RANK_CHARA].setFrameCount(SVar.pGameWork.getISelectedCharacterId(0));
		pParent.ppGraphicsLayer[23].add(pSprite3D[SPRITE_ID_TOTAL_RANK_CHARA]);
		
		pSprite3D[SPRITE_ID_TOTAL_RANK_CHARA_NAME].setAnimationId(2);
		pSprite3D[SPRITE_ID_TOTAL_RANK_CHARA_NAME].setIsPlaying(false);
		pSprite3D[SPRITE_ID_TOTAL_RANK_CHARA_NAME].setFrameCount(SVar.pGameWork.getISelectedCharacterId(0));
		pParent.ppGraphicsLayer[24].add(pSprite3D[SPRITE_ID_TOTAL_RANK_CHARA_NAME]);
			
		// Slots 2 to 8 take the seven entries of the VS character table on layers 16 to 22.
		// Together with the two slots above, this fills all nine plain sprites.
		for(int i=0;i<7;i++){
			pSprite3D[SPRITE_ID_TOTAL_RANK_BAR_CHARA+i].setAnimationId(0);
			pSprite3D[SPRITE_ID_TOTAL_RANK_BAR_CHARA+i].setIsPlaying(false);
			pSprite3D[SPRITE_ID_TOTAL_RANK_BAR_CHARA+i].setFrameCount(SVar.pKatinukiInfo.getVsCharacterTable()[i]);
			pParent.ppGraphicsLayer[16+i].add(pSprite3D[SPRITE_ID_TOTAL_RANK_BAR_CHARA+i]);
		}
		
		// Only the first bar character, slot 2, stays visible. setIsVisibleChara reveals the
		// others round by round.
		for(int i=1;i<7;i++){
			pSprite3D[SPRITE_ID_TOTAL_RANK_BAR_CHARA+i].setIsVisible(false);
		}
		
	}
	//順位表示キャラクター表示フラグ
	public void setIsVisibleChara(int iRound, boolean bVisible) {
		// iRound 0 to 6 maps to slots 2 to 8, so round 3 toggles slot 5.
		pSprite3D[SPRITE_ID_TOTAL_RANK_BAR_CHARA + iRound].setIsVisible(bVisible);
	}
	
	//VS順位表示画面初期化
	private void initializeVSResult(GRMenu3d pParent, int iCharaId) {
		// initialize passes iType in as iCharaId. It becomes the frame of slot 1, shown with
		// animation 3 on layer 1.
		pXGRMenu3dFunction.resetSpriteAll();

		pSprite3D[1].setAnimationId(3);
		pSprite3D[1].setIsPlaying(false);
		pSprite3D[1].setFrameCount(iCharaId);
		pParent.ppGraphicsLayer[1].add(pSprite3D[1]);
	}
	
	//ルールエディット画面初期化
	private void initializeRuleEdit(GRMenu3d pParent) {
		pXGRMenu3dFunction.resetSpriteAll();
		
		pSprite3D[0].setAnimationId(4);
		pSprite3D[0].setIsPlaying(false);
		pParent.ppGraphicsLayer[9].add(pSprite3D[0]);
	}
	
	public void actRuleEdit() {
		int iCharaId = SVar.pRuleEdit.getCharacterIdAtSelectedBgm();
		// Character id 25 hides the sprite and leaves its frame unchanged. Any other id shows the
		// sprite with that frame.
		if(iCharaId == 25) {
			pSprite3D[0].setIsVisible(false);
		}
		else {
			pSprite3D[0].setIsVisible(true);
			pSprite3D[0].setFrameCount(iCharaId);
		}
	}
}
