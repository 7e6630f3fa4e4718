/*
 * Implements the title analytics hooks. On entry, dimension 1 is set from membership and dimension
 * 2 from the persisted title count, and then the top event is set without calling dispatch.
 * Starting or exiting sets the matching next or back event and calls dispatch immediately.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.titel;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class XUtilGSTitle_ForPuyoSega implements IUtilGSTitle {

    @Override
    public void AnalyticsTop() {
        // プロダクトアクセス計測用
        AnalyticsCommon.getInstance().setCustomDimension( 1, SVar.pRegData.isMember() ? "member" : "nonmember" );
        // Reads the count that notifyEnter may have just raised, because AnalyticsTop is called
        // last in that method.
        AnalyticsCommon.getInstance().setCustomDimension( 2, String.valueOf(PrefManager.getTitleCount((DBaseForAndroid)SVar.pBase)) );
        AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_006_top );
    }

    @Override
    public void AnalyticsNext() {
        AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_006_top_next );
        AnalyticsCommon.getInstance().dispatch();

    }

    @Override
    public void AnalyticsBack() {
        AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_006_top_back );
        AnalyticsCommon.getInstance().dispatch();

    }
}
