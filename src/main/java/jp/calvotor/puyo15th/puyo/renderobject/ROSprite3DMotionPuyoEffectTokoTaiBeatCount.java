/*
 * Shows a three-digit beat counter and a text label as child objects of one motion effect, in
 * either an in-game or a result layout. initializeGame or initializeResult must run first. Each
 * one resets everything, records the type, sets up the text sprite and three digit sprites (each
 * wrapped in its own motion), adds them to the base and leaves the whole object hidden and
 * stopped. startAppear and startDisAppear pick the base animation from the recorded type, and
 * checkFinishAppear is polled to move from appearing to displaying. setBeatCount writes digits
 * into the digit sprites' frame counts at any time.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

/**
 *  とこたい達成カウント
 */
public class ROSprite3DMotionPuyoEffectTokoTaiBeatCount extends ROSprite3DMotionPuyoEffect {
    /** 状態(非表示) */
    private static final int STATE_HIDE = 0;
    /** 状態(登場) */
    private static final int STATE_APPEAR = 1;
    /** 状態(表示) */
    private static final int STATE_DISPLAY = 2;
    /** 状態(消滅) */
    private static final int STATE_DISAPPEAR = 3;

    /** [type] ゲーム中 */
    public static final int TYPE_GAME = 0;
    /** [type] リザルト */
    public static final int TYPE_RESULT = 1;

    /** アニメーションID(ゲーム時・登場) */
    private static final int ANIMATION_ID_GAME_APPEAR = 159;
    /** アニメーションID(ゲーム時・消滅) */
    private static final int ANIMATION_ID_GAME_DISAPPEAR = 160;
    /** アニメーションID(リザルト時・登場) */
    private static final int ANIMATION_ID_RESULT_APPEAR = 163;

    /** ● 数値の桁数 */
    private static final int NUMBER_OF_DIGIT = 3;
    /** 固定リストサイズ */
    private static final int LIST_SIZE = 5;
    /** 最大値 */
    private static final int MAX_NUM = 999;

    /**  ● 文字描画の優先度 */
    private static final int PRIORITY_TEXT = 4;
    /** ● 数値描画の優先度 */
    private static final int PRIORITY_NUM_DIGIT = 8;

    /** 状態保持変数 */
    private int iStateTokoTaiBeatCount;
    /** タイプ */
    private int iTypeTokoTaiBeatCount;
    /** 文字部分のスプライトCLASS */
    private ROSprite3D pSpriteText = new ROSprite3D();
    /** 数値のスプライトCLASS */
    private ROSprite3D[] ppSpriteNum = new ROSprite3D[NUMBER_OF_DIGIT];
    /** 数値モーション部分CLASS */
    private ROSprite3DMotion[] ppMotionNum = new ROSprite3DMotion[NUMBER_OF_DIGIT];


    /** コンストラクタ */
    public ROSprite3DMotionPuyoEffectTokoTaiBeatCount() {
        // The base is built with LIST_SIZE; each initialize call adds four objects to it: the text
        // sprite plus three digit motions.
        super(LIST_SIZE);

        // Digit sprites and motions are created once here and reused, so the initialize methods
        // only clean and reconfigure them and the arrays never hold null after construction.
        for (int i = 0; i < NUMBER_OF_DIGIT; i++) {
            this.ppSpriteNum[i] = new ROSprite3D();
            this.ppMotionNum[i] = new ROSprite3DMotion(1);
        }
    }


    /**
     * クリーンナップ処理
     */
    @Override
    public void clean() {
        // The base is reset first, then the local children, type and state.
        super.clean();

        this.local_clean();
    }


    /**
     * ローカルクリーンナップ処理
     */
    private void local_clean() {
        // Afterwards type is TYPE_GAME and state is STATE_HIDE, which are also the values a newly
        // constructed object has by default.
        for (int i = 0; i < NUMBER_OF_DIGIT; i++) {
            this.ppMotionNum[i].clean();
            this.ppSpriteNum[i].clean();
        }

        this.pSpriteText.clean();

        this.iTypeTokoTaiBeatCount  = TYPE_GAME;
        this.iStateTokoTaiBeatCount = STATE_HIDE;
    }


    /**
     * 初期化処理(ゲーム中)
     *@param  pAnimationSet       アニメーションデータCLASS
     */
    public void initializeGame(AnimationSet pAnimationSet) {
        // Cleaning first means type, state and every child start from reset values before being
        // reconfigured.
        this.clean();

        this.iTypeTokoTaiBeatCount = TYPE_GAME;

        // ＊＊＊ ベース部分初期化 ＊＊＊
        super.setAnimationSet(pAnimationSet);
        super.setAnimationId(ANIMATION_ID_GAME_APPEAR);

        // ＊＊＊ 文字部分初期化 ＊＊＊
        this.pSpriteText.clean();
        this.pSpriteText.setAnimationSet(pAnimationSet);
        this.pSpriteText.setAnimationId(162);
        // The text is drawn at priority 4, below the digits, which use 8, 9 and 10.
        this.pSpriteText.setPriority(PRIORITY_TEXT);
        this.pSpriteText.setIsPlaying(false);
        this.pSpriteText.setIsVisible(true);
        super.add(this.pSpriteText);     // 文字部分の追加

        // ＊＊＊ 数字部分初期化 ＊＊＊
        for (int i = 0; i < NUMBER_OF_DIGIT; i++) {
            this.ppSpriteNum[i].clean();
            this.ppSpriteNum[i].setAnimationSet(pAnimationSet);
            // All three digits use the same animation; setBeatCount picks the shown digit through
            // the frame count, so the sprite is kept stopped.
            this.ppSpriteNum[i].setAnimationId(166);
            this.ppSpriteNum[i].setIsPlaying(false);
            this.ppSpriteNum[i].setIsVisible(true);

            this.ppMotionNum[i].clean();
            this.ppMotionNum[i].setAnimationSet(pAnimationSet);
            // The third argument counts down with the index: index 0, which setBeatCount fills
            // with the ones digit, gets 2, and index 2, the hundreds digit, gets 0.
            this.ppMotionNum[i].setState(161, 0, (NUMBER_OF_DIGIT - i) - 1);
            this.ppMotionNum[i].setPriority(PRIORITY_NUM_DIGIT + i);
            this.ppMotionNum[i].setIsPlaying(false);
            this.ppMotionNum[i].setIsVisible(true);

            // Each digit sprite is the only child of its motion, and the motion, not the sprite,
            // is added to the base.
            this.ppMotionNum[i].add(this.ppSpriteNum[i]);
            super.add(this.ppMotionNum[i]);
        }

        // ＊＊＊ 状態管理 ＊＊＊
        this.iStateTokoTaiBeatCount = STATE_HIDE;
        // The object ends hidden and stopped, so nothing shows until startAppear is called.
        super.setIsVisible(false);
        super.setIsPlaying(false);
    }


    /**
     * 初期化処理(リザルト)
     *@param  pAnimationSet       アニメーションデータCLASS
     */
    public void initializeResult(AnimationSet pAnimationSet) {
        // Follows initializeGame step for step; only the base appear animation, the text animation
        // and the digit motion animation differ.
        this.clean();

        this.iTypeTokoTaiBeatCount = TYPE_RESULT;

        // ＊＊＊ ベース部分初期化 ＊＊＊
        super.setAnimationSet(pAnimationSet);
        super.setAnimationId(ANIMATION_ID_RESULT_APPEAR);

        // ＊＊＊ 文字部分初期化 ＊＊＊
        this.pSpriteText.clean();
        this.pSpriteText.setAnimationSet(pAnimationSet);
        this.pSpriteText.setAnimationId(165);
        this.pSpriteText.setPriority(PRIORITY_TEXT);
        this.pSpriteText.setIsPlaying(false);
        this.pSpriteText.setIsVisible(true);

        super.add(this.pSpriteText);     // 文字部分の追加

        // ＊＊＊ 数字部分初期化 ＊＊＊
        for (int i = 0; i < NUMBER_OF_DIGIT; i++) {
            this.ppSpriteNum[i].clean();
            this.ppSpriteNum[i].setAnimationSet(pAnimationSet);
            this.ppSpriteNum[i].setAnimationId(166);
            this.ppSpriteNum[i].setIsPlaying(false);
            this.ppSpriteNum[i].setIsVisible(true);

            this.ppMotionNum[i].clean();
            this.ppMotionNum[i].setAnimationSet(pAnimationSet);
            this.ppMotionNum[i].setState(164, 0, (NUMBER_OF_DIGIT - i) - 1);
            this.ppMotionNum[i].setPriority(PRIORITY_NUM_DIGIT + i);
            this.ppMotionNum[i].setIsPlaying(false);
            this.ppMotionNum[i].setIsVisible(true);

            this.ppMotionNum[i].add(this.ppSpriteNum[i]);
            super.add(this.ppMotionNum[i]);
        }

        // ＊＊＊ 状態管理 ＊＊＊
        this.iStateTokoTaiBeatCount = STATE_HIDE;
        super.setIsVisible(false);
        super.setIsPlaying(false);
    }


    /**
     * 登場開始処理
     */
    public void startAppear() {
        // ＊＊＊ 状態管理 ＊＊＊
        this.iStateTokoTaiBeatCount = STATE_APPEAR;
        // Setting STATE_APPEAR makes checkFinishAppear start watching the base's finished flag.
        super.setIsPlaying(true);
        super.setIsVisible(true);

        // The type stored by the last initialize call picks the animation; any other type value
        // leaves the current animation ID unchanged.
        switch(this.iTypeTokoTaiBeatCount) {
            case TYPE_GAME:
                super.setAnimationId(ANIMATION_ID_GAME_APPEAR);
                break;

            case TYPE_RESULT:
                super.setAnimationId(ANIMATION_ID_RESULT_APPEAR);
                break;

            default:
                break;
        }
    }


    /**
     * 消滅開始処理
     */
    public void startDisAppear() {
        // ＊＊＊ 状態管理 ＊＊＊
        this.iStateTokoTaiBeatCount = STATE_DISAPPEAR;
        super.setIsPlaying(true);
        super.setIsVisible(true);

        // For TYPE_RESULT no disappear animation is chosen, so the base keeps the animation it
        // already has, normally the result appear animation set by startAppear.
        switch(this.iTypeTokoTaiBeatCount) {
            case TYPE_GAME:
                super.setAnimationId(ANIMATION_ID_GAME_DISAPPEAR);
                break;

            case TYPE_RESULT:
                break;

            default:
                break;
        }
        super.setAutoPlayMode(2, false);  // 正転し終わったら非表示にする
    }


    /**
     * 登場終了チェック
     *@return 終了した場合、trueを返す
     */
    public boolean checkFinishAppear() {
        // Starts as true, so any state other than STATE_APPEAR (hidden, displayed, disappearing or
        // never started) reports finished at once.
        boolean bFinished = true;
        // ＊＊＊ 出来上がりチェック ＊＊＊
        if (this.iStateTokoTaiBeatCount == STATE_APPEAR) {
            if (super.getIsFinished() == true) {
                // On the first poll after the base animation finishes, the state becomes
                // STATE_DISPLAY and playback stops, so later polls return true without touching
                // the base.
                this.iStateTokoTaiBeatCount = STATE_DISPLAY;
                super.setIsPlaying(false);
            } else {
                bFinished = false;
            }
        }
        return bFinished;
    }


    /**
     * 経過BEAT数の設定処理
     *@param  iBeatCount      設定する経過BEAT数
     */
    public void setBeatCount(int iBeatCount) {
        // ＊＊＊ 最大値チェック ＊＊＊
        int iValueTemp = iBeatCount;
        // Values above 999 are clamped; for example, 1234 is shown as 999.
        if (iValueTemp > MAX_NUM) {
            iValueTemp = MAX_NUM;
        }

        // ＊＊＊ 各桁ごとの変換 ＊＊＊
        for (int i = 0; i < NUMBER_OF_DIGIT; i++) {
            // ＊＊＊ 各桁ごとの10進数の計算 ＊＊＊
            int iFrameCount = iValueTemp % 10;
            // Digit i gets (value / 10^i) % 10 as its frame count; for example, 47 gives frames 7,
            // 4 and 0 for indices 0, 1 and 2, so unused leading positions get frame 0.
            this.ppSpriteNum[i].setFrameCount(iFrameCount);
            iValueTemp /= 10;
        }
    }
}
