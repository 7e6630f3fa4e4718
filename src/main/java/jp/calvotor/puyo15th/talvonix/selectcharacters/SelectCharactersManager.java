/*
 * Runs a character select screen over a grid of icons held in a table indexed [X][Y], which it
 * drives with a two-axis CharctorSelectMenu whose two axes both loop. init loads each player's
 * start cell from the saved selection, marks which cells the cursor may stop on and builds the
 * pool for the random cell. After that, each act call turns the menu state and taps into an inner
 * scene id. Each confirm stores the cursor cell in the slot given by iSelectCount, then either
 * jumps to the next slot's stored cell or completes once the game mode's required count is
 * reached. Non-members may confirm only character 0.
 */
package jp.calvotor.puyo15th.talvonix.selectcharacters;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListener2AxisSelect;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class SelectCharactersManager {

    public static final int INNERSCENE_SELECT = 0;
    public static final int INNERSCENE_SELECTED = 1;
    public static final int INNERSCENE_COMPLETION = 2;
    public static final int INNERSCENE_MOVE = 3;
    public static final int PLAYER_ID_1P = 0;
    public static final int PLAYER_ID_2P = 1;
    /**
     * Cell values that are not character ids. Only ICON_RUNDOM_ID can be stopped on, and only by
     * members.
     */
    public static final int ICON_RUNDOM_ID = 22;
    public static final int ICON_REST_ID = 23;
    public static final int ICON_NON_ID = 24;
    private static final int X = 0;
    private static final int Y = 1;
    private static final int MENU_AXIS = 2;
    private static final int SELECT_MAX = 2;
    /**
     * Seven rows along X with four cells along Y, holding character ids or the special icon
     * values.
     */
    private static final int[][] CHARACTERS_CELL_TABLE = {
            { 0, 7, ICON_NON_ID, ICON_NON_ID },
            { 8, 2, 3, 5 },
            { 12, 14, 17, 20 },
            { ICON_RUNDOM_ID, 16, 19, ICON_REST_ID },
            { 4, 13, 18, 21 },
            { 10, 1, 6, 11 },
            { 15, 9, ICON_NON_ID, ICON_NON_ID } };
    // êÿÇËë÷Ç¶åÑï ÉeÅ[ÉuÉã
    private static final int[][] CHARACTERS_CELL_TOUCH_ID_TABLE = {
            { 0, 7, -1, -1 },
            { 1, 8, 14, 19 },
            { 2, 9, 15, 20 },
            { 3, 10, 16, -1 },
            { 4, 11, 17, 22 },
            { 5, 12, 18, 23 },
            { 6, 13, -1, -1 } };
    /**
     * Number of selections required, indexed by game mode: mode 5 needs two and the others need
     * one.
     */
    private static final int[] CHARACTERS_NUM_TABLE = { 1, 1, 1, 1, 1, 2 };
    /**
     * Usable ids for the random cell, filled from index 0; only the first iRundomCandidateNum
     * entries are valid.
     */
    private int[] piRundomCandidate = new int[22];
    private int iRundomCandidateNum;
    private int iSelectId = 0;
    private int iInnerCount;
    private int iInnerSceneId;
    /**
     * True for the cells where the cursor may stop after a key move.
     */
    private boolean[][] bpGoingFlagTable = new boolean[CHARACTERS_CELL_TABLE.length][];
    private CharctorSelectMenu pMenu;
    private IMenuActionListener pActionListener;
    /**
     * Stored cursor cell for each selection slot, as [slot][X or Y]; slot 0 is 1P and slot 1 is
     * 2P.
     */
    private int[][] ppiPosition;
    /**
     * Icon under the cursor for each slot, which may be ICON_RUNDOM_ID rather than a character id.
     */
    private int[] piSelectIcon;
    /**
     * Number of selections confirmed so far; it also chooses the slot that getCharcterId and
     * SelectedCharacter write to.
     */
    private int iSelectCount;

    public SelectCharactersManager() {
        for (int i = 0; i < CHARACTERS_CELL_TABLE.length; i++) {
            this.bpGoingFlagTable[i] = new boolean[CHARACTERS_CELL_TABLE[0].length];
        }
        this.ppiPosition = new int[SELECT_MAX][];
        for (int i = 0; i < SELECT_MAX; i++) {
            this.ppiPosition[i] = new int[MENU_AXIS];
        }
        this.piSelectIcon = new int[SELECT_MAX];
    }

    public void init() {

        initMenu();

        // A saved id of -1 means there was no earlier selection. In that case 1P starts on
        // character 0, and 2P starts on character 15 when it is usable and on 1 otherwise.
        if (SVar.pGameWork.getISelectedCharacterId(PLAYER_ID_1P) == -1) {
            setSelectChara(PLAYER_ID_1P, 0);
        } else {
            setSelectChara(PLAYER_ID_1P, SVar.pGameWork.getISelectedCharacterId(PLAYER_ID_1P));
        }

        if (SVar.pGameWork.getISelectedCharacterId(PLAYER_ID_2P) == -1) {
            if (SVar.pLimitManagementData.getIsUsableCharacterData(15)) {
                setSelectChara(PLAYER_ID_2P, 15);
            } else {
                setSelectChara(PLAYER_ID_2P, 1);
            }
        } else {
            setSelectChara(PLAYER_ID_2P, SVar.pGameWork.getISelectedCharacterId(PLAYER_ID_2P));
        }

        // Character cells can always be stopped on, the random cell only by members, and rest and
        // empty cells never.
        for (int i = 0; i < CHARACTERS_CELL_TABLE.length; i++) {
            for (int j = 0; j < CHARACTERS_CELL_TABLE[i].length; j++) {
                if (ICON_NON_ID != CHARACTERS_CELL_TABLE[i][j]
                        && ICON_REST_ID != CHARACTERS_CELL_TABLE[i][j]) {
                    if (ICON_RUNDOM_ID == CHARACTERS_CELL_TABLE[i][j]) {
                        if (SVar.pRegData.isMember()) {
                            this.bpGoingFlagTable[i][j] = true;
                        } else {
                            this.bpGoingFlagTable[i][j] = false;
                        }
                    } else {
                        this.bpGoingFlagTable[i][j] = true;
                    }
                } else {
                    this.bpGoingFlagTable[i][j] = false;
                }
            }
        }

        registeringRundomChara();
        // Must follow initMenu, because stateClear moves the menu cursor to the stored 1P cell.
        stateClear();
    }

    public void initTouchArea() {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_CHARACTER_SELECT_MENU);
    }

    public int act() {
        iInnerCount++;

        // The menu advances one step first, and the state it returns drives the switch below.
        int iState = pMenu.act();
        // ìÆÇÃäÆóπÅßÇπÇÒÇÚ
        if ((iInnerSceneId != INNERSCENE_SELECT) && (iInnerSceneId != INNERSCENE_COMPLETION)) {
            changeInnerScene(INNERSCENE_SELECT);
        }

        if (iInnerSceneId == INNERSCENE_SELECT) {
            switch (iState) {
            case 0x00: //ëÄçÏâ¬
                getCharcterId();
                CharacterIconTouchControl();
                break;
            case 0x01: //à⁄ìÆíÜ
                int iX = this.pMenu.getPosition(X);
                int iY = this.pMenu.getPosition(Y);
                //åÑÇ™ê›íuÇÃÇ∆Ç±ÇÎà»äOÇÃÇ∆Ç´
                if (!bpGoingFlagTable[iX][iY]) {
                    //à⁄ìÆï˚å¸ÇäiîOÇ∑ÇÈ(1,1,0,-1)->(1,0,0,1)
                    int iDifferenceX = this.pMenu.getPosition(X)
                            - this.pMenu.getPreviousPosition(X);
                    // A difference larger than one step means the axis wrapped, so its sign is
                    // flipped. For example, with 7 columns, a previous X of 0 and a current X of 6
                    // give 6, which becomes -1.
                    if (iDifferenceX > 1) {
                        iDifferenceX = -1;
                    } else if (iDifferenceX < -1) {
                        iDifferenceX = 1;
                    }
                    int iDifferenceY = this.pMenu.getPosition(Y)
                            - this.pMenu.getPreviousPosition(Y);
                    if (iDifferenceY > 1) {
                        iDifferenceY = -1;
                    } else if (iDifferenceY < -1) {
                        iDifferenceY = 1;
                    }
                    // Search budgets for the repeat case, one per axis; the NextSearch values set
                    // which way the other axis shifts.
                    int SearchCountX = this.pMenu.getItemCount(X);
                    int SearchCountY = this.pMenu.getItemCount(Y);
                    int NextSearchX = -1;
                    int NextSearchY = -1;
                    //é©ï™ÇÃíuÇ¢ÇƒÇ¢ÇÈê≥ï˚å`à»äOÇë⁄à¬åÑÇ∆Ç»ÇÈÇ‹Ç≈åüçıÇÃàÁÇÃç¿ïWÇ≈åÑÇÇÃà íuÇìoò^
                    while (!bpGoingFlagTable[iX][iY]) {
                        iX += iDifferenceX;
                        iY += iDifferenceY;
                        // On a repeat step, leaving the grid shifts the search one cell along the
                        // other axis, spends one unit of budget and restarts from the cursor's own
                        // coordinate. Without repeat, the search wraps to the far edge.
                        if (iX < 0) {
                            //ÉäÉsÅ[É^OnÇ»ÇÁ
                            if (this.pMenu.getRepeat()) {
                                //àÍÇ¬î≤ÇØÇÈÇ∆Ç»ÇÈà íuÇ™ìoò^àÊÇ©åüç∏
                                iY += NextSearchY;
                                SearchCountY--;
                                iX = this.pMenu.getPosition(X);
                            } else {
                                iX += this.pMenu.getItemCount(X);
                            }
                        } else if (iX >= this.pMenu.getItemCount(X)) {
                            if (this.pMenu.getRepeat()) {
                                iY += NextSearchY;
                                SearchCountY--;
                                iX = this.pMenu.getPosition(X);
                            } else {
                                iX %= this.pMenu.getItemCount(X);
                            }
                        } else if (iY < 0) {
                            if (this.pMenu.getRepeat()) {
                                iX += NextSearchX;
                                SearchCountX--;
                                iY = this.pMenu.getPosition(Y);
                            } else {
                                iY += this.pMenu.getItemCount(Y);
                            }
                        } else if (iY >= this.pMenu.getItemCount(Y)) {
                            if (this.pMenu.getRepeat()) {
                                iX += NextSearchX;
                                SearchCountX--;
                                iY = this.pMenu.getPosition(Y);
                            } else {
                                iY %= this.pMenu.getItemCount(Y);
                            }
                        }

                        //åüç∏ÇµÇƒÇ¢ÇÈìoò^Ç≥ÇÍÇƒÇ¢ÇÈìÆÇ´ÇÃå`Ç™É}ÉbÉvÇÃîÕàÕ(4,3)à»ì‡Ç©ÇÁå„ÅX
                        if ((iX >= 0) && (iX < this.pMenu.getItemCount(X))
                                && (iY >= 0) && (iY < this.pMenu.getItemCount(Y))) {
                            // The position is still inside the grid, so the while test checks the
                            // new cell.
                            continue;
                        }
                        // The search left the grid after a repeat shift, so it retries from the
                        // cursor with the shift direction reversed while both budgets last.
                        if ((SearchCountX > 0) && (SearchCountY > 0)) {
                            iX = this.pMenu.getPosition(X);
                            iY = this.pMenu.getPosition(Y);
                            NextSearchX *= -1;
                            NextSearchY *= -1;
                            continue;
                        }
                        // Once the budget is spent, the cursor goes back to where the move
                        // started, or to (0,0) when that position is unknown (-1).
                        iX = this.pMenu.getPreviousPosition(X);
                        iY = this.pMenu.getPreviousPosition(Y);
                        if (iX < 0 || iY < 0) {
                            iX = 0;
                            iY = 0;
                        }
                        break;
                    }
                    // setPosition also marks the previous position as unknown.
                    this.pMenu.setPosition(X, iX);
                    this.pMenu.setPosition(Y, iY);
                }
                changeInnerScene(INNERSCENE_MOVE);
                getCharcterId();
                break;

            case 0x10003: //åàíËÉ{É^Éì
                // The key path reached a confirm: the menu's select wait has just ended.
                SelectedCharacter();
                break;

            default:
                getCharcterId();
                break;
            }
        }

        return iInnerSceneId;
    }

    private void CharacterIconTouchControl() {
        // The cursor cell is read before the loops because their X and Y counters shadow the axis
        // constants. For the same reason, the cursor is moved below with the literal axes 0 and 1.
        int PosX = pMenu.getPosition(X),
                PosY = pMenu.getPosition(Y);

        // Members can tap any cell that has a tap area. Tapping the cursor cell confirms it,
        // tapping any other cell moves the cursor there, and only the first tapped cell in scan
        // order is handled.
        if (SVar.pRegData.isMember()) {
            for (int X = 0; X < CHARACTERS_CELL_TOUCH_ID_TABLE.length; X++) {
                for (int Y = 0; Y < CHARACTERS_CELL_TOUCH_ID_TABLE[X].length; Y++) {
                    if (CHARACTERS_CELL_TOUCH_ID_TABLE[X][Y] != -1) {
                        if (SVar.touchManager.actTap(CHARACTERS_CELL_TOUCH_ID_TABLE[X][Y])) {
                            if (PosX == X && PosY == Y) {
                                //ëIëÇ≥ÇÍÇΩÇÁåàíË
                                SelectedCharacter();
                                return;
                            } else {
                                //ÇªÇ§Ç≈Ç»ÇØÇÍÇŒÉJÅ[É\ÉãÇìÆÇ©Ç∑
                                pMenu.setPosition(0, X);
                                pMenu.setPosition(1, Y);
                                changeInnerScene(INNERSCENE_MOVE);
                                getCharcterId();
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            // Non-members have only the tap area of cell [0][0]. A tap confirms whatever the
            // cursor is on, and SelectedCharacter accepts that only for character 0.
            if (SVar.touchManager.actTap(CHARACTERS_CELL_TOUCH_ID_TABLE[0][0])) {
                //ëIëÇ≥ÇÍÇΩÇÁåàíË
                SelectedCharacter();
            }
        }
    }

    private void SelectedCharacter() {
        boolean bSelect = true;

        // Non-members may confirm only character 0, and any id must also be usable according to
        // the limit data.
        if (!SVar.pRegData.isMember() && getCharcterId() != 0) {
            bSelect = false;
        }

        if (SVar.pLimitManagementData.getIsUsableCharacterData(getCharcterId()) && bSelect) {
            //ëIéÒÇ∑ÇÈ0,Ço~^Ç∑ÇÈ1
            this.ppiPosition[this.iSelectCount][X] = this.pMenu.getPosition(X);
            this.ppiPosition[this.iSelectCount][Y] = this.pMenu.getPosition(Y);
            this.iSelectCount++;

            // Example: in a mode that needs two selections, the first confirm makes the count 1,
            // so the cursor jumps to the stored 2P cell; the second makes it 2 and completes.
            if (this.iSelectCount >= getSelectCharcterCount()) {
                changeInnerScene(INNERSCENE_COMPLETION);
                this.pMenu.resetState();
                return;
            } else {
                changeInnerScene(INNERSCENE_SELECTED);
                this.pMenu.setPosition(X, this.ppiPosition[this.iSelectCount][X]);
                this.pMenu.setPosition(Y, this.ppiPosition[this.iSelectCount][Y]);
            }
        }

        // Resetting the menu to idle stops the held confirm state from being handled again, and
        // this also applies after a rejected confirm.
        pMenu.resetState();
    }

    //ÉÅÉjÉÖÅ[èâä˙âª
    private void initMenu() {
        // Both axes loop. A wait time of 1 holds the menu for one act call after a move and after
        // the select key, and cancel completes without waiting.
        this.pActionListener = new DefaultMenuActionListener2AxisSelect();
        this.pMenu = new CharctorSelectMenu(MENU_AXIS);
        this.pMenu.setMenuAction(pActionListener);
        this.pMenu.initAxis(X, CHARACTERS_CELL_TABLE.length, true);
        this.pMenu.initAxis(Y, CHARACTERS_CELL_TABLE[0].length, true);
        this.pMenu.initWaitTime(1, 1, 0);
    }

    private void changeInnerScene(int iInnerSceneId) {
        this.iInnerSceneId = iInnerSceneId;
        this.iInnerCount = 0;
    }

    public int getSelectCharcterCount() {
        // Requires the game mode to be in 0 to 5, the index range of CHARACTERS_NUM_TABLE.
        return CHARACTERS_NUM_TABLE[SVar.pGameWork.getIMode()];
    }

    private int getCharcterId() {
        // Reads the cell at the cursor and records it as the icon for the current slot, so
        // iSelectCount must be below 2 when this runs.
        int iId = CHARACTERS_CELL_TABLE[pMenu.getPosition(X)][pMenu.getPosition(Y)];
        this.piSelectIcon[this.iSelectCount] = iId;

        if (iId == ICON_RUNDOM_ID) {
            // The random cell draws a new id from the pool on every call, using SUtility.getRandom
            // with the candidate count.
            iId = this.piRundomCandidate[SUtility.getRandom(this.iRundomCandidateNum)];
        }

        iSelectId = iId;
        return iId;
    }

    /*
     * ïKÇÊÇËflÇØÇƒÇìoò^
     */
    private void registeringRundomChara() {
        this.iRundomCandidateNum = 0;

        // Character ids 0 to 21 are checked in order. Any id must be usable, so a non-member's
        // pool holds at most character 0.
        for (int i = 0; i < 22; i++) {
            boolean bSelect = true;
            if (!SVar.pRegData.isMember() && i != 0) {
                bSelect = false;
            }
            if (SVar.pLimitManagementData.getIsUsableCharacterData(i) && bSelect) {
                this.piRundomCandidate[this.iRundomCandidateNum] = i;
                this.iRundomCandidateNum++;
            }
        }
    }

    public boolean Cancel() {
        boolean res = false;

        // Runs only after at least one confirm. It stores the cursor in the current slot, steps
        // back one slot, moves the cursor to the cell stored for that slot and returns to SELECT.
        if (iSelectCount > 0) {
            //ëIéÒÇ∑ÇÈ0,Ço~^Ç∑ÇÈ1
            this.ppiPosition[this.iSelectCount][X] = this.pMenu.getPosition(X);
            this.ppiPosition[this.iSelectCount][Y] = this.pMenu.getPosition(Y);
            //2.1Ç≈1ÇÃèÍçácount>1
            iSelectCount--;
            this.pMenu.setPosition(X, this.ppiPosition[this.iSelectCount][X]);
            this.pMenu.setPosition(Y, this.ppiPosition[this.iSelectCount][Y]);
            //Ì–çèCanceled
            getCharcterId();
            changeInnerScene(INNERSCENE_SELECT);
            res = true;
        }

        return res;
    }

    public int getSelectCharaId() {
        return iSelectId;
    }

    public int getSelectIconId(int iPlayerId) {
        return piSelectIcon[iPlayerId];
    }

    public int getSelectNum() {
        return iSelectCount;
    }

    public void stateClear() {
        // Starts over with no confirms, in SELECT, on the stored 1P cell; pMenu must already
        // exist.
        this.iSelectCount = 0;
        this.iInnerSceneId = INNERSCENE_SELECT;
        this.pMenu.setPosition(X, this.ppiPosition[PLAYER_ID_1P][X]);
        this.pMenu.setPosition(Y, this.ppiPosition[PLAYER_ID_1P][Y]);
    }

    private void setSelectChara(int iPlayerId, int iCharaId) {
        // Finds the cell holding the id and stores it as the slot's start cell, so id 15 gives X 6
        // and Y 0. If no cell holds the id, the stored cell is left unchanged.
        this.piSelectIcon[iPlayerId] = iCharaId;

        for (int i = 0; i < CHARACTERS_CELL_TABLE.length; i++) {
            for (int j = 0; j < CHARACTERS_CELL_TABLE[i].length; j++) {
                if (iCharaId == CHARACTERS_CELL_TABLE[i][j]) {
                    this.ppiPosition[iPlayerId][X] = i;
                    this.ppiPosition[iPlayerId][Y] = j;
                }
            }
        }
    }

    public void dispose() {
        // Clears the menu data and all tap areas, so init must run again before act.
        this.pMenu.dispose();
        SVar.touchManager.clearTapArea();
    }
}
