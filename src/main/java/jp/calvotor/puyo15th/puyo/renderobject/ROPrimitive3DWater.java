/*
 * Builds and draws the water in a player's field as a row of flat quads. For each segment between
 * two adjacent water points it sets a one-pixel white surface strip and two blue quads below it:
 * one reaches a fixed depth under the surface, and the other reaches down to draw y 170.
 * initialize stores the PlayerData and runs update once. Each playImplement call then rebuilds the
 * quads from the current water height and point displacements, and switches to updateLose when the
 * field is tilted and the display state check passes. drawImplement only draws what was last
 * prepared.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ROPrimitive3D;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;

public class ROPrimitive3DWater extends ARenderObject {
	/**
	 * Segments run for i from LEFT_POINT to RIGHT_POINT - 1, which is 24 segments. Each one reads
	 * pWaterPoint[i] and pWaterPoint[i + 1], so pWaterPoint needs at least RIGHT_POINT + 1
	 * entries.
	 */
	private static final int RIGHT_POINT = 28;
	private static final int LEFT_POINT = 4;
	private static final int NUM_OF_SURFACE_LINES = 31;
	/**
	 * Water quad i holds the upper quad of segment i and quad i + 32 holds its lower quad. With i
	 * from 4 to 27, the lower quads use indices 36 to 59.
	 */
	private static final int NUM_OF_WATER_POLYGONS = 64;
	/**
	 * Depth of the upper water quad in field units: 73728 is 65536 + 8192, added to each surface y
	 * before conversion to draw y.
	 */
	private static final int QUAD_HEIGHT_FP = 73728;

	private static final int COLOR_OF_SURFACE = 0xFFFFFFFF;
	private static final int COLOR_OF_WATER = 0xFF207FC0;

	private PlayerData pPlayerData;
	private ROPrimitive3D[] ppROPrimitive3DSurface;
	private ROPrimitive3D[] ppROPrimitive3DWater;

	public ROPrimitive3DWater() {
		super();
		createSurfaceObjects();
		createWaterObjects();
	}

	private void createSurfaceObjects() {
		// 水面の画像を水面の点数分格納できる配列を作成する
		ppROPrimitive3DSurface = new ROPrimitive3D[NUM_OF_SURFACE_LINES];

		// 水面の画像を水面の点数分作成する
		for(int i = 0; i < NUM_OF_SURFACE_LINES; i++) {
			ppROPrimitive3DSurface[i] = new ROPrimitive3D();
		}
	}

	private void createWaterObjects() {
		// ポリゴンの面数分を格納できる配列を格納する
		ppROPrimitive3DWater = new ROPrimitive3D[NUM_OF_WATER_POLYGONS];

		// 画像＋保持配列を作成する
		for(int i = 0; i < NUM_OF_WATER_POLYGONS; i++) {
			ppROPrimitive3DWater[i] = new ROPrimitive3D();
		}
	}

	/**
	 * clean clears pPlayerData along with every primitive, so the new reference must be stored
	 * after it and before update, which dereferences it.
	 */
	public void initialize(PlayerData pPlayerData) {
		clean();
		this.pPlayerData = pPlayerData;

		update();
	}

	private void update() {
		// 水面の高さを取得
		int iWaterY = pPlayerData.pWaterRuleData.iWaterPosY + 32768;
		// 水面の始点X座標
		int iPosX = -65536;

		// iPosX is -65536 at i = LEFT_POINT and grows by 32768 per segment, so i = 6 covers field
		// x 0 to 32768. Each point's surface y is its iDispZ plus iWaterPosY, with a net offset of
		// -32768 (+32768, then -65536).
		for(int i = LEFT_POINT; i < RIGHT_POINT; i++, iPosX += 32768) {

			// 始点のX座標算出
			int iX1;
			// The first segment's left end is pinned to draw x -94, and the last segment's right
			// end to 94, instead of being converted from field x.
			if(i == LEFT_POINT) {
				iX1 = -94;
			} else {
				iX1 = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iPosX);
			}

			// 終点のX座標算出
			int iX2;
			if(i + 1 == RIGHT_POINT) {
				iX2 = 94;
			} else {
				iX2 = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iPosX + 32768);
			}

			// A segment that crosses draw x 94 is cut to end at 94. Once a segment starts past 94
			// the loop returns, and that segment and all later ones keep their previous geometry.
			if(iX2 > 94) {
				if(iX1 > 94) {
					return;
				}
				iX2 = 94;
			}

			// 始点Y座標算出
			int iPosY1 = pPlayerData.pPuyoFieldManager.pWaterPoint[i].iDispZ + iWaterY - 65536;
			
			// 終点Y座標算出
			int iPosY2 = pPlayerData.pPuyoFieldManager.pWaterPoint[i + 1].iDispZ + iWaterY - 65536;

			// 始点の座標を変換
			int iY01 = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iPosY1);

			// 終点の座標を変換
			int iY02 = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iPosY2);

			// 終点の奥行き座標算出
			int iY03 = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iPosY2 + QUAD_HEIGHT_FP);

			// 始点の奥行き座標算出
			int iY04 = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iPosY1 + QUAD_HEIGHT_FP);

			// 3次元座標に設定
			int iX11 = iX1, iY11 = iY04;
			// The lower quad starts on the upper quad's bottom edge (iY04 at left, iY03 at right)
			// and always extends to draw y 170.
			int iX12 = iX2;	int iY12 = iY03;
			int iX13 = iX2;	int iY13 = 170;
			int iX14 = iX1;	int iY14 = 170;

			// 【水面】
			ppROPrimitive3DSurface[i].setQuads3D(COLOR_OF_SURFACE, iX1, iY01, iX2, iY02, iX2, iY02 + 1, iX1, iY01 + 1, 0);

			// 【ポリゴン１枚目】
			ppROPrimitive3DWater[i].setQuads3D(COLOR_OF_WATER, iX1, iY01, iX2, iY02, iX2, iY03, iX1, iY04, 32);

			// 【ポリゴン２枚目】
			ppROPrimitive3DWater[i + (NUM_OF_WATER_POLYGONS/2)].setQuads3D(COLOR_OF_WATER, iX11, iY11, iX12, iY12, iX13, iY13, iX14, iY14, 32);
		}
	}

	// 負け演出用の更新処理
	private void updateLose(int iRad4096) {
		// 水面の高さを取得
		int iWaterY = pPlayerData.pWaterRuleData.iWaterPosY + 32768;
		// 水面の始点X座標
		int iPosX = -65536;

		// Same segment geometry as update, but every corner is rotated by iRad4096 through
		// SinTable before being set.
		for(int i = LEFT_POINT; i < RIGHT_POINT; i++, iPosX += 32768) {

			// 始点のX座標算出
			int iX1;
			if(i == LEFT_POINT) {
				iX1 = -94;
			} else {
				iX1 = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iPosX);
			}

			// 終点のX座標算出
			int iX2;
			if(i + 1 == RIGHT_POINT) {
				iX2 = 94;
			} else {
				iX2 = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iPosX + 32768);
			}

			if(iX2 > 94) {
				if(iX1 > 94) {
					return;
				}
				iX2 = 94;
			}

			// 始点Y座標算出
			int iPosY1 = pPlayerData.pPuyoFieldManager.pWaterPoint[i].iDispZ + iWaterY - 65536;
			
			// 終点Y座標算出
			int iPosY2 = pPlayerData.pPuyoFieldManager.pWaterPoint[i + 1].iDispZ + iWaterY - 65536;

			// 始点の座標を変換
			int iY01 = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iPosY1);

			// 終点の座標を変換
			int iY02 = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iPosY2);

			// 終点の奥行き座標算出
			int iY03 = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iPosY2 + QUAD_HEIGHT_FP);

			// 始点の奥行き座標算出
			int iY04 = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iPosY1 + QUAD_HEIGHT_FP);

			// 3次元座標に設定
			int iY11 = iY04;
			int iY12 = iY03;
			int iY13 = 170;
			int iY14 = 170;

			// 以下、指定角度でRotateする
			// 【水面】
			int iRotateX1 = SinTable.sGetRotateXRad4096(iX1, iY01, iRad4096);
			int iRotateY1 = SinTable.sGetRotateYRad4096(iX1, iY01, iRad4096);
			int iRotateX2 = SinTable.sGetRotateXRad4096(iX2, iY02, iRad4096);
			int iRotateY2 = SinTable.sGetRotateYRad4096(iX2, iY02, iRad4096);
			int iRotateX3 = SinTable.sGetRotateXRad4096(iX2, iY02 + 1, iRad4096);
			int iRotateY3 = SinTable.sGetRotateYRad4096(iX2, iY02 + 1, iRad4096);
			int iRotateX4 = SinTable.sGetRotateXRad4096(iX1, iY01 + 1, iRad4096);
			int iRotateY4 = SinTable.sGetRotateYRad4096(iX1, iY01 + 1, iRad4096);
			ppROPrimitive3DSurface[i].setQuads3D(COLOR_OF_SURFACE, iRotateX1, iRotateY1, iRotateX2, iRotateY2, iRotateX3, iRotateY3, iRotateX4, iRotateY4, 0);

			// 【ポリゴン１枚目】（上辺は水面と共通）
			iRotateX3 = SinTable.sGetRotateXRad4096(iX2, iY03, iRad4096);
			// Only the bottom corners are recomputed here. iRotateX1 to iRotateY2 still hold the
			// rotated surface top corners, which this quad shares, so this block must stay between
			// the surface quad and the next block, which overwrites them.
			iRotateY3 = SinTable.sGetRotateYRad4096(iX2, iY03, iRad4096);
			iRotateX4 = SinTable.sGetRotateXRad4096(iX1, iY04, iRad4096);
			iRotateY4 = SinTable.sGetRotateYRad4096(iX1, iY04, iRad4096);
			ppROPrimitive3DWater[i].setQuads3D(COLOR_OF_WATER, iRotateX1, iRotateY1, iRotateX2, iRotateY2, iRotateX3, iRotateY3, iRotateX4, iRotateY4, 32);

			// 【ポリゴン２枚目】
			iRotateX1 = SinTable.sGetRotateXRad4096(iX1, iY11, iRad4096);
			iRotateY1 = SinTable.sGetRotateYRad4096(iX1, iY11, iRad4096);
			iRotateX2 = SinTable.sGetRotateXRad4096(iX2, iY12, iRad4096);
			iRotateY2 = SinTable.sGetRotateYRad4096(iX2, iY12, iRad4096);
			iRotateX3 = SinTable.sGetRotateXRad4096(iX2, iY13, iRad4096);
			iRotateY3 = SinTable.sGetRotateYRad4096(iX2, iY13, iRad4096);
			iRotateX4 = SinTable.sGetRotateXRad4096(iX1, iY14, iRad4096);
			iRotateY4 = SinTable.sGetRotateYRad4096(iX1, iY14, iRad4096);
			ppROPrimitive3DWater[i + (NUM_OF_WATER_POLYGONS/2)].setQuads3D(COLOR_OF_WATER, iRotateX1, iRotateY1, iRotateX2, iRotateY2, iRotateX3, iRotateY3, iRotateX4, iRotateY4, 32);
		}
	}

	/**
	 * After this, pPlayerData is null, so update and updateLose fail until initialize supplies new
	 * player data.
	 */
	private void local_clean() {
		this.pPlayerData = null;
		for(int i = 0; i < ppROPrimitive3DSurface.length; i++) {
			ppROPrimitive3DSurface[i].clean();
		}

		for(int i = 0; i < ppROPrimitive3DWater.length; i++) {
			ppROPrimitive3DWater[i].clean();
		}
	}

	public void clean() {
		super.clean();
		local_clean();
	}

	/**
	 * All 31 surface strips are drawn before all 64 water quads, all at the same offset.
	 */
	protected void drawImplement(IRenderer pRenderer, int iX, int iY) {
		// 水面の表示
		for(int i = 0; i < NUM_OF_SURFACE_LINES; i++) {
			ppROPrimitive3DSurface[i].draw(pRenderer, iX, iY);
		}

		// 水の描画
		for(int i = 0; i < NUM_OF_WATER_POLYGONS; i++) {
			ppROPrimitive3DWater[i].draw(pRenderer, iX, iY);
		}
	}

	protected void playImplement() {
		// The rotated rebuild runs only for a non-zero angle while display state 4 is set.
		// Otherwise the flat update runs.
		int iDispAngZRad4096 = pPlayerData.pPuyoFieldManager.getDispAngZRad4096();
		// 傾いた負け演出中は回転させて更新する
		if( iDispAngZRad4096 != 0 && pPlayerData.pPuyoFieldManager.checkFD_DRAW_STDispState(4) == true ) {
			updateLose(iDispAngZRad4096);
		} else {
			update();
		}
	}
}
