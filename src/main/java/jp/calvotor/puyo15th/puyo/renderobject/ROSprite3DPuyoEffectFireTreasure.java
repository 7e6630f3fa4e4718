/*
 * Moves a fire sprite from a start point to a destination in a set number of frames, using
 * fixed-point values where 0x10000 is one field unit. initializeFire picks the destination and a
 * starting velocity toward it on each axis. It then solves for a constant acceleration so that the
 * path ends near the destination after iFrame steps. Each play call runs moveFire, which advances
 * one step, converts the position to screen coordinates and spawns a trail child effect. After the
 * last step the position snaps to the destination, and the next frame hides the sprite. While
 * iFireWait is positive, play and draw both skip; initializeFire sets it to 0.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class ROSprite3DPuyoEffectFireTreasure extends ROSprite3DPuyoEffect {

    //----- 変数 -----
    private int iPlayerId;
    private int iFirePosX;
    private int iFirePosY;
    private int iFireDestX;
    private int iFireDestY;
    private int iFireVelX;
    private int iFireVelY;
    private int iFireAccX;
    private int iFireAccY;
    private int iFireWait;
    private int iFireFrameCount;
    //----- 定数(削除可) -----

    private static final int VEL_X0 = 3 * 0x10000 / 4;
    /**
     * 9/16 of a unit per frame (36864).
     */
    private static final int VEL_Y0 = 9 * 0x10000 / 16;
    /**
     * 炎の初期化をします。 <BR>
     *
     * @param iPlayerId
     *            炎を飛ばすＰＬＡＹＥＲのＩＤ
     * @param iFirePosX
     *            炎の開始位置Ｘ
     * @param iFirePosY
     *            炎の開始位置Ｙ
     * @param iTargetPlayerId
     *            炎の飛び先のＰＬＡＹＥＲのＩＤ
     * @param iFrame
     *            到達までのフレーム数
     */
    public void initializeFire(final int iPlayerId,
            final int iFirePosX, final int iFirePosY, final int iTargetPlayerId, final int iFrame) {

        this.iPlayerId = iPlayerId;
        this.iFirePosX = iFirePosX;
        this.iFirePosY = iFirePosY;
        // When a player targets itself, X is 5.0 field units. Otherwise the screen offset between
        // the two fields is converted to fixed point and added, which moves the same X into the
        // target player's field.
        if (iPlayerId == iTargetPlayerId) {
            iFireDestX = 5 * 0x10000;
        } else {
            iFireDestX = SPuyoUtility.sDrawValue2FixedValue(
                    SVar.ppFieldBgManager[iTargetPlayerId].getFieldPos().x -
                    SVar.ppFieldBgManager[iPlayerId].getFieldPos().x, true) +
                    5 * 0x10000;
        }
        // The destination Y is -1.0 units for every target.
        iFireDestY = -1 * 0x10000;

        // X軸
        if (iFirePosX < iFireDestX) {
            iFireVelX = VEL_X0;
        } else if (iFirePosX > iFireDestX) {
            iFireVelX = -VEL_X0;
        } else {
            iFireVelX = 0;
        }
        // Y軸
        if (iFirePosY < iFireDestY) {
            iFireVelY = VEL_Y0;
        } else if (iFirePosY > iFireDestY) {
            iFireVelY = -VEL_Y0;
        } else {
            iFireVelY = 0;
        }
        // Solves dest = pos + v*n + a*n*n/2 for a. Example: pos 0, dest 327680, v 49152, n 20
        // gives 2*(327680 - 983040)/400 = -3276. The step loop adds a*n*(n-1)/2 and integer
        // division truncates, so the path lands near the destination rather than on it. iFrame
        // must be nonzero, or this division throws ArithmeticException.
        iFireAccX = ((iFireDestX - iFirePosX - iFireVelX * iFrame) << 1) /
                (iFrame * iFrame);
        iFireAccY = ((iFireDestY - iFirePosY - iFireVelY * iFrame) << 1) /
                (iFrame * iFrame);
        iFireWait = 0;
        setAnimationId(310);
        setIsVisible(true);
        setIsPlaying(true);
        iFireFrameCount = iFrame;
    }

    /**
     * 炎を移動させます。 <BR>
     */
    private void moveFire() {
        // Positive count: take one step with velocity before acceleration. Zero: snap to the
        // destination. Minus one: hide the sprite and return early without moving or spawning. The
        // count stays at -1 after that, so later calls only hide.
        if (iFireFrameCount > 0) {
            iFireFrameCount--;
            iFirePosX += iFireVelX;
            iFirePosY += iFireVelY;
            iFireVelX += iFireAccX;
            iFireVelY += iFireAccY;
        } else if (iFireFrameCount == 0) {
            iFireFrameCount--;
            iFirePosX = iFireDestX;
            iFirePosY = iFireDestY;
        } else if (iFireFrameCount == -1) {
            super.setIsVisible(false);
            return;
        }

        // This runs on every moving frame and on the snap frame, so each of them spawns one child
        // effect at the owning player.
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iFirePosX);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iFirePosY);
        super.setDrawPosition(iDrawX, iDrawY);
        SVar.pGRGame3dPuyo.createTreasureFireEffChild(iPlayerId);
    }

    @Override
    public void play() {
        if (iFireWait > 0) {
            iFireWait--;
            return;
        }
        moveFire();
        super.play();
    }

    @Override
    public void draw(final IRenderer pRenderer, final int iOffsetX, final int iOffsetY) {
        if (iFireWait > 0) {
            return;
        }
        super.draw(pRenderer, iOffsetX, iOffsetY);
    }
}
