/*
 * Keeps one player's puyo field as 128 FieldData cells in rows of 8, each linked to its
 * neighbours, along with a backup copy, per-column stack heights, 32 water surface points and a
 * search-light mask. The fall and drop routines (chkFall, chkFallWater, ojamaFall,
 * treasureFieldInit) move puyos and record landing cells in piSetPos; setAllChk can refill that
 * list, and chkVanish flood-fills groups from it and starts vanish animations. Every started
 * animation raises iMovePuyoCount through addPuyoMove, and waitPuyoMove reports true once that
 * counter is back at zero or below. The calcFieldHeight variants lay the stacks out in fixed point
 * each frame, and actRollingTurn drives a field flip through the shared piWork slots.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.locallibrary.util.Fixed;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.puyotask.PuyoTaskManager;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoFieldManager
{
    public static final int POW_DEFAULT = 256;
    /**
     * Indexes into piWork. The fever enter state, the fever exit state and the rolling phase all
     * use slot 0, so only one of those sequences can hold its value at a time; rolling also uses
     * slot 1 for its sine phase and slot 2 for its decaying amplitude.
     */
    public static final int WORK_ID_FIRE_WAIT = 1;
    public static final int WORK_ID_FEVER_ENTER_STATE = 0;
    public static final int WORK_ID_FEVER_EXIT_STATE = 0;
    public static final int WORK_ID_ROLLING_STATE = 0;
    public static final int WORK_ID_ROLLING_DANGLE = 1;
    public static final int WORK_ID_ROLLING_RATIO_OF_ATTENUATION = 2;
    public static final int WORK_ID_COUNTER_STATE = 2;
    public static final int WORK_ID_SE_WAIT = 0;
    /**
     * Same cutoff that addPowX uses: once the decayed wave power falls below 8, the spread stops.
     */
    public static final int POW_MIN = 8;
    /**
     * Bit 0x1000 that ojamaFall ORs onto the drop power when a drop is heavy: six or more drops in
     * the normal rules, and every drop in rule 11. The low part is capped at POW_DEFAULT (256), so
     * the two never overlap.
     */
    public static final int POW_HAVY_FLG = 4096;
    /**
     * The rolling constants match the literals in actRollingTurn: the shake-back amplitude keeps
     * 90 of 100 each frame, and each phase has its own step per frame and frame count (8 for the
     * back swing, 15 for the turn, 8 for the shake back).
     */
    private static final int ROLLING_RATIO_OF_ATTENUATION_100 = 100;
    private static final int ROLLING_RATIO_OF_ATTENUATION = 90;
    private static final int ROLLING_BASE_RAD4096_SHAKE_BACK = 256;
    private static final int ROLLING_DRAD4096_SHAKE_BACK = 512;
    private static final int ROLLING_FRAME_SHAKE_BACK = 8;
    private static final int ROLLING_DEST_RAD4096_TURN = 2048;
    private static final int ROLLING_DRAD4096_TURN = 153;
    private static final int ROLLING_FRAME_TURN = 15;
    private static final int ROLLING_DEST_RAD4096_BACK_SWING = 256;
    private static final int ROLLING_DRAD4096_BACK_SWING = 128;
    private static final int ROLLING_FRAME_BACK_SWING = 8;
    /**
     * Matches the 512 added to the random value in piWork[3] by breakField.
     */
    private static final int BREAK_FIELD_DANGLE = 512;
    /**
     * Per-row decay factor that addPowX applies with Fixed.mul as the wave power spreads up and
     * down a column.
     */
    private static final int ADDPOWX_GENSUI = 2457;
    /**
     * Water constants matching the literals in exeWater: sine amplitude 8, phase step 32 per
     * sub-step, 128 of phase between neighbouring points, spring factor 76 shifted right by 8, and
     * velocity damping of 245 shifted right by 8. The wave-scale pair gives the 20-in-100 easing
     * used in the height layouts.
     */
    private static final int WATER_AMPLITUDE = 8;
    private static final int D_WATER_ANG = 32;
    private static final int DD_WATER_ANG = 128;
    private static final int K_SPRING = 76;
    private static final int K_DAMPING = 245;
    private static final int K_SHIFT = 8;
    private static final int WAVE_SCALE_Y_COEFFICIENT = 20;
    private static final int WAVE_SCALE_Y_COEFFICIENT_PER = 100;
    /**
     * Squash amounts subtracted from 4096 in calcWeightY, indexed by how many resting puyos (0 to
     * 3) sit on top. With two on top, the squash scale becomes 4096 - 459 = 3637.
     */
    private static final int[] piTSUBURE_TABLE = {0, 306, 459, 612};
    /**
     * The first three values repeat the squash table; 612 and 532 are the per-unit factors used in
     * sConvDesizePos.
     */
    public static final int PUYO_DEF_DESIZE_1 = 306;
    public static final int PUYO_DEF_DESIZE_2 = 459;
    public static final int PUYO_DEF_DESIZE_3 = 612;
    public static final int PUYO_DEF_DESIZE_4 = 532;
    /**
     * Cap applied by setColorDropCount.
     */
    private static final int MAX_COLOR_DROP_COUNT = 999;
    /**
     * Bits OR'd into piHintData by puyoFeverHintDisp: 1 for an empty cell directly above a group
     * member, 2 for one to its right and 4 for one to its left. The combined 3-bit mask indexes
     * piHINT_ANIMATION_ID_TABLE, so a cell that is both above one member and right of another
     * (mask 3) shows animation 3.
     */
    private static final int HINT_INDEX_DOWN = 1;
    private static final int HINT_INDEX_LEFT = 2;
    private static final int HINT_INDEX_RIGHT = 4;
    private static final int[] piHINT_ANIMATION_ID_TABLE = {0, 2, 4, 3, 0, 1, 0, 0};
    private PlayerData pOwner;
    public FieldManagement pFieldManage = new FieldManagement();
    /**
     * Number of valid entries in piSetPos. The fall routines and setAllChk reset it and append
     * cell positions; chkVanish reads those positions as flood-fill starting points.
     */
    public int iSetPosCount;
    /**
     * Visited flags indexed by cell position, shared by chkVanish, chkReach and puyoFeverHintDisp;
     * each of them clears the flags before its own flood fill.
     */
    private int[] piLinkChk;
    /**
     * Queue of the cells in the group being flood-filled: chkVanishSub appends to it, and the
     * caller walks it until the read index reaches the length.
     */
    private FieldData[] ppLinkChkFd;
    private int[] piHintData;
    public int[] piSetPos;
    public int iWaitCount;
    public int iLoopCount;
    /**
     * General work slots described by the WORK_ID constants; initialize and initializeRollingStart
     * zero them.
     */
    public int[] piWork;
    /**
     * Field state set through changeFD_ST; checkFD_STStateIsUnderLOSE tests whether it is below
     * 34.
     */
    private int iState;
    public int iStateBackUp;
    /**
     * Set of PD_ST bits, changed only through the add and sub helpers.
     */
    private int iFieldState;
    /**
     * Set of FD_DRAW_ST bits; the rolling code sets CENTER|ROLLING (12) and toggles VFLIP (16).
     */
    public int iDispState;
    public FieldData[] pField;
    public FieldBackUp[] pFieldBackUp;
    /**
     * Per-cell mask for rule 6: true for rows between the column's top and bottom bounds held in
     * the two arrays below. A top of 15 with a bottom of 14 lights no cell.
     */
    public boolean[] pbFieldForSearchLight;
    private int[] piTopPosForSearchLight;
    private int[] piBottomPosForSearchLight;
    /**
     * Per-column top of the visible stack in fixed point, where one row is 1 << 17 = 131072. The
     * height layouts write columns 1 to 7; index 0 is never written by them.
     */
    public int[] piFieldY;
    public int[] piShakeAng;
    public int[] piShakePow;
    /**
     * Per-column offset added to the base stack height in calcFieldHeight and
     * calcFieldHeightClassic.
     */
    public int[] piShakeAdj;
    /**
     * Water surface points, four per column: column x owns indices 4x to 4x+3, so columns 1 to 6
     * use indices 4 to 27.
     */
    public WaterPoint[] pWaterPoint;
    /**
     * Phase of the sine ripple, advanced by 32 in each exeWater sub-step.
     */
    public int iWaterAng;
    public int iDispAdjX;
    public int iDispAdjY;
    public int iDispAngX;
    public int iDispAngY;
    /**
     * Kept normalized by setDispAngZRad4096, so the rolling steps can add to it freely.
     */
    private int iDispAngZRad4096;
    /**
     * Count of puyos on the field. Drops raise it, each vanish lowers it, and rollingFlipField
     * recounts it from scratch.
     */
    public int iPuyoCount;
    public boolean bIsColorDrop;
    /**
     * Written by vanishOjaTreasure: 1 for the player who opened the treasure, 0 for the other.
     * isOjamaFall blocks drops while it is nonzero and rule flag 4 is set.
     */
    public int iSousaiFlg;
    public boolean bNowFever;
    public int iPuyoCountBackUp;
    /**
     * Count of running cell animations; see addPuyoMove and waitPuyoMove.
     */
    private int iMovePuyoCount;
    public int iColorDropType;
    public int iColorDropChain;
    private int iColorDropCount;
    
    /**
     * Allocates every array once, creates all 128 cells with their backups, and links each cell to
     * its neighbours so the field routines can walk the grid through pLinkedList.
     */
    public PuyoFieldManager(final PlayerData pOwner) {
        super();
        this.pOwner = pOwner;
        this.piLinkChk = new int[128];
        this.ppLinkChkFd = new FieldData[72];
        this.piHintData = new int[128];
        this.piSetPos = new int[72];
        this.piWork = new int[4];
        this.pField = new FieldData[128];
        this.pFieldBackUp = new FieldBackUp[128];
        this.pbFieldForSearchLight = new boolean[128];
        this.piTopPosForSearchLight = new int[6];
        this.piBottomPosForSearchLight = new int[6];
        for (int i = 0; i < 128; ++i) {
            this.pField[i] = new FieldData(this);
            this.pFieldBackUp[i] = new FieldBackUp();
        }
        // link each cell to its neighbours: 0 = down, 1 = up, 2 = right, 3 = left
        for (int i = 0; i < 128; ++i) {
            final int iPosX = SDefPuyoData.FPOStoX(i);
            final int iPosY = SDefPuyoData.FPOStoY(i);
            FieldData pDown = null;
            FieldData pUp = null;
            FieldData pRight = null;
            FieldData pLeft = null;
            // Rows run 0 to 15 and columns 0 to 7, with 8 cells per row, so vertical neighbours
            // are 8 indices apart and horizontal ones 1 apart. A side past the edge stays null.
            if (iPosY > 0) {
                pUp = this.pField[i - 8];
            }
            if (iPosY < 15) {
                pDown = this.pField[i + 8];
            }
            if (iPosX > 0) {
                pLeft = this.pField[i - 1];
            }
            if (iPosX < 7) {
                pRight = this.pField[i + 1];
            }
            this.pField[i].setLinkedList(pDown, pUp, pRight, pLeft);
        }
        // Column arrays hold 8 entries so they can be indexed directly by column number.
        this.piFieldY = new int[8];
        this.piShakeAng = new int[8];
        this.piShakePow = new int[8];
        this.piShakeAdj = new int[8];
        this.pWaterPoint = new WaterPoint[32];
        for (int i = 0; i < 32; ++i) {
            this.pWaterPoint[i] = new WaterPoint();
        }
    }
    
    /**
     * Resets counters, flags, work slots, shake state and water state. Cell contents and neighbour
     * links are left as they are; initField rebuilds the grid.
     */
    public void initialize() {
        this.pFieldManage.initialize();
        this.iSetPosCount = 0;
        for (int i = 0; i < 72; ++i) {
            this.piSetPos[i] = 0;
        }
        this.iWaitCount = 0;
        this.iLoopCount = 0;
        for (int i = 0; i < this.piWork.length; ++i) {
            this.piWork[i] = 0;
        }
        this.iState = 0;
        this.iStateBackUp = 0;
        this.iFieldState = 0;
        this.iDispState = 0;
        for (int i = 0; i < 8; ++i) {
            this.piShakeAng[i] = 0;
            this.piShakePow[i] = 0;
            this.piShakeAdj[i] = 0;
        }
        for (int i = 0; i < 32; ++i) {
            this.pWaterPoint[i].initialize();
        }
        this.iWaterAng = 0;
        this.iDispAdjX = 0;
        this.iDispAdjY = 0;
        this.iDispAngX = 0;
        this.iDispAngY = 0;
        this.iDispAngZRad4096 = 0;
        this.iPuyoCount = 0;
        this.bIsColorDrop = false;
        this.iSousaiFlg = 0;
        this.bNowFever = false;
        this.iPuyoCountBackUp = 0;
        this.iMovePuyoCount = 0;
        this.iColorDropType = 0;
        this.iColorDropChain = 0;
        this.iColorDropCount = 0;
    }
    
    public void setDispAngZRad4096(final int iDispAngZRad4096) {
        this.iDispAngZRad4096 = SinTable.sNormalizeRad4096(iDispAngZRad4096);
    }
    
    /**
     * Converts degrees through SinTable, then normalizes the result the same way as the rad4096
     * setter.
     */
    public void setDispAngZDegree(final int iDispAngZDegree) {
        this.setDispAngZRad4096(SinTable.sDegree2Rad4096(iDispAngZDegree));
    }
    
    public int getDispAngZRad4096() {
        return this.iDispAngZRad4096;
    }
    
    /**
     * Values over 999 are stored as 999, so 1500 becomes 999. Only the player with id 0 pushes the
     * clamped value to the 2D game display.
     */
    public void setColorDropCount(final int iColorDropCount) {
        this.iColorDropCount = ((iColorDropCount > 999) ? 999 : iColorDropCount);
        if (this.pOwner.iId == 0) {
            SVar.pGRGame2d.updateSeedCountTokoResult(this.iColorDropCount);
        }
    }
    
    public int getColorDropCount() {
        return this.iColorDropCount;
    }
    
    public void changeFD_ST(final int iFD_ST) {
        this.iState = iFD_ST;
    }
    
    public int getState() {
        return this.iState;
    }
    
    public boolean checkFD_STStateIsUnderLOSE() {
        return this.iState < 34;
    }
    
    /**
     * Fever enter, fever exit and the rolling phase share piWork[0], so setting one overwrites the
     * others.
     */
    public void setWorkFeverEnterState(final int iFeverEnterState) {
        this.piWork[0] = iFeverEnterState;
    }
    
    public int getWorkFeverEnterState() {
        return this.piWork[0];
    }
    
    public void setWorkFeverExitState(final int iFeverExitState) {
        this.piWork[0] = iFeverExitState;
    }
    
    public int getWorkFeverExitState() {
        return this.piWork[0];
    }
    
    /**
     * Clears every cell and stores its index in iPos. It then walls the field with kind 7: columns
     * 0 and 7 for rows 0 to 14, and all of row 15.
     */
    public void initField() {
        for (int i = 0; i < 128; ++i) {
            this.pField[i].clearData();
            this.pField[i].iPos = i;
        }
        for (int j = 0; j < 15; ++j) {
            this.setData(0, j, 7);
            this.setData(7, j, 7);
        }
        for (int k = 0; k < 8; ++k) {
            this.setData(k, 15, 7);
        }
        // Rule 11 also walls columns 4 to 7 in rows 0 to 8, and every column in rows 9 to 14. That
        // leaves only columns 1 to 3 of rows 0 to 8 open, which matches the 3 columns ojamaFall
        // uses in that rule.
        if (SVar.pGameWork.getIRule() == 11) {
            for (int l = 0; l < 9; ++l) {
                for (int m = 4; m < 8; ++m) {
                    this.setData(m, l, 7);
                }
            }
            for (int l = 9; l < 15; ++l) {
                for (int m = 0; m < 8; ++m) {
                    this.setData(m, l, 7);
                }
            }
        }
        // 1441792 is 11 << 17, eleven rows in fixed point; column 0 is left alone.
        for (int k = 1; k < 8; ++k) {
            this.piFieldY[k] = 1441792;
        }
    }
    
    public PlayerData getOwner() {
        return this.pOwner;
    }
    
    /**
     * Writes one cell with no animation; a column of 8 or more, or a row of 16 or more, returns
     * without change. The position comes from the column and row converters, with Y passed through
     * sConvDesizePos; column 1, row 3 gives X 0 and a pre-conversion Y of 0. Kinds other than 0
     * and 7 also reset the link, state, display data, the rule's default behaviour and the default
     * task.
     */
    public void setData(final int iX, final int iY, final int iKind) {
        if (iX >= 8 || iY >= 16) {
            return;
        }
        final FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, iY)];
        final boolean bIsClassic = this.pOwner.checkRuleFlgIsClassic();
        pFd.setKind(iKind);
        pFd.iX = PuyoFieldManager.sFieldX2PosXFp(iX);
        pFd.iY = PuyoFieldManager.sConvDesizePos(PuyoFieldManager.sFieldY2PosYFp(iY), bIsClassic);
        pFd.piWork[0] = 0;
        if (iKind != 0 && iKind != 7) {
            pFd.iLink = 0;
            pFd.setState(0);
            pFd.initDispData();
            pFd.setDefFunc(SVar.pGameWork.getIRule());
            pFd.setPuyoTask2DefaultTask();
        }
    }
    
    /**
     * Saves kind, link and the puyo count into the backup. It then empties every non-wall cell and
     * zeroes all links, leaving only the walls; restoreField reverses this.
     */
    public void storeField() {
        this.iPuyoCountBackUp = this.iPuyoCount;
        for (int i = 0; i < 128; ++i) {
            this.pFieldBackUp[i].iKind = this.pField[i].getKind();
            this.pFieldBackUp[i].iLink = this.pField[i].getLink();
            this.pField[i].setLink(0);
            if (this.pField[i].getKind() != 7) {
                this.pField[i].clearData();
            }
        }
    }
    
    /**
     * Empties each cell, reloads its kind and link from the backup, and resets its position from
     * its index. Unlike setData, Y here is not passed through sConvDesizePos.
     */
    public void restoreField() {
        for (int i = 0; i < 128; ++i) {
            this.pField[i].setLink(0);
            if (this.pField[i].getKind() != 7) {
                this.pField[i].clearData();
            }
            this.pField[i].setKind(this.pFieldBackUp[i].iKind);
            this.pField[i].setLink(this.pFieldBackUp[i].iLink);
            this.pField[i].iX = PuyoFieldManager.sFieldPos2PosXFp(i);
            this.pField[i].iY = PuyoFieldManager.sFieldPos2PosYFp(i);
        }
        this.iPuyoCount = this.iPuyoCountBackUp;
    }
    
    /**
     * Turns the playable area (columns 1 to 6, rows 3 to 14) by half a turn: cell (x, y) goes to
     * (7 - x, 17 - y), so (1, 3) lands at (6, 14) and (6, 14) lands at (1, 3). storeField first
     * empties the field so every target slot starts clear, and iPuyoCount is recounted from the
     * copied kinds.
     */
    private void rollingFlipField() {
        this.storeField();
        this.iPuyoCount = 0;
        for (int iY = 3; iY < 15; ++iY) {
            for (int iX = 1; iX < 7; ++iX) {
                final FieldData pFd = this.pField[SDefPuyoData.FPOS(7 - iX, 14 - (iY - 3))];
                final FieldBackUp pBack = this.pFieldBackUp[SDefPuyoData.FPOS(iX, iY)];
                // Links are not copied from the backup; they are rebuilt once every cell is in
                // place.
                pFd.setLink(0);
                if (pFd.getKind() != 7) {
                    pFd.clearData();
                }
                pFd.setKind(pBack.iKind);
                pFd.iX = PuyoFieldManager.sFieldPos2PosXFp(pFd.iPos);
                pFd.iY = PuyoFieldManager.sFieldPos2PosYFp(pFd.iPos);
                pFd.iY = PuyoFieldManager.sConvDesizePos(pFd.iY, false);
                if (pFd.getKind() != 0 && pFd.getKind() != 7) {
                    ++this.iPuyoCount;
                }
            }
        }
        // Runs only after the whole area has been copied, so every cell already holds its flipped
        // kind before any chkLink call.
        for (int iY = 3; iY < 15; ++iY) {
            for (int iX = 1; iX < 7; ++iX) {
                final FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, iY)];
                if (pFd.getKind() != 0 && pFd.getKind() != 7) {
                    pFd.chkLink();
                }
            }
        }
        for (int i = 1; i < 8; ++i) {
            this.piFieldY[i] = 1441792;
        }
    }
    
    /**
     * Sends every puyo flying. Each non-empty, non-wall cell drops its link, gets task 16 and
     * state 6, receives random motion values in piWork, and counts as one moving puyo.
     */
    public void breakField() {
        for (int i = 0; i < 128; ++i) {
            final FieldData pFd = this.pField[i];
            if (pFd.getKind() != 0 && pFd.getKind() != 7) {
                pFd.setLink(0);
                pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(16));
                pFd.setState(6);
                // Horizontal value from the column offset x - 3 and a random term: (((x - 3) <<
                // 14) - 4096 - ((r - 3) << 12) * 3) doubled. For column 5 and r = 3 this gives
                // (32768 - 4096) * 2 = 57344. A positive value flips the sign of piWork[3] so that
                // the two agree in direction.
                pFd.piWork[0] = ((((i & 0x7) - 3 << 2 << 12) - 4096 - (SPuyoRandom.get(this.pOwner, 6) - 3 << 12) * 3) << 1);
                pFd.piWork[1] = -(SPuyoRandom.get(this.pOwner, 40) << 12) / 5;
                pFd.piWork[2] = (SPuyoRandom.get(this.pOwner, 20) << 12) / 50;
                pFd.piWork[3] = SPuyoRandom.get(this.pOwner, 512) + 512;
                if (pFd.piWork[0] > 0) {
                    pFd.piWork[3] = -pFd.piWork[3];
                }
                this.addPuyoMove();
            }
        }
    }
    
    /**
     * Rebuilds piSetPos from scratch with every cell in rows 3 to 14 that is not empty and has a
     * masked kind of 5 or less; walls and the special kinds are skipped. It scans 96 consecutive
     * indices from FPOS(0, 3), which at 8 cells per row covers rows 3 through 14.
     */
    public void setAllChk() {
        this.iSetPosCount = 0;
        int iPos = SDefPuyoData.FPOS(0, 3);
        for (int i = 24; i < 120; ++i, ++iPos) {
            if (this.pField[iPos].getKind() != 0) {
                if (this.pField[iPos].getMaskedKind() <= 5) {
                    this.piSetPos[this.iSetPosCount++] = iPos;
                }
            }
        }
    }
    
    /**
     * Finds every group reachable from piSetPos whose size reaches the rule's vanish count, and
     * starts the vanish animations. The visited flags are cleared once per call, so a cell belongs
     * to at most one group per call. Score fields get per-group sizes and the multiplier; the
     * colour bonus and the chain count are added once, after all groups.
     */
    public boolean chkVanish() {
        final PuyoScore pScore = this.pOwner.pPuyoScore;
        boolean bIsVanish = false;
        int iFirePos = 0;
        int iWait = 0;
        pScore.clear4ChkVanish();
        this.initializeWorkAreaLinkChk();
        // A cell with a zero link starts no search; the flood fill itself runs through
        // chkVanishSub.
        for (int i = 0; i < this.iSetPosCount; ++i) {
            final int iPos = this.piSetPos[i];
            final FieldData pFd = this.pField[iPos];
            if (this.piLinkChk[iPos] == 0) {
                if (pFd.iLink != 0) {
                    this.ppLinkChkFd[0] = pFd;
                    this.piLinkChk[iPos] = 1;
                    int iChkMax = 1;
                    int iChkCnt = 0;
                    // Breadth-first search: the queue grows while it is being read, and the loop
                    // ends when the read index catches up with the length, which is then the group
                    // size.
                    while (iChkCnt < iChkMax) {
                        iChkMax = this.chkVanishSub(this.ppLinkChkFd[iChkCnt], iChkMax);
                        ++iChkCnt;
                    }
                    if (iChkMax >= this.pOwner.pPuyoRule.iPuyoVanishCount) {
                        bIsVanish = true;
                        // The colour index is the raw kind minus 1, with one bit per colour in
                        // iColorFlg. Kinds 1 and 3 vanishing in the same step give flags 0b101 =
                        // 5, the index later used in piColorRate.
                        final int iColorId = pFd.iKind - 1;
                        pScore.iColorFlg |= 1 << iColorId;
                        pScore.iRemovePuyoCount += iChkMax;
                        pScore.iRemovePuyoCountTotal += iChkMax;
                        pScore.piRemovePuyoCountColor[iColorId] += iChkMax;
                        pScore.piRemovePuyoCountColorTotal[iColorId] += iChkMax;
                        // The size bonus table is read with the size capped at 12, so a 15-puyo
                        // group uses entry 11, the same as a 12-puyo group.
                        int iRemove = iChkMax;
                        if (iRemove > 12) {
                            iRemove = 12;
                        }
                        pScore.iMultiple += this.pOwner.pPuyoRule.piKosuuRate[iRemove - 1];
                        if (pScore.iLinkPuyoMax < iChkMax) {
                            pScore.iLinkPuyoMax = iChkMax;
                        }
                        // The start cell of the last vanishing group becomes the fire position.
                        iFirePos = pFd.iPos;
                        // Wait values cycle 0 to 4 across all vanishing cells of the call, not per
                        // group, so a 6-cell group gets 0, 1, 2, 3, 4, 0.
                        for (iChkCnt = 0; iChkCnt < iChkMax; ++iChkCnt) {
                            final FieldData pFdVanish = this.ppLinkChkFd[iChkCnt];
                            this.vanishPuyo(pFdVanish, iWait);
                            ++iWait;
                            iWait %= 5;
                        }
                    }
                }
            }
        }
        // Kata puyos hit during this pass are resolved after all groups, once their hit counts are
        // complete.
        this.vanishKataPuyo();
        if (bIsVanish) {
            // In rule 3, an opened treasure has already set the fire position in
            // vanishOjaTreasure, so it is not overwritten here.
            if (SVar.pGameWork.getIRule() != 3 || this.pOwner.pTreasureRuleData.iOpenFlg != 1) {
                this.pOwner.pPuyoOjama.setFirePos(iFirePos);
            }
            ++pScore.iRensaCount;
            if (pScore.iColorFlg != 0) {
                pScore.iMultiple += this.pOwner.pPuyoRule.piColorRate[pScore.iColorFlg];
                pScore.updateColorCountMaxForAchievement();
            }
        }
        return bIsVanish;
    }
    
    /**
     * Only a cell currently running task 23 is armed. It switches to task 24 with a countdown of 8
     * in piWork[3] and raises the bomb wait count, which bombPuyoBomb lowers again. A cell in any
     * other task is left alone, so repeated calls on one bomb arm it once.
     */
    public void bombPuyo(final FieldData pFd) {
        if (pFd.checkIsPuyoTask(SVar.pPuyoTaskManager.getTask(23))) {
            SVar.pSound.playSeOnOnlySeTrack(34);
            SVar.pGRGame3dPuyo.createBombEffect(this.pOwner.iId, pFd);
            pFd.setState(5);
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(24));
            pFd.piWork[3] = 8;
            this.pOwner.pBombRuleData.incrementWaitExeCount();
        }
    }
    
    /**
     * Clears the 3x3 block around the bomb. Neighbouring bombs are armed through bombPuyo instead
     * of cleared, which lets explosions chain. Every other non-empty, non-wall cell in the block,
     * the bomb itself included, becomes kind 8 with default behaviour 4. Big-oja quadrants first
     * turn their whole 2x2 block into kind 6 through clearLinkOja, and other linked cells drop
     * their link.
     */
    public void bombPuyoBomb(final FieldData pFd) {
        final int iX = SDefPuyoData.FPOStoX(pFd.iPos);
        final int iY = SDefPuyoData.FPOStoY(pFd.iPos);
        for (int iYDef = 0; iYDef < 3; ++iYDef) {
            for (int iXDef = 0; iXDef < 3; ++iXDef) {
                final FieldData pFd2 = this.pField[SDefPuyoData.FPOS(iX - 1 + iXDef, iY - 1 + iYDef)];
                if (pFd2.getKind() != 0) {
                    if (pFd2.getKind() != 7) {
                        if (pFd2.getMaskedKind() >= 15) {
                            this.clearLinkOja(pFd2);
                        }
                        else if (pFd2.getLink() != 0) {
                            pFd2.clearLink();
                        }
                        if (pFd2.getMaskedKind() == 14 && pFd != pFd2) {
                            this.bombPuyo(pFd2);
                        }
                        else {
                            pFd2.clearData();
                            pFd2.setKind(8);
                            pFd2.setDefFunc(4);
                        }
                    }
                }
            }
        }
        this.pOwner.pBombRuleData.decrementWaitExeCount();
    }
    
    /**
     * Applies a vanish hit to one neighbour of a vanishing puyo, chosen by its raw kind. Kind 6
     * vanishes, kind 8 counts the hit in piWork[0] for vanishKataPuyo, and kinds 9 to 13 melt.
     * Kind 14 opens a treasure or vanishes a bomb depending on the rule, and kinds 15 to 18 split
     * their 2x2 block. Any other kind, including walls and empty cells, is ignored.
     */
    private void vanishOja(final FieldData pFd) {
        switch (pFd.getKind()) {
            case 6: {
                this.vanishOjaSingle(pFd);
                break;
            }
            case 8: {
                ++pFd.piWork[0];
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13: {
                this.meltFreezePuyo(pFd);
                ++this.pOwner.pFreezeRuleData.iMeltCount;
                break;
            }
            case 14: {
                switch (SVar.pGameWork.getIRule()) {
                    case 3: {
                        this.vanishOjaTreasure(pFd);
                        break;
                    }
                    case 4: {
                        this.vanishOjaBomb(pFd);
                        break;
                    }
                }
                break;
            }
            case 15: {
                this.vanishOjaBig00(pFd);
                break;
            }
            case 16: {
                this.vanishOjaBig01(pFd);
                break;
            }
            case 17: {
                this.vanishOjaBig02(pFd);
                break;
            }
            case 18: {
                this.vanishOjaBig03(pFd);
                break;
            }
        }
    }
    
    /**
     * Kind 15 is the top-left quadrant set by chkBigOja, so its partners lie right, down and
     * down-right. All four cells become plain kind 6 and only the hit cell vanishes; the other
     * three stay behind as single oja.
     */
    private void vanishOjaBig00(final FieldData pFd) {
        final FieldData pFdRight = (FieldData)pFd.pLinkedList[2];
        this.changeBigOja2SingleOja(pFdRight);
        final FieldData pFdDown = (FieldData)pFd.pLinkedList[0];
        this.changeBigOja2SingleOja(pFdDown);
        final FieldData pFdDownRight = (FieldData)pFdDown.pLinkedList[2];
        this.changeBigOja2SingleOja(pFdDownRight);
        this.changeBigOja2SingleOja(pFd);
        this.vanishOjaSingle(pFd);
    }
    
    /**
     * Kind 16 is the top-right quadrant, so its partners lie left, down and down-left.
     */
    private void vanishOjaBig01(final FieldData pFd) {
        final FieldData pFdLeft = (FieldData)pFd.pLinkedList[3];
        this.changeBigOja2SingleOja(pFdLeft);
        final FieldData pFdDown = (FieldData)pFd.pLinkedList[0];
        this.changeBigOja2SingleOja(pFdDown);
        final FieldData pFdDownLeft = (FieldData)pFdDown.pLinkedList[3];
        this.changeBigOja2SingleOja(pFdDownLeft);
        this.changeBigOja2SingleOja(pFd);
        this.vanishOjaSingle(pFd);
    }
    
    /**
     * Kind 17 is the bottom-left quadrant, so its partners lie right, up and up-right.
     */
    private void vanishOjaBig02(final FieldData pFd) {
        final FieldData pFdRight = (FieldData)pFd.pLinkedList[2];
        this.changeBigOja2SingleOja(pFdRight);
        final FieldData pFdUp = (FieldData)pFd.pLinkedList[1];
        this.changeBigOja2SingleOja(pFdUp);
        final FieldData pFdUpRight = (FieldData)pFdUp.pLinkedList[2];
        this.changeBigOja2SingleOja(pFdUpRight);
        this.changeBigOja2SingleOja(pFd);
        this.vanishOjaSingle(pFd);
    }
    
    /**
     * Kind 18 is the bottom-right quadrant, so its partners lie left, up and up-left.
     */
    private void vanishOjaBig03(final FieldData pFd) {
        final FieldData pFdLeft = (FieldData)pFd.pLinkedList[3];
        this.changeBigOja2SingleOja(pFdLeft);
        final FieldData pFdUp = (FieldData)pFd.pLinkedList[1];
        this.changeBigOja2SingleOja(pFdUp);
        final FieldData pFdUpLeft = (FieldData)pFdUp.pLinkedList[3];
        this.changeBigOja2SingleOja(pFdUpLeft);
        this.changeBigOja2SingleOja(pFd);
        this.vanishOjaSingle(pFd);
    }
    
    private void changeBigOja2SingleOja(final FieldData pFd2) {
        pFd2.setKind(6);
    }
    
    /**
     * Marks the cell and picks the vanish task: 11 outside classic rules, or 12 during fever, and
     * 13 in classic rules. It then counts one move, one fewer puyo, and one more in colour slot 5.
     * A nonzero piWork[0] also adds to iRemoveOja before the work slots are zeroed.
     */
    private void vanishOjaSingle(final FieldData pFd) {
        final boolean bIsClassic = this.pOwner.checkRuleFlgIsClassic();
        pFd.setCheckFlg();
        if (!bIsClassic) {
            pFd.setState(5);
            final PuyoTaskManager pPuyoTaskManager = SVar.pPuyoTaskManager;
            int iFeverOffset;
            if (this.bNowFever) {
                iFeverOffset = 1;
            }
            else {
                iFeverOffset = 0;
            }
            pFd.setPuyoTask(pPuyoTaskManager.getTask(iFeverOffset + 11));
        }
        else {
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(13));
        }
        if (pFd.piWork[0] != 0) {
            ++this.pOwner.pPuyoScore.iRemoveOja;
        }
        pFd.piWork[0] = 0;
        pFd.piWork[1] = 0;
        this.addPuyoMove();
        --this.iPuyoCount;
        ++this.pOwner.pPuyoScore.piRemovePuyoCountColor[5];
        ++this.pOwner.pPuyoScore.piRemovePuyoCountColorTotal[5];
    }
    
    /**
     * Works like vanishOjaSingle with task 11, but updates no score counts.
     */
    private void vanishOjaBomb(final FieldData pFd) {
        pFd.setCheckFlg();
        pFd.setState(5);
        pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(11));
        pFd.piWork[0] = 0;
        pFd.piWork[1] = 0;
        this.addPuyoMove();
        --this.iPuyoCount;
    }
    
    /**
     * Opening the treasure clears rule flag 4 and iSousaiFlg for both players, then sets this
     * player's iSousaiFlg and open flag. The order matters because this player is one of the two
     * cleared, so only the opener ends up with the flag. The treasure cell also becomes the fire
     * position.
     */
    private void vanishOjaTreasure(final FieldData pFd) {
        SVar.pSound.getSound().playSe(46);
        pFd.setState(5);
        pFd.setCheckFlg();
        pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(25));
        pFd.piWork[0] = 0;
        pFd.piWork[1] = 0;
        this.addPuyoMove();
        --this.iPuyoCount;
        for (int iLoop1 = 0; iLoop1 < 2; ++iLoop1) {
            final PlayerData pPd2 = SVar.pPlayerData[iLoop1];
            pPd2.deleteRuleFlg(4);
            pPd2.pPuyoFieldManager.iSousaiFlg = 0;
        }
        this.pOwner.pPuyoOjama.setFirePos(pFd.iPos);
        this.pOwner.pPuyoFieldManager.iSousaiFlg = 1;
        this.pOwner.pTreasureRuleData.iOpenFlg = 1;
    }
    
    /**
     * Hits the four neighbours (up, down, left, right) through vanishOja before starting this
     * cell's own vanish. In classic rules the stagger wait is doubled, so waits 0 to 4 become 0,
     * 2, 4, 6 and 8.
     */
    private void vanishPuyo(final FieldData pFd, final int iWait) {
        this.vanishOja((FieldData)pFd.pLinkedList[1]);
        this.vanishOja((FieldData)pFd.pLinkedList[0]);
        this.vanishOja((FieldData)pFd.pLinkedList[3]);
        this.vanishOja((FieldData)pFd.pLinkedList[2]);
        pFd.piWork[0] = 0;
        pFd.piWork[1] = 0;
        pFd.piWork[2] = iWait;
        final boolean bIsClassic = this.pOwner.checkRuleFlgIsClassic();
        if (!bIsClassic) {
            pFd.setState(5);
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(8));
        }
        else {
            pFd.piWork[2] *= 2;
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(10));
        }
        // In rule 10, when the active task is of type 5 and this cell clears it, the cell's
        // position plus one is stored; this leaves 0 free to mean no answer cell.
        if (SVar.pGameWork.getIRule() == 10 && SVar.pClPuyoTaskMode.getIsTaskActive() && SVar.pClPuyoTaskMode.getTaskData().getType() == 5 && SVar.pClPuyoTaskMode.isClearTask(this.pOwner, pFd, true)) {
            this.pOwner.pNazoRuleData.iAnswerPosFlg = pFd.iPos + 1;
        }
        this.addPuyoMove();
        --this.iPuyoCount;
    }
    
    /**
     * Scans rows 14 up to 3 for kind 8 cells hit during this pass. One hit starts the small vanish
     * (task 14) and counts one removed oja. Two or more hits start the large vanish (task 15),
     * count six removed and add one to the multiplier. A kind 8 cell with no hits is left alone.
     */
    private void vanishKataPuyo() {
        for (int iY = 14; iY >= 3; --iY) {
            for (int iX = 1; iX <= 6; ++iX) {
                final int iPos = SDefPuyoData.FPOS(iX, iY);
                final FieldData pFd = this.pField[iPos];
                if (pFd.getMaskedKind() == 8) {
                    if (pFd.piWork[0] == 1) {
                        SVar.pGRGame3dPuyo.ppXGRGame3dPuyoFieldPuyo[this.pOwner.iId].getFieldPuyo(iPos).startAnimationKataPuyoVanish(false);
                        pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(14));
                        this.addPuyoMove();
                        ++this.pOwner.pPuyoScore.iRemoveOja;
                    }
                    else if (pFd.piWork[0] > 1) {
                        SVar.pGRGame3dPuyo.ppXGRGame3dPuyoFieldPuyo[this.pOwner.iId].getFieldPuyo(iPos).startAnimationKataPuyoVanish(true);
                        pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(15));
                        this.addPuyoMove();
                        this.pOwner.pPuyoScore.iRemoveOja += 6;
                        ++this.pOwner.pPuyoScore.iMultiple;
                    }
                }
            }
        }
    }
    
    /**
     * Drops every unsupported puyo in columns 1 to 6 onto the stack below it. Rows are scanned
     * from 14 upward, so each column's landing slot in ppFallPos only moves up, and a puyo that
     * falls has emptied its old cell before the cell above it is examined. Landing cells at index
     * 24 or more (row 3 and below) go into piSetPos for the next vanish check.
     */
    public void chkFall() {
        final int iRuleId = SVar.pGameWork.getIRule();
        final FieldData[] ppFallPos = new FieldData[6];
        final int[] piFallWait = new int[6];
        int iPos = SDefPuyoData.FPOS(1, 14);
        int iLoop2 = 0;
        while (iLoop2 < 6) {
            ppFallPos[iLoop2] = this.pField[iPos++];
            piFallWait[iLoop2] = 0;
            ++iLoop2;
        }
        if (iRuleId == 6) {
            this.initializeTopBottomPosSearchLight();
        }
        this.iSetPosCount = 0;
        // Rows 0 and 1 are never scanned here.
        for (int iLoop3 = 14; iLoop3 > 1; --iLoop3) {
            final int iPos2 = SDefPuyoData.FPOS(1, iLoop3);
            for (iLoop2 = 0; iLoop2 < 6; ++iLoop2) {
                final FieldData pFd = this.pField[iPos2 + iLoop2];
                if (pFd.getKind() != 0) {
                    // Kind 6 cells restart their piWork[0] count on every fall check.
                    if (pFd.getKind() == 6) {
                        pFd.piWork[0] = 0;
                    }
                    // Trace for one column with puyos at rows 14 and 12: row 14 rests on the wall,
                    // so the landing slot moves to 13. Row 12 has an empty cell below, so it falls
                    // to 13 and the slot moves to 12. Outside classic rules, each further puyo
                    // falling in the same column gets a wait one higher.
                    if (pFd.pLinkedList[0].getKind() != 0) {
                        ppFallPos[iLoop2] = (FieldData)ppFallPos[iLoop2].pLinkedList[1];
                        // Rule 6: while nothing in the column has fallen yet (the top is still
                        // past 14), each resting puyo pulls the bottom of the lit range up one
                        // row. With puyos resting at rows 14 and 13 and one falling from row 10,
                        // the lit range ends as rows 10 to 12.
                        if (iRuleId == 6 && this.piTopPosForSearchLight[iLoop2] > 14) {
                            --this.piBottomPosForSearchLight[iLoop2];
                        }
                    }
                    else {
                        // fallPuyo2 copies the puyo into the landing cell and clears the source
                        // cell.
                        this.fallPuyo2(pFd, ppFallPos[iLoop2], piFallWait[iLoop2]);
                        if (iRuleId == 6) {
                            this.piTopPosForSearchLight[iLoop2] = iLoop3;
                        }
                        this.addPuyoMove();
                        if (ppFallPos[iLoop2].iPos >= 24) {
                            this.piSetPos[this.iSetPosCount++] = ppFallPos[iLoop2].iPos;
                        }
                        ppFallPos[iLoop2] = (FieldData)ppFallPos[iLoop2].pLinkedList[1];
                        if (!this.pOwner.checkRuleFlgIsClassic()) {
                            ++piFallWait[iLoop2];
                        }
                    }
                }
            }
        }
        if (iRuleId == 6) {
            this.updateFieldForSearchLight();
        }
    }
    
    /**
     * Counts cells of one raw kind in rows 0 to 14, columns 1 to 6. Asking for kind 6 also counts
     * the big-oja quadrant kinds 15 to 18, so a full 2x2 block adds 4.
     */
    public int getFieldPuyo(final int iColor) {
        int iPuyos = 0;
        for (int iY = 0; iY < 15; ++iY) {
            int iFieldId = SDefPuyoData.FPOS(1, iY);
            for (int iX = 1; iX < 7; ++iX) {
                final FieldData pFd = this.pField[iFieldId++];
                final int iKind = pFd.getKind();
                if (iColor == 6) {
                    if (iKind == 6 || iKind == 15 || iKind == 16 || iKind == 17 || iKind == 18) {
                        ++iPuyos;
                    }
                }
                else if (iKind == iColor) {
                    ++iPuyos;
                }
            }
        }
        return iPuyos;
    }
    
    /**
     * Counts cells whose kind is none of 0, 6, 7, 8, 14 or 15 to 18, in rows 0 to 14, columns 1 to
     * 6; this includes kinds 1 to 5 and 9 to 13.
     */
    public int getFieldColorPuyo() {
        int iPuyos = 0;
        for (int iY = 0; iY < 15; ++iY) {
            int iFieldId = SDefPuyoData.FPOS(1, iY);
            for (int iX = 1; iX < 7; ++iX) {
                final FieldData pFd = this.pField[iFieldId++];
                final int iKind = pFd.getKind();
                if (iKind != 0 && iKind != 7) {
                    if (iKind != 6 && iKind != 15 && iKind != 16 && iKind != 17 && iKind != 18) {
                        if (iKind != 8) {
                            if (iKind != 14) {
                                ++iPuyos;
                            }
                        }
                    }
                }
            }
        }
        return iPuyos;
    }
    
    /**
     * A top of 15 above a bottom of 14 is an empty range, so afterwards no cell is lit.
     */
    private void initializeTopBottomPosSearchLight() {
        for (int i = 0; i < 6; ++i) {
            this.piBottomPosForSearchLight[i] = 14;
            this.piTopPosForSearchLight[i] = 15;
        }
    }
    
    /**
     * Writes rows 0 to 15 of columns 1 to 6. A cell is lit when its row lies between the column's
     * top and bottom, both inclusive.
     */
    private void updateFieldForSearchLight() {
        for (int iCol = 0; iCol < 6; ++iCol) {
            for (int iRow = 0; iRow < 16; ++iRow) {
                final int iFieldIndex = SDefPuyoData.FPOS(iCol + 1, iRow);
                this.pbFieldForSearchLight[iFieldIndex] = (this.piTopPosForSearchLight[iCol] <= iRow && iRow <= this.piBottomPosForSearchLight[iCol]);
            }
        }
    }
    
    public void resetFieldForSearchLight() {
        this.initializeTopBottomPosSearchLight();
        this.updateFieldForSearchLight();
    }
    
    /**
     * Lights rows 3 down to the column's fall row when that row lies within 3 to 14; every other
     * column goes dark.
     */
    public void setFieldForSearchLightColorDrop(final int[] piFallY) {
        for (int iCol = 0; iCol < 6; ++iCol) {
            if (piFallY[iCol] <= 14 && 3 <= piFallY[iCol]) {
                this.piBottomPosForSearchLight[iCol] = piFallY[iCol];
                this.piTopPosForSearchLight[iCol] = 3;
            }
            else {
                this.piBottomPosForSearchLight[iCol] = 14;
                this.piTopPosForSearchLight[iCol] = 15;
            }
        }
        this.updateFieldForSearchLight();
    }
    
    /**
     * Lights each column from its top row to its fall row only when both rows lie within 3 to 14;
     * otherwise the column goes dark.
     */
    public void setFieldForSearchLightKumipuyoSetLand(final int[] piTopY, final int[] piFallY) {
        for (int iCol = 0; iCol < 6; ++iCol) {
            if (piFallY[iCol] <= 14 && 3 <= piFallY[iCol]) {
                if (piTopY[iCol] <= 14 && 3 <= piTopY[iCol]) {
                    this.piTopPosForSearchLight[iCol] = piTopY[iCol];
                    this.piBottomPosForSearchLight[iCol] = piFallY[iCol];
                    continue;
                }
            }
            this.piBottomPosForSearchLight[iCol] = 14;
            this.piTopPosForSearchLight[iCol] = 15;
        }
        this.updateFieldForSearchLight();
    }
    
    /**
     * Places a puyo falling into water for column iX. Without a free cell, it stacks above the
     * water line. Otherwise the column below the surface shifts down one row, and the new puyo
     * enters at the surface with a splash on the column's three water points. The middle point
     * gets 4 times the push of the outer two.
     */
    private void fallWaterFieldPuyo(final int iX, final int iY, final int iWait, final int iKind) {
        boolean bChk = false;
        final int iWATER_HEIGHT = this.pOwner.pWaterRuleData.iHeight;
        FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, iWATER_HEIGHT)];
        int iSpacePosY;
        // Searches downward from the water line for the first empty cell in the column.
        for (iSpacePosY = iWATER_HEIGHT; iSpacePosY < 15; ++iSpacePosY) {
            if (pFd.getKind() == 0) {
                bChk = true;
                break;
            }
            pFd = (FieldData)pFd.pLinkedList[0];
        }
        if (!bChk) {
            int iPosY;
            // With no room below, walks upward from just above the water line to the first empty
            // row, stopping at row 0 at worst.
            for (iPosY = iWATER_HEIGHT - 1; iPosY > 0 && this.pField[SDefPuyoData.FPOS(iX, iPosY)].getKind() != 0; --iPosY) {}
            pFd = this.pField[SDefPuyoData.FPOS(iX, iPosY)];
            pFd.setKind(iKind);
            pFd.setLink(0);
            pFd.setState(0);
            pFd.iX = PuyoFieldManager.sFieldX2PosXFp(iX);
            pFd.iY = iY << 17;
            pFd.initDispData();
            if (pFd.checkIsLinkValid()) {
                pFd.chkLink();
            }
            this.addPuyoMove();
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(21));
            pFd.setDefFunc(8);
        }
        else {
            // The links of every cell that will shift are cleared first, splitting big-oja blocks,
            // because the copied cells move away from their old neighbours.
            for (int iLoop1 = iSpacePosY - 1; iLoop1 >= iWATER_HEIGHT; --iLoop1) {
                pFd = this.pField[SDefPuyoData.FPOS(iX, iLoop1)];
                if (pFd.getKind() != 0) {
                    if (pFd.getKind() != 7) {
                        if (pFd.getMaskedKind() >= 15) {
                            this.clearLinkOja(pFd);
                        }
                        else if (pFd.getLink() != 0) {
                            pFd.clearLink();
                        }
                    }
                }
            }
            // Copying runs from the empty slot upward, each row taking the content of the one
            // above, so every source is read before it is overwritten. Resting puyos (state 0)
            // that moved switch to the water task.
            for (int iLoop1 = iSpacePosY; iLoop1 > iWATER_HEIGHT; --iLoop1) {
                pFd = this.pField[SDefPuyoData.FPOS(iX, iLoop1)];
                final FieldData pFd2 = (FieldData)pFd.pLinkedList[1];
                FieldData.sCopy(pFd2, pFd);
                if (pFd.getKind() != 0 && pFd.getKind() != 7) {
                    if (pFd.getState() == 0) {
                        this.setWaterPuyo(pFd);
                    }
                }
            }
            pFd = this.pField[SDefPuyoData.FPOS(iX, iWATER_HEIGHT)];
            final int iXfp = PuyoFieldManager.sFieldX2PosXFp(iX);
            final int iYfp = iY << 17;
            pFd.setData(iKind, true, 3, iXfp, iYfp, 17, iYfp, 57344, iWait, 0, 8);
            // Column x owns water points 4x to 4x+3; the splash pushes points 4x+1 to 4x+3, for
            // example points 5, 6 and 7 for column 1.
            final int iWaterPointIdBase = SDefPuyoData.FPOStoX(pFd.iPos) * 4;
            this.pWaterPoint[iWaterPointIdBase + 1].iVelZ += 24576;
            this.pWaterPoint[iWaterPointIdBase + 2].iVelZ += 98304;
            this.pWaterPoint[iWaterPointIdBase + 3].iVelZ += 24576;
            this.addPuyoMove();
        }
    }
    
    /**
     * Works in two phases. Above the water line, from just above it up to row 1, any puyo with an
     * empty cell below is removed and sent into the water by fallWaterFieldPuyo, and its old
     * position goes into piSetPos. Below the water line, puyos rise: each one moves up to the
     * highest free slot under the surface.
     */
    public void chkFallWater() {
        final FieldData[] ppFallPos = new FieldData[6];
        final int[] piFallWait = new int[6];
        this.iSetPosCount = 0;
        for (int i = 0; i < 6; ++i) {
            piFallWait[i] = 0;
        }
        for (int iLoop1 = this.pOwner.pWaterRuleData.iHeight - 1; iLoop1 > 0; --iLoop1) {
            final int iPos = SDefPuyoData.FPOS(1, iLoop1);
            for (int iLoop2 = 0; iLoop2 < 6; ++iLoop2) {
                final FieldData pFd = this.pField[iPos + iLoop2];
                if (pFd.getKind() != 0) {
                    if (pFd.pLinkedList[0].getKind() == 0) {
                        final int iKindWork = pFd.getKind();
                        pFd.clearData();
                        this.fallWaterFieldPuyo(iLoop2 + 1, iLoop1, piFallWait[iLoop2], iKindWork);
                        this.piSetPos[this.iSetPosCount++] = iPos + iLoop2;
                        ++piFallWait[iLoop2];
                    }
                }
            }
        }
        // Each column's rising slot starts at the water-line cell, or one cell below it if that
        // cell is taken.
        for (int iPos = SDefPuyoData.FPOS(1, this.pOwner.pWaterRuleData.iHeight), iLoop3 = 0; iLoop3 < 6; ++iLoop3) {
            final FieldData pFd = this.pField[iPos + iLoop3];
            ppFallPos[iLoop3] = pFd;
            if (pFd.getKind() != 0) {
                ppFallPos[iLoop3] = (FieldData)pFd.pLinkedList[0];
            }
            piFallWait[iLoop3] = 0;
        }
        // Trace with the water line at row 8, row 8 empty, and puyos at rows 9 and 10: row 9 has
        // an empty cell above, rises to 8, and the slot moves to 9. Row 10 then finds row 9 empty
        // and rises to 9.
        for (int iLoop1 = this.pOwner.pWaterRuleData.iHeight + 1; iLoop1 < 15; ++iLoop1) {
            final int iPos = SDefPuyoData.FPOS(1, iLoop1);
            for (int iLoop2 = 0; iLoop2 < 6; ++iLoop2) {
                final FieldData pFd = this.pField[iPos + iLoop2];
                if (pFd.getKind() != 0) {
                    if (pFd.pLinkedList[1].getKind() != 0) {
                        ppFallPos[iLoop2] = (FieldData)pFd.pLinkedList[0];
                    }
                    else {
                        this.fallPuyoWater(pFd, ppFallPos[iLoop2]);
                        this.addPuyoMove();
                        this.piSetPos[this.iSetPosCount++] = ppFallPos[iLoop2].iPos;
                        ppFallPos[iLoop2] = (FieldData)ppFallPos[iLoop2].pLinkedList[0];
                        ++piFallWait[iLoop2];
                    }
                }
            }
        }
    }
    
    /**
     * Merges plain kind 6 cells into 2x2 blocks, marked 15 top-left, 16 top-right, 17 bottom-left
     * and 18 bottom-right; classic rules and rule 11 skip this. The scan runs bottom-up and left
     * to right, and a merged cell is no longer kind 6, so blocks never overlap. In a patch two
     * wide and three tall over rows 12 to 14, the lower two rows merge and row 12 stays plain.
     */
    public void chkBigOja() {
        if (this.pOwner.checkRuleFlgIsClassic() || SVar.pGameWork.getIRule() == 11) {
            return;
        }
        for (int iY = 14; iY >= 3; --iY) {
            int iPos = SDefPuyoData.FPOS(1, iY);
            for (int iX = 1; iX < 7; ++iX) {
                final FieldData pFd = this.pField[iX - 1 + iPos];
                if (pFd.getKind() == 6) {
                    final FieldData pFdRight = (FieldData)pFd.pLinkedList[2];
                    if (pFdRight.getKind() == 6) {
                        final FieldData pFdDown = (FieldData)pFd.pLinkedList[0];
                        if (pFdDown.getKind() == 6) {
                            final FieldData pFdDownRight = (FieldData)pFdDown.pLinkedList[2];
                            if (pFdDownRight.getKind() == 6) {
                                pFd.setKind(15);
                                pFdRight.setKind(16);
                                pFdDown.setKind(17);
                                pFdDownRight.setKind(18);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Turns every big block back into plain kind 6 without animation. vanishOja splits the block
     * and starts a vanish on the hit cell, and that vanish is undone here: state 0, kind 6,
     * default task, and one move taken back. Once a block's first quadrant is handled the other
     * three are kind 6, so each block is visited once.
     */
    public void clearBigOja() {
        for (int iY = 14; iY >= 3; --iY) {
            int iPos = SDefPuyoData.FPOS(0, iY);
            for (int iX = 1; iX < 7; ++iX) {
                final FieldData pFd = this.pField[iPos + iX];
                if (pFd.getMaskedKind() >= 15) {
                    this.vanishOja(pFd);
                    pFd.setState(0);
                    pFd.setKind(6);
                    pFd.pTask = pFd.pDefaultTask;
                    this.decPuyoMove();
                }
            }
        }
    }
    
    /**
     * Removes the reach highlight: zeroes the four landing rows and resets state-2 cells in the
     * play area to 0.
     */
    public void clearReach() {
        for (int i = 0; i < 4; ++i) {
            this.pOwner.pKumiPuyoManager.piSetPosY[i] = 0;
        }
        for (int iY = 3; iY <= 14; ++iY) {
            for (int iX = 1; iX < 7; ++iX) {
                final int iPos = SDefPuyoData.FPOS(iX, iY);
                if (this.pField[iPos].getState() == 2) {
                    this.pField[iPos].setState(0);
                }
            }
        }
    }
    
    /**
     * Previews where the current piece will land and marks every group that would then reach the
     * vanish count with state 2. Pieces are placed in the land-table order for the current
     * direction, so a piece placed earlier in a column raises getFallPos for the next one. Each
     * piece is written into the field only temporarily and removed at the end.
     */
    public void chkReach() {
        final int[] piPos = new int[4];
        final PuyoData[] ppPuyo = this.pOwner.pKumiPuyoManager.ppKumiPuyo[0].ppPuyoData;
        if (SVar.pGameWork.getIRule() == 8) {
            return;
        }
        for (int i = 0; i < 12; ++i) {
            final int iY = i + 3;
            final int iPos = SDefPuyoData.FPOS(1, iY);
            this.pField[iPos].setState(0);
            this.pField[iPos + 1].setState(0);
            this.pField[iPos + 2].setState(0);
            this.pField[iPos + 3].setState(0);
            this.pField[iPos + 4].setState(0);
            this.pField[iPos + 5].setState(0);
        }
        final int iCount = KumiPuyo.sGetKumiPuyoCount(this.pOwner.pKumiPuyoManager.ppKumiPuyo[0].iType);
        int loop2 = 0;
        for (int loop3 = 0; loop3 < 4; ++loop3) {
            final int iCheckKumiId = KumiPuyoManager.piPUYO_LAND_TABLE[this.pOwner.pKumiPuyoManager.iMapDirection][loop3];
            if (iCheckKumiId < iCount) {
                final int iFallX = ppPuyo[iCheckKumiId].iMapX;
                final int iFallY = this.getFallPos(iFallX);
                if (iFallY >= 3) {
                    // Stores the landing row plus one, leaving 0 to mean the piece does not land
                    // at row 3 or below.
                    this.pOwner.pKumiPuyoManager.piSetPosY[iCheckKumiId] = iFallY + 1;
                    piPos[loop2] = SDefPuyoData.FPOS(iFallX, iFallY);
                    final FieldData pFd2 = this.pField[piPos[loop2]];
                    pFd2.setKind(ppPuyo[iCheckKumiId].iColor);
                    pFd2.iLink = 0;
                    pFd2.iX = PuyoFieldManager.sFieldX2PosXFp(iFallX);
                    pFd2.iY = PuyoFieldManager.sFieldY2PosYFp(iFallY);
                    pFd2.chkLink();
                }
                else {
                    this.pOwner.pKumiPuyoManager.piSetPosY[iCheckKumiId] = 0;
                    // Position 0 is a wall cell, so 0 marks a piece that was not placed.
                    piPos[loop2] = 0;
                }
                ++loop2;
            }
        }
        // The visited flags are shared by all placed pieces, so a group reached from two pieces is
        // walked once.
        this.initializeWorkAreaLinkChk();
        for (int loop3 = 0; loop3 < iCount; ++loop3) {
            if (piPos[loop3] != 0) {
                final FieldData pFd2 = this.pField[piPos[loop3]];
                this.ppLinkChkFd[0] = pFd2;
                this.piLinkChk[pFd2.iPos] = 1;
                int iChkMax = 1;
                int iChkCnt = 0;
                while (iChkCnt < iChkMax) {
                    iChkMax = this.chkVanishSub(this.ppLinkChkFd[iChkCnt], iChkMax);
                    ++iChkCnt;
                }
                if (iChkMax >= this.pOwner.pPuyoRule.iPuyoVanishCount) {
                    for (iChkCnt = 0; iChkCnt < iChkMax; ++iChkCnt) {
                        this.ppLinkChkFd[iChkCnt].setState(2);
                    }
                }
            }
        }
        // Removes the preview puyos; the states set above stay in place.
        for (int loop3 = 0; loop3 < iCount; ++loop3) {
            if (piPos[loop3] != 0) {
                final FieldData pFd2 = this.pField[piPos[loop3]];
                pFd2.clearLink();
                pFd2.setKind(0);
            }
        }
    }
    
    /**
     * True only when checkRuleFlg(262168) holds and rows 2 to 14 of columns 1 to 6 are all empty;
     * rows 0 and 1 are not checked.
     */
    public boolean chkZenkeshi() {
        boolean bResult = false;
        if (this.pOwner.checkRuleFlg(262168)) {
            for (int iY = 2; iY < 15; ++iY) {
                int iPos = SDefPuyoData.FPOS(1, iY);
                for (int iX = 1; iX < 7; ++iX) {
                    if (this.pField[iPos++].getKind() != 0) {
                        return bResult;
                    }
                }
            }
            bResult = true;
            return bResult;
        }
        return bResult;
    }
    
    /**
     * Drops are due when the buffer for the current mode (1 during fever, 0 otherwise) is
     * positive. Rule 8 also needs at least 6 waiting, and with rule flag 4 set, iSousaiFlg must be
     * 0.
     */
    public boolean isOjamaFall() {
        final int iWaitOja = this.pOwner.pPuyoOjama.piWaitOja[this.bNowFever ? 1 : 0];
        return iWaitOja > 0 && (SVar.pGameWork.getIRule() != 8 || iWaitOja >= 6) && (!this.pOwner.checkRuleFlg(4) || this.iSousaiFlg == 0);
    }
    
    /**
     * Drops up to iFallOjaMax oja, filling one row at a time across the columns in piXTable order.
     * The position in that order, iOjaFallPos, is kept in pPuyoOjama and carries over between
     * calls, so consecutive drops continue the same column rotation.
     */
    public void ojamaFall(int iFalls) {
        final int iRule = SVar.pGameWork.getIRule();
        final boolean bIsClassic = this.pOwner.checkRuleFlgIsClassic();
        final int[] piAYTable = { 72, 76, 64, 84, 68, 80 };
        int[] piXTable = { 0, 3, 2, 5, 1, 4 };
        boolean bIsBomb = false;
        boolean bUseKindTable = false;
        final int[] piKindTable = new int[30];
        final int[] piFieldEmp = new int[6];
        final int[] piFieldCnt = new int[6];
        int iPosY = 0;
        if (iFalls > this.pOwner.pPuyoOjama.iFallOjaMax) {
            iFalls = this.pOwner.pPuyoOjama.iFallOjaMax;
        }
        int iFallKind;
        if (SVar.pRuleEdit.pCommon.iOjaType == 0) {
            iFallKind = 6;
        }
        else {
            iFallKind = 8;
        }
        // Rule 4 drops bombs: the count is rounded down to whole rows of six, and each bomb uses
        // up six. So 14 waiting becomes 12, which gives two bombs.
        if (iRule == 4) {
            iFalls = iFalls / 6 * 6;
            piXTable = SVar.pClPuyoMain.piWorkBomb;
            bIsBomb = true;
        }
        else if (iRule == 8) {
            iFalls = iFalls / 6 * 6;
        }
        else if (iRule == 9) {
            bUseKindTable = true;
            final int iColorMax = this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
            final int iBaseColor = SPuyoRandom.get(this.pOwner, iColorMax);
            final int[] piAtkTbl = this.pOwner.pFreezeRuleData.getAttackTable();
            for (int i = 0; i < 5; ++i) {
                for (int j = 0; j < 6; ++j) {
                    piKindTable[i * 6 + j] = (piAtkTbl[(4 - i) * 6 + j] + iBaseColor) % iColorMax + 9;
                }
            }
        }
        // Without rule flag 32, or in rule 11, the column order is reshuffled. Each step draws one
        // of the remaining columns and closes the gap behind it, so every column appears exactly
        // once.
        if (!this.pOwner.checkRuleFlg(32) || iRule == 11) {
            int iMax;
            if (iRule == 11) {
                iMax = 3;
            }
            else {
                iMax = 6;
            }
            for (int i = 0; i < iMax; ++i) {
                piFieldEmp[i] = i;
            }
            // shuffle the column order
            int iPow = iMax;
            int iX = 0;
            while (iX < iMax) {
                final int iPow2 = iPow - 1;
                final int iFieldPos = SPuyoRandom.get(this.pOwner, iPow);
                piXTable[iX] = piFieldEmp[iFieldPos];
                for (int i = iFieldPos; i < iPow2; ++i) {
                    piFieldEmp[i] = piFieldEmp[i + 1];
                }
                ++iX;
                iPow = iPow2;
            }
        }
        // Rule 8 stacks upward from just above the water line; the other rules start at each
        // column's current fall row.
        if (iRule == 8) {
            for (int i = 0; i < 6; ++i) {
                piFieldEmp[i] = this.pOwner.pWaterRuleData.iHeight - 1;
                piFieldCnt[i] = 0;
            }
        }
        else {
            for (int iX = 1; iX <= 6; ++iX) {
                piFieldEmp[iX - 1] = this.getFallPos(iX);
                piFieldCnt[iX - 1] = 0;
            }
        }
        int iBufId;
        if (this.bNowFever) {
            iBufId = 1;
        }
        else {
            iBufId = 0;
        }
        // Drops are taken from the waiting buffer, and any excess is subtracted from the fire
        // buffer instead. With 4 waiting and 6 dropped, 0 are left waiting and the fire buffer
        // drops by 2.
        this.pOwner.pPuyoOjama.piWaitOja[iBufId] -= iFalls;
        if (this.pOwner.pPuyoOjama.piWaitOja[iBufId] < 0) {
            this.pOwner.pPuyoOjama.piFireOja[iBufId] += this.pOwner.pPuyoOjama.piWaitOja[iBufId];
            this.pOwner.pPuyoOjama.piWaitOja[iBufId] = 0;
        }
        int iFallMax = 6;
        int iPow;
        // The power given to the first oja in each column scales with the drop count and is capped
        // at 256. Rule 11 uses half the count and is always heavy: 12 drops give 6 × 5 = 30, then
        // 30 × 256 / 30 = 256. The other non-classic rules use whole rows: 18 drops give 15 × 256
        // / 30 = 128. In classic rules, 6 drops give 6 × 256 × 5 / 2 / 30 = 128.
        if (iRule == 11) {
            iFallMax = 3;
            iPow = (iFalls >> 1) * 5;
            iPow = (iPow << 8) / 30;
            if (iPow > 256) {
                iPow = 256;
            }
            iPow |= 0x1000;
        }
        else {
            if (bIsClassic) {
                iPow = ((iFalls << 8) * 5 >> 1) / 30;
            }
            else {
                iPow = iFalls / 6 * 5;
                iPow = (iPow << 8) / 30;
            }
            if (iPow > 256) {
                iPow = 256;
            }
            if (iFalls >= 6) {
                iPow |= 0x1000;
            }
        }
        if (iRule == 6) {
            this.initializeTopBottomPosSearchLight();
        }
        int iAddY = 0;
        // Each pass of the outer loop fills one row and lowers iPosY, which lowers the start value
        // by 32; fallOja turns that into one full row (32 << 12 = 131072) higher, with a wait one
        // larger. A column already filled above row 2 still uses up a drop, except in rule 8, so
        // surplus drops are lost rather than moved to another column.
        while (iFalls > 0) {
            for (int i1 = 0; i1 < iFallMax && iFalls > 0; ++i1) {
                final int iXPos = piXTable[this.pOwner.pPuyoOjama.iOjaFallPos];
                final int iYPos = piFieldEmp[iXPos];
                if (iYPos >= 2 || iRule == 8) {
                    --piFieldEmp[iXPos];
                    ++this.iPuyoCount;
                    int iKind = iFallKind;
                    if (bUseKindTable) {
                        iKind = piKindTable[piFieldCnt[iXPos] * 6 + iXPos];
                    }
                    if (bIsBomb) {
                        iKind = 14;
                    }
                    // Classic rules stagger the start height per column using piAYTable.
                    if (bIsClassic) {
                        iAddY = piAYTable[iXPos];
                    }
                    // Only the first oja landing in each column in this call gets iPow + 1, which
                    // fallOja stores back as iPow and uses to pick task 3. Later ones pass 0,
                    // store -1 and use task 2.
                    if (piFieldCnt[iXPos] == 0) {
                        this.fallOja(iXPos + 1, iYPos, (iPosY << 5) - iAddY, -iPosY, iKind, iPow + 1);
                        if (iRule == 6) {
                            this.piBottomPosForSearchLight[iXPos] = iYPos;
                            this.piTopPosForSearchLight[iXPos] = 3;
                        }
                    }
                    else {
                        this.fallOja(iXPos + 1, iYPos, (iPosY << 5) - iAddY, -iPosY, iKind, 0);
                    }
                    ++piFieldCnt[iXPos];
                }
                ++this.pOwner.pPuyoOjama.iOjaFallPos;
                if (this.pOwner.pPuyoOjama.iOjaFallPos >= iFallMax) {
                    this.pOwner.pPuyoOjama.iOjaFallPos = 0;
                }
                // In bomb mode each drop uses six; the count is a multiple of six here, so no
                // remainder is left.
                if (bIsBomb) {
                    if (iFalls >= 6) {
                        iFalls -= 6;
                    }
                }
                else {
                    --iFalls;
                }
            }
            --iPosY;
        }
        if (iRule == 6) {
            this.updateFieldForSearchLight();
        }
        this.pOwner.pPuyoOjama.ojaMarkUpdate();
        SVar.pGRGame3dPuyo.ojaMarkUpdate(this.pOwner.iId);
    }
    
    /**
     * Appends to the queue every neighbour (down, up, right, left) that is unvisited and has the
     * same raw kind, marking it visited. The up neighbour is followed only when checkIsLinkValid
     * allows it. Returns the new queue length.
     */
    private int chkVanishSub(final AFieldDataCore pFd, int iChkMax) {
        for (int i = 0; i < 4; ++i) {
            final AFieldDataCore pFd2 = pFd.pLinkedList[i];
            if (i != 1 || pFd2.checkIsLinkValid()) {
                if (this.piLinkChk[pFd2.iPos] == 0) {
                    if (pFd.getKind() == pFd2.getKind()) {
                        this.piLinkChk[pFd2.iPos] = 1;
                        this.ppLinkChkFd[iChkMax++] = (FieldData)pFd2;
                    }
                }
            }
        }
        return iChkMax;
    }
    
    private void initializeWorkAreaLinkChk() {
        for (int i = 0; i < this.piLinkChk.length; ++i) {
            this.piLinkChk[i] = 0;
        }
    }
    
    private void initializeWorkAreaHintData() {
        for (int i = 0; i < this.piHintData.length; ++i) {
            this.piHintData[i] = 0;
        }
    }
    
    /**
     * Returns the lowest empty row of a column by climbing from row 14 while cells are filled. A
     * column with rows 12 to 14 filled returns 11, and one filled all the way up through row 1
     * returns 0.
     */
    public int getFallPos(final int iFieldX) {
        int iFallPosY = 14;
        int iPos = SDefPuyoData.FPOS(iFieldX, iFallPosY);
        for (int loop1 = 14; loop1 >= 1 && this.pField[iPos].getKind() != 0; --loop1) {
            iPos -= 8;
            --iFallPosY;
        }
        return iFallPosY;
    }
    
    /**
     * Spreads a sideways wave from one cell through the contiguous stack in its column: first
     * downward from the cell itself to row 14, then upward from the cell above to row 3. Each cell
     * keeps the larger of its current power and the arriving power, and the power decays by the
     * factor 2457 per row until it falls below 8. Empty cells and cells with a masked kind of 14
     * or more stop the spread.
     */
    public void addPowX(final int iPosX, final int iPosY, final int iPower) {
        final FieldData pFd = this.pField[SDefPuyoData.FPOS(iPosX, iPosY)];
        if (pFd.getKind() != 0 && pFd.getMaskedKind() < 14) {
            int iAddPow = iPower;
            FieldData pFd2 = pFd;
            int iY = iPosY;
            while (iY < 15) {
                if (pFd2.getKind() == 0) {
                    break;
                }
                if (pFd2.getMaskedKind() >= 14) {
                    break;
                }
                if (pFd2.iWavePowX < iAddPow) {
                    pFd2.iWavePowX = iAddPow;
                }
                iAddPow = Fixed.mul(2457, iAddPow);
                if (iAddPow < 8) {
                    break;
                }
                pFd2 = (FieldData)pFd2.pLinkedList[0];
                ++iY;
            }
            iAddPow = iPower;
            pFd2 = (FieldData)pFd.pLinkedList[1];
            iY = iPosY - 1;
            while (iY > 2) {
                if (pFd2.getKind() == 0) {
                    break;
                }
                if (pFd2.getMaskedKind() >= 14) {
                    break;
                }
                if (pFd2.iWavePowX < iAddPow) {
                    pFd2.iWavePowX = iAddPow;
                }
                iAddPow = Fixed.mul(2457, iAddPow);
                if (iAddPow < 8) {
                    break;
                }
                pFd2 = (FieldData)pFd2.pLinkedList[1];
                --iY;
            }
        }
    }
    
    /**
     * Places a falling oja in its landing cell, adding the 0x80 bit to the kind while it falls.
     * The start Y is (iY2 - 16) << 12, so an iY2 of -32 starts at -196608.
     */
    public void fallOja(final int iX, final int iY, final int iY2, final int iWait, final int iKind, final int iPow) {
        final int iRule = SVar.pGameWork.getIRule();
        final boolean bIsClassic = this.pOwner.checkRuleFlgIsClassic();
        final int iPos = SDefPuyoData.FPOS(iX, iY);
        final FieldData pFd = this.pField[iPos];
        pFd.setKind(iKind | 0x80);
        pFd.iLink = 0;
        pFd.setState(3);
        pFd.iX = PuyoFieldManager.sFieldX2PosXFp(iX);
        pFd.iY = iY2 - 16 << 12;
        pFd.initDispData();
        // Rule 8: the stop height in piWork[3] starts one row above the water position. When more
        // oja come down the column than there are empty cells under the water line, it moves up
        // one further row for each extra beyond the first, plus one unit. With the water line at
        // row 8, iY 5 (so iNo 3) and one free cell, the value decreases by a further 131073.
        if (iRule == 8) {
            final int iWATER_HEIGHT = this.pOwner.pWaterRuleData.iHeight;
            final int iNo = iWATER_HEIGHT - 1 - iY + 1;
            FieldData pFd2 = this.pField[SDefPuyoData.FPOS(iX, iWATER_HEIGHT)];
            int iSpace = 0;
            for (int i = iWATER_HEIGHT; i < 15; ++i) {
                if (pFd2.getKind() == 0) {
                    ++iSpace;
                }
                pFd2 = (FieldData)pFd2.pLinkedList[0];
            }
            pFd.piWork[3] = this.pOwner.pWaterRuleData.iWaterPosY - 131072;
            if (iNo > iSpace) {
                pFd.piWork[3] -= (iNo - iSpace - 1 << 17) + 1;
            }
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(18));
        }
        else {
            // A power of 0, given to every oja after a column's first, uses task 2; the first oja
            // uses task 3.
            if (iPow == 0) {
                pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(2));
            }
            else {
                pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(3));
            }
            pFd.piWork[3] = 4096;
        }
        pFd.piWork[0] = pFd.iY;
        pFd.piWork[1] = 31456;
        // Classic rules ignore the stagger wait.
        pFd.piWork[2] = (bIsClassic ? 0 : iWait);
        pFd.iPow = iPow - 1;
        pFd.setDefFunc(iRule);
        this.addPuyoMove();
    }
    
    /**
     * Places a falling coloured puyo with the 0x80 bit set, and sets piWork[1] to 131072 outside
     * rule 11. A fall that is not fast and starts above its landing row instead starts half a row
     * (65536) lower with piWork[1] set to 1966. Rule 11 uses 31456.
     */
    public void fallPuyo(final int iX, final int iY, final int iY2, final int iWait, final int iKind, final boolean bIsFast) {
        final int iPos = SDefPuyoData.FPOS(iX, iY);
        final FieldData pFd = this.pField[iPos];
        final int iRule = SVar.pGameWork.getIRule();
        final boolean bIsClassic = this.pOwner.checkRuleFlgIsClassic();
        pFd.setKind(iKind | 0x80);
        pFd.iLink = 0;
        pFd.setState(3);
        pFd.iX = PuyoFieldManager.sFieldX2PosXFp(iX);
        pFd.iY = PuyoFieldManager.sConvDesizePos(PuyoFieldManager.sFieldY2PosYFp(iY2), bIsClassic);
        pFd.initDispData();
        pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(4));
        pFd.piWork[0] = pFd.iY;
        if (iRule != 11) {
            pFd.piWork[1] = 131072;
            if (!bIsFast && pFd.iY < PuyoFieldManager.sFieldY2PosYFp(iY)) {
                pFd.iY += 65536;
                pFd.piWork[0] = pFd.iY;
                pFd.piWork[1] = 1966;
            }
        }
        else {
            pFd.piWork[1] = 31456;
        }
        pFd.piWork[2] = iWait;
        pFd.piWork[3] = 3495;
        pFd.setDefFunc(iRule);
        this.addPuyoMove();
    }
    
    /**
     * Moves a resting cell's puyo into its landing cell with the falling bit set, keeping its
     * current screen position, piWork[3] and freeze count, then clears the source cell. A big-oja
     * quadrant first splits its block, so the three cells left behind stand alone as kind 6.
     */
    private void fallPuyo2(final FieldData pFd, final FieldData pFd2, final int iWait) {
        if (pFd.getMaskedKind() >= 15) {
            this.clearLinkOja(pFd);
        }
        pFd2.setKind(pFd.getKind() | 0x80);
        pFd2.iLink = 0;
        pFd2.setState(3);
        pFd2.iX = pFd.iX;
        pFd2.iY = pFd.iY;
        pFd2.setPuyoTask(SVar.pPuyoTaskManager.getTask(1));
        pFd2.piWork[0] = pFd.iY;
        pFd2.piWork[1] = 131072;
        pFd2.piWork[2] = iWait;
        pFd2.piWork[3] = pFd.piWork[3];
        pFd2.iFreezeCount = pFd.iFreezeCount;
        pFd2.initDispData();
        pFd2.setDefFunc(SVar.pGameWork.getIRule());
        FieldData.sClearData(this.pOwner.iId, pFd, this.pOwner.checkRuleFlgIsClassic());
    }
    
    /**
     * Performs the same split as the vanishOjaBig methods, without the vanish: all four cells of
     * the block become kind 6.
     */
    private void clearLinkOja(final FieldData pFd) {
        switch (pFd.getKind()) {
            case 15: {
                final FieldData pFdRight = (FieldData)pFd.pLinkedList[2];
                this.changeBigOja2SingleOja(pFdRight);
                final FieldData pFdDown = (FieldData)pFd.pLinkedList[0];
                this.changeBigOja2SingleOja(pFdDown);
                final FieldData pFdDownRight = (FieldData)pFdDown.pLinkedList[2];
                this.changeBigOja2SingleOja(pFdDownRight);
                this.changeBigOja2SingleOja(pFd);
                break;
            }
            case 16: {
                final FieldData pFdLeft = (FieldData)pFd.pLinkedList[3];
                this.changeBigOja2SingleOja(pFdLeft);
                final FieldData pFdDown = (FieldData)pFd.pLinkedList[0];
                this.changeBigOja2SingleOja(pFdDown);
                final FieldData pFdDownLeft = (FieldData)pFdDown.pLinkedList[3];
                this.changeBigOja2SingleOja(pFdDownLeft);
                this.changeBigOja2SingleOja(pFd);
                break;
            }
            case 17: {
                final FieldData pFdRight = (FieldData)pFd.pLinkedList[2];
                this.changeBigOja2SingleOja(pFdRight);
                final FieldData pFdUp = (FieldData)pFd.pLinkedList[1];
                this.changeBigOja2SingleOja(pFdUp);
                final FieldData pFdUpRight = (FieldData)pFdUp.pLinkedList[2];
                this.changeBigOja2SingleOja(pFdUpRight);
                this.changeBigOja2SingleOja(pFd);
                break;
            }
            case 18: {
                final FieldData pFdLeft = (FieldData)pFd.pLinkedList[3];
                this.changeBigOja2SingleOja(pFdLeft);
                final FieldData pFdUp = (FieldData)pFd.pLinkedList[1];
                this.changeBigOja2SingleOja(pFdUp);
                final FieldData pFdUpLeft = (FieldData)pFdUp.pLinkedList[3];
                this.changeBigOja2SingleOja(pFdUpLeft);
                this.changeBigOja2SingleOja(pFd);
                break;
            }
        }
    }
    
    /**
     * With iAnime nonzero, the puyo appears directly at its target and runs landing task 6 with
     * iAnime in piWork[0]. With iAnime zero, it falls from iY2 with task 4. Unlike fallPuyo, the
     * kind gets no 0x80 bit here.
     */
    public void fallPuyo3(final int iX, final int iY, final int iY2, final int iWait, final int iKind, final int iAnime) {
        final int iPos = SDefPuyoData.FPOS(iX, iY);
        final FieldData pFd = this.pField[iPos];
        pFd.setKind(iKind);
        pFd.iLink = 0;
        if (iAnime != 0) {
            pFd.iX = PuyoFieldManager.sFieldX2PosXFp(iX);
            pFd.iY = PuyoFieldManager.sFieldY2PosYFp(iY);
            pFd.setState(1);
            pFd.setCheckFlg();
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(6));
            pFd.piWork[0] = iAnime;
            pFd.setLandPuyo();
            this.addPuyoMove();
        }
        else {
            pFd.setState(3);
            pFd.setCheckFlg();
            pFd.iX = PuyoFieldManager.sFieldX2PosXFp(iX);
            pFd.iY = PuyoFieldManager.sConvDesizePos(PuyoFieldManager.sFieldY2PosYFp(iY2), this.pOwner.checkRuleFlgIsClassic());
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(4));
            pFd.piWork[0] = pFd.iY;
            pFd.piWork[1] = 4096;
            pFd.piWork[2] = iWait;
            pFd.piWork[3] = 3276;
            this.addPuyoMove();
        }
        pFd.initDispData();
        pFd.setDefFunc(SVar.pGameWork.getIRule());
    }
    
    /**
     * Moves an underwater puyo up into its new cell through setData, then empties the source cell.
     */
    public void fallPuyoWater(final FieldData pFd, final FieldData pFd2) {
        if (pFd.getMaskedKind() >= 15) {
            this.clearLinkOja(pFd);
        }
        pFd2.setData(pFd.getKind(), true, 3, pFd.iX, pFd.iY, 19, 0, 0, 0, 0, 8);
        pFd.clearData();
    }
    
    /**
     * Switches a resting underwater puyo to water task 19 in state 1 and counts it as moving.
     */
    private void setWaterPuyo(final FieldData pFd) {
        pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(19));
        pFd.setState(1);
        pFd.piWork[0] = 0;
        pFd.piWork[1] = 16384;
        pFd.piWork[2] = 0;
        this.addPuyoMove();
    }
    
    /**
     * Brings a new puyo into the water from the surface. If row 14 is filled there is no room
     * below, so the puyo stacks on the first empty row found from the water line upward. Otherwise
     * rows 2 to 14 each take the content of the row above, from the bottom up. Row 14 was empty,
     * so nothing is lost there, and the new puyo is set at the water line with the same
     * three-point splash as fallWaterFieldPuyo.
     */
    public void fallWaterPuyo(final int iX, final int iY, final int iWait, final int iKind) {
        if (this.pField[SDefPuyoData.FPOS(iX, 14)].getKind() != 0) {
            int iPosY;
            for (iPosY = this.pOwner.pWaterRuleData.iHeight; iPosY > 0 && this.pField[SDefPuyoData.FPOS(iX, iPosY)].getKind() != 0; --iPosY) {}
            FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, iPosY)];
            pFd.setKind(iKind);
            pFd.setLink(0);
            pFd.setState(0);
            pFd.iX = PuyoFieldManager.sFieldX2PosXFp(iX);
            pFd.iY = PuyoFieldManager.sFieldY2PosYFp(iY);
            pFd.initDispData();
            if (pFd.checkIsLinkValid()) {
                pFd.chkLink();
            }
            this.addPuyoMove();
            pFd.setPuyoTask(SVar.pPuyoTaskManager.getTask(21));
            pFd.setDefFunc(8);
        }
        else {
            // Links along the column are cleared first, because every cell moves away from its
            // neighbours.
            for (int iLoop1 = 14; iLoop1 > 1; --iLoop1) {
                final FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, iLoop1)];
                if (pFd.getKind() != 0) {
                    if (pFd.getKind() != 7) {
                        if (pFd.getMaskedKind() >= 15) {
                            this.clearLinkOja(pFd);
                        }
                        else if (pFd.getLink() != 0) {
                            pFd.clearLink();
                        }
                    }
                }
            }
            for (int iLoop1 = 14; iLoop1 > 1; --iLoop1) {
                final FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, iLoop1)];
                final FieldData pFd2 = (FieldData)pFd.pLinkedList[1];
                FieldData.sCopy(pFd2, pFd);
                if (pFd.getKind() != 0 && pFd.getKind() != 7) {
                    if (pFd.getState() == 0) {
                        this.setWaterPuyo(pFd);
                    }
                }
            }
            FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, this.pOwner.pWaterRuleData.iHeight)];
            final int iXfp = PuyoFieldManager.sFieldX2PosXFp(iX);
            final int iYfp = PuyoFieldManager.sFieldY2PosYFp(iY);
            pFd.setData(iKind, true, 3, iXfp, iYfp, 17, iYfp, 57344, iWait, 0, 8);
            final int iWaterPointIdBase = SDefPuyoData.FPOStoX(pFd.iPos) * 4;
            this.pWaterPoint[iWaterPointIdBase + 1].iVelZ += 24576;
            this.pWaterPoint[iWaterPointIdBase + 2].iVelZ += 98304;
            this.pWaterPoint[iWaterPointIdBase + 3].iVelZ += 24576;
            this.addPuyoMove();
        }
    }
    
    /**
     * Moves an oja that has reached the surface into the water, unless row 14 of its column is
     * filled. It empties its own cell, shifts rows 1 to 14 down one, clears row 0, and sets the
     * oja at the water line starting from its current Y, with the usual splash. No move is counted
     * for the entering oja itself.
     */
    public void fallWaterOjamaPuyo(final FieldData pOfd) {
        final int iX = SDefPuyoData.FPOStoX(pOfd.iPos);
        final int iPosY = pOfd.iY;
        final int iKind = pOfd.getMaskedKind();
        FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, 14)];
        if (pFd.getKind() != 0) {
            return;
        }
        pOfd.clearData();
        for (int iLoop1 = 14; iLoop1 > 0; --iLoop1) {
            final int iPos = SDefPuyoData.FPOS(iX, iLoop1);
            pFd = this.pField[iPos];
            if (pFd.getKind() != 0) {
                if (pFd.getKind() != 7) {
                    if (pFd.getMaskedKind() >= 15) {
                        this.clearLinkOja(pFd);
                    }
                    else if (pFd.getLink() != 0) {
                        pFd.clearLink();
                    }
                }
            }
        }
        for (int iLoop1 = 14; iLoop1 > 0; --iLoop1) {
            final int iPos = SDefPuyoData.FPOS(iX, iLoop1);
            pFd = this.pField[iPos];
            final FieldData pFd2 = (FieldData)pFd.pLinkedList[1];
            FieldData.sCopy(pFd2, pFd);
            if (pFd.getKind() != 0 && pFd.getKind() != 7) {
                if (pFd.getState() == 0) {
                    this.setWaterPuyo(pFd);
                }
            }
        }
        this.pField[SDefPuyoData.FPOS(iX, 0)].clearData();
        final int iPos = SDefPuyoData.FPOS(iX, this.pOwner.pWaterRuleData.iHeight);
        pFd = this.pField[iPos];
        pFd.setData(iKind, true, 3, PuyoFieldManager.sFieldX2PosXFp(iX), iPosY, 17, iPosY, 57344, 0, 0, 8);
        final int iWaterPointIdBase = SDefPuyoData.FPOStoX(pFd.iPos) * 4;
        this.pWaterPoint[iWaterPointIdBase + 1].iVelZ += 24576;
        this.pWaterPoint[iWaterPointIdBase + 2].iVelZ += 98304;
        this.pWaterPoint[iWaterPointIdBase + 3].iVelZ += 24576;
    }
    
    public void clearMovePuyoCount() {
        this.iMovePuyoCount = 0;
    }
    
    public int getMovePuyoCount() {
        return this.iMovePuyoCount;
    }
    
    /**
     * True once the move count is zero or below, clamping a negative count back to 0.
     */
    public boolean waitPuyoMove() {
        boolean bResult = false;
        if (this.iMovePuyoCount <= 0) {
            this.iMovePuyoCount = 0;
            bResult = true;
        }
        return bResult;
    }
    
    public int addPuyoMove() {
        return ++this.iMovePuyoCount;
    }
    
    /**
     * Stops at zero.
     */
    public int decPuyoMove() {
        if (this.iMovePuyoCount > 0) {
            --this.iMovePuyoCount;
        }
        return this.iMovePuyoCount;
    }
    
    public boolean checkPD_STFieldState(final int iPD_ST) {
        return (this.iFieldState & iPD_ST) != 0x0;
    }
    
    public void addPD_STFieldState(final int iPD_ST) {
        this.iFieldState |= iPD_ST;
    }
    
    public void subPD_STFieldState(final int iPD_ST) {
        this.iFieldState &= ~iPD_ST;
    }
    
    public boolean checkFD_DRAW_STDispState(final int iFD_DRAW_ST) {
        return (this.iDispState & iFD_DRAW_ST) != 0x0;
    }
    
    public void addFD_DRAW_STDispState(final int iFD_DRAW_ST) {
        this.iDispState |= iFD_DRAW_ST;
    }
    
    public void subFD_DRAW_STDispState(final int iFD_DRAW_ST) {
        this.iDispState &= ~iFD_DRAW_ST;
    }
    
    public void xorFD_DRAW_STDispState(final int iFD_DRAW_ST) {
        this.iDispState ^= iFD_DRAW_ST;
    }
    
    /**
     * Runs each cell's task column by column from 1 to 6, and within a column from row 14 up to
     * row 1. Empty cells, walls, row 0 and cells without a task are skipped.
     */
    public void execAllPuyoTask() {
        for (int iX = 1; iX < 7; ++iX) {
            for (int iY = 14; iY > 0; --iY) {
                final int iPos = SDefPuyoData.FPOS(iX, iY);
                final FieldData pFd = this.pField[iPos];
                if (pFd.getKind() != 0) {
                    if (pFd.getKind() != 7) {
                        if (pFd.pTask != null) {
                            pFd.pTask.execute(this.pOwner, pFd);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Lays out each column's resting stack from the bottom up. It starts from 12 rows (1572864 =
     * 12 << 17) plus the column's shake offset and stops at the first empty cell or the first cell
     * in state 3 or higher. Each cell's Y is the running top, and piFieldY ends one full row above
     * the last placed cell.
     */
    public void calcFieldHeight() {
        for (int iX = 1; iX < 8; ++iX) {
            int iPosY = 1572864 + this.piShakeAdj[iX];
            this.piFieldY[iX] = 1441792 + this.piShakeAdj[iX];
            for (int iY = 0; iY <= 14; ++iY) {
                final int iPos = SDefPuyoData.FPOS(iX, 14 - iY);
                final FieldData pFd = this.pField[iPos];
                if (pFd.getKind() == 0) {
                    break;
                }
                if (pFd.getKind() == 7) {
                    iPosY -= 131072;
                    pFd.iY = iPosY;
                    this.piFieldY[iX] = iPosY - 131072;
                }
                else {
                    if (pFd.getState() >= 3) {
                        break;
                    }
                    // The wave scale eases 20% of the way toward 4096 each frame and snaps once it
                    // is within 81: 3000 becomes 3000 + 1096 × 20 / 100 = 3219.
                    pFd.dampingWaveX(false);
                    final int iDist = 4096 - pFd.iWaveScaleY;
                    if (iDist > -81 && iDist < 81) {
                        pFd.iWaveScaleY = 4096;
                    }
                    else {
                        pFd.iWaveScaleY += iDist * 20 / 100;
                    }
                    pFd.iScaleY = Fixed.mul(pFd.iLocalScaleY, pFd.iWaveScaleY);
                    // The height scale is at least 81. The width is 8192 minus the height scale,
                    // so the two sum to 8192, and then the squash from calcWeightY is applied to
                    // the height only.
                    if (pFd.iScaleY < 81) {
                        pFd.iScaleY = 81;
                    }
                    pFd.iScaleX = 8192 - pFd.iScaleY;
                    pFd.iScaleY = Fixed.mul(pFd.iScaleY, pFd.iTubureScaleY);
                    final int iMaskedKind = pFd.getMaskedKind();
                    // Kinds 7 and above, except the top quadrants 15 and 16, are drawn unscaled
                    // and take a full row (114048 when exe mode flag 1 is set). Other kinds take
                    // their scaled height shifted left by 5, so a scale of 4096 takes 131072 and a
                    // scale of 3637 takes 116384.
                    if (iMaskedKind >= 7 && iMaskedKind != 15 && iMaskedKind != 16) {
                        pFd.iScaleX = 4096;
                        pFd.iScaleY = 4096;
                        if (SVar.pClPuyoMain.checkExeModeFlg(1)) {
                            iPosY -= 114048;
                        }
                        else {
                            iPosY -= 131072;
                        }
                    }
                    else {
                        iPosY -= pFd.iScaleY << 5;
                    }
                    pFd.iY = iPosY;
                    this.piFieldY[iX] = iPosY - 131072;
                }
            }
        }
        // The squash values are computed after the layout, so they take effect on the next call.
        if (SVar.pClPuyoMain.checkExeModeFlg(1)) {
            this.calcWeightY();
        }
    }
    
    /**
     * Classic layout: every resting cell takes one full size step (114048 with exe mode flag 1),
     * with no wave easing or squash. Walls stop the column just as empty or falling cells do.
     */
    public void calcFieldHeightClassic() {
        int iPuyoSize = 131072;
        if (SVar.pClPuyoMain.checkExeModeFlg(1)) {
            iPuyoSize = 114048;
        }
        for (int iX = 1; iX < 8; ++iX) {
            FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, 14)];
            int iPosY = 1572864 + this.piShakeAdj[iX];
            this.piFieldY[iX] = iPosY - iPuyoSize;
            int iY = 0;
            while (iY < 15) {
                if (pFd.getKind() == 0) {
                    break;
                }
                if (pFd.getKind() == 7) {
                    break;
                }
                if (pFd.getState() >= 3) {
                    break;
                }
                pFd.iScaleY = Fixed.mul(pFd.iLocalScaleY, pFd.iWaveScaleY);
                pFd.iScaleX = 8192 - pFd.iScaleY;
                iPosY -= iPuyoSize;
                pFd.iY = iPosY;
                this.piFieldY[iX] = iPosY - iPuyoSize;
                pFd = (FieldData)pFd.pLinkedList[1];
                ++iY;
            }
        }
    }
    
    /**
     * Advances the water surface by two sub-steps per call. Each sub-step moves the points by
     * their velocity and adds a sine ripple for display. It clamps the display depth to (12 -
     * water height) rows, for example 4 << 17 = 524288 at height 8. It then pulls neighbouring
     * points together and recomputes the velocities.
     */
    public void exeWater() {
        for (int iLoop = 0; iLoop < 2; ++iLoop) {
            final int iMAX_DISPZ_FP = 12 - this.pOwner.pWaterRuleData.iHeight << 17;
            this.iWaterAng += 32;
            for (int i = 0; i < 32; ++i) {
                this.pWaterPoint[i].iPosZ += this.pWaterPoint[i].iVelZ;
                this.pWaterPoint[i].iDispZ = this.pWaterPoint[i].iPosZ + SinTable.sGetSinRad4096(this.iWaterAng + i * 128) * 8;
                if (this.pWaterPoint[i].iDispZ > iMAX_DISPZ_FP) {
                    this.pWaterPoint[i].iDispZ = iMAX_DISPZ_FP;
                }
            }
            // spring force between neighbouring points
            for (int i = 0; i < 31; ++i) {
                final WaterPoint p1 = this.pWaterPoint[i];
                final WaterPoint p2 = this.pWaterPoint[i + 1];
                final int iDz = p1.iPosZ - p2.iPosZ;
                final int iDist = Fixed.sqrt(Fixed.mul(iDz, iDz));
                int iPow;
                if (iDist != 0) {
                    iPow = iDist * 76 >> 8;
                    iPow = Fixed.div(iPow, iDist);
                }
                else {
                    iPow = 0;
                }
                // The two points move by equal and opposite amounts, so the pair's total position
                // is unchanged. Pairs are processed left to right, each seeing its left point
                // already moved by the previous pair.
                final int iFz = Fixed.mul(iDz, iPow);
                p1.iPosZ -= iFz;
                p2.iPosZ += iFz;
            }
            // damping; the two end points stay fixed
            for (int i = 0; i < 32; ++i) {
                if (i != 0 && i != 31) {
                    // The velocity is the movement since the last sub-step, multiplied by 245 and
                    // shifted right by 8.
                    this.pWaterPoint[i].iVelZ = (this.pWaterPoint[i].iPosZ - this.pWaterPoint[i].iOldPosZ) * 245 >> 8;
                    this.pWaterPoint[i].iOldPosZ = this.pWaterPoint[i].iPosZ;
                }
                else {
                    this.pWaterPoint[i].iVelZ = 0;
                    this.pWaterPoint[i].iPosZ = this.pWaterPoint[i].iOldPosZ;
                }
            }
        }
    }
    
    /**
     * Water layout. Below the surface, a column is laid out only when its water-line cell holds a
     * puyo. Cells are stacked downward one after another from the surface, or from that cell if it
     * has sunk to or past the surface. A falling cell (state 3) keeps its own Y and the stack
     * continues from it, and an empty cell still advances a full row.
     */
    public void calcFieldHeightWater() {
        this.exeWater();
        final int iWATER_HEIGHT = this.pOwner.pWaterRuleData.iHeight;
        final int iWATER_POS_Y = this.pOwner.pWaterRuleData.iWaterPosY;
        for (int iX = 1; iX < 8; ++iX) {
            this.piFieldY[iX] = iWATER_POS_Y;
            FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, iWATER_HEIGHT)];
            if (pFd.getKind() != 0 && pFd.getKind() != 7) {
                int iPosY = this.piFieldY[iX];
                if (pFd.iY + 131072 >= iWATER_POS_Y) {
                    iPosY = pFd.iY;
                }
                iPosY += 131072;
                int iY;
                for (iY = iWATER_HEIGHT + 1; iY <= 14; ++iY) {
                    pFd = this.pField[SDefPuyoData.FPOS(iX, iY)];
                    if (pFd.getKind() != 0 && pFd.getKind() != 7) {
                        if (pFd.getState() != 3) {
                            pFd.iY = iPosY;
                        }
                        else {
                            iPosY = pFd.iY;
                        }
                        pFd.dampingWaveX(true);
                        final int iDist = 4096 - pFd.iWaveScaleY;
                        if (iDist > -81 && iDist < 81) {
                            pFd.iWaveScaleY = 4096;
                        }
                        else {
                            pFd.iWaveScaleY += iDist * 20 / 100;
                        }
                        pFd.iScaleY = Fixed.mul(pFd.iLocalScaleY, pFd.iWaveScaleY);
                        if (pFd.iScaleY < 81) {
                            pFd.iScaleY = 81;
                        }
                        pFd.iScaleX = 8192 - pFd.iScaleY;
                        pFd.iScaleY = Fixed.mul(pFd.iScaleY, pFd.iTubureScaleY);
                        if (pFd.getMaskedKind() >= 7) {
                            pFd.iScaleX = 4096;
                            pFd.iScaleY = 4096;
                            iPosY += 131072;
                        }
                        else {
                            iPosY += pFd.iScaleY << 5;
                        }
                    }
                    else {
                        iPosY += 131072;
                    }
                }
                // Above the surface, the stack is built upward from the surface. After the first
                // empty or falling cell, nothing higher is repositioned, although the scan
                // continues.
                iPosY = iWATER_POS_Y;
                boolean bChk = true;
                for (iY = iWATER_HEIGHT - 1; iY > 0; --iY) {
                    pFd = this.pField[SDefPuyoData.FPOS(iX, iY)];
                    if (pFd.getKind() == 0) {
                        bChk = false;
                    }
                    else if (pFd.getState() >= 3) {
                        bChk = false;
                    }
                    else if (bChk) {
                        pFd.dampingWaveX(true);
                        final int iDist = 4096 - pFd.iWaveScaleY;
                        if (iDist > -81 && iDist < 81) {
                            pFd.iWaveScaleY = 4096;
                        }
                        else {
                            pFd.iWaveScaleY += iDist * 20 / 100;
                        }
                        pFd.iScaleY = Fixed.mul(pFd.iLocalScaleY, pFd.iWaveScaleY);
                        if (pFd.iScaleY < 81) {
                            pFd.iScaleY = 81;
                        }
                        pFd.iScaleX = 8192 - pFd.iScaleY;
                        pFd.iScaleY = Fixed.mul(pFd.iScaleY, pFd.iTubureScaleY);
                        if (pFd.getMaskedKind() >= 7) {
                            pFd.iScaleX = 4096;
                            pFd.iScaleY = 4096;
                            iPosY -= 131072;
                        }
                        else {
                            iPosY -= pFd.iScaleY << 5;
                        }
                        pFd.iY = iPosY;
                    }
                }
            }
        }
    }
    
    /**
     * For each resting cell from row 14 up to row 4, counts the resting puyos directly above it
     * (up to 3, no higher than row 3) and sets its squash from piTSUBURE_TABLE. Three or more on
     * top give 4096 - 612 = 3484. Walls, empty cells and falling cells end a column, and kinds 7
     * and above other than 15 and 16 are not squashed.
     */
    private void calcWeightY() {
        for (int iX = 1; iX < 7; ++iX) {
            for (int iY = 14; iY > 3; --iY) {
                final FieldData pFd = this.pField[SDefPuyoData.FPOS(iX, iY)];
                if (pFd.getKind() == 0) {
                    break;
                }
                if (pFd.getKind() == 7) {
                    break;
                }
                if (pFd.getState() == 3) {
                    break;
                }
                final int iMaskedKind = pFd.getMaskedKind();
                if (iMaskedKind < 7 || iMaskedKind == 15 || iMaskedKind == 16) {
                    // count the puyos resting on top (up to 3) to squash this one
                    FieldData pFd2 = (FieldData)pFd.pLinkedList[1];
                    int iCountTemp = 0;
                    int iYY = iY - 1;
                    while (iYY >= 3 && pFd2.getKind() != 0 && pFd2.getKind() != 7) {
                        if (pFd2.getState() == 3) {
                            break;
                        }
                        ++iCountTemp;
                        if (iCountTemp >= 3) {
                            break;
                        }
                        pFd2 = (FieldData)pFd2.pLinkedList[1];
                        --iYY;
                    }
                    pFd.iTubureScaleY = 4096 - PuyoFieldManager.piTSUBURE_TABLE[iCountTemp];
                    // A top-right quadrant and the top-left quadrant beside it both take the
                    // smaller of their two values, so both halves of the block squash alike.
                    if (iMaskedKind == 16) {
                        final FieldData pFd3 = (FieldData)pFd.pLinkedList[3];
                        if (pFd3.iTubureScaleY <= pFd.iTubureScaleY) {
                            pFd.iTubureScaleY = pFd3.iTubureScaleY;
                        }
                        else {
                            pFd3.iTubureScaleY = pFd.iTubureScaleY;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Fills iFallCount rows above the treasure, which is the first kind 14 in row 14 among columns
     * 1 to 6 (column index 0 if there is none). The bottom row skips the treasure's own cell and
     * puts kind 8 on both sides of it; the next row puts kind 8 above the treasure and above both
     * of its neighbours. Every other cell gets a random colour, and all cells fall in fast from
     * start rows 0, -1, -2 and so on, with waits 0, 1, 2 and so on.
     */
    public void treasureFieldInit() {
        int iTreasurePos = 0;
        int iPos = SDefPuyoData.FPOS(1, 14);
        for (int i = 0; i < 6; ++i) {
            final FieldData pFd = this.pField[iPos + i];
            if (pFd.getKind() == 14) {
                iTreasurePos = i;
                break;
            }
        }
        for (int iLoop1 = 0, iAddY = 0; iLoop1 < this.pOwner.pTreasureRuleData.iFallCount; ++iLoop1, --iAddY) {
            for (int iLoop2 = 0; iLoop2 < 6; ++iLoop2) {
                if (iLoop1 != 0 || iLoop2 != iTreasurePos) {
                    int iKind = 0;
                    if (iLoop1 == 0 && (iLoop2 == iTreasurePos - 1 || iLoop2 == iTreasurePos + 1)) {
                        iKind = 8;
                    }
                    else if (iLoop1 == 1 && iTreasurePos - 1 <= iLoop2 && iLoop2 <= iTreasurePos + 1) {
                        iKind = 8;
                    }
                    if (iKind == 0) {
                        // The random colour moves to the next colour, wrapping from past iColorMax
                        // back to 1, while it would line up with cells already placed. The lines
                        // checked are: left twice, left and left-below, left and below, below
                        // twice, below and below-left, and below and below-right. With iColorMax
                        // 4, colour 4 moves to 1.
                        iKind = SPuyoRandom.get(this.pOwner, this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax) + 1;
                        // shift to the next color while it would form a group of three with the neighbours
                        while (true) {
                            iPos = SDefPuyoData.FPOS(iLoop2 + 1, 14 - iLoop1);
                            final FieldData pFd = this.pField[iPos];
                            FieldData pFdCheck = (FieldData)pFd.pLinkedList[3];
                            if (pFdCheck.getMaskedKind() == iKind) {
                                pFdCheck = (FieldData)pFdCheck.pLinkedList[3];
                                if (pFdCheck.getMaskedKind() == iKind) {
                                    ++iKind;
                                    if (iKind > this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax) {
                                        iKind -= this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
                                    }
                                    continue;
                                }
                                pFdCheck = (FieldData)pFd.pLinkedList[3].pLinkedList[0];
                                if (pFdCheck.getMaskedKind() == iKind) {
                                    ++iKind;
                                    if (iKind > this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax) {
                                        iKind -= this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
                                    }
                                    continue;
                                }
                                pFdCheck = (FieldData)pFd.pLinkedList[0];
                                if (pFdCheck.getMaskedKind() == iKind) {
                                    ++iKind;
                                    if (iKind > this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax) {
                                        iKind -= this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
                                    }
                                    continue;
                                }
                            }
                            pFdCheck = (FieldData)pFd.pLinkedList[0];
                            if (pFdCheck.getMaskedKind() != iKind) {
                                break;
                            }
                            pFdCheck = (FieldData)pFdCheck.pLinkedList[0];
                            if (pFdCheck.getMaskedKind() == iKind) {
                                ++iKind;
                                if (iKind > this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax) {
                                    iKind -= this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
                                }
                                continue;
                            }
                            pFdCheck = (FieldData)pFd.pLinkedList[0].pLinkedList[3];
                            if (pFdCheck.getMaskedKind() == iKind) {
                                ++iKind;
                                if (iKind > this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax) {
                                    iKind -= this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
                                }
                                continue;
                            }
                            pFdCheck = (FieldData)pFd.pLinkedList[0].pLinkedList[2];
                            if (pFdCheck.getMaskedKind() != iKind) {
                                break;
                            }
                            ++iKind;
                            if (iKind > this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax) {
                                iKind -= this.pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
                            }
                        }
                    }
                    this.fallPuyo(iLoop2 + 1, 14 - iLoop1, iAddY, -iAddY, iKind, true);
                    ++this.iPuyoCount;
                }
            }
        }
    }
    
    /**
     * True when every point for columns 1 to 6 (indices 4 to 27) has both iPuyoZ and iVelZ within
     * ±65536; the first point outside that range ends the check with false.
     */
    public boolean isWaterShakeEnd() {
        boolean bResult = false;
        for (int i = 4; i < 28; ++i) {
            if (this.pWaterPoint[i].iPuyoZ < -65536 || 65536 < this.pWaterPoint[i].iPuyoZ) {
                return bResult;
            }
            if (this.pWaterPoint[i].iVelZ < -65536 || 65536 < this.pWaterPoint[i].iVelZ) {
                return bResult;
            }
        }
        bResult = true;
        return bResult;
    }
    
    /**
     * Turns a frozen kind from 9 to 13 back into colour 1 to 5 (kind - 8, so 11 becomes 3). It
     * drops the cell's tasks and, for cells in row 3 or below, recomputes the links.
     */
    public void meltFreezePuyo(final FieldData pFd) {
        pFd.setKind(pFd.getKind() - 9 + 1);
        pFd.setDefaultPuyoTask(null);
        pFd.setPuyoTask(null);
        pFd.piWork[3] = 0;
        if (pFd.iPos >= 24) {
            pFd.chkLink();
        }
        SVar.pGRGame3dPuyo.createMeltFreezeEff(this.pOwner.iId, pFd);
    }
    
    /**
     * Shows hint arrows for the group at iPos. It flood-fills the group, marks empty cells above,
     * right of or left of any member with the hint bits, then creates one arrow per marked cell
     * using the animation table.
     */
    public void puyoFeverHintDisp(final int iPos) {
        this.initializeWorkAreaLinkChk();
        this.initializeWorkAreaHintData();
        this.ppLinkChkFd[0] = this.pField[iPos];
        this.piLinkChk[iPos] = 1;
        int iChkMax = 1;
        int iChkCnt = 0;
        while (iChkCnt < iChkMax) {
            iChkMax = this.chkVanishSub(this.ppLinkChkFd[iChkCnt], iChkMax);
            ++iChkCnt;
        }
        for (iChkCnt = 0; iChkCnt < iChkMax; ++iChkCnt) {
            final AFieldDataCore pFd1 = this.ppLinkChkFd[iChkCnt];
            AFieldDataCore pFd2 = pFd1.pLinkedList[1];
            if (pFd2.getKind() == 0) {
                this.piHintData[pFd2.iPos] |= 0x1;
            }
            pFd2 = pFd1.pLinkedList[2];
            if (pFd2.getKind() == 0) {
                this.piHintData[pFd2.iPos] |= 0x2;
            }
            pFd2 = pFd1.pLinkedList[3];
            if (pFd2.getKind() == 0) {
                this.piHintData[pFd2.iPos] |= 0x4;
            }
        }
        for (int i = 0; i < 128; ++i) {
            if (this.piHintData[i] != 0) {
                final int iAnimationId = PuyoFieldManager.piHINT_ANIMATION_ID_TABLE[this.piHintData[i]];
                SVar.pGRGame3dPuyo.createArrow(this.pOwner.iId, SDefPuyoData.FPOStoX(i), SDefPuyoData.FPOStoY(i), iAnimationId);
            }
        }
    }
    
    /**
     * Prepares the rolling sequence. It sets CENTER and ROLLING (4 | 8 = 12) in the display flags
     * and moves the field background to state 7. It also zeroes the angle, the move count, the
     * phase in piWork[0], the sine phase in piWork[1] and the frame counter.
     */
    public void initializeRollingStart() {
        this.addFD_DRAW_STDispState(12);
        SVar.ppFieldBgManager[this.pOwner.iId].setState(7);
        this.setDispAngZRad4096(0);
        this.clearMovePuyoCount();
        this.piWork[0] = 0;
        this.piWork[1] = 0;
        this.iLoopCount = 0;
    }
    
    /**
     * Runs one frame of the rolling sequence and returns true on the frame when the field has been
     * flipped. The phases follow ROLLING_STATE: back swing, turn, shake back, end.
     */
    public boolean actRollingTurn() {
        boolean bResult = false;
        switch (this.piWork[0]) {
            case 0: {
                // Back swing: 8 frames, with the sine phase rising by 128 each frame and the angle
                // set to 4096 minus the scaled sine; the angle then snaps to 3840.
                this.piWork[1] += 128;
                this.setDispAngZRad4096(4096 - SinTable.sGetMultipleSinRad4096(this.piWork[1], 256));
                ++this.iLoopCount;
                if (this.iLoopCount >= 8) {
                    SVar.pSound.playSeOnOnlySeTrack(37);
                    this.setDispAngZRad4096(3840);
                    this.iLoopCount = 0;
                    this.piWork[0] = 1;
                }
                break;
            }
            case 1: {
                // Turn: 15 frames of +153 each (2295 in total), then a snap to 2048.
                this.setDispAngZRad4096(this.getDispAngZRad4096() + 153);
                ++this.iLoopCount;
                if (this.iLoopCount >= 15) {
                    SVar.pSound.playSeOnOnlySeTrack(38);
                    this.setDispAngZRad4096(2048);
                    this.iLoopCount = 0;
                    this.piWork[1] = 0;
                    this.piWork[2] = 4096;
                    this.piWork[0] = 2;
                }
                break;
            }
            case 2: {
                // Shake back: the angle swings around 2048 with an amplitude that keeps 90% each
                // frame (4096, then 3686, then 3317), for 8 frames.
                this.piWork[1] += 512;
                final int iRad4096Temp = SinTable.sGetMultipleSinRad4096(this.piWork[1], 256);
                this.setDispAngZRad4096((this.piWork[2] * iRad4096Temp >> 12) + 2048);
                this.piWork[2] = this.piWork[2] * 90 / 100;
                ++this.iLoopCount;
                if (this.iLoopCount >= 8) {
                    this.setDispAngZRad4096(2048);
                    this.piWork[1] = 0;
                    this.piWork[2] = 0;
                    this.piWork[0] = 3;
                }
                break;
            }
            case 3: {
                // End phase: clears the rolling flags, toggles VFLIP and resets the angle. Big
                // blocks are split before the flip because rollingFlipField copies kinds only, and
                // a mirrored kind 15 would no longer have its partners to its right and below.
                this.subFD_DRAW_STDispState(12);
                SVar.ppFieldBgManager[this.pOwner.iId].setState(0);
                this.xorFD_DRAW_STDispState(16);
                this.setDispAngZRad4096(0);
                this.clearBigOja();
                this.rollingFlipField();
                // The think work simulates a chain on the flipped field. A positive simulated
                // count sets bRensaFinish and stores the result of puyoThinkCalcOjama.
                this.pOwner.pPuyoRule.iRensaAddRensa = this.pOwner.pPuyoScore.iRensaCount;
                this.pOwner.pPuyoRule.iRensaAddRate = this.pOwner.pRollingRuleData.iAddRate;
                this.pOwner.pThinkWork.puyoThinkSetFieldDataFallChk();
                this.pOwner.iRensaCountEmu = 0;
                this.pOwner.pThinkWork.puyoThinkRensa();
                if (this.pOwner.iRensaCountEmu > 0) {
                    this.pOwner.bRensaFinish = true;
                    this.pOwner.iCreateOjaEmu = this.pOwner.pThinkWork.puyoThinkCalcOjama(this.pOwner.iRensaCountEmu);
                }
                // chkFall drops flipped puyos that are left floating. setAllChk then replaces its
                // piSetPos list with every colour cell, so the next vanish check covers the whole
                // field.
                this.chkFall();
                this.setAllChk();
                if (this.pOwner.bThinkFlg) {
                    this.pOwner.pThinkWork.puyoThinkStart(2);
                    this.pOwner.pThinkWork.puyoThinkResetThinkWait(0, true);
                }
                this.pOwner.resetTimer4Rolling();
                // With nothing moving and no simulated chain, the state goes to 6, otherwise to
                // 14; a win found by chkWin overrides both with 9.
                if (this.getMovePuyoCount() == 0 && this.pOwner.iRensaCountEmu == 0) {
                    this.chkBigOja();
                    this.changeFD_ST(6);
                }
                else {
                    this.changeFD_ST(14);
                }
                if (SVar.pClPuyoMain.chkWin(this.pOwner, true)) {
                    this.changeFD_ST(9);
                }
                this.piWork[0] = 0;
                bResult = true;
                break;
            }
        }
        return bResult;
    }
    
    /**
     * Converts a column to fixed-point X: column 1 is 0, and each further column adds 1 << 17 =
     * 131072.
     */
    public static int sFieldX2PosXFp(final int iX) {
        return iX - 1 << 17;
    }
    
    /**
     * Converts a row to fixed-point Y: row 3 is 0, so rows 0 to 2 are negative.
     */
    public static int sFieldY2PosYFp(final int iY) {
        return iY - 3 << 17;
    }
    
    public static int sFieldPos2PosXFp(final int iPos) {
        return SDefPuyoData.FPOStoX(iPos) - 1 << 17;
    }
    
    public static int sFieldPos2PosYFp(final int iPos) {
        return SDefPuyoData.FPOStoY(iPos) - 3 << 17;
    }
    
    /**
     * In rule 11, a Y below 1179648 (9 rows) gets 612 × (288 - (Y >> 12)) added: 176256 at Y 0,
     * shrinking to 0 at the limit so the result stays continuous. Outside rules 8 and 11 and
     * outside classic, the same is done with limit 1703936 (13 rows) and 416, giving 254592 at Y
     * 0.
     */
    public static int sConvDesizePos(int iPosY, final boolean bIsClassic) {
        final int iRule = SVar.pGameWork.getIRule();
        if (iRule == 11) {
            if (iPosY < 1179648) {
                iPosY += 612 * (288 - (iPosY >> 12));
            }
        }
        else if (iRule == 8 || bIsClassic) {
            iPosY += 532 * (480 - iPosY >> 12);
        }
        else if (iPosY < 1703936) {
            iPosY += 612 * (416 - (iPosY >> 12));
        }
        return iPosY;
    }
    
    /**
     * Sets the count just at the 999 cap, or one below it.
     */
    public void debugSetCounterStopSeedCount(final boolean bIsOver) {
        this.setColorDropCount(bIsOver ? 999 : 998);
    }
    
    /**
     * Debug preset that works only when the water is at least 7 rows deep (15 minus the water
     * height). It writes a preset stack from the water line downward and sets the colours of piece
     * 1, with the pair stored in reverse order. Chain counts 4, 9, 10, 14 and 15 pick their own
     * preset; 14 and 15 fall back to the 8-row and then the 7-row preset when the water is too
     * shallow, and any other count uses the 4-row default. Water height 6 gives depth 9, so a
     * request for 14 uses the 8-row preset.
     */
    public void debugSetFieldDataWaterHugeChain(final int colDropChainCount) {
        final int[] piKumiKind04 = { 1, 1 };
        final int[][] piKind04 = { { 1, 3, 2, 3, 3, 0 }, { 3, 1, 3, 2, 0, 0 }, { 0, 1, 2, 3, 0, 0 }, { 0, 3, 2, 3, 0, 0 } };
        final int[] piKumiKind05 = piKumiKind04;
        final int[][] piKind05 = { { 1, 3, 2, 3, 2, 2 }, { 3, 1, 3, 2, 3, 0 }, { 0, 1, 2, 3, 2, 0 }, { 0, 3, 2, 3, 2, 0 } };
        final int[] piKumiKind09 = { 1, 1 };
        final int[][] piKind09 = { { 3, 1, 3, 3, 1, 2 }, { 2, 3, 1, 2, 2, 3 }, { 3, 1, 3, 1, 1, 3 }, { 0, 3, 2, 3, 2, 3 }, { 0, 3, 3, 2, 3, 2 }, { 0, 0, 2, 3, 2, 3 }, { 0, 0, 2, 3, 2, 2 } };
        final int[] piKumiKind10 = piKumiKind09;
        final int[][] piKind10 = { { 3, 1, 3, 3, 1, 2 }, { 2, 3, 1, 2, 2, 3 }, { 1, 1, 3, 1, 1, 3 }, { 1, 3, 2, 3, 2, 3 }, { 3, 1, 3, 2, 3, 2 }, { 0, 1, 2, 3, 2, 3 }, { 0, 3, 2, 3, 2, 2 } };
        final int[] piKumiKind12 = { 3, 4 };
        final int[][] piKind12 = { { 4, 1, 3, 4, 3, 1 }, { 4, 4, 3, 4, 3, 1 }, { 2, 3, 4, 3, 4, 3 }, { 2, 3, 4, 3, 4, 3 }, { 3, 1, 1, 2, 3, 1 }, { 4, 4, 4, 2, 3, 1 }, { 0, 2, 2, 1, 2, 4 }, { 0, 3, 3, 4, 2, 4 } };
        final int[] piKumiKind14 = { 2, 3 };
        final int[][] piKind14 = { { 3, 1, 1, 3, 2, 2 }, { 1, 3, 2, 1, 2, 3 }, { 1, 2, 1, 2, 3, 3 }, { 3, 1, 3, 3, 1, 2 }, { 2, 3, 1, 2, 2, 3 }, { 3, 1, 3, 1, 1, 3 }, { 0, 3, 2, 3, 2, 3 }, { 0, 3, 3, 2, 3, 2 }, { 0, 0, 2, 3, 2, 3 }, { 0, 0, 2, 3, 2, 2 } };
        final int[] piKumiKind15 = piKumiKind14;
        final int[][] piKind15 = { { 3, 1, 1, 3, 2, 2 }, { 1, 3, 2, 1, 2, 3 }, { 1, 2, 1, 2, 3, 3 }, { 3, 1, 3, 3, 1, 2 }, { 2, 3, 1, 2, 2, 3 }, { 1, 1, 3, 1, 1, 3 }, { 1, 3, 2, 3, 2, 3 }, { 3, 1, 3, 2, 3, 2 }, { 0, 1, 2, 3, 2, 3 }, { 0, 3, 2, 3, 2, 2 } };
        final int WATER_HEIGHT_Y = this.pOwner.pWaterRuleData.iHeight;
        final int WATER_DEPTH = 15 - WATER_HEIGHT_Y;
        if (WATER_DEPTH >= piKind10.length) {
            int[][] fieldData;
            int[] kumiPuyoData;
            switch (colDropChainCount) {
                case 4: {
                    fieldData = piKind04;
                    kumiPuyoData = piKumiKind04;
                    break;
                }
                case 9: {
                    fieldData = piKind09;
                    kumiPuyoData = piKumiKind09;
                    break;
                }
                case 10: {
                    fieldData = piKind10;
                    kumiPuyoData = piKumiKind10;
                    break;
                }
                case 14: {
                    if (piKind14.length <= WATER_DEPTH) {
                        fieldData = piKind14;
                        kumiPuyoData = piKumiKind14;
                        break;
                    }
                    if (piKind12.length <= WATER_DEPTH) {
                        fieldData = piKind12;
                        kumiPuyoData = piKumiKind12;
                        break;
                    }
                    fieldData = piKind10;
                    kumiPuyoData = piKumiKind10;
                    break;
                }
                case 15: {
                    if (piKind15.length <= WATER_DEPTH) {
                        fieldData = piKind15;
                        kumiPuyoData = piKumiKind15;
                        break;
                    }
                    if (piKind12.length <= WATER_DEPTH) {
                        fieldData = piKind12;
                        kumiPuyoData = piKumiKind12;
                        break;
                    }
                    fieldData = piKind10;
                    kumiPuyoData = piKumiKind10;
                    break;
                }
                default: {
                    fieldData = piKind05;
                    kumiPuyoData = piKumiKind05;
                    break;
                }
            }
            for (int i = 0; i < fieldData.length; ++i) {
                for (int iX = 1; iX < 7; ++iX) {
                    final int iY = WATER_HEIGHT_Y + i;
                    this.setData(iX, iY, fieldData[i][iX - 1]);
                }
            }
            this.pOwner.pKumiPuyoManager.ppKumiPuyo[1].ppPuyoData[0].iColor = kumiPuyoData[1];
            this.pOwner.pKumiPuyoManager.ppKumiPuyo[1].ppPuyoData[1].iColor = kumiPuyoData[0];
        }
    }
    
    /**
     * Bits for iDispState, used with the FD_DRAW_ST helpers. initializeRollingStart sets CENTER |
     * ROLLING, and the end of the rolling sequence toggles VFLIP.
     */
    public class FD_DRAW_ST
    {
        public static final int NONE = 0;
        public static final int NOBATSU = 1;
        public static final int TIMER = 2;
        public static final int CENTER = 4;
        public static final int ROLLING = 8;
        public static final int VFLIP = 16;
        public static final int FEVER = 32;
        public static final int SHADOW = 64;
        public static final int SPOT = 128;
        public static final int NODRAW = 256;
    }
    
    /**
     * Phase values held in piWork[0] by actRollingTurn.
     */
    public class ROLLING_STATE
    {
        public static final int BACK_SWING = 0;
        public static final int TURN = 1;
        public static final int SHAKE_BACK = 2;
        public static final int END = 3;
    }
    
    /**
     * Bits for iFieldState, used with the PD_ST helpers.
     */
    public class PD_ST
    {
        public static final int WIN = 1;
        public static final int WIN_END = 2;
        public static final int LOSE = 4;
        public static final int LOSE_END = 8;
    }
    
    public class COUNTER_STATE
    {
        public static final int NONE = 0;
        public static final int NEED_CHECK = 1;
        public static final int CREATE = 2;
    }
    
    public class FEVER_EXIT_STATE
    {
        public static final int START = 0;
        public static final int WAIT_DISAPPEAR_FEVER_BG = 1;
        public static final int WAIT_APPEAR_NORMAL_BG = 2;
    }
    
    public class FEVER_ENTER_STATE
    {
        public static final int START = 0;
        public static final int WAIT_DISAPPEAR_NORMAL_BG = 1;
        public static final int WAIT_APPEAR_FEVER_BG = 2;
    }
    
    /**
     * One water surface point. exeWater moves iPosZ by iVelZ and derives iVelZ from iPosZ minus
     * iOldPosZ; iDispZ is the position plus the ripple, clamped, and isWaterShakeEnd reads iPuyoZ
     * and iVelZ.
     */
    public class WaterPoint
    {
        public int iDispZ;
        public int iPuyoZ;
        public int iPosZ;
        public int iOldPosZ;
        public int iVelZ;
        
        public void initialize() {
            this.iDispZ = 0;
            this.iPuyoZ = 0;
            this.iPosZ = 0;
            this.iOldPosZ = 0;
            this.iVelZ = 0;
        }
    }
}
