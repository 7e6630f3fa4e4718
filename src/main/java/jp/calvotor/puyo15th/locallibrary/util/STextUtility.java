package jp.calvotor.puyo15th.locallibrary.util;

import java.io.UnsupportedEncodingException;

//--------------------------------------------------------------------------------
// * STextUtility
// ** テキストファイル処理クラス
//--------------------------------------------------------------------------------
public class STextUtility {

	//--------------------------------
	// * 定数
	//--------------------------------
	private static final int HEADER_LENGTH = 1;		// 先頭属性部分のバイナリバッファ長


	//--------------------------------
	// * String getText( byte[], int )
	// ** テキストファイルから文字列を取得する.
	// *** 引数
	// *** pbBinary: テキストファイルのバイナリーバッファー
	// *** iId: メッセージ番号
	// *** 返し値
	// *** テキスト
	//--------------------------------
	public static String getText(byte[] pbBinary, int iId) {
		// Each record is one length byte followed by that many bytes, and the offset points just
		// past the length byte.
		int iOffset = getOffset(pbBinary, iId);
		int iLength = getLength(pbBinary, iOffset);
		String sText = "";
		try {
			// If Shift_JIS is unavailable, the empty string is returned.
			sText = new String(pbBinary ,iOffset, iLength ,"Shift_JIS" );
		} catch(UnsupportedEncodingException uee) {
		}
		return sText;
	}

    //--------------------------------
    // * int getOffset( byte[], int )
    // ** テキストファイルのオフセットを取得する.
    // *** 引数
    // *** pbBinary: テキストファイルのバイナリーバッファー
    // *** iId: 番号
    // *** 返し値
    // *** オフセット
    //--------------------------------
    public static int getOffset(byte[] pbBinary, int iId) {
		int iOffset = HEADER_LENGTH;
		for(int i = 0; i < iId; i++) {
			// Each step skips the current record's bytes plus the next record's length byte. With
			// lengths 3 then 5, id 0 is at 1, id 1 at 5 and id 2 at 11. The cost grows with iId.
			iOffset += (pbBinary[iOffset - 1] & 0xff) + 1;
		}
		return iOffset;
	}

    //--------------------------------
    // * int getLength( byte[], int )
    // ** テキストファイルの長さを取得する.
    // *** 引数
    // *** pbBinary: テキストファイルのバイナリーバッファー
    // *** iOffset: オフセット
    // *** 返し値
    // *** 長さ
    //--------------------------------
    public static int getLength(byte[] pbBinary, int iOffset) {
		// The & 0xff reads the byte as unsigned, so lengths run from 0 to 255.
		return pbBinary[iOffset - 1] & 0xff;
	}


	//--------------------------------
	// * コンストラクタ
	//--------------------------------
	private STextUtility() {}
}
