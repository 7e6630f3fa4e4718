/*
 * Shows one player's upcoming kumi puyo by placing a kumi puyo sprite inside a single motion and
 * passing drawing and animation on to that motion. initialize binds the animation set and attaches
 * the kumi puyo sprite as the motion's child. initializeAnimationData loads the piece, and
 * initializeMotion picks the player-specific motion and the draw offsets. startNextPuyoMove then
 * starts the motion and checkFinishNextPuyoMove is polled until it ends. draw and play reach the
 * motion only while this sprite's own visible and playing flags are set.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.puyo.KumiPuyo;
import jp.calvotor.puyo15th.puyo.KumiPuyoManager;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

/**
 *  次ぷよ
 */
public class ROSprite3DNextPuyo extends ROSprite3D {
    /**
     * These draw offsets are applied to the motion: Y is always 14, while X is -15 only when the
     * piece has three or more puyo and 0 otherwise.
     */
    private static final int OFFSET_Y_NEXTPUYO          = 14;
    private static final int OFFSET_X_NEXTPUYO_TYPE4     = -15;

    private ROSprite3DKumiPuyo pROSprite3DKumiPuyo;  //  次のくみぷよスプライトCLASS
    private ROSprite3DMotion pMotionNextPuyo;        //  次ぷよモーションCLASS

    private int iPlayerId;

    /**
     *  CLASSのコンストラクタ
     */
    public ROSprite3DNextPuyo(int iPlayerId) {
        // The player ID is fixed for the life of the object and selects the motion animation in
        // initializeMotion.
        this.iPlayerId = iPlayerId;

        // ＊＊＊ CLASSの生成 ＊＊＊
        this.pMotionNextPuyo    = new ROSprite3DMotion(1);  // 次ぷよモーション
        this.pROSprite3DKumiPuyo = new ROSprite3DKumiPuyo();  // くみぷよスプライト
    }

    /**
     *  初期化処理
     *@param pAnimationSet アニメーションSET
     */
    public void initialize(AnimationSet pAnimationSet, KumiPuyoManager pKumiPuyoManager, boolean isBig) {
        // ＊＊＊ ベースCLASSの初期化 ＊＊＊
        super.setAnimationSet(pAnimationSet);
        this.pMotionNextPuyo.setAnimationSet(pAnimationSet);

        this.pROSprite3DKumiPuyo.initialize(pAnimationSet, pKumiPuyoManager, isBig, true);

        this.pMotionNextPuyo.clean();
        // From here on the motion holds the kumi puyo sprite, so draw and play calls on the motion
        // also reach the piece.
        this.pMotionNextPuyo.add(this.pROSprite3DKumiPuyo);
    }

    public void initializeAnimationData(KumiPuyo pKumiPuyo, boolean bIsClassic) {
    	this.pROSprite3DKumiPuyo.initializeAnimationData(pKumiPuyo, bIsClassic);
        // Classic mode also calls changeBlinkClassic(false) after the piece data is loaded.
        if (bIsClassic) {
        	this.pROSprite3DKumiPuyo.changeBlinkClassic(false);
        }
    }

    /**
     * モーション関連の初期化処理
     *@param iNextPuyoId 次ぷよのID
     *@param bLastFrame trueの場合、アニメーションを最終フレームに合わせる
     */
    public void initializeMotion(int iNextPuyoId, boolean bLastFrame) {
        // ＊＊＊ 次ぷよモーション初期化 ＊＊＊
        this.pMotionNextPuyo.setAnimationId(134 + iPlayerId * 3 + iNextPuyoId);
        // The motion ID set just above is 134 + iPlayerId * 3 + iNextPuyoId; for example, player 1
        // with next ID 2 uses 139. Playback stays off until startNextPuyoMove.
        this.pMotionNextPuyo.setIsPlaying(false);
        this.pMotionNextPuyo.setIsScalableDrawPos(true);    // 拡大・縮小調整を描画座標に適用する
        // getKumiPuyo() is called on the kumi puyo sprite, so that sprite must already hold a kumi
        // puyo when this runs.
        if (this.pROSprite3DKumiPuyo.getKumiPuyo().getKumiPuyoCount() >= 3) {
            this.pMotionNextPuyo.setDrawX(OFFSET_X_NEXTPUYO_TYPE4);  //  3個以上の場合には、X座標をずらして描画する
        } else {
            this.pMotionNextPuyo.setDrawX(0);
        }
        this.pMotionNextPuyo.setDrawY(OFFSET_Y_NEXTPUYO);

        // With bLastFrame the motion jumps to its final frame, so the piece appears at the end
        // position without moving.
        if (bLastFrame) {
            // ＊＊＊ 最終フレームに合わせる ＊＊＊
            this.pMotionNextPuyo.setFrameCount(this.pMotionNextPuyo.getMaxFrameCount());
        }
    }

    /**
    * 次ぷよの移動を開始する
     */
    public void startNextPuyoMove() {
        // ＊＊＊ アニメーションモーション開始 ＊＊＊
        this.pMotionNextPuyo.setIsPlaying(true);
    }

    /**
    * 次ぷよの移動が終了したかをチェック
     */
    public boolean checkFinishNextPuyoMove() {
        // ＊＊＊ 移動し終わったかチェック ＊＊＊
        boolean bFinished = false;
        // Once the motion finishes, playback stops and true is returned; while it is still running
        // the method returns false.
        if (this.pMotionNextPuyo.getIsFinished() == true) {
            this.pMotionNextPuyo.setIsPlaying(false);
            bFinished = true;
        }
        return bFinished;
    }

    /**
     *  描画処理
     *@param pRenderer          レンダラーCLASS
     *@param iParentDrawPosX    親スプライトのX描画座標
     *@param iParentDrawPosY    親スプライトのY描画座標
     */
    @Override
    public void draw(IRenderer pRenderer, int iParentDrawPosX, int iParentDrawPosY) {
        // ＊＊＊ アニメーションの描画 ＊＊＊
        if (this.getIsVisible() == false) {
            return;
        }

        // Only the motion is drawn; it draws the kumi puyo sprite as its child, and this sprite's
        // own animation frame is never drawn.
        this.pMotionNextPuyo.draw(pRenderer, iParentDrawPosX, iParentDrawPosY);
    }


    /**
     * アニメーション処理
     */
    @Override
    public void play() {
        // This gate uses this sprite's playing flag, while startNextPuyoMove only sets the
        // motion's flag, so both must be on for the motion to advance.
        if (this.getIsPlaying() == false) {
            return;
        }

        // ＊＊＊ モーションのアニメーション ＊＊＊
        this.pMotionNextPuyo.play();
    }
}
