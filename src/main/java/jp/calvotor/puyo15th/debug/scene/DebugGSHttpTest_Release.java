package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;

public class DebugGSHttpTest_Release implements IGameScene {

    public DebugGSHttpTest_Release() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyEnter()
     */
    @Override
    public void notifyEnter() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyExited()
     */
    @Override
    public void notifyExited() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyPause()
     */
    @Override
    public void notifyPause() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyResumed()
     */
    @Override
    public void notifyResumed() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#act(boolean)
     */
    @Override
    public void act(boolean bNeedPause) {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#render()
     */
    @Override
    public void render() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyStop()
     */
    @Override
    public void notifyStop() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyRestart()
     */
    @Override
    public void notifyRestart() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#actRestart()
     */
    @Override
    public boolean actRestart() {
        // Nothing needs restoring, so restart reports false.
        return false;
    }

}
