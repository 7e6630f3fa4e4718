/*
 * Opens the given URL through an ACTION_VIEW intent started from the stored activity, letting
 * whichever app handles that URI display it.
 */
package jp.calvotor.puyo15th.core_d.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import jp.calvotor.puyo15th.core_if.IBrowser;

public class DBrowserForAndroid implements IBrowser
{

/* メンバ変数 **********************************************************************/

    Activity mBase;

/* メソッド ************************************************************************/

    /** コンストラクタ
     *
     * @param pBase
     */
    public DBrowserForAndroid(Activity pBase)
    {
        super();
        this.mBase = pBase;
    }

    // ←[インターフェース]    IBrowser

    /*
     *  ブラウザ起動処理
     */
    @Override
    public void launchBrowser(String pUrl)
    {
        // Any failure, such as no app able to handle the intent, is swallowed here, so the caller
        // gets no sign that nothing opened; the 100 ms sleep happens only after startActivity
        // returns normally.
        try
        {
            final Uri uri = Uri.parse(pUrl);
            final Intent dIntent = new Intent(Intent.ACTION_VIEW, uri);
            this.mBase.startActivity(dIntent);
            Thread.sleep(100);
        }
        catch(Exception e){}
    }

    // →[インターフェース]    IBrowser
}
