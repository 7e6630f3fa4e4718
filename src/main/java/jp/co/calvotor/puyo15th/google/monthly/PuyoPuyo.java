/*
 * Base activity for this build that, after the inherited creation, sets up analytics and the
 * preference version and then starts the game.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.os.Bundle;

import jp.co.calvotor.puyo15th_common.APuyoPuyo_Activity;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsGoogle;

public abstract class PuyoPuyo extends DPuyoPuyo_Google {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first so the activity is fully created before the preference update below uses it
		// as a context.
		super.onCreate(savedInstanceState);

		// アナリティクス初期化
		AnalyticsCommon.sInitialize( new AnalyticsGoogle() );

		// コンフィグファイルバージョンのチェックと更新
        PrefManager.updatePreferenceVersion(this);

        // ゲーム開始
		super.gameStart();
	}
}
