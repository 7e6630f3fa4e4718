package jp.calvotor.puyo15th.core.utility;

/**
 * ハッシュアルゴリズムであるAdler32を計算するためのクラスを定義します。
 */
public class SAdler32 {
	/**
	 * Both sums are kept modulo this prime so each fits in 16 bits.
	 */
	private static final int BASE = 65521; // largest prime number smaller than 65536

	/**
	 * Adler32チェックサムを更新します。
	 * @param iAdler32 : 現在のチェック値
	 * @param pbBuffer : チェック対象となるバイト配列
	 * @param offset : 第一引数で渡した配列にアクセスするインデックス
	 * @param length : 第一引数で渡した配列を参照するデータ長
	 * @return : 更新された値のチェックサムを返します。
	 */
	public static int update(int iAdler32, byte[] pbBuffer, int offset, int length) {
		// The low half of the running checksum is s1 and the high half is s2, so a prior result
		// can be passed in to continue over more data.
		int s1 = (iAdler32 >> 0)  & 0xFFFF;
		int s2 = (iAdler32 >> 16) & 0xFFFF;
		
		for (int i = offset, offsetMax = offset + length; i < offsetMax; ++i) {
			// Bytes are masked to 0 to 255 before summing; one byte 0x01 from the start value 1
			// gives s1 = 2, s2 = 2, result 0x00020002.
			s1 = ((pbBuffer[i] & 0xFF) + s1) % BASE;
			s2 = (s2 + s1) % BASE;
		}
		
		// s2 is below 65521, so the shift never needs more than 32 bits, though the result may be
		// negative as an int.
		return (s2 << 16) + s1;
	}
	
	/**
	 * Adler32チェックサムを取得します。
	 * @param pbBuffer : チェック対象となるバイト配列
	 * @param offset : 第一引数で渡した配列にアクセスするインデックス
	 * @param length : 第一引数で渡した配列を参照するデータ長
	 * @return : Adler32チェックサムを返します。
	 */
	public static int update(byte[] pbBuffer, int offset, int length) {
		// Adler32 starts from 1, not 0, so an empty range returns 1.
		return update(1, pbBuffer, offset, length);
	}
	
	private SAdler32() {
	}
}
