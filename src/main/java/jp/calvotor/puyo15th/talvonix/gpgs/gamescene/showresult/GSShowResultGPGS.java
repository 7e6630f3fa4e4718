/*
 * Game scene that signs in to Google Play Games and then opens either a leaderboard or the
 * achievement list, drawing a background scene behind it. act steps a state machine: it starts
 * sign-in, polls the result each call, and then shows the result screen or an error dialog before
 * requesting a return to the previous scene. setParam picks the mode and difficulty position,
 * which together select the leaderboard. The constructor defaults to the achievement list.
 */
package jp.calvotor.puyo15th.talvonix.gpgs.gamescene.showresult;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleGameServiceListener;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.talvonix.gpgs.def.PSDefGpgsIdTable;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSShowResultGPGS implements IGameScene{
    /**
     * The message says that sign-in failed and asks the user to check their connection and
     * settings and try again.
     */
    private static final String ERROR_MSG="ログインに失敗しました。\n通信環境や設定をご確認の上、再度お試しください。";
    private static final String ERROR_TITLE="エラー";
    
    public static final int MODE_RANKING_TOKOTAI=0;
    public static final int MODE_RANKING_TOKOPUYO=1;
    public static final int MODE_RANKING_TOKOFEV=2;
    public static final int MODE_RANKING_TOKONAZO=3;
    /**
     * Also the highest valid mode, which setParam uses as the upper bound.
     */
    public static final int MODE_ACHIEVEMENT=4;
    
    public static final int POSITION_VERY_EASY=0;
    public static final int POSITION_NORMAL=1;
    public static final int POSITION_VERY_HARD=2;
    /**
     * An alias: position is not checked in achievement mode, so this value only fills the field.
     */
    public static final int POSITION_ACHIEVEMENT=POSITION_VERY_EASY;
    
    /**
     * The row width used to turn a mode and a position into a flat leaderboard table index.
     */
    public static final int NUM_OF_POSITION=3;
    
    private static final int STATE_BEGIN_SIGN_IN=0;
    private static final int STATE_WAIT_SIGN_IN=1;
    private static final int STATE_SHOW_RESULT=2;
    private static final int STATE_ERROR=3;
    private static final int STATE_EXIT=4;
    
    private IGameScene mBgScene;
    private int mMode;
    private int mPosition;
    private int mState;
    
    public GSShowResultGPGS(IGameScene bgScene) {
        mBgScene=bgScene;
        setParam(MODE_ACHIEVEMENT, POSITION_ACHIEVEMENT);
    }
    
    private void setNextState(int nextState) {
        mState=nextState;
    }
    
    @Override
    public void notifyEnter() {
        // Each entry restarts from sign-in, even if an earlier visit succeeded.
        setNextState(STATE_BEGIN_SIGN_IN);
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
    public void act(boolean bNeedPause) {
        switch (mState) {
        case STATE_BEGIN_SIGN_IN:
            actBeginSignIn();
            break;

        case STATE_WAIT_SIGN_IN:
            actWaitSignIn();
            break;
            
        case STATE_SHOW_RESULT:
            actShowResult();
            break;
            
        case STATE_EXIT:
            SVar.pGameSceneManager.requestToReturnGameScene();
        }
    }

    private void actBeginSignIn() {
        // All later casts of SVar.pBase depend on this check, so a wrong activity fails here with
        // a clear message.
        if (!(SVar.pBase instanceof IPuyo15thGoogleGameServiceListener)) {
            throw new RuntimeException("Game Activity is not implemented IPuyo15thGoogleGameServiceListener! But call puyoSignIn()");
        }

        // サインイン開始通知
        ((IPuyo15thGoogleGameServiceListener) SVar.pBase).beginPuyoSignIn();
        
        setNextState(STATE_WAIT_SIGN_IN);
    }

    private void actWaitSignIn() {
        // Polled once per act call: -1 keeps waiting, 0 is success, and any other value is treated
        // as failure.
        int result=((IPuyo15thGoogleGameServiceListener) SVar.pBase).getResultSignIn();
        switch (result) {
        // サインイン処理中
        case -1:
            return;
            
        // サインイン成功
        case 0:
            setNextState(STATE_SHOW_RESULT);
            break;
            
        default:
            showErrorDialog();
            // act has no case for STATE_ERROR, so the scene idles until the dialog's OK callback
            // moves it to STATE_EXIT.
            setNextState(STATE_ERROR);
            break;
        }
    }

    private void actShowResult() {
        // リーダーボードIDを取得
        String leaderboardId=createLeaderboardId();
        if (leaderboardId==null) {
            ((IPuyo15thGoogleGameServiceListener) SVar.pBase).showAchievement();
        } else {
            ((IPuyo15thGoogleGameServiceListener) SVar.pBase).showRanking(leaderboardId);
        }

        setNextState(STATE_EXIT);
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
                // This runs from the dialog callback and ends the error wait.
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
    
    // リーダーボードIDを作成
    private String createLeaderboardId() {
        // アチーブメントモード時はnullを返す
        if (mMode==MODE_ACHIEVEMENT) {
            return null;
        }
        
        // リーダーボードIDを作成
        int index=(NUM_OF_POSITION*mMode)+mPosition;
        // For example, TOKOFEV (2) at NORMAL (1) gives 3*2+1 = 7, and the ranking modes span
        // indices 0 to 11.
        return PSDefGpgsIdTable.LEADERBOARD_ID_TABLE[index];
    }
    
    @Override
    public void render() {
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
    
    /**
     * 各値を設定する
     * @param mode
     * モード
     * @param position
     * 立ち位置
     * @throws IllegalArgumentException
     * mode or position にあり得ない値が設定された場合
     */
    public void setParam(int mode, int position) throws IllegalArgumentException {
        // Both checks come before either field is assigned, so a rejected call leaves the previous
        // mode and position in place.
        if ((mode<0)||(MODE_ACHIEVEMENT<mode))
            throw new IllegalArgumentException("mode(="+mode+" is out of range!");
        // アチーブメント時は任意の値
        if ((mode>=MODE_RANKING_TOKOTAI)&&(mode<=MODE_RANKING_TOKONAZO)) { 
            // Only the four ranking modes constrain position to VERY_EASY through VERY_HARD.
            if ((position<0)||(POSITION_VERY_HARD<position)) {
                throw new IllegalArgumentException("mode(="+mode+") is ranking, but position(="+position+") is out of range!");
            }
        }
        
        mMode=mode;
        mPosition=position;
    }
}
