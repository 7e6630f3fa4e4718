/*
 * Reads a parsed server response that says which extra packs are unlocked and what each unlock
 * costs in DC points. Values are fetched by field index through getData, using a fixed layout.
 * Index 1 holds the cost to open all packs. For pack n (1 to 5), the open state is at 2 + (n-1)*2
 * and the cost is at 3 + (n-1)*2, the index right after it. Both methods only read this layout and
 * never change it.
 */
package jp.calvotor.puyo15th.puyosega_android;

import jp.calvotor.puyo15th.puyosega.DefaultServerResponseData;
import jp.calvotor.puyo15th.puyosega_if.INRExtraPackInfo;

/*
 * 複数Extraパック対応のサーバレスポンスデータ格納・解釈クラス
 */
public class DNRExtraPackInfo extends DefaultServerResponseData implements INRExtraPackInfo {
	//サーバから提供される解放済みパック情報取得API用のフィールドID
	private final static int FIELD_ID_DC_VALUE_FOR_ALL_OPEN  = 1;		//パック全解放用のDCポイント(フィールドIDとしては意味を持たない)
	private final static int FIELD_ID_STATE_PACK1            = 2;		//さくまん〜にしていオフ会パックのレスポンスフィールド
	private final static int FIELD_ID_DC_VALUE_FOR_PACK1_OPEN= 3;		//さくまん〜にしていオフ会パックの解放に必要なDCポイント

	/**
	 * State fields must hold exactly one of these two strings; getCurrentOpenLevel throws on any
	 * other value, and also when the field is null.
	 */
	private final static String STATE_OPEN = "1";
	private final static String STATE_CLOSE= "0";

	public 	final static int MIN_ERROR_CODE_FOR_EXTRA_PACK_INFO  = 1;

	public DNRExtraPackInfo() {
		//エラーコード以外の情報格納用配列を用意
		super(FIELD_ID_STATE_PACK1 / 2);
	}

	/*
	 * <説明>
	 * 現在どのパックまで解放されているかを返す
	 *
	 * <パラメータ>
	 * なし
	 *
	 * <戻り値>
	 * 全パックが解放済みの場合は5
	 * パック1まで解放済みの場合は1
	 * 全パックがロックされている場合は0
	 * その他の場合は0から5までの数値を返す
	 */
	public int getCurrentOpenLevel() throws RuntimeException {
		// Starts at 5, so that if no pack reports a closed state, all five packs count as open.
		int	iCurrentOpenLevel = 5;
		String pVal;
		int	iPackNum;

		// Walks from pack 5 down to pack 1, so the last closed pack seen is the lowest one, and
		// the result is that pack number minus 1. Example: states 1,1,0,1,0 for packs 1 to 5 give
		// 4 at pack 5 and then 2 at pack 3, so the method returns 2 even though pack 4 is open.
		for(iPackNum = 5; 0 < iPackNum; iPackNum--) {
			// Index of pack n's state: pack 1 reads field 2 and pack 5 reads field 10.
			pVal = getData((FIELD_ID_STATE_PACK1 + ((iPackNum - 1) * 2)));
			if( pVal == null ) {
				throw new RuntimeException("pack"+ (iCurrentOpenLevel + 1) +" state error! (state is nothing!)");
			} else if(STATE_CLOSE.equals(pVal)){
				iCurrentOpenLevel = iPackNum - 1;
			} else if(!STATE_OPEN.equals(pVal)){
				throw new RuntimeException("pack"+ (iCurrentOpenLevel + 1) +" state error! (state="+pVal+" not 0 or 1)");
			}
		}
		return(iCurrentOpenLevel);
	}

	/*
	 * <説明>
	 * 引数で指定したパックを解放するのに必要なDCポイント値を返す。
	 * 引数は0を指定すると「全パック解放の値」として動作する
	 * ex.引数1を指定した場合にはそれがパック1を解放するのに必要な値になる
	 *
	 * <パラメータ>
	 * iNextOpenLevel :次はどこまで解放するかを指定する引数
	 *
	 * <戻り値>
	 * 全パックを開放するのに必要なDCポイントが引数に0を指定して呼ばれた場合、
	 * iNextOpenLevelで示されるパック解放のDCポイントが指定された場合に値を返す。
	 * それ以外の場合は0を返す。
	 */
	public int getDCValueForPackOpen(int iNextOpenLevel) throws NumberFormatException, RuntimeException{
		// Integer.parseInt throws NumberFormatException when the field is null or not numeric; the
		// catch rethrows it unchanged so the caller decides how to recover.
		try {
			if(iNextOpenLevel == 0){
				//指定された値が0の場合は全解放用点数を返す
				return(Integer.parseInt(getData(FIELD_ID_DC_VALUE_FOR_ALL_OPEN)));
			} else if(iNextOpenLevel <= 5){
				// Pack n's cost is stored just after its state: pack 1 reads field 3 and pack 5
				// reads field 11.
				return(Integer.parseInt(getData((FIELD_ID_DC_VALUE_FOR_PACK1_OPEN + (iNextOpenLevel - 1) * 2))));
			} else {
				//異常値なら0を返す
				return(0);
			}
		} catch(NumberFormatException e) {
			//戻り値を正常に取得できなかった場合は呼び出し側で例外処理できるように例外送出
			throw e;
		}
	}
}
