/*
 * Debug form of the game logging helpers. Each method is gated by its own switch and writes
 * through DebugCore.PRINT. Scene changes are logged because ENABLE_PRINT_GAMESCENE is true; game
 * info and move count logs are off. PRINT_CHECK_FLG follows the public mutable PRINT_FLG, which
 * any code may change at run time.
 */
package jp.calvotor.puyo15th.debug;

public class DebugPrint_Debug {
	
	//===========================================================
	// 定数
	//===========================================================
	private static final boolean ENABLE_PRINT_GAMESCENE = true;
	/**
	 * Off, so PRINT_GAME_INFO prints nothing.
	 */
	private static final boolean ENABLE_PRINT_GAME_INFO = false;
	/** ぷよの移動アルゴリズムに関するログを出力するかどうか */
	private static final boolean ENABLE_PRINT_PUYO_MOVECOUNT_LOG = false;

	
	//===========================================================
	// フィールド
	//===========================================================
	
	/** 自由に利用できるフラグ */
	public static boolean PRINT_FLG = false;

	//===========================================================
	// 実装メソッド
	//===========================================================
	/**
	 * シーン遷移情報出力
	 * @param pChangeType
	 * @param pPreviousScene
	 * @param pNextScene
	 */
	public static void PRINT_GAMESCENE(String pChangeType, String pPreviousScene, String pNextScene)
	{
		// Shortens each scene's default Object.toString form to the simple class name:
		// "a.b.Foo@1a2b" becomes "Foo". Each argument must be non-null and contain an '@' after
		// its last '.', or substring throws.
		if (ENABLE_PRINT_GAMESCENE) {
			// クラスパス情報を短縮化　今のところこの方法で
			String previousName = pPreviousScene.substring(pPreviousScene.lastIndexOf('.') + 1, pPreviousScene.lastIndexOf('@'));
			String nextName = pNextScene.substring(pNextScene.lastIndexOf('.') + 1, pNextScene.lastIndexOf('@'));

			// 出力
			DebugCore.PRINT(pChangeType +": " + previousName + " -> " + nextName);
		}
	}
	
	/**
	 * ゲーム内情報出力
	 * @param pString
	 */
	public static void PRINT_GAME_INFO(String pString)
	{
		// Skipped, since ENABLE_PRINT_GAME_INFO is false.
		if (ENABLE_PRINT_GAME_INFO) {
			// 出力
			DebugCore.PRINT(pString);
		}
	}

	/**
	 * チェック用フラグ出力
	 */
	public static void PRINT_CHECK_FLG(String pString)
	{
		// Prints only while PRINT_FLG is true, so output follows whatever code last set that flag.
		if (PRINT_FLG) {
			// 出力
			DebugCore.PRINT(pString);
		}
	}
	
	/**
	 * ぷよの移動アルゴリズムに関するログ
	 * @param iPlayerId プレイヤーID
	 * @param iPos 列
	 * @param bIsIncrease 増えたか
	 * @param iPreviousCount 変更前カウント
	 * @param pMethodName メソッド名
	 * @param pNextTaskName 次のTASK名
	 * @param pEtc その他情報
	 */
	public static void PRINT_PUYO_MOVECOUNT_LOG(int iPlayerId, int iPos, boolean bIsIncrease, int iPreviousCount, String pMethodName, String pNextTaskName, String pEtc){
		//***************************************************************************************
		// 定数
		//***************************************************************************************
		final String ADD_STRING = "++";
		// ++ marks an increase and -- a decrease. For example, player 0, column 2, increase from
		// 3, method m, task t and etc e print "*** mMoveCount[0][2] ++ 3, m: t : e".
		final String REMOVE_STRING = "--";
		// 正常性チェック
		if(!ENABLE_PRINT_PUYO_MOVECOUNT_LOG){
			// Returns before building the string, which always happens here because the switch is
			// false.
			return;
		}
		// A null method or task name skips the line, but a null pEtc would print as "null".
		if(pMethodName == null){
			return;
		}
		if(pNextTaskName == null){
			return;
		}
		// 出力
		DebugCore.PRINT("*** mMoveCount[" + iPlayerId + "][" + iPos + "] " + (bIsIncrease ? ADD_STRING : REMOVE_STRING) + " " + iPreviousCount + ", " + pMethodName + ": " + pNextTaskName + " : " + pEtc);
	}
}
