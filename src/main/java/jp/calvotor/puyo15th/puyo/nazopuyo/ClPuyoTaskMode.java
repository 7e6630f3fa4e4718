/*
 * Runs the cycle of timed puzzle tasks shared by up to two players. init picks the question table
 * by game mode, updateTask activates a new task once the wait runs out, and isClearTask checks a
 * player's result against the active task and, on success, records the clearer and ends the task.
 * exec counts down the wait and the task timer, and starts the next task itself when no player
 * holds the right to start it. Mode 4 keeps one running timer topped up by taskAddTimeTask, while
 * other modes reset the timer per task and count answers toward a norm. State is shared with the
 * player data, game work, sound and effect objects held in SVar.
 */
package jp.calvotor.puyo15th.puyo.nazopuyo;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.PuyoRule4PlayerData;
import jp.calvotor.puyo15th.puyo.PuyoThinkData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyo.data.SDefNazo;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class ClPuyoTaskMode {

    /**
     * Full task time in frames; addTimer and taskAddTimeTask clamp to the same 2970.
     */
    private static final int PUYO_DEF_TASK_TIME_FRAME = 2970;

    /**
     * Incremented each time updateTask starts a task; isClearTask rejects a player whose
     * pNazoRuleData.iTaskId, stamped by updateIsActiveTask, belongs to an older task.
     */
    private int iTaskId;

    private boolean bActive;

    /**
     * Set once a player clears the current task, so a second committing isClearTask call on the
     * same task returns false.
     */
    private boolean bIsClear;

    private boolean bEffMove;

    /**
     * Player allowed to start the next task through updateTask; -1 means none, and exec then
     * starts it with updateTask(-1).
     */
    private int iClearPlayerNo;

    /**
     * Previous clearer, compared on each clear so that consecutive clears by the same player grow
     * that player's answer chain.
     */
    private int iClearPlayerNoBak;

    /**
     * While nonzero, updateTask starts no new task; 1 is set when the clearer is at reach, 2 when
     * taskAddTimeTask finds a player has met the norm.
     */
    private int iGameEndFlg;

    private static final int GAME_END_FLG_NO_END = 0;

    private static final int GAME_END_FLG_REACH_CLEAR = 1;

    private static final int GAME_END_FLG_NORM_CLEAR = 2;

    /**
     * Frames left before another task may start; counted down in exec and also gating clear
     * checks.
     */
    private int iWait;

    private int iTimer;

    /**
     * Rank of the current question; init sets 255 so the first createTask can never match it.
     */
    private int iRankNo;

    private int iQuestionNo;

    private PuyoTaskData pTaskData;

    private int iTaskCnt;

    /**
     * Question table indexed [rank][question]; each entry is the int[] passed to
     * PuyoTaskData.setData.
     */
    private int[][][] ppTaskTbl;

    /**
     * Indexed by player id.
     */
    private int[] piFrame;

    private static final int TASK_WINDOW_CLEAR_FRAME = 22;

    public ClPuyoTaskMode() {
        pTaskData = new PuyoTaskData();
        piFrame = new int[2];
    }

    public boolean getIsTaskActive() {
        return bActive;
    }

    public PuyoTaskData getTaskData() {
        return pTaskData;
    }

    public int getTaskCnt() {
        return iTaskCnt;
    }

    public int getTimer() {
        return iTimer;
    }

    /**
     * Clamps at the full task time, so 2900 plus 120 becomes 2970.
     */
    public void addTimer(int iAddFrame) {
        iTimer += iAddFrame;
        if (iTimer > 2970) {
            iTimer = 2970;
        }
    }

    public int getClearPlayer() {
        return iClearPlayerNo;
    }

    public boolean getEffMove() {
        return bEffMove;
    }

    public void setEffMove(boolean bEffMove) {
        this.bEffMove = bEffMove;
    }

    /**
     * Mode 4 starts with 1800 frames and its own table, other modes with 2970. createTask fills
     * pTaskData here before any task is active; updateTask builds a fresh task when it activates
     * one.
     */
    public void init() {
        int iMode = SVar.pGameWork.getIMode();
        if (iMode == 4) {
            iTimer = 1800;
        } else {
            iTimer = PUYO_DEF_TASK_TIME_FRAME;
        }
        iTaskId = 0;
        bActive = false;
        bIsClear = false;
        bEffMove = false;
        iClearPlayerNo = -1;
        iClearPlayerNoBak = iClearPlayerNo;
        iWait = 0;
        iGameEndFlg = GAME_END_FLG_NO_END;
        // The first enabled player gets the right to start the first task; if none is enabled the
        // value stays -1 and exec starts tasks itself.
        for (int i = 0; i < 2; i++) {
            if (SVar.pGameWork.getIsEnablePlayer(i) && iClearPlayerNo < 0) {
                iClearPlayerNo = i;
                break;
            }
        }
        iTaskCnt = 0;
        if (iMode == 4) {
            ppTaskTbl = SDefNazo.ppTokoTaskQuestionData;
        } else {
            ppTaskTbl = SDefNazo.ppTaskQuestionData;
        }
        iRankNo = 255;
        iQuestionNo = 0;
        createTask();
    }

    /**
     * The timeout branch applies only in VS nazo: the task is dropped with no clearer,
     * iClearPlayerNo becomes -1 so exec starts a new task once the 12-frame wait ends, and simple
     * task 3 gets work -1.
     */
    public void exec() {
        if (iWait > 0) {
            iWait--;
        }
        if (!bActive) {
            if (iClearPlayerNo < 0) {
                updateTask(-1);
            }
        } else {
            if (iTimer > 0) {
                iTimer--;
            }
            if (iTimer == 0 && SVar.pGameWork.checkIsVSNazo()) {
                bActive = false;
                bIsClear = false;
                bEffMove = false;
                iClearPlayerNo = -1;
                iWait = 12;
                SVar.ppSimpleTaskManager[0].getTask(3).setIWork(0, -1);
            }
        }
    }

    private int[] getTaskData(int iRankNo, int iQuestionNo) {
        return ppTaskTbl[iRankNo][iQuestionNo];
    }

    /**
     * Picks a rank and question, loads that row into pTaskData, then randomizes its work values
     * according to the task type.
     */
    public void createTask() {
        int iRankNo;
        int iQuestionNo;
        int iMode = SVar.pGameWork.getIMode();
        if (iMode == 4) {
            // Mode 4 rank follows player 0's level in tens; from level 100 up the rank becomes a
            // random value offset by 5.
            iRankNo = SVar.pPlayerData[0].pPuyoLevel.getLevel() / 10;
            if (iRankNo >= 10) {
                iRankNo = SPuyoRandom.get(5) + 5;
            }
        } else {
            // Otherwise rank rises every ten cleared tasks, starting after the fifth, and wraps at
            // five ranks: counts 0-4 give 0, 5-14 give 1, 45-54 give 0 again.
            iRankNo = (iTaskCnt + 5) / 10;
            iRankNo %= 5;
        }
        iQuestionNo = SPuyoRandom.get(5);
        // Avoids repeating the previous question: the same rank with question 4 again becomes
        // question 0.
        if (iRankNo == this.iRankNo && iQuestionNo == this.iQuestionNo) {
            iQuestionNo = (iQuestionNo + 1) % 5;
        }
        this.iRankNo = iRankNo;
        this.iQuestionNo = iQuestionNo;
        pTaskData.setData(getTaskData(this.iRankNo, this.iQuestionNo));
        switch (pTaskData.getType()) {
        // These four types share work slots 0 and 1, since each type's *_NUM id is 0 and its
        // *_RANDOM id is 1, so slot 1 widens slot 0 by a random amount; a base of 3 with spread 2
        // becomes 3 + SPuyoRandom.get(3).
        case PuyoTaskData.Type.CHAIN: // Fall Through
        case PuyoTaskData.Type.CHAIN_JUST: // Fall Through
        case PuyoTaskData.Type.ERASE: // Fall Through
        case PuyoTaskData.Type.COLORS: // Fall Through
        {
            int iRandom = pTaskData.getWork(PuyoTaskData.WORK_ID_ERASE_RANDOM);
            if (iRandom > 0) {
                int iValue = pTaskData.getWork(PuyoTaskData.WORK_ID_ERASE_NUM);
                iValue += SPuyoRandom.get(iRandom + 1);
                pTaskData.setWork(PuyoTaskData.WORK_ID_ERASE_NUM, iValue);
            }
        }
            break;
        case PuyoTaskData.Type.NUMS: {
            // A nonzero kind in the table is replaced by a random kind from 1 up, later read as
            // colour index kind - 1; kind 0 counts all colours and keeps its count unrandomized.
            if (pTaskData.getWork(PuyoTaskData.WORK_ID_NUMS_KIND) != 0) {
                int iKind = SPuyoRandom.get(3) + 1;
                pTaskData.setWork(PuyoTaskData.WORK_ID_NUMS_KIND, iKind);
                int iRandom = pTaskData.getWork(PuyoTaskData.WORK_ID_NUMS_RANDOM);
                if (iRandom > 0) {
                    int iValue = pTaskData.getWork(PuyoTaskData.WORK_ID_NUMS_NUM)
                            + SPuyoRandom.get(iRandom + 1);
                    pTaskData.setWork(PuyoTaskData.WORK_ID_NUMS_NUM, iValue);
                }
            }
        }
            break;
        case PuyoTaskData.Type.POS: {
            // Random target column and row, turned into a field position by FPOS.
            int iFieldX = SPuyoRandom.get(6) + 1;
            int iFieldY = SPuyoRandom.get(10) + 4;
            int iFieldPos = SDefPuyoData.FPOS(iFieldX, iFieldY);
            pTaskData.setWork(PuyoTaskData.WORK_ID_POS_FIELD_POS, iFieldPos);
        }
            break;
        default:
            break;
        }
        // Mode 4 keeps its running timer across tasks.
        if (iMode != 4) {
            iTimer = PUYO_DEF_TASK_TIME_FRAME;
        }
    }

    /**
     * Starts the next task only when none is active and iWait has run out, and only for the clear
     * player or the -1 call from exec.
     */
    public void updateTask(int iPlayerId) {
        if (!bActive && iWait <= 0) {
            int i;
            if (iGameEndFlg != GAME_END_FLG_NO_END) {
                // In VS nazo a pending end is dropped unless some live enabled player's answer
                // count plus a margin reaches the norm: the margin is 1 for reach and 0 for clear.
                // With norm 5, 4 answers and flag 1, 4 + 1 >= 5 keeps the end pending.
                if (SVar.pGameWork.checkIsVSNazo()) {
                    boolean bChk = false;
                    for (i = 0; i < 2; i++) {
                        if (SVar.pGameWork.getIsEnablePlayer(i) && !SVar.pClPuyoMain.chkLose(i)) {
                            PlayerData pPd2 = SVar.pPlayerData[i];
                            if (pPd2.pNazoRuleData.getAnswerCount() + (
                                    GAME_END_FLG_NORM_CLEAR - iGameEndFlg) >= pPd2.pNazoRuleData
                                    .getNorm()) {
                                bChk = true;
                            }
                        }
                    }
                    if (!bChk) {
                        iGameEndFlg = GAME_END_FLG_NO_END;
                    }
                }
                if (iGameEndFlg != GAME_END_FLG_NO_END) {
                    return;
                }
            }
            // If the clear player has lost, the right to start passes to whichever player calls.
            if (iPlayerId != -1 && iPlayerId != iClearPlayerNo && iClearPlayerNo >= 0) {
                if (SVar.pClPuyoMain.chkLose(iClearPlayerNo)) {
                    iPlayerId = -1;
                    iClearPlayerNo = -1;
                }
            }
            if (iPlayerId == -1 || iPlayerId == iClearPlayerNo) {
                bActive = true;
                bIsClear = false;
                iTaskId++;
                createTask();
                switch (pTaskData.getType()) {
                // NUMS counts removals from the task start, so each enabled player's totals are
                // zeroed here.
                case PuyoTaskData.Type.NUMS: {
                    for (int iPlayer = 0; iPlayer < 2; iPlayer++) {
                        if (SVar.pGameWork.getIsEnablePlayer(iPlayer)) {
                            PlayerData pPdTemp = SVar.pPlayerData[iPlayer];
                            pPdTemp.pPuyoScore.iRemovePuyoCountTotal = 0;
                            for (int j = 0; j < 6; j++) {
                                pPdTemp.pPuyoScore.piRemovePuyoCountColorTotal[j] = 0;
                            }
                        }
                    }
                }
                    break;
                case PuyoTaskData.Type.POS: {
                    // POS answers are flagged per task, so each enabled player's flag is cleared.
                    for (i = 0; i < 2; i++) {
                        if (SVar.pGameWork.getIsEnablePlayer(i)) {
                            PlayerData pPdTemp = SVar.pPlayerData[i];
                            pPdTemp.pNazoRuleData.iAnswerPosFlg = 0;
                        }
                    }
                }
                    break;
                default:
                    break;
                }
                for (i = 0; i < 2; i++) {
                    // Records each player's frame at the moment the task starts. updateIsActiveTask
                    // ignores chains that were fired before this point.
                    piFrame[i] = SVar.pPlayerData[i].iFrame;
                    if (SVar.pGameWork.getIsEnablePlayer(i)) {
                        if (pTaskData.getType() == PuyoTaskData.Type.POS) {
                            SVar.pGRGame3dPuyo.createNazoCursor(i, pTaskData
                                    .getWork(PuyoTaskData.WORK_ID_POS_FIELD_POS));
                        } else {
                            SVar.pGRGame3dPuyo.deleteNazoCursor(i);
                        }
                    }
                }
                // Creates simple task 3 on manager 0, whose work 0 exec and isClearTask later set
                // to -1 on timeout or to the clearer's id.
                SVar.ppSimpleTaskManager[0].createTask(3, 0, 0, -1, 0, 0);
                iWait = 8;
            }
        }
    }

    /**
     * Outside mode 4 it counts the answer for the clearer: reaching reach shows the reach effect,
     * while meeting the norm sets GAME_END_FLG_NORM_CLEAR and switches every other live player's
     * field to state 36. In mode 4 it instead adds iAddFrame to the timer with the same 2970
     * clamp.
     */
    public void taskAddTimeTask(int iClearPlayerId, int iAddFrame) {
        bEffMove = false;
        PlayerData pPd = SVar.pPlayerData[iClearPlayerId];
        SVar.pSound.getSound().playSe(17);
        if (SVar.pGameWork.getIMode() != 4) {
            int i;
            for (i = 0; i < 2; i++) {
                if (SVar.pGameWork.getIsEnablePlayer(i) && !SVar.pClPuyoMain.chkLose(i)) {
                    PlayerData pPd2 = SVar.pPlayerData[i];
                    if (pPd.iId == pPd2.iId) {
                        pPd2.pNazoRuleData.incrementAnswerCount(pPd2.iId);
                        SVar.pGRGame3dPuyo.createNazoFireHitEffect(pPd2.iId);
                        if (pPd2.pNazoRuleData.checkIsReach(true)) {
                            SVar.pGRGame3dPuyo.createReachEff(pPd2.iId);
                        } else if (pPd2.pNazoRuleData.checkIsClear()) {
                            SVar.pGRGame3dPuyo.deleteReachEff(pPd2.iId);
                            iGameEndFlg = GAME_END_FLG_NORM_CLEAR;
                            for (int j = 0; j < 2; j++) {
                                if (SVar.pGameWork.getIsEnablePlayer(j)
                                        && !SVar.pClPuyoMain.chkLose(j)) {
                                    PlayerData pPd3 = SVar.pPlayerData[j];
                                    if (pPd2.iId != pPd3.iId) {
                                        pPd3.pPuyoFieldManager.changeFD_ST(36);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // When player 1 clears while at reach and pinch-mode space is off, pinch-mode space is
            // turned on.
            if (pPd.iId == 1 && !SVar.pClPuyoMain.chkPinchModeSpace()) {
                for (i = 0; i < 2; i++) {
                    if (SVar.pGameWork.getIsEnablePlayer(i) && !SVar.pClPuyoMain.chkLose(i)) {
                        PlayerData pPd3 = SVar.pPlayerData[i];
                        if (pPd.iId == pPd3.iId && pPd3.pNazoRuleData.checkIsReach(false)) {
                            SVar.pClPuyoMain.setPinchModeSpace(true, true);
                        }
                    }
                }
            }
        } else {
            iTimer += iAddFrame;
            if (iTimer > 2970) {
                iTimer = 2970;
            }
            SVar.pGRGame3dPuyo.createFeverTimeSetEff(iClearPlayerId, iAddFrame, 0, true);
            SVar.pSound.getSound().playSe(49);
        }
    }

    /**
     * Stamps the current task id on the player, which a committing isClearTask requires, and sets
     * bIsActiveTask if the player's current result would clear the task. For types other than NUMS
     * and POS the chain must have fired at or after the task's start frame; every type also needs
     * iWait <= iFrame.
     */
    public void updateIsActiveTask(PlayerData pPd, int iFrame) {
        pPd.pNazoRuleData.iTaskId = iTaskId;
        pPd.pNazoRuleData.bIsActiveTask = false;
        PuyoTaskData pData = getTaskData();
        if (pData.getType() == PuyoTaskData.Type.NUMS
                || pData.getType() == PuyoTaskData.Type.POS
                || pPd.pNazoRuleData.iRensaFrame >= piFrame[pPd.iId]) {
            if (iWait <= iFrame) {
                if (isClearTask(pPd, null, true)) {
                    pPd.pNazoRuleData.bIsActiveTask = true;
                }
            }
        }
    }

    /**
     * With bIsCheckOnly true it only tests the result; otherwise it also refuses an already
     * cleared task or a stale task id, and on success commits the clear.
     */
    public boolean isClearTask(PlayerData pPd, FieldData pFd, boolean bIsCheckOnly) {
        if (!bIsCheckOnly) {
            if (bIsClear) {
                return false;
            }
            if (pPd.pNazoRuleData.iTaskId != iTaskId) {
                return false;
            }
        }
        PuyoTaskData pTask = getTaskData();
        switch (pTask.getType()) {
        case PuyoTaskData.Type.CHAIN:
            if (pPd.pPuyoScore.iRensaCount < pTask
                    .getWork(PuyoTaskData.WORK_ID_CHAIN_NUM)) {
                return false;
            }
            break;
        case PuyoTaskData.Type.CHAIN_JUST: {
            int iNeedRensaCount = pTask.getWork(PuyoTaskData.WORK_ID_CHAIN_NUM);
            // CHAIN_JUST requires both the emulated and the actual chain count to equal the target
            // exactly.
            if (pPd.iRensaCountEmu != iNeedRensaCount
                    || pPd.pPuyoScore.iRensaCount != iNeedRensaCount) {
                return false;
            }
        }
            break;
        case PuyoTaskData.Type.ERASE:
            if (pPd.pPuyoScore.iRemovePuyoCount < pTask
                    .getWork(PuyoTaskData.WORK_ID_ERASE_NUM)) {
                return false;
            }
            break;
        case PuyoTaskData.Type.COLORS:
            // iColorFlg indexes PuyoRule4PlayerData.piERASE_COLOR_TABLE, and the value found is
            // compared with the colours target.
            if (PuyoRule4PlayerData.piERASE_COLOR_TABLE[pPd.pPuyoScore.iColorFlg] < pTask
                    .getWork(PuyoTaskData.WORK_ID_COLORS_NUM)) {
                return false;
            }
            break;
        case PuyoTaskData.Type.NUMS: {
            int iNumsKind = pTask.getWork(PuyoTaskData.WORK_ID_NUMS_KIND);
            // Kind 0 checks the total removed since the task started, other kinds the total for
            // colour kind - 1; a target of 30 with 22 removed leaves 8, which mode 4 passes to
            // changeNumsNazoQuestionForTokoNazo before returning false.
            if (iNumsKind == 0) {
                int iNeedNums = pTask.getWork(PuyoTaskData.WORK_ID_NUMS_NUM)
                        - pPd.pPuyoScore.iRemovePuyoCountTotal;
                if (iNeedNums > 0) {
                    if (SVar.pGameWork.getIMode() == 4) {
                        SVar.pGRGame3dPuyo.changeNumsNazoQuestionForTokoNazo(iNeedNums);
                    }
                    return false;
                }
            } else {
                int iNeedNums = pTask.getWork(PuyoTaskData.WORK_ID_NUMS_NUM)
                        - pPd.pPuyoScore.piRemovePuyoCountColorTotal[iNumsKind - 1];
                if (iNeedNums > 0) {
                    if (SVar.pGameWork.getIMode() == 4) {
                        SVar.pGRGame3dPuyo.changeNumsNazoQuestionForTokoNazo(iNeedNums);
                    }
                    return false;
                }
            }
        }
            break;
        case PuyoTaskData.Type.POS:
            // Without a field, POS relies on iAnswerPosFlg; with one, the field's position must
            // equal the target.
            if (pFd == null) {
                if (pPd.pNazoRuleData.iAnswerPosFlg == 0) {
                    return false;
                }
            } else if (pFd.iPos != pTask
                    .getWork(PuyoTaskData.WORK_ID_POS_FIELD_POS)) {
                return false;
            }
            break;
        default:
            break;
        }
        if (!bIsCheckOnly) {
            bActive = false;
            bIsClear = true;
            iClearPlayerNo = pPd.iId;
            // The answer chain grows only for consecutive clears by the same player; other
            // players' chains are reset below.
            if (pPd.iId == iClearPlayerNoBak) {
                pPd.pNazoRuleData.incrementAnswerChain();
            }
            iClearPlayerNoBak = iClearPlayerNo;
            // Task count stops at 999.
            if (iTaskCnt < 999) {
                iTaskCnt++;
                if (SVar.pGameWork.getIMode() == 4) {
                    SVar.pGRGame2d.updateClearCountTokoResult(iTaskCnt);
                }
            }
            SVar.ppSimpleTaskManager[pPd.iId].createTask(2, 0, TASK_WINDOW_CLEAR_FRAME,
                    pPd.iId, pPd.iId, pTask.getTime() * 30);
            bEffMove = true;
            for (int i = 0; i < 2; i++) {
                if (SVar.pGameWork.getIsEnablePlayer(i)) {
                    PlayerData pPd2 = SVar.pPlayerData[i];
                    if (!SVar.pClPuyoMain.chkLose(i)) {
                        // Every live enabled player levels up on any clear, which in mode 4 can
                        // raise the rank that createTask picks from player 0's level.
                        pPd2.pPuyoLevel.levelUp();
                        if (pPd.iId != pPd2.iId) {
                            pPd2.pNazoRuleData.iAnswerChain = 0;
                        }
                        if (SVar.pGameWork.getIMode() != 4) {
                            if (pPd.iId == pPd2.iId) {
                                // A clearer at reach gets exe flag 256 and sets
                                // GAME_END_FLG_REACH_CLEAR, holding off new tasks until
                                // updateTask's norm check drops it.
                                if (pPd2.pNazoRuleData.checkIsReach(false)) {
                                    pPd2.addExeFlg(256);
                                    iGameEndFlg = GAME_END_FLG_REACH_CLEAR;
                                }
                            }
                        }
                    }
                }
            }
            SVar.ppSimpleTaskManager[0].getTask(3).setIWork(0, pPd.iId);
            return true;
        }
        return true;
    }

    /**
     * Prediction for thinking players while the task is active and iWait is at most 11: tests a
     * chain count and the simulated removals in pThinkWork against the task. Types not listed, POS
     * included, pass; players without the think flag and inactive tasks get false.
     */
    public boolean isClearTaskThink(int iPlayerId, int iRensaCount) {
        if (bActive) {
            if (iWait <= 11) {
                if (SVar.pPlayerData[iPlayerId].bThinkFlg) {
                    PuyoThinkData pPt = SVar.pPlayerData[iPlayerId].pThinkWork;
                    switch (pTaskData.getType()) {
                    case PuyoTaskData.Type.CHAIN:
                        if (iRensaCount < pTaskData.getWork(PuyoTaskData.WORK_ID_CHAIN_NUM)) {
                            return false;
                        }
                        break;
                    case PuyoTaskData.Type.CHAIN_JUST:
                        if (iRensaCount != pTaskData
                                .getWork(PuyoTaskData.WORK_ID_CHAIN_NUM)) {
                            return false;
                        }
                        break;
                    case PuyoTaskData.Type.ERASE:
                        if (pPt.iRemovePuyosMax < pTaskData
                                .getWork(PuyoTaskData.WORK_ID_ERASE_NUM)) {
                            return false;
                        }
                        break;
                    case PuyoTaskData.Type.COLORS:
                        if (pPt.iRemoveColorMax < pTaskData
                                .getWork(PuyoTaskData.WORK_ID_COLORS_NUM)) {
                            return false;
                        }
                        break;
                    case PuyoTaskData.Type.NUMS: {
                        int iKind = pTaskData.getWork(PuyoTaskData.WORK_ID_NUMS_KIND);
                        if (iKind == 0) {
                            // NUMS adds the *Bak totals to the simulated totals before comparing
                            // with the target.
                            if (pPt.iRemovePuyosTotalBak + pPt.iRemovePuyosTotal < pTaskData
                                    .getWork(PuyoTaskData.WORK_ID_NUMS_NUM)) {
                                return false;
                            }
                        } else {
                            int iColorIndex = iKind - 1;
                            if (pPt.piRemovePuyosColorTotalBak[iColorIndex]
                                    + pPt.piRemovePuyosColorTotal[iColorIndex] < pTaskData
                                    .getWork(PuyoTaskData.WORK_ID_NUMS_NUM)) {
                                return false;
                            }
                        }
                    }
                        break;
                    default:
                        break;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void debugCounterStop(boolean bIsOver) {
    }
}
