/*
 * Provides stateless static conversions. Each field-to-draw conversion subtracts the fixed-point
 * field centre and shifts right by the fraction bits. The draw-to-field conversions undo this for
 * the normal field. The Kumi variants first take off the map offset of the falling pair. The Big
 * variants shift by one bit less, so a cell is 64 px instead of 32.
 */
package jp.calvotor.puyo15th.puyo.util;

import jp.calvotor.puyo15th.puyo.PuyoFieldManager;

/**
 * Conversions between field positions and draw positions.
 * Field positions are 20.12 fixed point with 32 px per cell (1 << 17); column 1 is X 0 and row 3
 * is Y 0 (PuyoFieldManager.sFieldX2PosXFp / sFieldY2PosYFp), and a position is the centre of its
 * puyo. Draw positions are pixels relative to the centre of the field rectangle, which is where
 * the field layers are offset (GraphicsLayer.setOffsetRect). The visible 6x12 cells therefore
 * span X -80..80 and Y -176..176 at their centres. Big puyos (rule 11) are twice the size and
 * use a 3x6 field (columns 1..3, rows 3..8) that covers the same rectangle.
 */
public class SPuyoUtility {
    // 固定小数点の小数部ビット数.
    private static final int FIXED_SHIFT = 12;

    // 描画位置 0 (フィールド中央) にあたる位置.
    private static final int FIELD_CENTER_X_FP = 327680;    // 2.5 マス
    /**
     * Column 1 (X 0) gives (0 - 327680) >> 12 = -80 and column 6 (655360) gives 80. Row 3 (Y 0)
     * gives -176 and row 14 (1441792) gives 176.
     */
    private static final int FIELD_CENTER_Y_FP = 720896;    // 5.5 マス
    /**
     * In the 3x6 big field, column 1 gives (0 - 131072) >> 11 = -64 and row 8 gives (655360 -
     * 327680) >> 11 = 160. With 64 px cells the outer edges land at ±96 and ±192, like the normal
     * field.
     */
    private static final int FIELD_CENTER_X_FP_BIG = 131072;    // 1 マス
    private static final int FIELD_CENTER_Y_FP_BIG = 327680;    // 2.5 マス

    // 組ぷよの位置 (マップ位置 << 17) とフィールド位置のずれ.
    private static final int KUMI_OFFSET_X_FP = 1 << 17;
    /**
     * These are one cell and three cells. A pair at map column 1, row 3 is (1 << 17, 3 << 17) and
     * maps to field position (0, 0).
     */
    private static final int KUMI_OFFSET_Y_FP = 3 << 17;

    private SPuyoUtility() {
    }

    /**
     * 相手プレイヤーのIDを返す.
     */
    public static int sGetOppositePlayerId(int iPlayerId) {
        // Maps 0 to 1 and 1 to 0 and is meant only for those two ids. An id of 2 gives -1.
        return 1 - iPlayerId;
    }

    public static int sFieldPuyoPosXFp2DrawPosX(int iPosXFp) {
        // >> is an arithmetic shift and floors, so 327679, one unit left of the centre, gives -1,
        // not 0.
        return (iPosXFp - FIELD_CENTER_X_FP) >> FIXED_SHIFT;
    }

    public static int sFieldPuyoPosYFp2DrawPosY(int iPosYFp) {
        return (iPosYFp - FIELD_CENTER_Y_FP) >> FIXED_SHIFT;
    }

    public static int sFieldPuyoPosXFp2DrawPosXBig(int iPosXFp) {
        return (iPosXFp - FIELD_CENTER_X_FP_BIG) >> (FIXED_SHIFT - 1);
    }

    public static int sFieldPuyoPosYFp2DrawPosYBig(int iPosYFp) {
        return (iPosYFp - FIELD_CENTER_Y_FP_BIG) >> (FIXED_SHIFT - 1);
    }

    public static int sDrawPosX2FieldPuyoPosXFp(int iDrawX) {
        // Inverse of the X conversion for whole pixels: draw X 80 gives (80 << 12) + 327680 =
        // 655360, which is column 6.
        return (iDrawX << FIXED_SHIFT) + FIELD_CENTER_X_FP;
    }

    public static int sDrawPosY2FieldPuyoPosYFp(int iDrawY) {
        return (iDrawY << FIXED_SHIFT) + FIELD_CENTER_Y_FP;
    }

    /**
     * The falling pair is kept as map position << 17, so the field offset is taken off first; Y
     * then goes through the same desize step that a landed puyo gets in PuyoFieldManager.setData.
     */
    public static int sKumiPuyoPosXFp2DrawPosX(int iPosXFp) {
        return sFieldPuyoPosXFp2DrawPosX(iPosXFp - KUMI_OFFSET_X_FP);
    }

    public static int sKumiPuyoPosYFp2DrawPosY(int iPosYFp, boolean bIsClassic) {
        return sFieldPuyoPosYFp2DrawPosY(PuyoFieldManager.sConvDesizePos(iPosYFp - KUMI_OFFSET_Y_FP, bIsClassic));
    }

    public static int sKumiPuyoPosXFp2DrawPosXBig(int iPosXFp) {
        return sFieldPuyoPosXFp2DrawPosXBig(iPosXFp - KUMI_OFFSET_X_FP);
    }

    public static int sKumiPuyoPosYFp2DrawPosYBig(int iPosYFp, boolean bIsClassic) {
        return sFieldPuyoPosYFp2DrawPosYBig(PuyoFieldManager.sConvDesizePos(iPosYFp - KUMI_OFFSET_Y_FP, bIsClassic));
    }

    /**
     * 固定小数点の値(長さ)を描画上の値に変換する. bRound で四捨五入、そうでなければ切り捨て.
     */
    public static int sFixedValue2DrawValue(int iFixedValue, boolean bRound) {
        if (bRound) {
            // Adds half a pixel (2048) before the shift. 6144 (1.5 px) gives 2 when rounded and 1
            // otherwise. -6144 gives -1 when rounded and -2 otherwise, since the shift floors.
            iFixedValue += 1 << (FIXED_SHIFT - 1);
        }
        return iFixedValue >> FIXED_SHIFT;
    }

    /**
     * 描画上の値(長さ)を固定小数点の値に変換する. 整数からの変換は常に正確なので bRound は結果を変えない.
     */
    public static int sDrawValue2FixedValue(int iDrawValue, boolean bRound) {
        return iDrawValue << FIXED_SHIFT;
    }

    /**
     * Acceleration that carries a move starting at speed iVel0 over iDist in iFrame steps
     * (pos += vel; vel += acc), the same formula ROSprite3DPuyoEffectFire uses:
     * (dist - vel0 * n) * 2 / (n * n).
     */
    public static int sGetAccelFV(int iDist, int iFrame, int iVel0) {
        // Integer division truncates toward zero. A distance of 100 over 10 frames from speed 5
        // gives (100 - 50) * 2 / 100 = 1. iFrame must not be 0, or the division throws
        // ArithmeticException.
        return ((iDist - iVel0 * iFrame) << 1) / (iFrame * iFrame);
    }
}
