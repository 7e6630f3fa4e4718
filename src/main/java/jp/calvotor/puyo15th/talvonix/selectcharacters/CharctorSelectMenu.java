/*
 * Tracks a cursor on several independent axes as a state machine that advances once per act call.
 * Each act call first copies the positions into the previous-position array, then in the idle
 * state asks the listener given to setMenuAction whether select or cancel was pressed and allowed,
 * and otherwise tries to move each axis. Select and cancel pass through timed wait states and end
 * in the held results 0x10003 and 0x10005, which act keeps returning until setState or resetState
 * is called. Every axis must be sized with initAxis and the listener set before act, because the
 * key checks read the listener without a null test.
 */
package jp.calvotor.puyo15th.talvonix.selectcharacters;

import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;

public class CharctorSelectMenu implements IMenu {

    private int iAxisCount;
    /**
     * Per-axis arrays, all sized to iAxisCount by the constructor and indexed by axis number.
     */
    private int[] piItemCount;
    private int[] piPosition;
    private int[] piPreviousPosition;
    private boolean[] pIsLoop;
    private int iMoveTime;
    private int iSelectTime;
    private int iCancelTime;
    private int iState;
    /**
     * Number of act calls since the last setState; setState sets it to 0 and act increments it
     * before any wait check.
     */
    private int iStateCount;
    /**
     * Holds only for the act call that set it: act clears it first, isMoved clears it again, and
     * while it is true isMoved clamps at the ends instead of wrapping.
     */
    private boolean bRepeat;
    private IMenuActionListener pMenuActionListener;

    public CharctorSelectMenu(int iAxisCount) {
        this.iAxisCount = iAxisCount;
        piPosition = new int[iAxisCount];
        piPreviousPosition = new int[iAxisCount];
        piItemCount = new int[iAxisCount];
        pIsLoop = new boolean[iAxisCount];
    }

    /**
     * Returns to idle with every axis at position 0, with zero items and no looping, and with all
     * wait times at 0, so callers size the axes afterwards with initAxis.
     */
    public void init() {

        setState(0);

        // çÇÇÒÇ≥ï˚å¸ÇÃèâä˙âª
        for (int iAxis = 0; iAxis < getAxisCount(); iAxis++) {
            // çÇÇÒÇ≥ï˚å¸
            initAxis(iAxis, 0, false);
        }

        initWaitTime(0, 0, 0);
    }

    public void initAxis(int iAxis, int iNumberOfItem, boolean isLoop) {
        piPosition[iAxis] = 0;
        // -1 marks that there is no earlier position; the next act call overwrites it with the
        // current position.
        piPreviousPosition[iAxis] = -1;
        piItemCount[iAxis] = iNumberOfItem;
        pIsLoop[iAxis] = isLoop;
    }

    public void initWaitTime(int iMoveTime, int iSelectTime, int iCancelTime) {
        this.iMoveTime = iMoveTime;
        this.iSelectTime = iSelectTime;
        this.iCancelTime = iCancelTime;
    }

    @Override
    public void resetState() {
        setState(0);
    }

    public int act() {
        this.bRepeat = false;
        iStateCount++;

        // ÉJÅ[É\Éãà íuÇîºÇÆÇ…ï€
        for (int iAxis = this.iAxisCount - 1; iAxis >= 0; iAxis--) {
            // Copying before any move means that after a move getPreviousPosition(axis) holds the
            // position this call started from.
            piPreviousPosition[iAxis] = piPosition[iAxis];
        }

        switch (iState) {
        case 0x00: // Å„ëIë®îªíË
            // ëIë®
            if (isSelected()) {
                setState(0x02);
                break;
            }

            // ÉLÉÉÉìÉZÉã
            if (isCanceled()) {
                setState(0x04);
                break;
            }

            // à⁄ìÆ
            for (int iAxis = 0; iAxis < getAxisCount(); iAxis++) {
                // ÉJÅ[É\ÉãÇ™éüÇÃåÇÆÇ…à⁄ìÆÇµÇΩÇ©
                if (piItemCount[iAxis] > 0 && isMoved(iAxis)) {
                    // With a move time of 0 the menu stays idle, and setState still resets the
                    // counter.
                    setState((iMoveTime > 0) ? 0x01 : 0x00);
                    break;
                }
            }
            break;

        case 0x01: // à⁄ìÆéûä‘åoâﬂëÅã@ 
            // êßå¿éûä‘åoâﬂ
            if (iStateCount >= iMoveTime) {
                setState(0x00);
            }
            break;

        case 0x02: // ëIë®éûä‘åoâﬂë∂ã@ 
            // êßå¿éûä‘åoâﬂ
            if (iStateCount >= iSelectTime) {
                // 0x10003 and 0x10005 match no case, so act returns them on every call until the
                // owner resets the state.
                setState(0x10003);
            }
            break;

        case 0x04: // ÉLÉÉÉìÉZÉãé©ìÆäJç≈éûä‘åoâﬂë∂ã@ 
            // êßå¿éûä‘åoâﬂ
            if (iStateCount >= iCancelTime) {
                setState(0x10005);
            }
            break;
        }

        return iState;
    }

    @Override
    public int act(boolean isSetParentCursorPosForce) {
        return 0;
    }

    @Override
    public void setActionListener(IMenuActionListener actionListener) {
    }

    @Override
    public void setChild(int id, IMenu child) {
    }

    @Override
    public IMenu getChild() {
        return null;
    }

    @Override
    public IMenu getChild(int id) {
        return null;
    }

    /**
     * ëIë®îªíË
     * @return
     */
    private boolean isSelected() {
        // True only when the select key is down and the listener also allows selecting.
        return pMenuActionListener.getIsPushSelectKey()
                ? pMenuActionListener.getIsSelectable() : false;
    }

    /**
     * ÉLÉÉÉìÉZÉãîªíË
     * @return
     */
    private boolean isCanceled() {
        return pMenuActionListener.getIsPushCancelKey()
                ? pMenuActionListener.getIsCancelable() : false;
    }

    /**
     * à⁄ìÆîªíË
     * @param iAxis ç¿ïWé≤
     * @return
     */
    private boolean isMoved(int iAxis) {
        this.bRepeat = false;

        // â°é≤ÇæÇØí«â¡
        int iMove = 0;
        // 1/2(è¨êîì_à»â∫êÿÇËéÃÇƒ)Ç‘ÇÒâ°Ç…à⁄ìÆ
        if (iMove == -2 || iMove == 2) {
            this.bRepeat = true;
            iMove /= 2;
        }
        // The target is the current position plus iMove; a step of ±2 is halved and marked as a
        // repeat.
        int iNextPosition = piPosition[iAxis] + iMove;

        // Below 0, a looping axis that is not repeating wraps to the end, and any other axis
        // clamps to 0. For example, with 7 items and looping on, -1 becomes 6.
        if (iNextPosition < 0) {
            if (pIsLoop[iAxis] && !this.bRepeat) {
                iNextPosition += piItemCount[iAxis];
            } else {
                iNextPosition = 0;
            }
        }
        // Past the end, a looping axis that is not repeating wraps back by the item count, and any
        // other axis clamps to the last index. For example, 7 on 7 items becomes 0.
        if (iNextPosition >= piItemCount[iAxis]) {
            if (pIsLoop[iAxis] && !this.bRepeat) {
                iNextPosition -= piItemCount[iAxis];
            } else {
                iNextPosition = piItemCount[iAxis] - 1;
            }
        }

        // A move counts only when the position actually changes and the listener allows moving;
        // otherwise the stored position is left as it is.
        boolean isMovable = (piPosition[iAxis] != iNextPosition)
                && pMenuActionListener.getIsMovable();

        if (isMovable) {
            piPosition[iAxis] = iNextPosition;
        }

        return isMovable;
    }

    public int getAxisCount() {
        return iAxisCount;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void setPosition(int iAxis, int iPosition) {
        // Also marks the previous position as unknown (-1) until the next act call.
        piPosition[iAxis] = iPosition;
        piPreviousPosition[iAxis] = -1;
    }

    public int getPosition(int iAxis) {
        return piPosition[iAxis];
    }

    public int getPreviousPosition(int iAxis) {
        return piPreviousPosition[iAxis];
    }

    @Override
    public int getCursorPosCurrent() {
        return 0;
    }

    @Override
    public int getCursorPosPrivious() {
        return 0;
    }

    public int getNumberOfItem(int iAxis) {
        return piItemCount[iAxis];
    }

    @Override
    public boolean getIsCursorMoved() {
        return false;
    }

    @Override
    public void setCursorPosForce(int pos) {

    }

    @Override
    public void setState(int iState) {
        // Every state change restarts the counter that the timed wait states compare against the
        // wait times.
        this.iState = iState;
        this.iStateCount = 0;
    }

    @Override
    public int getState() {
        return iState;
    }

    public int getStateCount() {
        return iStateCount;
    }

    public void setMenuAction(IMenuActionListener pMenuAction) {
        this.pMenuActionListener = pMenuAction;
    }

    public boolean getRepeat() {
        return this.bRepeat;
    }

    public int getItemCount(int iAxis) {
        return piItemCount[iAxis];
    }

    @Override
    public void init(int itemNum, int defaultCursorPos, int loopType,
            int moveTime, int selectTime, int cancelTime,
            IMenuActionListener actionListener) {

    }

    @Override
    public void dispose() {
        // Zeroes all axis data and wait times and drops the listener, so the menu must be set up
        // again before act.
        for (int i = 0; i < this.iAxisCount; i++) {
            this.piItemCount[i] = 0;
            this.piPosition[i] = 0;
            this.piPreviousPosition[i] = 0;
            this.pIsLoop[i] = false;
        }
        this.iMoveTime = 0;
        this.iSelectTime = 0;
        this.iCancelTime = 0;
        this.pMenuActionListener = null;
    }
}
