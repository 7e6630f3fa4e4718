/*
 * Builds one player's fever background on its own layer and moves it. The layer holds a colour
 * sprite whose frame changeBgColor sets directly, plus a container motion whose child is the
 * blinking sprite. setMotion takes the motion and the colour sprite off the layer and puts them
 * under an outside motion. deleteMotion and checkMotionFinish put them back on the layer.
 * setCenterPos and moveBackCenter share the fixed-point center fields and position the container
 * motion from them.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg.IFieldBg;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

/**
 * 3dフィールドのFEVER背景表示、背景モーションを制御する。<br>
 * レイヤと連動。<br>
 * 
 * 
 */
public class XGRGame3dPuyoFeverBg implements IFieldBg
{
	private ROSprite3D pROSprite3DFieldBgFeverColor;	// fever発動時の背景色
	private ROSprite3D pROSprite3DFieldBgFever;			// fever発動時の点滅背景
	/**
	 * Container for the blinking sprite; setCenterPos and moveBackCenter move the blinking sprite
	 * by setting this motion's draw position.
	 */
	private ROSprite3DMotion pMotionFeverBg;			// fever背景のモーション
	private final int iPlayerId;						// プレイヤID
	/**
	 * Center kept in field fixed-point units so that moveBackCenter can step it on each call.
	 */
	private int iCenterPosX;
	private int iCenterPosY;

	private GRGame3dPuyo pParent;

	public XGRGame3dPuyoFeverBg(GRGame3dPuyo pParent, int iPlayerId){
		this.iPlayerId = iPlayerId;
		this.pParent = pParent;

		pMotionFeverBg = new ROSprite3DMotion(1);
		pROSprite3DFieldBgFeverColor = new ROSprite3D();
		pROSprite3DFieldBgFever = new ROSprite3D();

		pMotionFeverBg.setAnimationSet(pParent.pAnimationSet);
		pROSprite3DFieldBgFeverColor.setAnimationSet(pParent.pAnimationSet);
		pROSprite3DFieldBgFever.setAnimationSet(pParent.pAnimationSet);
	}

	/**
	 * 終了時にモーションをレイヤから外す
	 */
	@Override
	public boolean checkMotionFinish(boolean bIsVisible, ROSprite3DMotion pMotion) {
		// On the call that finds the motion finished, this restores the fever sprites to the
		// layer, applies the requested layer visibility and returns true; otherwise it changes
		// nothing and returns false.
		boolean bFinished = false;
		if (pMotion.getIsFinished()) {
			deleteMotion(pMotion);
			getLayer().setIsVisible(bIsVisible);
			bFinished = true;
		}
		return bFinished;
	}

	@Override
	public AnimationSet getAnimationSet() {
		return pParent.pAnimationSet;
	}


	@Override
	public GraphicsLayer getLayer() {
		// Uses slot 2 of each player's block of ten layers, e.g. player id 1 gives index 12; the
		// normal field background uses slot 1 of the same block.
		return pParent.ppGraphicsLayer[iPlayerId * 10 + 2];
	}

	@Override
	public void initialize(TinyRectangle pOffset) {
		// The layer is reinitialized before the sprites are re-added, and each reused sprite is
		// cleaned before its state is set.
		GraphicsLayer pLayer = getLayer();
		pLayer.initialize();
		pLayer.setOffsetRect(pOffset);
		// fever時の背景色
		pROSprite3DFieldBgFeverColor.clean();							// スプライトインスタンスには必ずクリーンをかける、直後状態へのリセット(前の状態が残っている場合も有る為)
		pROSprite3DFieldBgFeverColor.setState(86, 0, 0);
		pROSprite3DFieldBgFeverColor.setIsPlaying(false);	// コンボに応じて色を変えるので直接フレームを制御する
		pROSprite3DFieldBgFeverColor.setIsVisible(true);
		pROSprite3DFieldBgFeverColor.setPriority(0xff);
		pLayer.add(pROSprite3DFieldBgFeverColor);

		// fever背景のモーション
		pMotionFeverBg.clean();						// スプライトインスタンスには必ずクリーンをかける、直後状態へのリセット(前の状態が残っている場合も有る為)
		pMotionFeverBg.setAnimationId(87);
		pMotionFeverBg.setIsPlaying(true);
		pMotionFeverBg.setIsVisible(true);
		pMotionFeverBg.setPriority(0);
		pLayer.add(pMotionFeverBg);

		// fever時の背景(点滅背景)
		pROSprite3DFieldBgFever.clean();							// スプライトインスタンスには必ずクリーンをかける、直後状態へのリセット(前の状態が残っている場合も有る為)
		pROSprite3DFieldBgFever.setState(88, 0, 0);
		pROSprite3DFieldBgFever.setIsPlaying(true);
		pROSprite3DFieldBgFever.setIsVisible(true);
		pROSprite3DFieldBgFever.setPriority(0);
		// The blinking sprite goes into the motion rather than the layer, so it is drawn at the
		// motion's position and moves with it.
		pMotionFeverBg.add(pROSprite3DFieldBgFever);
	}

	@Override
	public void setMotion(int iAnimationId, ROSprite3DMotion pMotion, boolean bIsReverse) {
		GraphicsLayer pLayer = getLayer();
		// Both are taken off the layer before being added to pMotion, so each is drawn only once,
		// through pMotion.
		pLayer.remove(pROSprite3DFieldBgFeverColor);
		pLayer.remove(pMotionFeverBg);
		pMotion.setAnimationId(iAnimationId);
		pMotion.setIsPlaying(true);
		pMotion.setIsVisible(true);
		pMotion.setIsReverse(bIsReverse);
		// Reverse playback starts from the last frame; e.g. a max frame count of 30 starts at
		// frame 29.
		if (bIsReverse) {
			int iLastFrameCount = pMotion.getMaxFrameCount() - 1;
			pMotion.setFrameCount(iLastFrameCount);
		}

		pMotion.add(pMotionFeverBg);
		pMotion.add(pROSprite3DFieldBgFeverColor);
		if(!pLayer.getIsExist(pMotion)){ pLayer.add(pMotion); }
	}

	@Override
	public void deleteMotion(ROSprite3DMotion pMotion) {
		GraphicsLayer pLayer = getLayer();
		// The order mirrors setMotion. Re-adding only when absent avoids putting a sprite on the
		// layer twice if deleteMotion runs again.
		pLayer.remove(pMotion);
		pMotion.remove(pROSprite3DFieldBgFeverColor);
		pMotion.remove(pMotionFeverBg);

		if (!pLayer.getIsExist(pMotionFeverBg)) {
			pLayer.add(pMotionFeverBg);						// 戻す
		}
		if (!pLayer.getIsExist(pROSprite3DFieldBgFeverColor)) {
			pLayer.add(pROSprite3DFieldBgFeverColor);		// 戻す
		}
	}

	/**
	 * 通常背景のローリング角度を設定。
	 */
	@Override
	public void setRollingAngle(int rad4096) {
		// 使用しない
	}

	/**
	 * フィーバー背景のコンボに応じての色替え
	 * @param iNextColor
	 */
	public void changeBgColor(int iNextColor){
		// コンボ時の背景色を変更
		pROSprite3DFieldBgFeverColor.setFrameCount(iNextColor);
	}


	/**
	 * Speeds are in the same fixed-point units as the center; the step shrinks linearly from MAX
	 * as the coordinate grows from 0.
	 */
	private static final int CENTER_VELOCITY_MIN = 0x2000;									// センター回帰速度の最低(fp)
	private static final int CENTER_VELOCITY_MAX = 0x8000;									// センター回帰速度の最大
	private static final int CENTER_VELOCITY_TOTAL_DIFFERENCE = CENTER_VELOCITY_MAX - CENTER_VELOCITY_MIN;	// 最大と最低の差分
	/**
	 * Inside this window of ±0x2000 around the field position of draw coordinate 0, moveBackCenter
	 * snaps the coordinate instead of stepping it.
	 */
	private static final int CENTER_POS_X_LIMIT_LOWER = SPuyoUtility.sDrawPosX2FieldPuyoPosXFp(0) - 0x2000;	// センター回帰速度の制限座標(X,Y)
	private static final int CENTER_POS_X_LIMIT_UPPER = SPuyoUtility.sDrawPosX2FieldPuyoPosXFp(0) + 0x2000;
	private static final int CENTER_POS_Y_LIMIT_LOWER = SPuyoUtility.sDrawPosY2FieldPuyoPosYFp(0) - 0x2000;
	private static final int CENTER_POS_Y_LIMIT_UPPER = SPuyoUtility.sDrawPosY2FieldPuyoPosYFp(0) + 0x2000;


	/**
	 * Stores the fixed-point center for later moveBackCenter calls and moves the motion to the
	 * matching draw position right away.
	 */
	public void setCenterPos (int iCenterPosX, int iCenterPosY) {
		this.iCenterPosX = iCenterPosX;
		this.iCenterPosY = iCenterPosY;

		int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iCenterPosX);
		int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iCenterPosY);
		pMotionFeverBg.setDrawPosition(iDrawX, iDrawY);
	}

	/**
	 * Each call moves the center one step toward the fixed target (327680, 720896), or snaps it
	 * there inside the limit window, then updates the motion's draw position.
	 */
	public void moveBackCenter() {

		// x軸方向
		if(CENTER_POS_X_LIMIT_LOWER <= iCenterPosX && iCenterPosX <= CENTER_POS_X_LIMIT_UPPER) {
			iCenterPosX = 327680;
		}
		else {
			// 制限系外側は直近接近速度。
			int iVelX = CENTER_VELOCITY_MAX - (int) ((long) iCenterPosX * CENTER_VELOCITY_TOTAL_DIFFERENCE / 327680);
			if(iCenterPosX < 327680){ iCenterPosX += iVelX; }
			else { iCenterPosX -= iVelX; }
		}

		// y軸方向
		if(CENTER_POS_Y_LIMIT_LOWER <= iCenterPosY && iCenterPosY <= CENTER_POS_Y_LIMIT_UPPER) {
			// Snapping to the exact target inside the window makes the step end exactly on the
			// center instead of approaching it repeatedly.
			iCenterPosY = 720896;			// モーション(背景)のセンター座標を制御
		}
		else {
			// 制限系外側は直近接近速度
			int iVelY = CENTER_VELOCITY_MAX - (int) ((long) iCenterPosY * CENTER_VELOCITY_TOTAL_DIFFERENCE / 720896);
			if(iCenterPosY < 720896){ iCenterPosY += iVelY; }
			else { iCenterPosY -= iVelY; }
		}

		// 座標設定
		int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iCenterPosX);
		int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iCenterPosY);
		pMotionFeverBg.setDrawPosition(iDrawX, iDrawY);
	}

}
