/*
 * Runs a one-time rating prompt as a frame-driven state machine. On entry it checks whether the
 * prompt is due: it must not have been shown before, the player needs at least 25 total wins, and
 * at least 7 days must have passed. If due, it opens the dialog; otherwise it returns at once.
 * Each frame, act dispatches on mState and then advances the main menu. The dialog opens and
 * closes through SVar.pGRMenu3d, and tap areas 0 and 1 pick yes or no. A yes hands off to the
 * activity's rating page. After the app restarts, actRestart starts a sign-in, and actWaitSignIn
 * either exits on result 0 or shows an error dialog.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.google;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleGameServiceListener;
import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleSubscriptionsListener;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.ausmartpass.GSOpenCheckData;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsGoogle;

public class GSRating implements IGameScene {

    private static final int STATE_OPEN_DIALOG = 0;
    private static final int STATE_WAIT_TO_OPEN_DIALOG = 1;
    private static final int STATE_STANDBY = 2;
    private static final int STATE_WAIT_TO_CLOSE_DIALOG = 3;
    private static final int STATE_WAIT_BACK_FROM_RATING_PAGE = 4;
    private static final int STATE_WAIT_SIGN_IN = 5;
    /**
     * act has no case for this state, so the scene waits here until the error dialog's ok() moves
     * it to STATE_EXIT.
     */
    private static final int STATE_ERROR = 6;
    private static final int STATE_EXIT = 7;

    public static final String ERROR_MSG = "ログインに失敗しました。\nログインを行うまでの間は「ランキング」「じっせき」の機能が利用できません。\n再度ログインを行うには、アプリを再起動するか、アプリの「せいせき」画面で「じっせき」か「ランキング」を選択してください。";
    private static final String ERROR_TITLE = "エラー";

    /**
     * needOpen compares the total win count against this with >=, so 24 wins keeps the prompt
     * closed and 25 allows it.
     */
    public static final int LOWER_TOTAL_WIN_COUNT = 25;
    private static final int LOWER_DAYS = 7;

    private int mState;

    /**
     * Set only in gotoRatingPage; actRestart needs it together with
     * STATE_WAIT_BACK_FROM_RATING_PAGE, so a restart without a trip to the rating page changes
     * nothing.
     */
    private boolean mHaveGoneToRatingPage;
    /**
     * Holds the yes/no answer from actStandby until the close animation finishes and
     * actWaitToCloseDialog reads it.
     */
    private boolean mNeedGotoRatingPage;

    private void changeState(final int nextState){
        mState = nextState;
    }

    @Override
    public void notifyPause() {}

    @Override
    public void notifyResumed() {}

    @Override
    public void notifyEnter() {
        // Both flags are reset so a re-entered scene does not reuse an earlier answer or restart
        // check.
        mNeedGotoRatingPage = false;
        mHaveGoneToRatingPage = false;
        if(needOpen()){
            // The view event is logged only when the prompt will actually be shown.
            AnalyticsCommon.getInstance().setEvent(AnalyticsGoogle.ID_013_eview);
            changeState(STATE_OPEN_DIALOG);
        } else {
            changeState(STATE_EXIT);
        }
    }

    @Override
    public void notifyExited() {
        // Removes the dialog's yes/no tap areas so they do not carry into the next scene.
        SVar.touchManager.clearTapArea();
    }

    @Override
    public void act(boolean bNeedPause) {
        switch (mState) {
        case STATE_OPEN_DIALOG:
            actOpenDialog();
            break;
        case STATE_WAIT_TO_OPEN_DIALOG:
            actWaitToOpenDialog();
            break;
        case STATE_STANDBY:
            actStandby();
            break;
        case STATE_WAIT_TO_CLOSE_DIALOG:
            actWaitToCloseDialog();
            break;
        case STATE_WAIT_SIGN_IN:
            actWaitSignIn();
            break;
        case STATE_EXIT:
            SVar.pGameSceneManager.requestToReturnGameScene();
            // Returning skips actMainMenu on exit frames; the return request repeats each frame
            // until the scene manager switches scenes.
            return;
        default:
            break;
        }

        // The menu keeps animating behind the dialog in every state except STATE_EXIT, including
        // the states with no handler.
        SVar.pGRMenu3d.actMainMenu(-1);
    }

    private void actOpenDialog(){
        // Tap areas are cleared before opening, so nothing responds while the dialog animates in.
        SVar.touchManager.clearTapArea();
        SVar.pGRMenu3d.ratingOpenDialog();
        changeState(STATE_WAIT_TO_OPEN_DIALOG);
    }

    private void actWaitToOpenDialog(){
        if(SVar.pGRMenu3d.ratingWasDialogOpened()){
            TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_RATING_DIALOG_GOOGLE);
            // The prompt is marked as shown as soon as it is visible, so needOpen returns false
            // next time whichever answer is given.
            SVar.pGameData.setIsRatingOpened(true);
            changeState(STATE_STANDBY);
        }
    }

    private void actWaitSignIn(){
        // The cast is reached only after actRestart confirmed SVar.pBase implements this
        // interface; -1 means pending, 0 means success, and any other value is a failure.
        final int result = ((IPuyo15thGoogleGameServiceListener)SVar.pBase).getResultSignIn();
        switch(result){
        case -1:
            // no result yet
            break;
        case 0:
            changeState(STATE_EXIT);
            break;
        default:
            showErrorDialog();
            changeState(STATE_ERROR);
            break;
        }
    }

    private void showErrorDialog() {
        // Dialog 12 offers only an OK button; its ok() removes the dialog and exits, while cancel
        // and other do nothing.
        DialogControl.getInstance().requestShowDialog(12,
                new IDialogListener(){
                    @Override public void ok() {
                        DialogControl.getInstance().requestremoveDialog(12);
                        changeState(STATE_EXIT);
                    }
                    @Override public void cancel() {}
                    @Override public void other() {}
                },
                ERROR_TITLE, ERROR_MSG, "OK", "", "", -1);
    }

    private void actStandby(){
        // tap area 0: yes, 1: no
        if(SVar.touchManager.actTap(0)){
            AnalyticsCommon.getInstance().setEvent(AnalyticsGoogle.ID_013_eview_yes);
            SVar.pSound.getSound().playSe(24);
            mNeedGotoRatingPage = true;
            closeDialog();
        } else if(SVar.touchManager.actTap(1)){
            AnalyticsCommon.getInstance().setEvent(AnalyticsGoogle.ID_013_eview_no);
            SVar.pSound.getSound().playSe(25);
            mNeedGotoRatingPage = false;
            closeDialog();
        }
    }

    /**
     * Both answers close through here, so the choice is acted on only after the close animation
     * completes.
     */
    private void closeDialog() {
        SVar.pGRMenu3d.ratingCloseDialog();
        changeState(STATE_WAIT_TO_CLOSE_DIALOG);
    }

    private void actWaitToCloseDialog() {
        if(SVar.pGRMenu3d.ratingWasDialogClosed()){
            if(mNeedGotoRatingPage){
                // The state is set before leaving the app, so actRestart finds the scene already
                // waiting when the player comes back.
                changeState(STATE_WAIT_BACK_FROM_RATING_PAGE);
                gotoRatingPage();
            } else {
                changeState(STATE_EXIT);
            }
        }
    }

    private void gotoRatingPage() {

        if(!(SVar.pBase instanceof IPuyo15thGoogleSubscriptionsListener)){
            throw new RuntimeException("Tap Rating button, but Game Activity is not implemented IPuyo15thGoogleSubscriptionListener!");
        }
        mHaveGoneToRatingPage = true;
        ((IPuyo15thGoogleSubscriptionsListener)SVar.pBase).onClickRatingButton();
    }

    @Override
    public void render() {
        SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
    }

    @Override
    public void notifyStop() {}

    @Override
    public void notifyRestart() {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_RATING_DIALOG_GOOGLE);
    }

    @Override
    public boolean actRestart() {
        // Returns false in every case; only a restart after visiting the rating page starts
        // sign-in, or exits when the activity lacks the game service interface.
        if(mHaveGoneToRatingPage && mState == STATE_WAIT_BACK_FROM_RATING_PAGE){
            if(SVar.pBase instanceof IPuyo15thGoogleGameServiceListener){
                ((IPuyo15thGoogleGameServiceListener)SVar.pBase).beginPuyoSignIn();
                changeState(STATE_WAIT_SIGN_IN);
            } else {
                changeState(STATE_EXIT);
            }
        }
        return false;
    }

    private boolean needOpen() {
        // The stored shown-flag is tested first, and && short-circuits, so once the prompt has
        // been shown the win count and elapsed days are not read.
        return !SVar.pGameData.isRatingOpened() &&
                SVar.mAchievementManager.getTotalWinCount() >= LOWER_TOTAL_WIN_COUNT &&
                GSOpenCheckData.getElapsedDays() >= LOWER_DAYS;
    }

}
