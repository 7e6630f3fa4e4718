package jp.calvotor.puyo15th.debug;

/**
 * リリースビルドで削除すればよいプリント
 *
 */
public class DebugPrint_Release {

	//===========================================================
	// 定数
	//===========================================================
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
	}
	
	/**
	 * ゲーム内情報出力
	 * @param pString
	 */
	public static void PRINT_GAME_INFO(String pString)
	{
	}

	/**
	 * チェック用フラグ出力
	 */
	public static void PRINT_CHECK_FLG(String pString)
	{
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
	}
}
