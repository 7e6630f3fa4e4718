/*
 * Draws its animation frame at a position shifted by a per-object x/y offset, added on top of the
 * draw position and the offset passed in by the caller. clean resets both offsets to zero.
 * sSetSpriteOffsetFromPOSITION fills them from the x and y values stored in an animation frame.
 */
package jp.calvotor.puyo15th.puyopuyo.renderobject;

import jp.calvotor.puyo15th.core.utility.SBinary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;

/**
 * 描画位置にオフセットを加えて描画するスプライト。
 */
public class ROSprite3DOffset
	extends ROSprite3D
{
	
	/********************************************************
	 * ROSprite クラス メンバ定義
	 *******************************************************/
	//描画位置のオフセットをオブジェクト毎個別に保持
	private int		iOffsetX;			//Xオフセット
	private int		iOffsetY;			//Yオフセット
	
	/********************************************************
	 * ROSprite クラス メソッド定義
	 *******************************************************/
	/**
	 * コンストラクタ
	 **/
	public ROSprite3DOffset() {
		// clean is overridable, so in a subclass this call runs the subclass's clean before the
		// subclass constructor has set its own fields.
		clean();
	}
	
	/**************************************************
	 * cleanup。
	 * クリーンアップ。
	 * 	・superクラスの要素と、自分の要素をcleanする。
	 **************************************************/
	public void clean() {
		super.clean();
		local_clean();
	}
	
	/**************************************************
	 * オブジェク毎の個別要素のcleanup。
	 * オブジェク毎の個別要素のクリーンアップ処理。
	 * 	・自分の要素をcleanする。
	 **************************************************/
	private void local_clean() {
		this.iOffsetX = 0;
		this.iOffsetY = 0;
	}
   
	/**************************************************
	 * 親クラスのImplement内の計算結果に対して微調整オフセットを設定する。
	 **/
	public void setOffsetX(int iOffsetX) {
		this.iOffsetX = iOffsetX;
	}
	public void setOffsetY(int iOffsetY) {
		this.iOffsetY = iOffsetY;
	}
	public void setOffset(int iOffsetX, int iOffsetY) {
		this.iOffsetX = iOffsetX;
		this.iOffsetY = iOffsetY;
	}
	
	/**
	 * Xオフセットの取得
	 **/
	public int getOffsetX() {
		return this.iOffsetX;
	}
	/**
	 * Yオフセットの取得
	 **/
	public int getOffsetY() {
		return this.iOffsetY;
	}
	
	/**
	 * simple描画
	 * オフセットを加えた位置に描画する。
	 **/
	protected void drawImplement(IRenderer pRenderer, int iOffsetX, int iOffsetY)
	{
		//描画オフセットに自分の座標を入れる
		int iPosX = iOffsetX;
		int iPosY = iOffsetY;
		
		// The final position is caller offset + draw position + (320, 240) + this offset, e.g.
		// caller 0, draw 10 and offset 5 give x 335.
		iPosX += this.getDrawX() + 320;
		iPosY += this.getDrawY() + 240;
		
		// A RuntimeException from draw_local is caught and ignored, so a failed draw just leaves
		// this frame undrawn.
		try
		{
			this.draw_local(pRenderer,iPosX + this.getOffsetX(), iPosY+ this.getOffsetY(), this.getScaleX(), this.getScaleY(), this.getAnimationId(), this.getLoopCount(), this.getFrameCount());			
		}catch( RuntimeException ex ){
			
		}
	}
	
	/**
	 * 指定したデータを使って位置をセット
	 **/
	public static void sSetSpriteOffsetFromPOSITION(ROSprite3DOffset pSprite, byte[] pbAnimationData, int iFrameID) {
		// The frame number is replaced by the byte offset of that frame's data; the signed 16-bit
		// values at +4 and +6 become the x and y offsets.
		iFrameID = ROSprite3D.sGetAnimationOffsetOfFrameData(pbAnimationData,iFrameID);
		int x = SBinary.getSINT16( pbAnimationData, iFrameID + 4 );
		int y = SBinary.getSINT16( pbAnimationData, iFrameID + 6 );
		
		pSprite.setOffset(x, y);
	}
}
