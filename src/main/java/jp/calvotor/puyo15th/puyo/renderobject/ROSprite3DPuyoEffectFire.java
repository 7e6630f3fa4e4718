/*
 * Flies a fire sprite from a puyo's field position to a fixed point on the same or another
 * player's field. It supports a start delay, a flip-book loop length tied to the chain count and
 * an animation chosen from the direction of travel. initializeFire sets the target, signed initial
 * speeds and constant accelerations, stores the delay, picks the first direction animation and
 * starts auto play mode 1. play counts down the delay first; after that, each call moves one step
 * with moveFire, which updates position, velocity and direction animation. moveFire snaps to the
 * target after the last step and hides the sprite one call later, and draw draws nothing while the
 * delay runs.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 *  共通のファイヤーぷよ演出用のスプライトCLASS
 */
public class ROSprite3DPuyoEffectFire extends ROSprite3DPuyoEffect {
    // ********************************************************************************
    // クラス変数 static
    // ********************************************************************************

    // ================================================================================
    // 定数 static final
    // ================================================================================
    /** 尻尾の最大数 */
    public  static final int MAX_TAIL       = 7;

    /**
     * Angles use 32 steps per turn: shift 5 gives 32, the mask 31 wraps values, a shift of 7
     * converts the 4096-step atan result, and 180 and 270 degrees are steps 16 and 24.
     */
    private static final int RAD32_MASK     = 0x001F;
    private static final int RAD32_SHIFT    = 5;
    private static final int RAD32_2PI      = 1 << RAD32_SHIFT;
    private static final int RAD4096_TO_RAD32_SHIFT = 12 - RAD32_SHIFT;
    private static final int ANGLE32_DEG0   = 0;
    private static final int ANGLE32_DEG180  = RAD32_2PI / 2;
    private static final int ANGLE32_DEG270 = RAD32_2PI / 4 * 3;
    private static final int ANGLE32_DEG360 = RAD32_2PI;

    // ================================================================================
    // 派生定数 static final
    // ================================================================================
    /** X方向初速度 */
    private static final int VEL_X0 = 0x8000;
    /** Y方向初速度 */
    private static final int VEL_Y0 = 0x6000;

    // ********************************************************************************
    // インスタンス変数
    // ********************************************************************************

    // ================================================================================
    // ファイヤー変数
    // ================================================================================
    /** ファイヤー 横方向座標 */
    private int iFirePosX;
    /** ファイヤー 縦方向座標 */
    private int iFirePosY;
    /** ファイヤー 残りフレームカウンタ */
    private int iFireFrameCount;
    /** ファイヤー 横方向速度 */
    private int iFireVelX;
    /** ファイヤー 縦方向速度 */
    private int iFireVelY;
    /** ファイヤー 横方向加速度 */
    private int iFireAccX;
    /** ファイヤー 縦方向加速度 */
    private int iFireAccY;
    /** ファイヤー 横方向到達座標 */
    private int iFireDestX;
    /** ファイヤー 縦方向到達座標 */
    private int iFireDestY;
    /** ファイヤー 開始までの待ちフレーム数 */
    private int iFireWait;


    // ********************************************************************************
    // 公開メソッド
    // ********************************************************************************

    // ================================================================================
    // ファイヤー初期化処理
    // ================================================================================
    public void initializeFire(
        int          iSrcPlayerId,
        int          iSrcPosX,
        int          iSrcPosY,
        int          iDstPlayerId,
        int          iFrame,
        int          iRensa,
        int          iWait

    ) {

        // ＊＊＊ 開始座標と飛んで行く先の座標を設定 ＊＊＊
        this.iFirePosX = iSrcPosX;
        // The source position is taken as given, in field fixed-point units.
        this.iFirePosY = iSrcPosY;

        // For the same player the target X is a constant; otherwise the difference between the two
        // players' field background positions, converted to fixed point, is added, shifting the
        // same point onto the other field. Target Y is the same constant either way.
        if (iSrcPlayerId == iDstPlayerId) {
            this.iFireDestX = 327680;
        } else {
            this.iFireDestX = 327680 + SPuyoUtility.sDrawValue2FixedValue(
            		SVar.ppFieldBgManager[iDstPlayerId].getFieldPos().x - SVar.ppFieldBgManager[iSrcPlayerId].getFieldPos().x, true);
        }
        this.iFireDestY = -65536;

        // ＊＊＊ 初速を設定 ＊＊＊
        if (this.iFirePosX < this.iFireDestX) {
            // Each axis starts at full speed toward the target, or at 0 when already aligned; for
            // example, a source left of the target gets +VEL_X0.
            this.iFireVelX = VEL_X0;
        } else if (this.iFirePosX > this.iFireDestX) {
            this.iFireVelX = -VEL_X0;
        } else {
            this.iFireVelX = 0;
        }
        if (this.iFirePosY < this.iFireDestY) {
            this.iFireVelY = VEL_Y0;
        } else if (this.iFirePosY > this.iFireDestY) {
            this.iFireVelY = -VEL_Y0;
        } else {
            this.iFireVelY = 0;
        }

        // ＊＊＊ 加速度を設定 ＊＊＊
        // (destPos - pos - velTotal) * 2 / (n * n)
        this.iFireAccX = ((this.iFireDestX - this.iFirePosX - this.iFireVelX * iFrame) << 1) / (iFrame * iFrame);
        // Derived from d = v*n + a*n*n/2: distance 100000 with speed 32768 over 2 frames gives
        // ((100000 - 65536) << 1) / 4 = 17232. Integer division and moveFire's
        // move-then-accelerate order mean the path does not end exactly on the target, so the call
        // where the counter is 0 snaps it there. iFrame is the divisor and must not be 0.
        this.iFireAccY = ((this.iFireDestY - this.iFirePosY - this.iFireVelY * iFrame) << 1) / (iFrame * iFrame);

        // ＊＊＊ アニメーション待ち設定 ＊＊＊
        this.iFireWait = iWait;

        // ＊＊＊ 角度決定 ＊＊＊
        this.setAnimationIdByAngle(true);

        // ＊＊＊ パラパラアニメーションループ設定 ＊＊＊
        super.setAutoPlayMode(1, 0, (iRensa > MAX_TAIL? MAX_TAIL: iRensa) * 2);

        // Auto play stops the flip-book at frame min(iRensa, MAX_TAIL) * 2 (chain 3 stops at 6,
        // chain 10 at 14), while movement follows this separate counter: iFrame 3 gives three
        // moving calls, then a snap call, then a hide call.
        this.iFireFrameCount = iFrame;
    }


    // ================================================================================
    // 角度でアニメーションを決定
    // ================================================================================
    /**
     * 角度を取得して、アニメを変える
     * @param bNeedResetFrame フレームカウントもリセットする
     */
    private void setAnimationIdByAngle(boolean bNeedResetFrame) {
        // The atan gives the direction from the current position to the target in 4096 steps per
        // turn, and the next line mirrors it as 4096 minus that value.
        int iRad4096 = SinTable.sGetATanRad4096(this.iFirePosX, this.iFirePosY, this.iFireDestX, this.iFireDestY);
        iRad4096 = 4096 - iRad4096;
        int iRad32 = iRad4096 >> RAD4096_TO_RAD32_SHIFT;
        // 32分割の区間の中点以上なら次の角度に丸める
        int iRad4096Mid = ((iRad32 << RAD4096_TO_RAD32_SHIFT) + ((iRad32 + 1) << RAD4096_TO_RAD32_SHIFT)) >> 1;
        // The midpoint is iRad32 * 128 + 64; for example, 1000 gives step 7 (896) with midpoint
        // 960, and since 1000 >= 960 it rounds up to 8.
        if (iRad4096 >= iRad4096Mid) {
        	iRad32 += 1;
        }
        // The mask wraps 32 back to 0; for example, 4096 gives 32, which becomes 0.
        iRad32 = iRad32 & RAD32_MASK;

        // Steps 17 to 24 are clamped to 16 and steps 25 to 31 to 0, so only animation IDs 93
        // through 109 are used.
        if (ANGLE32_DEG180 < iRad32 && iRad32 <= ANGLE32_DEG270) {
        	iRad32 = ANGLE32_DEG180;
        } else if (ANGLE32_DEG270 < iRad32 && iRad32 < ANGLE32_DEG360) {
        	iRad32 = ANGLE32_DEG0;
        }

        // The frame count is read before the animation changes and restored when no reset is
        // wanted, so the flip-book keeps its place when the direction animation changes
        // mid-flight.
        int iPreviousFrameCount = super.getFrameCount();
        super.setAnimationId(93 + iRad32);
        if (bNeedResetFrame == false) {
            super.setFrameCount(iPreviousFrameCount);
        }
    }


    // ================================================================================
    // ファイヤー移動処理
    // ================================================================================
    private void moveFire() {
        // While counting down, each call moves, accelerates and then re-picks the direction
        // animation from the new position toward the target.
        if (this.iFireFrameCount > 0) {
            this.iFireFrameCount--;
            // ＊＊＊ 移動 ＊＊＊
            this.iFirePosX += this.iFireVelX;
            this.iFirePosY += this.iFireVelY;
            // ＊＊＊ 速度調整 ＊＊＊
            this.iFireVelX += this.iFireAccX;
            this.iFireVelY += this.iFireAccY;

            // ＊＊＊ 角度計算 ＊＊＊
            this.setAnimationIdByAngle(false);

        } else if (this.iFireFrameCount == 0) {
            // At 0 the counter goes to -1 and the position snaps to the target; the direction
            // animation is not recomputed on this call.
            this.iFireFrameCount--;
            this.iFirePosX = this.iFireDestX;
            this.iFirePosY = this.iFireDestY;
            
        } else if (this.iFireFrameCount == -1) {
            // At -1 the sprite is hidden and the method returns before setting the draw position;
            // the counter stays at -1, so later calls only hide again.
            super.setIsVisible(false);
            return;
        }
        
        // ＊＊＊ 座標設定 ＊＊＊
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(this.iFirePosX);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(this.iFirePosY);
        // The draw position is converted from fixed-point field coordinates on every moving call
        // and on the snap call.
        super.setDrawPosition(iDrawX, iDrawY);

    }

    // ********************************************************************************
    // オーバーライドメソッド
    // ********************************************************************************

    // ================================================================================
    // アニメーション処理の実装部分
    // ================================================================================
    @Override
    public void play() {
        // During the wait neither movement nor inherited playback runs, so position, frame and
        // auto play state stay as initializeFire left them; with a wait of 2, the first two calls
        // only count down and the third moves.
        if (this.iFireWait > 0) {
            this.iFireWait--;
        } else {
            this.moveFire();
            super.play();
        }
    }

    /**
     * 描画処理
     *@param pRenderer レンダラーCLASS
     *@param iOffsetX 描画のX方向のオフセット座標
     *@param iOffsetY 描画のY方向のオフセット座標
     */
    @Override
    public void draw(IRenderer pRenderer, int iOffsetX, int iOffsetY) {
        // ＊＊＊ アニメーションの描画 ＊＊＊
        if (this.iFireWait > 0) {
            // Nothing is drawn during the wait, even though setAutoPlayMode has already made the
            // sprite visible.
            return;
        }
        super.draw(pRenderer, iOffsetX, iOffsetY);
    }

}
