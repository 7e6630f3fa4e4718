/*
 * Builds a five-mode menu with no score-page tap and no simple ranking. Achievements and rankings
 * both go through scene 35. Sign-in goes through SVar.pBase cast to the Google game-service
 * listener: restartGPGS starts it, and waitSignInGPGS turns its result into a return code for the
 * caller to handle.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.score;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleGameServiceListener;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.talvonix.gpgs.gamescene.showresult.GSShowResultGPGS;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XUtilGSScore_ForGoogle implements IUtilGSScore {
    private static final int MODE_NUM = 5;
    @Override
    public IMenu createMenu(IMenuActionListener listener) {
        return new DefaultMenu(MODE_NUM,0,2,0,0,0,listener);
    }
    
    @Override
    public boolean isTapScorePage() {
        return false;
    }
    
    @Override
    public boolean isValidSimpleRankingMode() {
        
        return false;
    }
    
    @Override
    public int callAchievementList() {
        ((GSShowResultGPGS)SVar.ppGameScene[35]).setParam(4,0);
        // The scene in slot 35 is cast to GSShowResultGPGS and given setParam(4, 0) before being
        // called. This path returns 9, where the other implementations return 6.
        SVar.pGameSceneManager.requestToCallGameScene(35);
        return 9; 
    }

    @Override
    public void initializeTapArea() {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_SCORE_MENU_GOOGLE);
    }
    
    @Override
    public boolean isTapRankingGPGS(int modeGSScore) {
        return false;
    }
    
    @Override
    public void callRankingGPGS() {
        // Calls the same scene 35 without setting its parameters first, unlike
        // callAchievementList.
        SVar.pGameSceneManager.requestToCallGameScene(35);
    }
    
    @Override
    public boolean restartGPGS() {
        ((IPuyo15thGoogleGameServiceListener)SVar.pBase).beginPuyoSignIn();
        // Returns true after starting sign-in; the other implementations return false and start
        // nothing.
        return true;
    }
    
    @Override
    public int waitSignInGPGS() {
        // Maps the sign-in result to a code: -1 (still in progress) gives 12, 0 gives 2, and any
        // other value gives 13.
        switch( ((IPuyo15thGoogleGameServiceListener)SVar.pBase).getResultSignIn() ) {
            //まだログイン処理中
            case-1: return 12;
            case 0: return 2;
            default: return 13;               
        }
    }
}
