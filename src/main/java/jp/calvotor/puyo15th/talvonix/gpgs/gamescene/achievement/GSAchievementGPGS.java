/*
 * Game scene that sends pending achievements to Google Play Games while rendering a background
 * scene, then returns to the previous scene. notifyEnter chooses between sending and exiting. act
 * sends everything in one call and then requests the return on the following calls. The cast to
 * AchievementManagerGPGS requires SVar.mAchievementManager to be that subclass.
 */
package jp.calvotor.puyo15th.talvonix.gpgs.gamescene.achievement;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSAchievementGPGS implements IGameSceneCanSetBgScene{
    private static final int STATE_SENDING=0;
    private static final int STATE_EXIT=1;

    private int mState;
    private IGameScene mBgScene;

    @Override
    public void setBgScene(IGameScene bgScene) {
        mBgScene=bgScene;
    }
    
    private void setState(int nextState) {
        mState=nextState;
    }
    
    @Override
    public void notifyEnter() {
        // アチーブメントがないなら終了する
        if (!((AchievementManagerGPGS) SVar.mAchievementManager)
                .isExistsAchievement()) {
            // With nothing queued and no new wins, act skips sending and goes straight to the
            // return.
            setState(STATE_EXIT);
            
        } else {
            setState(STATE_SENDING);
        }
    }

    @Override
    public void notifyExited() {
        // Drops the background reference set by setBgScene so it can be collected.
        mBgScene=null;
        System.gc();
    }

    @Override
    public void notifyPause() {
    }

    @Override
    public void notifyResumed() {
    }

    @Override
    public void act(boolean bNeedPause) {
        switch (mState) {
        case STATE_SENDING:
            // アチーブメントを送信する
            ((AchievementManagerGPGS) SVar.mAchievementManager).sendAchievement();
            // The following act call, now in STATE_EXIT, requests the return and repeats that
            // request on each call while the scene remains active.
            setState(STATE_EXIT);
            break;
            
        case STATE_EXIT:
            SVar.pGameSceneManager.requestToReturnGameScene();
        }
    }

    @Override
    public void render() {
        // mBgScene is null until setBgScene is called and after the scene exits.
        if (mBgScene!=null) {
            mBgScene.render();
        }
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
