/*
 * After a fever, waits 25 frames on success or 20 on failure, then plays game voice 17 or 18 for
 * the player. It ends early with no voice if the player has won, has lost, or is no longer in
 * fever. The state and loop-count arguments of create are ignored.
 */
package jp.calvotor.puyo15th.puyo.simpletask;

import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class STPuyoFeverVoice extends ASimpleTask {

    private static final int WAIT_FRAME_FAILED = 20;
    private static final int WAIT_FRAME_SUCCEED = 25;
    //------- 変数 -------
    /** フィーバーが成功したか ***/
    private boolean bFeverIsSucceeded;

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.calvotor.puyo15th.puyo.simpletask.ISimpleTask#create(int, int, int,
     * int, int)
     */
    @Override
    public void create(
            final int  iStateDummy,
            final int  iLoopCountDummy,
            final int  iPlayerId,
            final int  iSuccessFlg,
            final int  iParam1Dummy
    ) {
        this.iPlayerId = iPlayerId;
        // Any nonzero flag counts as success.
        bFeverIsSucceeded = (iSuccessFlg != 0);
        iLoopCount = (bFeverIsSucceeded) ? WAIT_FRAME_SUCCEED : WAIT_FRAME_FAILED;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.puyo.simpletask.ISimpleTask#execute()
     */
    @Override
    public boolean execute() {
        boolean bResult;
        final PlayerData pPd = SVar.pPlayerData[iPlayerId];
        // These checks run every frame before the countdown, so any of them cancels the pending
        // voice.
        if ( SVar.pClPuyoMain.chkWin(pPd, true) || SVar.pClPuyoMain.chkLose(iPlayerId)
                || !pPd.pPuyoFieldManager.bNowFever ) {
            bResult = true;
        } else {
             // Example: a success run starts at 25, returns false for 25 frames, and plays the
             // voice on the 26th call.
             if (iLoopCount > 0) {
                iLoopCount--;
                bResult = false;
            }
             else {
                 SVar.pSound.playGameVoice(iPlayerId,
                         bFeverIsSucceeded ? 17 : 18);
                 bResult = true;
             }
        }
        return bResult;
    }
}
