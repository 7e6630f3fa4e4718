/*
 * Shows one player's nazo norm value as a single sprite whose frame number is the value itself.
 * initialize prepares the player's layer and sprite, and setNazoNorm later changes the frame and
 * the layer's visibility. getLayer maps the player id to one layer, so both methods work on the
 * same layer.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game2d;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class XGRGame2dNazoNorm
{
	private int	iPlayerId;
	private ROSprite3D	pROSprite2DNazoNorm;
	
	public XGRGame2dNazoNorm( GRGame2d pParent, int iPlayerId )
	{
		this.iPlayerId	= iPlayerId;
		this.pROSprite2DNazoNorm	= new ROSprite3D();
	}
	
	
	// プレイヤー毎に4レイヤーずつ並ぶ中の5番目以降
	private GraphicsLayer getLayer(GRGame2d pParent)
	{
		// Player 0 gets layer 5 and player 1 gets layer 9.
		return pParent.ppGraphicsLayer[ this.iPlayerId * 4 + 5 ];
	}
	
	void initialize(GRGame2d pParent, TinyRectangle pLayerOffset, boolean bIsOnlyClean)
	{
		GraphicsLayer	pLayer	= getLayer(pParent);
		
		pLayer.initialize();
		if(bIsOnlyClean == false) {
			pLayer.setOffsetRect(pLayerOffset);
			ROSprite3D	pSprite	= pROSprite2DNazoNorm;
			pSprite.clean();
			pSprite.setAnimationSet(pParent.ppAnimationSet[1]);
			// Player 0 uses animation 0, and any other id uses animation 1.
			pSprite.setAnimationId(iPlayerId == 0 ? 0 : 1);
			pSprite.setIsPlaying(false);
			pLayer.add(pSprite);
		}
	}
	
	void setNazoNorm(GRGame2d pParent, int iNorm)
	{
		ROSprite3D	pSprite	= pROSprite2DNazoNorm;
		int iFrameCount	= pSprite.getFrameCount();
		// Nothing changes when the frame already matches. A value of 1 or less hides the layer,
		// and a larger value shows it again; for example, norm 3 sets frame 3 and makes the layer
		// visible.
		if(iNorm != iFrameCount) {
			pSprite.setFrameCount(iNorm);
			
			GraphicsLayer	pLayer	= getLayer(pParent);
			if(iNorm <= 1) {
				pLayer.setIsVisible(false);
			} else if(pLayer.getIsVisible() == false) {
				pLayer.setIsVisible(true);
			}
		}
	}
}
