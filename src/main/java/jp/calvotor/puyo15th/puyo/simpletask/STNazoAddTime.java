/*
 * Waits until the nazo fire effect reports finished, waits one more frame, then adds iAddFrame
 * frames of time for the clearing player and ends. The state argument of create is ignored. The
 * loop count only marks the first ready frame.
 */
package jp.calvotor.puyo15th.puyo.simpletask;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class STNazoAddTime extends ASimpleTask {

    //------- 変数 -------
    /** クリアしたプレイヤーのＩＤ ***/
    private int iClearPlayerId;
    /** 足す時間 ***/
    private int iAddFrame;
    //----- 変数（削除可）－-
    private int iLoopCountBase;

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.calvotor.puyo15th.puyo.simpletask.ISimpleTask#create(int, int, int,
     * int, int)
     */
    @Override
    public void create(final int iDummyState, final int iLoopCount, final int iPlayerId, final int iClearPlayerId,
            final int iAddFrame) {
        setILoopCount(iLoopCount);
        // Saved so that execute can tell the first frame after the effect finishes apart from
        // later ones.
        iLoopCountBase = iLoopCount;
        this.iClearPlayerId = iClearPlayerId;
        this.iAddFrame = iAddFrame;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.calvotor.puyo15th.puyo.simpletask.ISimpleTask#execute()
     */
    @Override
    public boolean execute() {
        boolean bResult = false;
        // ナゾぷよのあの視覚効果になるまでまつよ
        if (SVar.pGRGame3dPuyo.checkFinishedNazoFireEffect()) {

            // 頭だけ単に待っちゃうべ。
            if (iLoopCount == iLoopCountBase) {
                // Example: created with loop count 3, the first ready frame drops it to 2 and
                // returns false. The next ready frame adds the time and returns true.
                iLoopCount--;
            }
            else {
                // 時間を足します
                SVar.pClPuyoTaskMode.taskAddTimeTask(iClearPlayerId, iAddFrame);
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * These ids are declared here, but this class keeps the base setIWork, so values sent with
     * them are discarded.
     */
    public static final int WORK_ID_CLEAR_PLAYER_ID = 0;
    public static final int WORK_ID_ADD_FRAME = 1;
}
