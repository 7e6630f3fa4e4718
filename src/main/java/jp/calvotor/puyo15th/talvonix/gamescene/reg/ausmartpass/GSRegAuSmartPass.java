/*
 * Unlocks a fixed list of content without any loading or fading. On an unpaused act call, once the
 * first-dialog check in PrefManager no longer asks to wait, it marks every pair in openList as
 * opened and records registration as true with the next open date from pOpenLevel. It then
 * requests scene 1. Rendering is a plain black fill, and every lifecycle hook is empty.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.reg.ausmartpass;

import android.content.Context;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSRegAuSmartPass implements IGameScene{

    /**
     * Indexed as [level][entry][field], where each entry is {type, ID}. The one level holds 34
     * entries: type 1 with IDs 0 to 21 (22 entries), then type 0 with IDs 0 to 11 (12 entries).
     */
    private int[][][] openList;

    /**
     * These fields are static but not final. OPEN_LV picks level 0, and the other two index the
     * type and ID slots of each pair.
     */
    private static int OPEN_LV = 0;
    private static int OPEN_LIST_TYPE = 0;
    private static int OPEN_LIST_ID = 1 ;

    public GSRegAuSmartPass() {
        // {種別, ID}
        openList = new int[][][]{
                new int[][]
                        {
                                new int[]{1, 0}
                                ,new int[]{1 ,1}
                                ,new int[]{1 ,2}
                                ,new int[]{1 ,3}
                                ,new int[]{1 ,4}
                                ,new int[]{1 ,5}
                                ,new int[]{1 ,6}
                                ,new int[]{1 ,7}
                                ,new int[]{1 ,8}
                                ,new int[]{1 ,9}
                                ,new int[]{1 ,10}
                                ,new int[]{1 ,11}
                                ,new int[]{1 ,12}
                                ,new int[]{1 ,13}
                                ,new int[]{1 ,14}
                                ,new int[]{1 ,15}
                                ,new int[]{1 ,16}
                                ,new int[]{1 ,17}
                                ,new int[]{1 ,18}
                                ,new int[]{1 ,19}
                                ,new int[]{1 ,20}
                                ,new int[]{1 ,21}
                                ,new int[]{0, 0}
                                ,new int[]{0 ,1}
                                ,new int[]{0 ,2}
                                ,new int[]{0 ,3}
                                ,new int[]{0 ,4}
                                ,new int[]{0 ,5}
                                ,new int[]{0 ,6}
                                ,new int[]{0 ,7}
                                ,new int[]{0 ,8}
                                ,new int[]{0 ,9}
                                ,new int[]{0 ,10}
                                ,new int[]{0 ,11}
                        }
                };
    }

    @Override
    public void act(boolean bNeedPause) {
        if ( bNeedPause ) {
            return;
        }
        // SVar.pBase is cast to an Android Context for the preference check. The unlock waits for
        // as many frames as this returns true.
        if( PrefManager.needFirstGCMDialog((Context) SVar.pBase) ) {
            return;
        }

        // Each pair goes to updateOpened with true, in list order: all type 1 IDs, then all type 0
        // IDs.
        for( int i = 0 ; i < openList[OPEN_LV].length ; i++ ) {
            SVar.pLimitManagementData.getOperatorForSingleOpen().updateOpened(
                    openList[OPEN_LV][i][OPEN_LIST_TYPE]
                    , openList[OPEN_LV][i][OPEN_LIST_ID]
                    , true
                    );
        }
        //データに記録
        SVar.pRegData.setData(true, SVar.pOpenLevel.getNextOpenYYYYMMDD());

        // The scene change is requested only after every entry is marked and the record is
        // written.
        SVar.pGameSceneManager.requestToChangeGameScene(1);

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
    public void render() {
        // Only the 640x480 black background is drawn.
        SVar.pRenderer.fillRect(0xff000000, 0, 0, 640, 480);
    }

    @Override
    public void notifyStop() {
    }

    @Override
    public void notifyRestart() {
    }

    @Override
    public boolean actRestart() {
        // Returning false at once reports that there is nothing to reload after a restart.
        return false;
    }
}
