/*
 * Owns the single background sprite, tied to GRMenu2d's AnimationSet, and on each initialize
 * clears the background layer and adds the reset sprite, set to the chosen id and not playing.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu2d;

import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class XGRMenu2d
{
  //描画物
  private ROSprite3D pSprite2dBg;

  XGRMenu2d(GRMenu2d pGRMenu2d)
  {
    pSprite2dBg = new ROSprite3D();
    pSprite2dBg.setAnimationSet(pGRMenu2d.pAnimationSet);
  }

  void initialize(GRMenu2d pGRMenu2d, int iBgId)
  {
    pGRMenu2d.ppGraphicsLayer[GRMenu2d.LAYER_ID_BG].initialize();

    pSprite2dBg.clean();
    pSprite2dBg.setDrawPosition(0, 0);
  	// iBgId is passed as the third state argument, choosing the background shown.
  	pSprite2dBg.setState(0, 0, iBgId);
    pSprite2dBg.setIsPlaying(false);
    pGRMenu2d.ppGraphicsLayer[GRMenu2d.LAYER_ID_BG].add(pSprite2dBg);
	}

}
