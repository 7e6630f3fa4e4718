/*
 * Debug menu that shows a grid of nine coloured buttons plus an EXIT button, and turns presses
 * into scene changes, dialogs or game setup. Entering, resuming or restarting registers each
 * SOFTWAREKEY_TABLE row as a software key, using the row's fifth column as the key code; exiting,
 * pausing or stopping removes the keys. Each act call polls those codes through the key manager,
 * as a pushed key or a touch, unless the dialog wait flag is set. The flag is raised before the
 * return-to-title and exit dialogs are requested and is cleared by cancel, so the menu ignores
 * keys while those dialogs are open.
 */
package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.core.utility.SFont;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * デバッグメニュー
 */
public class DebugGSMenu_Debug implements IGameScene, IDialogListener {
    private static final int CHAR_W_HALF = 12; // 全角の半分の幅
    private static final int CHAR_H = 24; // 全角の高さ

    private static final int TEXT_W_EXIT = 12 * 7; // "EXIT"の幅

    private static final int LABEL_SPACE = 2;
    /**
     * 24 + 2 = 26px between label lines; with OFFSET_Y_LABEL at 6, the three lines start 6, 32 and
     * 58px below the button's top.
     */
    private static final int STEP_Y_LABEL = (CHAR_H + LABEL_SPACE);
    private static final int OFFSET_Y_LABEL = 6;
    private static final int NUM_OF_LINE = 3;

    private static final int SPACE_EXIT = 6; //"EXIT"ボタンのy が画面下部から何px 離れているか
    private static final int TEXT_H_EXIT = SFont.getFontHeight();
    private static final int BUTTON_H_EXIT = TEXT_H_EXIT+12;
    /**
     * Places the button 6px above the screen's bottom edge; its height is the font height plus 12,
     * so text drawn 6px below the button top has 6px of space above and below it.
     */
    private static final int BUTTON_Y_EXIT = 480-BUTTON_H_EXIT-SPACE_EXIT;
    private static final int TEXT_Y_EXIT = BUTTON_Y_EXIT + SPACE_EXIT;

    /**
     * The key codes are distinct powers of two that match the fifth column of SOFTWAREKEY_TABLE,
     * e.g. 1 << 8 = 256 for HTTP TEST and 1 << 20 = 1048576 for EXIT.
     */
    private static final int DEBUG_KEY_GOTO_TITLE = 1;  // タイトルメニューに戻る
    private static final int DEBUG_KEY_CALL_TOUCHTEST = 2;  // タッチテスト
    private static final int DEBUG_KEY_CALL_SOUNDTEST  = 4;  // サウンドテスト
    private static final int DEBUG_KEY_CALL_GOTO_TITLE_ALL_OPEN = 8;  // オープンレベル設定
    private static final int DEBUG_KEY_CALL_ACHIEVEMENT_DIALOG = 16; // 実績表示ﾀﾞｲｱﾛｸﾞ
    private static final int DEBUG_KEY_CALL_ANIMATIONTEST  = 32;  // アニメーションテストを呼ぶ
    private static final int DEBUG_KEY_SHORT_CUT = 1 << 6;
    private static final int DEBUG_KEY_REG = 1 << 7;
    private static final int DEBUG_KEY_HTTP_TEST = 1 << 8;

    private static final int DEBUG_KEY_EXIT   = 1 << 20;

    private static final int BUTTON_H = 128;
    private static final int BUTTON_W = CHAR_W_HALF*12;
    private static final int BUTTON_W_EXIT = CHAR_W_HALF*8;
    private static final int BUTTON_X0 = 12;
    private static final int BUTTON_SPACE = 4;
    /**
     * Columns are 144px wide with 4px gaps, giving x 12, 160 and 308; rows are built the same way
     * at y 32, 164 and 296, so the grid ends at y 424.
     */
    private static final int BUTTON_X1 = BUTTON_X0+BUTTON_W+BUTTON_SPACE;
    private static final int BUTTON_X2 = BUTTON_X1+BUTTON_W+BUTTON_SPACE;
    private static final int BUTTON_X_EXIT = 472;
    private static final int BUTTON_Y0 = 32;
    private static final int BUTTON_Y1 = BUTTON_H+BUTTON_Y0+BUTTON_SPACE;
    private static final int BUTTON_Y2 = BUTTON_Y1+BUTTON_SPACE+BUTTON_H;
    private static final int TEXT_X_EXIT = BUTTON_X_EXIT+SPACE_EXIT;

    /**
     * Each row holds x, y, width, height and key code, in the same order as COLOR and
     * SOFTWAREKEY_LABEL, which renderSoftwareKey reads with the same index.
     */
    private static final int[][] SOFTWAREKEY_TABLE = {
        {BUTTON_X0,BUTTON_Y0,BUTTON_W,BUTTON_H,1},
        {BUTTON_X1,BUTTON_Y0,BUTTON_W,BUTTON_H,2},
        {BUTTON_X2,BUTTON_Y0,BUTTON_W,BUTTON_H,4},
        {BUTTON_X0,BUTTON_Y1,BUTTON_W,BUTTON_H,8},
        {BUTTON_X1,BUTTON_Y1,BUTTON_W,BUTTON_H,16},
        {BUTTON_X2,BUTTON_Y1,BUTTON_W,BUTTON_H,32},
        {BUTTON_X0,BUTTON_Y2,BUTTON_W,BUTTON_H,64},
        {BUTTON_X1,BUTTON_Y2,BUTTON_W,BUTTON_H,128},
        {BUTTON_X2,BUTTON_Y2,BUTTON_W,BUTTON_H,256},
        {BUTTON_X_EXIT,BUTTON_Y_EXIT,BUTTON_W_EXIT,BUTTON_H_EXIT,1048576},
    };
    private static final int[] COLOR = {
        0xff008000,
        0xff000080,
        0xff800000,
        0xff808000,
        0xff800080,
        0xff008080,
        0xff004000,
        0xff000040,
        0xff000080,
        0xff808080,
    };
    /**
     * Entries with exactly NUM_OF_LINE lines are stacked inside their button; entries of any other
     * length are drawn as one line at the EXIT text position.
     */
    private static final String[][] SOFTWAREKEY_LABEL = {
        {"  [0]KEY  ","  GO TO   ","  TITLE   "},
        {"  [1]KEY  ","  CALL    ","TOUCH TEST"},
        {"  [2]KEY  ","  CALL    ","SOUND_TEST"},
        {"  [3]KEY  ","   SET    "," OPEN_LV "},
        {"  [4]KEY  ","  CALL    ","ACHIEVEMENT"},  // 実績表示
        {"  [5]KEY  ","  CALL    ","ANIM TEST "},  // アニメテスト
        {"  [6]KEY  "," SHORTCUT  "," NONE     "},
        {"  [7]KEY  "," CALL  "," REG "} ,
        {"  [8]KEY  "," CALL  "," HTTP TEST "} ,
        {"[EXIT]"}
    };

    /**
     * Set while a return-to-title or exit dialog is pending; act skips all key handling until
     * cancel clears it.
     */
    private boolean mIsWaitExitDialog; // ﾀﾞｲｱﾛｸﾞ待ちﾌﾗｸﾞ
    private final DialogListenerReturnTitle mDialogListenerReturnTitle = new DialogListenerReturnTitle();
    private final DialogListenerOpenLevelSet mDialogListenerOpenLevelSet = new DialogListenerOpenLevelSet();

    /**
     * Both the setter and the getter used in act go through this instance's lock.
     */
    private synchronized void setIsWaitExitDialog(boolean flg) {
        mIsWaitExitDialog = flg;
    }
    private synchronized boolean getIsWaitExitDialog() {
        return mIsWaitExitDialog;
    }

    public DebugGSMenu_Debug() {

    }

    @Override
    public void notifyEnter() {
        initSoftwareKey();
        // Entering or resuming always clears a pending dialog wait, so keys are polled again
        // straight away.
        setIsWaitExitDialog(false);
    }

    @Override
    public void notifyExited() {
        SVar.touchManager.clearSoftwareKey();
    }

    @Override
    public void notifyPause() {
        // Pausing removes the software keys, and resuming registers them again through
        // notifyEnter.
        notifyExited();

    }

    @Override
    public void notifyResumed() {
        notifyEnter();

    }

    @Override
    public void act(boolean bNeedPause) {
        if (!getIsWaitExitDialog()) {
            actKey();
        }
    }

    @Override
    public void render() {
        SVar.pRenderer.fillRect(0xff0000ff, 0, 0, 640, 480);

        SFont.drawText(SVar.pRenderer, "--DEBUG MENU--", 80, 0);


        renderSoftwareKey();
    }

    @Override
    public void notifyStop() {
        notifyExited();

    }

    @Override
    public void notifyRestart() {
        notifyEnter();
    }

    @Override
    public boolean actRestart() {
        return false;
    }

    /**
     * ソフトキー初期化
     */
    private void initSoftwareKey() {
        // Clearing first stops repeated enters or resumes from adding each key twice.
        SVar.touchManager.clearSoftwareKey();

        for (int idx = 0; idx < SOFTWAREKEY_TABLE.length; idx++) {
            SVar.touchManager.addSoftwareKey(
                    SOFTWAREKEY_TABLE[idx][0],
                    SOFTWAREKEY_TABLE[idx][1],
                    SOFTWAREKEY_TABLE[idx][2],
                    SOFTWAREKEY_TABLE[idx][3], SOFTWAREKEY_TABLE[idx][4]);
        }
    }

    /**
     * キー操作
     */
    private void actKey() {
        // The first five actions form an else-if chain, so at most one of them runs per frame,
        // with the earliest key winning; each accepts the physical key or its touch form.
        if (SVar.pKeyManager.isKeyPush(DEBUG_KEY_GOTO_TITLE) || SVar.pKeyManager.isKeyPushTouch(DEBUG_KEY_GOTO_TITLE)) {
            setIsWaitExitDialog(true);
            // The wait flag is raised before the dialog is requested, and debugSetResultForce(0)
            // is called before the dialog is shown.
            SVar.pRegData.setData(true, null);
            SVar.pMemberCheck.debugSetResultForce(0);   // リザルトフラグ初期化
            DialogControl.getInstance().requestShowDialog(1, mDialogListenerReturnTitle);
        } else if (SVar.pKeyManager.isKeyPush(DEBUG_KEY_CALL_TOUCHTEST) || SVar.pKeyManager.isKeyPushTouch(DEBUG_KEY_CALL_TOUCHTEST)) {
            SVar.pGameSceneManager.requestToCallGameScene(37);
        } else if (SVar.pKeyManager.isKeyPush(DEBUG_KEY_CALL_SOUNDTEST) || SVar.pKeyManager.isKeyPushTouch(DEBUG_KEY_CALL_SOUNDTEST)) {
            SVar.pGameSceneManager.requestToCallGameScene(38);
        } else if (SVar.pKeyManager.isKeyPush(DEBUG_KEY_CALL_GOTO_TITLE_ALL_OPEN) || SVar.pKeyManager.isKeyPushTouch(DEBUG_KEY_CALL_GOTO_TITLE_ALL_OPEN)) {
            SVar.pRegData.setData(true, null);
            DialogControl.getInstance().requestShowDialog(8, mDialogListenerOpenLevelSet);
        } else if (SVar.pKeyManager.isKeyPush(DebugGSMenu_Debug.DEBUG_KEY_CALL_ACHIEVEMENT_DIALOG) || SVar.pKeyManager.isKeyPushTouch(DebugGSMenu_Debug.DEBUG_KEY_CALL_ACHIEVEMENT_DIALOG)) {

            SVar.mAchievementManager.debugAllOpen();
            // The cast requires scene 30 to implement IGameSceneCanSetBgScene; this menu is set as
            // its background before the scene is called.
            IGameSceneCanSetBgScene igs = (IGameSceneCanSetBgScene)SVar.ppGameScene[30];
            igs.setBgScene(this);
            SVar.pGameSceneManager.requestToCallGameScene(30);

        } else if (SVar.pKeyManager.isKeyPush(DebugGSMenu_Debug.DEBUG_KEY_CALL_ANIMATIONTEST) || SVar.pKeyManager.isKeyPushTouch(DebugGSMenu_Debug.DEBUG_KEY_CALL_ANIMATIONTEST)) {
            SVar.pGameSceneManager.requestToCallGameScene(39);
        } else {
            // Reached only when none of the first five actions fired; the four checks below are
            // independent, so more than one can run in the same frame.
            if (SVar.pKeyManager.isKeyPush(DEBUG_KEY_SHORT_CUT) || SVar.pKeyManager.isKeyPushTouch(DEBUG_KEY_SHORT_CUT)) {
                // Sets mode 5, rule 2 and character ids 0 and 1 for slots 0 and 1, then changes to
                // scene 15.
                SVar.pGameWork.setIMode(5);
                SVar.pGameWork.setISelectedCharacterId(0,0);
                SVar.pGameWork.setISelectedCharacterId(1,1);
                SVar.pGameWork.setIRule(2);
                SVar.pGameSceneManager.requestToChangeGameScene(15);
            }
            if (SVar.pKeyManager.isKeyPush(DebugGSMenu_Debug.DEBUG_KEY_REG) || SVar.pKeyManager.isKeyPushTouch(DebugGSMenu_Debug.DEBUG_KEY_REG)) {
                SVar.pGameSceneManager.requestToChangeGameScene(0);
            }
            if (SVar.pKeyManager.isKeyPush(DebugGSMenu_Debug.DEBUG_KEY_HTTP_TEST) || SVar.pKeyManager.isKeyPushTouch(DebugGSMenu_Debug.DEBUG_KEY_HTTP_TEST)) {
                SVar.pGameSceneManager.requestToCallGameScene(40);
            }
            if (SVar.pKeyManager.isKeyPush(DebugGSMenu_Debug.DEBUG_KEY_EXIT) || SVar.pKeyManager.isKeyPushTouch(DebugGSMenu_Debug.DEBUG_KEY_EXIT)) {
                setIsWaitExitDialog(true);
                // This scene is passed as the listener, so OK ends the application and cancel
                // clears the wait flag.
                DialogControl.getInstance().requestShowDialog(0,this);
            }
        }
    }

    /**
     * ＯＫボタン
     */
    @Override
    public void ok() {
        SVar.applicationTerminator.exit();

    }

    /**
     * キャンセルボタン
     */
    @Override
    public void cancel() {
        // The return-title listener's cancel also calls this, so both dialogs resume key handling
        // the same way.
        setIsWaitExitDialog(false);
    }
    @Override
    public void other() {

    }

    /**
     * ソフトキー描画
     */
    private void renderSoftwareKey() {
        for (int idx = 0; idx < SOFTWAREKEY_TABLE.length; idx++) {
            // COLOR[idx] paints row idx, so COLOR needs at least as many entries as the table.
            SVar.pRenderer.fillRect3D(COLOR[idx], SOFTWAREKEY_TABLE[idx][0], SOFTWAREKEY_TABLE[idx][1],
                    SOFTWAREKEY_TABLE[idx][2], SOFTWAREKEY_TABLE[idx][3], 0);

            final int len = SOFTWAREKEY_LABEL[idx].length;
            if (len == NUM_OF_LINE) {
                for (int line = 0; line < NUM_OF_LINE; line++) {
                    SFont.drawText(SVar.pRenderer, SOFTWAREKEY_LABEL[idx][line], SOFTWAREKEY_TABLE[idx][0],
                            SOFTWAREKEY_TABLE[idx][1] + OFFSET_Y_LABEL + STEP_Y_LABEL * line);
                }
            } else {
                int offsetX = 0;
                // Any label that is not three lines long, which today is only the EXIT row, is
                // drawn at x 472 + 6 = 478.
                switch (idx) {
                default:
                    offsetX = TEXT_X_EXIT;
                }
                SFont.drawText(SVar.pRenderer, SOFTWAREKEY_LABEL[idx][0], offsetX, TEXT_Y_EXIT);
            }
        }
    }

    /**
     * 戻るダイアログのリスナ
     *
     */
    class DialogListenerReturnTitle implements IDialogListener {

        @Override
        public void ok() {
            // The wait flag is left set on OK because the menu is replaced by scene 0.
            SVar.pGameSceneManager.requestToChangeGameScene(0);

        }

        @Override
        public void cancel() {
            DebugGSMenu_Debug.this.cancel();

        }

        @Override
        public void other() {

        }

    }

    class DialogListenerOpenLevelSet implements IDialogListener {

        @Override
        public void ok() {
            // OK changes to scene 2; cancel and other leave the menu unchanged.
            SVar.pGameSceneManager.requestToChangeGameScene(2);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void other() {
        }
    }
}
