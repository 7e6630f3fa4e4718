/*
 * Shows a count popup, such as a chain number, at a player's field. This motion plays a label
 * animation once and then hides itself, while a child sprite holds a still frame that shows the
 * number. initializeRensaText places the popup from field coordinates, picks the label and number
 * animations by type, and clamps the count to that type's frame range. When the label ends and a
 * level-up was flagged, execAutoPlay swaps in a second label once and plays a voice.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.puyo.PuyoFieldManager;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class ROSprite3DMotionPuyoEffectRensaText extends ROSprite3DMotionPuyoEffect{

	private ROSprite3D   pROSprite3DRensaText  = new ROSprite3D();
	/**
	 * Player index; it chooses which side the X position is clamped on and which player the
	 * level-up voice belongs to.
	 */
	private int          iPlayerId;
	/**
	 * Set by initializeRensaText and cleared once the level-up label has been started.
	 */
	private boolean      bIsLevelUp;
	
    /** 描画X座標の範囲 ( 1桁 / 2桁 ) */
	private static final int DRAW_X_MIN_SINGLE_RENSA = -8;
	private static final int DRAW_X_MAX_SINGLE_RENSA = 8;
	private static final int DRAW_X_MIN_DOUBLE_RENSA = 0;
	private static final int DRAW_X_MAX_DOUBLE_RENSA = 0;

    /** アニメーションの連鎖数の個数 */
	private static final int RENSA_TEXT_COUNT_MAX    = 39;
	private static final int RENSA_TEXT_COUNT_MIN    = 0;
	/** アニメーションのぷよ数の個数 */
	private static final int PUYOS_TEXT_COUNT_MAX    = 72;
	private static final int PUYOS_TEXT_COUNT_MIN    = 0;
	/** アニメーションの色数の個数 */
	private static final int COLORS_TEXT_COUNT_MAX   = 5;
	private static final int COLORS_TEXT_COUNT_MIN   = 0;
	/** アニメーションの殘り個数の個数 */
	private static final int REST_TEXT_COUNT_MAX     = 40;
	private static final int REST_TEXT_COUNT_MIN     = 0;
	/** アニメーションの降り個数の個数 */
	private static final int ROLLING_TEXT_COUNT_MAX  = 19;
	private static final int ROLLING_TEXT_COUNT_MIN  = 0;
	
	private static final int LIST_SIZE = 1;

	public ROSprite3DMotionPuyoEffectRensaText(){
		super(LIST_SIZE);
	}

	public void clean(){
		super.clean();
		local_clean();
	}
	private void local_clean(){
		pROSprite3DRensaText.clean();
	}

	//****************************************************************
	/**
	 * 連鎖数テキストの初期化を行う。
	 */
	public void initializeRensaText(AnimationSet _pAnimationSet, int _iPlayerId, int _iFieldX,int _iFieldY, int _iCount, int _iType, boolean _bIsLevelUp){

		int     iDrawX, iDrawY;

		// Resets this motion and the child sprite before setup.
		clean();

		setAnimationSet(_pAnimationSet);
		pROSprite3DRensaText.setAnimationSet(_pAnimationSet);
		iPlayerId  = _iPlayerId;
		bIsLevelUp = _bIsLevelUp;

		// X comes from the column to the right of the given one, and Y from the given row plus 3.
		iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(PuyoFieldManager.sFieldX2PosXFp(_iFieldX + 1));
		// Player 0 has a left limit and other players a right limit, and two-digit counts get a
		// tighter limit; the digit test uses the count before clamping. For example, player 0 with
		// count 12 at X -5 moves to 0, while count 5 stays at -5 because -5 is above -8.
		if(_iPlayerId == 0){
			if(_iCount<=9){
				if(iDrawX < DRAW_X_MIN_SINGLE_RENSA) {
					iDrawX = DRAW_X_MIN_SINGLE_RENSA;
				}
			}
			else{
				if(iDrawX < DRAW_X_MIN_DOUBLE_RENSA) {
					iDrawX = DRAW_X_MIN_DOUBLE_RENSA;
				}
			}
		} else{
			if(_iCount<=9){
				if(iDrawX > DRAW_X_MAX_SINGLE_RENSA) {
					iDrawX = DRAW_X_MAX_SINGLE_RENSA;
				}
			}
			else {
				if(iDrawX > DRAW_X_MAX_DOUBLE_RENSA) {
					iDrawX = DRAW_X_MAX_DOUBLE_RENSA;
				}
			}
		}
		iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(PuyoFieldManager.sFieldY2PosYFp(_iFieldY + 3));
		setDrawPosition(iDrawX, iDrawY);
		// Types 0, 1, 2, 3 and 5 each choose a label animation (with a level-up variant where one
		// exists), a number animation and a count range; any other type sets no animation or frame
		// here.
		switch(_iType){
		case 0:
			setAnimationId(_bIsLevelUp ? 343 : 149);
			pROSprite3DRensaText.setAnimationId(150);
			// The count becomes the frame of the number animation, e.g. a chain count of 50 is
			// shown as frame 39.
			if(_iCount < RENSA_TEXT_COUNT_MIN){
				_iCount = RENSA_TEXT_COUNT_MIN;
			} else if(_iCount > RENSA_TEXT_COUNT_MAX){
				_iCount = RENSA_TEXT_COUNT_MAX;
			}
			pROSprite3DRensaText.setFrameCount(_iCount);
			break;
		case 1:
			setAnimationId(_bIsLevelUp ? 348 : 347);
			pROSprite3DRensaText.setAnimationId(349);
			if(_iCount < PUYOS_TEXT_COUNT_MIN){
				_iCount = PUYOS_TEXT_COUNT_MIN;
			} else if(_iCount > PUYOS_TEXT_COUNT_MAX){
				_iCount = PUYOS_TEXT_COUNT_MAX;
			}
			pROSprite3DRensaText.setFrameCount(_iCount);
			break;
		case 2:
			setAnimationId(_bIsLevelUp ? 351 : 350);
			pROSprite3DRensaText.setAnimationId(352);
			if(_iCount < COLORS_TEXT_COUNT_MIN){
				_iCount = COLORS_TEXT_COUNT_MIN;
			} else if(_iCount > COLORS_TEXT_COUNT_MAX){
				_iCount = COLORS_TEXT_COUNT_MAX;
			}
			pROSprite3DRensaText.setFrameCount(_iCount);
			break;
		case 3:
			setAnimationId(_bIsLevelUp ? 345 : 344);
			pROSprite3DRensaText.setAnimationId(346);
			if(_iCount < REST_TEXT_COUNT_MIN){
				_iCount = REST_TEXT_COUNT_MIN;
			} else if(_iCount > REST_TEXT_COUNT_MAX){
				_iCount = REST_TEXT_COUNT_MAX;
			}
			pROSprite3DRensaText.setFrameCount(_iCount);
			break;
		case 5:
			setAnimationId(371);
			pROSprite3DRensaText.setAnimationId(372);
			if(_iCount < ROLLING_TEXT_COUNT_MIN){
				_iCount = ROLLING_TEXT_COUNT_MIN;
			} else if(_iCount > ROLLING_TEXT_COUNT_MAX){
				_iCount = ROLLING_TEXT_COUNT_MAX;
			}
			pROSprite3DRensaText.setFrameCount(_iCount);
			break;
		}
		// Mode 2 plays the label once from its first frame to its last, then stops and hides it.
		setAutoPlayMode(2, false);
		// The number sprite stays on one frame and is shown together with the label.
		pROSprite3DRensaText.setIsPlaying(false);
		pROSprite3DRensaText.setIsVisible(true);
		add(pROSprite3DRensaText);
	}

	//********************************************************************************
	// play()で自動再生処理を行う
	//********************************************************************************

	/**
	 * 再生フレームに到達したか調べる。
	 */
	public boolean execAutoPlay(){
		// Called through the inherited playImplement, so this runs every frame while a mode is
		// set.
		if(super.execAutoPlay()){
			return true;
		}else if(bIsLevelUp){
			bIsLevelUp = false;
			setAnimationId(353);
			setAutoPlayMode(2, false);
			pROSprite3DRensaText.setAnimationId(354);
			SVar.pSound.playGameVoice(iPlayerId, 17);
		}

		// Returns false even after the restart, so no playback step runs this frame and the new
		// label starts on the next one.
		return false;
	}


	
	/**
	 * Gives direct access to the number sprite.
	 */
	public ROSprite3D debugGetSprite(){
		return pROSprite3DRensaText;
	}

}
