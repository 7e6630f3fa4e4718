/*
 * Mutable state for a fever effect (state, added gauge, loop count and wait counter), which
 * initialize resets to PUYO_FEVER_EFF_ST_NONE and zeros.
 */
package jp.calvotor.puyo15th.puyo;

public class FeverEffData {
  /* 定数定義 */
  public static final int PUYO_FEVER_EFF_ST_NONE = 0;
  public static final int PUYO_FEVER_EFF_ST_MOVE = 1;

  /* 変数定義 */
  // Fever効果の状態
  public int iState;
  // 加算ゲージ
  public int iAddGauge;
  // 回数
  public int iLoopCnt;
  // ウェイトカウンタ
  public int iWaitCnt;

  /** fever効果の初期化 */
  public void initialize() {
    /* フィーバー効果の初期化 */
    iState = PUYO_FEVER_EFF_ST_NONE;
    iAddGauge = 0;
    iLoopCnt = 0;
    iWaitCnt = 0;
  }

  /** fever状態設定 */
  public void setState(int iState) {
    // Stores any value, without checking it against the two state constants.
    this.iState = iState;
  }

  /** ウェイトカウンタ設定 */
  public void setWaitCnt(int iWaitCnt) {
    this.iWaitCnt = iWaitCnt;
  }
}
