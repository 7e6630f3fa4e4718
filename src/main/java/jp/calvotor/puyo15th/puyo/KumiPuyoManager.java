/*
 * Drives one player's falling piece: a three-slot queue is filled from PuyoTsumo, and puyoMove
 * turns key or think-mode input into sideways slides, rotations with kicks and lifts, quick
 * 180-degree turns and gravity, returning true only when puyoSetLand has dropped the piece into
 * the field. Collision goes through puyoChkMove and mapChkPuyo, while puyoAdjRotate and
 * puyoSetKumiPuyoPosY turn grid cells, fall fraction and angle into draw positions. Cell Y grows
 * downward; a draw position is a cell shifted left 17 bits, and iOffsetY counts 0x10000 per cell.
 * Rule numbers and owner rule flags change spawn column, collision and classic drawing.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

///////////////////////////////////////////////////////////////////////////////////////
//
// ぷよを管理
//
///////////////////////////////////////////////////////////////////////////////////////
public class KumiPuyoManager {
    /**
     * Upper bound for the per-puyo touch counters in piPuyoAnm; a sideways move sets both counters
     * straight to it, and classic grounded frames count up to it and are clamped here.
     */
    private static final int PUYO_TOUCH_ANIME = (8 * 2);

    /**
     * Player that supplies the key state, field manager, score, think data and rule flags used
     * throughout this class.
     */
    private PlayerData pOwner;		// ぷよのオーナーデータ

    /**
     * Colour and shape source; puyoNextGet draws from it, and its iColorMax bounds every colour
     * wrap-around here.
     */
    public PuyoTsumo	pPuyoTsumo;   // ツモ
    /**
     * Three slots indexed by the KUMIPUYO_ID_ constants; only the CURRENT slot moves, the other
     * two are shifted forward by createNewPuyo.
     */
    public KumiPuyo[]	ppKumiPuyo;   // 組ぷよ
    public int[]   		piSetPosY;	// セットする場所
    /**
     * Row 0..3 of piPUYO_ROT_TABLE giving where puyos 1..3 sit relative to puyo 0; 0 puts puyo 1
     * above, 1 to the right, 2 below, 3 to the left.
     */
    public int     		iMapDirection;   // 組ぷよの方向(マップ用)
    /**
     * Counts rotation presses that puyoChkRotate could not carry out; at 2 the check later in the
     * same puyoMove call turns the press into a 180-degree turn.
     */
    public int     		iQuickCount; // クイック回転カウント
    /**
     * Cleared at the start of each puyoMove and set again by moves, rotations, quick turns and
     * colour changes.
     */
    public boolean 		bNeedReachCheck;
    public boolean 		bIsVisible; // 表示フラグ
    /**
     * Frames left in the sideways slide; while non-zero, new sideways input, soft drop and landing
     * are held off, and puyoMove returns before any rotation animation.
     */
    public int     		iMoveCountX;
    /**
     * Draw-position step per slide frame, plus or minus 0x20000, which is one cell; with a count
     * of 1 the slide finishes in one frame.
     */
    public int     		iMoveVelX;

    public int[] piPuyoChr;				// ぷよキャラ
    public int[] piPuyoAnm;				// ぷよアニメ
    /**
     * Fraction of a cell the piece has fallen below iMapY, 0x10000 per cell; whole cells are
     * turned into rows in puyoMove, and a grounded piece holds it at 0x10000.
     */
    public int iOffsetY;				// ぷよYオフセット
    /**
     * Per-update fall step in the same 0x10000-per-cell units, doubled by getFallSpeedForFps30
     * before use.
     */
    public int iFallSpeed;				// 落下スピード
    /**
     * Draw angle with 4096 units per full turn, masked to 0..0xFFF; multiples of 1024 are the four
     * resting directions listed in piPUYO_ANG_RAD4096_TBL.
     */
    public int iAngleRad4096;		 	// 回転角度
    /**
     * Step added each rotating frame; puyoMove sets it to 256, so a quarter turn takes 4 frames,
     * and a 180-degree turn at double step also takes 4.
     */
    public int iAngleRad4096Add;		// 回転加算角度
    /**
     * Bit set: 1 turning right, 2 turning left, 0x10 kicked sideways, 0x20 lifted a row, 0x40 or
     * 0x80 a 180-degree turn from the right or left key, 0x100 a 180-degree turn that lifted puyo
     * 0; zero means no animation is running.
     */
    public int iTurnFlg;				// 回転フラグ
    /**
     * Number of separate touchdowns; once it passes 8, input is ignored and the next grounded
     * frame without rotation or slide lands the piece.
     */
    public int iGroundCount;			// 接地回数
    /**
     * Consecutive grounded frames, reset to 0 by any frame that ends off the ground; compared
     * against iGroundTimeMax.
     */
    public int iGroundTime;				// 接地時間
    /**
     * Only initialize writes it here, to 0; with 0, a single grounded frame is enough to stop
     * input and allow landing on the next call.
     */
    public int iGroundTimeMax;			// 接地時間の上限
    ////////////////////////////////////////
    // CONST
    ////////////////////////////////////////
    public static final int KUMIPUYO_ID_CURRENT = 0;
    public static final int KUMIPUYO_ID_NEXT    = 1;
    public static final int KUMIPUYO_ID_NEXTNEXT= 2;
    public static final int KUMIPUYO_NUM        = 3;

    /**
     * Classic rule draws the piece half a cell higher: shifted by 16 bits this is 0x10000, half of
     * the 0x20000 cell size.
     */
    private static final int CLASSIC_ADJ_Y			= 	1;


    /**
     * Resting angle for each iMapDirection, a quarter of 4096 apart; used to snap the angle when a
     * new press interrupts a running quarter turn.
     */
    private static final int piPUYO_ANG_RAD4096_TBL[] = {
        0, 1024, 2048, 3072
    };

    //
    // ぷよのテーブル
    //
    private static final int piPUYO_ROT_TABLE[][][] =
    {
        {	{ 0, 0},{ 0,-1},{ 1, 0},{ 1,-1}	},
        {	{ 0, 0},{ 1, 0},{ 0, 1},{ 1, 1}	},
        {	{ 0, 0},{ 0, 1},{-1, 0},{-1, 1}	},
        {	{ 0, 0},{-1, 0},{ 0,-1},{-1,-1}	},
    };
    /**
     * For four-puyo pieces: row 0 is used for right turns and row 1 for left, indexed by the
     * current direction. The step moves puyo 0 to a neighbouring corner so the new direction's
     * offsets cover the same square. Right from direction 0 at (x,y): puyo 0 moves to (x,y-1), and
     * direction 1 places the others at (x+1,y-1), (x,y), (x+1,y), the original four cells.
     */
    private static final int piPUYO_ROT_TABLE2X2[][][] =
    {

        {
            { 0,  -1},
            { 1,  0},
            { 0, 1},
            { -1,   0},
        },
        {
            { 1,  0},
            { 0,  1},
            { -1, 0},
            {  0,-1},
        },
    };

    public static final int piPUYO_CENTER_TABLE2x2[][] =
    {
        {	1,	0	},
        {	1,	1	},
        {	1,	1	},
        {	1,	0	},
    };
    ////////////////////////////////////////
    // 着地
    ////////////////////////////////////////
    public static final int piPUYO_LAND_TABLE[][] =
    {
        {	 0,	 2,  1,  3 },
        {	 2,  3,  0,  1 },
        {	 3,  1,  2,  0 },
        {	 1,  0,  3,  2 },
    };

    ////////////////////////////////////////
    // ぷよくんを生成
    ////////////////////////////////////////
    public KumiPuyoManager(PlayerData pOwner) {
        // Allocates the three queue slots and the two per-puyo counter arrays; their values are
        // set by initialize and initNextPuyo.
        this.pOwner = pOwner;

        pPuyoTsumo   = new PuyoTsumo(this);

        ppKumiPuyo   = new KumiPuyo[KUMIPUYO_NUM];
        for (int i = 0; i < KUMIPUYO_NUM; i++) {
            ppKumiPuyo[i] = new KumiPuyo();
        }
        piSetPosY = new int[4];

        piPuyoAnm = new int[2];
        piPuyoChr = new int[2];
    }

    public PlayerData getOwner() {
        return pOwner;
    }
    ////////////////////////////////////////
    // ぷよくんを初期化
    ////////////////////////////////////////
    public void initialize() {
        // Resets the draw source, every queue slot and all movement state; piPuyoAnm and piPuyoChr
        // are left as they are, and pieces are only drawn later by puyoNextGet.
        int i;

        pPuyoTsumo.initialize();


        for (i = 0; i < KUMIPUYO_NUM; i++) {
            ppKumiPuyo[i].initialize();
        }
        for (i = 0; i < 4; i++) {
            piSetPosY[i] = 0;
        }
        iMapDirection = 0;
        iQuickCount   = 0;
        bNeedReachCheck = false;
        bIsVisible  = false;

        iMoveCountX = 0;
        iMoveVelX   = 0;


        iOffsetY    = 0; // ぷよYオフセット
        iFallSpeed  = 0; // 落下スピード
        iAngleRad4096   = 0;// 回転角度
        iAngleRad4096Add= 0;// 回転加算角度
        iTurnFlg    = 0; // 回転フラグ
        iGroundCount = 0; // 接地回数
        iGroundTime  = 0;  // 接地時間

        iGroundTimeMax  = 0;
    }


    ////////////////////////////////////////
    // 落下速度(30fps用)
    ////////////////////////////////////////
    private int getFallSpeedForFps30() {
        // Doubled fall step used each update: iFallSpeed 0x8000 gives 0x10000, one cell per call.
        return (iFallSpeed << 1);
    }



    ////////////////////////////////////////
    // フィールドの位置
    ////////////////////////////////////////
    public void setFieldPos(int iMapX, int iMapY) {
        // Places the current piece with puyo 0 at the given cell in direction 0, writing both grid
        // cells and draw positions; cell (3,3) becomes draw position (0x60000, 0x60000), with Y
        // lowered by 0x10000 under the classic rule.
        int iKumiPuyoCount = ppKumiPuyo[KUMIPUYO_ID_CURRENT].getKumiPuyoCount();
        PuyoData[] ppPuyo = ppKumiPuyo[KUMIPUYO_ID_CURRENT].ppPuyoData;

        int loop1;
        for (loop1 = 0; loop1 < iKumiPuyoCount; loop1++) {
            ppPuyo[loop1].iMapX = iMapX + piPUYO_ROT_TABLE[0][loop1][0];
            ppPuyo[loop1].iMapY = iMapY + piPUYO_ROT_TABLE[0][loop1][1];
            ppPuyo[loop1].iPosX = ppPuyo[loop1].iMapX << 17; // 2^17のために17
            ppPuyo[loop1].iPosY = ppPuyo[loop1].iMapY << 17; // 2^17のために17
            if(pOwner.checkRuleFlgIsClassic()) {
                ppPuyo[loop1].iPosY	-= (CLASSIC_ADJ_Y << 16);
            }
        }
    }

    ////////////////////////////////////////
    // ぷよの出現
    ////////////////////////////////////////
    public void appearKumiPuyo() {
        // Passes the current slot, so the renderer gets whatever createNewPuyo last placed there.
        bIsVisible = true;

        SVar.pGRGame3dPuyo.appearKumiPuyo(pOwner.iId, this.ppKumiPuyo[this.KUMIPUYO_ID_CURRENT], pOwner.checkRuleFlgIsClassic());
    }


    ////////////////////////////////////////
    // ぷよの消失
    ////////////////////////////////////////
    public void disappearKumiPuyo() {
        // puyoSetLand calls this first, so the falling copy is hidden as the field copies start to
        // drop.
        bIsVisible = false;

        SVar.pGRGame3dPuyo.disappearKumiPuyo(pOwner.iId, pOwner.checkRuleFlgIsClassic());
    }

    ////////////////////////////////////////
    // クラシックのアニメを変更
    ////////////////////////////////////////
    public void changeClassicAnimation(boolean bIsBlink) {
        SVar.pGRGame3dPuyo.changeBlinkParentClassicKumiPuyo(pOwner.iId, bIsBlink);
    }

    ////////////////////////////////////////
    // 次のぷよを計算
    ////////////////////////////////////////
    public void initNextPuyo() {
        // 次と次の次のぷよを作成
        puyoNextGet(KUMIPUYO_ID_NEXT);
        // Fills both preview slots; createNewPuyo copies NEXT into CURRENT, so this runs before
        // the first spawn. Rule 11, which also moves the spawn column to 2, is passed to the
        // renderer as a flag.
        puyoNextGet(KUMIPUYO_ID_NEXTNEXT);
        SVar.pGRGame3dPuyo.initializeNextPuyo(pOwner.iId, this, (SVar.pGameWork.getIRule() == 11));
    }


    ////////////////////////////////////////
    // 次のぷよを計算
    ////////////////////////////////////////
    public void puyoNextGet(int iKumiPuyoId) {
        // Every puyo first takes the first drawn colour, then the type picks which get a second
        // draw. Type 32 changes puyo 1 only; 48 pairs 0-1 and 2-3; 49 pairs 0-2 and 1-3; 64 pairs
        // 0-1 and 2-3 with the two colours forced apart; any other type keeps one colour for all
        // four.
        KumiPuyo	pKumi = this.ppKumiPuyo[iKumiPuyoId];
        // 組ぷよの形と色を取得
        pKumi.iType             = pPuyoTsumo.getType();
        pKumi.ppPuyoData[0].iColor = pPuyoTsumo.getNextColor();
        int loop1;
        for (loop1 = 1; loop1 < 4; loop1++) {
            pKumi.ppPuyoData[loop1].iColor = pKumi.ppPuyoData[0].iColor;
        }
        switch (pKumi.iType) {
        case 32:
            pKumi.ppPuyoData[1].iColor = pPuyoTsumo.getNextColor();
            break;
        case 48:
            pKumi.ppPuyoData[1].iColor = pKumi.ppPuyoData[0].iColor;

            pKumi.ppPuyoData[2].iColor = pPuyoTsumo.getNextColor();
            pKumi.ppPuyoData[3].iColor = pKumi.ppPuyoData[2].iColor;
            break;
        case 49:
            pKumi.ppPuyoData[2].iColor = pKumi.ppPuyoData[0].iColor;

            pKumi.ppPuyoData[1].iColor = pPuyoTsumo.getNextColor();
            pKumi.ppPuyoData[3].iColor = pKumi.ppPuyoData[1].iColor;
            break;
        case 64:
            pKumi.ppPuyoData[2].iColor = pPuyoTsumo.getNextColor();
            // A clash bumps the second colour up by one, wrapping past iColorMax to 1: with
            // iColorMax 4 and both draws 4, puyos 2 and 3 become colour 1.
            if (pKumi.ppPuyoData[2].iColor == pKumi.ppPuyoData[0].iColor) {
                pKumi.ppPuyoData[2].iColor++;
                if (pKumi.ppPuyoData[2].iColor > pPuyoTsumo.iColorMax) {
                    pKumi.ppPuyoData[2].iColor = 1;
                }
            }
            pKumi.ppPuyoData[1].iColor = pKumi.ppPuyoData[0].iColor;
            pKumi.ppPuyoData[3].iColor = pKumi.ppPuyoData[2].iColor;

            break;
        }

        return;
    }

    ////////////////////////////////////////
    // 新たなぷよの生成
    ////////////////////////////////////////
    public void createNewPuyo() {
        // 現在のぷよにNEXTをコピー
        KumiPuyo.sCopy(ppKumiPuyo[KUMIPUYO_ID_NEXT], ppKumiPuyo[KUMIPUYO_ID_CURRENT]);
        // NEXTに次の組ぷよ
        KumiPuyo.sCopy(ppKumiPuyo[KUMIPUYO_ID_NEXTNEXT], ppKumiPuyo[KUMIPUYO_ID_NEXT]);
        // 次をランダムに
        puyoNextGet(KUMIPUYO_ID_NEXTNEXT);

        // The two sCopy calls above shift the queue forward and a fresh draw refills NEXTNEXT; the
        // new piece then starts with puyo 0 at column 3, row 3 in direction 0, or at column 2
        // under rule 11.
        if(SVar.pGameWork.getIRule() == 11) {
            setFieldPos(2, 3);
        }
        else {
            setFieldPos(3, 3);
        }

        // Movement state is cleared for the new piece; iFallSpeed, iGroundTimeMax and iQuickCount
        // carry over unchanged.
        pOwner.pPuyoScore.iRensaCount = 0;
        iOffsetY = 0; // ぷよYオフセット
        iGroundCount = 0; // 接地回数
        iGroundTime = 0;  // 接地時間
        iMoveCountX = 0;
        iMoveVelX   = 0;
        iTurnFlg    = 0;
        iAngleRad4096   = 0;// 回転角度
        iMapDirection = 0;

        piPuyoAnm[0] = 0;
        piPuyoAnm[1] = 0;


        SVar.pGRGame3dPuyo.initializeNextPuyoAnimationData(pOwner.iId, ppKumiPuyo, pOwner.checkRuleFlgIsClassic(), false);
    }
    ////////////////////////////////////////
    // ぷよを動かす
    ////////////////////////////////////////
    public boolean puyoMove() {
        // One update in fixed order: sideways input, rotation input, quick turn, rebuilding
        // partner cells, gravity or landing, ground timers and classic touch counters, draw
        // positions, then slide or rotation animation. Returns true only after puyoSetLand has
        // moved the piece into the field; every other path returns false.
        PuyoKey pKey = pOwner.pPuyoKey;

        KumiPuyo pKumiPuyo = ppKumiPuyo[KUMIPUYO_ID_CURRENT];
        PuyoData[] ppPuyo = pKumiPuyo.ppPuyoData;
        int iKumiPuyoCount = pKumiPuyo.getKumiPuyoCount();


        int iMoveX;
        boolean bIsSetti = false;
        bNeedReachCheck = false;
        // 左右
        iMoveX = 0;
        // 横移動中でなければ、入力チェック
        if (iMoveCountX == 0) {
            // Input is accepted only until the piece has touched down more than 8 times or stayed
            // grounded longer than iGroundTimeMax; key 1 moves left and 2 right, and if both are
            // held right wins because it is checked last.
            if (iGroundCount <= 8 && iGroundTime <= iGroundTimeMax) {
                if (pKey.checkPuyoKeyData(1)) {
                    iMoveX = -1;
                }
                if (pKey.checkPuyoKeyData(2)) {
                    iMoveX = 1;
                }
            }
        }
        if (iMoveX != 0) {
            // A non-zero bitmask means at least one puyo would leave the field or meet a filled
            // cell.
            int iHitPuyo = puyoChkMove(iMoveX, 0);
            // In think mode (bThinkFlg), when no rotation key is held, or the piece has four
            // puyos, and puyo 0 is not yet at the planned column iSetPosX, the collision result is
            // discarded and the move goes ahead; a held rotation key leaves the normal check in
            // force.
            if (pOwner.bThinkFlg) {
                PuyoThinkData pPt = pOwner.pThinkWork;
                // 回転＆セット位置の反映
                int	iRotChk = 0;
                // 右回転
                if (pKey.checkPuyoKeyData(32)) {
                    iRotChk++;
                }
                // 左回転
                if (pKey.checkPuyoKeyData(16)) {
                    iRotChk--;
                }
                if (iKumiPuyoCount == 4) {
                    iRotChk = 0;
                }
                if (iRotChk == 0) {
                    if ( pPt.iSetPosX != ppPuyo[0].iMapX) {
                        iHitPuyo = 0;
                    }
                }
            }
            // Only puyo 0's column changes here; the partners follow when their cells are rebuilt
            // from the rotation table further down. The soft-drop key is cleared so the piece does
            // not also drop this frame.
            if (iHitPuyo == 0) {
                pKey.deletePuyoKeyData(8);
                ppPuyo[0].iMapX += iMoveX;
                iMoveCountX = 1;
                iMoveVelX   = iMoveX * 0x20000;

                bNeedReachCheck = true;
                SVar.pSound.getSound().playSe(7);
                piPuyoAnm[0] = PUYO_TOUCH_ANIME;
                piPuyoAnm[1] = PUYO_TOUCH_ANIME;
            }
        }
        // While a slide runs, the soft-drop key is discarded every frame, so soft drop never
        // applies during a slide.
        if (iMoveCountX > 0) {
            // 動いた時は早く落とさない
            pKey.deletePuyoKeyData(8);
        }
        // 回転
        if (iGroundCount <= 8 && iGroundTime <= iGroundTimeMax) {
            // iMoveX is reused as the rotation direction: +1 for the right key (32), -1 for the
            // left key (16), 0 when both or neither are held.
            iMoveX = 0;
            // 右回転
            if (pKey.checkPuyoKeyData(32)) {
                iMoveX++;
            }
            // 左回転
            if (pKey.checkPuyoKeyData(16)) {
                iMoveX--;
            }
            // 256 of 4096 per frame, so a quarter turn animates over 4 frames.
            int iAngRed = 256;
            iAngleRad4096Add = iAngRed;
            // 回転ボタンを押していないなら回転しない
            if (iMoveX != 0) {
                // A new press during a running quarter turn snaps the angle to the resting value
                // of the direction already committed, sets the draw positions, and cancels the
                // animation and quick count before trying the new turn.
                if ((iTurnFlg & 3) != 0) {
                    iAngleRad4096 = piPUYO_ANG_RAD4096_TBL[iMapDirection];
                    puyoAdjRotate();
                    // 回転中の場合に別方向の入力があれば中断
                    iTurnFlg = 0;
                    iQuickCount = 0;
                }
                if (iTurnFlg == 0) {
                    // puyoChkRotate updates iMapDirection, iTurnFlg and puyo 0's cell itself; a
                    // true result marks the frame as grounded.
                    if (puyoChkRotate(iMoveX)) {
                        bIsSetti = true;
                    }
                    if (iTurnFlg != 0) {
                        // 1ブロックの時は回転していないので処理しない
                        if (iKumiPuyoCount != 4 && puyoChkMove(0, 1) != 0) {
                            // 回転中(戻る場合も含む)に地面があれば持ち上げる
                            if (iOffsetY >= 0x10000) {
                                // With ground under the piece and a full cell of fraction built
                                // up, the fraction drops to 0x8000, which raises the drawn piece
                                // by half a cell, and the frame counts as grounded.
                                iOffsetY -= 0x8000;
                                bIsSetti = true;
                            }
                        }
                        bNeedReachCheck = true;
                        // 回転音
                        SVar.pSound.getSound().playSe(8);
                    }
                    // Keeps the direction in 0..3 after puyoChkRotate's increments and decrements.
                    iMapDirection &= 3;
                }
            }
        }

        // 180度回転を入力チェック
        if (!pOwner.checkRuleFlg( 2048 )	 && iTurnFlg == 0) {
            // クイック回転が有効かチェック
            if (iQuickCount >= 2 && iGroundCount <= 8 && iGroundTime <= iGroundTimeMax) {
                // 右回転
                if (pKey.checkPuyoKeyData(32)) {
                    // Quick turn needs rule flag 2048 off, no turn running and two failed presses;
                    // since puyoChkRotate counted the failure earlier in this same call, the
                    // second blocked press becomes this 180. The right key sets 0x40, the left
                    // 0x80, and left wins when both are held.
                    iTurnFlg = 64;
                }
                // 左回転
                if (pKey.checkPuyoKeyData(16)) {
                    iTurnFlg = 128;
                }

                if (iTurnFlg != 0) {
                    bNeedReachCheck = true;
                    // 回転音
                    SVar.pSound.getSound().playSe(8);
                }
                iQuickCount = 0;

                // With puyo 1 above (direction 0) and a filled cell under puyo 0, flipping would
                // put puyo 1 into that cell, so puyo 0 climbs one row and 0x100 is set; rule flag
                // 8192 forbids this once puyo 0 is in row 1.
                if (mapChkPuyo(ppPuyo[0], 0, 1) && iMapDirection == 0) {
                    if (!pOwner.checkRuleFlg( 8192 ) || ppPuyo[0].iMapY > 1  ) {
                        iTurnFlg |= 0x100;
                        if (iOffsetY < 0x8000) {
                            iOffsetY = 0x8000;
                        }
                        ppPuyo[0].iMapY--;
                        bIsSetti = true;
                    }
                }

                // Direction flips by two, 0 to 2 or 1 to 3; the animation bits in iTurnFlg then
                // sweep the drawn angle there.
                iMapDirection += 2;
                iMapDirection &= 3;
            }
        }

        int loop1;
        // Rebuilds puyos 1..3 from puyo 0 and the direction: piPUYO_ROT_TABLE[d][i] is the (x,y)
        // offset of puyo i, so direction 1 puts puyo 1 at (x+1,y). Every step above moved only
        // puyo 0, so this has to run before the ground check.
        for (loop1 = 1; loop1 < iKumiPuyoCount; loop1++) 	{
            ppPuyo[loop1].iMapX = ppPuyo[0].iMapX + piPUYO_ROT_TABLE[iMapDirection][loop1][0];
            ppPuyo[loop1].iMapY = ppPuyo[0].iMapY + piPUYO_ROT_TABLE[iMapDirection][loop1][1];
        }
        // 地面チェック
        int iLand = puyoChkMove(0, 1);
        // Bit i of iLand means puyo i has no room below. On the ground the fraction is capped at
        // one cell and the frame counts as grounded.
        if (iLand != 0) {
            if (iOffsetY >= 0x10000) {
                iOffsetY = 0x10000;
                bIsSetti = true;
            }
        }
        // 地面になければ落としたり横移動したりの処理をする
        if (iLand == 0 || (iOffsetY < 0x10000 && (iTurnFlg & 0x20) == 0)) {
            // Falling runs when nothing is under the piece, or when it is grounded but the
            // fraction is below a full cell and no lift (0x20) is running; otherwise the landing
            // branch below may fire.
            int poy_bak_y[] = new int[4];
            // 昔の位置退避
            for (loop1 = 0; loop1 < iKumiPuyoCount; loop1++) {
                poy_bak_y[loop1] = ppPuyo[loop1].iMapY;
            }
            // 落とす
            if (pKey.checkPuyoKeyData(8) && getFallSpeedForFps30() < 0x10000) {
                // Soft drop applies only while the doubled speed is under one cell per update: a
                // whole cell is added and the fraction cut off, so 0x6000 becomes 0x10000, one row
                // step below, and each such drop scores 1 point.
                iOffsetY += 0x10000;
                iOffsetY &= ~0x0000FFFF; // 小数以下切り捨て
                if (iOffsetY >= 0x10000) {
                    pOwner.pPuyoScore.addScore( 1, true );
                }
            } else if (!pOwner.bThinkFlg) {
                // Outside think mode the piece falls at the doubled speed.
                iOffsetY += getFallSpeedForFps30();
            } else {
                // Think mode falls normally while key 8 is held; otherwise it creeps at 0x800 per
                // update, 1/32 of a cell, until it has reached its planned column and direction or
                // passed below the planned row iSetPosY. Type 65 compares the planned direction
                // with puyo 0's colour instead, because that piece turns colours, not cells.
                if (pKey.checkPuyoKeyData(8)) {
                    iOffsetY += getFallSpeedForFps30();
                }
                else {
                    PuyoThinkData pPt = pOwner.pThinkWork;
                    boolean bIsMoveEnd = false;
                    if (pKumiPuyo.iType != 65) {
                        if (pPt.iSetDir == iMapDirection && pPt.iSetPosX == ppPuyo[0].iMapX) {
                            bIsMoveEnd = true;
                        }
                    }
                    else {
                        if (pPt.iSetDir == ppPuyo[0].iColor && pPt.iSetPosX == ppPuyo[0].iMapX) {
                            bIsMoveEnd = true;
                        }
                    }
                    if (bIsMoveEnd == false && ppPuyo[0].iMapY <= pPt.iSetPosY) {
                        iOffsetY += 0x800;
                    } else {
                        iOffsetY += getFallSpeedForFps30();
                    }
                }
            }
            // Converts whole cells of fraction into rows one at a time, testing the ground before
            // each step so a fast piece cannot pass through a puyo; on contact it stops with the
            // fraction pinned at 0x10000. Fraction 0x28000 in open space moves down 2 rows and
            // leaves 0x8000.
            while (iOffsetY >= 0x10000) {
                iLand = puyoChkMove(0, 1);
                if (iLand != 0) {
                    bIsSetti = true;
                    iOffsetY = 0x10000;
                    break;
                }
                iOffsetY -= 0x10000;
                for (loop1 = 0; loop1 < iKumiPuyoCount; loop1++) {
                    ppPuyo[loop1].iMapY++;
                }
            }

            // 組ぷよエフェクト
            if (iFallSpeed >= 0x20000) {
                // Trails appear only when iFallSpeed is 0x20000 or more. A puyo qualifies if it is
                // at least 2 rows below iOldY, refreshed only on grounded frames, and no other
                // puyo of the piece is above it in its column, so a vertical pair draws one trail;
                // a grounded frame asks for 4 frames of effect instead of 1.
                for (loop1 = 0; loop1 < iKumiPuyoCount; loop1++) {
                    boolean bEffectOn = true;
                    if (ppPuyo[loop1].iMapY < ppPuyo[loop1].iOldY + 2) {
                        bEffectOn = false;
                    }
                    // エフェクト出現チェック
                    int loop2;
                    for (loop2 = 0; loop2 < iKumiPuyoCount; loop2++) {
                        if (loop1 != loop2
                                && (ppPuyo[loop1].iMapX == ppPuyo[loop2].iMapX)
                                && ppPuyo[loop1].iMapY > ppPuyo[loop2].iMapY) {
                            bEffectOn = false;
                            break;
                        }
                    }
                    if (bEffectOn) {
                        int iFrame = 1;
                        if (bIsSetti) {
                            iFrame = 4;
                        }
            SVar.pGRGame3dPuyo.puyoFallEffCreate(pOwner.iId, ppPuyo[loop1].iColor, ppPuyo[loop1].iMapX, ppPuyo[loop1].iOldY, ppPuyo[loop1].iMapY, iFrame);

                    }
                }
            }
        }
        // 回転中は着地しない
        else if ((pKey.checkPuyoKeyData(8)|| iGroundCount > 8 || iGroundTime > iGroundTimeMax)
                && iTurnFlg == 0 && iMoveCountX == 0) {
            // Reached only when grounded with a full cell of fraction; it then lands on soft drop,
            // more than 8 touchdowns or grounded time past iGroundTimeMax, while a running
            // rotation or slide always postpones it.
            puyoSetLand();
            return true;
        }
        // Grounded frame: iOldY is refreshed so later trails start here, a touchdown is counted
        // only on the first grounded frame of a run, and the grounded time grows.
        if (bIsSetti) {
            for (loop1 = 0; loop1 < iKumiPuyoCount; loop1++) {
                ppPuyo[loop1].iOldY = ppPuyo[loop1].iMapY;
            }
            if (iGroundTime == 0) {
                iGroundCount++;
            }
            iGroundTime++;
            // Classic touch counters: puyo 0 counts while it rests (bit 0) or while puyo 1 rests
            // directly beneath it (direction 2); puyo 1 likewise when puyo 0 rests beneath it
            // (direction 0). A puyo not resting goes back to 0, and both stop at PUYO_TOUCH_ANIME.
            if(pOwner.checkRuleFlgIsClassic() &&  iTurnFlg == 0) {
                if((iLand&1) != 0) {
                    piPuyoAnm[0]++;
                }
                else if((iLand&2) != 0 && iMapDirection == 2) {
                    piPuyoAnm[0]++;
                }
                else {
                    piPuyoAnm[0]	= 0;
                }

                if((iLand&2) != 0) {
                    piPuyoAnm[1]++;
                }
                else if((iLand&1) != 0 && iMapDirection == 0) {
                    piPuyoAnm[1]++;
                }
                else {
                    piPuyoAnm[1]	= 0;
                }

                if(piPuyoAnm[0] > PUYO_TOUCH_ANIME) {
                    piPuyoAnm[0]	= PUYO_TOUCH_ANIME;
                }
                if(piPuyoAnm[1] > PUYO_TOUCH_ANIME) {
                    piPuyoAnm[1]	= PUYO_TOUCH_ANIME;
                }
            }

        } else {
            // Any airborne frame restarts the grounded time and the touch counters, while
            // iGroundCount keeps its total.
            iGroundTime = 0;
            piPuyoAnm[0] = 0;
            piPuyoAnm[1] = 0;
        }

        // For each of puyo 0 and 1 the classic renderer gets either a start-touch call with the
        // index or a finish check, depending on its counter.
        if(pOwner.checkRuleFlgIsClassic() ) {
            for (int i = 0; i < 2; i++) {
                if(piPuyoAnm[i] == 0) {
                    SVar.pGRGame3dPuyo.checkFinishLandClassicAnimationKumiPuyo(pOwner.iId);
                }
                else {
                    SVar.pGRGame3dPuyo.startLandClassicAnimationKumiPuyo(pOwner.iId, i);
                }
            }
        }
        // Draw positions snap to the grid only when nothing is turning; during a turn
        // puyoAdjRotate places the puyos instead.
        if (iTurnFlg == 0) {
            puyoSetKumiPuyoPosY();
        }
        //////////////////////////
        // アニメ処理
        // 横移動中
        //////////////////////////
        if (iMoveCountX != 0) {
            // Slide animation moves the draw X one velocity step and returns, so rotation
            // animation waits until the slide has ended.
            for (loop1 = 0; loop1 < iKumiPuyoCount; loop1++) {
                ppPuyo[loop1].iPosX += iMoveVelX;
            }
            iMoveCountX--;
            return false;
        }
        //////////////////////////
        // アニメ処理
        // 回転中
        //////////////////////////
        if ((iTurnFlg & 3) != 0) {
            // The angle moves 256 per frame in the turn's direction, wraps within 0..4095 and
            // stops at a multiple of 1024: 0, 256, 512, 768, 1024 ends after 4 frames.
            iQuickCount = 0;
            if ((iTurnFlg & 1) != 0) {
                iAngleRad4096 += iAngleRad4096Add;
            } else {
                iAngleRad4096 -= iAngleRad4096Add;
            }
            iAngleRad4096 &= 0xFFF;
            puyoAdjRotate();
            if (iAngleRad4096 % 1024 == 0) {
                iTurnFlg = 0;
            }
        }
        //////////////////////////
        // アニメ処理
        // 180度回転中
        //////////////////////////
        if ((iTurnFlg & 0xC0) != 0) {
            // 180 animation moves twice the step per frame and ends at 0 or 2048. iMoveX picks a
            // column beside puyo 0 from the key used and the new direction; outside the classic
            // rule that cell gets a push of 0x100 through addPowX.
            if ((iTurnFlg & 0x40) != 0) {
                // 右回転キーでの180度
                if (iMapDirection == 2) {
                    iMoveX = 1;
                } else {
                    iMoveX = -1;
                }
                iAngleRad4096 += iAngleRad4096Add << 1;
            } else {
                // 左回転キーでの180度
                if (iMapDirection == 2) {
                    iMoveX = -1;
                } else {
                    iMoveX = 1;
                }
                iAngleRad4096 -= iAngleRad4096Add << 1;
            }
            if(!pOwner.checkRuleFlgIsClassic()) {
                pOwner.pPuyoFieldManager.addPowX(ppPuyo[0].iMapX + iMoveX, ppPuyo[0].iMapY, 0x100);
            }
            iAngleRad4096 &= 0xFFF;
            puyoAdjRotate();
            if (iAngleRad4096 == 0 || iAngleRad4096 == 2048) {
                iTurnFlg = 0;
            }
        }
        return false;
    }

    ////////////////////////////////////////
    // 組ぷよの左端マップX
    ////////////////////////////////////////
    public int getMapXLeft() {
        // Smallest column among the current piece's puyos, starting from 6, the rightmost field
        // column, so the result is at most 6, and 6 when there are no puyos.
        int kumiPuyoCount = ppKumiPuyo[KumiPuyoManager.KUMIPUYO_ID_CURRENT].getKumiPuyoCount();
        PuyoData[] data = ppKumiPuyo[KumiPuyoManager.KUMIPUYO_ID_CURRENT].ppPuyoData;

        int minMapX = 6;
        for (int i = 0; i < kumiPuyoCount; ++i) {
            if (data[i].iMapX < minMapX) {
                minMapX = data[i].iMapX;
            }
        }

        return minMapX;
    }

    ////////////////////////////////////////
    // 組ぷよの右端マップX
    ////////////////////////////////////////
    public int getMapXRight() {
        // Largest column among the current piece's puyos, starting from 1, the leftmost field
        // column.
        int kumiPuyoCount = ppKumiPuyo[KumiPuyoManager.KUMIPUYO_ID_CURRENT].getKumiPuyoCount();
        PuyoData[] data = ppKumiPuyo[KumiPuyoManager.KUMIPUYO_ID_CURRENT].ppPuyoData;

        int maxMapX = 1;
        for (int i = 0; i < kumiPuyoCount; ++i) {
            if (maxMapX < data[i].iMapX) {
                maxMapX = data[i].iMapX;
            }
        }

        return maxMapX;
    }

    ////////////////////////////////////////
    // 移動できるかチェック(移動できないぷよのビットを返す)
    ////////////////////////////////////////
    public int puyoChkMove(int iOffsetFieldX, int iOffsetFieldY) {
        // Tests every puyo of the current piece shifted by the offset and returns a bitmask with
        // bit i set when puyo i would leave columns 1..6 or rows 1..15 or meet a filled cell; a
        // pair blocked at both puyos gives 3, and 0 means the whole move is free.
        int iKumiPuyoCount = ppKumiPuyo[KUMIPUYO_ID_CURRENT].getKumiPuyoCount();
        PuyoData[] ppPuyo = ppKumiPuyo[KUMIPUYO_ID_CURRENT].ppPuyoData;

        int loop1;
        int iRet = 0;
        for (loop1 = 0; loop1 < iKumiPuyoCount; loop1++) {
            boolean bIsMoveFail = false;
            // 範囲内チェック
            if (ppPuyo[loop1].iMapX + iOffsetFieldX <    1
                    || ppPuyo[loop1].iMapX + iOffsetFieldX > 6
                    || ppPuyo[loop1].iMapY + iOffsetFieldY < 1
                    || ppPuyo[loop1].iMapY + iOffsetFieldY > 15) {
                bIsMoveFail = true;
            } else if (mapChkPuyo(ppPuyo[loop1], iOffsetFieldX, iOffsetFieldY)) {
                bIsMoveFail = true;
            }
            // 移動不可
            if (bIsMoveFail) {
                iRet |= (1 << loop1);
            }
        }
        return iRet;
    }


    ////////////////////////////////////////
    // ぷよマップチェック
    ////////////////////////////////////////
    private boolean mapChkPuyo(PuyoData pPuyo, int iX, int iY) {
        // Unlike puyoChkMove this has no column limit of its own: it treats negative rows and,
        // under rule 8, rows at or below the water height as blocked, then reads the field cell,
        // where a non-zero kind means occupied.
        int iCheckX = pPuyo.iMapX + iX;
        int iCheckY = pPuyo.iMapY + iY;
        if ( SVar.pGameWork.getIRule() == 8 ) {
            if ( iCheckY >= pOwner.pWaterRuleData.iHeight ) {
                return true;
            }
        }
        if ( iCheckY < 0 ) return true;

        return pOwner.pPuyoFieldManager.pField[SDefPuyoData.FPOS(iCheckX, iCheckY)].getKind() != 0;
    }

    ////////////////////////////////////////
    // 調整回転
    ////////////////////////////////////////
    private void puyoAdjRotate() {
        // Plain turns only use puyoSetKumiPuyoPosY; kicked and lifted turns then shift puyo 0 so
        // that puyo 1 stays within a limit, making the shift show as motion of puyo 0.
        PuyoData[] ppPuyo = ppKumiPuyo[KUMIPUYO_ID_CURRENT].ppPuyoData;

        // 移動方向のパワー
        int iMoveX;
        // 横にずらしての回転
        if ((iTurnFlg & 0x10) != 0) {
            // Kick (0x10): puyo 1 keeps its current draw X and puyo 0 absorbs the difference, so
            // puyo 1 does not jump sideways while the angle sweeps.
            int iTemp = ppPuyo[1].iPosX;
            puyoSetKumiPuyoPosY();
            ppPuyo[0].iPosX -= ppPuyo[1].iPosX - iTemp;
            ppPuyo[1].iPosX = iTemp;

            // iMoveX picks the side of puyo 1 from the turn direction and the new direction;
            // outside the classic rule that cell gets a push of 0x100 through addPowX.
            iMoveX = -1;
            if ((iTurnFlg & 1) != 0) {
                switch (iMapDirection) {
                case 0:
                case 3:
                    iMoveX = -1;
                    break;
                case 1:
                case 2:
                    iMoveX = 1;
                    break;
                }
            } else {
                switch (iMapDirection) {
                case 0:
                case 1:
                    iMoveX = 1;
                    break;
                case 2:
                case 3:
                    iMoveX = -1;
                    break;
                }
            }
            if(!pOwner.checkRuleFlgIsClassic()) {
                pOwner.pPuyoFieldManager.addPowX(ppPuyo[1].iMapX + iMoveX, ppPuyo[1].iMapY, 0x100);
            }
        } else if ((iTurnFlg & 0x120) != 0) {

            // Lift (0x20 or 0x100): under rule 8, if the cell below puyo 1 is at or past the water
            // height, the water point at index column*4 + 2 of puyo 1's column gets 0x4000 added
            // to iVelZ.
            if (SVar.pGameWork.getIRule() == 8 ) {
                if(ppPuyo[1].iMapY + 1 >= pOwner.pWaterRuleData.iHeight) {
                    pOwner.pPuyoFieldManager.pWaterPoint[ppPuyo[1].iMapX * 4 + 1 + 1].iVelZ += 0x4000;
                }
            }
            puyoSetKumiPuyoPosY();

            int iTemp;
            // Puyo 1 may not be drawn lower than its row plus one (its own row under the classic
            // rule), in 0x20000-per-cell units; any excess is taken off both puyos' Y. Puyo 1 in
            // row 5, non-classic, is capped at 0xC0000.
            if(pOwner.checkRuleFlgIsClassic()) {
                iTemp = ppPuyo[1].iMapY << 17;
            }
            else {
                iTemp = (ppPuyo[1].iMapY + 1) << 17;
            }

            if (ppPuyo[1].iPosY > iTemp) {
                ppPuyo[0].iPosY -= ppPuyo[1].iPosY - iTemp;
                ppPuyo[1].iPosY = iTemp;
            }
        }		// 通常は座標変更なし
        else {
            puyoSetKumiPuyoPosY();
        }
    }
    ////////////////////////////////////////
    // 組ぷよＹ座標変換
    ////////////////////////////////////////
    private void puyoSetKumiPuyoPosY() {
        // Puyo 0's X is left as setFieldPos, slides and kicks set it; only its Y and the partners'
        // positions are recomputed here.
        int iKumiPuyoCount = ppKumiPuyo[KUMIPUYO_ID_CURRENT].getKumiPuyoCount();
        PuyoData[] ppPuyo = ppKumiPuyo[KUMIPUYO_ID_CURRENT].ppPuyoData;

        // The fraction counts for at most one cell.
        int iOffsetYTemp = iOffsetY;
        if (iOffsetYTemp > 0x10000) {
            iOffsetYTemp = 0x10000;
        }
        // Classic has no smooth fall: puyo 0 sits on its row, drawn half a cell higher while the
        // fraction is under 0x8000.
        if(pOwner.checkRuleFlgIsClassic()) {
            ppPuyo[0].iPosY = (ppPuyo[0].iMapY << 17);
            if(iOffsetYTemp < 0x8000) {
                ppPuyo[0].iPosY	-=(CLASSIC_ADJ_Y << 16); 
            }
        }
        else {
            // The fraction is added at draw scale: (fraction >> 4) << 5 doubles it with the low 4
            // bits dropped, so row 5 with 0x8000 gives 0xA0000 + 0x10000 = 0xB0000, half way to
            // row 6.
            ppPuyo[0].iPosY = ((ppPuyo[0].iMapY << 17) + (((iOffsetYTemp >> 4) << 5)));
        }

        // At rest the partners sit at whole-cell offsets from the table row for the current
        // direction.
        if (iTurnFlg == 0) {
            int loop1;
            for (loop1 = 1; loop1 < iKumiPuyoCount; loop1++) {
                int iDx = piPUYO_ROT_TABLE[iMapDirection][loop1][0] <<17;
                int iDy = piPUYO_ROT_TABLE[iMapDirection][loop1][1] <<17;
                ppPuyo[loop1].iPosX = ppPuyo[0].iPosX + iDx;
                ppPuyo[loop1].iPosY = ppPuyo[0].iPosY + iDy;
            }
        } else {
            // While turning, the direction-0 offsets, shifted by 5 bits instead of 17, are rotated
            // by the current angle with the sine table, so the angle alone decides where the
            // partners are drawn.
            int	iCos	= SinTable.sGetCosRad4096(iAngleRad4096);
            int	iSin	= SinTable.sGetSinRad4096(iAngleRad4096);
            int loop1;
            for (loop1 = 1; loop1 < iKumiPuyoCount; loop1++) {
                int	iDx = piPUYO_ROT_TABLE[0][loop1][0] << 5;
                int	iDy = piPUYO_ROT_TABLE[0][loop1][1] << 5;
                ppPuyo[loop1].iPosX = ppPuyo[0].iPosX + iDx * iCos - iDy * iSin;
                ppPuyo[loop1].iPosY = ppPuyo[0].iPosY + iDx * iSin + iDy * iCos;
            }
        }
    }

    ////////////////////////////////////////
    // ぷよを回転
    // 戻り値は接地扱いにするか
    ////////////////////////////////////////
    private boolean puyoChkRotate(int iDir) {
        // Commits a rotation press: iMapDirection and puyo 0's cell change at once, while iTurnFlg
        // records the kind of turn for the animation. Each direction tries a plain turn into the
        // newly needed cell first, then kicks or lifts in a fixed order; if none fits the piece
        // stays as it is. Returns true when the turn leaves the piece counted as grounded.
        boolean	bIsSetti			= false;

        int iKumiPuyoCount = ppKumiPuyo[KUMIPUYO_ID_CURRENT].getKumiPuyoCount();

        PuyoData[] ppPuyo = ppKumiPuyo[KUMIPUYO_ID_CURRENT].ppPuyoData;

        switch (iKumiPuyoCount) {
        case 2:
            if (iDir == 1) {
                switch (iMapDirection) {
                case 0:
                    // Puyo 1 above, turning right: plain turn if the right cell is free; with rule
                    // flag 32768 a climb into the upper right is tried next; then a kick one
                    // column left. Since && binds tighter than ||, a failed press is counted when
                    // flag 8192 holds at row 1 or the upper right is blocked; otherwise puyo 0
                    // climbs one row.
                    if (!mapChkPuyo(ppPuyo[0], 1, 0)) {
                        iTurnFlg = 1;
                        iMapDirection++;
                    }
                    else if (pOwner.checkRuleFlg( 32768 ) &&
                            (!pOwner.checkRuleFlg( 8192 ) || ppPuyo[0].iMapY > 1) && !mapChkPuyo(ppPuyo[0], 1, -1)) {
                        // Lift turn: puyo 0 moves up one row, the fraction is raised to a full
                        // cell and the frame counts as grounded.
                        iTurnFlg = (1 << 5) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    } else if (!mapChkPuyo(ppPuyo[0], -1, 0)) {
                        // Kick turn: puyo 0 shifts one column, and the 0x10 bit tells
                        // puyoAdjRotate to animate the shift.
                        iTurnFlg = (1 << 4) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapX--;
                    } else if (pOwner.checkRuleFlg( 8192 ) && ppPuyo[0].iMapY <= 1 || mapChkPuyo(ppPuyo[0], 1, -1)) {
                        // クイック回転用カウント
                        iQuickCount++;
                    } else {
                        iTurnFlg = (1 << 5) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    }
                    break;
                case 1:
                    // Puyo 1 right, turning down: plain turn if the cell below is free, else a
                    // climb if the cell above is free, refused by flag 8192 at row 1. After a
                    // plain turn, or when no turn fits, a filled cell two rows below puyo 0 counts
                    // as grounded; after the plain turn that is the cell just under puyo 1.
                    if (!mapChkPuyo(ppPuyo[0], 0, 1)) {
                        iTurnFlg = 1;
                        iMapDirection++;
                    }else if ((!pOwner.checkRuleFlg( 8192 ) || ppPuyo[0].iMapY > 1) && !mapChkPuyo(ppPuyo[0], 0, -1)) {
                        iTurnFlg = (1 << 5) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) 	{
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                        break;
                    }
                    if (mapChkPuyo(ppPuyo[0], 0, 2))	{
                        bIsSetti = true;
                    }
                    break;
                case 2:
                    // Puyo 1 below, turning to the left side: plain turn, else a kick one column
                    // right, else a failed press is counted for the quick turn.
                    if (!mapChkPuyo(ppPuyo[0], -1, 0)) 	{
                        iTurnFlg = 1;
                        iMapDirection++;
                    } else if (!mapChkPuyo(ppPuyo[0], 1, 0)) 	{
                        iTurnFlg = (1 << 4) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapX++;
                    } else 	{
                        // クイック回転用カウント
                        iQuickCount++;
                    }
                    break;
                case 3:
                    // Puyo 1 on the left, turning up: only a plain turn into the cell above;
                    // otherwise nothing happens and no failure is counted.
                    if (!mapChkPuyo(ppPuyo[0], 0, -1)) 	{
                        iTurnFlg = 1;
                        iMapDirection = 0;
                    }
                    break;
                }
            } else if (iDir == -1) {
                switch (iMapDirection) {
                case 0:
                    // Left turns mirror the right ones: from above the piece turns to direction 3,
                    // climbs to the upper left under flag 32768, or kicks right, counting a failed
                    // press under the same conditions mirrored.
                    if (!mapChkPuyo(ppPuyo[0], -1, 0)) {
                        iTurnFlg = 1 << 1;
                        iMapDirection = 3;
                    }
                    else if (pOwner.checkRuleFlg( 32768 ) &&
                            (!pOwner.checkRuleFlg( 8192 ) || ppPuyo[0].iMapY > 1) && !mapChkPuyo(ppPuyo[0], -1, -1)) {
                        iTurnFlg = (1 << 5) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    } else if (!mapChkPuyo(ppPuyo[0], 1, 0)) {
                        iTurnFlg = (1 << 4) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapX++;
                    } else if (pOwner.checkRuleFlg( 8192 ) && ppPuyo[0].iMapY <= 1 || mapChkPuyo(ppPuyo[0], -1, -1)) {
                        // クイック回転用カウント
                        iQuickCount++;
                    } else {
                        iTurnFlg = (1 << 5) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    }
                    break;
                case 1:
                    if (!mapChkPuyo(ppPuyo[0], 0, -1)) {
                        iTurnFlg = 1 << 1;
                        iMapDirection--;
                    }
                    break;
                case 2:
                    if (!mapChkPuyo(ppPuyo[0], 1, 0)) {
                        iTurnFlg = 1 << 1;
                        iMapDirection--;
                    } else if (!mapChkPuyo(ppPuyo[0], -1, 0)) {
                        iTurnFlg = (1 << 4) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapX--;
                    } else {
                        // クイック回転用カウント
                        iQuickCount++;
                    }
                    break;
                case 3:
                    if (!mapChkPuyo(ppPuyo[0], 0, 1)) {
                        iTurnFlg = 1 << 1;
                        iMapDirection--;
                    }else if ((!pOwner.checkRuleFlg( 8192 ) || ppPuyo[0].iMapY > 1) && !mapChkPuyo(ppPuyo[0], 0, -1)) {
                        iTurnFlg = (1 << 5) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                        break;
                    }
                    if (mapChkPuyo(ppPuyo[0], 0, 2))	{
                        bIsSetti = true;
                    }
                    break;
                }
            }
            break;
        case 3:
            if(iDir == 1) {
                switch (iMapDirection) {
                case 0:
                    // Three-puyo pieces never count failed presses; each direction tries a plain
                    // turn, then a kick or lift that shifts puyo 0 by a row, a column or both, and
                    // otherwise leaves the piece as it is.
                    if (!mapChkPuyo(ppPuyo[0], 0, 1)) {
                        iTurnFlg = 1;
                        iMapDirection++;
                    }
                    else if (!mapChkPuyo(ppPuyo[0], 1, -1)) {
                        iTurnFlg = (1 << 5) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    }
                    break;
                case 1:
                    if (!mapChkPuyo(ppPuyo[0], -1, 0)) {
                        iTurnFlg = 1;
                        iMapDirection++;
                    } else if (!mapChkPuyo(ppPuyo[0], 1, 1)) {
                        iTurnFlg = (1 << 4) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapX++;
                    } else if (!mapChkPuyo(ppPuyo[0], 0, -1)
                               && !mapChkPuyo(ppPuyo[0], 1, -1)) {
                        iTurnFlg = (1 << 4) | 1;
                        iMapDirection++;				ppPuyo[0].iMapX++;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    }
                    break;
                case 2:
                    if (!mapChkPuyo(ppPuyo[0], 0, -1)) {
                        iTurnFlg = 1;
                        iMapDirection++;
                    } else if (!mapChkPuyo(ppPuyo[0], -1, 1)) {
                        iTurnFlg = (1 << 5) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapY++;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    } else if (!mapChkPuyo(ppPuyo[0], 1, 0)
                               && !mapChkPuyo(ppPuyo[0], 1, 1)) {
                        iTurnFlg = (1 << 4) | 1;
                        iMapDirection++;
                        ppPuyo[0].iMapX++;
                    }
                    break;
                case 3:
                    if (!mapChkPuyo(ppPuyo[0], 1, 0)) {
                        iTurnFlg = 1;
                        iMapDirection = 0;
                    } else if (!mapChkPuyo(ppPuyo[0], -1, -1)) {
                        iTurnFlg = (1 << 4) | 1;
                        iMapDirection = 0;
                        ppPuyo[0].iMapX--;
                    }
                    break;
                }
            }
            else if(iDir == -1) {
                switch (iMapDirection) {
                case 0:
                    if (!mapChkPuyo(ppPuyo[0], -1, 0)) {
                        iTurnFlg = 1 << 1;
                        iMapDirection = 3;
                    } else if (!mapChkPuyo(ppPuyo[0], 1, -1)) {
                        iTurnFlg = (1 << 4) | (1 << 1);
                        iMapDirection = 3;
                        ppPuyo[0].iMapX++;
                    }
                    break;
                case 1:
                    if (!mapChkPuyo(ppPuyo[0], 0, -1)) {
                        iTurnFlg = 1 << 1;
                        iMapDirection--;
                    } else if (!mapChkPuyo(ppPuyo[0], 1, 1)) {
                        iTurnFlg = (1 << 5) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapY++;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    } else if (!mapChkPuyo(ppPuyo[0], -1, 0)
                               && !mapChkPuyo(ppPuyo[0], -1, 1)) {
                        iTurnFlg = (1 << 4) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapX--;
                    }
                    break;
                case 2:
                    if (!mapChkPuyo(ppPuyo[0], 1, 0)) {
                        iTurnFlg = 1 << 1;
                        iMapDirection--;
                    } else if (!mapChkPuyo(ppPuyo[0], -1, 1)) {
                        iTurnFlg = (1 << 4) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapX--;
                    } else if (!mapChkPuyo(ppPuyo[0], -1, -1)) {
                        iTurnFlg = (1 << 4) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapX--;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    }
                    break;
                case 3:
                    if (!mapChkPuyo(ppPuyo[0], 0, 1)) {
                        iTurnFlg = 1 << 1;
                        iMapDirection--;
                    } else if (!mapChkPuyo(ppPuyo[0], -1, -1)) {
                        iTurnFlg = (1 << 5) | (1 << 1);
                        iMapDirection--;
                        ppPuyo[0].iMapY--;
                        if (iOffsetY < 0x10000) {
                            iOffsetY = 0x10000;
                        }
                        bIsSetti = true;
                    }
                    break;
                }
            }
            break;
        case 4:
            // Type 65 never changes shape: a press steps the shared colour through 1..iColorMax
            // with wrap-around, so right from iColorMax gives 1 and left from 1 gives iColorMax.
            if(ppKumiPuyo[KUMIPUYO_ID_CURRENT].iType == 65) {
                bNeedReachCheck = true;
                if (iDir == 1) {
                    ppPuyo[0].iColor++;
                    if (ppPuyo[0].iColor > pPuyoTsumo.iColorMax) {
                        ppPuyo[0].iColor = 1;
                    }
                } else {
                    ppPuyo[0].iColor--;
                    if (ppPuyo[0].iColor < 1) {
                        ppPuyo[0].iColor = pPuyoTsumo.iColorMax;
                    }
                }
                int	iColorTemp	= ppPuyo[0].iColor;
                ppPuyo[1].iColor = ppPuyo[2].iColor = ppPuyo[3].iColor = iColorTemp;
            }
            else {
                // Other four-puyo pieces step puyo 0 to the next corner through
                // piPUYO_ROT_TABLE2X2, so the same four cells stay covered and no collision test
                // is made.
                if (iDir == 1) {
                    ppPuyo[0].iMapX += piPUYO_ROT_TABLE2X2[0][iMapDirection][0];
                    ppPuyo[0].iMapY += piPUYO_ROT_TABLE2X2[0][iMapDirection][1];
                    iTurnFlg = 1;
                    iMapDirection++;
                    if (iMapDirection > 3) {
                        iMapDirection = 0;
                    }
                }
                else {
                    ppPuyo[0].iMapX += piPUYO_ROT_TABLE2X2[1][iMapDirection][0];
                    ppPuyo[0].iMapY += piPUYO_ROT_TABLE2X2[1][iMapDirection][1];
                    iTurnFlg = 1 + 1;
                    iMapDirection--;
                    if (iMapDirection < 0) {
                        iMapDirection = 3;
                    }
                }
            }
            break;
        }
        return bIsSetti;
    }

    ////////////////////////////////////////
    // ぷよを着地させる
    ////////////////////////////////////////
    private void puyoSetLand() {
        // Hides the falling piece, then drops each puyo onto its column's stack through the field
        // manager, recording set positions; rule 8 uses the water drop instead, and rule 6 gathers
        // per-column ranges for the searchlight update at the end.
        int iKumiPuyoCount = ppKumiPuyo[KUMIPUYO_ID_CURRENT].getKumiPuyoCount();
        PuyoData[] ppPuyo = ppKumiPuyo[KUMIPUYO_ID_CURRENT].ppPuyoData;
        int iRule = SVar.pGameWork.getIRule();

        // Per column, index column - 1: highest starting row of a landing puyo, from 15, and
        // deepest fall row, from 2; only rule 6 updates them.
        int piTopY[] = new int[6];
        int piFallY[] = new int[6];

        for( int i=0; i<6; ++i ) {
            piTopY[i] = 15;
            piFallY[ i ] = 2;
        }
        //////////////////////////
        // 着地設定
        //////////////////////////
        // ぷよを落とす
        disappearKumiPuyo();

        // Set positions restart from zero for this landing; each puyo that falls to row 3 or lower
        // is appended below.
        pOwner.pPuyoFieldManager.iSetPosCount = 0;

        int loop1;
        for(loop1 = 0; loop1 < 4; loop1++)	{
            // piPUYO_LAND_TABLE lists puyo ids bottom row first for each direction, so in a shared
            // column the lower puyo takes the lower free cell before the one above asks
            // getFallPos. Direction 0 gives 0,2,1,3; ids at or past the piece's count are skipped,
            // so a pair handles 0 then 1.
            int id = piPUYO_LAND_TABLE[iMapDirection][loop1];
            if(id <iKumiPuyoCount	)
            {
                //////////////////////////
                // 着地するぷよ情報
                //////////////////////////
                int iX = ppPuyo[0].iMapX + piPUYO_ROT_TABLE[iMapDirection][id][0];
                int iY = ppPuyo[0].iMapY + piPUYO_ROT_TABLE[iMapDirection][id][1];

                // Cells outside columns 1..6 are skipped without placing anything.
                if(iX >= 1 && iX <= 6)
                {
                    if(iRule == 8) {
                        pOwner.pPuyoFieldManager.fallWaterPuyo(iX, iY, 0, ppPuyo[id].iColor);
                        pOwner.pPuyoFieldManager.iPuyoCount++;
                    }else	{
                        // getFallPos gives the row the puyo will occupy; 3 or more is recorded as
                        // a set position, and 2 or more makes the puyo fall there from its current
                        // row passed as iY + 3, classic falls also carrying the puyo's touch
                        // counter.
                        int	iFallY		= pOwner.pPuyoFieldManager.getFallPos(iX);
                        if(iFallY >= 3) {
                            pOwner.pPuyoFieldManager.piSetPos[pOwner.pPuyoFieldManager.iSetPosCount++] = SDefPuyoData.FPOS(iX,iFallY);
                        }
                        if(iFallY >= 2) {
                            if(!pOwner.checkRuleFlgIsClassic()) {
                                pOwner.pPuyoFieldManager.fallPuyo(iX, iFallY, iY + 3, 0, ppPuyo[id].iColor, false);
                            }
                            else {
                                pOwner.pPuyoFieldManager.fallPuyo3(iX, iFallY, iY + 3, 0, ppPuyo[id].iColor, piPuyoAnm[id]);
                            }
                            pOwner.pPuyoFieldManager.iPuyoCount++;
                            if( iRule == 6 )
                            {
                                if ( iY < piTopY[iX-1] ) piTopY[iX-1] = iY;
                                if ( piFallY[iX-1] < iFallY ) piFallY[iX-1] = iFallY;
                            }
                        }
                        else if(iFallY == 1 && pOwner.checkRuleFlg( 8192 ))	{
                            // A fall row of 1 is used only with rule flag 8192, where the colour
                            // is written straight into the field without a fall.
                            pOwner.pPuyoFieldManager.setData(iX,iFallY,ppPuyo[id].iColor);
                        }
                    }
                }
            }
        }
        //サーチライトはfield（ぷよ配置）が更新されたタイミングで更新
        if ( iRule == 6 ) {
            // The searchlight gets the column ranges once, after every puyo of the piece has been
            // placed.
            pOwner.pPuyoFieldManager.setFieldForSearchLightKumipuyoSetLand( piTopY, piFallY );
        }
    }
}
