/*
 * Fills a rectangle with one RGB color whose alpha steps toward a target value once per play tick.
 * Callers set the color, the rectangle and the three blend values (current alpha, target alpha,
 * per-tick step). playImplement adds the step, clamps the result to 0..255 and then stops at the
 * target, and getIsFinished reports when the target is reached. drawImplement packs the alpha into
 * the top byte of the color and fills the rectangle, drawing nothing while alpha is zero. The
 * setters store values as given, so only playImplement keeps the alpha inside 0..255.
 */
package jp.calvotor.puyo15th.puyopuyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;

//-----------------------------------------------------------------------------------------------------------
//	フェイドオブジェクトクラス
//-----------------------------------------------------------------------------------------------------------
public final class ROFader extends ARenderObject {
	public	final	static	int	BLEND_VALUE_MIN	= 0x00;
	public	final	static	int	BLEND_VALUE_MAX	= 0xFF;
	/**
	 * Midpoint of the alpha range: (0 + 255) >> 1 = 127.
	 */
	public  final   static  int BLEND_VALUE_50  = (BLEND_VALUE_MIN + BLEND_VALUE_MAX) >> 1;

	/**
	 * Step limits of -255..255; a step of either size crosses the whole alpha range in a single
	 * tick.
	 */
	public	final	static	int	BLEND_SPEED_MIN	= 0 - BLEND_VALUE_MAX;
	public	final	static	int	BLEND_SPEED_MAX	= 0 + BLEND_VALUE_MAX;

	private int	iRed;					// 塗り潰し色（赤）
	private int	iGreen;					// 塗り潰し色（緑）
	private int	iBlue;					// 塗り潰し色（青）
	private int	iBlendValue;		// 現在のアルファ値
	private int	iBlendValueDest;	// 目的のアルファ値
	private int	iBlendSpeed;		// アルファ値変化速度

	private int	iWidth;					// 塗り潰し幅
	private int	iHeight;				// 塗り潰し高さ

//-----------------------------------------------------------------------------------------------------------
//	コンストラクタ
//-----------------------------------------------------------------------------------------------------------
	public ROFader()
	{
		// Resets only this class's fields; clean() also resets the base class state.
		local_clean();
	}

//-----------------------------------------------------------------------------------------------------------
//	色
//-----------------------------------------------------------------------------------------------------------
	public void	setColor(int _color)
	{
		// Takes 0xRRGGBB and drops any bits above 24, so 0x80FF8040 gives red 0xFF, green 0x80 and
		// blue 0x40.
		iRed = _color >> 16 & 0xFF;
		iGreen = _color >> 8 & 0xFF;
		iBlue = _color >> 0 & 0xFF;
	}

	public int	getColor()
	{
		// Returns 0xRRGGBB with a zero top byte; the alpha is kept separately in iBlendValue.
		return (iRed << 16) | (iGreen << 8) | (iBlue);
	}

//-----------------------------------------------------------------------------------------------------------
//	アルファ値
//-----------------------------------------------------------------------------------------------------------
	public	void	setBlendValue(int _blendValue)
	{
		iBlendValue = _blendValue;
	}

	public	int		getBlendValue()
	{
		return	iBlendValue;
	}

//-----------------------------------------------------------------------------------------------------------
//	目的のアルファ値
//-----------------------------------------------------------------------------------------------------------
	public	void	setBlendValueDest(int _blendValueDest)
	{
		iBlendValueDest = _blendValueDest;
	}

	public	int		getBlendValueDest()
	{
		return	iBlendValueDest;
	}

//-----------------------------------------------------------------------------------------------------------
//	アルファパラメータ
//-----------------------------------------------------------------------------------------------------------
	public	void	setBlendParam(int _blendValue, int _blendValueDest, int _blendSpeed)
	{
		// None of the setters reads another field, so the order of these three calls does not
		// matter.
		setBlendValue(_blendValue);
		setBlendValueDest(_blendValueDest);
		setBlendSpeed(_blendSpeed);
	}

//-----------------------------------------------------------------------------------------------------------
//	アルファ値変化速度
//-----------------------------------------------------------------------------------------------------------
	public	void	setBlendSpeed(int _blendSpeed)
	{
		iBlendSpeed = _blendSpeed;
	}

	public	int		getBlendSpeed()
	{
		return	iBlendSpeed;
	}

//-----------------------------------------------------------------------------------------------------------
//	フェード完了取得
//-----------------------------------------------------------------------------------------------------------
	public	boolean	getIsFinished()
	{
		// True only on exact equality. Because playImplement clamps to 0..255, a target outside
		// that range is never reached, and with a zero step the alpha never moves.
		return	(iBlendValue == iBlendValueDest);
	}

//-----------------------------------------------------------------------------------------------------------
//	矩形セット
//-----------------------------------------------------------------------------------------------------------
	public	void	setRect(int _drawX, int _drawY, int _width, int _height)
	{
		setDrawPosition(_drawX, _drawY);
		iWidth = _width;
		iHeight = _height;
	}

//-----------------------------------------------------------------------------------------------------------
//	クリーンメソッド
//-----------------------------------------------------------------------------------------------------------
	public void	clean()
	{
		// Clears the fade fields first and then the base class state.
		local_clean();
		super.clean();
	}

	private void	local_clean()
	{
		iRed = 0x00;
		iGreen = 0x00;
		iBlue = 0x00;
		iBlendValue = 0x00;
		iBlendValueDest = 0x00;
		iBlendSpeed = 0x00;
		iWidth = 0x00;
		iHeight = 0x00;
	}

//-----------------------------------------------------------------------------------------------------------
//	再生メソッド
//-----------------------------------------------------------------------------------------------------------
	public void	playImplement()
	{
		// Example: alpha 0, target 255 and step 16 reach 256 on the sixteenth tick, which is
		// clamped to 255 and so equals the target.
		iBlendValue	+= iBlendSpeed;
		if (iBlendValue < BLEND_VALUE_MIN)
		{
			iBlendValue = BLEND_VALUE_MIN;
		}
		else
		if (iBlendValue > BLEND_VALUE_MAX)
		{
			iBlendValue = BLEND_VALUE_MAX;
		}

		// Snaps to the target when the step has passed it. For example, alpha 200, target 128 and
		// step -32 go to 168, then 136, then 104, which is raised to 128. A positive step with a
		// target below the current alpha snaps to the target on the first tick.
		if ((iBlendSpeed > 0x00) && (iBlendValue > iBlendValueDest))
		{
			iBlendValue = iBlendValueDest;
		}
		else
		if ((iBlendSpeed < 0x00) && (iBlendValue < iBlendValueDest))
		{
			iBlendValue = iBlendValueDest;
		}
	}

//-----------------------------------------------------------------------------------------------------------
//	描画実装メソッド（描画オフセットは反映済み）
//-----------------------------------------------------------------------------------------------------------
	public void	drawImplement(IRenderer pRenderer, int _offsetX, int _offsetY)
	{
		// Zero alpha draws nothing. Otherwise the alpha fills bits 24..31 above the RGB bytes, so
		// alpha 0x80 over 0x336699 gives 0x80336699.
		if (iBlendValue != 0x00)
		{
			int	alpha256 = iBlendValue;
			int	color = (alpha256 << 24) | (iRed << 16) | (iGreen << 8) | (iBlue);
			// The corner is the caller's offset plus the draw position stored by setRect.
			pRenderer.fillRect3D(color, _offsetX + getDrawX(), _offsetY + getDrawY(), iWidth, iHeight, 0);
		}
	}
}
