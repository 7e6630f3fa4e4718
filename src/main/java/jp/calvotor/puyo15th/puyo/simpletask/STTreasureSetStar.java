/*
 * Places a treasure star after a delay. create registers a pending field move and starts the set
 * effect. execute counts the loop count down, then writes value 14 into the field cell, releases
 * the move and plays sound effect 22. The WAIT_FRAME constant is not read in this class.
 */
package jp.calvotor.puyo15th.puyo.simpletask;

import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class STTreasureSetStar extends ASimpleTask {

    public static final int WAIT_FRAME = 15;
    //------- 変数 -------
    /** 星を置くフィールド座標 ***/
    private int iFieldX;
    private int iFieldY;
    //----- 変数（削除可）－-
    /*
     * (非 Javadoc)
     *
     * @see
     * jp.calvotor.puyo15th.puyo.simpletask.ISimpleTask#create(int, int, int,
     * int, int)
     */
    @Override
    public void create(final int iDummyState, final int iLoopCount, final int iPlayerId, final int iFieldX,
            final int iFieldY) {
        iState = iDummyState;
        this.iLoopCount = iLoopCount;
        this.iPlayerId = iPlayerId;
        this.iFieldX = iFieldX;
        this.iFieldY = iFieldY;
        // Paired with decPuyoMove in execute, so the field's move count stays raised for as long
        // as the task waits.
        SVar.pPlayerData[iPlayerId].pPuyoFieldManager.addPuyoMove(); //一応待っちゃうよ
        SVar.pGRGame3dPuyo.createTreasureSetEff(iPlayerId, iFieldX, iFieldY);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.calvotor.puyo15th.puyo.simpletask.ISimpleTask#execute()
     */
    @Override
    public boolean execute() {
        boolean bResult;
        // A loop count of n gives n frames returning false, and the star is set on call n+1. The
        // cell coordinates are the ones given to create.
        if (iLoopCount > 0) {
            iLoopCount--;
            bResult = false;
        }
        else {
            final PlayerData pPd = SVar.pPlayerData[iPlayerId];
            pPd.pPuyoFieldManager.setData(iFieldX, iFieldY, 14);
            pPd.pPuyoFieldManager.decPuyoMove();
            SVar.pSound.playSeOnOnlySeTrack(22);
            bResult = true;
        }
        return bResult;
    }
}
