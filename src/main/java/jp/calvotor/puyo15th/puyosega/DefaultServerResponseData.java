package jp.calvotor.puyo15th.puyosega;

import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtility;
import jp.calvotor.puyo15th.puyosega_if.IServerResponseData;

/**
 * サーバー情報受信データクラス(汎用) <br>
 * 
 * 本クラスを継承することでカンマ区切り形式の
 * [レスポンス電文]を解析することが出来る <br>
 * 
 * 但し、以下の仕様を満たしていること<br>
 * ・エラーコード、エラーメッセージの順に並んでいること<br>
 * ・エラーメッセージの区切り文字は'/'であること<br>
 * 
 */
public class DefaultServerResponseData implements IServerResponseData {
    
    
    /** サーバーレスポンス情報分割の際に要求値を無視する場合 */
    protected static final int SERVER_MSG_DELIMIT_FREE = -1;

    //--------------------------------------------------------------
    //   メンバー変数
    //--------------------------------------------------------------
    /** サーバーレスポンス情報(カンマで分割したもの) */
    protected String[] pData;
    
    /** エラーコード。未設定の場合は32767 */
    protected int iErrorCode;
    
    /** 最小エラーコード */
    protected int iMinOfErrorCode;
    
    /** エラーメッセージ('/'で分割したもの) */
    protected String[] pErrorMessage;
    
    /** エラーメッセージ('/'を改行に置き換えた1つの文字列) */
    protected String pErrorMessageSingle;
    
    
    //--------------------------------------------------------------
    //   コンストラクタ・デストラクタ
    //--------------------------------------------------------------
    /** コンストラクタ<br>
    * 
    * @param minOfErrorCode エラーと判定を開始するコード <br>
    */
    public DefaultServerResponseData(int minOfErrorCode) {
        // Starts with no parsed data, so every getter throws until setData succeeds.
        clean(minOfErrorCode);
    }
    
    /**
     * コンストラクタ
     */
    public DefaultServerResponseData() {
        // Codes of 100 and above count as errors; lower codes are success.
        this(0x64);
    }
    
    /**
     * エラー有無チェック
     * 
     * @return trueの場合はエラーなしを意味する。
     */
    private boolean checkIsNoError() {
        // Calls getErrorCode, so this throws when no data has been parsed yet.
        return (getErrorCode() < iMinOfErrorCode);
    }
    
    
    //--------------------------------------------------------------
    //   抽出情報の操作
    //--------------------------------------------------------------
    /** 抽出情報を解放(初期化) */
    public void clean() {
        clean(0x64);
    }
    
    /** 抽出情報を解放(初期化) */
    public void clean(int minOfErrorCode) {
        // 32767 marks "no code yet"; clean also sets pData to null, which makes the getters throw
        // rather than return this value.
        iErrorCode = 32767;
        pErrorMessage = null;
        pErrorMessageSingle = null;
        pData = null;
        iMinOfErrorCode = minOfErrorCode;
    }
    
    /**
     * [IServerResponseData]抽出文字列情報取得 <br>
     * 
     * @param iFieldId インデックス <br>
     * @return 指定されたインデックスのデータ(範囲外の場合はnull) <br>
     * @exception RuntimeException データが初期化されていなかった場合発生 <br>
     */
    public String getData(int iFieldId) throws RuntimeException {
        // 未初期化のデータにアクセスした場合例外
        if(null == pData)
            throw new RuntimeException("data is nothing!");
        
        // An index at or past the end gives null instead of an exception; a negative index still
        // throws.
        return (pData.length <= iFieldId)? null : pData[iFieldId];
    }
    
    /**
     * [IServerResponseData]サーバーレスポンスコードを取得 <br>
     * 
     * @return サーバーレスポンスコード <br>
     * @exception RuntimeException データが初期化されていなかった場合発生 <br>
     */
    public int getErrorCode() throws RuntimeException {
        // 未初期化のデータにアクセスした場合例外
        if(null == pData)
            throw new RuntimeException("data is nothing!");
        // Holds the last parsed code; setData always assigns it before any getter can succeed.
        return iErrorCode;
    }
    
    /**
     * [IServerResponseData]サーバーレスポンスメッセージを取得 <br>
     * 
     * @return サーバーレスポンスメッセージ <br>
     * @exception RuntimeException データが初期化されていなかった場合発生 <br>
     */
    public String[] getErrorMessage() throws RuntimeException {
        // 未初期化のデータにアクセスした場合例外
        if(null == pData)
            throw new RuntimeException("data is nothing!");
        
        // エラーだった場合のみエラーメッセージを返す
        return (checkIsNoError())? null : pErrorMessage;
    }
    
    /**
     * [IServerResponseData]サーバーレスポンスメッセージを取得(1つの文字列として) <br>
     * 
     * @return サーバーレスポンスメッセージ(1つの文字列として) <br>
     * @exception RuntimeException データが初期化されていなかった場合発生 <br>
     */
    public String getErrorMessageSingle() throws RuntimeException {
        // 未初期化のデータにアクセスした場合例外
        if(null == pData)
            throw new RuntimeException("data is nothing!");
        
        // エラーだった場合のみエラーメッセージを返す
        return (checkIsNoError())? null : pErrorMessageSingle;
    }
    
    /**
     * [IServerResponseData]エラー時のWeb遷移先URLを取得 <br>
     * 
     * @return エラー時のWeb遷移先URL <br>
     * @exception RuntimeException データが初期化されていなかった場合発生 <br>
     */
    public String getErrorWebToURL() throws RuntimeException {
        // 未初期化のデータにアクセスした場合例外
        if(null == pData)
            throw new RuntimeException("data is nothing!");

        // エラーだった場合のみURLを返す
        return (checkIsNoError() || pData.length <= 2)? null : pData[2];
    }
    
    
    //--------------------------------------------------------------
    //   レスポンス電文の解析
    //--------------------------------------------------------------
    /**
     * [IServerResponseData]レスポンス電文を解析して抽出文字列値をセット
     * 複数回呼び出される場合、データは上書きされる。
     * 
     * @param baData レスポンス電文
     */
    public void setData(byte[] baData) throws RuntimeException {

        // レスポンス情報分割
        int maxBroken = getServerMsgDelimitMax();
        if(0 < maxBroken){
            // With a limit of 16, the parts past the limit are handed to the utility split; the
            // shown code does not bear out how the tail is kept.
            pData = SPuyosegaUtility.split(new String(baData), ",", maxBroken);
        }else{
            // String.split drops trailing empty fields, so a response ending in commas gives a
            // shorter array.
            pData = new String(baData).split(",");
        }
        // エラー番号取得
        try{
            // An empty response still yields one element, so pData[0] exists, but parseInt on it
            // fails and the next branch runs.
            iErrorCode = Integer.parseInt(pData[0]);
        } catch (NumberFormatException e) {
            // 不正フォーマットのデータだとこちらに飛ぶ
            clean(iMinOfErrorCode);
            // The state is reset first, so a bad response never leaves half-parsed data behind.
            // The limit given to the constructor is kept across the reset.
            throw new RuntimeException("error code is not numeric!");
        }

        // エラー無の場合は処理しない
        if (!checkIsNoError()) { 
            // レスポンス電文内にエラーメッセージが含まれていない場合
            if (pData.length <= 1) {
                // The previous message is cleared so that old text is not reported for a new
                // error.
                pErrorMessage = null;
                pErrorMessageSingle = null;
            } else {
                String src = getData(1);
                pErrorMessage = SPuyosegaUtility.split(src, "/", ERROR_MSG_DELIMIT_MAX);
                // replaceAll treats its first argument as a regex; '/' has no special meaning
                // there, so it is replaced literally.
                pErrorMessageSingle = src.replaceAll("/", "\n");
            }
        }        
    }
    

    //--------------------------------------------------------------
    //   内部メソッド
    //--------------------------------------------------------------
    /**
     * サーバーレスポンスで受け取る情報の最大分割数を取得
     * 
     * <pre>
     * ----------------------------------
     *  <code>[-1]</code>は
     *  最大分割数を無視する。
     * ----------------------------------
     * </pre>
     * 
     * <pre>
     * ----------------------------------
     *  返却値が0以下の場合は分割数の上限なしで分割する。
     * ----------------------------------
     * </pre>
     * 
     * @return サーバーレスポンス情報の受信分割上限数
     */
    protected int getServerMsgDelimitMax() {
        // Subclasses override this to change the limit; a value of 0 or less gives an unlimited
        // split.
        return SERVER_MSG_DELIMIT_MAX;
    }
    
    
    //--------------------------------------------------------------
    //   定数定義
    //--------------------------------------------------------------
    /** サーバーレスポンス情報の最大分割数 */
    private static final int SERVER_MSG_DELIMIT_MAX = 16;
    
    /** エラーメッセージの最大分割数 */
    private static final int ERROR_MSG_DELIMIT_MAX = 20;
}
