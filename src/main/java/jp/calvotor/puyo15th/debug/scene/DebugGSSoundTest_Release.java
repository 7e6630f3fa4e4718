/*
 * Fills the game-scene interface with no behavior: every callback is empty and actRestart always
 * returns false, so entering it draws nothing, handles no taps and plays no sound.
 */
package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;

public class DebugGSSoundTest_Release implements IGameScene {
	// ====================================================================
	// GameScene
	// ====================================================================
	public void notifyEnter() {}
	public void notifyExited() {}
	public void notifyPause() {}
	public void notifyResumed() {}
	public void act(final boolean bNeedPause) {}
	public void render() {}
	public void notifyStop() {}
	public void notifyRestart() {}
	public boolean actRestart() { return false; }
}
