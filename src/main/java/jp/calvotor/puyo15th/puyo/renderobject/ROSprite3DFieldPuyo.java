/*
 * Renders one field cell as a composite sprite made of a body sprite, a reach-mask overlay, an
 * effect overlay and a blink motion that wraps the body. initialize binds the cell's field data
 * and player data and resets every layer. Each play() call then rereads the cell's kind and state,
 * reassigns animation ids or frames only where they changed, and advances either the blink motion
 * or the body, plus the effect. draw() recomputes position, angle and scale from the field data
 * and copies them onto the layers before drawing them. The finish-check methods let callers poll
 * whether the vanish, landing or blink animations are done.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * The parent sprite supplies only visibility, position, rotation and scale; draw never calls the
 * parent's own draw, so only the child layers appear on screen.
 */
public class ROSprite3DFieldPuyo extends ROSprite3D {
	/**
	 * Body 8, reach mask 16, effect 24; the blink motion reuses the body priority.
	 */
	private static final int PRIORITY_BODY = 8;
	private static final int PRIORITY_REACH_MASK = 16;
	private static final int PRIORITY_EFFECT = 24;
	/**
	 * Period of the reach-mask pulse in draw: frame remainders 0..5 give 0, 1, 2, 3, 2, 1 overlay
	 * draws.
	 */
	private static final int REACH_CYCLE_FRAME = 6;
	/**
	 * The blink motion holds a single entry, the body sprite.
	 */
	private static final int LIST_SIZE_BLINK = 1;
	/**
	 * Bomb counts of 3 or more show still frame 9 minus count (count 5 gives frame 4); count 2 and
	 * counts 0..1 use separate played animations.
	 */
	private static final int BOMB_COUNT_NO_BLINK_MIN = 3;
	private static final int BOMB_COUNT_BLINK2 = 2;
	private static final int BOMB_COUNT_NO_BLINK_MAX = 9;
	
	private PlayerData pPlayerData;
	private FieldData pFieldData;
	private boolean bIsBig;
	
	private ROSprite3D pPuyoBody;
	private ROSprite3D pReachMask;
	private ROSprite3D pPuyoEffect;
	private ROSprite3DMotion pMotionBlink;
	
	/**
	 * Children are created once and reused through the clean helpers; initialize must run before
	 * play or draw, because the field data stays null until then.
	 */
	public ROSprite3DFieldPuyo() {
		super();
		pPuyoBody = new ROSprite3D();
		pReachMask = new ROSprite3D();
		pPuyoEffect = new ROSprite3D();
		pMotionBlink = new ROSprite3DMotion(LIST_SIZE_BLINK);
	}
	
	/**
	 * Every layer shares one animation set; each layer is reset hidden and stopped, then given its
	 * priority.
	 */
	public void initialize(AnimationSet pAnimationSet, PlayerData pPlayerData, FieldData pField, boolean bIsBig) {
		this.clean();

		this.pPlayerData = pPlayerData;
		this.pFieldData = pField;
		this.bIsBig = bIsBig;

		super.setAnimationSet(pAnimationSet);		
		pPuyoBody.setAnimationSet(pAnimationSet);		
		pReachMask.setAnimationSet(pAnimationSet);		
		pPuyoEffect.setAnimationSet(pAnimationSet);
		
		pMotionBlink.setAnimationSet(pAnimationSet);
		
		/** ぷよ本体 **/
		this.cleanBody(false, false);
		pPuyoBody.setPriority(PRIORITY_BODY);
		
		/** エフェクト **/
		this.cleanEffect(false, false);
		pPuyoEffect.setPriority(PRIORITY_EFFECT);
		
		/** リーチマスク **/
		this.cleanReachMask(false);
		pReachMask.setPriority(PRIORITY_REACH_MASK);
		pReachMask.setIsPlaying(false);

		/** 点滅 **/
		this.cleanMotionBlink(false);
		pMotionBlink.setPriority(PRIORITY_BODY);
	}
	
	/*
	 * アニメーションデータを更新する
	 */
	private void updateAnimationData() {
		boolean bIsClassic;
		int iPuyoKind;

		bIsClassic = pFieldData.getIsClassic();
		iPuyoKind = pFieldData.getMaskedKind();
		if(pFieldData == null || iPuyoKind == 0 || pFieldData.getState() == 7) {
			super.setIsVisible(false);
		}
		else {
			super.setIsVisible(true);
			
			// 【点滅】アニメーション
			if(pFieldData.getState() != 4 &&
					pMotionBlink.getIsVisible()) {
				// ※点滅アニメ中に状態が変化したら、点滅を抜ける
				this.cleanMotionBlink(false);
			}
			if((1 <= iPuyoKind && iPuyoKind <= 5) ||
					iPuyoKind == 6) {
				// 単なるぷよを更新
				this.updateAnimationDataSinglePuyo(iPuyoKind, bIsClassic);
			}
			else if(iPuyoKind == 8) {
				// かたいぷよ
				this.updateAnimationKataPuyo();
			}
			else if(9 <= iPuyoKind && iPuyoKind <= 13) {
				// こおりぷよ
				this.updateAnimationFreezePuyo();
			}
			else if(iPuyoKind == 14) {
				this.updateAnimationEtcPuyo();
			}
			else if(15 <= iPuyoKind && iPuyoKind <= 18) {
				this.updateAnimationBigOja(iPuyoKind);
			}
		}
	}
	
	/*
	 * 単なるぷよのアニメーションを更新
	 */
	private void updateAnimationDataSinglePuyo(int iKind, boolean bIsClassic) {
		int iAnim;
		int iState;
		int iPriority;

		// 状態決定
		iState = pFieldData.getState();

		// リンク表示のフレーム
		iPriority = 0;

		// Kind 6 maps to offset 0, so its ids are the bare bases; kinds 1..5 add themselves (kind
		// 3 in state 1 gives 290).
		int iPuyoKind = iKind;
		
		// 種類6は色オフセットなし
		if(iPuyoKind == 6) {
			iPuyoKind = 0;
		}
		
		// ＬＩＮＫアニメーション
		if(1 <= iKind && iKind <= 5 &&
		   (iState == 0 ||
				iState == 2 ||
				iState == 4)) {
			iPriority = pFieldData.iLink;
		}
		
		// States 1 and 5 restart the body only when its id differs, so a repeated play call does
		// not rewind a running animation.
		if(iState == 1) {
			iAnim = pPuyoBody.getAnimationId();
			
			if(iAnim != 287 + iPuyoKind) {
				this.cleanBody(true, true);
				pPuyoBody.setAnimationId(287 + iPuyoKind);
				this.cleanReachMask(false);
				this.cleanEffect(false, false);
			}
		}

		else if (iState == 5) {
			if(!bIsClassic) {
				
				// 通常のぷよ
				iAnim = pPuyoBody.getAnimationId();
				
				// Big puyos use base 229, others 293; a non-big kind 2 gives 295.
				if(iAnim != ((bIsBig) ? 229 : 293) + iPuyoKind) {
					this.cleanBody(true, true);
					pPuyoBody.setAnimationId(((bIsBig) ? 229 : 293) + iPuyoKind);
					this.cleanReachMask(false);
					this.cleanEffect(false, false);
				}
			}
			else {
				// Classic時
				iAnim = pPuyoBody.getAnimationId();
				
				if(iAnim != 269 + iPuyoKind) {
					this.cleanBody(true, true);
					pPuyoBody.setAnimationId(269 + iPuyoKind);
					this.cleanReachMask(false);
					this.cleanEffect(false, false);
				}
			}
		}
		else {
			// 本体は停止状態で表示
			this.cleanBody(true, false);
            // All other states re-set the body each frame, stopped, on the base plus offset, with
            // the link value.
            pPuyoBody.setState(((bIsBig) ? 211 : 173) + iPuyoKind, 0 ,iPriority);
			
			// Blinking starts only once; after that the motion holds the body, so play advances
			// the motion instead of the body. Leaving this state clears it at the top of
			// updateAnimationData.
			if(iState == 4) {
				// 点滅状態に移行
				if(!pMotionBlink.getIsPlaying()) {
					// 点滅状態でない場合、点滅状態に更新
					this.cleanMotionBlink(true);
		            pMotionBlink.setState(268, 0, 0);
					pMotionBlink.add(pPuyoBody);
					
					this.cleanEffect(true, true);
		            pPuyoEffect.setState(262 + iPuyoKind, 0, 0);				
					
					this.cleanReachMask(false);
				}
			}
			else if(iState == 2) {
				// リーチマスク表示
				this.cleanReachMask(true);
	            // The reach mask gets the link value as well, so it matches the body's linked
	            // variant.
	            pReachMask.setState(((bIsBig) ? 217 : 179) + iPuyoKind, 0, pFieldData.iLink);
	            this.cleanEffect(false, false);
			}
			else {
				this.cleanReachMask(false);
	            this.cleanEffect(false, false);
			}
		}
	}
	
	/**
	 * Only kind 17 shows a body, with fixed arguments, and moveDrawPos offsets it by +8, -7; kinds
	 * 15, 16 and 18 hide the body.
	 */
	private void updateAnimationBigOja(int iPuyoKind) {
		if(iPuyoKind == 17) {
			this.cleanBody(true, false);
            pPuyoBody.setState(191, 0, 2);
		}
		else {
			this.cleanBody(false, false);
		}
		this.cleanReachMask(false);
		this.cleanEffect(false, false);
	}
	
	/*
	 * かたいぷよのアニメーションを更新する
	 */
	private void updateAnimationKataPuyo() {
		// Under state 5 this leaves the layers untouched, so the break animation set by
		// startAnimationKataPuyoVanish, which sets state 5, is not overwritten.
		if(pFieldData.getState() != 5) {
			this.cleanBody(true, false);
            pPuyoBody.setAnimationId(311);
			this.cleanReachMask(false);
			this.cleanEffect(false, false);
		}
	}
	
	/*
	 * こおりぷよのアニメーションを更新する
	 */
	private void updateAnimationFreezePuyo() {

		// 本体設定
		int iBodyId = pFieldData.getMaskedKind() - 9 + 1;

		int iFreezeCount = pFieldData.iFreezeCount;

        this.cleanBody(true, false);
        pPuyoBody.setState(iBodyId+173, 0, 0);

        // エフェクト表示状態
        this.cleanEffect(true, false);
        // 数字
        pPuyoEffect.setState(314, 0, iFreezeCount);
		this.cleanReachMask(false);
	}
	
	private void updateAnimationEtcPuyo() {
		// Only rules 3 and 4 update here; under any other rule the layers keep their previous
		// state.
		int iRule = SVar.pGameWork.getIRule();
		
		if(iRule == 3)
		{
			// トレジャー
			this.updateAnimationEtcPuyoTreasure();
		}
		else if(iRule == 4)
		{
			// ボム
			this.updateAnimationEtcPuyoBomb();
		}
	}
	
	private void updateAnimationEtcPuyoTreasure() {
		int iAnim;
		
		// State 5 plays 307 once from the start. Other states keep 306, turning playback and
		// visibility back on without a restart if they were switched off.
		if(pFieldData.getState() == 5)
		{
			iAnim = pPuyoBody.getAnimationId();
			if(iAnim != 307)
			{
				// 着地時ひとひねり
				this.cleanBody(true, true);
	            pPuyoBody.setAnimationId(307);
				this.cleanReachMask(false);
				this.cleanEffect(false, false);					
			}
		}
		else
		{
			iAnim = pPuyoBody.getAnimationId();
			if(iAnim == 306)
			{
				if(!pPuyoBody.getIsPlaying())
				{
					// アニメーション再生をかける
					pPuyoBody.setIsPlaying(true);
				}
				if(!pPuyoBody.getIsVisible())
				{
					// アニメーション描画をかける
					pPuyoBody.setIsVisible(true);					
				}
			}
			else
			{
				this.cleanBody(true, true);
	            pPuyoBody.setAnimationId(306);
				this.cleanReachMask(false);
				this.cleanEffect(false, false);					
			}			
		}
	}

	/**
	 * BOMBぷよアニメーション更新
	 */
	private void updateAnimationEtcPuyoBomb()
	{
		int iAnimId;
		int iAnimIdNext;
		int iFrameCount;
		int iFrameCountCurrent;
		int iBombCountMax;
		int iBombCount;
		
		if(pFieldData.getState() == 5)
		{
			// ここではvisible処理だけ行う
			if(pPuyoBody.getIsVisible())
			{
				pPuyoBody.setIsVisible(false);
			}
		}
		else
		{
			iAnimId = pPuyoBody.getAnimationId();
			// こおりの数だけカウントから引く。カウントは０以上、設定値以下に収める。
			iBombCountMax = SVar.pRuleEdit.pBomb.getCount();
			// The count is the rule's bomb count minus the freeze count, clamped to 0..max: with
			// max 5 and freeze 2, count is 3, giving frame 6; with freeze 7, count clamps to 0,
			// giving 171.
			iBombCount = iBombCountMax - pFieldData.iFreezeCount;
			
			if(iBombCount < 0)
			{
				iBombCount = 0;
			}
			if(iBombCount > iBombCountMax)
			{
				iBombCount = iBombCountMax;
			}
			
			if(BOMB_COUNT_NO_BLINK_MIN <= iBombCount)
			{
				iFrameCount = BOMB_COUNT_NO_BLINK_MAX - iBombCount;
				
				// When 169 is already shown, only the frame, visibility and paused state are
				// corrected, so no reset is made each frame.
				if(iAnimId == 169)
				{
					// アニメーションIDが同じ時
					iFrameCountCurrent = pPuyoBody.getFrameCount();
					if(iFrameCountCurrent != iFrameCount)
					{
						pPuyoBody.setFrameCount(iFrameCount);
					}
					if(!pPuyoBody.getIsVisible())
					{
						// アニメーション描画をかける
						pPuyoBody.setIsVisible(true);					
					}
					if(pPuyoBody.getIsPlaying())
					{
						pPuyoBody.setIsPlaying(false);
					}
				}
				else
				{
					this.cleanBody(true, false);
		            pPuyoBody.setState(169, 0, iFrameCount);
					this.cleanReachMask(false);
					this.cleanEffect(false, false);					
				}
			}
			else
			{
				// Count 2 plays 170, counts 0 and 1 play 171; each restarts only when the id
				// changes.
				if(iBombCount == BOMB_COUNT_BLINK2)
				{
					iAnimIdNext = 170;
				}
				else
				{
					iAnimIdNext = 171;
				}
				if(iAnimId == iAnimIdNext)
				{
					// アニメーションIDが同じ時
					if(!pPuyoBody.getIsVisible())
					{
						// アニメーション描画をかける
						pPuyoBody.setIsVisible(true);					
					}
					if(!pPuyoBody.getIsPlaying())
					{
						// アニメーション再生をかける
						pPuyoBody.setIsPlaying(true);
					}
				}
				else
				{
					this.cleanBody(true, true);
		            pPuyoBody.setAnimationId(iAnimIdNext);
					this.cleanReachMask(false);
					this.cleanEffect(false, false);					
				}
			}
		}
	}
	
	
	/*
	 * かたいぷよ壊れ演出
	 */
	public void startAnimationKataPuyoVanish(boolean bIsDirectBreak) {
		// Setting field state 5 stops updateAnimationKataPuyo from replacing this animation on the
		// next play. The sound plays only for a direct break.
		this.cleanBody(true, true);
        pPuyoBody.setAnimationId((bIsDirectBreak) ? 313 : 312);
		this.cleanReachMask(false);
		this.cleanEffect(false, false);

		pFieldData.setState(5);

		// かたいぷよ破裂SE
		if(bIsDirectBreak) {
			SVar.pSound.getSound().playSe(10);
		}
	}
	
	/*
	 * かたいぷよアニメーション終了判定
	 */
	public boolean getIsFinishKataPuyoVanishAnimation() {
		int iAnim;

		iAnim = pPuyoBody.getAnimationId();
		// Any other animation reports finished, so callers never wait on a cell that is not
		// breaking.
		if(iAnim == 312 ||
		   iAnim == 313) {
			// 破裂アニメーション時のみ処理
			return pPuyoBody.getIsFinished();
		}
		return true;
	}
	
	/*
	 * クラシックぷよ着地アニメーション終了判定
	 */
	public boolean getIsFinishClassicGroundAnimation() {
		
		int iAnim;
		
		// A blinking cell counts as landed, so a caller waits on the blink check instead.
		if(pMotionBlink.getIsPlaying()) {
			// 点滅時は無効
			return true;
		}
		
		iAnim = pPuyoBody.getAnimationId();
		// 287..292 is the range that state 1 produces, 287 plus offsets 0..5.
		if(287 <= iAnim &&
		   iAnim <= 292) {
			// クラシックぷよ着地時
			return pPuyoBody.getIsFinished();
		}		
	
		return true;
	}
	/*
	 * クラシックぷよ点滅アニメーション終了判定
	 */
	public boolean getIsFinishClassicBlinkAnimation() {
		
		// Without an active blink there is nothing to wait for.
		if(pMotionBlink.getIsPlaying()) {
			// 点滅時
			return pMotionBlink.getIsFinished();
		}
	
		return true;
	}
	
	/*
	 * 描画位置を決定する
	 */
	public void moveDrawPos() {
		int iRule = SVar.pGameWork.getIRule();
		int drawX = 0;
		int drawY = 0;
		// Rule 8 adds the water height of the cell's column, read from entry column times 4 plus
		// 2; rule 11 uses the big-puyo conversions.
		if(iRule == 8)
		{
			int iWaterID;
			
			drawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(pFieldData.iX + pFieldData.iWaveAdjX);
			
			iWaterID = (SDefPuyoData.FPOStoX(pFieldData.iPos) * 4) + 2;
			
			drawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(
					pFieldData.iY + pPlayerData.pPuyoFieldManager.pWaterPoint[iWaterID].iDispZ);
		}
		else if(iRule == 11)
		{
			// 大きいぷよ用の座標変換
			drawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosXBig(
					pFieldData.iX + pFieldData.iWaveAdjX);
			drawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosYBig(pFieldData.iY);
		}
		else
		{
			drawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(
					pFieldData.iX + pFieldData.iWaveAdjX);
			drawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(pFieldData.iY);
		}
		if(pFieldData.getMaskedKind() == 17) {
			// 小さいぷよは位置補正
			drawX += 8;
			drawY -= 7;
		}
		
		int angle = pFieldData.getDispAngZRad4096();
		
		// With a nonzero angle and display flag 4, the position is rotated about the origin and
		// the method returns early. Without the flag, angle and scale keep their earlier values
		// and the position is drawn unrotated.
		if(SinTable.sNormalizeRad4096(angle) != 0) {

			// 回転させる場合は、描画位置も回転させる
			if(pFieldData.checkFD_DRAW_STDispState(4)) {
				int iwx = SinTable.sGetRotateXRad4096(drawX, drawY, angle);
				int iwy = SinTable.sGetRotateYRad4096(drawX, drawY, angle);

				super.setDrawPosition(iwx, iwy);
				super.setRotateAngleRad4096(angle);
				return;
			}
		}
		else {
			
			// With no display angle, the cell's own angle and scale apply.
			int puyoAngle = pFieldData.iAngle;
			super.setRotateAngleRad4096(puyoAngle);
			super.setScaleXY(pFieldData.iScaleX, pFieldData.iScaleY);
		}
		super.setDrawPosition(drawX, drawY);
	}
	
	/**
	 * Each clean helper resets a layer before setting its flags, so no stale id or frame survives
	 * a mode change.
	 */
	private void cleanBody(boolean bIsVisible, boolean bIsPlaying) {
		pPuyoBody.clean();
		pPuyoBody.setIsVisible(bIsVisible);
		pPuyoBody.setIsPlaying(bIsPlaying);
	}
	private void cleanReachMask(boolean bIsVisible) {
		pReachMask.clean();
		pReachMask.setIsVisible(bIsVisible);
	}
	private void cleanEffect(boolean bIsVisible, boolean bIsPlaying) {
		pPuyoEffect.clean();
		pPuyoEffect.setIsVisible(bIsVisible);
		pPuyoEffect.setIsPlaying(bIsPlaying);
	}
	private void cleanMotionBlink(boolean bIsVisible) {
		pMotionBlink.clean();
		pMotionBlink.setIsVisible(bIsVisible);
		// The blink motion plays exactly when it is visible.
		pMotionBlink.setIsPlaying(bIsVisible);
	}

	@Override
	public void draw(IRenderer graphics, int x, int y) {
		int drawX = 0, drawY = 0;
		int scaleX = 0;
		int scaleY = 0;
		int angle = 0;
		int temp = 0;
		
		// 描画位置を獲得
		this.moveDrawPos();
		drawX = x + super.getDrawX();
		drawY = y + super.getDrawY();
		scaleX = super.getScaleX();
		scaleY = super.getScaleY();
		angle = super.getRotateAngleRad4096();
		
		if(super.getIsVisible() == true) {
			// 親の描画をしないように
			if(pMotionBlink.getIsVisible()) {
				pMotionBlink.draw(graphics, drawX, drawY);
			}
			else {
				pPuyoBody.setScaleXY(scaleX, scaleY);
				pPuyoBody.setRotateAngleRad4096(angle);
				pPuyoBody.draw(graphics, drawX, drawY);
			}

			if(pReachMask.getIsVisible()) {
				pReachMask.setScaleXY(scaleX, scaleY);
				pReachMask.setRotateAngleRad4096(angle);
				// フレームに応じて重ね描きの回数を変え、明滅させる
				temp = (SVar.pClPuyoMain.iGameFrame % REACH_CYCLE_FRAME);
				if(temp == 1 || temp == 5) {
					pReachMask.draw(graphics, drawX, drawY);
				}
				else if(temp == 2 || temp == 4) {
					pReachMask.draw(graphics, drawX, drawY);
					pReachMask.draw(graphics, drawX, drawY);						
				}
				else if(temp == 3) {
					pReachMask.draw(graphics, drawX, drawY);					
					pReachMask.draw(graphics, drawX, drawY);
					pReachMask.draw(graphics, drawX, drawY);					
				}
			}
			
			// The effect's draw runs whenever the parent is visible; its own visibility flag
			// decides what appears.
			pPuyoEffect.setScaleXY(scaleX, scaleY);
			pPuyoEffect.setRotateAngleRad4096(angle);
			pPuyoEffect.draw(graphics, drawX, drawY);	
		}
	}

	@Override
	public void play() {
		// The animation data is updated before advancing, so an id assigned this frame plays at
		// once; the reach mask is never advanced here.
		if(this.getIsPlaying()) {
			this.updateAnimationData();

			if(pMotionBlink.getIsPlaying())
			{
				pMotionBlink.play();
			}
			else
			{
				pPuyoBody.play();
			}
			pPuyoEffect.play();
		}
	}

}
