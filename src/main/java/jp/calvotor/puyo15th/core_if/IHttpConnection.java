/*
 * Contract, as its docs describe, for sending a byte array by POST to a URL and polling for the
 * reply. A caller starts a request with connect, which may throw RuntimeException if asked to
 * reconnect while a connection is still running. It then polls getIsConnecting until it returns
 * false, and getIsTimeOut to check for a timeout. After that it reads getBinary, getNumberOfRead
 * for the data length, getResponseCode, getLocation for a redirect target, getCookie and
 * getException. clean resets the connection between requests and, like connect, may throw if
 * called while connecting. addMessageHeader and clearMessageHeader manage ordinary headers.
 * addEveryTimeMessageHeader and clearEveryTimeMessageHeader manage headers needed on every
 * request.
 */
package jp.calvotor.puyo15th.core_if;

/**
 * POST形式でデータ送受信用インターフェース<br>
 */
public interface IHttpConnection
{
    /**
     * Header name and value callers can pass to addMessageHeader to mark the request body as raw
     * binary. application/octet-stream is the standard generic binary media type.
     */
    public static final String CONTENT_TYPE_KEY = "Content-Type";
    public static final String CONTENT_TYPE_VALUE_OCTET_STREAM = "application/octet-stream";
    /**
     * Passed as timeOut to the connect overloads that take one. It is a long (0L) to match that
     * parameter's type.
     */
    public static final long NO_TIME_OUT = 0L;
    /**
     * The standard HTTP success status, for comparing with getResponseCode() once getIsConnecting
     * returns false.
     */
    public static final int HTTP_OK = 200;
    /*****************************************************************************************
     * 接続開始
     * @param url                       URL設定
     * @param binary                データバイナリ設定
     * @param retryCount            リトライ回数設定
     * @throws RuntimeException      接続中の再接続リクエスト等の違法操作に例外を投げる
     *****************************************************************************************/
    abstract public void connect(String url, byte[] binary, int retryCount) throws RuntimeException;
    /**
     * Same as the first connect, plus timeOut. Each overload below adds one more trailing
     * argument, in the order isZip, isAuth, cookie, and keeps the earlier arguments in place.
     */
    abstract public void connect(String url, byte[] binary, int retryCount, long timeOut) throws RuntimeException;
    /**
     * Adds the isZip flag after timeOut.
     */
    abstract public void connect(String url, byte[] binary, int retryCount, long timeOut, boolean isZip) throws RuntimeException;
    /**
     * Adds the isAuth flag after isZip.
     */
    abstract public void connect(String url, byte[] binary, int retryCount, long timeOut, boolean isZip, boolean isAuth) throws RuntimeException;
    /**
     * Adds a cookie string as the last argument. A cookie set by the server is read back
     * separately through getCookie.
     */
    abstract public void connect(String url, byte[] binary, int retryCount, long timeOut, boolean isZip, boolean isAuth, String cookie) throws RuntimeException;
    
    /*****************************************************************************************
     * 接続状態取得
     * @return true：接続中、false：接続完了
     *****************************************************************************************/
    abstract public boolean getIsConnecting(boolean withException);
    /**
     * Shorter form of getIsConnecting(boolean). Per the doc above, both report true while a
     * request is running and false once it has completed.
     */
    abstract public boolean getIsConnecting();
    /*****************************************************************************************
     * タイムアウトチェック
     * @return true：タイムアウト
     *****************************************************************************************/
    abstract public boolean getIsTimeOut();
    
    /*****************************************************************************************
     * 取得データ
     * @return 受信したデータ
     *****************************************************************************************/
    abstract public byte[] getBinary();

    /*****************************************************************************************
     * コネクションリセット
     * @throws RuntimeException      接続中のリセットリクエスト等の違法操作に例外を投げる
     *****************************************************************************************/
    abstract public void clean() throws RuntimeException;

    /*****************************************************************************************
     * HTTPメッセージヘッダーの追加<br>
     * @param key		項目名
     * @param value	値
     *****************************************************************************************/
    abstract public void addMessageHeader(String key, String value);

    /*****************************************************************************************
     * HTTPメッセージヘッダーの全消去<br>
     *****************************************************************************************/
    abstract public void clearMessageHeader();
    
    /*****************************************************************************************
     * 毎回追加する必要があるHTTPメッセージヘッダーの追加<br>
     * 
     * @param key		項目名
     * @param value	値
     *****************************************************************************************/
    abstract public void addEveryTimeMessageHeader(String key, String value);
    
    /*****************************************************************************************
     * 毎回追加する必要があるHTTPメッセージヘッダーをクリアする。
     *****************************************************************************************/
    abstract public void clearEveryTimeMessageHeader();
    
    /*****************************************************************************************
     * リダイレクト先アドレス取得<br>
     *****************************************************************************************/
    abstract public String getLocation();
    /*****************************************************************************************
     * セットクッキー取得<br>
     *****************************************************************************************/
    public String getCookie();
    /*****************************************************************************************
     * Dataのデータ長(データ全体サイズ)<br>
     *****************************************************************************************/
    abstract public int getNumberOfRead();
    /*****************************************************************************************
     * ResponseCode<br>
     *****************************************************************************************/
    abstract public int getResponseCode();
    /*****************************************************************************************
     * 例外取得
     *****************************************************************************************/
    abstract public Throwable getException();
}
