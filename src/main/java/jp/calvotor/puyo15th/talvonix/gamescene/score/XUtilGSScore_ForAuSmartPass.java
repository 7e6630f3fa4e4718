/*
 * Builds a six-mode menu and reports score-page taps through touch area 5. It enables simple
 * ranking and opens achievements by calling scene 31. All game-service hooks are stubs: no tap, no
 * call, restartGPGS returns false, and the sign-in wait returns 2.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.score;

import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XUtilGSScore_ForAuSmartPass implements IUtilGSScore{
    private static final int MODE_NUM = 6;
    @Override
    public IMenu createMenu(IMenuActionListener listener) {
        // Unlike the other three implementations, this one passes 1 rather than 0 as the second
        // DefaultMenu argument.
        return new DefaultMenu(MODE_NUM,1,2,0,0,0,listener);
    }

    @Override
    public boolean isTapScorePage() {
        return SVar.touchManager.actTap(5);
    }

    @Override
    public boolean isValidSimpleRankingMode() {
        return true;
    }

    @Override
    public int callAchievementList() {
        SVar.pGameSceneManager.requestToCallGameScene(31);
        // Code 6 is returned right after requesting scene 31, the same pairing the PuyoSega and
        // Sugotoku versions use.
        return 6; 
    }

    @Override
    public void initializeTapArea() {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_SCORE_MENU);
    }

    
    @Override
    public boolean isTapRankingGPGS(int modeGSScore) {
        
        return false;
    }
    
    @Override
    public void callRankingGPGS() {
    }
    
    @Override
    public boolean restartGPGS() {
        return false;
    }
    
    @Override
    public int waitSignInGPGS() {
        // Returns 2, the same code the Google version gives when the sign-in result is 0.
        return 2;
    }    
}
