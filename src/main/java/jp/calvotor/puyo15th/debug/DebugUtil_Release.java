/*
 * Release form of the debug utility hooks. It has the same members and the same results as
 * DebugUtil: each method is empty or returns false, 0 or null, and each DEBUG_ constant is false.
 * The one mutable field, DEBUG_ENABLE_PAUSE, starts false and is not written by any method here.
 */
package jp.calvotor.puyo15th.debug;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;

public class DebugUtil_Release
{

	//===========================================================
	// 変数
	//===========================================================
	
	/** ソフトキー表示有効フラグ */
	public static boolean DEBUG_ENABLE_PAUSE = false;

	/**
	 * No debug scene is ever valid in this form.
	 */
	public static boolean isValidDebugScene() {
		return false;
	}

    /**
     * The DebugPause argument is ignored, and DEBUG_ENABLE_PAUSE is not set from it.
     */
    public static void initDebugSoftwareKey(boolean DebugPause) {
    }

    /**
	 * デバッグ：ソフトキーの有効解除
	 */
	public static void resetDebugFlg()
	{
	}

	/**
	 * Debug text drawing is off. Like the constants below, it is fixed at compile time.
	 */
	public static final boolean DEBUG_IS_VALID_DRAW_DEBUG_TEXT = false;
	public static final boolean DEBUG_SKIP_REWARD = false;
	public static final boolean DEBUG_KATINUKI_VS_ONLY_RAF = false;
	/**
	 * Both Google registration skips are off.
	 */
	public static final boolean DEBUG_SKIP_REG_GOOGLE = false;
    public static final boolean DEBUG_SKIP_REG_GOOGLE_IS_MEMBER = false;
	/**
	 * Both constants are false: no all-open character rules, no CPU thinking skip.
	 */
	public static final boolean DEBUG_IS_CHAR_RULE_ALL_OPEN = false;
	public static final boolean DEBUG_CPU_NO_THINK = false;

    /**
	 * デバッグ
	 */
	public static void renderDebugSoftwareKey(IRenderer renderer)
	{
	}

	/**
	 * 即勝ち判定
	 */
	public static boolean checkKatinukiAllWin(boolean isFinish) {
		
		// Returns false whether isFinish is true or false.
		return false;
	}

	/**
	 * 即勝ちデータ取得
	 * @return
	 */
	public static int[] getKatinukiAllWinRank() {
		
		// Null rather than an empty rank array.
		return null;
	}
	/**
	 * デバッグモードチェック
	 * @return
	 */
	public static boolean checkDebug() {
		
		// Debug mode is never reported.
		return false;
	}
    
    /**
     * 本メソッドAPIです<br>
     * <br>
     * ゾロ目チェック
     * 
     * @param iPlayerId 入力方向の種類（player）
     * @return
     */
    public static boolean getIsPuyo2Zenkeshi(int iPlayerId) {
    	
        // False for every player id.
        return false;
        
    }
    
    /**
     * <p>連鎖を取得する</p>
     */
    public static int getColDropChainCount(){
        // Zero chains in every case.
        return 0;
    }
    
    /**
     * <p>デバッグ用情報を終了する</p>
     */
    public static void finishColDropDebug(){
    }
    
	/**
	 * Always reports not pausing.
	 */
	public static boolean getIsPausing() {
		return false;
	}

    /**
     * Always false.
     */
    public static boolean getisPreviewBasetexture() {

        return false;

    }

    // コンストラクタ
	protected DebugUtil_Release() {}

	//***************************************************************************************
	//
	// 処理時間計測メソッド（全て無処理）
	//
	//***************************************************************************************

	/*****************************************************************************************
	 * 処理時間測定スタート（現在時刻を記録）
	 *****************************************************************************************/
	public static void startTime() {}

	/*****************************************************************************************
	 * 処理時間測定エンド（記録時刻から現在時刻までの差を記録）
	 *****************************************************************************************/
	public static void endTime() {}

	/*****************************************************************************************
	 * 処理時間測定エンド2（記録時刻から現在時刻までの差を記録・重複測定用）
	 *****************************************************************************************/
	public static void endTime2() {}

	/*****************************************************************************************
	 * 処理時間測定終了（合計時間描画を行う）
	 *****************************************************************************************/
	public static void drawTotalTime() {}

    /*****************************************************************************************
	 * Httpデバッグテキスト全消去（描画に表示している分も含めて全部消す）
     *****************************************************************************************/
	public static void clearHttpDebugText() {}
	/**
	 * The HTTP debug text store is empty: set discards the text, the count is 0, and any index
	 * reads null.
	 */
	public static void setHttpDebugText(String debugText) {}
	public static int getHttpDebugTextNum() { return 0; }
	public static String getHttpDebugText(int textNo) { return null; }
	
	/**
	 * リプレイデータ
	 * @param chainCount 連鎖数
	 * @return 組み合わせ
	 */
	public static byte[][] getKumiData(int chainCount) {
		// Null for any chain count.
		return null;
	}
	
	/**
	 * リプレイデータ
	 * @param chainCount 連鎖数
	 * @return シード値
	 */
	public static byte[] getSeedData(int chainCount) {
		// Null for any chain count, matching getKumiData.
		return null;
	}
}
