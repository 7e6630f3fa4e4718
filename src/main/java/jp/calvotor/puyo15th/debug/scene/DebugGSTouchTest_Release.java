/*
 * Empty counterpart of the touch test scene: every lifecycle callback does nothing and actRestart
 * returns false, so the scene neither draws nor reacts to input.
 */
package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;

public class DebugGSTouchTest_Release implements IGameScene {

	@Override
	public void notifyEnter() {
	}

	@Override
	public void notifyExited() {
	}

	@Override
	public void notifyPause() {
	}

	@Override
	public void notifyResumed() {
	}

	@Override
	public void act(boolean bNeedPause) {
	}

	@Override
	public void render() {
	}
	@Override
	public void notifyStop() {
	}

	@Override
	public void notifyRestart() {
	}
	@Override
	public boolean actRestart() {
		return false;
	}
}
