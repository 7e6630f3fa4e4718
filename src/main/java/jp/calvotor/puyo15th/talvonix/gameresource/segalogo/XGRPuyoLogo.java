/*
 * Owns the logo sprite for GRPuyoLogo, reading the owner's animation set and layer, and reports
 * progress through two animations. isFinishedFadeIn returns true once animation 0 ends, and at
 * that moment switches the sprite to animation 1. isFinishedFadeOut then returns true when
 * animation 1 ends.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.segalogo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class XGRPuyoLogo {
	private ROSprite3D mRoSprite3D;
	
	private final static int ANM_ID_LOGO_00 = 0;
	private final static int ANM_ID_LOGO_01 = 1;
	
	public XGRPuyoLogo(GRPuyoLogo owner){
		mRoSprite3D = new ROSprite3D();
		mRoSprite3D.setAnimationSet(owner.animationSet[GRPuyoLogo.RESOURCE_PACK_ID_LOGO]);
	}
	
	void initialize(GRPuyoLogo owner){
		
		ROSprite3D roSd = mRoSprite3D;
        
        roSd.clean();
        
        roSd.setAnimationId(ANM_ID_LOGO_00);

        roSd.setIsVisible(true);
        roSd.setIsPlaying(true);
        
        GraphicsLayer graphicsLayer = owner.ppGraphicsLayer[GRPuyoLogo.LAYER_ID_LOGO];

        graphicsLayer.initialize();
        graphicsLayer.add(roSd);
	}
	
	boolean isFinishedFadeIn(){
		ROSprite3D roSd = mRoSprite3D;
		final int animationId = roSd.getAnimationId();
		// Any id other than 0 counts as finished, so polls after the switch keep returning true.
		switch(animationId){
		case ANM_ID_LOGO_00:
			if(roSd.getIsFinished())
			{
				roSd.setAnimationId(ANM_ID_LOGO_01);
				return true;
			}
			else
			{
				return false;
			}
		case ANM_ID_LOGO_01:
			return true;
		default:
			return true;
		}
	}
	
	boolean isFinishedFadeOut(){
		ROSprite3D roSd = mRoSprite3D;
		final int animationId = roSd.getAnimationId();
		switch(animationId){
		// Returns true while the sprite is still on animation 0, before isFinishedFadeIn has made
		// the switch.
		case ANM_ID_LOGO_00:
			return true;
		case ANM_ID_LOGO_01:
			if(roSd.getIsFinished())
			{
				return true;
			}
			else
			{
				return false;
			}
		default:
			return true;
		}
	}
	
	
}
