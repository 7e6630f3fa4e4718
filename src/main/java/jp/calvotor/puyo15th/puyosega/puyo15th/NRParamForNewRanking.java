/*
 * Bundles what a ranking operation needs into one object passed as a single argument: the HTTP
 * connection and its timeout, browser, system renderer, key listener, game data and URL creator.
 * Every field is public and non-final, so a holder can replace any of them after construction.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

import jp.calvotor.puyo15th.core_if.IBrowser;
import jp.calvotor.puyo15th.core_if.IHttpConnection;
import jp.calvotor.puyo15th.talvonix.savedata.gamedata.GameData;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRIUrlCreator;
import jp.calvotor.puyo15th.puyosega_if.ISystemKeyActionListener;
import jp.calvotor.puyo15th.puyosega_if.ISystemRender;

/** ランキング取得等を行う為の必要なパラメータを定義するクラスです。 */
public class NRParamForNewRanking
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
    /** ゲームデータ. */
    public GameData         gameData;
    /** URL生成用インターフェィス。 */
    public NRIUrlCreator    urlCreator;

    /** コンストラクタ。 */
    public NRParamForNewRanking(IHttpConnection httpConnection, long timeOutMillis,
        IBrowser browser, ISystemRender systemRender, ISystemKeyActionListener keyActionListener, GameData gameData, NRIUrlCreator creator)
    {
        // Each argument is stored as given, with no null or range check. A null interface, or a
        // zero or negative timeout, only shows up where the field is later used.
        this.httpConnection   = httpConnection;
        this.timeOutMillis    = timeOutMillis;
        this.browser          = browser;
        this.systemRender     = systemRender;
        this.keyActionListener= keyActionListener;
        this.gameData         = gameData;
        this.urlCreator       = creator;
    }
}
