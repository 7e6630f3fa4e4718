/*
 * Plays a two-stage sprite animation on the parent's graphics layer 21. The constructor builds one
 * sprite on the parent's animation set and hides that layer. startReadyGo clears the layer, resets
 * the sprite to animation 52 and adds it. The caller then polls getIsFinishedReadyGo each frame
 * until it returns true.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRGame3dPuyoCommonEffectOver {
	
	private ROSprite3D pSprite3D;
	
	public XGRGame3dPuyoCommonEffectOver(GRGame3dPuyo pParent) {
		
		pSprite3D = new ROSprite3D();
		{
			pSprite3D.setAnimationSet(pParent.pAnimationSet);
		}
		
		pParent.setIsVisibleLayerOfCommonEffectOver(false);
		
	}
	
	//レイヤーの取得
	public void initializeLayer(GRGame3dPuyo pParent) {
		GraphicsLayer pLayer = pParent.ppGraphicsLayer[21];
		pLayer.initialize();
	}
	
	public void startReadyGo(GRGame3dPuyo pParent) {
		
		initializeLayer(pParent);
		
		pSprite3D.clean();
		pSprite3D.setAnimationId(52);
		pParent.ppGraphicsLayer[21].add(pSprite3D);
		
	}
	
	//ゴーの再生完了チェック.再生完了時にtrueが返る
	public boolean getIsFinishedReadyGo() {
		
		if (pSprite3D.getIsFinished() == true) {
			int iAnimationId = pSprite3D.getAnimationId();
			// The first time animation 52 ends, the sprite switches to 53 and sound effect 21
			// plays once; the method returns true only after 53 has also ended.
			if (iAnimationId == 53) {
				return true;
			}
			pSprite3D.setAnimationId(53);
			SVar.pSound.getSound().playSe(21);
		}
		return false;
		
	}
	
}
