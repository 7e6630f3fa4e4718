/*
 * Parses the ranking server's JSON reply into a result code, an error message and four string
 * tables, one for each ranking period (daily, weekly, monthly, total). Callers call clean() to
 * reset, then setData() with the raw reply bytes, then read the result through getretValue(),
 * geterrmsgValue() and getData(). dataTable is indexed by the GET_PARAM_ID_* values. Each table
 * holds the same eight keys: score, rank, nickname and five character fields.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_ranking;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponseDataForGetRanking implements IServerRankingResponseData{

	/*
	 * JSONパラメータ
	 */
	public static final String JSON_PARAM_NAME_SC = "sc"; //スコア

	/**
	 * The public key names are the ones callers pass to getData to read a stored field.
	 */
	public static final String JSON_PARAM_NAME_R = "r"; //順位

	public static final String JSON_PARAM_NAME_N = "n"; //ニックネーム

	public static final String JSON_PARAM_NAME_P1 = "p01"; //使用キャラクター 1P

	private static final String JSON_PARAM_NAME_D = "d"; //デイリーランキング

	private static final String JSON_PARAM_NAME_W = "w"; //週間ランキング

	private static final String JSON_PARAM_NAME_M = "m"; //月間ランキング

	private static final String JSON_PARAM_NAME_T = "t"; //トータルランキング

	private static final String JSON_PARAM_NAME_ERR_MSG = "err_msg";  //エラーメッセージ

	private static final String JSON_PARAM_NAME_RET = "ret"; //レスポンス結果

	private static final String JSON_PARAM_NAME_P2 = "p02"; //使用キャラクター 2P

	private static final String JSON_PARAM_NAME_P3 = "p03"; //使用キャラクター 3P

	private static final String JSON_PARAM_NAME_P4 = "p04"; //使用キャラクター 4P

	private static final String JSON_PARAM_NAME_P5 = "p05"; //使用キャラクター 5P

	/*
	 * メンバ変数
	 */
	/** デバッグ用タグ */
	private final static String TAG = ServerResponseDataForGetRanking.class.getSimpleName();

	/** デイリーランキングの ID */
	public final static int GET_PARAM_ID_DAILY = 0;

	/** 週間ランキングの ID */
	public final static int GET_PARAM_ID_WEEKLY = 1;

	/** 月間ランキングの ID */
	public final static int GET_PARAM_ID_MONTHLY = 2;

	/** トータルランキングの ID */
	public final static int GET_PARAM_ID_TOTAL = 3;

	/** JSON 上のパラメータ定義名 */
	private static final String[] JSON_PARAM_NAME_LIST = {
		JSON_PARAM_NAME_D,
		JSON_PARAM_NAME_W,
		JSON_PARAM_NAME_M,
		JSON_PARAM_NAME_T
	};

	/**  最大フィールド数 */
	private static final int MAX_NUM_OF_FIELDS = 8;

	/** サーバーレスポンスデータ */
	private Hashtable dataTable[];
	/**
	 * The value is 0 when the server reported success. It is -1 after clean(), and also when the
	 * reply could not be parsed. Any other value is copied from the server's "ret" field.
	 */
	private int retValue;
	private String errmsg;

	/**
	 * コンストラクタ
	 */
	public ServerResponseDataForGetRanking() {
		// There is one table for each period. The order of JSON_PARAM_NAME_LIST (d, w, m, t) makes
		// table indexes 0 to 3 match GET_PARAM_ID_DAILY through GET_PARAM_ID_TOTAL.
		dataTable = new Hashtable[JSON_PARAM_NAME_LIST.length];

		for(int i = 0; i < JSON_PARAM_NAME_LIST.length; i++) {
			// The initial capacity matches the eight keys stored for each period: sc, r, n and p01
			// to p05.
			dataTable[i] = new Hashtable(MAX_NUM_OF_FIELDS);
		}
	}

	/**
	 * サーバー通信 入力データのクリン
	 * 通信機能へサーバー通信入力データをクリンする処理を独自に実装しなければならない
	 */
	public void clean() {
		retValue = -1;
		errmsg = "";

		for(int i = 0; i < JSON_PARAM_NAME_LIST.length; i++) {
			// The tables are cleared, not replaced, so the array keeps the same four table objects
			// for the life of the instance.
			dataTable[i].clear();
		}
	}

	/**
	 * サーバー通信 データのセット
	 * 通信機能へサーバー通信データをセットする処理を独自に実装しなければならない
	 * 通信後の JSON 中のランキングデータを各々のハッシュテーブルに格納
	 */
	public void setData(byte[] responseData) {
		// The bytes are decoded with the platform default charset.
		String jsonStr = new String(responseData);

		JSONObject rootObject;
		try {
			rootObject = new JSONObject(jsonStr);
			// If "ret" is missing or is not an integer, a JSONException is thrown and handled
			// below.
			retValue = rootObject.getInt(JSON_PARAM_NAME_RET);
			
		} catch (JSONException e) {
			retValue = -1;
			// On an early return, the tables and errmsg keep whatever they held before the call.
			return;
		}

		if(retValue == 0) {
			try {
				// Fields are stored one by one, so a failure part way through leaves the entries
				// stored so far. For example, if the weekly object has "sc" but no "r", the daily
				// table is complete, the weekly table holds only "sc", and retValue becomes -1.
				for(int i = 0; i < JSON_PARAM_NAME_LIST.length; i++) {
					JSONObject jsonObj = rootObject.getJSONObject(JSON_PARAM_NAME_LIST[i]);
					jsonObj.getString(JSON_PARAM_NAME_SC);
					dataTable[i].put(JSON_PARAM_NAME_SC, jsonObj.getString(JSON_PARAM_NAME_SC));
					dataTable[i].put(JSON_PARAM_NAME_R, jsonObj.getString(JSON_PARAM_NAME_R));
					dataTable[i].put(JSON_PARAM_NAME_N, jsonObj.getString(JSON_PARAM_NAME_N));
					dataTable[i].put(JSON_PARAM_NAME_P1, jsonObj.getString(JSON_PARAM_NAME_P1));
					dataTable[i].put(JSON_PARAM_NAME_P2, jsonObj.getString(JSON_PARAM_NAME_P2));
					dataTable[i].put(JSON_PARAM_NAME_P3, jsonObj.getString(JSON_PARAM_NAME_P3));
					dataTable[i].put(JSON_PARAM_NAME_P4, jsonObj.getString(JSON_PARAM_NAME_P4));
					dataTable[i].put(JSON_PARAM_NAME_P5, jsonObj.getString(JSON_PARAM_NAME_P5));
				}
			} catch (JSONException e) {
				retValue = -1;
			}
		} else {
			try {
				// err_msg is read only when ret is nonzero. If it is missing, errmsg falls back to
				// the empty string.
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

	/**
	 * JSON データの各項目を取り出す
	 * @param paramName
	 * @return
	 */
	public String getData(final String paramName) {
		// With no period given, this reads the total-ranking table (index 3).
		return getData(GET_PARAM_ID_TOTAL, paramName);
	}

	/**
	 * JSON データの各項目を取り出す
	 * @param paramName
	 * @return
	 */
	public String getData(int id, final String paramName) {
		// id must be 0 to 3 or the array access throws. The result is null for an unknown key, or
		// after clean().
		return (String)dataTable[id].get(paramName);
	}
}
