/*
 * Declares mode constants and the calls an object implements to set its automatic playback mode,
 * optionally with loop frames, and to advance it.
 */
package jp.calvotor.puyo15th.talvonix.renderobject;

public interface IAutoPlayMode {
	public static final int PLAY_MODE_NORMAL	= 0;
	public static final int PLAY_MODE_AUTO_STOP	= 1;
	public static final int PLAY_MODE_AUTO_HIDE	= 2;

	public void setAutoPlayMode( int iMode, int iLoopFrame, int iLoopWaitFrame );
	public void setAutoPlayMode( int iMode, boolean isAutoRelease );
	public int getAutoPlayMode();

	public boolean execAutoPlay();
}
