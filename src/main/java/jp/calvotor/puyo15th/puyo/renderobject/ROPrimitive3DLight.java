/*
 * Builds and draws one player's light mask for the field. Each play step refreshes the
 * search-light data, then computes a search-light triangle and the spotlight sprites for the
 * falling pair and each field cell. It also sizes a buffer-wide quad on the helper light object.
 * Drawing switches the renderer to the light texture, paints a black background, the search light
 * and the visible spotlights around the buffer centre, then restores the target and draws the quad
 * to the screen. initialize must run before play or draw, because both read the player data it
 * stores.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.base_d.android.Puyo3DLightSurfaceManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ROPrimitive3D;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.KumiPuyo;
import jp.calvotor.puyo15th.puyo.KumiPuyoManager;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class ROPrimitive3DLight extends ARenderObject
{
	/**
	 * Shift that turns a 4096-step angle into a spin frame: 4096 >> 8 gives 16 steps, so angle
	 * 1024 maps to frame 4.
	 */
	private static final int RAD4096_TO_KUMIPUYOANIMATIONFRAME_SHIFT = 8;

//------------------------------------------------------------------------------------------------
//インスタンス変数
	private PlayerData			pPlayerData;
	private int						iBlend;

	/**
	 * Spotlight for the falling pair; in field state 4 it is positioned and frozen, and in state
	 * 11 its animation, frame and position seed the hide sprite.
	 */
	private ROSprite3D				pROKumiPuyoSpotLight;
	/**
	 * One-shot fade sprite started in field state 11 at the last position of the pair spotlight.
	 */
	private ROSprite3D				pROKumiPuyoSpotLightHideAnim;
	/**
	 * One spotlight per field cell, indexed like pField; the 128 here must match the fixed
	 * 128-pass loop in UpDateKumipuyoSpotLight_Fieldpuyo.
	 */
	private ROSprite3D[]			ppROFieldPuyoSpotLight;
	/**
	 * Quad spanning the light buffer; it also switches the renderer to and from the light texture
	 * and draws the finished mask to the screen.
	 */
	private ROPrimitive3DLightSub	pRO3DLight;
	private ROSprite3D				pROBlackBg;
	/**
	 * Triangle that fans out from a fixed apex; it is hidden whenever the spot width is zero.
	 */
	private ROPrimitive3D			pROSearchLight;
//------------------------------------------------------------------------------------------------
//コンストラクタ
	/** コンストラクタ */
	public ROPrimitive3DLight()
	{
		// Every sprite is allocated up front so that initialize, update and draw can index them
		// without null checks.
		pROKumiPuyoSpotLight = new ROSprite3D();
		pROKumiPuyoSpotLightHideAnim = new ROSprite3D();
		ppROFieldPuyoSpotLight = new ROSprite3D[128];
		for(int i = 0; i < ppROFieldPuyoSpotLight.length; ++i) ppROFieldPuyoSpotLight[i] = new ROSprite3D();
		pRO3DLight = new ROPrimitive3DLightSub();
		pROBlackBg = new ROSprite3D();
		pROSearchLight = new ROPrimitive3D();
	}

	/**
	 * 初期化
	 * @param pPlayerData					クラスインスタンス プレイヤーデータ	<br>
	 * @param pAnimationSet				クラスインスタンス アニメーションセット	<br>
	 *
	 * @return　無し
	 */

	public void initialize(PlayerData pPlayerData, AnimationSet pAnimationSet)
	{
		//----------------------------------------
		// BG
		pROBlackBg.setAnimationSet(pAnimationSet);
		// Only the background gets a fixed animation here; the spotlights choose theirs each frame
		// from field state.
		pROBlackBg.setAnimationId(112);

		//----------------------------------------
		// ぷよぷよスポットライト
		pROKumiPuyoSpotLight.setAnimationSet(pAnimationSet);
		pROKumiPuyoSpotLight.setIsVisible(false);
		pROKumiPuyoSpotLightHideAnim.setAnimationSet(pAnimationSet);
		pROKumiPuyoSpotLightHideAnim.setIsVisible(false);
		for(int i = 0; i < ppROFieldPuyoSpotLight.length; ++i)
		{
			ppROFieldPuyoSpotLight[i].setAnimationSet(pAnimationSet);
			ppROFieldPuyoSpotLight[i].setIsVisible(false);
		}

		//----------------------------------------
		// ライティングプリミティブ
		clean();

		//----------------------------------------
		this.pPlayerData = pPlayerData;

		// 更新
		update();
	}

	/**
	 * The search-light data is advanced first because the calc methods read its width and angle.
	 * The sprites are then played last so one-shot hide and erase animations keep advancing on
	 * frames that did not touch them.
	 */
	private void update()
	{
		//----------------------------------------
		pPlayerData.pSearchLightData.update();

		//----------------------------------------
		// 光
		final int iDispAngZRad4096 = pPlayerData.pPuyoFieldManager.getDispAngZRad4096();

		// 盤面が傾いている、かつ表示状態4の場合
		if( (iDispAngZRad4096 != 0) && pPlayerData.pPuyoFieldManager.checkFD_DRAW_STDispState(4)  )
		{
			// On the tilted path only the search light is recomputed; spotlight sprites keep their
			// last settings and are hidden in drawImplement.
			calcLose();
			// The quad is rotated by the tilt angle so the mask turns with the field.
			updateRO3DLight(iDispAngZRad4096);
		}
		else
		{
			// Pair visibility picks the search-light calculation; both branches then refresh pair
			// and field spotlights.
			if( !pPlayerData.pKumiPuyoManager.bIsVisible )
			{
				calcKumipuyoOff();
			}
			else
			{
				calcKumipuyoOn();
			}
			UpDateKumipuyoSpotLight_Kumipuyo();
			UpDateKumipuyoSpotLight_Fieldpuyo();

			// Resets the quad to an unrotated rectangle after a tilt ends.
			updateRO3DLight();
		}
		//------------------------------
		pROKumiPuyoSpotLight.play();
		pROKumiPuyoSpotLightHideAnim.play();
		for(int i = 0; i < ppROFieldPuyoSpotLight.length; ++i)
		{
			ppROFieldPuyoSpotLight[i].play();
		}
	}

	/**
	 * ROPrimitive3DLightSub
	 */
	private void updateRO3DLight(int iRad4096)
	{
		// Rotates a buffer-centred rectangle about the origin; each half size is grown by one
		// first, e.g. a 256x256 buffer gives corners at plus or minus 129 before rotation.
		Puyo3DLightSurfaceManager pManager = Puyo3DLightSurfaceManager.getManager();
		int iHW = pManager.getBufferWidth() >> 1;
		int iHH = pManager.getBufferHeight() >> 1;

		// 少しだけ大きくする
		iHW++;	iHH++;

		// Corners run top-left, top-right, bottom-right, bottom-left, the vertex order setQuads3D
		// stores.
		final int iX0Fp = -iHW;	final int iY0Fp = -iHH;	// 左上
		final int iX1Fp =  iHW;	final int iY1Fp =  iY0Fp;	// 右上
		final int iX2Fp =  iX1Fp;	final int iY2Fp =  iHH;	// 右下
		final int iX3Fp =  iX0Fp;	final int iY3Fp =  iY2Fp;	// 左下

		//--------------------------------------------------
		final int iX0 = SinTable.sGetRotateXRad4096(iX0Fp, iY0Fp, iRad4096, 0, 0);
		final int iY0 = SinTable.sGetRotateYRad4096(iX0Fp, iY0Fp, iRad4096, 0, 0);
		final int iX1 = SinTable.sGetRotateXRad4096(iX1Fp, iY1Fp, iRad4096, 0, 0);
		final int iY1 = SinTable.sGetRotateYRad4096(iX1Fp, iY1Fp, iRad4096, 0, 0);
		final int iX2 = SinTable.sGetRotateXRad4096(iX2Fp, iY2Fp, iRad4096, 0, 0);
		final int iY2 = SinTable.sGetRotateYRad4096(iX2Fp, iY2Fp, iRad4096, 0, 0);
		final int iX3 = SinTable.sGetRotateXRad4096(iX3Fp, iY3Fp, iRad4096, 0, 0);
		final int iY3 = SinTable.sGetRotateYRad4096(iX3Fp, iY3Fp, iRad4096, 0, 0);

		//--------------------------------------------------
		pRO3DLight.setQuads3DIsVisible(
					iX0, iY0,
					iX1, iY1,
					iX2, iY2,
					iX3, iY3);
	}

	/**
	 * ROPrimitive3DLightSub
	 */
	private void updateRO3DLight()
	{
		// Unrotated variant with exact half sizes: a 512x256 buffer gives corners (-256,-128) to
		// (256,128), and an odd size loses one pixel to the shift.
		Puyo3DLightSurfaceManager pManager = Puyo3DLightSurfaceManager.getManager();
		int iHW = pManager.getBufferWidth() >> 1;
		int iHH = pManager.getBufferHeight() >> 1;

		final int iX0 = -iHW;	final int iY0 = -iHH;	// 左上
		final int iX1 =  iHW;	final int iY1 =  iY0;	// 右上
		final int iX2 =  iX1;	final int iY2 =  iHH;	// 右下
		final int iX3 =  iX0;	final int iY3 =  iY2;	// 左下

		pRO3DLight.setQuads3DIsVisible(
					iX0, iY0,
					iX1, iY1,
					iX2, iY2,
					iX3, iY3);
	}

	/**
	 * 負け状態
	 */
	 private void calcLose()
	 {
		//==============================
		final int iAngle = pPlayerData.pSearchLightData.get2CosAngleLimit45Degree();

		// サーチライト
		int iW = pPlayerData.pSearchLightData.getSpotWidth();
		// A zero width hides the triangle and skips its geometry entirely.
		if(iW == 0)
		{
			pROSearchLight.setIsVisible(false);
		}
		else
		{
			pROSearchLight.setIsVisible(true);
			// The width is scaled into 16-bit fixed point, where 100 becomes 2 << 16: for example
			// 50 << 17 = 6553600, and /100 gives 65536, i.e. 1.0. Widths of 16384 or more overflow
			// the shift.
			iW <<= 17;	iW /= 100;
			// The apex is at (5,-3) and the base at y 24, all in 16-bit fixed-point field units.
			updateROSearchLight(
						(5 << 16), -(3 << 16),
						(24 << 16), iW,
						iAngle);
		}
	}

	/**
	 * ぷよ状態（通常時）
	 */
	private void calcKumipuyoOn()
	{
		//==============================
		final int iAngle = pPlayerData.pSearchLightData.get2CosAngleLimit45Degree();

		// サーチライト
		int iW = pPlayerData.pSearchLightData.getSpotWidth();
		// Same zero-width rule as in the lose case.
		if(iW == 0)
		{
			pROSearchLight.setIsVisible(false);
		}
		else
		{
			pROSearchLight.setIsVisible(true);
			iW <<= 17;	iW /= 100;
			updateROSearchLight(
						(5 << 16), -(3 << 16),
						(24 << 16), iW,
						iAngle);
		}
	}

	/**
	 * くみぷよ
	 */
	private void UpDateKumipuyoSpotLight_Kumipuyo()
	{
			//--------------------------------------------------
			KumiPuyoManager pKumiPuyoManager = pPlayerData.pKumiPuyoManager;
			// Only the first pair in ppKumiPuyo gets a spotlight.
			KumiPuyo pKumiPuyo = pKumiPuyoManager.ppKumiPuyo[0];

			// くみぷよフレーム設定
			int iKumipuyoFrame = 0;
			// The spin frame is taken from the manager's pair angle, not from the pair itself.
			iKumipuyoFrame = rad4096ToKumipuyoAnimationFrame(pKumiPuyoManager.iAngleRad4096);


		final boolean	isClassic	= pPlayerData.checkRuleFlgIsClassic();
		// State 4 positions the pair spotlight and state 11 starts its fade; any other state
		// leaves both sprites as they were.
		final int iFD_ST = pPlayerData.pPuyoFieldManager.getState();
		switch(iFD_ST)
		{
		//--------------------------------------------------
		case 4:
			// くみぷよ検索ライト
			pROKumiPuyoSpotLight.setIsVisible(true);

			int iX;
			int iY;
			// The pair type selects the animation. Types 32, 48 and 49 follow the spin frame,
			// while 64 and every other type stay at frame 0.
			if(pKumiPuyo.iType == 32)
			{
				pROKumiPuyoSpotLight.setAnimationId(116);
				iX = pKumiPuyo.ppPuyoData[0].iPosX;	// ぷよ中心座標
				iY = pKumiPuyo.ppPuyoData[0].iPosY;
				pROKumiPuyoSpotLight.setFrameCount(iKumipuyoFrame);
			}
			else if(pKumiPuyo.iType == 64)
			{
				pROKumiPuyoSpotLight.setAnimationId(131);
				iX = pKumiPuyo.ppPuyoData[0].iPosX;	// ぷよ中心座標
				iY = pKumiPuyo.ppPuyoData[0].iPosY;
				// When check2x2Rotate is true, Y is shifted by 1 << 17, two units in 16-bit fixed
				// point.
				if(pKumiPuyo.check2x2Rotate()) { iY += (1 << 17); }

				pROKumiPuyoSpotLight.setFrameCount(0);
			}
			else if(	(pKumiPuyo.iType == 48) ||
						(pKumiPuyo.iType == 49))
			{
				pROKumiPuyoSpotLight.setAnimationId(121);
				iX = pKumiPuyo.ppPuyoData[0].iPosX;	// ぷよ中心座標
				iY = pKumiPuyo.ppPuyoData[0].iPosY;
				pROKumiPuyoSpotLight.setFrameCount(iKumipuyoFrame);
			}
			else
			{
				pROKumiPuyoSpotLight.setAnimationId(126);
				iX = pKumiPuyo.ppPuyoData[0].iPosX;	// ぷよ中心座標
				iY = pKumiPuyo.ppPuyoData[0].iPosY;

				pROKumiPuyoSpotLight.setFrameCount(0);
			}

			// Converts fixed-point pair coordinates to draw coordinates; the classic rule changes
			// the Y mapping.
			iX = SPuyoUtility.sKumiPuyoPosXFp2DrawPosX(iX);
			iY = SPuyoUtility.sKumiPuyoPosYFp2DrawPosY(iY, isClassic);
			pROKumiPuyoSpotLight.setDrawPosition(iX, iY);
			// The sprite is stopped so that play() in update does not move it off the frame
			// derived from the angle.
			pROKumiPuyoSpotLight.setIsPlaying(false);
			break;

		//--------------------------------------------------
		case 11:
			// These are read before hiding so the fade starts from the same animation and spot.
			final int iAnimId = pROKumiPuyoSpotLight.getAnimationId();
			final int iFrameCount = pROKumiPuyoSpotLight.getFrameCount();
			final int iX2 = pROKumiPuyoSpotLight.getDrawX();
			final int iY2 = pROKumiPuyoSpotLight.getDrawY();

			// くみぷよスポットライトOFF
			pROKumiPuyoSpotLight.setIsVisible(false);

			// くみぷよスポットライト消え演出
			pROKumiPuyoSpotLightHideAnim.setIsVisible(true);

			if(iAnimId == 113 )
			{
				pROKumiPuyoSpotLightHideAnim.setAnimationId(114);
			}
			else if(iAnimId == 131)
			{
				pROKumiPuyoSpotLightHideAnim.setAnimationId(132);
			}
			else if(iAnimId == 126 )
			{
				pROKumiPuyoSpotLightHideAnim.setAnimationId(127);
			}
			else
			{
				// Fallback id is the next id plus frame / 4: for example animation 116 at frame 8
				// gives 116 + 1 + 2 = 119.
				pROKumiPuyoSpotLightHideAnim.setAnimationId(iAnimId + 1 + (iFrameCount >> 2));
			}
			// The fade plays once from its first frame.
			pROKumiPuyoSpotLightHideAnim.setLoopCount(1);
			pROKumiPuyoSpotLightHideAnim.setFrameCount(0);
			pROKumiPuyoSpotLightHideAnim.setDrawPosition(iX2, iY2);
			pROKumiPuyoSpotLightHideAnim.setIsPlaying(true);
			break;

		//--------------------------------------------------
		default:
			break;
		}
	}

	/**
	 * ぷよ
	 */
	private void UpDateKumipuyoSpotLight_Fieldpuyo()
	{
			// フィールドぷよ
			for(int i = 0; i < 128; ++i)
			{
				// The draw position is refreshed for every cell each frame, even while its sprite
				// is hidden.
				FieldData pFieldData = pPlayerData.pPuyoFieldManager.pField[i];

				// 描画位置
				int iX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(pFieldData.iX);
				int iY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(pFieldData.iY);
				ppROFieldPuyoSpotLight[i].setDrawPosition(iX, iY);

				// Cells in state 3 show paused animation 113 and skip every erase check below.
				if(pFieldData.getState() == 3)
				{
					ppROFieldPuyoSpotLight[i].setAnimationId(113);
					ppROFieldPuyoSpotLight[i].setIsPlaying(false);
					ppROFieldPuyoSpotLight[i].setIsVisible(true);
					continue;
				}

				// 消え状態の差分をとる
				if(!pPlayerData.checkRuleFlgIsClassic())
				{
					if(	(pFieldData.getPrevState() == 1) &&
						(pFieldData.getState() == 0) &&
						(ppROFieldPuyoSpotLight[i].getAnimationId() == 113))
					{
						ppROFieldPuyoSpotLight[i].setAnimationId(114);
						ppROFieldPuyoSpotLight[i].setLoopCount(1);
						ppROFieldPuyoSpotLight[i].setFrameCount(0);
						ppROFieldPuyoSpotLight[i].setIsPlaying(true);
						ppROFieldPuyoSpotLight[i].setIsVisible(true);
						continue;
					}

					if(	(pFieldData.getPrevState() == 3) &&
						(pFieldData.getState() == 0) &&
						(ppROFieldPuyoSpotLight[i].getAnimationId() == 113) )
					{
						ppROFieldPuyoSpotLight[i].setAnimationId(114);
						ppROFieldPuyoSpotLight[i].setLoopCount(1);
						ppROFieldPuyoSpotLight[i].setFrameCount(0);
						ppROFieldPuyoSpotLight[i].setIsPlaying(true);
						ppROFieldPuyoSpotLight[i].setIsVisible(true);
						continue;
					}
				}
				else
				{
					if(pFieldData.getPrevState() == 3 &&
						(pFieldData.getState() == 1) &&
						(ppROFieldPuyoSpotLight[i].getAnimationId() == 113))
					{
						ppROFieldPuyoSpotLight[i].setAnimationId(114);
						ppROFieldPuyoSpotLight[i].setLoopCount(1);
						ppROFieldPuyoSpotLight[i].setFrameCount(0);
						ppROFieldPuyoSpotLight[i].setIsPlaying(true);
						ppROFieldPuyoSpotLight[i].setIsVisible(true);
						continue;
					}
				}

				// 強制アニメーション
				{
					// While 115 is still playing it is left alone; once finished it moves on to
					// 114.
					if(ppROFieldPuyoSpotLight[i].getAnimationId() == 115)
					{
						// 消し始めアニメーションが終わっていないため切り替えない
						if(	(ppROFieldPuyoSpotLight[i].getAnimationId() == 115) &&
							(ppROFieldPuyoSpotLight[i].getIsFinished() == false) )
						{
						}
						else
						{
							// 消し終わりへ
							ppROFieldPuyoSpotLight[i].setAnimationId(114);
							ppROFieldPuyoSpotLight[i].setLoopCount(1);
							ppROFieldPuyoSpotLight[i].setFrameCount(0);
							ppROFieldPuyoSpotLight[i].setIsPlaying(true);
							ppROFieldPuyoSpotLight[i].setIsVisible(true);
						}
						continue;
					}

					// Entering state 5 starts 115 and writes state 5 back to the field data; cells
					// matching no case keep their previous animation.
					if(	(pFieldData.getPrevState() != 5) &&
						(pFieldData.getState() == 5))
					{
						// 消し始めへ
						ppROFieldPuyoSpotLight[i].setAnimationId(115);
						ppROFieldPuyoSpotLight[i].setLoopCount(1);
						ppROFieldPuyoSpotLight[i].setFrameCount(0);
						ppROFieldPuyoSpotLight[i].setIsPlaying(true);
						ppROFieldPuyoSpotLight[i].setIsVisible(true);
						pFieldData.setState(5);
						continue;
					}
				}
			}
	}//private void UpDateKumipuyoSpotLight_Fieldpuyo()

	/** くみぷよの角度からアニメーションフレームへ変換 */
	private int rad4096ToKumipuyoAnimationFrame(int iRad4096KumiPuyo)
	{
		// Arithmetic shift, so negative angles give negative frames.
		return iRad4096KumiPuyo >> RAD4096_TO_KUMIPUYOANIMATIONFRAME_SHIFT;
	}

//------------------------------
	/**
	 * ぷよ状態（くみぷよ非表示時）
	 */
	private void calcKumipuyoOff()
	{
		//==============================
		final int iAngle = pPlayerData.pSearchLightData.get2CosAngleLimit45Degree();

		// サーチライト
		int iW = pPlayerData.pSearchLightData.getSpotWidth();
		// Same zero-width rule as when the pair is visible.
		if(iW == 0)
		{
			pROSearchLight.setIsVisible(false);
		}
		else
		{
			pROSearchLight.setIsVisible(true);
			iW <<= 17;	iW /= 100;
			updateROSearchLight(
						(5 << 16), -(3 << 16),
						(24 << 16), iW,
						iAngle);
		}
	}

	/**
	 * サーチライト更新
	 */
	private void updateROSearchLight(int iX0, int iY0, int iY1, int iW, int iAngle)
	{
		//---------------------------
		final int iLX1 = iX0 - (iW >> 1);	// 左基本座標
		// The base points lie half the width either side of the apex x, at height iY1.
		final int iRX1 = iX0 + (iW >> 1);	// 右基本座標

		// Each base point is moved relative to the apex, rotated by iAngle, then moved back, so
		// the triangle pivots on (iX0,iY0).
		final	int iLXa1 = SinTable.sGetRotateXRad4096(iLX1 - iX0, iY1 - iY0, iAngle) + iX0;
		final	int iLYa1 = SinTable.sGetRotateYRad4096(iLX1 - iX0, iY1 - iY0, iAngle) + iY0;
		final	int iRXa1 = SinTable.sGetRotateXRad4096(iRX1 - iX0, iY1 - iY0, iAngle) + iX0;
		final	int iRYa1 = SinTable.sGetRotateYRad4096(iRX1 - iX0, iY1 - iY0, iAngle) + iY0;

		// All three vertices go from field fixed point to draw coordinates after rotation.
		final	int	X0	= SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iX0);
		final	int	Y0	= SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iY0);
		final	int	X1	= SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iRXa1);
		final	int	Y1	= SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iRYa1);
		final	int	X2	= SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iLXa1);
		final	int	Y2	= SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iLYa1);

		// Vertices are passed as apex, rotated right point, rotated left point; -1 and 128 are
		// passed through unchanged.
		pROSearchLight.setTriangles3DIsVisible(
												-1,
												X0, Y0,
												X1, Y1,
												X2, Y2, 
												128 );
	}

	/**
	 * クリーナー
	 */
	private void local_clean()
	{
			// After clean, play or draw needs a fresh initialize, since both dereference
			// pPlayerData.
			pPlayerData	= null;
			iBlend				= 0;
	}
	@Override
	public void clean()
	{
		// The base state is cleared before the local fields.
		super.clean();
		local_clean();
	}

//------------------------------------------------------------------------------------------------
//描画
	@Override
	protected void drawImplement( IRenderer pRenderer, int iOffsetX, int iOffsetY )
	{
		// Every light piece is drawn with offset (iHW,iHH), so field coordinates around zero land
		// at the buffer centre.
		final int iDispAngZRad4096 = pPlayerData.pPuyoFieldManager.getDispAngZRad4096();

 		//================================================================================
		//ここでライト用のレンダリングターゲットに描く
		// clip
		pRenderer.clearClip();

		//---------------------------
		// ライトバッファの中心
		final Puyo3DLightSurfaceManager pManager = Puyo3DLightSurfaceManager.getManager();
		final int iHW = pManager.getBufferWidth() >> 1;
		final int iHH = pManager.getBufferHeight () >> 1;

		//--------------------------------------------------
		// Start
			pRO3DLight.drawMaskStart(pRenderer);

		//---------------------------
		// 黒い背景
		pROBlackBg.setIsDrawIn_x0y0(true);
		// The background goes first so the lights draw over it.
		pROBlackBg.draw(pRenderer, iHW, iHH);

		//---------------------------
		// サーチライト
		pROSearchLight.setIsDrawIn_x0y0(true);
		pROSearchLight.draw(pRenderer, iHW, iHH);

		// 盤面が傾いている場合はスポットライトを消す
		if( (iDispAngZRad4096 != 0) && pPlayerData.pPuyoFieldManager.checkFD_DRAW_STDispState(4))
		{
			// A tilted field in state 4 hides all spotlights, leaving only the background and
			// search light in the mask.
			pROKumiPuyoSpotLight.setIsVisible(false);
			pROKumiPuyoSpotLightHideAnim.setIsVisible(false);
			for(int i = 0; i < ppROFieldPuyoSpotLight.length; ++i) { ppROFieldPuyoSpotLight[i].setIsVisible(false); }
		}
		else if(!pPlayerData.pKumiPuyoManager.bIsVisible)
		{
 			//------------------------------
 			pROKumiPuyoSpotLightHideAnim.setIsDrawIn_x0y0(true);
 			// With the pair hidden, its spotlight is skipped but the fade and field spotlights
 			// still draw.
 			pROKumiPuyoSpotLightHideAnim.draw(pRenderer, iHW, iHH);

 			//------------------------------
 			for(int i = 0; i < ppROFieldPuyoSpotLight.length; ++i)
 			{
				ppROFieldPuyoSpotLight[i].setIsDrawIn_x0y0(true);
 				ppROFieldPuyoSpotLight[i].draw(pRenderer, iHW, iHH);
 			}
		}
		else
		{
			//--------------------------------------------------
			pROKumiPuyoSpotLight.setIsDrawIn_x0y0(true);
			pROKumiPuyoSpotLight.draw(pRenderer, iHW, iHH);

			//------------------------------
			pROKumiPuyoSpotLightHideAnim.setIsDrawIn_x0y0(true);
			pROKumiPuyoSpotLightHideAnim.draw(pRenderer, iHW, iHH);

			for(int i = 0; i < ppROFieldPuyoSpotLight.length; ++i)
			{
				ppROFieldPuyoSpotLight[i].setIsDrawIn_x0y0(true);
				ppROFieldPuyoSpotLight[i].draw(pRenderer, iHW, iHH);
			}
		}

// End
		pRO3DLight.drawMaskEnd(pRenderer);
		// A fixed 640x480 3D clip is set once the target is restored, before the quad is drawn.
		pRenderer.setClip3D(0, 0, 640, 480);
// ライトを画面に描画
		pRO3DLight.draw(pRenderer, iOffsetX, iOffsetY);
	}
//------------------------------------------------------------------------------------------------
//再生
	@Override
	protected void playImplement()
	{
		// Play simply runs the per-frame update.
		update();
	}

//------------------------------------------------------------------------------------------------
//デバッグ
	public void debugChangeBlend() {}
//------------------------------------------------------------------------------------------------
}
