/*
 * Debug screen with two tap buttons that sends one HTTP request on demand and polls it each frame
 * until it finishes. Entering or restarting the scene registers the buttons from TAP_AREA_TABLE
 * with the shared touch manager, using each row's index as its id; leaving or stopping clears
 * them. Each act call first handles taps, where back takes precedence over send, then checks the
 * shared SVar.pHttpConnection while IsConnecting is set. A send tap sets IsConnecting after
 * starting a request; when the request finishes, whatever the response code, the flag is cleared
 * and the connection is cleaned.
 */
package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.core.utility.SFont;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtility;

public class DebugGSHttpTest_Debug implements IGameScene {
    private static final int FONT_WIDTH = 6;
    private static final int FONT_HEIGHT = 12;
    private static final int SPACE_X = 8;
    private static final int SPACE_Y = 12;

    private static final int DATA_SIZE_MAX = 512;

    private static final int WIDTH_BUTTON_BACK = 60;
    private static final int HEIGHT_BUTTON = 36;
    private static final int OFFSET_X_IN_BUTTON_TEXT_BACK = 12;
    private static final int OFFSET_Y_IN_BUTTON_TEXT = 12;

    private static final int OFFSET_X_STOP = 8;
    private static final int OFFSET_Y_BACK = 432;
    /**
     * 640 - 8 - 60 = 572, so the back button ends at x 632 and keeps the same 8px margin as the
     * left button.
     */
    private static final int OFFSET_X_BACK = 640 - OFFSET_X_STOP - WIDTH_BUTTON_BACK;

    /**
     * Tap ids equal the row indexes in TAP_AREA_TABLE, TAP_NAME and TAP_TEXT_OFFSET_X_IN_BUTTON,
     * because startScene registers each area under its loop index.
     */
    private static final int TAP_ID_STOP = 0;
    private static final int TAP_ID_BACK = 1;

    private static final int BUTTON_TYPE_FILL = 0;
    private static final int BUTTON_TYPE_LINE = 1;

    private static final int[] TAP_TEXT_OFFSET_X_IN_BUTTON = {
            OFFSET_X_IN_BUTTON_TEXT_BACK,
            OFFSET_X_IN_BUTTON_TEXT_BACK,
        };

    private static final String TAP_NAME_STOP = "[SEND]";
    private static final String TAP_NAME_BACK = "[BACK]";

    private static final int COLOR_STOP = 0xffff0000;
    private static final int COLOR_BACK = 0xff808080;

    private static final String[] TAP_NAME = {
            TAP_NAME_STOP,
            TAP_NAME_BACK,
        };

    private static final int WIDTH_TITLE = 72;
    /**
     * Centres a 72px-wide title on the 640px screen: 320 - 36 = 284.
     */
    private static final int OFFSET_X_TITLE = 320 - (WIDTH_TITLE / 2);

    private static final String SERVER_MSG_DELIMITER = ",";
    private static final int SERVER_MSG_DELIMIT_MAX = 16;
    /**
     * Each row holds x, y, width, height, ARGB colour and button type; both buttons sit at y 432
     * with height 36, ending at 468 on the 480px screen.
     */
    private static final int[][] TAP_AREA_TABLE = {
            {OFFSET_X_STOP,OFFSET_Y_BACK, WIDTH_BUTTON_BACK, HEIGHT_BUTTON, COLOR_STOP, BUTTON_TYPE_FILL},
            {OFFSET_X_BACK,OFFSET_Y_BACK, WIDTH_BUTTON_BACK, HEIGHT_BUTTON, COLOR_BACK, BUTTON_TYPE_FILL},
        };

    /**
     * Set from the moment a request is started until act sees it finish; while it is set, send
     * taps are ignored.
     */
    private boolean IsConnecting = false;


    public DebugGSHttpTest_Debug() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyEnter()
     */
    @Override
    public void notifyEnter() {
        startScene();
        // Cleaning the shared connection on entry drops any leftover request state before a new
        // request can be sent.
        SVar.pHttpConnection.clean();
        IsConnecting = false;
    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyExited()
     */
    @Override
    public void notifyExited() {
        exitScene();
        // The connection is also cleaned on exit, so a request still running when the scene is
        // left does not stay pending.
        SVar.pHttpConnection.clean();
        IsConnecting = false;
    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyPause()
     */
    @Override
    public void notifyPause() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyResumed()
     */
    @Override
    public void notifyResumed() {

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#act(boolean)
     */
    @Override
    public void act(boolean bNeedPause) {
        // Taps are handled before polling, so a request started this frame is already checked in
        // the same call.
        actAllTap();

        if (IsConnecting) {
            // Polled only while a request is outstanding; the flag stays set until the connection
            // stops reporting that it is connecting.
            if (SVar.pHttpConnection.getIsConnecting(true) == false) {
                // 通信が終了した

                // レスポンスが200(通信正常)だったか調べる
                if (SVar.pHttpConnection.getResponseCode() == 200) {
                    // Decodes the response bytes with the platform default charset, then splits
                    // them on commas with 16 passed as the limit.
                    String str = new String(SVar.pHttpConnection.getBinary());
                    String[] data = SPuyosegaUtility.split(str, SERVER_MSG_DELIMITER, SERVER_MSG_DELIMIT_MAX);

                    IsConnecting = false;
                    SVar.pHttpConnection.clean();
                // 200以外は失敗
                } else {
                    // A non-200 response ends the request the same way a success does, so SEND can
                    // be tapped again.
                    IsConnecting = false;
                    SVar.pHttpConnection.clean();
                }
            }
        }
    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#render()
     */
    @Override
    public void render() {
        // Clearing the full 640x480 screen first erases the previous frame before the buttons and
        // title are drawn.
        SVar.pRenderer.fillRect(0xff000000, 0, 0, 640, 480);

        renderAllTap();

        renderAllText();
    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyStop()
     */
    @Override
    public void notifyStop() {
        // Stop only removes the tap areas and leaves the connection and IsConnecting unchanged, so
        // polling resumes after notifyRestart.
        exitScene();

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyRestart()
     */
    @Override
    public void notifyRestart() {
        startScene();

    }

    /* (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#actRestart()
     */
    @Override
    public boolean actRestart() {
        return false;
    }

    private void startScene() {
        // Clearing first stops areas from an earlier scene or an earlier start from staying
        // registered alongside these ids.
        SVar.touchManager.clearTapArea();

        for (int idx = 0; idx < TAP_AREA_TABLE.length; idx++) {
            SVar.touchManager.addTapArea(
                    idx,
                    TAP_AREA_TABLE[idx][0],
                    TAP_AREA_TABLE[idx][1],
                    TAP_AREA_TABLE[idx][2],
                    TAP_AREA_TABLE[idx][3],
                    null);
        }

    }

    private void exitScene() {
        SVar.touchManager.clearTapArea();

    }

    private boolean actTapSend() {
        // Reports a tap on row 0, the button labelled [SEND]; the caller decides whether a request
        // is started.
        if (SVar.touchManager.actTap(TAP_ID_STOP)) {
            return true;
        }
        return false;
    }

    private boolean actTapBack() {
        boolean rtn = false;
        if (SVar.touchManager.actTap(TAP_ID_BACK)) {
            SVar.pGameSceneManager.requestToReturnGameScene();
            rtn = true;
        }
        return rtn;
    }

    private void actAllTap() {

        // When back was tapped this frame, a send tap in the same frame is not examined.
        if (actTapBack() == false) {
            // [SEND]ボタンを押す
            if (actTapSend()) {
                // 通信中でなければ
                if (IsConnecting == false) {
                    // クリアして
                    SVar.pHttpConnection.clean();
                    // 通信
                    SVar.pHttpConnection.connect("http://www.yahoo.co.jp/", null, DATA_SIZE_MAX, 60 * 1000);
                    IsConnecting = true;
                }
            }
        }
    }

    private void renderAllTap() {

        for (int idx = 0; idx < TAP_AREA_TABLE.length; idx++) {

            final int x = TAP_AREA_TABLE[idx][0];
            final int y = TAP_AREA_TABLE[idx][1];
            final int w = TAP_AREA_TABLE[idx][2];
            final int h = TAP_AREA_TABLE[idx][3];
            final int color = TAP_AREA_TABLE[idx][4];

            // Only BUTTON_TYPE_LINE draws an outline; every other type, including both current
            // rows, draws a filled 3D box.
            if (TAP_AREA_TABLE[idx][5] == BUTTON_TYPE_LINE) {
                SVar.pRenderer.drawRect(color, x, y, w, h);
            } else {
                SVar.pRenderer.fillRect3D(color, x, y, w, h, 0);
            }

            StringBuffer sb = new StringBuffer(TAP_NAME[idx]);
            // The label starts 12px right of and 12px below the button's top-left corner.
            SFont.drawText(SVar.pRenderer, sb.toString(), x + TAP_TEXT_OFFSET_X_IN_BUTTON[idx], y + OFFSET_Y_IN_BUTTON_TEXT);
        }
    }

    private void renderAllText() {
        SFont.drawText(SVar.pRenderer, "-HTTP TEST-", OFFSET_X_TITLE, 0);

    }
}
