/*
 * Reads and writes fixed-width integers in byte arrays, using big-endian order by default. The 16,
 * 24 and 32-bit readers also take a flag for little-endian order, while the 64-bit reader and
 * every writer use big-endian only. Signed readers leave the top byte unmasked so sign extension
 * carries the sign, and unsigned readers mask every byte with 0xFF. No bounds checks are made, so
 * an index past the array end throws ArrayIndexOutOfBoundsException.
 */
package jp.calvotor.puyo15th.core.utility;

/**
 * バイナリから各型のデータ取得を行うクラスを定義します。
 */
public class SBinary {
	/**
	 * BigEndianで2バイトのINT値を取得します。
	 */
	public static int getSINT16(byte[] pbData, int iFirstIndex) {
		// The high byte is not masked, so it sign-extends: bytes 0xFF 0xFE give (-1 << 8) + 254 =
		// -256 + 254 = -2.
		return ((pbData[iFirstIndex + 0] << 8)) + ((pbData[iFirstIndex + 1] & 0xFF));
	}
	/**
	 * 2バイトのINT値を取得します。
	 * 
	 * @param isBigEndian
	 *            : Endianの種類を設定します。
	 */
	public static int getSINT16(byte[] pbData, int iFirstIndex, boolean isBigEndian) {
		// Little-endian order takes the sign-carrying high byte from index + 1 instead of index.
		return isBigEndian ? ((pbData[iFirstIndex + 0] << 8)) + ((pbData[iFirstIndex + 1] & 0xFF)) :
			((pbData[iFirstIndex + 1] << 8)) + ((pbData[iFirstIndex + 0] & 0xFF)); 
	}

	/**
	 * BigEndianで2バイトのUINT値を取得します。
	 */
	public static int getUINT16(byte[] pbData, int iFirstIndex) {
		// Masking both bytes keeps the result between 0 and 65535: bytes 0xFF 0xFE give 65280 +
		// 254 = 65534.
		return ((pbData[iFirstIndex + 0] & 0xFF) << 8) + ((pbData[iFirstIndex + 1] & 0xFF));
	}
	/**
	 * 2バイトのUINT値を取得します。
	 * 
	 * @param isBigEndian
	 *            : Endianの種類を設定します。
	 */
	public static int getUINT16(byte[] pbData, int iFirstIndex, boolean isBigEndian) {
		return isBigEndian ? ((pbData[iFirstIndex + 0] & 0xFF) << 8) + ((pbData[iFirstIndex + 1] & 0xFF)) :
			((pbData[iFirstIndex + 1] & 0xFF) << 8) + ((pbData[iFirstIndex + 0] & 0xFF)); 
	}
	
	/**
	 * BigEndianで3バイトのINT値を取得します。
	 */
	public static int getSINT24(byte[] pbData, int iFirstIndex) {
		// Only the first byte sign-extends, giving a 24-bit signed range: bytes 0xFF 0xFF 0xFF
		// give -65536 + 65280 + 255 = -1.
		return ((pbData[iFirstIndex + 0] << 16)) + ((pbData[iFirstIndex + 1] & 0xFF) << 8) + ((pbData[iFirstIndex + 2] & 0xFF));
	}
	/**
	 * 3バイトのINT値を取得します。
	 * 
	 * @param isBigEndian
	 *            : Endianの種類を設定します。
	 */
	public static int getSINT24(byte[] pbData, int iFirstIndex, boolean isBigEndian) {
		// In little-endian order the byte at index + 2 carries the sign.
		return isBigEndian ? ((pbData[iFirstIndex + 0] << 16)) + ((pbData[iFirstIndex + 1] & 0xFF) << 8) + ((pbData[iFirstIndex + 2] & 0xFF)) :
			((pbData[iFirstIndex + 2] << 16)) + ((pbData[iFirstIndex + 1] & 0xFF) << 8) + ((pbData[iFirstIndex + 0] & 0xFF)); 
	}

	/**
	 * BigEndianで3バイトのUINT値を取得します。
	 */
	public static int getUINT24(byte[] pbData, int iFirstIndex) {
		// Every byte is masked, so the result stays between 0 and 16777215.
		return ((pbData[iFirstIndex + 0] & 0xFF) << 16) + ((pbData[iFirstIndex + 1] & 0xFF) << 8) + ((pbData[iFirstIndex + 2] & 0xFF));
	}
	/**
	 * 3バイトのUINT値を取得します。
	 * 
	 * @param isBigEndian
	 *            : Endianの種類を設定します。
	 */
	public static int getUINT24(byte[] pbData, int iFirstIndex, boolean isBigEndian) {
		return isBigEndian ? ((pbData[iFirstIndex + 0] & 0xFF) << 16) + ((pbData[iFirstIndex + 1] & 0xFF) << 8) + ((pbData[iFirstIndex + 2] & 0xFF)) :
			((pbData[iFirstIndex + 2] & 0xFF) << 16) + ((pbData[iFirstIndex + 1] & 0xFF) << 8) + ((pbData[iFirstIndex + 0] & 0xFF)); 
	}
	
	/**
	 * BigEndianで4バイトのINT値を取得します。
	 */
	public static int getSINT32(byte[] pbData, int iFirstIndex) {
		// The lower three parts are non-negative and fit in 24 bits, so adding them never carries
		// into the top byte: bytes 0x80 0 0 0 give -2147483648.
		return ((pbData[iFirstIndex + 0] << 24)) + ((pbData[iFirstIndex + 1] & 0xFF) << 16) + ((pbData[iFirstIndex + 2] & 0xFF) << 8) + ((pbData[iFirstIndex + 3] & 0xFF));
	}
	/**
	 * 4バイトのINT値を取得します。
	 * 
	 * @param isBigEndian
	 *            : Endianの種類を設定します。
	 */
	public static int getSINT32(byte[] pbData, int iFirstIndex, boolean isBigEndian) {
		// In little-endian order the byte at index + 3 becomes the top byte.
		return isBigEndian ? ((pbData[iFirstIndex + 0] << 24)) + ((pbData[iFirstIndex + 1] & 0xFF) << 16) + ((pbData[iFirstIndex + 2] & 0xFF) << 8) + ((pbData[iFirstIndex + 3] & 0xFF)) :
			((pbData[iFirstIndex + 3] << 24)) + ((pbData[iFirstIndex + 2] & 0xFF) << 16) + ((pbData[iFirstIndex + 1] & 0xFF) << 8) + ((pbData[iFirstIndex + 0] & 0xFF)); 
	}

	/**
	 * BigEndianで4バイトのUINT値を取得します。
	 * </p>
	 * javaにはunsigned intが無いのでlongで返します。
	 */
	public static long getUINT32(byte[] pbData, int iFirstIndex) {
		// Widening to long sign-extends, and the mask keeps only the low 32 bits, so bytes 0xFF
		// 0xFF 0xFF 0xFF read as -1 become 4294967295.
		return ((long)getSINT32(pbData, iFirstIndex) & 0x00000000FFFFFFFFl);
	}
	/**
	 * 4バイトのUINT値を取得します。
	 * </p>
	 * javaにはunsigned intが無いのでlongで返します。
	 * 
	 * @param isBigEndian
	 *            : Endianの種類を設定します。
	 */
	public static long getUINT32(byte[] pbData, int iFirstIndex, boolean isBigEndian) {
		return ((long)getSINT32(pbData, iFirstIndex, isBigEndian) & 0x00000000FFFFFFFFl);
	}
	
	/**
	 * BigEndianで8バイトのINT値を取得します。
	 */
	public static long getSINT64(byte[] pbData, int iFirstIndex) {
		// The signed high half, shifted into bits 32 to 63, carries the sign of the whole value.
		long lHighBits = getSINT32(pbData, iFirstIndex);
		// The low half must be read unsigned; a sign-extended int would set the top 32 bits
		// through the OR and spoil the high half.
		long lLowBits  = getUINT32(pbData, iFirstIndex + 4);
		
		// Example: bytes 0 0 0 1 0xFF 0xFF 0xFF 0xFF give 4294967296 OR 4294967295 = 8589934591.
		return ((lHighBits << 32) | lLowBits);
	}
	
	/**
	 * 2バイトのINT値を出力します。
	 */
	public static void setINT16(byte[] pbData, int iFirstIndex, int iValue) {
		// The (byte) cast keeps the low 8 bits, so any bits above 16 are dropped without error.
		pbData[iFirstIndex + 1] = (byte)(iValue >> 0);
		pbData[iFirstIndex + 0] = (byte)(iValue >> 8);
	}

	/**
	 * 3バイトのINT値を出力します。
	 */
	public static void setINT24(byte[] pbData, int iFirstIndex, int iValue) {
		// Each right shift moves the next-higher byte into the low 8 bits for the following cast;
		// iValue is a local copy, so the caller's value is unchanged.
		pbData[iFirstIndex + 2] = (byte)(iValue >> 0);  iValue >>= 8;
		pbData[iFirstIndex + 1] = (byte)(iValue >> 0);  iValue >>= 8;
		pbData[iFirstIndex + 0] = (byte)(iValue >> 0);
	}
	
	/**
	 * 4バイトのINT値を出力します。
	 */
	public static void setINT32(byte[] pbData, int iFirstIndex, int iValue) {
		// Writes big-endian, so getSINT32 at the same index reads back exactly the value written.
		pbData[iFirstIndex + 3] = (byte)(iValue >> 0);  iValue >>= 8;
		pbData[iFirstIndex + 2] = (byte)(iValue >> 0);  iValue >>= 8;
		pbData[iFirstIndex + 1] = (byte)(iValue >> 0);  iValue >>= 8;
		pbData[iFirstIndex + 0] = (byte)(iValue >> 0);
	}

	/**
	 * 8バイトのINT値を出力します。
	 */
	public static void setINT64(byte[] pbData, int iFirstIndex, long lValue) {
		// The same pattern over 8 bytes; getSINT64 at the same index reads the value back.
		pbData[iFirstIndex + 7] = (byte)(lValue >> 0);  lValue >>= 8;
		pbData[iFirstIndex + 6] = (byte)(lValue >> 0);  lValue >>= 8;
		pbData[iFirstIndex + 5] = (byte)(lValue >> 0);  lValue >>= 8;
		pbData[iFirstIndex + 4] = (byte)(lValue >> 0);  lValue >>= 8;
		pbData[iFirstIndex + 3] = (byte)(lValue >> 0);  lValue >>= 8;
		pbData[iFirstIndex + 2] = (byte)(lValue >> 0);  lValue >>= 8;
		pbData[iFirstIndex + 1] = (byte)(lValue >> 0);  lValue >>= 8;
		pbData[iFirstIndex + 0] = (byte)(lValue >> 0);
	}
	
	/**
	 * Returns a new array of exactly iLength bytes starting at iFirstIndex, or an empty one if
	 * iLength is 0. A negative length throws NegativeArraySizeException, and a range past the end
	 * makes System.arraycopy throw an IndexOutOfBoundsException.
	 */
	public static byte[] resize(byte[] pbData, int iFirstIndex, int iLength) {
		byte[] pbTemp = new byte[iLength];
		System.arraycopy(pbData, iFirstIndex, pbTemp, 0, iLength);
		
		return pbTemp;
	}
	
	private SBinary() {
	}
}
