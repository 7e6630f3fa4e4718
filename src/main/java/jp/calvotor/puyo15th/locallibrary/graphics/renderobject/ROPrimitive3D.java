/*
 * Holds one primitive to draw and draws it through IRenderer: a filled rectangle, a flat-colour
 * triangle or quad, or a textured triangle or quad. Each setter picks a state and writes the
 * shape's numbers into the shared piParam array, using the PARAM_ constants for that shape.
 * drawImplement later reads the state and works out a base point from the object's draw position
 * and the caller's offset. Unless isDrawIn_x0y0 is set, the screen centre is added too. It shifts
 * the stored screen coordinates by that point and calls the matching renderer method. Textured
 * shapes need setAnimationSet to have been called before drawing, and clean returns the object to
 * the state that draws nothing.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;

public class ROPrimitive3D
		extends ARenderObject
{
	// 描画ステート
	private static final int STATE_NODRAW = 0;
	private static final int STATE_FILL_RECT = 1;
	private static final int STATE_TRIANGLES_NOTEXTURE = 2;
	private static final int STATE_TRIANGLES_TEXTURE = 3;
	private static final int STATE_QUADS_NOTEXTURE = 4;
	private static final int STATE_QUADS_TEXTURE = 5;
	
	// 描画カラー
	private int iColor;
	
	// ブレンディング
	private int iBlend;
	
	// パラメータ
	public static final int PARAM_RECT_X = 0;
	public static final int PARAM_RECT_Y = 1;
	public static final int PARAM_RECT_WIDTH = 2;
	public static final int PARAM_RECT_HEIGHT = 3;
	
	/**
	 * 16 fits the largest layout, the textured quad, which uses indices 0 to 15 (eight UV values
	 * plus eight screen coordinates).
	 */
	private static final int NUMBER_OF_PARAM = 16;
	/**
	 * Shared by all shapes, and the same slot means different things per state. A setter
	 * overwrites only its own slots, so values left by an earlier shape stay in the array, but the
	 * new state never reads them.
	 */
	private int[] piParam;
	
	// アニメーションセット(IMAGE指定で使う)
	private AnimationSet pAnimationSet;
	// テクスチャID
	private int iTextureId;
	
	// ステート
	private int iState;
	
	
	
	// trueなら描画が(0,0)始まりになる。falseならこのクラスの座標情報を(0,0)基準とみなし、センター原点で描画する(デフォルト)
	private boolean isDrawIn_x0y0;

	/**
	 * The array must be allocated before local_clean, because local_clean loops over
	 * piParam.length.
	 */
	public ROPrimitive3D() 
	{
		super();
		piParam = new int[NUMBER_OF_PARAM];
		
		local_clean();
	}
	
	/**
	 * Must be set before a textured shape is drawn, because drawImplement calls getImageArray on
	 * it in both textured states.
	 */
	public final void setAnimationSet(AnimationSet pAnimationSet) 
	{
		this.pAnimationSet = pAnimationSet;
	}

	public final AnimationSet getAnimationSet() 
	{
		return pAnimationSet;
	}
	
	/**
	 * @param	iColor カラーコード(0xRRGGBB)
	 * @param	iX 描画座標X
	 * @param	iY 描画座標Y
	 * @param	iWidth 幅
	 * @param	iHeight 高さ
	 * @param	iBlend ブレンディングモード
	 */
	public void setFillRect3D(int iColor, int iX, int iY, int iWidth, int iHeight, int iBlend)
	{
		// X and Y are stored relative to the base point worked out in drawImplement. Width and
		// height are passed to the renderer unchanged.
		this.iState = STATE_FILL_RECT;
		this.iColor = iColor;
		this.piParam[PARAM_RECT_X] = iX;
		this.piParam[PARAM_RECT_Y] = iY;
		this.piParam[PARAM_RECT_WIDTH] = iWidth;
		this.piParam[PARAM_RECT_HEIGHT] = iHeight;
		this.iBlend = iBlend;
		this.iTextureId = 0;
	}
	
	/**
	 * 通常の座標の指定となります。
	 * @param	iColor カラーコード
	 * @param	X0
	 * @param	Y0
	 * @param	X1
	 * @param	Y1
	 * @param	X2
	 * @param	Y2
	 * @param	iBlend
	 */
	public static final int PARAM_TRIANGLES_NOTEXTURE_X0 = 0;
	public static final int PARAM_TRIANGLES_NOTEXTURE_Y0 = 1;
	public static final int PARAM_TRIANGLES_NOTEXTURE_X1 = 2;
	public static final int PARAM_TRIANGLES_NOTEXTURE_Y1 = 3;
	public static final int PARAM_TRIANGLES_NOTEXTURE_X2 = 4;
	public static final int PARAM_TRIANGLES_NOTEXTURE_Y2 = 5;
	/**
	 * The flat-colour overload, told apart from the textured one by its 8 arguments against 14. It
	 * clears the texture id to 0.
	 */
	public void setTriangles3D(int iColor, int X0, int Y0, int X1,
			int Y1, int X2, int Y2, int iBlend) 
	{
		this.iState = STATE_TRIANGLES_NOTEXTURE;
		this.iColor = iColor;
		this.piParam[PARAM_TRIANGLES_NOTEXTURE_X0] = X0;
		this.piParam[PARAM_TRIANGLES_NOTEXTURE_Y0] = Y0;
		this.piParam[PARAM_TRIANGLES_NOTEXTURE_X1] = X1;
		this.piParam[PARAM_TRIANGLES_NOTEXTURE_Y1] = Y1;
		this.piParam[PARAM_TRIANGLES_NOTEXTURE_X2] = X2;
		this.piParam[PARAM_TRIANGLES_NOTEXTURE_Y2] = Y2;
		this.iBlend = iBlend;
		
		this.iTextureId = 0;
	}
	
	/**
	 * 通常の座標の指定となります。
	 * @param	iColor カラーコード
	 * @param	X0
	 * @param	Y0
	 * @param	X1
	 * @param	Y1
	 * @param	X2
	 * @param	Y2
	 * @param	iBlend
	 */
	public void setTriangles3DIsVisible(int iColor, int X0, int Y0, int X1,
			int Y1, int X2, int Y2, int iBlend) 
	{
		// Same as setTriangles3D, and it also turns visibility on so the shape shows without a
		// separate call.
		setTriangles3D(iColor, X0, Y0, X1, Y1, X2, Y2, iBlend);
		setIsVisible(true);
	}
	
	/**
	 * テクスチャの参照を行います。
	 * @param	iTextureId テクスチャID
	 * @param	u0
	 * @param	v0
	 * @param	u1
	 * @param	v1
	 * @param	u2
	 * @param	v2
	 * @param	X0
	 * @param	Y0
	 * @param	X1
	 * @param	Y1
	 * @param	X2
	 * @param	Y2
	 * @param	iBlend
	 */
	public static final int PARAM_TRIANGLES_TEXTURE_U0 = 0;
	public static final int PARAM_TRIANGLES_TEXTURE_V0 = 1;
	public static final int PARAM_TRIANGLES_TEXTURE_U1 = 2;
	public static final int PARAM_TRIANGLES_TEXTURE_V1 = 3;
	public static final int PARAM_TRIANGLES_TEXTURE_U2 = 4;
	public static final int PARAM_TRIANGLES_TEXTURE_V2 = 5;
	public static final int PARAM_TRIANGLES_TEXTURE_X0 = 6;
	public static final int PARAM_TRIANGLES_TEXTURE_Y0 = 7;
	public static final int PARAM_TRIANGLES_TEXTURE_X1 = 8;
	public static final int PARAM_TRIANGLES_TEXTURE_Y1 = 9;
	public static final int PARAM_TRIANGLES_TEXTURE_X2 = 10;
	public static final int PARAM_TRIANGLES_TEXTURE_Y2 = 11;
	public void setTriangles3D(int iTextureId, int u0, int v0, int u1,
			int v1, int u2, int v2, 
			int X0, int Y0, int X1, int Y1, int X2, int Y2, int iBlend) 
	{
		// The colour is zeroed because the textured renderer call takes an image array and texture
		// id instead of a colour.
		this.iState = STATE_TRIANGLES_TEXTURE;
		this.iColor = 0;
		
		this.piParam[PARAM_TRIANGLES_TEXTURE_U0] = u0;
		this.piParam[PARAM_TRIANGLES_TEXTURE_V0] = v0;
		this.piParam[PARAM_TRIANGLES_TEXTURE_U1] = u1;
		this.piParam[PARAM_TRIANGLES_TEXTURE_V1] = v1;
		this.piParam[PARAM_TRIANGLES_TEXTURE_U2] = u2;
		this.piParam[PARAM_TRIANGLES_TEXTURE_V2] = v2;
		
		this.piParam[PARAM_TRIANGLES_TEXTURE_X0] = X0;
		this.piParam[PARAM_TRIANGLES_TEXTURE_Y0] = Y0;
		this.piParam[PARAM_TRIANGLES_TEXTURE_X1] = X1;
		this.piParam[PARAM_TRIANGLES_TEXTURE_Y1] = Y1;
		this.piParam[PARAM_TRIANGLES_TEXTURE_X2] = X2;
		this.piParam[PARAM_TRIANGLES_TEXTURE_Y2] = Y2;
		
		this.iBlend = iBlend;
		this.iTextureId = iTextureId;
	}
	
	/**
	 * テクスチャの参照を行います。
	 * @param	iTextureId テクスチャID
	 * @param	u0
	 * @param	v0
	 * @param	u1
	 * @param	v1
	 * @param	u2
	 * @param	v2
	 * @param	X0
	 * @param	Y0
	 * @param	X1
	 * @param	Y1
	 * @param	X2
	 * @param	Y2
	 * @param	iBlend
	 */
	public void setTriangles3DIsVisible(int iTextureId, int u0, int v0, int u1,
			int v1, int u2, int v2, 
			int X0, int Y0, int X1, int Y1, int X2, int Y2, int iBlend) 
	{
		setTriangles3D(iTextureId, u0, v0, u1, v1, u2, v2, X0, Y0, X1, Y1, X2, Y2, iBlend);
		setIsVisible(true);
	}
	
	/**
	 * ノーテクスチャ
	 * @param	iColor
	 * @param	X0
	 * @param	Y0
	 * @param	X1
	 * @param	Y1
	 * @param	X2
	 * @param	Y2
	 * @param	X3
	 * @param	Y3
	 * @param	iBlend
	 */
	public static final int PARAM_QUADS_NOTEXTURE_X0 = 0;
	public static final int PARAM_QUADS_NOTEXTURE_Y0 = 1;
	public static final int PARAM_QUADS_NOTEXTURE_X1 = 2;
	public static final int PARAM_QUADS_NOTEXTURE_Y1 = 3;
	public static final int PARAM_QUADS_NOTEXTURE_X2 = 4;
	public static final int PARAM_QUADS_NOTEXTURE_Y2 = 5;
	public static final int PARAM_QUADS_NOTEXTURE_X3 = 6;
	public static final int PARAM_QUADS_NOTEXTURE_Y3 = 7;
	public void setQuads3D(int iColor, int X0, int Y0, int X1,
			int Y1, int X2, int Y2, int X3, int Y3, int iBlend) 
	{
		this.iState = STATE_QUADS_NOTEXTURE;
		this.iColor = iColor;
		
		this.piParam[PARAM_QUADS_NOTEXTURE_X0] = X0;
		this.piParam[PARAM_QUADS_NOTEXTURE_Y0] = Y0;
		this.piParam[PARAM_QUADS_NOTEXTURE_X1] = X1;
		this.piParam[PARAM_QUADS_NOTEXTURE_Y1] = Y1;
		this.piParam[PARAM_QUADS_NOTEXTURE_X2] = X2;
		this.piParam[PARAM_QUADS_NOTEXTURE_Y2] = Y2;
		this.piParam[PARAM_QUADS_NOTEXTURE_X3] = X3;
		this.piParam[PARAM_QUADS_NOTEXTURE_Y3] = Y3;

		this.iBlend = iBlend;
		this.iTextureId = 0;
	}
	
	/**
	 * ノーテクスチャ
	 * @param	iColor
	 * @param	X0
	 * @param	Y0
	 * @param	X1
	 * @param	Y1
	 * @param	X2
	 * @param	Y2
	 * @param	X3
	 * @param	Y3
	 * @param	iBlend
	 */
	public void setQuads3DIsVisible(int iColor, int X0, int Y0, int X1,
			int Y1, int X2, int Y2, int X3, int Y3, int iBlend) 
	{
		setQuads3D(iColor, X0, Y0, X1, Y1, X2, Y2, X3, Y3, iBlend);
		setIsVisible(true);
	}
	
	/**
	 * テクスチャの参照を行います。
	 * @param	iTextureId
	 * @param	u0
	 * @param	v0
	 * @param	u1
	 * @param	v1
	 * @param	u2
	 * @param	v2
	 * @param	u3
	 * @param	v3
	 * @param	X0
	 * @param	Y0
	 * @param	X1
	 * @param	Y1
	 * @param	X2
	 * @param	Y2
	 * @param	X3
	 * @param	Y3
	 * @param	iBlend
	 */
	public static final int PARAM_QUADS_TEXTURE_U0 = 0;
	public static final int PARAM_QUADS_TEXTURE_V0 = 1;
	public static final int PARAM_QUADS_TEXTURE_U1 = 2;
	public static final int PARAM_QUADS_TEXTURE_V1 = 3;
	public static final int PARAM_QUADS_TEXTURE_U2 = 4;
	public static final int PARAM_QUADS_TEXTURE_V2 = 5;
	public static final int PARAM_QUADS_TEXTURE_U3 = 6;
	public static final int PARAM_QUADS_TEXTURE_V3 = 7;
	public static final int PARAM_QUADS_TEXTURE_X0 = 8;
	public static final int PARAM_QUADS_TEXTURE_Y0 = 9;
	public static final int PARAM_QUADS_TEXTURE_X1 = 10;
	public static final int PARAM_QUADS_TEXTURE_Y1 = 11;
	public static final int PARAM_QUADS_TEXTURE_X2 = 12;
	public static final int PARAM_QUADS_TEXTURE_Y2 = 13;
	public static final int PARAM_QUADS_TEXTURE_X3 = 14;
	public static final int PARAM_QUADS_TEXTURE_Y3 = 15;
	public void setQuads3D(int iTextureId, int u0, int v0, int u1, int v1,
			int u2, int v2, int u3, int v3, 
			int X0, int Y0, int X1, int Y1, int X2, int Y2, int X3, int Y3,
			int iBlend) 
	{
		// Both textured setters keep only iTextureId here; the image array itself comes from
		// pAnimationSet at draw time.
		this.iState = STATE_QUADS_TEXTURE;
		this.iColor = 0;
		
		this.piParam[PARAM_QUADS_TEXTURE_U0] = u0;
		this.piParam[PARAM_QUADS_TEXTURE_V0] = v0;
		this.piParam[PARAM_QUADS_TEXTURE_U1] = u1;
		this.piParam[PARAM_QUADS_TEXTURE_V1] = v1;
		this.piParam[PARAM_QUADS_TEXTURE_U2] = u2;
		this.piParam[PARAM_QUADS_TEXTURE_V2] = v2;
		this.piParam[PARAM_QUADS_TEXTURE_U3] = u3;
		this.piParam[PARAM_QUADS_TEXTURE_V3] = v3;
		
		this.piParam[PARAM_QUADS_TEXTURE_X0] = X0;
		this.piParam[PARAM_QUADS_TEXTURE_Y0] = Y0;
		this.piParam[PARAM_QUADS_TEXTURE_X1] = X1;
		this.piParam[PARAM_QUADS_TEXTURE_Y1] = Y1;
		this.piParam[PARAM_QUADS_TEXTURE_X2] = X2;
		this.piParam[PARAM_QUADS_TEXTURE_Y2] = Y2;
		this.piParam[PARAM_QUADS_TEXTURE_X3] = X3;
		this.piParam[PARAM_QUADS_TEXTURE_Y3] = Y3;

		this.iBlend = iBlend;
		this.iTextureId = iTextureId;
	}

	/**
	 * テクスチャの参照を行います。
	 * @param	iTextureId
	 * @param	u0
	 * @param	v0
	 * @param	u1
	 * @param	v1
	 * @param	u2
	 * @param	v2
	 * @param	u3
	 * @param	v3
	 * @param	X0
	 * @param	Y0
	 * @param	X1
	 * @param	Y1
	 * @param	X2
	 * @param	Y2
	 * @param	X3
	 * @param	Y3
	 * @param	iBlend
	 */
	public void setQuads3DIsVisible(int iTextureId, int u0, int v0, int u1,
			int v1, int u2, int v2, int u3, int v3, 
			int X0, int Y0, int X1, int Y1, int X2, int Y2, int X3, int Y3,
			int iBlend) 
	{
		setQuads3D(iTextureId, u0, v0, u1, v1, u2, v2, u3, v3, X0, Y0, X1, Y1, X2, Y2, X3, Y3, iBlend);
		setIsVisible(true);
	}
	
	/**
	 * Besides zeroing colour, blend, texture id and every parameter slot, this stops playback and
	 * goes back to screen-centred drawing.
	 */
	private void local_clean()
	{
		iColor = 0;
		iBlend = 0;
		
		iState = STATE_NODRAW;
		
		for(int i=0; i<piParam.length; i++)
		{
			piParam[i] = 0;
		}
		
		setIsPlaying(false);
		
		iTextureId = 0;
		
		isDrawIn_x0y0 = false;
	}
	
	/**
	 * The origin mode outlives shape setters; only clean puts it back to false.
	 */
	public final void setIsDrawIn_x0y0(boolean bIsDrawIn_x0y0)
	{
		isDrawIn_x0y0 = bIsDrawIn_x0y0;
	}
	
	public final boolean getIsDrawIn_x0y0()
	{
		return isDrawIn_x0y0;
	}
	
	@Override
	public void clean()
	{
		// The base class is cleaned first, then this class's own fields.
		super.clean();
		local_clean();
	}

	/**
	 * Nothing animates here; all drawing data comes from the last setter call.
	 */
	@Override
	public void playImplement()
	{

	}

	@Override
	public void drawImplement(IRenderer pRenderer, int ofsX, int ofsY) 
	{
		int x = 0;
		int y = 0;
		// Example: draw position (10,20), offset (0,0) and screen centre (120,160) give a base of
		// (130,180). With isDrawIn_x0y0 true the base is just (10,20).
		if( !isDrawIn_x0y0 )
		{
			x = getDrawX() + screenInfo.getScreenCenterX() + ofsX;
			y = getDrawY() + screenInfo.getScreenCenterY() + ofsY;
		}
		else
		{
			x = getDrawX() + ofsX;
			y = getDrawY() + ofsY;
		}
		
		switch (iState)
		{
			case STATE_FILL_RECT:
				// Only the corner position is shifted; width and height are not scaled or moved.
				pRenderer.fillRect3D(iColor, piParam[PARAM_RECT_X] + x, piParam[PARAM_RECT_Y] + y, piParam[PARAM_RECT_WIDTH], piParam[PARAM_RECT_HEIGHT], iBlend);
				break;
			case STATE_TRIANGLES_NOTEXTURE:
				pRenderer.set3DTriangles(iColor, x + piParam[PARAM_TRIANGLES_NOTEXTURE_X0], y + piParam[PARAM_TRIANGLES_NOTEXTURE_Y0], 
						x + piParam[PARAM_TRIANGLES_NOTEXTURE_X1], y + piParam[PARAM_TRIANGLES_NOTEXTURE_Y1], x + piParam[PARAM_TRIANGLES_NOTEXTURE_X2], y + piParam[PARAM_TRIANGLES_NOTEXTURE_Y2], iBlend);
				break;
			case STATE_TRIANGLES_TEXTURE:
				// pAnimationSet must not be null here, or this call throws a NullPointerException.
				pRenderer.set3DTriangles(pAnimationSet.getImageArray(), iTextureId,
						piParam[PARAM_TRIANGLES_TEXTURE_U0], piParam[PARAM_TRIANGLES_TEXTURE_V0], 
						piParam[PARAM_TRIANGLES_TEXTURE_U1], piParam[PARAM_TRIANGLES_TEXTURE_V1],
						piParam[PARAM_TRIANGLES_TEXTURE_U2], piParam[PARAM_TRIANGLES_TEXTURE_V2],
						x + piParam[PARAM_TRIANGLES_TEXTURE_X0], y + piParam[PARAM_TRIANGLES_TEXTURE_Y0], 
						x + piParam[PARAM_TRIANGLES_TEXTURE_X1], y + piParam[PARAM_TRIANGLES_TEXTURE_Y1], 
						x + piParam[PARAM_TRIANGLES_TEXTURE_X2], y + piParam[PARAM_TRIANGLES_TEXTURE_Y2], 
						iBlend);
				break;
			case STATE_QUADS_NOTEXTURE:
				pRenderer.set3DQuads(iColor, x + piParam[PARAM_QUADS_NOTEXTURE_X0], y + piParam[PARAM_QUADS_NOTEXTURE_Y0],
						x + piParam[PARAM_QUADS_NOTEXTURE_X1], y + piParam[PARAM_QUADS_NOTEXTURE_Y1], 
						x + piParam[PARAM_QUADS_NOTEXTURE_X2], y + piParam[PARAM_QUADS_NOTEXTURE_Y2],
						x + piParam[PARAM_QUADS_NOTEXTURE_X3], y + piParam[PARAM_QUADS_NOTEXTURE_Y3], iBlend);
				break;
			case STATE_QUADS_TEXTURE:
				// Same layout rule as the textured triangle: UVs unshifted, screen corners shifted
				// by the base point.
				pRenderer.set3DQuads(pAnimationSet.getImageArray(), iTextureId, piParam[PARAM_QUADS_TEXTURE_U0], piParam[PARAM_QUADS_TEXTURE_V0]
                               ,piParam[PARAM_QUADS_TEXTURE_U1], piParam[PARAM_QUADS_TEXTURE_V1]
				               , piParam[PARAM_QUADS_TEXTURE_U2], piParam[PARAM_QUADS_TEXTURE_V2]
                               , piParam[PARAM_QUADS_TEXTURE_U3], piParam[PARAM_QUADS_TEXTURE_V3],
                               piParam[PARAM_QUADS_TEXTURE_X0] + x, piParam[PARAM_QUADS_TEXTURE_Y0] + y, piParam[PARAM_QUADS_TEXTURE_X1]+x, piParam[PARAM_QUADS_TEXTURE_Y1]+y, piParam[PARAM_QUADS_TEXTURE_X2]+x, piParam[PARAM_QUADS_TEXTURE_Y2]+y, piParam[PARAM_QUADS_TEXTURE_X3]+x, piParam[PARAM_QUADS_TEXTURE_Y3] + y, iBlend);
				break;
			default:
				break;
		}
	}	
}
