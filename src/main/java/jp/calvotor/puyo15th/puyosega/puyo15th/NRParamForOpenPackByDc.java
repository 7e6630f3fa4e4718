/*
 * Bundles what pack opening needs into one object: the HTTP connection and its timeout, browser,
 * system renderer, key listener and URL creator. It matches the ranking parameter bundle minus the
 * game data. Fields are public and non-final.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

import jp.calvotor.puyo15th.core_if.IBrowser;
import jp.calvotor.puyo15th.core_if.IHttpConnection;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRIUrlCreator;
import jp.calvotor.puyo15th.puyosega_if.ISystemKeyActionListener;
import jp.calvotor.puyo15th.puyosega_if.ISystemRender;

/** DCによるパック開封を行う為の必要なパラメータを定義するクラスです。 */
public class NRParamForOpenPackByDc
{
    /** HTTP通信インターフェース。 */
    public IHttpConnection  httpConnection;
    /** 通信タイムアウト時間。 */
    public long             timeOutMillis;
    /** URL遷移インターフェース。 */
    public IBrowser         browser;
    /** System描画インターフェース。 */
    public ISystemRender    systemRender;
    /** システムキー入力インターフェース。 */
    public ISystemKeyActionListener keyActionListener;
    /** URL生成用インターフェィス。 */
    public NRIUrlCreator    urlCreator;

    /** コンストラクタ。 */
    public NRParamForOpenPackByDc(IHttpConnection httpConnection, long timeOutMillis,
        IBrowser browser, ISystemRender systemRender, ISystemKeyActionListener keyActionListener, NRIUrlCreator creator)
    {
        this.httpConnection   = httpConnection;
        this.timeOutMillis    = timeOutMillis;
        this.browser          = browser;
        this.systemRender     = systemRender;
        this.keyActionListener= keyActionListener;
        // The creator argument is stored in urlCreator. Like the other fields, it is kept by
        // reference and not checked for null.
        this.urlCreator       = creator;
    }
}
