/*
 * Shows a timer number as a child sprite of a motion. initialize sets up the parent motion paused
 * and attaches the timer sprite, and updateTimeCount changes the sprite's display whenever the
 * count changes. Counts from 0 to 6 each get their own playing animation, while larger counts,
 * capped at 99, use one fixed display set through setState. getTimerPosition reads where the
 * parent motion's current frame places the timer.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class ROSprite3DMotionPuyoEffectFeverTimer extends ROSprite3DMotionPuyoEffect{
	
	/**
	 * Last count shown; updateTimeCount compares against it to skip redundant updates.
	 */
	private int 		iTimerCount;
	
	private static final int LIST_SIZE = 2;
	
	private ROSprite3D	pSpriteTimer = new ROSprite3D();
	
	//********************************************************************************
	// コンストラクター
	//********************************************************************************
	
	public ROSprite3DMotionPuyoEffectFeverTimer(){
		super(LIST_SIZE);
	}
	
	//********************************************************************************
	// 初期化処理
	//********************************************************************************
	
	public void clean(){
		super.clean();
		local_clean();
	}
	
	private void local_clean(){
		pSpriteTimer.clean();		
	}
	
	//********************************************************************************
	// 登録処理
	//********************************************************************************
	
	public void initialize(AnimationSet _pAnimationSet, int _iAnimationIdForMotion,
						   int _iTimerCount){
		// clean() runs before setup, which also resets the timer sprite before it is attached
		// again.
		clean();
		super.setAnimationSet(_pAnimationSet);
		super.setAnimationId(_iAnimationIdForMotion);
		super.setIsPlaying(false);
		
		pSpriteTimer.setAnimationSet(_pAnimationSet);
		// Forced so the sprite is set even when the new count equals the stored one.
		updateTimeCount(_iTimerCount, true);
		super.add(pSpriteTimer);		
	}
	
	//********************************************************************************
	// カウント更新処理
	//********************************************************************************
	
	public void updateTimeCount(int _iTimerCount, boolean _bForceUpdate){
		// カウントに変化ないなら更新しない
		if(_bForceUpdate == false && iTimerCount == _iTimerCount){
			return;
		}
		// カウントが 6 より大きい時
		if(_iTimerCount > 6){
			// カウントが 99 より大きい時、99 にセット
			if(_iTimerCount > 99){
				_iTimerCount = 99;
			}
			// Counts from 7 to 99 share one paused display that takes the count as an argument,
			// e.g. 150 is capped to 99 and then passed to setState.
			iTimerCount = _iTimerCount;
			pSpriteTimer.setState(380, 0, iTimerCount);
			pSpriteTimer.setIsPlaying(false);
		}
		else{
			// カウントが 0 より小さい時、0 にセット
			if(_iTimerCount < 0){
				_iTimerCount = 0;
			}
			iTimerCount = _iTimerCount;
			// Each count from 0 to 6 picks its own animation id and plays it, e.g. 3 gives 376;
			// negative counts are raised to 0 first.
			pSpriteTimer.setAnimationId(373 + iTimerCount);
			pSpriteTimer.setIsPlaying(true);
		}
	}
	
	//********************************************************************************
	// タイマーの位置を取得
	//********************************************************************************
	
	public void getTimerPosition(TinyRectangle _pPos){
		int iFrameCount = getFrameCount();
		// The position comes from this motion's animation data at its current frame, not from the
		// timer sprite, and is written into the caller's rectangle.
		ROSprite3D.setRectanglePosition(_pPos, super.getAnimationSet().getAnimationData(super.getAnimationId()), iFrameCount);
	}
}
