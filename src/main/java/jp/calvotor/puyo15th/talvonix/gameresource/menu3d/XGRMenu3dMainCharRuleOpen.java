/*
 * Drives one dialog frame on the 3D menu that shows either the rule view or the character view.
 * The constructor binds a motion container and its single frame sprite to animation set 5 of the
 * parent. initialize clears graphics layer 3, attaches the container to it and the frame under the
 * container, and leaves it hidden. The open methods play animation 3 (rule) or 5 (character) and
 * record which one in isOpenRule. The close method replays that same animation backward, and
 * updateMsgBox switches the frame to animation 4 or 6 with playback stopped.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

/**
 * ヘルプアニメーション軍
 *
 */
public class XGRMenu3dMainCharRuleOpen {
	/** ダイアログの数 */
	private static final int SIZE_OF_MOTION_DIALOG = 1;
	/** モーション(ダイアログ) */
	private ROSprite3DMotion mMotionDialog;

	/** ダイアログアニメフレーム(ルール/キャラ共通) */
	private ROSprite3D mSpriteFrame;
	/** ルール表示かキャラ表示かの切り替え記録フラグ */
	boolean isOpenRule;

	public XGRMenu3dMainCharRuleOpen(GRMenu3d parent) {
		AnimationSet animSet = parent.ppAnimationSet[5];

		// メイン画面のヘルプ
		mMotionDialog = new ROSprite3DMotion(SIZE_OF_MOTION_DIALOG);
		mMotionDialog.setAnimationSet(animSet);
		// ダイアログ枠
		mSpriteFrame = new ROSprite3D();
		mSpriteFrame.setAnimationSet(animSet);
	}
	
	public void initialize(GRMenu3d parent) {
		GraphicsLayer layer = parent.ppGraphicsLayer[3];
		layer.initialize();
		
		// キャラウィンドウ
		mMotionDialog.clean();
		mMotionDialog.setAnimationId(0);
		mMotionDialog.setIsPlaying(false);
		layer.add(mMotionDialog);

		mSpriteFrame.clean();
		mSpriteFrame.setAnimationId(3);
		mSpriteFrame.setIsPlaying(false);
		mSpriteFrame.setPriority(0);
		mMotionDialog.add(mSpriteFrame);
		
		// 最初は非表示
		mMotionDialog.setIsVisible(false);
	}
	
	// ルールダイアログが開くアニメーションスタート
	public void ruleMsgBoxOpenAnimStart(){
		// Animation 3 here must stay the same id that msgBoxCloseAnimStart picks when isOpenRule
		// is true, so the close plays the same motion backward.
		mSpriteFrame.setAnimationId(3);
		mSpriteFrame.setIsPlaying(true);
		mMotionDialog.setIsVisible(true);
		isOpenRule = true;
	}

	// キャラ説明ダイアログが開くアニメーションスタート
	public void charMsgBoxOpenAnimStart(){
		mSpriteFrame.setAnimationId(5);
		mSpriteFrame.setIsPlaying(true);
		mMotionDialog.setIsVisible(true);
		isOpenRule = false;
	}

	// ダイアログが閉じるアニメーションスタート
	public void msgBoxCloseAnimStart(){
		int animId = isOpenRule? 
				3 : 5; 
		mSpriteFrame .setAnimationId(animId);
		// Starting at the last frame and playing in reverse runs the open animation backward.
		mSpriteFrame.setFrameCount(mSpriteFrame.getLastFrameId());
		mSpriteFrame.setIsPlaying(true);
		mSpriteFrame.setIsReverse(true);
		mMotionDialog.setIsVisible(true);
	}

	// ダイアログのオープンアニメーションが終了したかどうか
	public boolean msgBoxOpenAnimIsFinished(){
		// Reads the frame sprite's finished flag, so after msgBoxCloseAnimStart this reports the
		// end of the close animation as well.
		return mSpriteFrame.getIsFinished();
	}

	// ダイアログ更新
	public void updateMsgBox(){
		int animId = isOpenRule? 
				4 : 6; 
		// The 4/6 pair follows the same rule/character choice as the 3/5 pair used for opening and
		// closing.
		mSpriteFrame.setAnimationId(animId);
		mSpriteFrame.setIsPlaying(false);
		mMotionDialog.setIsVisible(true);
	}


	
}
