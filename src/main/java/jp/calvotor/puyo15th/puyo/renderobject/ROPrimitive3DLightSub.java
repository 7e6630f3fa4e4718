/*
 * Stores four quad corners and passes them, offset to screen position, to the renderer's
 * light-texture quad call. ROPrimitive3DLight sets the corners each frame through
 * setQuads3DIsVisible. It also brackets its light drawing with drawMaskStart and drawMaskEnd, then
 * draws this object to put the mask on screen.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;

public class ROPrimitive3DLightSub extends ARenderObject
{
//------------------------------------------------------------------------------------------------
//定数
		private static final int NUMBER_OF_PARAM	= 16;

		// テクスチャなしプリミティブ
		public static final int PARAM_QUADS_NOTEXTURE_X0	= 0;
		/**
		 * Slots 0 to 7 hold the corners as x,y pairs in vertex order; the remaining eight of the
		 * 16 slots stay zero.
		 */
		public static final int PARAM_QUADS_NOTEXTURE_Y0	= 1;
		public static final int PARAM_QUADS_NOTEXTURE_X1	= 2;
		public static final int PARAM_QUADS_NOTEXTURE_Y1	= 3;
		public static final int PARAM_QUADS_NOTEXTURE_X2	= 4;
		public static final int PARAM_QUADS_NOTEXTURE_Y2	= 5;
		public static final int PARAM_QUADS_NOTEXTURE_X3	= 6;
		public static final int PARAM_QUADS_NOTEXTURE_Y3	= 7;

//------------------------------------------------------------------------------------------------
//インスタンス変数
		private AnimationSet	pAnimationSet;
		private int[] piParam;

//------------------------------------------------------------------------------------------------
//コンストラクタ
		public ROPrimitive3DLightSub()
		{
				// The array must exist before local_clean, which loops over it.
				piParam = new int[NUMBER_OF_PARAM];

				// Corners start at zero with playback off.
				local_clean();
		}

//------------------------------------------------------------------------------------------------
//渡し
		/**
		 * アニメーションセットの設定
		 *
		 * @param	pAnimationSet	アニメーションセット
		 *
		 * @return なし
		 */
		public final void	setAnimationSet( AnimationSet pAnimationSet )
		{
				this.pAnimationSet = pAnimationSet;
		}

		/**
		 * アニメーションセットの取得
		 *
		 * @param なし
		 *
		 * @return pAnimationSet	アニメーションセット
		 */
		public final AnimationSet getAnimationSet()
		{
				return pAnimationSet;
		}

//------------------------------------------------------------------------------------------------
//
		public void setQuads3D(
						int iX0, int iY0,	// 4頂点
						int iX1, int iY1,
						int iX2, int iY2,
						int iX3, int iY3)
		{
			// Stores the corners without changing visibility.
			piParam[PARAM_QUADS_NOTEXTURE_X0] = iX0;
			piParam[PARAM_QUADS_NOTEXTURE_Y0] = iY0;
			piParam[PARAM_QUADS_NOTEXTURE_X1] = iX1;
			piParam[PARAM_QUADS_NOTEXTURE_Y1] = iY1;
			piParam[PARAM_QUADS_NOTEXTURE_X2] = iX2;
			piParam[PARAM_QUADS_NOTEXTURE_Y2] = iY2;
			piParam[PARAM_QUADS_NOTEXTURE_X3] = iX3;
			piParam[PARAM_QUADS_NOTEXTURE_Y3] = iY3;
		}

		/**
		 * 4頂点を設定して表示する
		 *
		 * @param	iX0, iY0 ～ iX3, iY3	頂点座標
		 *
		 * @return 無し
		 */
		public void setQuads3DIsVisible(
				int iX0, int iY0,	// 4頂点
				int iX1, int iY1,
				int iX2, int iY2,
				int iX3, int iY3)
		{
				setQuads3D(	iX0, iY0,
							iX1, iY1,
							iX2, iY2,
							iX3, iY3);

				// Makes the quad visible each time corners are set.
				setIsVisible(true);
		}

//------------------------------------------------------------------------------------------------
//クリーナー
		private void local_clean()
		{
				//----------------
				for(int i = 0; i < piParam.length; ++i) piParam[i] = 0;

				setIsPlaying(false);
		}
//------------------------------------------------------------------------------------------------
//マスク
		public void drawMaskStart(IRenderer pRenderer)
		{
			// Everything drawn until drawMaskEnd goes into the light texture target.
			pRenderer.setRenderTargetToPuyo3DLightTex();
		}

		public void drawMaskEnd(IRenderer pRenderer)
		{
			// Switches the target back; the false argument is passed through unchanged.
			pRenderer.setRenderTargetToTexture(false);
		}

//------------------------------------------------------------------------------------------------
//クリーン
		@Override
		public void clean()
		{
				super.clean();
				local_clean();
		}

		/**
		 * 描画処理
		 *
		 * @param	pRenderer	レンダラー
		 * @param	iOffsetX, iOffsetY	オフセット
		 *
		 * @return なし
		 */
		@Override
		public void drawImplement( IRenderer pRenderer, int iOffsetX, int iOffsetY )
		{
				//----------------------------------------
				final int	iX = iOffsetX + (getDrawX() +	screenInfo.getScreenCenterX()),
							iY = iOffsetY + (getDrawY() +	screenInfo.getScreenCenterY());

				// Each corner is offset by draw position, screen centre and the caller's offset:
				// with centre (320,240) and zero offsets, corner (-129,-129) lands at (191,111).
				pRenderer.renderPuyo3DLightTex(
					piParam[PARAM_QUADS_NOTEXTURE_X0] + iX, piParam[PARAM_QUADS_NOTEXTURE_Y0] + iY,
					piParam[PARAM_QUADS_NOTEXTURE_X1] + iX, piParam[PARAM_QUADS_NOTEXTURE_Y1] + iY,
					piParam[PARAM_QUADS_NOTEXTURE_X2] + iX, piParam[PARAM_QUADS_NOTEXTURE_Y2] + iY,
					piParam[PARAM_QUADS_NOTEXTURE_X3] + iX, piParam[PARAM_QUADS_NOTEXTURE_Y3] + iY );
		}
//------------------------------------------------------------------------------------------------
//再生
		@Override	public void playImplement()		{  }
//------------------------------------------------------------------------------------------------
}
