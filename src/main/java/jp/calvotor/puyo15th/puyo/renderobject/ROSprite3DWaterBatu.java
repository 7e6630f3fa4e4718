/*
 * Keeps a sprite on the water surface above one column of a player's field. The X is set once in
 * initialize; the Y is recomputed on every play frame. The Y adds three terms to the water level:
 * half a unit, the iDispZ of water point iPosX*4, and minus two units. The result is converted to
 * screen coordinates and raised by DRAW_Y_ADJ pixels. When the field's Z angle is nonzero and
 * display state 4 is set, both coordinates are rotated and the sprite takes the same angle.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.PuyoFieldManager;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**********************************************************
 * 水表示のフィールドを回転させるためのレンダーオブジェクトです。<BR>
 **********************************************************/
public class ROSprite3DWaterBatu extends ROSprite3D {

    /** Ｙの補正値 */
    private static final int DRAW_Y_ADJ = 2;

    /** プレイヤーＩＤ */
    private int iPlayerId;

    /** フィールド座標Ｘ */
    private int iPosX;

    /**
     * 初期化をします。
     */
    public void initialize(final AnimationSet pAnimationSet, final int iPlayerId, final int iPosX) {
        // アニメーションの設定
        this.setAnimationSet(pAnimationSet);
        // オブジェクトの状態のクリーン
        this.clean();
        // プレイヤーＩＤ設定
        this.iPlayerId = iPlayerId;
        // 水ぷよフィールド座標Ｘ設定
        this.iPosX = iPosX;
        // Ｘの初期化
        initializeDrawX(iPosX);
        // ＹとＺ軸回転角の設定
        updateDrawPos();
    }

    /**
     * Ｘ軸の初期化を行います <BR>
     *
     * @param iPosX
     */
    private void initializeDrawX(final int iPosX) {
        // 初期位置Ｘ取得
        int iX = PuyoFieldManager.sFieldPos2PosXFp(iPosX);
        // 画面表示座標Ｘ変換
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iX);
        // 描画座標Ｘを設定
        setDrawX(iDrawX);
    }

    /**
     * 描画座標Ｙを更新します。 <BR>
     *
     */
    private void updateDrawPos() {
        // 水位置Ｙを取得
        int iWaterY = SVar.pPlayerData[iPlayerId].pWaterRuleData.iWaterPosY + 0x8000;
        // 水代表ポイントＩＤ
        int iWaterPointId = iPosX * 4;

        // フィールド座標の補正値とＹの補正値を加えて画面表示座標に変換
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iWaterY +
                SVar.pPlayerData[iPlayerId].pPuyoFieldManager.pWaterPoint[iWaterPointId].iDispZ - 0x20000)
                - DRAW_Y_ADJ;

        // Ｚ軸の回転角を取得
        int iDispAngZRad4096 = SVar.pPlayerData[iPlayerId].pPuyoFieldManager.getDispAngZRad4096();
        // 角度が０ではない かつ
        // 表示状態フラグが立っている場合
        if ((iDispAngZRad4096 != 0) && SVar.pPlayerData[iPlayerId].pPuyoFieldManager.checkFD_DRAW_STDispState(
                        4)) {
            // 初期位置Ｘ取得
            int iX = PuyoFieldManager.sFieldPos2PosXFp(iPosX);
            // 画面表示座標Ｘ変換
            int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iX);
            // 回転後の値を算出
            int iRotateDrawX = SinTable.sGetRotateXRad4096(iDrawX, iDrawY, iDispAngZRad4096);
            // X is recomputed from the column here rather than read back, because this branch
            // overwrites the draw X with the rotated value every frame.
            int iRotateDrawY = SinTable.sGetRotateYRad4096(iDrawX, iDrawY, iDispAngZRad4096);
            // 位置の設定
            setDrawPosition(iRotateDrawX, iRotateDrawY);
            // 回転角の設定
            setRotateAngleRad4096(iDispAngZRad4096);
        } else {
            // Ｙ座標の設定
            setDrawY(iDrawY);
        }
    }

    /**
     * アニメーションの再生をします。 <BR>
     */
    @Override
    protected void playImplement() {
        // The position is refreshed before the parent playback step. This keeps the sprite on the
        // current water level and rotation each frame.
        updateDrawPos();
        super.playImplement();
    }

}
