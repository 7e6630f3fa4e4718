/*
 * Startup game scene that chooses the next scene from the purchase and membership data, and holds
 * the steps for loading menu graphics and signing in to Google Play Games. The loading step
 * registers and initializes two graphics resources, a short wait then starts sign-in, and a
 * successful sign-in re-sends all opened achievements and all scores. A failed sign-in shows a
 * dialog whose OK button leads to the exit state. The stop, restart and actRestart hooks release
 * the graphics and then reload and re-register them. mState and mLocalCount are reset together by
 * setNextState.
 */
package jp.calvotor.puyo15th.talvonix.gpgs.gamescene.start;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleGameServiceListener;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.talvonix.gpgs.gamescene.achievement.AchievementManagerGPGS;
import jp.calvotor.puyo15th.talvonix.gpgs.ranking.RankingGPGS;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSStartGPGS implements IGameScene{
    private static final int BG_ID=5;
    
    /**
     * This is public; the text says that sign-in failed, that rankings and achievements stay
     * unavailable until sign-in, and how to retry.
     */
    public static final String ERROR_MSG="ログインに失敗しました。\nログインを行うまでの間は「ランキング」「じっせき」の機能が利用できません。\n再度ログインを行うには、アプリを再起動するか、アプリの「せいせき」画面で「じっせき」か「ランキング」を選択してください。";
    private static final String ERROR_TITLE="エラー";
    
    /**
     * The number of act calls to skip in STATE_BEGIN_SIGN_IN before sign-in starts.
     */
    private static final int WAIT_COUNT=1;
    
    private static final int STATE_LOADING=0;
    private static final int STATE_BEGIN_SIGN_IN=1;
    private static final int STATE_WAIT_SIGN_IN=2;
    private static final int STATE_ERROR=3;
    private static final int STATE_EXIT=4;
    private static final int STATE_PURCHASE_CANCELED=5;
    
    private int mState;
    private int mLocalCount;
    
    private void setNextState(int nextState) {
        mState=nextState;
        // Resetting the counter here gives every state a fresh wait count.
        mLocalCount=0;
    }
    
    @Override
    public void notifyEnter() {
        // 課金がキャンセルされていた場合
        if (SVar.pRegData.isPurchaseCanceled()) {
            // A cancelled purchase takes priority over membership and leads to scene 3.
            setNextState(STATE_PURCHASE_CANCELED);
            
            // 入会データ未取得の場合
        } else if (!SVar.pRegData.isMember()) {
            // 次のゲームシーンへ遷移する
            setNextState(STATE_EXIT);
            
            // 入会データ取得済みの場合
        } else {
            // 次のゲームシーンへ遷移する
            setNextState(STATE_EXIT);
        }
    }

    @Override
    public void notifyExited() {
        SVar.pGRMenu2d.unregisterResource(-1,false);
        SVar.touchManager.clearTapArea();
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
        case STATE_LOADING:
            actLoading();
            break;
            
        case STATE_BEGIN_SIGN_IN:
            // The counter is post-incremented: the first call compares 0 and waits, and the second
            // compares 1 and starts sign-in.
            if (mLocalCount++>=WAIT_COUNT) {
                actBeginSignIn();
            }
            break;
            
        case STATE_WAIT_SIGN_IN:
            actWaitSignIn();
            break;

        case STATE_EXIT:
            // Requested on every act call while in this state.
            SVar.pGameSceneManager.requestToChangeGameScene(1);
            break;
            
        case STATE_PURCHASE_CANCELED:
            SVar.pGameSceneManager.requestToChangeGameScene(3);
            break;
        }
    }

    private void actLoading() {
        // Registration waits until the resource loader reports it is idle.
        if (!SVar.pResourceLoadManager.getIsLoading()) {
            /* レンダリングマネージャ登録 */
            SVar.pGRMenu2d.registerResource(0,0);
            SVar.pGRMenu2d.registerResource(1,0);

            /* 登録したリソースを一斉に初期化 */
            SVar.pGRMenu2d.initialize(BG_ID);
            
            // Resources are initialized before sign-in begins, so render in later states has a
            // list to draw.
            setNextState(STATE_BEGIN_SIGN_IN);
        }
    }

    private void actBeginSignIn() {
        if (!(SVar.pBase instanceof IPuyo15thGoogleGameServiceListener)) {
            throw new RuntimeException("Game Activity is not implemented IPuyo15thGoogleGameServiceListener! But call puyoSignIn()");
        }

        // サインイン開始通知
        ((IPuyo15thGoogleGameServiceListener) SVar.pBase).beginPuyoSignIn();
        
        setNextState(STATE_WAIT_SIGN_IN);
    }

    private void actWaitSignIn() {
        int result=((IPuyo15thGoogleGameServiceListener) SVar.pBase).getResultSignIn();
        switch (result) {
        // サインイン処理中
        case -1:
            return;
            
        // サインイン成功
        case 0:
            // 開放済みのアチーブメントと全スコアを送信する
            sendGPGSAll();
            
            // Reached only after sendGPGSAll, which casts the shared achievement manager and
            // ranking to their GPGS subclasses.
            setNextState(STATE_EXIT);
            break;
            
        default:
            showErrorDialog();
            // STATE_ERROR has no case in act; the dialog's OK callback moves the scene on to exit.
            setNextState(STATE_ERROR);
            break;
        }
    }

    private void showErrorDialog() {
        DialogControl dc=DialogControl.getInstance();
        
        dc.requestShowDialog(12,
                new IDialogListener() {
            @Override
            public void cancel() {
            }
            
            @Override
            public void ok() {
                DialogControl.getInstance().requestremoveDialog(12);
                setNextState(STATE_EXIT);
            }
            
            @Override
            public void other() {
            }
        }, ERROR_TITLE,
        ERROR_MSG,
        "OK",
        "", "", -1);
    }
    
    // 開放済みのアチーブメントと全スコアを送信する
    private void sendGPGSAll() {
        // アチーブメントの送信を行う
        ((AchievementManagerGPGS) SVar.mAchievementManager).sendAchievementHasOpenedAll();

        // ランキングの送信を行う
        ((RankingGPGS) SVar.mRanking).sendScoreAll();
    }
    
    @Override
    public void render() {
        switch (mState) {
        case STATE_LOADING:
            // Fills a 640 by 480 rectangle while loading, because the menu resources are not
            // registered yet.
            SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640,
                    480);
            break;
            
        default:
            /* 作成されているレンダリングリストを描画し、リストを消します */
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            // Every state except loading draws through the registered menu layers.
            break;
        }
    }

    @Override
    public void notifyStop() {
        // Resources are released in the reverse of their registration order.
        SVar.pGRMenu2d.unregisterResource(1,true);
        SVar.pGRMenu2d.unregisterResource(0,true);
    }

    @Override
    public void notifyRestart() {
        /* 各GraphicsResourceに対して、再読み込みに必要な情報(エントリ)を登録します。 */
        /* 背景画面リソース */
        SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager,0,0);
        /* フォントリソース */
        SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager,1,BG_ID);
        // actRestart polls this loader, so this call has to come first.
        SVar.pResourceLoadManager.start();
    }

    @Override
    public boolean actRestart() {
        /* すべてのリソースの読み込みが終了するのを待って登録します。 */
        if (SVar.pResourceLoadManager.getIsLoading()) {
            // true means the restart is still in progress and actRestart should be called again.
            return true;
        /* 登録と初期化 */
        } else {
            /* レンダリングマネージャ登録 */
            SVar.pGRMenu2d.registerResourceForReload(0,0);
            SVar.pGRMenu2d.registerResourceForReload(1,0);

            // false means both resources are registered again and the restart is complete.
            return false;
        }
    }
}
