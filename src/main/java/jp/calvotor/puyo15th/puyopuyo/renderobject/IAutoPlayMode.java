/*
 * Declares play-mode codes 0, 1 and 2 and the methods that step auto play, set its mode by frame
 * counts or a hide switch, and read it back.
 */
package jp.calvotor.puyo15th.puyopuyo.renderobject;

public interface IAutoPlayMode {
    public static final int PLAY_MODE_NORMAL = 0;
    public static final int PLAY_MODE_AUTO_STOP = 1;
    public static final int PLAY_MODE_AUTO_HIDE = 2;
    public abstract boolean execAutoPlay();
    public abstract void setAutoPlayMode(int iPlayMode, int iFrame, int iInnerCount);
    public abstract void setAutoPlayMode(int iPlayMode, boolean bHideSwitch);
    public abstract int getAutoPlayMode();
}
