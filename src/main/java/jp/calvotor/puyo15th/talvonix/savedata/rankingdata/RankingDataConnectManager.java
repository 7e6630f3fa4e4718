/*
 * Sends this device's saved ranking records for one of five game modes to a ranking server, then
 * stores the server's reply in the matching saved ranking object. actstart builds a query URL from
 * the saved data held in SVar and starts the shared SVar.pHttpConnection. act or actConnect must
 * then be called repeatedly until the connection finishes. The reply is split on commas and field
 * 0 is a result code: codes below 100 send the remaining fields to that mode's saveReceiveData,
 * and other codes fill the error message and URL. getState reports progress through the
 * INNERSCENE_ values, and actstart refuses a new request while one is unfinished.
 */
package jp.calvotor.puyo15th.talvonix.savedata.rankingdata;

import java.net.HttpURLConnection;

import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtility;

public class RankingDataConnectManager{
	// Id
	public static final int ID_KATINUKI = 0;
    public static final int ID_TOKOTAI  = 1;
    public static final int ID_TOKOPUYO = 2;
    public static final int ID_TOKOFEA  = 3;
    public static final int ID_TOKONAZO = 4;
	//
	public static final int INNERSCENE_STANDBY = 0;
	/**
	 * States returned by getState: STANDBY before any request, CONNECT while waiting, then
	 * CONNECT_ERROR or OK once the reply has been handled.
	 */
	public static final int INNERSCENE_CONNECT = 1;
    public static final int INNERSCENE_CONNECT_ERROR = 2;
	public static final int INNERSCENE_OK = 3;
	//
	private static final int DATA_SIZE_MAX = 512; // 受信用バッファデフォルトサイズ(Byte)
	/**
	 * Result codes below this value mean success; any code equal to or above it is handled as a
	 * server-reported error.
	 */
	private static final int CODE_ERROR_LOWER = 100; // エラー判定
	/**
	 * Value iErrorCode holds when no reply code has been parsed.
	 */
	private static final int CODE_NONE = 32767;  // エラーコード

	/**
	 * Prefixes for the Tokotai parameters, one per rule slot 0..2; the parameter name is appended
	 * to each, giving names such as "puyoch" and "puyo2sc".
	 */
	private static final String[] pRULE = { "puyo", "puyo2", "puyof", }; // とこたいランキング軸名称
	// パラメータ
	private static final String REQUEST_PARAMETER_MODE = "mode";
	private static final String REQUEST_PARAMETER_VER = "ver";
	//かちぬき
	private static final String REQUEST_PARAMETER_CHAR = "chcl";
	//とこたい
	private static final String REQUEST_PARAMETER_CH = "ch";
	private static final String REQUEST_PARAMETER_SC = "sc";
	private static final String REQUEST_PARAMETER_RL = "rl";
	private static final String REQUEST_PARAMETER_MC = "mc";
	private static final String REQUEST_PARAMETER_TM = "tm";
	//とこぷよ、とこふぇあ、とこなぞ
	private static final String REQUEST_PARAMETER_UC = "uc";
	private static final String REQUEST_PARAMETER_LV = "lv";
	//とこぷよ、とこふぇあ
	private static final String REQUEST_PARAMETER_PT = "pt";
	// とこなぞ
	private static final String REQUEST_PARAMETER_CP = "cp";
	// デリミタ
	private static final String SERVER_MSG_DELIMITER = ","; // サーバーメッセージデリミタ
	private static final String ERROR_MSG_DELIMITER = "/"; // エラーメッセージデリミタ
	/**
	 * Field limit passed to split; the highest reply index read below is 15, so 16 fields cover
	 * every layout.
	 */
	private static final int SERVER_MSG_DELIMIT_MAX = 16; // サーバーメッセージ分割最大数
	private static final int ERROR_MSG_DELIMIT_MAX = 6; // エラーメッセージ分割最大数=改行コード数
	// response
	private static final int INDEX_CODE = 0; // 結果コード
	private static final int INDEX_ERROR_MSG = 1; // エラーメッセージ
	private static final int INDEX_SERVER_YEAR = 1; // サーバーの時間
	private static final int INDEX_SERVER_MONTH = 2; // サーバーの時間
	private static final int INDEX_SERVER_DAY = 3; // サーバーの時間
	/**
	 * Katinuki reply counters sit in fields 4 to 6; the other modes reuse indices 4 onward with
	 * their own layouts, declared further down.
	 */
	private static final int INDEX_TOTAL_NUMBER_OF_PEOPLE = 4; //	全人数
	private static final int INDEX_ALL_CLEAR_NUMBER_OF_PEOPLE = 5; //	全員きれたやつ
	private static final int INDEX_SAME_CLEAR_NUMBER_OF_PEOPLE = 6; //	同じくらいきれたやつ

	/**
	 * Set by actstart and read both when building the URL and when parsing the reply, so the reply
	 * is parsed in the layout of the mode that was sent.
	 */
	private int iId = ID_KATINUKI;
	/**
	 * Starts at 0, INNERSCENE_STANDBY, until actstart is first called.
	 */
	private int iInnerSceneId;

	/**
	 * Filled only from an error-coded reply; cleared by clearResponseData before each parse and on
	 * HTTP failure.
	 */
	private String[] pErrorMessage;
	private String pErrorUrl;
	private int iErrorCode;
	//
	private boolean bIsRunning;
	/**
	 * If true when the reply arrives, the reply is discarded as a connect error; actstart resets
	 * it to false.
	 */
	private boolean bKill;

	//--------------------------------------------------------------
	/**
	 * 初期化
	 ******************************************************************
	 */
	private void clearResponseData(){
		pErrorMessage = null;
		pErrorUrl = null;
		iErrorCode = CODE_NONE;
	}
	
	 
	/**
	 * エラーメッセージを取得
	 ******************************************************************
	 */
	public String[] getErrorMessage(){
		return pErrorMessage;
	}
	
	
	/**
	 * エラーURLを取得
	 ******************************************************************
	 */
	public String getErrorUrl(){
		return pErrorUrl;
	}
	
	 
	/**
	 * エラーコードを取得
	 ******************************************************************
	 */
	public int getErrorCode(){
		return iErrorCode;
	}



	/**
	 * 通信メイン
	 ******************************************************************
	 */
	public void act(){
		// Only the CONNECT state needs work here; the other states just wait for the caller to
		// read getState.
		switch(iInnerSceneId){
		case INNERSCENE_CONNECT:
			actConnect();
			break;

		}
	}

	public void actConnect(){
		if(iInnerSceneId != INNERSCENE_CONNECT){
			return;
		}

		// 通信待ち
		if ( SVar.pHttpConnection.getIsConnecting(true) ){
			return;
		}

		// Cleared as soon as the connection finishes, before the outcome is known, so actstart is
		// accepted again after both success and failure.
		bIsRunning = false;

		// A non-200 HTTP status or a kill request ends in CONNECT_ERROR with iErrorCode left at
		// CODE_NONE. A server-reported error differs: it keeps its parsed code.
		if(SVar.pHttpConnection.getResponseCode()!=HttpURLConnection.HTTP_OK||
				bKill){
			iInnerSceneId = INNERSCENE_CONNECT_ERROR;
			SVar.pHttpConnection.clean();
			clearResponseData();
			return;
		}

		try{
			clearResponseData();
			// The body is decoded with the platform default charset and split on commas, with a
			// limit of 16 fields.
			String[] pData = SPuyosegaUtility.split(new String(SVar.pHttpConnection.getBinary()), SERVER_MSG_DELIMITER, SERVER_MSG_DELIMIT_MAX);

			// A non-numeric code throws NumberFormatException, which the catch below turns into a
			// connect error.
			iErrorCode=Integer.parseInt(pData[INDEX_CODE]);

			// エラーチェック
			if(iErrorCode < CODE_ERROR_LOWER){// OKとかちぬきランキングおわり
				// Example: a reply starting "0," gives code 0, which is below 100, so the fields
				// are stored for the mode in iId and the state becomes OK. A reply starting "100,"
				// takes the error path instead.
				setRankingData(pData);
				iInnerSceneId = INNERSCENE_OK;
				return;
			}
			// エラー処理
			pErrorMessage=SPuyosegaUtility.split(pData[INDEX_ERROR_MSG], ERROR_MSG_DELIMITER, ERROR_MSG_DELIMIT_MAX);
			// The URL is optional: a reply with only a code and a message leaves pErrorUrl null.
			if(pData.length>2){
				pErrorUrl=pData[2];
			}

			// An error-coded reply also ends in CONNECT_ERROR, but with iErrorCode holding the
			// server's code and pErrorMessage set.
			iInnerSceneId = INNERSCENE_CONNECT_ERROR;
			return;

		}catch(Throwable e){
			// Any throwable raised while parsing or storing ends here as a connect error, for
			// example a missing field or a non-number. iErrorCode keeps whatever was parsed before
			// the failure.
			iInnerSceneId = INNERSCENE_CONNECT_ERROR;	// コネクトエラー
		}finally{
			// Runs after every outcome of the try, including its returns, so each finished request
			// cleans the shared connection.
			SVar.pHttpConnection.clean();
		}
	}

	//--------------------------------------------------------------
	/**
	 * ランキング送信開始
	 ******************************************************************
	 */
	public boolean actstart(int Id){
		// Returns false without touching any state while a previous request is unfinished.
		if(bIsRunning){
			return false;
		}

		// iId must be set before getUrl runs, because getUrl reads it to choose the parameters.
		iInnerSceneId = INNERSCENE_CONNECT;
		iId = Id;
		SVar.pHttpConnection.clean();
		// If Id is not one of the five modes, getUrl returns an empty string, and that empty
		// string is what connect receives.
		SVar.pHttpConnection.connect( getUrl() , null, DATA_SIZE_MAX, 60000 );
		//
		bIsRunning = true;
		bKill = false;
		return true;
	}
	/**
	 * 状態を取得する
	 ******************************************************************
	 */
	public int getState(){
		return iInnerSceneId;
	}
	


	//--------------------------------------------------------------
	/**
	 * url
	 ******************************************************************
	 */
	private String getUrl(){
		// Example: for Id 2 the URL is the ranking server URL, then "?esubid=…&mode=2&ver=110",
		// then five parameters per slot, "&uc0=…&sc0=…&lv0=…&pt0=…&tm0=…", for slots 0 to 2.
		String url = SVar.pAppInitialData.getServerUrlRanking()
					+ "?esubid=" + SVar.pMemberCheck.getEncryptionSubID();
		url += "&" + REQUEST_PARAMETER_MODE + "=" + iId;
		url += "&" + REQUEST_PARAMETER_VER  + "=" + "110";
		// ////////////////////////
		// 必要ならパラメータを追加
		// ////////////////////////
		switch( iId ){
		
		case ID_KATINUKI:
			url += getRequestParameterKatinuki();
			break;

		case ID_TOKOTAI:
			url += getRequestParameterTokotai();
			break;

		case ID_TOKOPUYO:
			url += getRequestParameterTokopuyo();
			break;

		case ID_TOKOFEA:
			url += getRequestParameterTokofea();
			break;
			
		case ID_TOKONAZO:
			url += getRequestParameterTokonazo();
			break;
			
		default:
			// Unknown mode: the whole URL is discarded, including the base part built above.
			url = "";
			break;
		}

		return url;
	}
	
	// かちぬきのリクエストパラメータ
	private String getRequestParameterKatinuki(){
		// One parameter per ranking slot 0..21. "chcl" plus the slot number carries
		// "rank/difficulty" for the character that piRANKINGID2ID maps that slot to, e.g.
		// "&chcl0=3/1" for rank A on normal.
		String RequestParameter = "";
		
		for( int ii = 0; 22 > ii; ii++ ){
			int CharaID = SDefCharacter.piRANKINGID2ID[ii];
			RequestParameter += "&" + REQUEST_PARAMETER_CHAR + ii + "=" + SVar.pRankingDataKatinuki.getRank( CharaID )
						 + "/" + SVar.pRankingDataKatinuki.getDifficulty( CharaID );
		}
		return RequestParameter;
	}
	
	// とこたいのリクエストパラメータ
	private String getRequestParameterTokotai(){
		String RequestParameter = "";
		
		for( int ii = 0; ii < pRULE.length; ii++ ){
			// Each of the three rule slots sends five values. The character id is converted with
			// piID2RANKINGID, the reverse of the table used when the reply is read.
			RequestParameter += "&" + pRULE[ii] + REQUEST_PARAMETER_CH + "=" + SDefCharacter.piID2RANKINGID[SVar.pRankingDataTokotai.getCharacterId( ii )]
			+ "&" + pRULE[ii] + REQUEST_PARAMETER_SC  + "=" + SVar.pRankingDataTokotai.getScore( ii )
			+ "&" + pRULE[ii] + REQUEST_PARAMETER_RL  + "=" + SVar.pRankingDataTokotai.getKatinuki( ii )
			+ "&" + pRULE[ii] + REQUEST_PARAMETER_MC  + "=" + SVar.pRankingDataTokotai.getMaxChain( ii )
			+ "&" + pRULE[ii] + REQUEST_PARAMETER_TM  + "=" + SVar.pRankingDataTokotai.getPlayTime( ii );
		}
		return RequestParameter;
	}

	// とこぷよのリクエストパラメータ
	private String getRequestParameterTokopuyo(){
		String RequestParameter = "";
		
		for( int ii = 0; ii < 3; ii++ ){
			// Three numbered slots with five parameters each; pt carries the erased puyo count.
			RequestParameter += "&" + REQUEST_PARAMETER_UC + ii + "=" + SDefCharacter.piID2RANKINGID[SVar.pRankingDataTokopuyo.getCharacterId( ii )]
			+ "&" + REQUEST_PARAMETER_SC + ii + "=" + SVar.pRankingDataTokopuyo.getScore( ii )			
			+ "&" + REQUEST_PARAMETER_LV + ii + "=" + SVar.pRankingDataTokopuyo.getLevel( ii )
			+ "&" + REQUEST_PARAMETER_PT + ii + "=" + SVar.pRankingDataTokopuyo.getErasesPuyo( ii )
			+ "&" + REQUEST_PARAMETER_TM + ii + "=" + SVar.pRankingDataTokopuyo.getPlayTime( ii );
		}
		return RequestParameter;
	}
	

	// とこふぇあのリクエストパラメータ
	private String getRequestParameterTokofea(){
		String RequestParameter = "";
		
		for( int ii = 0; ii < 3; ii++ ){
			// Same parameter names as Tokopuyo, but pt carries getSeedDigestion.
			RequestParameter += "&" + REQUEST_PARAMETER_UC + ii + "=" + SDefCharacter.piID2RANKINGID[SVar.pRankingDataTokofea.getCharacterId( ii )]
			+ "&" + REQUEST_PARAMETER_SC + ii + "=" + SVar.pRankingDataTokofea.getScore( ii )			
			+ "&" + REQUEST_PARAMETER_LV + ii + "=" + SVar.pRankingDataTokofea.getLevel( ii )
			+ "&" + REQUEST_PARAMETER_PT + ii + "=" + SVar.pRankingDataTokofea.getSeedDigestion( ii )
			+ "&" + REQUEST_PARAMETER_TM + ii + "=" + SVar.pRankingDataTokofea.getPlayTime( ii );
		}
		return RequestParameter;
	}
	
	// とこなぞのリクエストパラメータ
	private String getRequestParameterTokonazo(){
		String RequestParameter = "";
		
		for( int ii = 0; ii < 3; ii++ ){
			// Same layout as Tokopuyo, except cp replaces pt and carries the cleared problem
			// count.
			RequestParameter += "&" + REQUEST_PARAMETER_UC + ii + "=" + SDefCharacter.piID2RANKINGID[SVar.pRankingDataTokonazo.getCharacterId( ii )]
			+ "&" + REQUEST_PARAMETER_SC + ii + "=" + SVar.pRankingDataTokonazo.getScore( ii )			
			+ "&" + REQUEST_PARAMETER_LV + ii + "=" + SVar.pRankingDataTokonazo.getLevel( ii )
			+ "&" + REQUEST_PARAMETER_CP + ii + "=" + SVar.pRankingDataTokonazo.getClearProblems( ii )
			+ "&" + REQUEST_PARAMETER_TM + ii + "=" + SVar.pRankingDataTokonazo.getPlayTime( ii );
		}
		return RequestParameter;
	}

	//--------------------------------------------------------------
	/**
	 * セーブデータセット
	 ******************************************************************
	 */
	private void setRankingData(String[] pData){
		// Uses the same iId that chose the request parameters; an unknown id stores nothing, yet
		// actConnect still reports OK.
		switch( iId ){
		
		case ID_KATINUKI:
			setRankingDataKatinuki(pData);
			break;

		case ID_TOKOTAI:
			setRankingDataTokotai(pData);
			break;

		case ID_TOKOPUYO:
			setRankingDataTokopuyo(pData);
			break;

		case ID_TOKOFEA:
			setRankingDataTokofea(pData);
			break;

		case ID_TOKONAZO:
			setRankingDataTokonazo(pData);
			break;
			
		default:
			break;
		}
	}

	//かちぬきランキング
	private void setRankingDataKatinuki(String[] pData){
		// Java evaluates every argument before the call, so a missing or non-numeric field throws
		// before anything is saved, and actConnect reports a connect error.
		SVar.pRankingDataKatinuki.saveReceiveData(
				Integer.parseInt(pData[INDEX_SERVER_YEAR]),
				Integer.parseInt(pData[INDEX_SERVER_MONTH]),
				Integer.parseInt(pData[INDEX_SERVER_DAY]),
				Integer.parseInt(pData[INDEX_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_ALL_CLEAR_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_SAME_CLEAR_NUMBER_OF_PEOPLE]) );
	}

	/**
	 * Tokotai reply: after the date come three groups of four fields, one per rule in pRULE order:
	 * player count, ranking, server score and a character ranking id.
	 */
	private static final int INDEX_PUYO_TOTAL_NUMBER_OF_PEOPLE = 4;	// 1ぷよの全プレイ人数
	private static final int INDEX_PUYO_RANKING = 5;	// 1ぷよランキング
	private static final int INDEX_PUYO_SERVER_SCORE = 6; // 1ぷよのサーバーのスコア
	private static final int INDEX_PUYO_SERVER_RANKING_CHARACTER_ID = 7; // 1ぷよの送信させたキャラのID
	private static final int INDEX_PUYO2_TOTAL_NUMBER_OF_PEOPLE = 8;	// ぷよぷよの全プレイ人数
	private static final int INDEX_PUYO2_RANKING = 9;	// ぷよぷよランキング
	private static final int INDEX_PUYO2_SERVER_SCORE = 10; // ぷよぷよのサーバーのスコア
	private static final int INDEX_PUYO2_SERVER_RANKING_CHARACTER_ID = 11; // ぷよぷよの送信させたキャラのID
	private static final int INDEX_FEVER_TOTAL_NUMBER_OF_PEOPLE = 12;	// フィーバーの全プレイ人数
	private static final int INDEX_FEVER_RANKING = 13;	// フィーバーランキング
	private static final int INDEX_FEVER_SERVER_SCORE = 14; // フィーバーのサーバーのスコア
	private static final int INDEX_FEVER_SERVER_RANKING_CHARACTER_ID = 15; // フィーバーの送信させたキャラのID
	//とこたいランキング
	private void setRankingDataTokotai(String[] pData){
		// Each group's character ranking id is mapped back through piRANKINGID2ID before saving;
		// an id outside that table throws, which ends as a connect error.
		SVar.pRankingDataTokotai.saveReceiveData(
				Integer.parseInt(pData[INDEX_SERVER_YEAR]),
				Integer.parseInt(pData[INDEX_SERVER_MONTH]),
				Integer.parseInt(pData[INDEX_SERVER_DAY]),
				//
				Integer.parseInt(pData[INDEX_PUYO_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_PUYO_RANKING]),
				Integer.parseInt(pData[INDEX_PUYO_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_PUYO_SERVER_RANKING_CHARACTER_ID])],
				//
				Integer.parseInt(pData[INDEX_PUYO2_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_PUYO2_RANKING]),
				Integer.parseInt(pData[INDEX_PUYO2_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_PUYO2_SERVER_RANKING_CHARACTER_ID])],
				//
				Integer.parseInt(pData[INDEX_FEVER_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_FEVER_RANKING]),
				Integer.parseInt(pData[INDEX_FEVER_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_FEVER_SERVER_RANKING_CHARACTER_ID])] );
	}
	

	/**
	 * Layout shared by the Tokopuyo, Tokofea and Tokonazo replies, on the same indices 4 to 15 as
	 * the Tokotai constants.
	 */
	private static final int INDEX_GEKIAMA_TOTAL_NUMBER_OF_PEOPLE = 4;	// げきあまの全プレイ人数
	private static final int INDEX_GEKIAMA_RANKING = 5;				// げきあまランキング
	private static final int INDEX_GEKIAMA_SERVER_SCORE = 6;			// げきあまのサーバーのスコア
	private static final int INDEX_GEKIAMA_SERVER_RANKING_CHARACTER_ID = 7; // げきあまの送信させたキャラのID
	
	private static final int INDEX_CYUUKARA_TOTAL_NUMBER_OF_PEOPLE = 8;	// ちゅうからの全プレイ人数
	private static final int INDEX_CYUUKARA_RANKING = 9;				// ちゅうからランキング
	private static final int INDEX_CYUUKARA_SERVER_SCORE = 10;			// ちゅうからのサーバーのスコア
	private static final int INDEX_CYUUKARA_SERVER_RANKING_CHARACTER_ID = 11; // ちゅうからの送信させたキャラのID
	
	private static final int INDEX_GEKIKARA_TOTAL_NUMBER_OF_PEOPLE = 12;// げきから全プレイ人数
	private static final int INDEX_GEKIKARA_RANKING = 13;				// げきからランキング
	private static final int INDEX_GEKIKARA_SERVER_SCORE = 14;			// げきからのサーバーのスコア
	private static final int INDEX_GEKIKARA_SERVER_RANKING_CHARACTER_ID = 15; // げきからの送信させたキャラのID

	//とこぷよランキング
	private void setRankingDataTokopuyo(String[] pData){
		// Three groups of count, ranking, score and character, each character mapped back through
		// piRANKINGID2ID.
		SVar.pRankingDataTokopuyo.saveReceiveData(
				Integer.parseInt(pData[INDEX_SERVER_YEAR]),
				Integer.parseInt(pData[INDEX_SERVER_MONTH]),
				Integer.parseInt(pData[INDEX_SERVER_DAY]),
				//
				Integer.parseInt(pData[INDEX_GEKIAMA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_GEKIAMA_RANKING]),
				Integer.parseInt(pData[INDEX_GEKIAMA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_GEKIAMA_SERVER_RANKING_CHARACTER_ID])],
				//
				Integer.parseInt(pData[INDEX_CYUUKARA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_CYUUKARA_RANKING]),
				Integer.parseInt(pData[INDEX_CYUUKARA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_CYUUKARA_SERVER_RANKING_CHARACTER_ID])],
				//
				Integer.parseInt(pData[INDEX_GEKIKARA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_GEKIKARA_RANKING]),
				Integer.parseInt(pData[INDEX_GEKIKARA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_GEKIKARA_SERVER_RANKING_CHARACTER_ID])] );
	}

	//とこふぇあランキング
	private void setRankingDataTokofea(String[] pData){
		// Parsed exactly like Tokopuyo; only the destination object differs.
		SVar.pRankingDataTokofea.saveReceiveData(
				Integer.parseInt(pData[INDEX_SERVER_YEAR]),
				Integer.parseInt(pData[INDEX_SERVER_MONTH]),
				Integer.parseInt(pData[INDEX_SERVER_DAY]),
				//
				Integer.parseInt(pData[INDEX_GEKIAMA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_GEKIAMA_RANKING]),
				Integer.parseInt(pData[INDEX_GEKIAMA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_GEKIAMA_SERVER_RANKING_CHARACTER_ID])],
				//
				Integer.parseInt(pData[INDEX_CYUUKARA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_CYUUKARA_RANKING]),
				Integer.parseInt(pData[INDEX_CYUUKARA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_CYUUKARA_SERVER_RANKING_CHARACTER_ID])],
				//
				Integer.parseInt(pData[INDEX_GEKIKARA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_GEKIKARA_RANKING]),
				Integer.parseInt(pData[INDEX_GEKIKARA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_GEKIKARA_SERVER_RANKING_CHARACTER_ID])] );
	}

	//とこなぞランキング
	private void setRankingDataTokonazo(String[] pData){
		// Parsed exactly like Tokopuyo; only the destination object differs.
		SVar.pRankingDataTokonazo.saveReceiveData(	
				Integer.parseInt(pData[INDEX_SERVER_YEAR]),
				Integer.parseInt(pData[INDEX_SERVER_MONTH]),
				Integer.parseInt(pData[INDEX_SERVER_DAY]),
				//
				Integer.parseInt(pData[INDEX_GEKIAMA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_GEKIAMA_RANKING]),
				Integer.parseInt(pData[INDEX_GEKIAMA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_GEKIAMA_SERVER_RANKING_CHARACTER_ID])],
				//
				Integer.parseInt(pData[INDEX_CYUUKARA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_CYUUKARA_RANKING]),
				Integer.parseInt(pData[INDEX_CYUUKARA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_CYUUKARA_SERVER_RANKING_CHARACTER_ID])],
				//
				Integer.parseInt(pData[INDEX_GEKIKARA_TOTAL_NUMBER_OF_PEOPLE]),
				Integer.parseInt(pData[INDEX_GEKIKARA_RANKING]),
				Integer.parseInt(pData[INDEX_GEKIKARA_SERVER_SCORE]),
				SDefCharacter.piRANKINGID2ID[Integer.parseInt(pData[INDEX_GEKIKARA_SERVER_RANKING_CHARACTER_ID])] );
	}

}
