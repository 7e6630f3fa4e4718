/*
 * Runs one chain-attack effect through a small state machine, one fireExeSub call at a time. The
 * move state (1) counts iLoopCnt down, then plays the hit effect and a sound. From there it shakes
 * the target and ends in end-wait (5), or, when offsetting, goes to the offset wait (4) or
 * straight to attack-set (3). Attack-set folds the owner's negative waiting counts into fire
 * counts. It then passes the negated total to sendOjama and returns to none (0), or goes to
 * end-wait when there is nothing to send.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class FireEffData {
    public static final int PUYO_FIRE_EFF_MOVE_FRAME_FEVER = 8;
    public static final int PUYO_FIRE_EFF_MOVE_FRAME_NORMAL = 12;
    public static final int PUYO_FIRE_ST_ATK = 2;
    public static final int PUYO_FIRE_ST_ATK_SET = 3;
    public static final int PUYO_FIRE_ST_END = 6;
    public static final int PUYO_FIRE_ST_END_WAIT = 5;
    public static final int PUYO_FIRE_ST_MOVE = 1;
    public static final int PUYO_FIRE_ST_NONE = 0;
    public static final int PUYO_FIRE_ST_SOUSAI = 4;
    private static final int SOUSAI_WAIT_FRAME = 8;
    private boolean bIsSousai;
    private int iLoopCnt;
    private int iRensa;
    private int iRensaMax;
    private int iState;
    private int iTarget;
    private int iWaitCnt;
    private final PlayerData pOwner;

    public FireEffData(PlayerData pOwner2) {
        this.pOwner = pOwner2;
    }

    public void initialize() {
        this.iTarget = 0;
        this.iState = 0;
        this.bIsSousai = false;
        this.iRensa = 0;
        this.iRensaMax = 0;
        this.iLoopCnt = 0;
        this.iWaitCnt = 0;
    }

    public void initialize(int iTarget2, int iState2, boolean bIsSousai2, int iGauge, int iRensa2, int iRensaMax2, int iMoveFrame) {
        this.iTarget = iTarget2;
        this.iState = iState2;
        this.bIsSousai = bIsSousai2;
        this.iRensa = iRensa2;
        this.iRensaMax = iRensaMax2;
        this.iLoopCnt = iMoveFrame;
        this.iWaitCnt = 0;
    }

    public void changeStatePUYO_FIRE_ST(int iNextStatePUYO_FIRE_ST) {
        this.iState = iNextStatePUYO_FIRE_ST;
    }

    public int getStatePUYO_FIRE_ST() {
        return this.iState;
    }

    /**
     * States 0, 5 and 6 are inactive; 1 to 4 and any other value count as active.
     */
    public boolean checkIsActive() {
        return (this.iState == 0 || this.iState == 5 || this.iState == 6) ? false : true;
    }

    public boolean getIsSousai() {
        return this.bIsSousai;
    }

    public int getLoopCnt() {
        return this.iLoopCnt;
    }

    public void fireExeSub() {
        // The body runs only when the counter is 0 or less before the decrement. iWaitCnt starts
        // at 0 and only ever decreases, so every call after initialize reaches the switch.
        int i = this.iWaitCnt;
        this.iWaitCnt = i - 1;
        if (i <= 0) {
            PlayerData pTarget = SVar.pPlayerData[this.iTarget];
            switch (this.iState) {
                case 1:
                    if (this.iLoopCnt > 0) {
                        this.iLoopCnt--;
                        return;
                    }
                    // The chain count is capped at 7 for both the sound and the shake. A chain of
                    // 7 plays sound 29, 4 to 6 play 13 to 15 (chain 5 gives 14), and lower chains
                    // play 16.
                    int iRensa = this.iRensa;
                    if (iRensa > 7) {
                        iRensa = 7;
                    }
                    SVar.pGRGame3dPuyo.createFireHitEff(this.iTarget);
                    if (iRensa >= 7) {
                        SVar.pSound.getSound().playSe(29);
                    } else if (iRensa >= 4) {
                        SVar.pSound.getSound().playSe((iRensa + 13) - 4);
                    } else {
                        SVar.pSound.getSound().playSe(16);
                    }
                    // When offsetting, the wait state is chosen only if both of the owner's
                    // wait-plus-fire sums are negative and fire counts still exist.
                    if (this.bIsSousai) {
                        if (this.pOwner.pPuyoOjama.getSumWaitAndFireOja(0) < 0 && this.pOwner.pPuyoOjama.getSumWaitAndFireOja(1) < 0) {
                            if (this.pOwner.pPuyoOjama.getIsExistsFireOja()) {
                                this.iLoopCnt = 0;
                                changeStatePUYO_FIRE_ST(4);
                                return;
                            }
                            changeStatePUYO_FIRE_ST(3);
                            return;
                        }
                        changeStatePUYO_FIRE_ST(3);
                        return;
                    } else if (!pTarget.pPuyoFieldManager.bNowFever) {
                        pTarget.pPuyoFieldManager.piShakePow[7] = iRensa * 32;
                        pTarget.pPuyoFieldManager.piShakeAng[7] = 0;
                        pTarget.pPuyoOjama.sumNormalBufAndFeverBuf();
                        pTarget.pPuyoOjama.ojaMarkUpdate();
                        SVar.pGRGame3dPuyo.ojaMarkUpdate(pTarget.iId);
                        changeStatePUYO_FIRE_ST(5);
                        this.iLoopCnt = 0;
                        return;
                    } else {
                        pTarget.pPuyoFieldManager.piShakePow[7] = iRensa * 32;
                        pTarget.pPuyoFieldManager.piShakeAng[7] = 0;
                        pTarget.pPuyoOjama.ojaMarkUpdate();
                        SVar.pGRGame3dPuyo.ojaMarkUpdate(pTarget.iId);
                        changeStatePUYO_FIRE_ST(5);
                        this.iLoopCnt = 0;
                        return;
                    }
                case PUYO_FIRE_ST_SOUSAI /*4*/:
                    // iLoopCnt counts the calls spent here. The state holds while fire counts
                    // exist and the count is 8 or less, so it moves to attack-set by the ninth
                    // call at the latest. It moves at once when neither sum is negative.
                    if (this.pOwner.pPuyoOjama.getSumWaitAndFireOja(0) < 0 || this.pOwner.pPuyoOjama.getSumWaitAndFireOja(1) < 0) {
                        this.iLoopCnt++;
                        if (this.pOwner.pPuyoOjama.getIsExistsFireOja() && this.iLoopCnt <= 8) {
                            return;
                        }
                        changeStatePUYO_FIRE_ST(3);
                        return;
                    }
                    changeStatePUYO_FIRE_ST(3);
                    return;
                case PUYO_FIRE_ST_ATK_SET /*3*/:
                    // Outside fever, the owner gets a fever gauge effect of 16 before anything is
                    // sent.
                    if (!this.pOwner.pPuyoFieldManager.bNowFever) {
                        this.pOwner.feverGaugeAddEffCreate(16);
                    }
                    // For each side with a negative waiting count, the combined sum moves into the
                    // fire count and the waiting count is zeroed. That is why the total below is
                    // negated to get a positive amount.
                    if (this.pOwner.pPuyoOjama.piWaitOja[0] < 0) {
                        this.pOwner.pPuyoOjama.piFireOja[0] = this.pOwner.pPuyoOjama.getSumWaitAndFireOja(0);
                        this.pOwner.pPuyoOjama.piWaitOja[0] = 0;
                    }
                    if (this.pOwner.pPuyoOjama.piWaitOja[1] < 0) {
                        this.pOwner.pPuyoOjama.piFireOja[1] = this.pOwner.pPuyoOjama.getSumWaitAndFireOja(1);
                        this.pOwner.pPuyoOjama.piWaitOja[1] = 0;
                    }
                    int iFire = -this.pOwner.pPuyoOjama.getSumWaitAndFireOja();
                    if (iFire > 0) {
                        this.pOwner.pPuyoOjama.iSendOjaAll += iFire;
                        this.pOwner.pPuyoOjama.clearWaitAndFireOja();
                        this.pOwner.pPuyoOjama.ojaMarkUpdate();
                        SVar.pGRGame3dPuyo.ojaMarkUpdate(this.pOwner.iId);
                        // The send starts from x 393216, y 0, or from 131072, -65536 under rule
                        // 11.
                        int iFireX = 393216;
                        int iFireY = 0;
                        if (SVar.pGameWork.getIRule() == 11) {
                            iFireX = 131072;
                            iFireY = -65536;
                        }
                        this.pOwner.pPuyoOjama.sendOjama(iFire, iFireX, iFireY, this.iRensa, this.iRensaMax);
                        changeStatePUYO_FIRE_ST(0);
                        return;
                    }
                    // With nothing to send, the marks refresh, the state goes to end-wait and the
                    // fall flag is reset.
                    this.pOwner.pPuyoOjama.ojaMarkUpdate();
                    SVar.pGRGame3dPuyo.ojaMarkUpdate(this.pOwner.iId);
                    changeStatePUYO_FIRE_ST(5);
                    this.iLoopCnt = 0;
                    this.pOwner.pPuyoOjama.ojaFallFlgReset();
                    return;
                case PUYO_FIRE_ST_END /*6*/:
                default:
                    return;
            }
        }
    }
}
