/*
 * Draws one falling piece of puyo (a KumiPuyo) as a set of sprites. Each body and eye sprite is
 * wrapped in a motion object, and the motion's frame count follows the piece's rotation angle.
 * initialize binds the animation set, manager and size flags. initializeAnimationData then binds
 * the KumiPuyo, picks a layout from its type and colours, and shows or hides each motion. Each
 * update, moveDrawPos places the motions and set-position markers, and draw and play walk the same
 * sprites in a fixed order. initialize and initializeAnimationData must run before moveDrawPos,
 * draw, the classic blink/land helpers or getKumiPuyo give anything useful.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.KumiPuyo;
import jp.calvotor.puyo15th.puyo.KumiPuyoManager;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

/**
 * Container sprite whose own position, scale, visibility and playing state gate and offset every
 * child sprite drawn in draw and advanced in play.
 */
public class ROSprite3DKumiPuyo extends ROSprite3D {
    
    /**
     * Frame indices passed as the third argument of setState on body sprites. TYPE2_SUB and
     * TYPE2_PARENT pick the two halves of a same-colour pair, and the other three are used by the
     * type-3, 2x2 and type-4 layouts.
     */
    private final static int ANIM_FRAME_TYPE2_SUB   = 0;
    private final static int ANIM_FRAME_TYPE2_PARENT= 1;
    private final static int ANIM_FRAME_TYPE3       = 0;
    private final static int ANIM_FRAME_TYPE2X2     = 1;
    private final static int ANIM_FRAME_TYPE4       = 2;
    
    private final static int LISTSIZE_BODY      = 1;                    // 組みぷよに使うぷよ胴体の数
    private final static int LISTSIZE_EYE       = 1;                    // 組みぷよに使う目ぱちの数
    /**
     * With the shift of 8 below, a quarter turn of 1024 gives 1024 >> 8 = 4 frames and a half turn
     * of 2048 gives 8 frames, so these presets agree with rad4096ToKumipuyoAnimationFrame.
     */
    private final static int MOTION_FRAME_ANGLE90   = 256 / 64;         // 角度度90のモーションフレーム数
    private final static int MOTION_FRAME_ANGLE180  = 256 / 32;         // 角度度180のモーションフレーム数
    /**
     * Shifting a 0–4095 angle right by 8 maps it onto 16 motion frames, for example 3072 >> 8 =
     * 12.
     */
    private final static int RAD4096_TO_KUMIPUYOANIMATIONFRAME_SHIFT = 12 - 4;
    
    /**
     * Indices into ppPuyoBody/ppMotionBody. Only indices below ID_NUM_EYE (parent and child) have
     * eye, eye-motion and quick sprites.
     */
    private final static int ID_PARENT      = 0;                        // 親ぷよのID
    private final static int ID_CHILD       = 1;                        // 子ぷよのID
    private final static int ID_PARENT_SUB  = 2;                        // タイプ3の子ぷよのID
    private final static int ID_NUM_BODY    = 3;
    private final static int ID_NUM_EYE     = 2;
    
    /**
     * Bound by initializeAnimationData. moveDrawPos, the classic helpers and getKumiPuyo read it,
     * so they need that call first.
     */
    private KumiPuyo pKumiPuyo;
    /**
     * Set by initialize. It supplies the owner PlayerData for field rotation and piSetPosY for the
     * placement markers, and draw reads it too.
     */
    private KumiPuyoManager pKumiPuyoManager;
    
    // ぷよの本体
    // 3の意味：親（1）+子（1）+横倒しタイプ3の2つ目の子（1）
    private ROSprite3D[] ppPuyoBody;                                    // ぷよの胴体
    /**
     * Each motion is given its body sprite through add in initializeMotionBodyEye, and only when
     * that slot is made visible.
     */
    private ROSprite3DMotion[] ppMotionBody;                            // ぷよの胴体をスプライトモーションにした物。3Dする時はぷよの胴体のスプライトを動かすのではなく、このスプライトモーションを動かす
    
    // 組みぷよの目ぱち
    // 2の意味：親（1）+子（1）
    private ROSprite3D[] ppPuyoEye;                                     // ぷよの目
    private ROSprite3DMotion[] ppMotionEye;                             // 目ぱちをスプライトモーションにした物。3Dする時は目ぱちにスプライトを動かすのではなく、このスプライトモーションを動かす
    
    /**
     * Two quick-effect sprites, one per eye slot. They start hidden and are only drawn and played
     * here.
     */
    private ROSprite3D[] ppQuick;                                       // クイックのエフェクト
    /**
     * Four placement markers, indexed like the piece's puyo and like pKumiPuyoManager.piSetPosY. A
     * marker is positioned and drawn only when its piSetPosY entry is non-zero.
     */
    private ROSprite3D[] ppSpriteSetPos;                                // 配置位置表示
    
    private boolean bIsBig;                                             // 大きいぷよか
    /**
     * Only consulted for big pieces. When true, the normal-size single sprites are used instead of
     * the big ones.
     */
    private boolean bIsNext; 
    
    // コンストラクタ
    public ROSprite3DKumiPuyo() {
        int i;
        
        // All sprites are allocated once here. initialize and the initializeAnimationData paths
        // only clean and reconfigure them, so the arrays never change length.
        this.ppPuyoBody = new ROSprite3D[ID_NUM_BODY];
        this.ppMotionBody = new ROSprite3DMotion[ID_NUM_BODY];
        for (i = 0; i < ID_NUM_BODY; i++) {
            this.ppPuyoBody[i] = new ROSprite3D();
            this.ppMotionBody[i] = new ROSprite3DMotion(LISTSIZE_BODY);
        }
        
        this.ppPuyoEye = new ROSprite3D[ID_NUM_EYE];
        this.ppMotionEye = new ROSprite3DMotion[ID_NUM_EYE];
        this.ppQuick = new ROSprite3D[ID_NUM_EYE];
        for (i = 0; i < ID_NUM_EYE; i++) {
            this.ppPuyoEye[i] = new ROSprite3D();
            this.ppMotionEye[i] = new ROSprite3DMotion(LISTSIZE_EYE);
            this.ppQuick[i] = new ROSprite3D();
        }
        
        this.ppSpriteSetPos = new ROSprite3D[4];
        for (i = 0; i < 4; i++) {
            this.ppSpriteSetPos[i] = new ROSprite3D();
        }
    } // ROSprite3DKumiPuyo(0)
    
    public KumiPuyo getKumiPuyo(){
        return this.pKumiPuyo;
    }
    
    // 初期化
    public void initialize(AnimationSet pAnimationSet, KumiPuyoManager pKumiPuyoManager, boolean bIsBig, boolean bIsNext) {
        int i;
        
        // Every child sprite shares this animation set. Each is cleaned and stopped, and the
        // priorities (bodies 32, eyes 36, set markers 30, quick 28) are fixed here, not in the
        // per-piece setup.
        super.setAnimationSet(pAnimationSet);
        this.pKumiPuyoManager = pKumiPuyoManager;
        
        for (i = 0; i < ID_NUM_BODY; i++) {
            // 本体
            this.ppPuyoBody[i].setAnimationSet(pAnimationSet);
            this.ppMotionBody[i].setAnimationSet(pAnimationSet);
            
            this.ppPuyoBody[i].clean();
            this.ppPuyoBody[i].setIsPlaying(false);
            this.ppPuyoBody[i].setPriority(32);
            
            this.ppMotionBody[i].clean();
            this.ppMotionBody[i].setIsPlaying(false);
            this.ppMotionBody[i].setPriority(32);
        } // for(i)
        
        for (i = 0; i < ID_NUM_EYE; i++) {
            // 目ぱち
            this.ppPuyoEye[i].setAnimationSet(pAnimationSet);
            this.ppMotionEye[i].setAnimationSet(pAnimationSet);
            this.ppQuick[i].setAnimationSet(pAnimationSet);
            
            this.ppPuyoEye[i].clean();
            this.ppPuyoEye[i].setIsPlaying(false);
            this.ppPuyoEye[i].setPriority(36);
            
            this.ppMotionEye[i].clean();
            this.ppMotionEye[i].setIsPlaying(false);
            this.ppMotionEye[i].setPriority(36);
            
            this.ppQuick[i].clean();
            this.ppQuick[i].setIsPlaying(false);
            this.ppQuick[i].setPriority(28);
            // Quick effects and set markers are hidden by default. Markers become visible only
            // through setIsVisibleSetPos.
            this.ppQuick[i].setIsVisible(false);
        } // for(i)
        
        for (i = 0; i < 4; i++) {
            // 配置位置表示
            this.ppSpriteSetPos[i].setAnimationSet(pAnimationSet);
            this.ppSpriteSetPos[i].clean();
            this.ppSpriteSetPos[i].setIsPlaying(false);
            this.ppSpriteSetPos[i].setPriority(30);
            this.ppSpriteSetPos[i].setIsVisible(false);
        } // for(i)
        
        // These flags steer which sprite ids initializeAnimationDataType2 chooses and which
        // coordinate conversion moveDrawPos and moveDrawPosSetPos use.
        this.bIsBig = bIsBig;
        this.bIsNext = bIsNext;
    } // initialize(4)
    
    // 描画位置を更新
    public void moveDrawPos(int iRad4096, boolean bIsClassic) {
        int iDrawX, iDrawY;
        int i;
        
        // The piece is anchored on the first puyo's fixed-point position, and every motion is
        // drawn at this same point. The frame chosen inside each motion places the other puyo
        // around it.
        if (!this.bIsBig) {
            iDrawX = SPuyoUtility.sKumiPuyoPosXFp2DrawPosX(this.pKumiPuyo.ppPuyoData[0].iPosX);
            iDrawY = SPuyoUtility.sKumiPuyoPosYFp2DrawPosY(this.pKumiPuyo.ppPuyoData[0].iPosY, bIsClassic);
        } else {
            iDrawX = SPuyoUtility.sKumiPuyoPosXFp2DrawPosXBig(this.pKumiPuyo.ppPuyoData[0].iPosX);
            iDrawY = SPuyoUtility.sKumiPuyoPosYFp2DrawPosYBig(this.pKumiPuyo.ppPuyoData[0].iPosY, bIsClassic);
        }
        
        // 2x2は描画位置を変える
        if (this.pKumiPuyo.check2x2Rotate()) {
            // For a 2x2 piece in its rotating state, Y is recomputed 131072 (1 << 17, the same
            // per-cell step moveDrawPosSetPos uses) further down. This always uses the normal-size
            // conversion, even when bIsBig is set.
            iDrawY = SPuyoUtility.sKumiPuyoPosYFp2DrawPosY(this.pKumiPuyo.ppPuyoData[0].iPosY + 131072, bIsClassic);
        }
        
        // 回転フィールドの時の処理
        PlayerData pPd = this.pKumiPuyoManager.getOwner();
        int iDispAngZRad4096 = pPd.pPuyoFieldManager.getDispAngZRad4096();
        
        // The anchor is rotated about the origin only when the field's display angle is non-zero
        // after normalising and the field's display state check 4 passes. Otherwise the unrotated
        // point is kept.
        if (SinTable.sNormalizeRad4096(iDispAngZRad4096) != 0 && pPd.pPuyoFieldManager.checkFD_DRAW_STDispState(4)) {
            int iTmpDrawX = SinTable.sGetRotateXRad4096(iDrawX, iDrawY, iDispAngZRad4096);
    		int iTmpDrawY = SinTable.sGetRotateYRad4096(iDrawX, iDrawY, iDispAngZRad4096);
    		iDrawX = iTmpDrawX;
    		iDrawY = iTmpDrawY;
        }
        
        // モーションを動かす
        for (i = 0; i < ID_NUM_BODY; i++) {
            if (this.ppMotionBody[i].getIsVisible()) {
                this.ppMotionBody[i].setDrawPosition(iDrawX, iDrawY);
                // This overwrites any frame preset by setAngleMotion, so the angle-based frame
                // wins from the first moveDrawPos on.
                this.ppMotionBody[i].setFrameCount(rad4096ToKumipuyoAnimationFrame(i, iRad4096));
                
                // 魔血ボムのアニメーション
                if (i == 0 && this.pKumiPuyo.iType == 65) {
                    int iColorOffset = this.pKumiPuyo.ppPuyoData[0].iColor - 1;
                    this.ppPuyoBody[i].setState(iColorOffset + 192,0,ANIM_FRAME_TYPE4);
                }
            }
            if (i < ID_NUM_EYE) {
                if (this.ppMotionEye[i].getIsVisible()) {
                    this.ppMotionEye[i].setDrawPosition(iDrawX, iDrawY);
                    this.ppMotionEye[i].setFrameCount(rad4096ToKumipuyoAnimationFrame(i, iRad4096));
                }
            }
        } // for(i)
        
        // Runs after the piece motions so the markers are refreshed on every position update.
        this.moveDrawPosSetPos();
    } // moveDrawPos(2)
    
    /**
     * Places one marker per puyo in the piece, up to getKumiPuyoCount entries. A zero piSetPosY
     * entry means there is no marker for that puyo, and the sprite keeps its old position.
     */
    private void moveDrawPosSetPos() {
        int iCount = this.pKumiPuyo.getKumiPuyoCount();
        int iDrawX, iDrawY, iAnimationId;
        int iSetY;
        for (int i = 0; i < iCount; i++) {
            iSetY = this.pKumiPuyoManager.piSetPosY[i];
            if(iSetY == 0)continue;
            // 配置位置表示
            if (!this.bIsBig) {
                // Map column and row become field fixed point by shifting left 17. For example,
                // iMapX 3 gives 2 << 17 = 262144, and iSetY 5 gives (5 - 3 - 1) << 17 = 131072.
                iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX((this.pKumiPuyo.ppPuyoData[i].iMapX - 1) << 17);
                iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY((iSetY - 3 - 1) << 17);
                // Colours start at 1, so colour 1 picks id 245 at normal size and 224 at big size.
                iAnimationId = this.pKumiPuyo.ppPuyoData[i].iColor + 244;
            } else {
                iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosXBig((this.pKumiPuyo.ppPuyoData[i].iMapX - 1) << 17);
                iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosYBig((iSetY - 3 - 1) << 17);
                iAnimationId = this.pKumiPuyo.ppPuyoData[i].iColor + 223;
            }
            
            this.ppSpriteSetPos[i].setDrawPosition(iDrawX, iDrawY);
            this.ppSpriteSetPos[i].setAnimationId(iAnimationId);
        }
    } // moveDrawPosSetPos(0)
    
    /**
     * Turns the piece's 0–4095 angle into a frame for motion slot iId. Some slots are offset so
     * their frames start a quarter or half turn ahead, matching the presets in the type-3 and 2x2
     * setups.
     */
    private int rad4096ToKumipuyoAnimationFrame(int iId, int iRad4096KumiPuyo) {
        // 組みぷよの回転角をモーションのフレーム番号に変換する
        if ((this.pKumiPuyo.iType == 48 && iId == 1) ||
            (this.pKumiPuyo.iType == 49 &&
                    this.pKumiPuyo.ppPuyoData[1].iColor != this.pKumiPuyo.ppPuyoData[2].iColor && (iId == 0 || iId == 2))) {
            // Type 48 child, and the type-49 parent and sub slots when the second and third puyo
            // colours differ: a quarter turn ahead. For example, angle 3584 gives (3584 + 1024)
            // normalised to 512, and 512 >> 8 = 2.
            return SinTable.sNormalizeRad4096(iRad4096KumiPuyo + 1024) >> RAD4096_TO_KUMIPUYOANIMATIONFRAME_SHIFT;
        } else if (this.pKumiPuyo.iType == 64 && iId == 1) {
            // Type 64 child runs half a turn ahead. At angle 0 this gives 2048 >> 8 = 8, the same
            // as the MOTION_FRAME_ANGLE180 preset used in initializeAnimationDataType2X2.
            return SinTable.sNormalizeRad4096(iRad4096KumiPuyo + 2048) >> RAD4096_TO_KUMIPUYOANIMATIONFRAME_SHIFT;
        }
        
        // All other slots shift the angle exactly as passed, without normalising it first.
        return iRad4096KumiPuyo >> RAD4096_TO_KUMIPUYOANIMATIONFRAME_SHIFT;
    } // rad4096ToKumipuyoAnimationFrame(2)
    
    // 各パラメータを自分で設定する
    public void initializeAnimationData(KumiPuyo pKumiPuyo, boolean bIsClassic) {
        this.pKumiPuyo = pKumiPuyo;
        
        // A parent colour of 0 marks an empty piece. All three motion slots are hidden and the
        // type switch is skipped.
        if (this.pKumiPuyo.ppPuyoData[0].iColor == 0) {
            this.initializeAnimationDataNoData();
            return;
        }
        
        // Types other than the five listed leave every sprite as it was before this call.
        switch (this.pKumiPuyo.iType) {
            case 32:
                this.initializeAnimationDataType2(bIsClassic);
                break;
            
            case 48:
                this.initializeAnimationDataType3_0();
                break;
            
            case 49:
                this.initializeAnimationDataType3_1();
                break;
            
            case 64:
                this.initializeAnimationDataType2X2();
                break;
            case 65:
                this.initializeAnimationDataType4();
                break;
        } // switch(this.pKumiPuyo.iType)
    } // initializeAnimationData(2)
    
    // データなし
    private void initializeAnimationDataNoData() {
        // Hides and stops every body, eye and motion. Nothing is added to any motion.
        this.initializeMotionBodyEye(ID_PARENT, false, false, false);
        this.initializeMotionBodyEye(ID_CHILD, false, false, false);
        this.initializeMotionBodyEye(ID_PARENT_SUB, false, false, false);
    } // initializeAnimationDataNoData(0)
    
    /**
     * Two-puyo piece. At normal size it uses two separate singles unless the colours match outside
     * classic mode. When they match, one joined parent-plus-sub layout is drawn and the child slot
     * is hidden.
     */
    private void initializeAnimationDataType2(boolean bIsClassic) {
        int iColorParent = this.pKumiPuyo.ppPuyoData[0].iColor;
        int iColorChild = this.pKumiPuyo.ppPuyoData[1].iColor;
        
        if (!this.bIsBig) {
            if (bIsClassic || iColorParent != iColorChild) {
                // クラシックor違う色だ
                this.setParentSingle(iColorParent, bIsClassic);
                this.setChildSingle(iColorChild);
            } else {
                // デフォ→同じ色
                this.setParentType2Mono(iColorParent);
                this.initializeMotionBodyEye(ID_CHILD, false, false, false);
            }     
        } else {
            // Big pieces ignore colour equality. The live piece uses the big single ids, while the
            // next-preview reuses the normal-size singles.
            if (!this.bIsNext) {
                // 本番
                this.setParentSingleBig(iColorParent);
                this.setChildSingleBig(iColorChild);
            } else {
                // ネクスト
                this.setParentSingle(iColorParent, bIsClassic);
                this.setChildSingle(iColorChild);
            }
        }
    } // initializeAnimationDataType2(1)
    
    // タイプ3のメインぷよが下のとき
    private void initializeAnimationDataType3_0() {
        // Type 48 compares the first and third puyo. When they are equal, one joined three-puyo
        // animation replaces the separate parent and child.
        int iColorParent = this.pKumiPuyo.ppPuyoData[0].iColor;
        int iColorChild = this.pKumiPuyo.ppPuyoData[2].iColor;
        
        if (iColorParent == iColorChild) {
            // 同色
            this.initializeAnimationDataType3Mono(iColorParent);
        } else {
            // 異色
            this.setParentType2Mono(iColorParent);
            this.setChildSingle(iColorChild);
            
            // Start the child's motion a quarter turn ahead (frame 4). This matches the +1024
            // offset that rad4096ToKumipuyoAnimationFrame applies to this slot.
            this.setAngleMotion(ID_CHILD, MOTION_FRAME_ANGLE90);
        }
    } // initializeAnimationDataType3_0(0)
    
    // タイプ3のメインぷよが上のとき
    private void initializeAnimationDataType3_1() {
        // Type 49 compares the first and second puyo instead. In the two-colour case it is the
        // parent pair that starts a quarter turn ahead.
        int iColorParent = this.pKumiPuyo.ppPuyoData[0].iColor;
        int iColorChild = this.pKumiPuyo.ppPuyoData[1].iColor;
        
        if (iColorParent == iColorChild) {
            // 同色
            this.initializeAnimationDataType3Mono(iColorParent);
        } else {
            // 異色
            this.setParentType2Mono(iColorParent);
            
            this.setAngleMotion(ID_PARENT, MOTION_FRAME_ANGLE90);
            this.setAngleMotion(ID_PARENT_SUB, MOTION_FRAME_ANGLE90);
            
            this.setChildSingle(iColorChild);
        }
    } // initializeAnimationDataType3_1(0)
    
    /**
     * 2x2 piece: parent colour from puyo 0, child colour from puyo 2. Both slots show body and
     * eyes, and the sub slot is hidden.
     */
    private void initializeAnimationDataType2X2() {
        int iColorParent = this.pKumiPuyo.ppPuyoData[0].iColor;
        int iColorChild = this.pKumiPuyo.ppPuyoData[2].iColor;
        
        int iColorOffsetParent = iColorParent - 1;
        int iColorOffsetChild = iColorChild - 1;
        
        // 本体，目共に同色が重なるアニメーションを再生。
        
        this.initializeMotionBodyEye(ID_PARENT, true, false, true);
        this.initializeMotionBodyEye(ID_CHILD, true, false, true);
        this.initializeMotionBodyEye(ID_PARENT_SUB, false, false, false);
        
        this.ppPuyoBody[0].setState(iColorOffsetParent + 192, 0, ANIM_FRAME_TYPE2X2);
        this.ppMotionBody[0].setAnimationId(323);
        
        this.ppPuyoEye[0].setAnimationId(iColorOffsetParent + 198);
        this.ppMotionEye[0].setAnimationId(324);
        
        this.ppPuyoBody[1].setState(iColorOffsetChild + 192, 0, ANIM_FRAME_TYPE2X2);
        // The child motion starts at frame 8 (half a turn), so the two halves play the same motion
        // 323 opposite each other.
        this.ppMotionBody[1].setState(323, 0, MOTION_FRAME_ANGLE180);
        
        this.ppPuyoEye[1].setAnimationId(iColorOffsetChild + 198);
        this.ppMotionEye[1].setState(324, 0, MOTION_FRAME_ANGLE180);
    } // initializeAnimationDataType2X2(0)
    
    /**
     * Only the parent body is shown, with no eyes. moveDrawPos re-applies the same state each
     * update for this type.
     */
    private void initializeAnimationDataType4() {
        int iColor = this.pKumiPuyo.ppPuyoData[0].iColor;
        int iColorOffset = iColor - 1;
        
        this.initializeMotionBodyEye(ID_PARENT, true, false, false);
        this.initializeMotionBodyEye(ID_CHILD, false, false, false);
        this.initializeMotionBodyEye(ID_PARENT_SUB, false, false, false);
        
        this.ppPuyoBody[0].setState(iColorOffset + 192, 0, ANIM_FRAME_TYPE4);
        this.ppMotionBody[0].setAnimationId(325);
    } // initializeAnimationDataType4(0)
    
    /**
     * Uses the parent slot alone for the whole joined piece, with eyes. The child and sub slots
     * are hidden and stopped.
     */
    private void initializeAnimationDataType3Mono(int iColor) {
        int iColorOffset = iColor - 1;
        
        // 親だけ使用し、アニメーションは3タイプ用を再生
        // 子の処理はいらなくて平気？目ぱち処理はいる。
        
        this.initializeMotionBodyEye(ID_PARENT, true, false, true);
        this.initializeMotionBodyEye(ID_CHILD, false, false, false);
        this.initializeMotionBodyEye(ID_PARENT_SUB, false, false, false);
        
        this.ppPuyoBody[0].setState(iColorOffset + 192, 0, ANIM_FRAME_TYPE3);
        this.ppMotionBody[0].setAnimationId(321);
        
        this.ppPuyoEye[0].setAnimationId(iColorOffset + 198);
        this.ppMotionEye[0].setAnimationId(322);
    } // initializeAnimationDataType3Mono(1)
    
    /**
     * Same-colour pair drawn through the parent slot (with eyes, motion 320) plus the sub slot
     * (body only, motion 318). Both share sprite base 186 with different frames. The child slot is
     * not touched here.
     */
    private void setParentType2Mono(int iColor) {
        this.initializeMotionBodyEye(ID_PARENT, true, false, true);
        this.initializeMotionBodyEye(ID_PARENT_SUB, true, false, false);
        
        int iColorOffset = iColor - 1;
        
        this.ppPuyoBody[0].setState(iColorOffset + 186, 0, ANIM_FRAME_TYPE2_PARENT);
        this.ppMotionBody[0].setAnimationId(320);
        
        this.ppPuyoBody[2].setState(iColorOffset + 186, 0, ANIM_FRAME_TYPE2_SUB);
        this.ppMotionBody[2].setAnimationId(318);
        
        this.ppPuyoEye[0].setAnimationId(iColorOffset + 198);
        this.ppMotionEye[0].setAnimationId(319);
    } // setParentType2Mono(1)
    
    /**
     * Clears the sub slot, since this layout never uses it. In classic mode the parent body is set
     * playing with base 204. Otherwise it stays still with base 174. For example, colour 2 gives
     * 205 or 175.
     */
    private void setParentSingle(int iColor, boolean bIsClassic) {
        this.initializeMotionBodyEye(ID_PARENT_SUB, false, false, false);
        int iColorOffset = iColor - 1;
        if (bIsClassic) {
            this.initializeMotionBodyEye(ID_PARENT, true, true, false);
            this.ppPuyoBody[0].setAnimationId(iColorOffset + 204);
        } else {
            this.initializeMotionBodyEye(ID_PARENT, true, false, false);
            this.ppPuyoBody[0].setAnimationId(iColorOffset + 174);
        }
        
        this.ppMotionBody[0].setAnimationId(316);
    } // setParentSingle(2)
    
    /**
     * The child body is always still, with base 174, and is wrapped by motion 317.
     */
    private void setChildSingle(int iColor) {
        this.initializeMotionBodyEye(ID_CHILD, true, false, false);
        
        int iColorOffset = iColor - 1;
        this.ppPuyoBody[1].setAnimationId(iColorOffset + 174);
        
        this.ppMotionBody[1].setAnimationId(317);
    } // setChildSingle(1)
    
    /**
     * Big-size parent: base 212 and motion 241. The sub slot is cleared as in setParentSingle.
     */
    private void setParentSingleBig(int iColor) {
        this.initializeMotionBodyEye(ID_PARENT_SUB, false, false, false);
        int iColorOffset = iColor - 1;
        this.initializeMotionBodyEye(ID_PARENT, true, false, false);
        this.ppPuyoBody[0].setAnimationId(iColorOffset + 212);
    
        this.ppMotionBody[0].setAnimationId(241);
    } // setParentSingleBig(1)
    
    private void setChildSingleBig(int iColor) {
        this.initializeMotionBodyEye(ID_CHILD, true, false, false);
        int iColorOffset = iColor - 1;
        this.ppPuyoBody[1].setAnimationId(iColorOffset + 212);
        
        this.ppMotionBody[1].setAnimationId(242);
    } // setChildSingleBig(1)
    
    // 各モーションの設定
    private void setAngleMotion(int iIndex, int iFrameCountAngle) {
        // Presets the starting frame. The eye motion is only touched for slots that have one.
        this.ppMotionBody[iIndex].setFrameCount(iFrameCountAngle);
        if (iIndex < ID_NUM_EYE) {
            this.ppMotionEye[iIndex].setFrameCount(iFrameCountAngle);
        }
    } // setAngleMotion(2)
    
    // モーションオブジェクト（＋ぷよ胴体＋目ぱち）を初期化・設定
    private void initializeMotionBodyEye(int iIndex, boolean bIsVisible, boolean bIsPlayingBody, boolean bNeedEye) {
        // Every path cleans the motion and the sprite before any add, so a slot reconfigured for a
        // new piece is rebuilt from a cleaned state. Motions are always left stopped here, and
        // only a body can be set playing.
        this.cleanMotionBody(iIndex, bIsVisible);
        this.cleanBody(iIndex, bIsVisible, bIsPlayingBody);
        
        if (iIndex < ID_NUM_EYE) {
            // Eyes are shown only when the slot is visible and the layout wants eyes. Otherwise
            // they are cleaned and hidden.
            this.cleanMotionEye(iIndex, bIsVisible & bNeedEye);
            this.cleanEye(iIndex, bIsVisible & bNeedEye);
        }
        
        // Sprites are attached to their motions only for visible slots, so hidden slots have
        // nothing added.
        if (bIsVisible) {
            this.ppMotionBody[iIndex].add(this.ppPuyoBody[iIndex]);
            if (bNeedEye && iIndex < ID_NUM_EYE) {
                this.ppMotionEye[iIndex].add(this.ppPuyoEye[iIndex]);
            }
        }
    } // initializeMotionBodyEye
    
    // 各ぷよオブジェクトの初期化・設定
    private void cleanBody(int iIndex, boolean bIsVisible, boolean bIsPlaying) {
        this.ppPuyoBody[iIndex].clean();
        this.ppPuyoBody[iIndex].setIsVisible(bIsVisible);
        this.ppPuyoBody[iIndex].setIsPlaying(bIsPlaying);
    } // cleanBody(3)
    
    private void cleanEye(int iIndex, boolean bIsVisible) {
        this.ppPuyoEye[iIndex].clean();
        this.ppPuyoEye[iIndex].setIsVisible(bIsVisible);
        this.ppPuyoEye[iIndex].setIsPlaying(false);
    } // cleanEye(2)
    
    // 各ぷよモーションオブジェクトの初期化・設定
    private void cleanMotionBody(int iIndex, boolean bIsVisible) {
        this.ppMotionBody[iIndex].clean();
        this.ppMotionBody[iIndex].setIsVisible(bIsVisible);
        this.ppMotionBody[iIndex].setIsPlaying(false);
    } // cleanMotionBody(2)
    
    private void cleanMotionEye(int iIndex, boolean bIsVisible) {
        this.ppMotionEye[iIndex].clean();
        this.ppMotionEye[iIndex].setIsVisible(bIsVisible);
        this.ppMotionEye[iIndex].setIsPlaying(false);
    } // cleanMotionEye(2)
    
    /**
     * Classic blink toggles the parent between its playing base-204 animation and the still
     * base-174 one. The child is always kept on its still base-174 animation.
     */
    public void changeBlinkClassic(boolean bIsBlink) {
        int iAnimationIdParent = this.ppPuyoBody[0].getAnimationId();
        int iColorOffsetParent = this.pKumiPuyo.ppPuyoData[0].iColor - 1;
        int iColorOffsetChild = this.pKumiPuyo.ppPuyoData[1].iColor - 1;
        // 204–208 is iColorOffset + 204 for colours 1 to 5. If the parent is already on a blink
        // id, the ids are kept so the running animation is not reset, and only playing is switched
        // on.
        if (bIsBlink) {
            // 点滅始まり
            if (!(204 <= iAnimationIdParent
                    && iAnimationIdParent <= 208)) {
                this.ppPuyoBody[0].setAnimationId(iColorOffsetParent + 204);
                this.ppPuyoBody[1].setAnimationId(iColorOffsetChild + 174);
            }
            this.ppPuyoBody[0].setIsPlaying(true);
            this.ppPuyoBody[1].setIsPlaying(false);
            
        } else {
            // 点滅終わり
            this.ppPuyoBody[0].setAnimationId(iColorOffsetParent + 174);
            // Ending the blink returns both bodies to their still single sprites.
            this.ppPuyoBody[1].setAnimationId(iColorOffsetChild + 174);
            this.ppPuyoBody[0].setIsPlaying(false);
            this.ppPuyoBody[1].setIsPlaying(false);
        }
    }
    
    /**
     * Switches one body (0 parent, 1 child) to its base-257 landing animation and starts it. iId
     * indexes both ppPuyoBody and the piece's puyo data.
     */
    public void startLandClassicAnimation(int iId) {
        int iColorOffset = pKumiPuyo.ppPuyoData[iId].iColor - 1;
        this.ppPuyoBody[iId].setAnimationId(iColorOffset + 257);
        this.ppPuyoBody[iId].setIsPlaying(true);
    }
    
    /**
     * Polls the two bodies started by startLandClassicAnimation. Returns false while any landing
     * animation (ids 257–261) is still running. A body not on a landing id counts as finished.
     */
    public boolean checkFinishLandClassicAnimation() {
        boolean bIsAllFinished = true;
        for (int i = 0; i < 2; i++) {
            int iAnimationId = this.ppPuyoBody[i].getAnimationId();
            int iColorOffset = pKumiPuyo.ppPuyoData[i].iColor - 1;
            if (257 <= iAnimationId
                    && iAnimationId <= 261) {
                // When a landing animation ends, the parent resumes its playing blink sprite and
                // the child goes back to its still sprite. The id then leaves the 257–261 range,
                // so later polls treat it as finished.
                if (this.ppPuyoBody[i].getIsFinished()) {
                    if(i == 0){
                        this.ppPuyoBody[i].setAnimationId(iColorOffset + 204);
                        this.ppPuyoBody[i].setIsPlaying(true);
                    }else{
                        this.ppPuyoBody[i].setAnimationId(iColorOffset + 174);
                        this.ppPuyoBody[i].setIsPlaying(false);
                    }
                } else {
                    bIsAllFinished = false;
                }
            }
        }
        return bIsAllFinished;
    }
    
    public void setIsVisibleSetPos(boolean bIsVisible) {
        for (int i = 0; i < 4; i++) {
            this.ppSpriteSetPos[i].setIsVisible(bIsVisible);
        } // for(i)
    } // setIsVisibleSetPos(1)
    
    // 描画
    @Override
    public void draw(IRenderer pRenderer, int iOffsetX, int iOffsetY){
        // 座標を編集
        int iDrawX = iOffsetX + this.getDrawX();
        // The container's own position offsets every child, and its scale is pushed onto each
        // motion before drawing. Nothing is drawn while the container is invisible.
        int iDrawY = iOffsetY + this.getDrawY();
        
        // スケールは本来こんな風にすべきだろう
        int iScaleX = this.getScaleX();
        int iScaleY = this.getScaleY();
        
        if (this.getIsVisible()) {
            // 組みぷよのクイックの描画（クイックの大きいもの）
            this.ppQuick[0].draw(pRenderer, iDrawX, iDrawY);
            // Draw order is: quick effects, set markers, then parent body, sub body, child body,
            // parent eyes and child eyes.
            this.ppQuick[1].draw(pRenderer, iDrawX, iDrawY);
            
            // 配置位置スプライトの描画
            for (int i = 0; i < 4; i++) {
                // A marker is skipped when its piSetPosY entry is zero. This matches the zero
                // check in moveDrawPosSetPos.
                if (pKumiPuyoManager.piSetPosY[i] != 0){
                    this.ppSpriteSetPos[i].draw(pRenderer, iDrawX, iDrawY);
                }
            }
            
            // モーションオブジェクトを全てset
            this.ppMotionBody[0].setScaleXY(iScaleX, iScaleY);
            // The sub body is handled right after the parent, both here and in play, so the joined
            // same-colour halves stay grouped.
            this.ppMotionBody[2].setScaleXY(iScaleX, iScaleY);
            this.ppMotionBody[1].setScaleXY(iScaleX, iScaleY);
            this.ppMotionEye[0].setScaleXY(iScaleX, iScaleY);
            this.ppMotionEye[1].setScaleXY(iScaleX, iScaleY);
            
            // 中身を全て描画
            this.ppMotionBody[0].draw(pRenderer, iDrawX, iDrawY);
            this.ppMotionBody[2].draw(pRenderer, iDrawX, iDrawY);
            this.ppMotionBody[1].draw(pRenderer, iDrawX, iDrawY);
            this.ppMotionEye[0].draw(pRenderer, iDrawX, iDrawY);
            this.ppMotionEye[1].draw(pRenderer, iDrawX, iDrawY);
        }
    }
    
    /**
     * Advances the same children as draw, and only while the container is playing. Set markers
     * play even when hidden.
     */
    @Override
    public void play() {
        if (this.getIsPlaying()) {
            // 組みぷよのクイックの再生
            this.ppQuick[0].play();
            this.ppQuick[1].play();
            for (int i = 0; i < 4; i++) {
                this.ppSpriteSetPos[i].play();
            }
            this.ppMotionBody[0].play();
            this.ppMotionBody[2].play();
            this.ppMotionBody[1].play();
            this.ppMotionEye[0].play();
            this.ppMotionEye[1].play();
        }   
    }
}
