/*
 * Draws a solid-colour rectangle whose intensity moves from a current blend value toward a
 * destination by a signed speed on each call to playImplement. The fade is configured through
 * setBlendParam or the individual setters, and setColor and setRect supply the colour, position
 * and size. playImplement clamps the value to 0..255 and stops it exactly at the destination.
 * drawImplement scales each colour channel by the value before filling the rectangle.
 * getIsFinished turns true once the value equals the destination, and clean returns every field to
 * zero.
 */
package jp.calvotor.puyo15th.talvonix.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;

public final class ROFader extends ARenderObject {
// public static field
	public static final int BLEND_VALUE_MIN = 0;
	public static final int BLEND_VALUE_MAX = 255;

	public static final int BLEND_SPEED_MAX = 255;
	public static final int BLEND_SPEED_MIN = -255;



// instance field
	// 指定色
	private int iRed;
	private int iGreen;
	private int iBlue;
	// 現在の濃度
	private int iBlendValue;
	// 最終濃度
	private int iBlendValueDest;
	// 濃度変更の速さ
	private int iBlendSpeed;
	// 加算描画
	private boolean isAddMode;
	// 大きさ
	private int iWidth;
	private int iHeight;

// method
	public ROFader() {
		local_clean();
	}

	// setColor
	// getColor
	public void setColor( int iColor ) {
		// Takes a 0xRRGGBB value and ignores bits above 24; 0x80FF40 gives red 128, green 255,
		// blue 64.
		iRed	= ((iColor >> 16) & 0xFF);
		iGreen	= ((iColor >>  8) & 0xFF);
		iBlue	= ((iColor >>  0) & 0xFF);
	}

	public int getColor() {
		int	iColor
			= (iRed   << 16)
			| (iGreen <<  8)
			| (iBlue  <<  0);
		return iColor;
	}

	// setBlendValue
	// getBlendValue
	public void setBlendValue( int iBlendValue ) {
		this.iBlendValue = iBlendValue;
	}

	public int getBlendValue() {
		return this.iBlendValue;
	}

	// setBlendValueDest
	// getBlendValueDest
	public void setBlendValueDest( int iBlendValueDest ) {
		this.iBlendValueDest = iBlendValueDest;
	}

	public int getBlendValueDest() {
		return this.iBlendValueDest;
	}

	// setBlendParam
	public void setBlendParam( int iBlendValue, int iBlendValueDest, int iBlendSpeed ) {
		setBlendValue( iBlendValue );
		setBlendValueDest( iBlendValueDest );
		setBlendSpeed( iBlendSpeed );
	}

	// setBlendSpeed
	// getBlendSpeed
	public void setBlendSpeed( int iBlendSpeed ) {
		this.iBlendSpeed = iBlendSpeed;
	}

	public int getBlendSpeed() {
		return iBlendSpeed;
	}

	// setBlendMode
	// getBlendMode
	public void setBlendMode( boolean isAddMode ) {
		this.isAddMode = isAddMode;
	}

	public boolean getBlendMode() {
		return this.isAddMode;
	}

	// getIsFinished
	public boolean getIsFinished() {
		// True only on exact equality, which playImplement guarantees by snapping to the
		// destination rather than stepping past it.
		return (iBlendValue == iBlendValueDest);
	}

	// setRect
	public void setRect( int iX, int iY, int iWidth, int iHeight ) {
		setDrawPosition( iX, iY );

		// Width and height are only stored here and are read by drawImplement.
		this.iWidth		= iWidth;
		this.iHeight	= iHeight;
	}

	// clean
	public void clean() {
		// Local fields are reset before the base class state.
		local_clean();
		super.clean();
	}

	private void local_clean() {
		iRed			= 0;
		iGreen			= 0;
		iBlue			= 0;
		iBlendValue		= 0;
		iBlendValueDest	= 0;
		iBlendSpeed		= 0;
		isAddMode		= false;
		iWidth			= 0;
		iHeight			= 0;
	}

	// ↓↓ 各種のオーバーライド
	public void playImplement() {
		// Example: value 200, speed 30, destination 220 gives 230, which stays within 255 but
		// overshoots while increasing, so it snaps to 220.
		iBlendValue += iBlendSpeed;
		if( iBlendValue < 0 ) {
			iBlendValue = 0;
		}
		else if( iBlendValue > BLEND_VALUE_MAX ) {
			iBlendValue = BLEND_VALUE_MAX;
		}
		// 増加中に一定値を越えたならダイレクトに設定
		if( iBlendSpeed > 0
		&&	iBlendValue > iBlendValueDest ) {
			iBlendValue = iBlendValueDest;
		}
		// 減少中に一定値を下回ったならダイレクトに設定
		else if( iBlendSpeed < 0
		&&		 iBlendValue < iBlendValueDest ) {
			iBlendValue = iBlendValueDest;
		}
	}

	public void drawImplement( IRenderer pRenderer, int iOffsetX, int iOffsetY ) {
		// A zero value draws nothing, so a faded-out fader costs no fill call.
		if( iBlendValue == 0 ) {
			return;
		}
		// Each channel is scaled by value/255 with integer division; red 200 at value 128 gives
		// 25600/255 = 100.
		int	iColor
			= (iRed   * iBlendValue / 255) << 16
			| (iGreen * iBlendValue / 255) <<  8
			| (iBlue  * iBlendValue / 255) <<  0;
		// The rectangle sits at the setRect position shifted by the caller's offset; the last
		// argument is 64 in add mode and 96 otherwise.
		pRenderer.fillRect3D( iColor, (iOffsetX + getDrawX()), (iOffsetY + getDrawY()), iWidth, iHeight, (isAddMode ? 64 : 96) );
	}
	// ↑↑
}
