/*
 * Moves a sprite in fixed-point field coordinates from a start point to one player's fever timer
 * image over a set number of frames, then hides it. initializeFeverTimeAddEff reads the target
 * from a frame of an animation in the set and converts it to field coordinates. It also stores the
 * initial velocities, a frame counter and the accelerations from SPuyoUtility.sGetAccelFV. Each
 * playImplement call moves the sprite one step with moveFeverTimeAddEff before the inherited
 * playback runs. Position, velocity and acceleration all stay in the fixed-point field units that
 * SPuyoUtility converts to and from draw coordinates.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

/**
 *  フィーバータイム追加エフェクトスプライト CLASS
 */
public class ROSprite3DPuyoEffectFeverTimeAddEff extends ROSprite3DPuyoEffect {
    // ********************************************************************************
    // クラス変数 static
    // ********************************************************************************

    // ================================================================================
    // フィーバータイマー画像に飛んで行くエフェクト定数 static final
    // ================================================================================
    /** X方向初速度 */
    private static final int VEL_X0 = 0x4000;
    /** Y方向初速度 */
    private static final int VEL_Y0 = 0x8000;

    /** フィーバータイマー画像側のフレームID(プレイヤー別) */
    private static final int[] piFRAME_ID_TIMER_SIDE = {
        4,    // 1P
        5,    // 2P
    };

    // ********************************************************************************
    // インスタンス変数
    // ********************************************************************************

    // ================================================================================
    // フィーバータイマー画像に飛んで行くエフェクト変数
    // ================================================================================
    /** フィーバータイマー画像に飛んで行くエフェクト 横方向座標 */
    private int iFeverTimeAddEffPosX;
    /** フィーバータイマー画像に飛んで行くエフェクト 縦方向座標 */
    private int iFeverTimeAddEffPosY;
    /** フィーバータイマー画像に飛んで行くエフェクト 残りループカウンタ */
    private int iFeverTimeAddEffLoopCnt;
    /** フィーバータイマー画像に飛んで行くエフェクト 横方向速度 */
    private int iFeverTimeAddEffVelX;
    /** フィーバータイマー画像に飛んで行くエフェクト 縦方向速度 */
    private int iFeverTimeAddEffVelY;
    /** フィーバータイマー画像に飛んで行くエフェクト 横方向加速度 */
    private int iFeverTimeAddEffAccX;
    /** フィーバータイマー画像に飛んで行くエフェクト 縦方向加速度 */
    private int iFeverTimeAddEffAccY;
    /** フィーバータイマー画像に飛んで行くエフェクト 横方向到達座標 */
    private int iFeverTimeAddEffDestX;
    /** フィーバータイマー画像に飛んで行くエフェクト 縦方向到達座標 */
    private int iFeverTimeAddEffDestY;
    /** フィーバータイマー画像に飛んで行くエフェクト 着弾点座標 */
    private TinyRectangle pFeverTimeAddEffDestDrawPos;


    // ********************************************************************************
    // 公開メソッド
    // ********************************************************************************

    // ================================================================================
    // CLASSのコンストラクタ
    // ================================================================================
    /**
     * コンストラクタ
     */
    public ROSprite3DPuyoEffectFeverTimeAddEff() {
        // The base constructor sets the auto play mode to 0, so unless setAutoPlayMode is called
        // the inherited playback runs without stop checks.
        super();
        
        // The rectangle is allocated once and reused; each initialize call overwrites it with the
        // target frame's position.
        this.pFeverTimeAddEffDestDrawPos = new TinyRectangle();
    }


    // ================================================================================
    // フィーバータイマー画像に飛んで行くエフェクト初期化処理
    // ================================================================================
    public void initializeFeverTimeAddEff(
        AnimationSet pAnimationSet,
        int          iPlayerId,
        int          iPosX,
        int          iPosY,
        int          iFrame
    ) {
        super.setAnimationSet(pAnimationSet);
        // ＊＊＊ 開始座標と飛んで行く先の座標を設定 ＊＊＊
        this.iFeverTimeAddEffPosX = iPosX;
        // The start position is used directly in field fixed-point units, the same units as the
        // converted target, because the two are subtracted when the accelerations are computed.
        this.iFeverTimeAddEffPosY = iPosY;
        // The target comes from a frame of animation 89 chosen by player; only IDs 0 and 1 have
        // entries, and any other ID throws ArrayIndexOutOfBoundsException.
        ROSprite3D.setRectanglePosition(this.pFeverTimeAddEffDestDrawPos, pAnimationSet.getAnimationData(89), piFRAME_ID_TIMER_SIDE[iPlayerId]);
        
        // The rectangle's x and y are converted from draw coordinates to field fixed-point so they
        // match the position's units.
        this.iFeverTimeAddEffDestX = SPuyoUtility.sDrawPosX2FieldPuyoPosXFp(this.pFeverTimeAddEffDestDrawPos.x);
        this.iFeverTimeAddEffDestY = SPuyoUtility.sDrawPosY2FieldPuyoPosYFp(this.pFeverTimeAddEffDestDrawPos.y);

        // ＊＊＊ 初速を設定 ＊＊＊
        this.iFeverTimeAddEffVelX = (iPlayerId == 0) ? -VEL_X0 : VEL_X0;
        // Player 0 starts moving toward negative X and every other ID toward positive X; all
        // players start with VEL_Y0 on Y.
        this.iFeverTimeAddEffVelY = VEL_Y0;

        // ＊＊＊ ループカウンタを設定 ＊＊＊
        this.iFeverTimeAddEffLoopCnt = iFrame;

        // ＊＊＊ 加速度を設定 ＊＊＊
        this.iFeverTimeAddEffAccX = SPuyoUtility.sGetAccelFV(
        								this.iFeverTimeAddEffDestX - this.iFeverTimeAddEffPosX, iFrame, iFeverTimeAddEffVelX);
        // Each axis's acceleration comes from that axis's distance, the frame count and its
        // initial velocity, so the path bends toward the target, and the final call snaps the
        // position exactly onto it.
        this.iFeverTimeAddEffAccY = SPuyoUtility.sGetAccelFV(
        								this.iFeverTimeAddEffDestY - this.iFeverTimeAddEffPosY, iFrame, iFeverTimeAddEffVelY);

        // ＊＊＊ 表示状態にする ＊＊＊
        super.setAnimationId(19);
        // The effect is now visible with animation 19, and the flight advances on later
        // playImplement calls.
        super.setIsVisible(true);
    }


    // ================================================================================
    // フィーバータイマー画像に飛んで行くエフェクト処理
    // ================================================================================
    private void moveFeverTimeAddEff() {
        // Trace for iFrame 3: calls 1 and 2 move and accelerate (counter 2, then 1), call 3
        // reaches 0 and snaps to the target, and call 4 sets -1 and hides; later calls do nothing.
        // With iFrame 0 the first call hides the sprite.
        if (this.iFeverTimeAddEffLoopCnt > 0) {
            this.iFeverTimeAddEffLoopCnt--;
            if (this.iFeverTimeAddEffLoopCnt == 0) {
                // Snapping removes any gap left by stepping with integer accelerations.
                this.iFeverTimeAddEffPosX = this.iFeverTimeAddEffDestX;
                this.iFeverTimeAddEffPosY = this.iFeverTimeAddEffDestY;
            } else {
                // ＊＊＊ 移動 ＊＊＊
                this.iFeverTimeAddEffPosX += this.iFeverTimeAddEffVelX;
                // Position moves by the current velocity before the acceleration is added, so the
                // first step uses the initial velocity unchanged.
                this.iFeverTimeAddEffPosY += this.iFeverTimeAddEffVelY;
                // ＊＊＊ 速度調整 ＊＊＊
                this.iFeverTimeAddEffVelX += this.iFeverTimeAddEffAccX;
                this.iFeverTimeAddEffVelY += this.iFeverTimeAddEffAccY;
            }
            // ＊＊＊ 座標設定 ＊＊＊
            int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(this.iFeverTimeAddEffPosX);
            int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(this.iFeverTimeAddEffPosY);
            // The draw position is updated on every counting call, including the snap.
            super.setDrawPosition(iDrawX, iDrawY);
        } else if (this.iFeverTimeAddEffLoopCnt == 0) {
            // Setting -1 marks the effect as done, so the hide happens only once.
            this.iFeverTimeAddEffLoopCnt = -1;
            super.setIsVisible(false);
        }
    }


    // ********************************************************************************
    // オーバーライドメソッド
    // ********************************************************************************

    // ================================================================================
    // アニメーション処理の実装部分
    // ================================================================================
    @Override
    protected void playImplement() {
        // Movement runs before the inherited step, so each frame first moves the sprite and then
        // runs the auto play check and animation from ROSprite3DPuyoEffect.
        this.moveFeverTimeAddEff();
        super.playImplement();
    }


}
