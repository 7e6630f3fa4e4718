/*
 * Draws the sprite at the caller's offset plus its own draw position by passing its scale,
 * animation id, loop count and frame count to draw_local. Any RuntimeException, such as an
 * out-of-range index into the animation data, is caught, and drawing simply stops at that point.
 */
package jp.calvotor.puyo15th.puyopuyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;

public class ROSprite3DDirectDraw extends ROSprite3D {

//-----------------------------------------------------------------------------------------------------------
//	描画実装メソッド（描画オフセットは反映済み）
//-----------------------------------------------------------------------------------------------------------
	protected	void	drawImplement(IRenderer pRenderer, int _offsetX, int _offsetY)
	{
		int	iDrawX = _offsetX + getDrawX();
		int	iDrawY = _offsetY + getDrawY();

		//例外ならスキップ
		try {
			//スプライト描画
			//描画本体共通オーバーライド関数呼び出し
			draw_local(pRenderer, iDrawX, iDrawY, getScaleX(), getScaleY(), getAnimationId(), getLoopCount(), getFrameCount());
		}
		catch (RuntimeException e)
		{

		}

	}
}
