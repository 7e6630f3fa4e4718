/*
 * Scene lifecycle callbacks plus per-frame act and render; actRestart returning false ends the
 * scene's restart.
 */
package jp.calvotor.puyo15th.locallibrary.gamescene;

public interface IGameScene {
	public void notifyEnter();
	public void notifyExited();
	public void notifyPause();
	public void notifyResumed();
	public void notifyRestart();
	public void notifyStop();
	public boolean actRestart();
	public void act(boolean bNeedPause);
	public void render();
}
