/*
 * Defines the 4-byte record layout, the command IDs and the single callback that ManzaiScript
 * dispatches to. Each record holds the command ID at byte 0, param0 in bytes 1 and 2, and param1
 * at byte 3.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;

public interface IPuyoScriptCommand{
	// コマンドIDのインデックス
	public static final int OFFSET_COMMAND_ID	= 0;
	// 1パラメータ目のインデックス
	public static final int OFFSET_PARAM0		= 1;
	// 2パラメータ目のインデックス
	public static final int OFFSET_PARAM1		= 3;
	// コマンドの1命令に必要なデータサイズ
	public static final int SIZE				= 4;

	// COMMAND IDs
	public static final int SETTING				= 0;
	public static final int INITIALIZE			= 1;
	public static final int MAIN				= 2;
	public static final int END					= 3;
	public static final int WAIT				= 4;
	public static final int LOAD_CHARA			= 5;
	public static final int ENTER_CHARA			= 6;
	public static final int EXIT_CHARA			= 7;
	public static final int ATTENTION_CHARA		= 8;
	public static final int CHARANAME_CHANGE	= 16;
	public static final int WAIT_CHARA			= 9;
	public static final int SET_TEXT			= 10;
	public static final int WAIT_TEXT			= 11;
	public static final int SET_BG				= 12;
	public static final int ENTER_MEDAL			= 13;
	public static final int WAIT_MEDAL			= 14;
	public static final int PLAY_BGM			= 15;
	public static final int STOP_BGM			= 17;

	/**
	 * Table size; the IDs above cover every value from 0 to 17.
	 */
	public static final int COMMAND_NUM			= 18;

	// パラメータの値
	public static final int POS_LEFT			= 0;
	public static final int POS_RIGHT			= 1;
	public static final int POS_ALL				= 2;

	/**
	 * Returning true halts the current run, and the same record runs again on the next call; false
	 * moves on to the next record.
	 */
	boolean execution(ManzaiScript pManzaiScript);
}
