package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;

/**
 * Scene with no behaviour; every callback is empty and actRestart reports no reload in progress.
 */
public class DebugGSAnimationTest_Release implements IGameScene {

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
		// False means the restart is already complete, so the caller does not keep polling.
		return false;
	}
}
