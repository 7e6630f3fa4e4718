package jp.calvotor.puyo15th.talvonix.def.system;

/**
 * バイブレーション定義クラス
 */
public class SDefVibration
{
	/** 起動時のバイブレーション時間(ms) */
	public static final int ACTIVATE_TIME_MS = 1000;
	/** オプションでのバイブレーション時間(ms) */
	public static final int OPTION_VIBRATION_MS = 500;
}
