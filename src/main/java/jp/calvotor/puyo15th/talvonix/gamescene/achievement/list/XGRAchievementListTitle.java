/*
 * Shows one title sprite inside a one-slot motion, and both take their animation set from the
 * parent menu. The constructor must run first, because initialize works on the motion and sprite
 * it creates. initialize resets the parent's graphics layer 0, attaches the motion to that layer
 * and attaches the sprite to the motion. isFinished reports completion from the motion.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.achievement.list;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

/***************************************/
/********** タイトルを構成する物 *********/
/***************************************/
public class XGRAchievementListTitle {

	// モーションの大きさ.
	private static final int MOTION_SIZE = 1;

	// タイトル用のフレームID.
	private static final int FRAME_ID_ACHIEVEMENT = 9;

	// モーション.
	private ROSprite3DMotion mMotion;

	// スプライト.
	private ROSprite3D mSprite;

	/** コンストラクタ.
	 * @param parent
	 */
	public XGRAchievementListTitle(GRMenu3dAchievementList parent) {

		// モーションを生成.
		mMotion = new ROSprite3DMotion(MOTION_SIZE);
		mMotion.setAnimationSet(parent.getAnimationSet());

		// ACHIEVEMENTのスプライトを生成.
		mSprite = new ROSprite3D();
		mSprite.setAnimationSet(parent.getAnimationSet());

	}

	/** 初期化.
	 * @param parent
	 */
	public void initialize(GRMenu3dAchievementList parent) {

		// グラフィックスレイヤーに登録する為のGraphicsLayer.
		GraphicsLayer layer = parent.getGraphicsLayer(0);
		layer.initialize();

		// モーションの初期化.
		mMotion.clean();
		// The motion is cleaned before its animation is set, so calling initialize again reuses
		// the same objects instead of allocating new ones.
		mMotion.setAnimationId(248);
		layer.add(mMotion);

		// ACHIEVEMENTのスプライトの初期化.
		mSprite.clean();
		mSprite.setState(249, 0, FRAME_ID_ACHIEVEMENT);
		// The sprite stays still on frame FRAME_ID_ACHIEVEMENT (9) rather than playing through its
		// animation.
		mSprite.setIsPlaying(false);
		mMotion.add(mSprite);

	}

	/** 終了判定.
	 * @return
	 */
	public boolean isFinished() {
		// Completion comes from the motion, not from the sprite, which never plays.
		return mMotion.getIsFinished();
	}

}
