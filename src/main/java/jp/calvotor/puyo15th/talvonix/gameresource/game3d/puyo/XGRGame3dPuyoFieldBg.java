/*
 * Shows one player's normal field background as a single static sprite on that player's layer. Its
 * state depends on the game rule. setMotion moves the sprite under an outside motion and
 * deleteMotion returns it to the layer. setRollingAngle rotates the sprite directly.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg.IFieldBg;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * 3dフィールドの背景表示を制御する。<br>
 * レイヤと連動。<br>
 * 
 * 
 */
public class XGRGame3dPuyoFieldBg implements IFieldBg
{
	private ROSprite3D pROSprite3DFieldBg;						// 通常背景
	private final int iPlayerId;
	private GRGame3dPuyo pParent;

	public XGRGame3dPuyoFieldBg(GRGame3dPuyo pParent, int iPlayerId){
		this.iPlayerId = iPlayerId;
		this.pParent = pParent;

		pROSprite3DFieldBg = new ROSprite3D();

		pROSprite3DFieldBg.setAnimationSet(pParent.pAnimationSet);
	}

	/**
	 * 終了時にモーションをレイヤから外す
	 */
	@Override
	public boolean checkMotionFinish(boolean bIsVisible, ROSprite3DMotion pMotion) {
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
		// Uses slot 1 of each player's block of ten layers, e.g. player id 1 gives index 11; the
		// fever background uses slot 2.
		return pParent.ppGraphicsLayer[iPlayerId * 10 + 1];
	}

	@Override
	public void initialize(TinyRectangle pOffset) {
		GraphicsLayer pLayer = getLayer();
		pLayer.initialize();
		pLayer.setOffsetRect(pOffset);
		// 背景(通常背景)
		pROSprite3DFieldBg.clean();							// スプライトインスタンスには必ずクリーンをかける、直後状態へのリセット(前の状態が残っている場合も有る為)

		// ルールに応じて背景を切り替える
		pROSprite3DFieldBg.setState((SVar.pGameWork.getIRule() != 6 ?
				83 : 84), 0, 0);

		pROSprite3DFieldBg.setIsPlaying(false);					// fieldBG自体はアニメしない。
		pROSprite3DFieldBg.setPriority(0);
		pLayer.add(pROSprite3DFieldBg);
	}

	@Override
	public void setMotion(int iAnimationId, ROSprite3DMotion pMotion, boolean bIsReverse) {
		GraphicsLayer pLayer = getLayer();
		// The sprite is removed from the layer before it is added to pMotion, so it is drawn only
		// once, through the motion.
		pLayer.remove(pROSprite3DFieldBg);
		pMotion.setAnimationId(iAnimationId);
		pMotion.setIsVisible(true);
		pMotion.setIsPlaying(true);
		pMotion.setIsReverse(bIsReverse);
		// Reverse playback starts from the last frame, i.e. max frame count minus one.
		if (bIsReverse) {
			int iLastFrameCount = pMotion.getMaxFrameCount() - 1;
			pMotion.setFrameCount(iLastFrameCount);
		}
		pMotion.add(pROSprite3DFieldBg);
		if(!pLayer.getIsExist(pMotion)){ pLayer.add(pMotion); }
	}

	@Override
	public void deleteMotion(ROSprite3DMotion pMotion) {
		GraphicsLayer pLayer = getLayer();
		pLayer.remove(pMotion);
		pMotion.remove(pROSprite3DFieldBg);
		// The sprite is put back only if absent, so repeated deleteMotion calls do not add it to
		// the layer twice.
		if (!pLayer.getIsExist(pROSprite3DFieldBg)) { pLayer.add(pROSprite3DFieldBg); }	// 戻す
	}


	/**
	 * 通常背景のローリング角度を設定。
	 */
	@Override
	public void setRollingAngle(int iRad4096) {
		// The angle goes straight to the background sprite, unlike the fever background, whose
		// setRollingAngle does nothing.
		pROSprite3DFieldBg.setRotateAngleRad4096(iRad4096);
	}
}
