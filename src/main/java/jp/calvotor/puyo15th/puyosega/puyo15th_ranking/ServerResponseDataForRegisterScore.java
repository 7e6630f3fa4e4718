/*
 * Holds the result of a score-registration request: the server's integer "ret" code and, only when
 * that code is nonzero, its "err_msg" text. Callers reset it with clean(), pass the raw reply to
 * setData(), then read both values through the getters.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_ranking;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponseDataForRegisterScore implements IServerRankingResponseData{

	/*
	 * JSONパラメータ
	 */
	private static final String JSON_PARAM_NAME_RET = "ret"; //レスポンス結果

	private static final String JSON_PARAM_NAME_ERR_MSG = "err_msg";  //エラーメッセージ

	/*
	 * メンバ変数
	 */
	/** デバッグ用タグ */
	private final static String TAG = ServerResponseDataForRegisterScore.class.getSimpleName();

	/** サーバーレスポンスデータ */
	private int retValue;
	private String errmsg;

	/**
	 * コンストラクタ
	 */
	public ServerResponseDataForRegisterScore() {

	}

	/**
	 * サーバー通信 入力データのクリン
	 * 通信機能へサーバー通信入力データをクリンする処理を独自に実装しなければならない
	 */
	public void clean() {
		retValue = -1;
		errmsg = "";

	}

	/**
	 * サーバー通信 データのセット
	 * 通信機能へサーバー通信データをセットする処理を独自に実装しなければならない
	 */
	public void setData(byte[] responseData) {
		String jsonStr = new String(responseData);

		JSONObject rootObject;
		try {
			rootObject = new JSONObject(jsonStr);
			// If "ret" is missing or the body is not JSON, the result becomes -1 and errmsg keeps
			// its earlier value.
			retValue = rootObject.getInt(JSON_PARAM_NAME_RET);
			
		} catch (JSONException e) {
			retValue = -1;
			return;
		}

		// On success errmsg is left as it was, so clean() is what resets it to the empty string.
		if(retValue != 0) {
			try {
				errmsg = rootObject.getString(JSON_PARAM_NAME_ERR_MSG);
			} catch (JSONException e) {
				errmsg = "";
			}
		}
	}

	/**
	 * サーバー通信 ret のゲット
	 * 通信機能へサーバー通信の ret 内容をメンバ変数へゲットする処理を独自に実装しなければならない
	 */
	public int getretValue(){
		return retValue;
	}

	/**
	 * サーバー通信 errmsg のゲット
	 * 通信機能へサーバー通信の errmsg 内容をメンバ変数へゲットする処理を独自に実装しなければならない
	 */
	public String geterrmsgValue(){
		return errmsg;
	}

}
