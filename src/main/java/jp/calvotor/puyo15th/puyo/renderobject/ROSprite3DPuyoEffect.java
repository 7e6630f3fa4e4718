/*
 * Adds auto play modes to a sprite: mode 0 plays normally, mode 1 stops playback when the frame
 * reaches a target or the animation finishes, and mode 2 also hides the sprite at that point.
 * setAutoPlayMode stores the mode and target, chooses the direction by comparing start and target,
 * shows the sprite playing from the start frame and clears the finished flag. Each playImplement
 * call runs execAutoPlay before letting the base advance the frame. clean and the constructor set
 * mode and target back to 0.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.talvonix.renderobject.IAutoPlayMode;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

/**
 *  共通のぷよ演出用のスプライトCLASS
 *  自動的に再生を呼び分ける
 */
public class ROSprite3DPuyoEffect extends ROSprite3D implements IAutoPlayMode {
    // ---------------------------------------------------------------
    // 非公開メンバ変数 private ---------------------------------------------
    // ---------------------------------------------------------------
    /** 再生モード */
    private int iPlayMode;
    /** 再生を終了するフレーム */
    private int iDestFrame;

    // ===============================================================
    // コンストラクタ/ファイナライザ public ---------------------------------------------
    // ===============================================================
    /**
     *  コンストラクタ
     */
    public ROSprite3DPuyoEffect() {
        super();
        this.local_clean();
    }


    // ===============================================================
    // 【実装】 IAutoPlayMode インタフェース(再生モード) ---------------------------------------------
    // ===============================================================
    /**
     * 再生モードの取得処理
     *@return 再生モードを返す
     *@see AUTO_PLAY_MODE_NONE
     *@see AUTO_PLAY_MODE_FINISH_AFTER_START
     *@see AUTO_PLAY_MODE_FINISH_AFTER_INVISIBLE
     */
    @Override
    public int getAutoPlayMode() {
        return this.iPlayMode;
    }


    /**
     * 自動再生モードの設定処理
     *@param iPlayMode 設定するモード
     *@param iStartFrame 再生を開始するフレーム
     *@param iDestFrame 再生を終了するフレーム
     *@see AUTO_PLAY_MODE_NONE
     *@see AUTO_PLAY_MODE_FINISH_AFTER_START
     *@see AUTO_PLAY_MODE_FINISH_AFTER_INVISIBLE
     */
    @Override
    public void setAutoPlayMode(int iPlayMode, int iStartFrame, int iDestFrame) {
        // Reverse playback is chosen when the start is above the target: start 10 with target 0
        // plays backwards, and execAutoPlay stops it once the frame count is 0 or less.
        this.setIsReverse(iStartFrame > iDestFrame);
        this.setIsPlaying(true);
        this.setIsVisible(true);
        this.setFrameCount(iStartFrame);
        this.iDestFrame = iDestFrame;
        this.iPlayMode = iPlayMode;
        // Clearing the finished flag keeps a finish left over from an earlier run from stopping
        // the new run on its first check.
        super.resetIsFinished();
    }


    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.talvonix.renderobject.IAutoPlayMode#setAutoPlayMode(int, boolean)
     */
    @Override
    public void setAutoPlayMode(int iPlayMode, boolean bIsReverse) {
        int iMaxFrame = this.getMaxFrameCount();
        // Forward runs go from 0 to the last frame and reverse runs go from the last frame to 0;
        // for example, a last frame of 30 played in reverse gives start 30 and target 0.
        this.setAutoPlayMode(iPlayMode, bIsReverse? iMaxFrame: 0, bIsReverse? 0: iMaxFrame);
    }


    // ===============================================================
    // クリーンアップ処理 public ---------------------------------------------
    // ===============================================================
    /**
     *  クリーンアップ処理
     */
    @Override
    public void clean() {
        super.clean();

        this.local_clean();
    }


    /**
     * ローカルクリーンナップ処理
     *@see #clean
     */
    private void local_clean() {
        this.iPlayMode = 0;
        this.iDestFrame = 0;
    }


    /**
     * アニメーション処理の実装部分
     *@see #play
     */
    @Override
    protected void playImplement() {
        // In mode 0 the check is skipped and the base always advances; otherwise a false from
        // execAutoPlay skips the base step, so the frame stays where it stopped.
        if (this.iPlayMode != 0) {
            if (this.execAutoPlay() == false) {
                return;
            }
        }

        super.playImplement();
    }


    @Override
    public boolean execAutoPlay() {
        boolean bFinished = false;
        // The target is checked before the base advances the frame, so the frame equal to
        // iDestFrame is shown; with target 6 going forward, the call that finds frame count 6
        // stops playback without advancing.
        if (this.iPlayMode == 1) {
            if (this.getIsReverse() == false) {
                if (this.getFrameCount() >= this.iDestFrame || this.getIsFinished()) {
                    this.setIsPlaying(false);
                    return bFinished;
                }
            } else {
                if (this.getFrameCount() <= this.iDestFrame || this.getIsFinished()) {
                    this.setIsPlaying(false);
                    return bFinished;
                }
            }
        } else if (this.iPlayMode == 2) {
            // Mode 2 uses the same tests as mode 1 and additionally turns visibility off.
            if (this.getIsReverse() == false) {
                if (this.getFrameCount() >= this.iDestFrame || this.getIsFinished()) {
                    this.setIsPlaying(false);
                    this.setIsVisible(false);
                    return bFinished;
                }
            } else {
                if (this.getFrameCount() <= this.iDestFrame || this.getIsFinished()) {
                    this.setIsPlaying(false);
                    this.setIsVisible(false);
                    return bFinished;
                }
            }
        }
        // Returns true for mode 0, for unknown modes and for any run that has not reached its
        // target; false is returned only when a target was reached.
        return true;
    }
}
