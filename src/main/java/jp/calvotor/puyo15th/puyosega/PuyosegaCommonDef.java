package jp.calvotor.puyo15th.puyosega;

/**
 * ぷよセガ共通定数 <br>
 */
public class PuyosegaCommonDef {
    
    /** コンストラクタ */
    private PuyosegaCommonDef() {
    }
    
    /** OK */
    public static final String LABEL_OK         = "OK";
    /** はい */
    public static final String LABEL_YES        = "はい";
    /** いいえ */
    public static final String LABEL_NO         = "いいえ";
    /** 次へ */
    public static final String LABEL_NEXT       = "次へ";
    /** 戻る */
    public static final String LABEL_BACK       = "戻る";
    /** ﾘﾄﾗｲ */
    public static final String LABEL_RETRY      = "ﾘﾄﾗｲ";
    /** 終了 */
    public static final String LABEL_EXIT       = "終了";
    /** ＷＥＢ */
    public static final String LABEL_WEB        = "WEB";
    
    /** YES */
    public static final int ID_YES = 0;
    /** NO */
    public static final int ID_NO = 1;
    /** NEXT */
    public static final int ID_NEXT = 1;
    /** BACK */
    public static final int ID_BACK = 0;
    /** WEB */
    public static final int ID_WEB = 0;
    /** WEB(右) */
    public static final int ID_WEB_RIGHT = 1;
    /** リトライ */
    public static final int ID_RETRY = 0;
    /** 終了 */
    public static final int ID_EXIT = 1;
    
    /** 認証データサイズ上限(bytes) */
    public static final int AUTH_DATA_SIZE_MAX = 1024;
    
    /** 標準ウェイト時間(秒) */
    public static final int WAIT_SECONDS = 5;
    
    /** 点滅の点灯時間(ms) */
    public static final int BLINK_ON_MS = 750;
    /** 点滅の周期(ms) */
    public static final int BLINK_CYCLE_MS = 1000;
 
    
}
