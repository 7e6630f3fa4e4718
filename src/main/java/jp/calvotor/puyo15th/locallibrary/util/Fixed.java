package jp.calvotor.puyo15th.locallibrary.util;

//--------------------------------------------------------------------------------
// * class Fixed
// ** 固定小数点数の計算クラス.
//--------------------------------------------------------------------------------
public class Fixed {

	//--------------------------------
	// ** 変数
    //--------------------------------

	// ** 小数部のビット数.
    private static int iDisit = 12;


	//--------------------------------
	// ** 関数
    //--------------------------------

    //--------------------------------
    // * int mul(int int)
    // ** 固定小数転点の掛け算.
    // *** 引数
    // *** fMultiplicand: 被乗数
    // *** fMultiplier: 乗数
    // *** 返し値
    // *** 積
    //--------------------------------
    public static int mul(int fMultiplicand, int fMultiplier){
        // 2^32ビット以上になる場合には大きなサイズで演算する
        long lm_fMultiplicand = fMultiplicand;
        long lm_fMultiplier = fMultiplier;
        // The product is formed in 64 bits before the shift. Two values with iDisit fraction bits
        // give twice that many, and the shift brings it back to iDisit. With 12 bits, 1.5 (6144)
        // times 2.0 (8192) is 50331648, which shifts to 12288, or 3.0.
        return (int)((lm_fMultiplicand * lm_fMultiplier) >> iDisit);
    }

    //--------------------------------
    // * int div(int int)
    // ** 固定小数転点の割り算.
    // *** 引数
    // *** fSource: 被除数
    // *** fDest: 除数
    // *** 返し値
    // *** 商
    //--------------------------------
    public static int div(int fSource, int fDest){
    	// 2^32ビット以上になる場合には大きなサイズで演算する
    	long lm_fSource = fSource;
    	// The dividend is shifted up first so the quotient keeps its fraction bits. For example
    	// 3.0 (12288) becomes 50331648, and 50331648 / 8192 = 6144, or 1.5. A zero divisor throws
    	// ArithmeticException.
    	lm_fSource = lm_fSource << iDisit;
    	return (int)(lm_fSource / fDest);
    }

    //--------------------------------
    // * int getLength2D( int[] int )
    // ** ベクトルの長さを返す (2次元)
    // *** 引数
    // *** piArray: 位置座標(ベクトル座標)
    // *** iOffset: オフセット位置
    // *** 返し値
    // *** ベクトルの長さ (固定小数点値)
    //--------------------------------
    public static int getLength2D(int[] piArray, int iOffset) {
    	long lX = piArray[iOffset];
    	long lY = piArray[iOffset + 1];
    	// The sum of squares carries twice the fraction bits, so its root has iDisit of them and
    	// is the length in fixed point. The root is taken on the 64-bit sum, which does not fit
    	// the int that sqrt takes. For example (3.0, 4.0) gives 419430400, root 20480, or 5.0.
    	return (int)Math.sqrt(lX * lX + lY * lY);
    }

    //--------------------------------
    // * boolean normalize2D( int[] int )
    // ** ベクトルを正規化 (2次元)
    // *** 引数
    // *** piArray: 位置座標
    // *** iOffset: オフセット位置
    // *** 返し値
    // *** 成否 (true=成功/false=失敗)
    //--------------------------------
    public static boolean normalize2D(int[] piArray, int iOffset) {
		int iLength = getLength2D(piArray, iOffset);
		// Only a zero vector gets length 0 here; it returns false unchanged.
		while(iLength == 0){
			if((piArray[iOffset + 0] == 0) && (piArray[iOffset + 1] == 0))return false;
			piArray[iOffset + 0] = piArray[iOffset + 0] << 1;
			piArray[iOffset + 1] = piArray[iOffset + 1] << 1;
			// 再取得
			iLength = getLength2D(piArray, iOffset);
		}
		// iLength is nonzero here, so div never divides by zero.
		piArray[iOffset + 0] = div(piArray[iOffset + 0], iLength);
		piArray[iOffset + 1] = div(piArray[iOffset + 1], iLength);
		return true;
	}

    //--------------------------------
    // * int sqrt( int )
    // ** 平方根を求める
    // *** 引数
    // *** iValue: 値
    // *** 返し値
    // *** 計算後の値
    //--------------------------------
    public static int sqrt(int iValue) {
    	long iRoot = 0;
    	long iValueNew = 1;

		// Zero and negative inputs return 0.
		if(iValue <= iRoot) {
			//--------------------------------
			// 0以下の時は値は０で返す
			//--------------------------------
			iRoot = 0;
		} else {
			//--------------------------------
			// ニュートン法で平方根を求める (1より大きい時は値自身を初期値とする)
			//--------------------------------
			if(iValue > 1) iValueNew = iValue;
			// Newton steps run on longs and stop once the estimate stops shrinking, which leaves
			// the floor of the root. For 10 the estimates are 10, 5, 3, 3, so it returns 3.
			do {
				iRoot = iValueNew;
				iValueNew = (iValueNew * iValueNew + iValue) / (iValueNew << 1);
			} while(iValueNew < iRoot);

		}

		return (int)iRoot;
	}

    //--------------------------------
    // * int IntToFixed( int )
    // ** 整数値を固定小数点に代入
    // *** 引数
    // *** iIntValue: 整数値
    // *** 返し値
    // *** 固定小数点値
    //--------------------------------
    public static int IntToFixed(int iIntValue) {
    	return iIntValue << iDisit;
    }
    public static int IntToFixed(int iIntValue, int iShiftBit) {
    	// iShiftBit is the number of fraction bits the value already has; the result has iDisit of
    	// them.
    	return iIntValue << (iDisit - iShiftBit);
    }

    //--------------------------------
    // * int FixedToInt( int )
    // ** 固定小数点を整数値に変換
    // *** 引数
    // *** iFixedValue: 固定小数点値
    // *** 返し値
    // *** 整数値
    //--------------------------------
    public static int FixedToInt(int iFixedValue) {
    	// The arithmetic shift rounds toward negative infinity, so -0.5 becomes -1.
    	return iFixedValue >> iDisit;
    }

    /**
     * This changes the scale for every caller of the class; values made under the old scale are
     * not converted.
     */
    public static void setDisit(int iDisit) {
    	Fixed.iDisit = iDisit;
    }
    public static int getDisit() {
    	return iDisit;
    }
}
