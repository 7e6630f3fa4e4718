/*
 * Common contract for server response parsers. setData takes the raw bytes. getData and clean read
 * or clear values by field index. The error getters read the reserved fields 0 to 2, which hold
 * the error code, the error message and the error page URL.
 */
package jp.calvotor.puyo15th.puyosega_if;

/*
 * サーバから取得したデータを解析するクラスが実装するインターフェース
 */
public interface IServerResponseData {
	public static final int FIELD_ID_OF_ERROR_CODE 		= 0; 		//エラーコード用のフィールドのインデックス
	public static final int FIELD_ID_OF_ERROR_MSG  		= 1; 		//エラーメッセージ用のフィールドのインデックス
	public static final int FIELD_ID_OF_ERROR_URL  		= 2; 		//エラーページ用URL用のフィールドのインデックス
	/**
	 * 0x7fff is 32767, the largest positive 16-bit value; getErrorCode reports this when there is
	 * no error.
	 */
	public static final int ERROR_CODE_NONE				= 0x7fff;	//エラー無しを意味する

	public static final int	DEFAULT_MIN_OF_ERROR_CODE	=100;		//応答データにエラーコードフィールドが存在しないので
																	//本来は正常データだがたまたま100未満のデータが
																	//エラーコードと誤判断されないためのエラーコードとする
																	//最小値は100
	public static final String SERVER_MSG_DELIMITER		=","; 		//クエリパラメータ形式で渡される値の区切り文字(半角のカンマ)
	public static final String ERROR_MSG_DELIMITER		="/"; 		//エラーメッセージ(ページ用URL)の区切り文字(半角のスラッシュ)

	//上位クラスから解析済みデータの取得用(getDataによるクエリパラメータ抽出の上位ラッパー)
	public void setData(byte[] bSrc) throws RuntimeException;
	public String getData(int iIndex) throws RuntimeException;				//クエリパラメータの値を取得
	public void clean(int iIndex);											//指定したクエリパラメータの値を削除
	public void clean();													//エラー以外のクエリパラメータの値を削除

	public int getErrorCode() throws RuntimeException;						//サーバから取得したエラーコードの取得用
	public String[] getErrorMessage() throws RuntimeException;				//サーバから取得したエラーメッセージの取得用
	public String getErrorMessageSingle() throws RuntimeException;			//サーバから取得した単一のエラーメッセージの取得用(`/`区切りのエラーをメッセージ変換せずそのまま取得する)
	public String getErrorWebToURL() throws RuntimeException;				//サーバから取得したエラーページ用URLの取得用
}
