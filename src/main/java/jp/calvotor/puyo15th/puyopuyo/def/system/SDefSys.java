/*
 * Shared system constants: the 640 by 480 logical screen and its centre, the loading bar's
 * geometry and colours, fade and blend steps, soft-key label texts, carrier and platform ids,
 * notification platform codes, domain types, the HTTP timeout and open levels. GRFader3D takes its
 * fade step from here, and XGRControlOneTouch splits the screen at SCREEN_CENTER_X.
 */
package jp.calvotor.puyo15th.puyopuyo.def.system;

/**
 * SCREEN_CENTER_X and SCREEN_CENTER_Y come to 320 and 240; XGRControlOneTouch subtracts them from
 * screen coordinates to place sprites relative to the centre.
 */
public class SDefSys {
	/** スクリーン(viewport)幅 */
	public static final int SCREEN_WIDTH = 640; // 本仕様上の画面のサイズ
	/** スクリーン(viewport)の高さ */
	public static final int SCREEN_HEIGHT = 480;
	/** スクリーン(viewport)の中心points */
	public static final int SCREEN_CENTER_X = SCREEN_WIDTH / 2;
	/** スクリーン(viewport)の中心points */
	public static final int SCREEN_CENTER_Y = SCREEN_HEIGHT / 2;
	/** 画面解像度（横） */
	public static final int APP_BASE_WIDTH = 800;
	/** 画面解像度（縦） */
	public static final int APP_BASE_HEIGHT = 480;
	/** 画面の比率（横画面） */
	public static final float SCREEN_RATIO_LANDSCAPE = 1.0F;
	/** 画面の比率（縦画面） */
	public static final float SCREEN_RATIO_PORTRAIT = 1.0F;
	/** フルスクリーンを行うかどうか */
	public static final boolean IS_FULLSCREEN_LANDSCAPE = true;
	public static final boolean IS_FULLSCREEN_PORTRAIT = true;

	/** 画面のBG色 */
	public static final int SCREEN_BASE_COLOR = 0;

	/** バー表示する位置座標,サイズ */
	public static final int BAR_X = 220;
	public static final int BAR_HEIGHT = 12;
	public static final int BAR_WIDTH = 200;
	/**
	 * The frame is the bar grown by BAR_FRAME_SIZE on each side: width 200 + 2 = 202, height 12 +
	 * 2 = 14.
	 */
	public static final int BAR_FRAME_WIDTH = BAR_WIDTH + 2;
	public static final int BAR_FRAME_HEIGHT = BAR_HEIGHT + 2;
	
	public static final int BAR_COLOR = 0xFFFF4040;
	public static final int BAR_FRAME_COLOR = 0xFFFFFFFF;
	public static final int BAR_FRAME_SIZE = 1;
	
	/**
	 * 220 - 1 = 219, so the frame spans x 219 to 420 around the bar's 220 to 419.
	 */
	public static final int BAR_FRAME_X = BAR_X - BAR_FRAME_SIZE;
	
	/** 背景色 */
	public static final int BG_COLOR = 0xFF000000;
	
	
	/** テキストの色 */
	public static final int TEXT_COLOR = 0xFFFFFFFF;
	/** テキストの赤色 */
	public static final int TEXT_COLOR_RED = 0xFFFF0000;
	
	/** ブレンドの定数 */
	// ブレンドのカウント数
	public static final int BLEND_COUNT = 2;

	// フェードアップダウンのスピード
	public static final int FADE_SPEED = 32;
	// ブレンドの色カラー設定
	public static final int BLEND_COLOR = 0x40;

	// ソフトキーのテキスト
	public static final String LABEL_NO = "いいえ";
	public static final String LABEL_YES = "はい";
	public static final String LABEL_STOP = "中止";
	public static final String LABEL_RETRY = "ﾘﾄﾗｲ";
	public static final String LABEL_CHAR = "ｷｬﾗ";
	public static final String LABEL_TITLE = "ﾀｲﾄﾙ";
	public static final String LABEL_RANKING = "ﾗﾝｷﾝｸﾞ";
	public static final String LABEL_RULE = "ﾙｰﾙ";
	public static final String LABEL_PAUSE = "中断";
	public static final String LABEL_RESUME = "再開";
	public static final String LABEL_EXIT = "終了";
	public static final String LABEL_SKIP = "ｽｷｯﾌﾟ";
	public static final String LABEL_DECISION = "決定";
	public static final String LABEL_BACK = "戻る";
	public static final String LABEL_SEND = "送信";
	
	// Graphics 数
	public static final int NUM_GRAPHICS = 1;
	// Graphics 格納ID配列
	public static final int ID_GRAPHICS_FRAMEBUFFER = 0;

	/**
	 * Carrier and platform ids are each a distinct single bit (1, 2, 4, 8), so several can be held
	 * together in one int with OR.
	 */
	public static final int CAREER_DOCOMO = 1;
	public static final int CAREER_SOFTBANK = 2;
	public static final int CAREER_AU = 4;
	public static final int PLATFORM_ID_DEFAULT = 1;
	public static final int PLATFORM_ID_SUGOTOKU = 2;
	public static final int PLATFORM_ID_AU_SMARTPASS = 4;
	public static final int PLATFORM_ID_GOOGLEPLAY = 8;

	/**
	 * Kept as text rather than a number.
	 */
	public static final String REQUIRED_SPACE_SIZE_TEXT = "8";
	
	// 乱数の最大値定義
	public static final int RANDOM_MAX_DEFAULT = 0x7FFFFFFF;
	
	// GCM送信先プラットフォームCD
	public static final String GCM_PLATFORM_CD_SUGOTOKU = "01";
	public static final String GCM_PLATFORM_CD_AUSMARTPASS = "02";
	public static final String GCM_PLATFORM_CD_GOOGLE = "03";
	public static final String GCM_PLATFORM_CD_PUYOSEGA = "04";

	/**
	 * Domain and GCM types both use 0 for release and higher values for test setups.
	 */
	public static final int DOMAIN_TYPE_RELEASE = 0;	// 商用
	public static final int DOMAIN_TYPE_TEST = 1;		// テスト 本体テスト用
	public static final int DOMAIN_TYPE_TEST_ASP = 2;	// テスト ASPテスト用

	public static final int GCM_TYPE_RELEASE = 0;		// 商用
	public static final int GCM_TYPE_TEST = 1;			// テスト
	
	/**
	 * 60 * 1000 = 60000 milliseconds, one minute.
	 */
	public static final long HTTP_TIME_OUT_MILLIS = (60*1000);
	
	/**
	 * OPEN_LEVEL_ALL and OPEN_LEVEL_1 are both 0, so a comparison against either also matches the
	 * other; levels 2 to 6 map to 1 to 5.
	 */
	public static final int OPEN_LEVEL_ALL  = 0;
	public static final int OPEN_LEVEL_1 = 0;
	public static final int OPEN_LEVEL_2 = 1;
	public static final int OPEN_LEVEL_3 = 2;
	public static final int OPEN_LEVEL_4 = 3;
	public static final int OPEN_LEVEL_5 = 4;
	public static final int OPEN_LEVEL_6 = 5;

//==============================================================================
	
	private SDefSys() {
		// プライベートコンストラクタ
	}
}
