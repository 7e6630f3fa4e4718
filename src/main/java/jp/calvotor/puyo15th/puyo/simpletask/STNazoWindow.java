/*
 * Three-state task for the nazo question window. create opens the window, and the task waits for
 * the opening animation. It then stays in the question state until setIWork with
 * WORK_ID_EXIT_WINDOW signals the exit. At that point it requests the window's deletion and ends
 * once the deletion reports finished. The open and delete calls both pass whether the game mode
 * differs from 4.
 */
package jp.calvotor.puyo15th.puyo.simpletask;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class STNazoWindow extends ASimpleTask {

    //----- 定数 -----
    private final static int STATE_ENTERING_WINDOW = 0;
    private final static int STATE_SET_QUESTION = 1;
    private final static int STATE_EXITING_WINDOW = 2;

    //------- 変数 -------
    /** ウィンドウ終了の通知を受けたか ***/
    private boolean bNotifiedExitWindow;
    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.calvotor.puyo15th.puyo.simpletask.ISimpleTask#create(int, int, int,
     * int, int)
     */
    @Override
    public void create(
            final int  iDummyState,
            final int  iLoopCount,
            final int  iPlayerId,
            final int  iDummyParam1,
            final int  iDummyParam2
    ) {
        super.setIState(STATE_ENTERING_WINDOW);
        super.setILoopCount(iLoopCount);
        super.setIPlayerId(iPlayerId);
        // The manager reuses one instance, so a notice left over from an earlier run is cleared
        // here.
        bNotifiedExitWindow = false;
        // The argument is true in every game mode except 4.
        SVar.pGRGame3dPuyo.enterTaskWin(SVar.pGameWork.getIMode() != 4);
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.puyo.simpletask.ISimpleTask#execute()
     */
    @Override
    public boolean execute() {
        boolean bIsFinished = false;
        switch (iState) {
        // ウィンドウが絶賛前進中。
        case STATE_ENTERING_WINDOW:
            if (SVar.pGRGame3dPuyo.checkFinishedOpenWindowAnimation()) {
                // Until the opening animation reports done, the task stays in this state and
                // returns false.
                setIState(STATE_SET_QUESTION); // 次でクイズ表示。
            }
            break;
        // 問題表示中。終了の通知を待ちます。
        case STATE_SET_QUESTION:
            // The flag can be set in any state. A notice that arrives while the window is still
            // opening is acted on once this state is reached. Clearing it limits each notice to
            // one deletion.
            if (bNotifiedExitWindow) {
                 bNotifiedExitWindow = false;
                 // iPlayerId here is the value last passed with the exit notice.
                 SVar.pGRGame3dPuyo.deleteNazoWindow(SVar.pGameWork.getIMode() != 4, iPlayerId);
                 setIState(STATE_EXITING_WINDOW);
            }
            break;
         // ウィンドウが姿を消す瞬間。
        case STATE_EXITING_WINDOW:
            if (SVar.pGRGame3dPuyo.checkFinishedDeleteNazoWindow())  {
                bIsFinished = true;
            }
            break;

        }
        return bIsFinished;
    }

    @Override
    public void setIWork(final int iWorkId, final int iValue) {
        // The exit notice also replaces the task's player id with the given value. Any other id
        // goes to the base, which discards it.
        if (iWorkId == WORK_ID_EXIT_WINDOW) {
            this.bNotifiedExitWindow = true;
            super.setIPlayerId(iValue);
        }
        else {
            super.setIWork(iWorkId, iValue);
        }
    }

    public static final int WORK_ID_EXIT_WINDOW = 0;
}
