/*
 * Sound hooks: per-frame update with pause flag, lifecycle callbacks, and system mute.
 */
package jp.calvotor.puyo15th.base_if;

public interface ISoundUpdateListener {
	public abstract void update(boolean bIsPause);
	
	public abstract void onResume();
	public abstract boolean onResumeLoading();
	public abstract void onPause();
	public abstract void onDestroy();
	public abstract void setSystemMute();
}
