/*
 * Groups frame timing, key repeat counts, required free space, unlock levels, message text layout
 * and an emulator debug flag as static final constants shared by the game code.
 */
package talvonix.def.system;

public class DSDef4Doja51_Debug
{
	// フレーム・キーの処理について
	public static final int FRAME_PAR_SECOND = 30;
	/**
	 * Integer division: 1000/30 yields 33 milliseconds per frame, dropping the fraction.
	 */
	public static final int FRAME_WAIT = (1000/FRAME_PAR_SECOND);
	/**
	 * 33/6 truncates to 5.
	 */
	public static final int MINIMUM_FRAME_WAIT = (FRAME_WAIT/6);
	public static final int KEY_REPEAT_1 = 5;
	public static final int KEY_REPEAT_2 = 1;
	
	// ゲームに要求する最小の空き領域サイズ
	public static final long REQUIRED_SPACE_SIZE = 1024*1024*8;
	
	// キャラクタークリアの条件
	public static final int APP_OPEN_LEVEL = 5;
	public static final int CHARACTER_PACK_OPEN_LEVEL = 2;
	
	// メッセージエリアの行数などを決めておく。
	public static final int TEXT_OFFSET_Y = 123;
	public static final int MAX_TEXT_LINE = 18;
	public static final int LINE_HEIGHT_NORMAL = 14;
	public static final int FONT_SIZE = 12;
	public static final int LINE_HEIGHT_MIN = FONT_SIZE+1;
	
	// デバッグ関連
	public static final boolean DEBUG_FOR_EMULATOR = false;
}
