/*
 * Base for simple tasks that holds state, loop count and player id. Subclasses read and write
 * these protected fields both directly and through the accessors. create and execute are left to
 * each subclass. No work slots are stored here: getIWork returns 0 and setIWork discards its value
 * unless a subclass overrides them.
 */
package jp.calvotor.puyo15th.puyo.simpletask;

/**********************************************************************
 * 個別の簡単なタスクの、抽象クラスです <BR>
 **********************************************************************/
public abstract class ASimpleTask implements ISimpleTask {

    /** ステート ***/
    protected int iState;
    /** ループカウント ***/
    protected int iLoopCount;
    /** プレイヤーのＩＤ ***/
    protected int iPlayerId;

    /*
     * ISimpleTaskの実装
     */
    @Override
    public int getIState() {
        return iState;
    }

    @Override
    public void setIState(final int iState) {
        this.iState = iState;
    }

    @Override
    public int getILoopCount() {
        return iLoopCount;
    }

    @Override
    public void setILoopCount(final int iLoopCount) {
        this.iLoopCount = iLoopCount;
    }

    @Override
    public int getIPlayerId() {
        return iPlayerId;
    }

    @Override
    public void setIPlayerId(final int iPlayerId) {
        this.iPlayerId = iPlayerId;
    }

    @Override
    public int getIWork(final int iWorkId) {
        return 0;
    }

    @Override
    public void setIWork(final int workId, final int value) {
    }
}
