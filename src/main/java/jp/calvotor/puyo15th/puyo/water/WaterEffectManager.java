/*
 * Keeps a per-frame bit set for one player. createWaterEff ORs in one bit per column, so repeated
 * splashes in a column merge. createWaterEffExe turns the set into effect tasks for this player's
 * id and then empties it.
 */
package jp.calvotor.puyo15th.puyo.water;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * Collects the splashes of one player's puyos hitting the water (rule 8) during a frame and
 * starts their effects once per frame. A column that splashes several times in a frame gets one
 * effect; when every column splashes in the same frame (a falling row of ojama), the whole
 * surface splashes at once instead.
 */
public class WaterEffectManager {
    // フィールドの列数.
    private static final int FIELD_WIDTH = 6;
    /**
     * This is 63, with bits 0 to 5 all set.
     */
    private static final int FLG_ALL = (1 << FIELD_WIDTH) - 1;

    private final int iPlayerId;

    // 水しぶきを出す列のフラグ (bit0 = 1列目).
    private int iFlg;

    public WaterEffectManager(int iPlayerId) {
        this.iPlayerId = iPlayerId;
    }

    public void clearFlg() {
        iFlg = 0;
    }

    /**
     * 水しぶきの予約 (iFieldX = 1..6).
     */
    public void createWaterEff(int iFieldX) {
        // iFieldX must be 1 to 6. Column 3, for example, sets bit 2 (value 4).
        iFlg |= 1 << (iFieldX - 1);
    }

    /**
     * 予約した水しぶきを出す (毎フレーム).
     */
    public void createWaterEffExe() {
        if (iFlg == 0) {
            return;
        }
        if (iFlg == FLG_ALL) {
            SVar.pGRGame3dPuyo.puyoOjamaWaterEffTaskCreate(iPlayerId);
        } else {
            for (int i = 0; i < FIELD_WIDTH; i++) {
                if ((iFlg & (1 << i)) != 0) {
                    // i is the 0-based column, one less than the iFieldX that set the bit.
                    SVar.pGRGame3dPuyo.puyoWaterEffTaskCreate(iPlayerId, i);
                }
            }
        }
        // Clearing after dispatch makes each reservation fire only once.
        clearFlg();
    }
}
