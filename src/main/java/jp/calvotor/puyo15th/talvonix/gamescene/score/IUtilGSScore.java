/*
 * Declares the per-edition hooks a score scene calls to build its menu, detect taps, open
 * achievement or ranking scenes, and wait for a game-service sign-in. The return codes come from
 * each implementation.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.score;

import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;

public interface IUtilGSScore {

    IMenu createMenu(IMenuActionListener listener);

    boolean isTapScorePage();

    boolean isValidSimpleRankingMode();

    int callAchievementList();

    void initializeTapArea();

    boolean isTapRankingGPGS(int modeGSScore);
    /**
     * RankingGPGSを呼び出す
     */
    void callRankingGPGS();

    boolean restartGPGS();

    int waitSignInGPGS();


}
