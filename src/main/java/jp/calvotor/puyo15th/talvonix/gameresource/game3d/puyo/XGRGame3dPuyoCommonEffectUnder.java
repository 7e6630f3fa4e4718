/*
 * Builds, once, every sprite, effect and motion drawn on the parent's layers 20 and 22, and reuses
 * them across games. initialize clears both layers and, by mode and rule, sets up win-point marks,
 * beat-count motions, fever gauges or the question window. The game flow then starts an animation
 * with a start, create, enter or delete method and polls the matching check method until it
 * returns true. Pooled objects are looked up by fixed slot ids, and every method after initialize
 * assumes the matching initialize branch has already run.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyo.nazopuyo.PuyoTaskData;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DFeverGauge;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DMotionPuyoEffectTokoTaiBeatCount;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffect;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRGame3dPuyoCommonEffectUnder {
	
	/**
	 * Subtracted from the task's target value to get the frame of the number text, e.g. a chain
	 * target of 4 minus 2 gives frame 2.
	 */
	private static final int MIN_ANIMATION_FRAME_OF_CHAIN = 2;
	private static final int MIN_ANIMATION_FRAME_OF_COLORS = 2;
	private static final int MIN_ANIMATION_FRAME_OF_CHAIN_JUST = 2;
	private static final int MIN_ANIMATION_FRAME_OF_ERASE = 5;
	
	/**
	 * Draw priorities passed to setPriority, one per kind of piece.
	 */
	private static final int PRIORITY_WIN_POINT_FRAME = 8;
	private static final int PRIORITY_WIN_POINT = 12;
	private static final int PRIORITY_BEAT_COUNT_APPEAR = 28;
	private static final int PRIORITY_BEAT_COUNT_EFFECT = 20;
	
	//消しものに利用するEffectId
	private static final int EFFECT_SPRITE_ID_NAZO_QUESTION_FRAME = 0;
	private static final int EFFECT_SPRITE_ID_NAZO_FIRE_EFFECT = 1;
	private static final int EFFECT_SPRITE_ID_NAZO_FIRE_HIT_EFFECT = 2;
	private static final int EFFECT_SPRITE_NUM = 3;
	
	private static final int PRIORITY_NAZO_QUESTION_FRAME = 16;
	private static final int PRIORITY_NAZO_FIRE_EFFECT = 14;
	private static final int PRIORITY_NAZO_FIRE_HIT_EFFECT = 15;
	
	//???をあらわすTextModelの数
	private static final int NAZO_QUESTION_TEXT_NUM = 2;
	private static final int SPRITE_ID_NAZO_QUESTION_TEXT00 = 5;
	private static final int PRIORITY_NAZO_QUESTION_TEXT = 20;
	
	private static final int MOTION_ID_NAZO_QUESTION_TEXT = 0;
	private static final int MOTION_NUM = 1;
	
	/**
	 * Child-sprite capacity for each ROSprite3DMotion, indexed by motion id; it needs one entry
	 * for each of the MOTION_NUM motions.
	 */
	private static int[] piMOTION_SIZE_TABLE = new int[] {
		NAZO_QUESTION_TEXT_NUM,
	};
	
	
	//勝ち点をあらわすSpriteの数
	private static final int SPRITE_ID_WIN_POINT_FRAME = 0;
	/**
	 * Win-point slots follow the frame slot, two per player: id = 1 + player * 2 + point, giving
	 * ids 1 to 4.
	 */
	private static final int SPRITE_ID_WIN_POINT_1P_1 = SPRITE_ID_WIN_POINT_FRAME + 1;
	
	
	private static final int SPRITE_BEAT_COUNT_IN_GAME_ID_APPEAR = 0;
	private static final int SPRITE_BEAT_COUNT_IN_GAME_ID_DISAPPEAR = SPRITE_BEAT_COUNT_IN_GAME_ID_APPEAR + 1;
	private static final int SPRITE_BEAT_COUNT_IN_GAME_NUM = SPRITE_BEAT_COUNT_IN_GAME_ID_DISAPPEAR + 1;
	
	
	/**
	 * Worked: 0 + 4 + (2 - 1) + 2 = 7 slots, with 0 for the frame, 1 to 4 for win points, and 5
	 * and 6 for the two question texts.
	 */
	private static final int SPRITE_NUM = SPRITE_ID_WIN_POINT_FRAME + 2 * 2 + (SPRITE_BEAT_COUNT_IN_GAME_NUM - 1) + 2;//+2は消しものの???用
	
	private ROSprite3D[] ppSprite = new ROSprite3D[SPRITE_NUM];
	private ROSprite3DPuyoEffect pSpriteBeatCountEffect;
	private ROSprite3DMotionPuyoEffectTokoTaiBeatCount[] ppMotionBeatCountInGame;
	private ROSprite3DMotionPuyoEffectTokoTaiBeatCount pMotionBeatCountInResult;
	private ROSprite3DFeverGauge[] ppSpriteFeverGauge;
	private ROSprite3DPuyoEffect[] ppSpriteEffect;
	
	//消しものWindow用クラス
	private ROSprite3DMotion[] ppMotion;
	
	/**
	 * Every pooled object is allocated here once; later methods reset them with clean instead of
	 * allocating new ones.
	 */
	public XGRGame3dPuyoCommonEffectUnder() {
		
		for(int i = 0; i < ppSprite.length; i++) {
			ppSprite[i] = new ROSprite3D();
		}
		
		//BeatCountの楕円と文字がくっついたエフェクト
		pSpriteBeatCountEffect = new ROSprite3DPuyoEffect();
		// Slot 0 shows the new beat count and slot 1 the previous one while it leaves (see
		// startAppearBeatCount).
		ppMotionBeatCountInGame = new ROSprite3DMotionPuyoEffectTokoTaiBeatCount[2];
		{
			for(int i = 0; i < 2; i++) {
				ppMotionBeatCountInGame[i] = new ROSprite3DMotionPuyoEffectTokoTaiBeatCount();
			}
		}
		
		//リザルトで利用するBeatCount
		pMotionBeatCountInResult = new ROSprite3DMotionPuyoEffectTokoTaiBeatCount();
		
		//フィーバーゲージ
		ppSpriteFeverGauge = new ROSprite3DFeverGauge[2];
		{
			for(int i = 0; i < ppSpriteFeverGauge.length; i++) {
				ppSpriteFeverGauge[i] = new ROSprite3DFeverGauge();
			}
		}
		
		//消しもののエフェクト
		ppSpriteEffect = new ROSprite3DPuyoEffect[EFFECT_SPRITE_NUM];
		{
			for(int i = 0; i < EFFECT_SPRITE_NUM; i++) {
				ppSpriteEffect[i] = new ROSprite3DPuyoEffect();
			}
		}
		
		// Each motion is sized from piMOTION_SIZE_TABLE, so the question-text motion can hold its
		// two text sprites.
		ppMotion = new ROSprite3DMotion[MOTION_NUM];
		{
			for(int i = 0; i < MOTION_NUM; ++i) {
				ppMotion[i] = new ROSprite3DMotion(piMOTION_SIZE_TABLE[i]);
			}
		}
		
	}

	/**
	 * Layer 20 holds every in-game piece built by this class.
	 */
	private GraphicsLayer getLayerCommonEffectUnder(GRGame3dPuyo pParent) {
		return pParent.ppGraphicsLayer[20];
	}
	
	/**
	 * Layer 22 holds only the result beat-count motion.
	 */
	private GraphicsLayer getLayerCommonEffectResultBeatCount(GRGame3dPuyo pParent) {
		return pParent.ppGraphicsLayer[22];
	}
	
	/**
	 * Passing true resets the sprite before it is set up again, and false keeps its current state
	 * for polling; iSpriteId must be between 0 and 6.
	 */
	private ROSprite3D getSprite(int iSpriteId, boolean bNeedClean) {
		if(bNeedClean) {
			ppSprite[iSpriteId].clean();
		}
		return ppSprite[iSpriteId];
	}
	
	/**
	 * Example: player 1, point 0 gives 1 + 2 + 0 = slot 3.
	 */
	private int getSpriteIdWinPoint(int iPlayerId, int iWinPoint) {
		return SPRITE_ID_WIN_POINT_1P_1 + 
			iPlayerId * 2 + 
			iWinPoint;
	}
	
	private ROSprite3DPuyoEffect getSpriteEffect(int iSpriteEffectId, boolean bNeedClean) {
		if(bNeedClean) {
			ppSpriteEffect[iSpriteEffectId].clean();
		}
		return ppSpriteEffect[iSpriteEffectId];
	}
	
	private ROSprite3DMotion getMotion(int iMotionId, boolean bNeedClean) {
		if(bNeedClean) {
			ppMotion[iMotionId].clean();
		}
		return ppMotion[iMotionId];
	}

	/**
	 * Both layers are cleared first, so nothing from a previous game stays drawn. Mode and rule
	 * are tested on their own, so one call can set up a mode piece and a rule piece together.
	 */
	public void initialize(GRGame3dPuyo pParent, int iMode, int iRule, int iWinPoint1P, int iWinPoint2P) {
		
		boolean bPlayerIsAI = true;
		
		GraphicsLayer pLayer = getLayerCommonEffectUnder(pParent);
		pLayer.initialize();
		
		GraphicsLayer pLayerTokoTaiBeatCount = getLayerCommonEffectResultBeatCount(pParent);
		pLayerTokoTaiBeatCount.initialize();
		
		if(iMode == 5) {
			
			initializeFreeVs(pParent, pLayer, iWinPoint1P, iWinPoint2P);
			
		} else if(iMode == 1) {
			
			initializeTokoTai(pParent, pLayer, pLayerTokoTaiBeatCount);
			
		}
		
		if((iRule == 2) || (iRule == 7)
			 || (iRule == 6)) {
			initializeFever(pParent, pLayer);
		} else if(iRule == 10) {
			// Rule 10 in mode 4 uses the non-versus window animations (336, 339, 338); every other
			// mode uses the versus set.
			if(iMode == 4) {
				bPlayerIsAI = false;
			}
			initializeNazo(pParent, pLayer, bPlayerIsAI);
		}
		
	}

//FREEVSでの勝ち点の表示
	private void initializeFreeVs(GRGame3dPuyo pParent, GraphicsLayer pLayer
		, int iWinPoint1P, int iWinPoint2P) {
		
		//フレームはフレームのアニメーションにあわせてスタート
		ROSprite3D pSprite = getSprite(SPRITE_ID_WIN_POINT_FRAME, true);
		{
			pSprite.setAnimationSet(pParent.pAnimationSet);
			pSprite.setAnimationId(151);
			pSprite.setPriority(PRIORITY_WIN_POINT_FRAME);
			// The frame stays on animation 151 without playing.
			pSprite.setIsPlaying(false);
			pSprite.setIsVisible(true);
		}
		pLayer.add(pSprite);
		
		//勝ち点の位置を取得
		byte[] pbAnimationData = pParent.pAnimationSet.getAnimationData(
			152
		);
		
		// Frame index player * 2 + point into animation 152's data gives each mark's position, in
		// the same order as the slot ids. Marks below a player's current win count show still
		// animation 153 and are added to the layer. Others are hidden and not added, so
		// freeVsStartAddWinPoint adds them later.
		for(int iPlayerId = 0; iPlayerId < 2; iPlayerId++) {
			for(int iWinPoint = 0; iWinPoint < 2; iWinPoint++) {
				int iSpriteId = getSpriteIdWinPoint(iPlayerId, iWinPoint);
				pSprite = getSprite(iSpriteId, true);
				{
					pSprite.setAnimationSet(pParent.pAnimationSet);
					int iFrameCount = iPlayerId * 2 + iWinPoint;
					ROSprite3D.sSetSpritePosition(pSprite, pbAnimationData, iFrameCount);
					pSprite.setPriority(PRIORITY_WIN_POINT);
					// Example: iWinPoint1P = 1 shows player 0's point 0 and hides point 1; counts
					// of 2 or more show both.
					if(iPlayerId == 0 && iWinPoint < iWinPoint1P) {
						pSprite.setAnimationId(
							153
						);
						pSprite.setIsPlaying(false);
						pSprite.setIsVisible(true);
						pLayer.add(pSprite);
					} else if(iPlayerId == 1 && iWinPoint < iWinPoint2P) {
						pSprite.setAnimationId(
							153
						);
						pSprite.setIsPlaying(false);
						pSprite.setIsVisible(true);
						pLayer.add(pSprite);
					} else {
						pSprite.setIsVisible(false);
					}
				}
			}
		}
		
	}
	
	/**
	 * The slot is not cleaned, so the position set in initializeFreeVs is kept. The getIsExist
	 * check stops a mark that was already shown at initialize from being added twice.
	 */
	public void freeVsStartAddWinPoint(GRGame3dPuyo pParent, int iPlayerId, int iWinPoint) {
		
		GraphicsLayer pLayer = getLayerCommonEffectUnder(pParent);
		
		ROSprite3D pSprite = getSprite(getSpriteIdWinPoint(iPlayerId, iWinPoint), false);
		{
			pSprite.setAnimationId(154);
			pSprite.setIsPlaying(true);
			pSprite.setIsVisible(true);
		}
		if(!pLayer.getIsExist(pSprite)) {
			pLayer.add(pSprite);
		}
		
	}
	
	/**
	 * Returns false at the first visible mark still playing 154. Marks that finished before it
	 * have already been switched to still 153. The method returns true once no visible mark is
	 * still playing 154.
	 */
	public boolean freeVsCheckFinishedAddWinPoint() {
		
		for(int iPlayerId = 0; iPlayerId < 2; iPlayerId++) {
			for(int iWinPoint = 0; iWinPoint < 2; iWinPoint++) {
				ROSprite3D pSprite = getSprite(getSpriteIdWinPoint(iPlayerId, iWinPoint), false);
				if(pSprite.getIsVisible()) {
					if(pSprite.getAnimationId() == 154) {
						if(!pSprite.getIsFinished()) {
							return false;
						} else {//終わったら通常のアニメーションへ
							pSprite.setAnimationId(153);
							pSprite.setIsPlaying(false);
						}
					}
				}
			}
		}
		return true;
		
	}
	
//トコタイのBeatCount
	
	private void initializeTokoTai(GRGame3dPuyo pParent, GraphicsLayer pLayerCommonUnder, GraphicsLayer pLayerResultBeatCount) {
		
		// The two in-game motions get distinct priorities, 28 and 29, and are drawn together on
		// layer 20.
		for(int i = 0; i < ppMotionBeatCountInGame.length; i++) {
			
			ppMotionBeatCountInGame[i].initializeGame(pParent.pAnimationSet);
			ppMotionBeatCountInGame[i].setPriority(i + PRIORITY_BEAT_COUNT_APPEAR);
			pLayerCommonUnder.add(ppMotionBeatCountInGame[i]);
			
		}
		
		//BeatCountの横に表示されるμ・Σのエフェクト
		{
			// Added hidden and not playing; startAppearBeatCount sets it going.
			pSpriteBeatCountEffect.setAnimationSet(pParent.pAnimationSet);
			pSpriteBeatCountEffect.setAnimationId(158);
			pSpriteBeatCountEffect.setPriority(PRIORITY_BEAT_COUNT_EFFECT);
			pSpriteBeatCountEffect.setIsPlaying(false);
			pSpriteBeatCountEffect.setIsVisible(false);
			
			pLayerCommonUnder.add(pSpriteBeatCountEffect);
		}
		
		// The result motion is kept apart on layer 22 because it uses different animations from
		// the in-game ones.
		pMotionBeatCountInResult.initializeResult(pParent.pAnimationSet);
		{
			pMotionBeatCountInResult.setPriority(PRIORITY_BEAT_COUNT_APPEAR);
		}
		pLayerResultBeatCount.add(pMotionBeatCountInResult);
		
	}
	
	/**
	 * Type 0 is the in-game display. A count of 1 resets both slots and shows only the new value.
	 * A count above 1 shows the new value in slot 0 while slot 1 plays the previous value leaving.
	 * A count of 0 or less only resets effect 158. Any other type hides the effect, resets both
	 * in-game slots and shows the count in the result motion.
	 */
	public void startAppearBeatCount(GRGame3dPuyo pParent, int iTypeTokoTaiBeatCount, int iBeatCount, int iBeatCountPrevious) {
		if(iTypeTokoTaiBeatCount == 0) {
			
			pSpriteBeatCountEffect.setAnimationId(158);
			pSpriteBeatCountEffect.setAutoPlayMode(2, false);
			
			if(iBeatCount == 1) {
				ppMotionBeatCountInGame[0].initializeGame(pParent.pAnimationSet);
				{
					ppMotionBeatCountInGame[0].setBeatCount(iBeatCount);
					ppMotionBeatCountInGame[0].startAppear();
				}
				ppMotionBeatCountInGame[1].initializeGame(pParent.pAnimationSet);
				
			} else if(iBeatCount > 1) {
				{
					ppMotionBeatCountInGame[0].setBeatCount(iBeatCount);
					ppMotionBeatCountInGame[0].startAppear();
				}
				{
					ppMotionBeatCountInGame[1].setBeatCount(iBeatCountPrevious);
					ppMotionBeatCountInGame[1].startDisAppear();
				}
			}
			
		} else {
			
			pSpriteBeatCountEffect.setIsPlaying(false);
			pSpriteBeatCountEffect.setIsVisible(false);
			
			ppMotionBeatCountInGame[0].initializeGame(pParent.pAnimationSet);
			ppMotionBeatCountInGame[1].initializeGame(pParent.pAnimationSet);
			
			//インゲームとリザルト用のMotionが違うので
			pMotionBeatCountInResult.initializeResult(pParent.pAnimationSet);
			pMotionBeatCountInResult.setBeatCount(iBeatCount);
			pMotionBeatCountInResult.startAppear();
			
		}
	}
	
	/**
	 * Only slot 0 is checked; slot 1's leaving animation is not waited for.
	 */
	public boolean checkFinishAppearBeatCountInGame() {
		return ppMotionBeatCountInGame[0].checkFinishAppear();
	}
	
	public boolean checkFinishAppearBeatCountInResult() {
		return pMotionBeatCountInResult.checkFinishAppear();
	}
	
	
	/**
	 * Gauges are built and added only for enabled players, each starting in the not-entered state
	 * at that player's iGaugeStart.
	 */
	private void initializeFever(GRGame3dPuyo pParent, GraphicsLayer pLayer) {
		
		for(int iPlayerId = 0; iPlayerId < 2; iPlayerId++) {
			if(SVar.pGameWork.getIsEnablePlayer(iPlayerId)) {
				ppSpriteFeverGauge[iPlayerId].initializeFeverGauge(iPlayerId, pParent.pAnimationSet);
				pLayer.add(ppSpriteFeverGauge[iPlayerId]);
				changeFeverGaugeState(iPlayerId, false, SVar.pPlayerData[iPlayerId].pFeverRuleData.iGaugeStart);
			}
		}
	}
	
	/**
	 * Maps the flag to state 1 when entering and 0 otherwise; iPlayerId must be 0 or 1.
	 */
	public void changeFeverGaugeState(int iPlayerId, boolean bIsEnter, int iGaugeStart) {
		ppSpriteFeverGauge[iPlayerId].changeFeverGaugeState(
			(bIsEnter == true) ? 1 : 0
			, iGaugeStart
		);
	}
	
	/**
	 * Every piece is added hidden and not playing. The window frame, a text motion holding two
	 * number sprites, and the flying-fire effect are always set up. The hit effect is set up and
	 * added only when bIsVs is true.
	 */
	private void initializeNazo(GRGame3dPuyo pParent, GraphicsLayer pLayer, boolean bIsVs) {
		//windowのアニメーション
		ROSprite3DPuyoEffect pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_QUESTION_FRAME, true);
		{
			// The frame gets auto-play mode 0 here; checkFinishedOpenWindowAnimation later waits
			// for it to finish.
			pSpriteEffect.setAnimationSet(pParent.pAnimationSet);
			pSpriteEffect.setAnimationId(bIsVs ? 328 : 336);
			pSpriteEffect.setPriority(PRIORITY_NAZO_QUESTION_FRAME);
			pSpriteEffect.setAutoPlayMode(0, false);
			pSpriteEffect.setIsPlaying(false);
			pSpriteEffect.setIsVisible(false);//一旦false
		}
		pLayer.add(pSpriteEffect);
		
		// お題の数値で変わるテキスト
		{
			ROSprite3DMotion pMotion = getMotion(MOTION_ID_NAZO_QUESTION_TEXT, true);
			{
				pMotion.setAnimationSet(pParent.pAnimationSet);
				pMotion.setAnimationId(bIsVs ? 334 : 339);
				pMotion.setPriority(PRIORITY_NAZO_QUESTION_TEXT);
				pMotion.setIsPlaying(false);
				pMotion.setIsVisible(false);//一旦false
			}
			pLayer.add(pMotion);
			
			// Inside the hidden motion, the first text is visible and the second is hidden;
			// checkFinishedOpenWindowAnimation reveals the motion and picks what each text shows.
			ROSprite3D pSpriteText00 = getSprite(SPRITE_ID_NAZO_QUESTION_TEXT00, true);
			{
				pSpriteText00.setAnimationSet(pParent.pAnimationSet);
				pSpriteText00.setAnimationId(355);
				pSpriteText00.setIsPlaying(false);
				pSpriteText00.setIsVisible(true);
			}
			
			pMotion.add(pSpriteText00);
			
			ROSprite3D pSpriteText01 = getSprite(SPRITE_ID_NAZO_QUESTION_TEXT00 + 1, true);
			{
				pSpriteText01.setAnimationSet(pParent.pAnimationSet);
				pSpriteText01.setAnimationId(360);
				pSpriteText01.setIsPlaying(false);
				pSpriteText01.setIsVisible(false);
			}
			pMotion.add(pSpriteText01);
			
		}
		
		
		//消しものの火炎が飛ぶエフェクト
		pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_FIRE_EFFECT, true);
		{
			pSpriteEffect.setAnimationSet(pParent.pAnimationSet);
			pSpriteEffect.setAnimationId(bIsVs ? 330 : 338);
			pSpriteEffect.setPriority(PRIORITY_NAZO_FIRE_EFFECT);
			pSpriteEffect.setIsPlaying(false);
			pSpriteEffect.setIsVisible(false);
			
		}
		pLayer.add(pSpriteEffect);
		
		//相手に飛んで着弾した時のエフェクト
		if(bIsVs) {
			pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_FIRE_HIT_EFFECT, true);
			{
				pSpriteEffect.setAnimationSet(pParent.pAnimationSet);
				pSpriteEffect.setAnimationId(331);
				pSpriteEffect.setPriority(PRIORITY_NAZO_FIRE_HIT_EFFECT);
				pSpriteEffect.setIsPlaying(false);
				pSpriteEffect.setIsVisible(false);
			}
			pLayer.add(pSpriteEffect);
		}
		
		
	}
	
	//勝利演出に進んだ場合
	public void enterTaskWin(GRGame3dPuyo pParent, boolean bIsVs) {
		
		// Selects the same frame animation as initializeNazo again, now with auto-play mode 1;
		// visibility is not changed.
		ROSprite3DPuyoEffect pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_QUESTION_FRAME, false);
		pSpriteEffect.setAnimationId(bIsVs ? 328 : 336);
		pSpriteEffect.setAutoPlayMode(1, false);
		
	}
	
	//お題の数値のテキストをせりあげるアニメーションの終了を調べる
	public boolean checkFinishedOpenWindowAnimation() {
		
		// Works in two phases. While the text motion is hidden, it returns false until the frame
		// effect finishes. On the call where the frame has finished, it shows the motion, sets up
		// the text from the current task and returns true at once. After that it returns true
		// without changing anything.
		boolean bIsFinished = true;
		
		ROSprite3DMotion pMotion = getMotion(MOTION_ID_NAZO_QUESTION_TEXT, false);
		
		if(pMotion.getIsVisible() == false) {//アニメーション開始前
			ROSprite3DPuyoEffect pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_QUESTION_FRAME, false);
			if(pSpriteEffect.getIsFinished() == false) {
				bIsFinished = false;
			} else {//アニメーション終了
				//アニメーション開始
				pMotion.setIsVisible(true);
				
				// Fetched without clean, so the sprites keep the animation set and layout from
				// initializeNazo.
				ROSprite3D pSpriteText00 = getSprite(SPRITE_ID_NAZO_QUESTION_TEXT00, false);
				ROSprite3D pSpriteText01 = getSprite(SPRITE_ID_NAZO_QUESTION_TEXT00+1, false);
				pSpriteText01.setIsVisible(false);
				
				PuyoTaskData pData = SVar.pClPuyoTaskMode.getTaskData();
				
				// Task type picks the text animation and work(0) minus that type's minimum picks
				// the number frame, e.g. a type 2 target of 7 minus 5 gives frame 2. Type 4 uses
				// work(1) directly and also shows the second text with work(0). Type 5 sets no
				// frame.
				int iFrameCount = 0;
				switch(pData.getType()) {
				case 0:
					{
						pSpriteText00.setAnimationId(356);
						iFrameCount = pData.getWork(0) - MIN_ANIMATION_FRAME_OF_CHAIN;
						pSpriteText00.setFrameCount(iFrameCount);
					}
					break;
				case 1:
					{
						pSpriteText00.setAnimationId(355);
						iFrameCount = pData.getWork(0) - MIN_ANIMATION_FRAME_OF_COLORS;
						pSpriteText00.setFrameCount(iFrameCount);
					}
					break;
				case 2:
					{
						pSpriteText00.setAnimationId(358);
						iFrameCount = pData.getWork(0) - MIN_ANIMATION_FRAME_OF_ERASE;
						pSpriteText00.setFrameCount(iFrameCount);
					}
					break;
				case 3:
					{
						pSpriteText00.setAnimationId(357);
						iFrameCount = pData.getWork(0) - MIN_ANIMATION_FRAME_OF_CHAIN_JUST;
						pSpriteText00.setFrameCount(iFrameCount);
					}
					break;
				case 4:
					{
						pSpriteText00.setAnimationId(359);
						iFrameCount = pData.getWork(1);
						pSpriteText00.setFrameCount(iFrameCount);
						pSpriteText01.setIsVisible(true);
						pSpriteText01.setFrameCount(pData.getWork(0));
					}
					break;
				case 5:
					{
						pSpriteText00.setAnimationId(361);
					}
					break;
				}
				
			}
		}
		
		return bIsFinished;
		
	}
	
	/**
	 * Acts only after the window text is shown and only for task type 4, updating the second
	 * number to iNeedNums.
	 */
	public void changeNumsNazoQuestionForTokoNazo(int iNeedNums) {
		ROSprite3DMotion pMotion = getMotion(MOTION_ID_NAZO_QUESTION_TEXT, false);
		if(pMotion.getIsVisible() == true) {//アニメーション終了
			PuyoTaskData pTask = SVar.pClPuyoTaskMode.getTaskData();
			if(pTask.getType() == 4) {
				ROSprite3D pSpriteText01 = getSprite(SPRITE_ID_NAZO_QUESTION_TEXT00+1, false);
				pSpriteText01.setFrameCount(iNeedNums);
			}
		}
	}
	
	public void deleteNazoWindow(boolean bIsVs) {
		//メッセージフレームをフレームアウトさせる
		ROSprite3DMotion pMotion = getMotion(MOTION_ID_NAZO_QUESTION_TEXT, false);
		// The text hides at once, while the frame below plays its exit animation, 329 or 337, and
		// only if the frame is visible.
		if(pMotion.getIsVisible() == true) {//退場アニメーション開始
			pMotion.setIsVisible(false);
		}
		
		ROSprite3DPuyoEffect pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_QUESTION_FRAME, false);
		if(pSpriteEffect.getIsVisible()) {
			pSpriteEffect.setAnimationId(bIsVs ? 329 : 337);
			pSpriteEffect.setAutoPlayMode(2, false);
		}
	}
	
	public boolean checkFinishedDeleteNazoWindow() {
		ROSprite3DPuyoEffect pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_QUESTION_FRAME, false);
		// Only animation 329 is waited on; any other current id, including 337, or a hidden frame,
		// counts as finished at once.
		return pSpriteEffect.getAnimationId() != 329 || 
		 pSpriteEffect.getIsFinished() == true || pSpriteEffect.getIsVisible() == false;
	}
	
	/**
	 * The fire slot is cleaned before reuse. In versus play, player 0 gets 330 and any other id
	 * gets 332; otherwise 338.
	 */
	public void createNazoFireEffect(boolean bIsVs, int iClearPlayerId) {
		ROSprite3DPuyoEffect pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_FIRE_EFFECT, true);
		int iAnimationId;
		if(bIsVs) {
			if(iClearPlayerId == 0) {
				iAnimationId = 330;
			} else {
				iAnimationId = 332;
			}
		} else {
			iAnimationId = 338;
		}
		pSpriteEffect.setAnimationId(iAnimationId);
		pSpriteEffect.setAutoPlayMode(2, false);
	}
	
	//消しもの勝負時：飛ぶ火の玉が相手フィールドについたかどうかを返す
	public boolean checkFinishedNazoFireEffect() {
		
		// Read without clean so the running animation's finished flag is kept.
		ROSprite3DPuyoEffect pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_FIRE_EFFECT, false);
		return pSpriteEffect.getIsFinished();
		
	}
	
	/**
	 * Player 0 gets 331 and any other id gets 333; initializeNazo adds this slot to the layer only
	 * in versus play.
	 */
	public void createNazoFireHitEffect(int iClearPlayerId) {
		ROSprite3DPuyoEffect pSpriteEffect = getSpriteEffect(EFFECT_SPRITE_ID_NAZO_FIRE_HIT_EFFECT, true);
		pSpriteEffect.setAnimationId(iClearPlayerId == 0 ? 331 : 333);
		pSpriteEffect.setAutoPlayMode(2, false);
	}	
	
}
