/*
 * Runs a registration scene as a small state machine driven once per frame by act(), with the
 * current step kept in iInnerSceneId. It waits for two menu resources queued in notifyEnter to
 * load, then fades in, branches on SVar.pMemberCheck.getResult(), writes either member or
 * non-member data into the shared SVar objects, and fades out before requesting scene 1. A result
 * of 1 during the fade-in skips the rest and changes scene at once. changeInnerScene resets
 * iInnerCount, which makes the first act call of each step refresh the soft key labels. The dialog
 * callback ok() also records member data and starts the same fade-out.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.reg;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 *
 * PuyoEx
 * 会員登録シーン
 *
 */
public class GSReg implements IGameScene, IDialogListener{

    ///////////////////////////////////////////////////////////////////////////
    //
    // 定数
    //
    ///////////////////////////////////////////////////////////////////////////
    //内部シーンID
    //初期化・ローディング
    private static final int INNERSCENE_INIT_NOW_LOADING = 0;
    //フェード　イン
    private static final int INNERSCENE_FADE_IN = 1;
    //会員判定
    private static final int INNERSCENE_CHECKREG = 2;
    /**
     * フェード　アウト
     */
    private static final int INNERSCENE_FADE_OUT = 3;
    /**
     * render draws the fader layers for this ID, but act never switches to it.
     */
    private static final int INNERSCENE_OPEN_LV_SET = 4;


    ///////////////////////////////////////////////////////////////////////////
    //
    // データメンバ
    //
    ///////////////////////////////////////////////////////////////////////////
    private int iInnerSceneId;
    /**
     * Counts act calls since the last changeInnerScene. A value of 0 means the next act call is
     * the first frame of the current step.
     */
    private int iInnerCount;
    /**
     * The scene ID handed to the game scene manager once the fade-out's loading manager stops
     * reporting work. It is set through setNextSceneId and is always 1 in this class.
     */
    private int iNextSceneId;

    ///////////////////////////////////////////////////////////////////////////
    //
    // 内部シーン:変数のクリアが行われる
    //
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 内部シーンを変更します
     * @param iId
     */
    private void changeInnerScene(int iId) {
        // Clearing the count before switching means the next act sees 0 and updates the soft key
        // labels for the new step.
        iInnerCount = 0;
        iInnerSceneId = iId;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // フェード関連
    //
    ///////////////////////////////////////////////////////////////////////////
    /**
     * フェード　インを行うための処理
     */
    private void initializeFadeIn() {
        // Uses the same black colour as initializeFadeOut. Only the sign of the step (-32 here, 32
        // there) and the last argument (0xff here, 0 there) differ.
        SVar.pGRFader3D.setFadeParam(0, 0xff000000, -32, 0xff);
    }
    /**
     * フェード　アウトを行うための処理
     */
    private void initializeFadeOut() {
        SVar.pGRFader3D.setFadeParam(0, 0xff000000, 32, 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // IGameScene
    //
    ///////////////////////////////////////////////////////////////////////////
    public void act(boolean bNeedPause) {
        if ( bNeedPause ) {
            return;
        }
        // The post-increment tests the old value, so updateSoftKeyLabel runs only on the first
        // frame after each step change. For example, the count goes 0 to 1 and the labels update;
        // the count goes 1 to 2 and nothing happens.
        if( iInnerCount++ == 0 ) {
            updateSoftKeyLabel();
        }

        switch (iInnerSceneId) {
            case INNERSCENE_INIT_NOW_LOADING:{
                // This step polls until the load started in notifyEnter finishes. Only then are
                // entries 0 and 1 registered and the menu initialized, so the fade-in never starts
                // on unloaded graphics.
                if( !SVar.pResourceLoadManager.getIsLoading() ) {
                    SVar.pGRMenu2d.registerResource( 0, 0 );
                    SVar.pGRMenu2d.registerResource( 1, 0 );
                    SVar.pGRMenu2d.initialize(0);
                    initializeFadeIn();
                    changeInnerScene(INNERSCENE_FADE_IN);
                }
            } break;
            case INNERSCENE_FADE_IN:{
                // 非会員
                if( SVar.pMemberCheck.getResult() == 1 ) {
                   initializeForNotMember();
                   SVar.pGameSceneManager.requestToChangeGameScene(1);
                   break;
                }
                else if( SVar.pGRFader3D.getIsFadeFinished() ) {
                    changeInnerScene(INNERSCENE_CHECKREG);
                }
                SVar.pGRFader3D.actAllGraphicsLayer();
            } break;
            case INNERSCENE_CHECKREG:{
                // 会員
                if( SVar.pMemberCheck.getResult() == 0 ) {
                    // While pOpenLevel.act() returns false, the break leaves the switch with the
                    // step unchanged, so the check is polled again next frame.
                    if( !SVar.pOpenLevel.act() ) {
                        //何もしない
                        break;
                    }
                    else {
                        initializeForMember();
                    }
                }
                else {
                    // Any result other than 0 is handled as a non-member here, including values
                    // other than 1.
                    initializeForNotMember();
                }
                initializeFadeOut();
                changeInnerScene(INNERSCENE_FADE_OUT);
                setNextSceneId(1);
            } break;
            case INNERSCENE_FADE_OUT:{
                // The value of INNERSCENE_FADE_OUT (3) is passed as the argument. While the call
                // returns true the fader keeps animating; the scene change is requested only once
                // it returns false.
                if( SVar.pNowLoadingManager.act(INNERSCENE_FADE_OUT) ) {
                    SVar.pGRFader3D.actAllGraphicsLayer();
                }
                else {
                    //次シーンへ
                    SVar.pGameSceneManager.requestToChangeGameScene( iNextSceneId );
                }
            } break;
        }
    }
    private void setNextSceneId(int iId) {
        iNextSceneId = iId;
    }


    /**
     * The open level must be set first, because the rule count, character count and pack ID read
     * below come back from pLimitManagementData after that update.
     */
    private void initializeForMember() {
        //レベルセット
        SVar.pLimitManagementData.setOpenLevel(SVar.pOpenLevel.getOpenLevel());
        //AchievementManagerに反映
        SVar.mAchievementManager.initializeOthersOpened(
                SVar.pLimitManagementData.getOpenedRuleCount(),
                SVar.pLimitManagementData.getOpenedCharCount()
                );
        //ランキングキャラクターチェック
        SVar.pRankingDataKatinuki.checkDisableCharacter(SVar.pLimitManagementData.getOpenPackId());

        //データに記録
        SVar.pRegData.setData(true, SVar.pOpenLevel.getNextOpenYYYYMMDD());

        // Seeds the limit data with the current value and the per-pack values taken from
        // pOpenLevel.
        SVar.pLimitManagementData.getNRLimitManagementDataForDc().init(
                    SVar.pOpenLevel.getDcValueCurrent()
                    , SVar.pOpenLevel.getDcValuesForPackOpen()
                    );
    }
    /**
     * A non-member gets open level 0, and the registration record is written as false with a null
     * date.
     */
    private void initializeForNotMember() {
        //レベルセット
        SVar.pLimitManagementData.setOpenLevel(0);
        //データに記録
        SVar.pRegData.setData(false, null);
    }


    /**
     * シーンへ入った時の処理を行います
     */
    public void notifyEnter() {
        // Puts the step back to loading before queuing entries 0 and 1, so act polls getIsLoading
        // instead of reusing a step left from an earlier visit.
        changeInnerScene(INNERSCENE_INIT_NOW_LOADING);
        SVar.pGRMenu2d.makeEntry( SVar.pResourceLoadManager, 0, 0 );
        SVar.pGRMenu2d.makeEntry( SVar.pResourceLoadManager, 1, 0 );
        SVar.pResourceLoadManager.start();
    }

    /**
     * シーンを抜ける時の処理を行います
     */
    public void notifyExited() {
        // Unregisters menu resources with -1 and disposes pOpenLevel, which CHECKREG polls, so
        // reentry depends on notifyEnter setting things up again.
        SVar.pGRMenu2d.unregisterResource(-1, false);
        SVar.pOpenLevel.dispose();
    }

    public void notifyPause() {
    }

    public void notifyResumed() {
        updateSoftKeyLabel();
    }

    /**
     * notifyStop releases entries 0 and 1. notifyRestart queues them for reload, and actRestart
     * polls until they are back.
     */
    public void notifyStop() {
        SVar.pGRMenu2d.unregisterResource( 0, true );
        SVar.pGRMenu2d.unregisterResource( 1, true );
    }
    public void notifyRestart() {
        SVar.pGRMenu2d.makeEntryForReload( SVar.pResourceLoadManager, 0, 0 );
        SVar.pGRMenu2d.makeEntryForReload( SVar.pResourceLoadManager, 1, 0 );
        SVar.pResourceLoadManager.start();
    }
    public boolean actRestart() {
        // Returns true while loading is still running. It returns false once loading is done and
        // both entries are re-registered.
        if( !SVar.pResourceLoadManager.getIsLoading() ) {
            SVar.pGRMenu2d.registerResourceForReload( 0, 0 );
            SVar.pGRMenu2d.registerResourceForReload( 1, 0 );
            return false;
        }
        return true;
    }

    /**
     * ソフトキーラベルの更新処理を行います
     */
    private void updateSoftKeyLabel() {
        // Both labels are cleared on the first frame of every step except CHECKREG, whose labels
        // are left as they were.
        if( iInnerSceneId != INNERSCENE_CHECKREG ) {
            SVar.pKeyManager.setSoftKeyLabel("", "");
        }
    }

    /**
     * 描画処理を行います
     */
    public void render() {
        //背景
        SVar.pRenderer.fillRect( 0xff000000, 0, 0, 640, 480 );
        // Draws a black 640x480 fill and the deep plane every frame. The fader layers are added
        // only for the fade steps and OPEN_LV_SET.
        SVar.pGRMenu2d.renderDeepPlane(SVar.pRenderer);
        switch (iInnerSceneId) {
            case INNERSCENE_INIT_NOW_LOADING:{

            } break;
            case INNERSCENE_FADE_OUT:
            case INNERSCENE_FADE_IN:{
                SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            }break;
            case INNERSCENE_OPEN_LV_SET:{
                SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            } break;

                default:{

                } break;

        }

    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // その他
    //
    ///////////////////////////////////////////////////////////////////////////

    public void ok() {
        //ランキングキャラクターチェック
        SVar.pRankingDataKatinuki.checkDisableCharacter(SVar.pLimitManagementData.getOpenPackId());
        //データに記録
        SVar.pRegData.setData(true, SVar.pOpenLevel.getNextOpenYYYYMMDD());


        // The OK callback repeats the tail of initializeForMember (character check, record, limit
        // data init) but neither sets the open level nor updates achievements.
        SVar.pLimitManagementData.getNRLimitManagementDataForDc().init(
                                            SVar.pOpenLevel.getDcValueCurrent()
                                            , SVar.pOpenLevel.getDcValuesForPackOpen()
                                            );



        // After recording, it takes the same fade-out path to scene 1 as CHECKREG does.
        initializeFadeOut();
        changeInnerScene(INNERSCENE_FADE_OUT);
        setNextSceneId(1);

    }
    /**
     * cancel and other are empty, so those dialog answers leave the step unchanged.
     */
    public void cancel() {

    }

    public void other(){

    }

}
