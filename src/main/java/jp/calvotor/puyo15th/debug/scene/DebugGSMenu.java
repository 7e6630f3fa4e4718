/*
 * Scene with no behaviour: every lifecycle, act and render call returns at once and actRestart
 * always returns false, so while it is active nothing is drawn and no input is handled.
 */
package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;

public class DebugGSMenu implements IGameScene {

    public DebugGSMenu() {

    }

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
