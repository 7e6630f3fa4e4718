/*
 * Builds a five-mode menu with no score-page tap and no simple ranking. Achievements open through
 * scene 31 and return code 6. Every game-service hook is a stub: no ranking tap or call,
 * restartGPGS returns false, and waitSignInGPGS always returns 2.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.score;

import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XUtilGSScore_ForSugotoku implements IUtilGSScore{

    private static final int MODE_NUM = 5;
    @Override
    public IMenu createMenu(IMenuActionListener listener) {
        // The mode count of 5 matches the Google version, while AuSmartPass and PuyoSega pass 6.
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
        SVar.pGameSceneManager.requestToCallGameScene(31);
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
        return 2;
    }   
}
