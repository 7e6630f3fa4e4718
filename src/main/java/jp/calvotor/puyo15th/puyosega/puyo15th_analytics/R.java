package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

public final class R {
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f0b0001;
        public static final int ga_debug=0x7f0b0000;
        public static final int ga_reportUncaughtExceptions=0x7f0b0002;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod=0x7f0a0001;
        public static final int ga_sessionTimeout=0x7f0a0002;
    }
    public static final class string {
        public static final int ga_appName=0x7f080038;
        public static final int ga_trackingId=0x7f080037;

        public static final int jp_co_calvotor_puyo15th_google_monthly_GoogleSubscriptions=0x7f080039;
        public static final int jp_co_calvotor_puyo15th_google_monthly_MoreGames=0x7f08003b;
        public static final int jp_co_calvotor_puyo15th_google_monthly_PlatformAds=0x7f08003a;
        public static final int jp_co_calvotor_puyo15th_google_monthly_PuyoPuyoMain=0x7f08003c;
    }
}
