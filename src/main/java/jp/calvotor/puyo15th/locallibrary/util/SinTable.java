package jp.calvotor.puyo15th.locallibrary.util;

import jp.calvotor.puyo15th.core.utility.SBinary;

//--------------------------------------------------------------------------------
// * SinTable
// ** 静的Sin/Cosテーブルを管理する
//--------------------------------------------------------------------------------
public class SinTable {

	//---
	// ## 回転角度を360度標記にしたときの特定の角度値
	//--------------------------------
	public static final int	DEG0_AT_RAD4096 = 0;		/*   0度 */
	/**
	 * One turn is 4096 units, so 45 degrees is 4096/8.
	 */
	public static final int	DEG45_AT_RAD4096 = 512;	/*  45度 */
	public static final int	DEG90_AT_RAD4096 = 1024;	/*  90度 */
	public static final int	DEG135_AT_RAD4096 = 1536;	/* 135度 */
	public static final int	DEG180_AT_RAD4096 = 2048;	/* 180度 */
	public static final int	DEG225_AT_RAD4096 = 2560;	/* 225度 */
	public static final int	DEG270_AT_RAD4096 = 3072;	/* 270度 */
	public static final int	DEG315_AT_RAD4096 = 3584;	/* 315度 */
	public static final int	DEG360_AT_RAD4096 = 4096;	/* 360度 */

	private static final int DEG360 = 360;				/* 度標記の1周 */


	//--------------------------------
	// ## 回転角度を4096標記にしたときの特定の角度値
	//--------------------------------
	public static final int RAD4096_SHIFT = 12;				/* 回転角度のビットシフト値(4096となる) */
	public static final int RAD4096_2PI = (1 << RAD4096_SHIFT);		/* 回転角度の360度に該当する値 */
	public static final int RAD4096_MASK = (RAD4096_2PI - 1);				/* 回転角度のビットマスク値(0オリジンなので-1 */


	//--------------------------------
	// ## 回転角度を256標記にしたときの特定の角度値
	//--------------------------------
	private static final int RAD256_SHIFT = 8;				/* 回転角度(8bit)のビットシフト値(256となる) */
	private static final int RAD256_2PI = (1 << RAD256_SHIFT);		/* 回転角度の360度に該当する値(8bit) */


	//--------------------------------
	// ## 静的Sinテーブルの管理用
	//--------------------------------
	private static final int TABLE_SIZE = (RAD256_2PI + (RAD256_2PI >> 2));	/* SinCos用は1周期に1/4周期を加えた配列 */
	private static final int SHIFT_SINTABLE = (RAD4096_SHIFT);						/* Sin/Cos用の値は2.12固定小数点を使う */

	/**
	 * The table has 256 steps for a turn plus a quarter turn, 320 entries in all. Lookups here
	 * mask to the first 256.
	 */
	private static int[] piTable = new int[TABLE_SIZE];							/* Sin表 */


	//--------------------------------
	// ## 角度が無いことを示す値
	//--------------------------------
	public static final int ANGLE_NONE = -1;

	//--------------------------------
	// * コンストラクタ (ユーティリティクラスのためprivate)
	//--------------------------------
	private SinTable() {}

	//--------------------------------
	// * void sInitializeSinTable( byte[] )
	// ** 静的Sin/Cosテーブルを初期化する
	// *** 引数
	// *** pbData: テーブルデータ
	//--------------------------------
	public static void sInitializeSinTable(byte[] pbData) {
		for(int i = 0; i < piTable.length; i++) {
			// Each entry is a signed two-byte value, so pbData must hold at least 640 bytes.
			piTable[i] = SBinary.getSINT16(pbData, (i * 2));
		}
	}

	//--------------------------------
	// * int[] sGetSinTable()
	// ** 静的Sin/Cosテーブルを取得する
	// *** 返し値
	// *** Sin/Cosテーブル
	//--------------------------------
	public static int[] sGetSinTable() {
		// This returns the shared array itself; writes through it change every later lookup.
		return piTable;
	}

	//--------------------------------
	// * int sDegree2Rad4096( int )
	// ** 度標記の角度から4096標記の角度を取得する
	// *** 引数
	// *** iDegree: 度標記の角度
	// *** 返し値
	// *** 4096標記の角度
	//--------------------------------
	public static int sDegree2Rad4096(int iDegree) {
		// The long keeps the 12-bit shift from overflowing, and the mask wraps into 0 to 4095. So
		// 360 gives 0 and -90 gives 3072. Division truncates, so 1 degree gives 11.
		return (int)((((long)iDegree << RAD4096_SHIFT) / DEG360) & RAD4096_MASK);
	}

	//--------------------------------
	// * int sRad4096ToDegree()
	// ** 4096標記の角度から度標記の角度を取得する
	// *** 引数
	// *** iRad4096: 4096標記の角度
	// *** 返し値
	// *** 度標記の角度
	//--------------------------------
	public static int sRad4096ToDegree(int iRad4096) {
		// Masking first keeps the result within 0 to 359; for example 1024 gives 90.
		return (int)(((iRad4096 & RAD4096_MASK) * (long)DEG360) >> RAD4096_SHIFT);
	}

	//--------------------------------
	// * int sRad4096ToRad256(int)
	// ** 4096標記の角度から256標記(8bit)の角度を取得する(内部用)
	// *** 引数
	// *** iRad4096: 4096標記の角度
	// *** 返し値
	// *** 256標記(8bit)の角度
	//--------------------------------
	private static int sRad4096ToRad256(int iRad4096) {
		// Dropping the low 4 bits makes 16 units share one table entry; for example 1023 gives 63.
		return (iRad4096 & RAD4096_MASK) >> (RAD4096_SHIFT - RAD256_SHIFT);
	}

	//--------------------------------
	// * int sNormalizeRad4096(int)
	// ** 4096標記の角度を0～4095の範囲に正規化して返す
	// *** 引数
	// *** iRad4096: 4096標記の角度
	// *** 返し値
	// *** 正規化された4096標記の角度
	//--------------------------------
	public static int sNormalizeRad4096(int iRad4096) {
		return (iRad4096 & RAD4096_MASK);
	}

	//--------------------------------
	// * int sGetSinRad4096(int iRad4096)
	// ** 静的Sin表より指定角度のsin値を返す
	// *** 引数
	// *** iRad4096: 4096標記の角度
	// *** 返し値
	// *** Sin値（1位の固定小数点値）
	//--------------------------------
	public static int sGetSinRad4096(int iRad4096) {
		return piTable[sRad4096ToRad256(iRad4096)];
	}

	//--------------------------------
	// * int sGetCosRad4096(int iRad4096)
	// ** 静的Sin表より指定角度のcos値を返す
	// *** 引数
	// *** iRad4096: 4096標記の角度
	// *** 返し値
	// *** Cos値（1位の固定小数点値）
	//--------------------------------
	public static int sGetCosRad4096(int iRad4096) {
		// Cosine is the sine a quarter turn later. The sum is masked inside sRad4096ToRad256, so
		// it wraps past 4095.
		return piTable[sRad4096ToRad256((iRad4096 + DEG90_AT_RAD4096))];
	}

	//--------------------------------
	// * int sGetMultipleSinRad4096(int int)
	// ** 静的Sin表より指定角度のsin値に値を乗算する
	// *** 引数
	// *** iRad4096: 4096標記の角度
	// *** iValue: 乗算する値
	// *** 返し値
	// *** Sin値×値の乗算結果
	//--------------------------------
	public static int sGetMultipleSinRad4096(int iRad4096, int iValue) {
		// Table values have 12 fraction bits, so the shift returns the result to the scale of
		// iValue.
		return (int)(((long)iValue * sGetSinRad4096(iRad4096)) >> SHIFT_SINTABLE);
	}

	//--------------------------------
	// * int sGetRotateXRad4096(int int int)
	// ** X座標を指定角度分だけ回転した時のX座標を返す
	// *** 引数
	// *** iSrcX: 回転前のX座標
	// *** iSrcY: 回転前のY座標
	// *** iRad4096: 4096標記の角度
	// *** 返し値
	// *** 指定角度分だけ回転した時のX座標
	//--------------------------------
	public static int sGetRotateXRad4096(int iSrcX, int iSrcY, int iRad4096) {
		// x' = x cos - y sin, done in 64 bits and then scaled back by the table's fraction bits.
		return (int)((((long)iSrcX * sGetCosRad4096(iRad4096))- ((long)iSrcY * sGetSinRad4096(iRad4096))) >> SHIFT_SINTABLE);
	}

	//--------------------------------
	// * int sGetRotateXRad4096(int int int int int)
	// ** 指定された中心座標に回転したX座標を返す
	// *** 引数
	// *** iSrcX: 回転前のX座標
	// *** iSrcY: 回転前のY座標
	// *** iRad4096: 4096標記の角度
	// *** iCenterX: 回転中心のX座標
	// *** iCenterY: 回転中心のY座標
	// *** 返し値
	// *** 指定角度分だけ回転した時の回転後のX座標
	//--------------------------------
	public static int sGetRotateXRad4096(int iSrcX, int iSrcY, int iRad4096, int iCenterX, int iCenterY) {
		// The point is moved relative to the center, rotated, then moved back.
		return (int) (((((long)(iSrcX - iCenterX) * sGetCosRad4096(iRad4096))
				- ((long)(iSrcY - iCenterY) * sGetSinRad4096(iRad4096))) >> SHIFT_SINTABLE)
				+ iCenterX);
	}

	//--------------------------------
	// * int sGetRotateYRad4096(int int int)
	// ** Y座標を指定角度分だけ回転した時のY座標を返す
	// *** 引数
	// *** iSrcX: 回転前のX座標
	// *** iSrcY: 回転前のY座標
	// *** iRad4096: 4096標記の角度
	// *** 返し値
	// *** 指定角度分だけ回転した時のY座標
	//--------------------------------
	public static int sGetRotateYRad4096(int iSrcX, int iSrcY, int iRad4096) {
		return (int)((((long)iSrcX * sGetSinRad4096(iRad4096))+ ((long)iSrcY * sGetCosRad4096(iRad4096))) >> SHIFT_SINTABLE);
	}

	//--------------------------------
	// * int sGetRotateYRad4096(int int int int int)
	// ** 指定された中心座標に回転したY座標を返す
	// *** 引数
	// *** iSrcX: 回転前のX座標
	// *** iSrcY: 回転前のY座標
	// *** iRad4096: 4096標記の角度
	// *** iCenterX: 回転中心のX座標
	// *** iCenterY: 回転中心のY座標
	// *** 返し値
	// *** 指定角度分だけ回転した時の回転後のY座標
	//--------------------------------
	public static int sGetRotateYRad4096(int iSrcX, int iSrcY, int iRad4096, int iCenterX, int iCenterY) {
		return (int) (((((long)(iSrcX - iCenterX) * sGetSinRad4096(iRad4096))
				+ ((long)(iSrcY - iCenterY) * sGetCosRad4096(iRad4096))) >> SHIFT_SINTABLE)
				+ iCenterY);
	}

	//--------------------------------
	// * int sGetATanRad4096(int int int int)
	// ** 2点から指定角度を求めて返す(原点を0度とし左右の回転角)
	// 通常Y座標は上が＋だが、ここでの角度計算の際にY0,Y1を逆転していることに注意せよ
	// *** 引数
	// *** iX0: X0座標
	// *** iY0: Y0座標
	// *** iX1: X1座標
	// *** iY1: Y1座標
	// *** 返し値
	// *** 4096標記の角度
	//--------------------------------
	public static int sGetATanRad4096(int iX0, int iY0, int iX1, int iY1) {
		int iAngle = 0;
		int iUAngle = DEG90_AT_RAD4096 + 1;
		int iLAngle = DEG270_AT_RAD4096 - 1;
		int iTan;
		int iTanMid;
		int iSin, iCos;

		// For a vertical pair, 1024 means Y1 has a smaller Y than Y0 and 3072 means larger; equal
		// points give 0.
		if (iX0 == iX1) {
			if (iY0 == iY1) {
				iAngle = 0;		/* 同値の場合準上にいることになるので0として返す */
			}
			else if(iY1 < iY0) {	/* 数学と異なり上向を＋としているので注意 */
				iAngle = 1024;
			}
			else {
				iAngle = 3072;
			}
		}
		else {
			/* tanから角度を求める(あくまで値だけで計算する) */
			iTan = (int) ((((long)(iY1) - iY0) << SHIFT_SINTABLE) / (((long)(iX1) - iX0)));

			// Binary search over the open range from 90 to 270 degrees, where tan rises steadily.
			// It ends on a matching tan, on cos 0, or when the bounds cross, and keeps the last
			// midpoint tried. Precision is therefore one 16-unit table step.
			while (iUAngle <= iLAngle) {
				iAngle = (iUAngle + iLAngle) >> 1;
				iSin = sGetSinRad4096(iAngle);
				iCos = sGetCosRad4096(iAngle);
				if (iCos == 0) break;
				iTanMid = (int) ((((long)(iSin) << SHIFT_SINTABLE) / (iCos)));
				if (iTan > iTanMid)
					iUAngle = iAngle + 1;
				else if (iTan < iTanMid)
					iLAngle = iAngle - 1;
				else
					break;
			}

			// The search covers only the half pointing toward negative X. When X1 is right of X0,
			// the angle is turned 180 degrees and masked into the other half.
			if (iX0 < iX1) iAngle = (iAngle - 2048) & 0x0FFF;
		}
		return (iAngle);
	}

	public static void debugPrint() {

	}
}
