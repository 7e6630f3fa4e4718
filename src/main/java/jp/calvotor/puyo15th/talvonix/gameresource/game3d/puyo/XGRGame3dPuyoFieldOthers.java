/*
 * Builds and drives the per-player field-others layer, which holds the cross sprites, the fever
 * timer, the water crosses and bubble, pooled hint arrows, pooled fall effects and the all-clear
 * effect. The constructor only allocates sprites. One of initialize, initializeWater or
 * initializeBig then resets the shared layer and attaches the fixed sprites. During play,
 * createArrow and puyoFallEffCreate borrow hidden sprites from fixed pools and add them to the
 * layer on first use. Sprite visibility doubles as the pool's in-use flag, so hiding a sprite
 * returns it to its pool.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DMotionPuyoEffectFeverTimer;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffect;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DWaterBatu;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRGame3dPuyoFieldOthers {
    /**
     * These constants size the two pools. A createArrow or puyoFallEffCreate call made while every
     * sprite in the matching pool is visible is silently dropped.
     */
    private static final int HINT_NUM = 8;
    private static final int KUMI_QUICK_EFFECT_NUM = 12;
    public static final int PRIORITY_ALLCLEAR_PUYO2 = 16;
    public static final int PRIORITY_BATU = 8;
    public static final int PRIORITY_HINT = 24;
    public static final int PRIORITY_KUMI_QUICK_EFFECT = 32;
    public static final int PRIORITY_TIMER = 8;
    private static final int PRIORITY_WATER_BUBBLE = 4;
    private final int iPlayerId;
    /**
     * Holds up to two cross sprites; initialize places index 1 on the layer only when bIsNoDead4
     * is false, and initializeBig uses index 0 alone.
     */
    private ROSprite3D[] ppSprite3DBatu;
    /**
     * Only indices 0 to 5 are constructed here, and only those six are touched by initializeWater.
     */
    private ROSprite3DWaterBatu[] ppSpriteWaterBatu;
    /**
     * The timer is added to the layer hidden and stopped by initialize, and is only shown through
     * setIsVisibleTimer.
     */
    private ROSprite3DMotionPuyoEffectFeverTimer pSpriteFeverTimer;
    private ROSprite3D pSpriteWaterBubble;
    /**
     * Hint arrows handed out by getSpriteHint; a sprite counts as free while it is hidden.
     */
    private ROSprite3D[] ppSpriteHint;
    private ROSprite3DPuyoEffect pSpriteAllClearPuyo2;
    private ROSprite3DPuyoEffect[] ppSpriteQuickEffect;

    private GraphicsLayer getLayer(GRGame3dPuyo pParent, int iPlayerId) {
        // The layer index is the player's layer-id offset plus the field-others slot, so each
        // player draws into its own copy of this layer.
        return pParent.ppGraphicsLayer[GRGame3dPuyo.sGetLayerIdOffset(iPlayerId) + GRGame3dPuyo.LAYER_ID_1P_FIELD_OTHERS];
    }

    // Returns the first hidden hint sprite, or null if all are in use.
    private ROSprite3D getSpriteHint(boolean bNeedClean) {
        // The scan runs from index 0, so the lowest-numbered free sprite is always reused first.
        for (int i = 0; i < this.ppSpriteHint.length; i++) {
            if (!this.ppSpriteHint[i].getIsVisible()) {
                if (bNeedClean) {
                    // Passing bNeedClean resets the recycled sprite with clean() before the caller
                    // configures it again.
                    this.ppSpriteHint[i].clean();
                }
                return this.ppSpriteHint[i];
            }
        }
        return null;
    }

    // Returns the first hidden quick effect sprite, or null if all are in use.
    private ROSprite3DPuyoEffect getSpriteQuickEffect(boolean bNeedClean) {
        // This uses the same lowest-index-first scan as getSpriteHint, applied to the quick-effect
        // pool.
        for (int i = 0; i < this.ppSpriteQuickEffect.length; i++) {
            if (!this.ppSpriteQuickEffect[i].getIsVisible()) {
                if (bNeedClean) {
                    this.ppSpriteQuickEffect[i].clean();
                }
                return this.ppSpriteQuickEffect[i];
            }
        }
        return null;
    }

    /**
     * Only allocates sprite objects; animation sets, priorities and layer membership are assigned
     * later by the initializers and effect methods.
     */
    public XGRGame3dPuyoFieldOthers(GRGame3dPuyo pParent, int iPlayerId) {
        this.iPlayerId = iPlayerId;
        this.ppSprite3DBatu = new ROSprite3D[2];
        for (int i = 0; i < this.ppSprite3DBatu.length; i++) {
            this.ppSprite3DBatu[i] = new ROSprite3D();
        }
        this.ppSpriteWaterBatu = new ROSprite3DWaterBatu[8];
        for (int i2 = 0; i2 < 6; i2++) {
            this.ppSpriteWaterBatu[i2] = new ROSprite3DWaterBatu();
        }
        this.pSpriteFeverTimer = new ROSprite3DMotionPuyoEffectFeverTimer();
        this.ppSpriteHint = new ROSprite3D[HINT_NUM];
        for (int i3 = 0; i3 < HINT_NUM; i3++) {
            this.ppSpriteHint[i3] = new ROSprite3D();
        }
        this.ppSpriteQuickEffect = new ROSprite3DPuyoEffect[KUMI_QUICK_EFFECT_NUM];
        for (int i4 = 0; i4 < KUMI_QUICK_EFFECT_NUM; i4++) {
            this.ppSpriteQuickEffect[i4] = new ROSprite3DPuyoEffect();
        }
        this.pSpriteAllClearPuyo2 = new ROSprite3DPuyoEffect();
        this.pSpriteWaterBubble = new ROSprite3D();
    }

    /**
     * Resets the layer and applies the offset, places one or two crosses, and adds the hidden
     * timer. It then prepares the two pools without adding them to the layer.
     */
    public void initialize(GRGame3dPuyo pParent, TinyRectangle offset, int iPlayerId, boolean bIsNoDead4, int iTimerSeconds) {
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        pLayer.initialize();
        pLayer.setOffsetRect(offset);
        int iDrawX = -16;
        this.ppSprite3DBatu[0].setAnimationSet(pParent.pAnimationSet);
        // clean() runs after setAnimationSet and before the other setters, so the animation id,
        // position and play state set below are the ones that remain.
        this.ppSprite3DBatu[0].clean();
        this.ppSprite3DBatu[0].setAnimationId(167);
        this.ppSprite3DBatu[0].setPriority(PRIORITY_BATU);
        this.ppSprite3DBatu[0].setDrawPosition(iDrawX, -154);
        this.ppSprite3DBatu[0].setIsPlaying(true);
        this.ppSprite3DBatu[0].setIsVisible(true);
        pLayer.add(this.ppSprite3DBatu[0]);
        if (!bIsNoDead4) {
            // The second cross sits at x 15, the same base point moveDrawPosBatu rotates for index
            // 1.
            iDrawX = 15;
            this.ppSprite3DBatu[1].setAnimationSet(pParent.pAnimationSet);
            this.ppSprite3DBatu[1].clean();
            this.ppSprite3DBatu[1].setAnimationId(167);
            this.ppSprite3DBatu[1].setPriority(PRIORITY_BATU);
            this.ppSprite3DBatu[1].setDrawPosition(iDrawX, -154);
            this.ppSprite3DBatu[1].setIsPlaying(true);
            this.ppSprite3DBatu[1].setIsVisible(true);
            pLayer.add(this.ppSprite3DBatu[1]);
        }
        // The timer is configured with the starting seconds but kept stopped and invisible until
        // setIsVisibleTimer(true, ...) is called.
        this.pSpriteFeverTimer.initialize(pParent.pAnimationSet, 148, iTimerSeconds);
        this.pSpriteFeverTimer.setPriority(PRIORITY_TIMER);
        this.pSpriteFeverTimer.setIsPlaying(false);
        this.pSpriteFeverTimer.setIsVisible(false);
        pLayer.add(this.pSpriteFeverTimer);
        // The pooled sprites receive only an animation set, a priority and a hidden state here.
        // createArrow and puyoFallEffCreate add them to the layer the first time each one is
        // handed out.
        for (int i = 0; i < this.ppSpriteHint.length; i++) {
            this.ppSpriteHint[i].setAnimationSet(pParent.pAnimationSet);
            this.ppSpriteHint[i].setPriority(PRIORITY_HINT);
            this.ppSpriteHint[i].setIsVisible(false);
        }
        for (int i2 = 0; i2 < this.ppSpriteQuickEffect.length; i2++) {
            this.ppSpriteQuickEffect[i2].setAnimationSet(pParent.pAnimationSet);
            this.ppSpriteQuickEffect[i2].setPriority(PRIORITY_KUMI_QUICK_EFFECT);
            this.ppSpriteQuickEffect[i2].setIsVisible(false);
        }
        pLayer.setIsVisible(true);
    }

    /**
     * This is the water-rule setup. It resets the layer and attaches six water crosses instead of
     * the regular ones.
     */
    public void initializeWater(GRGame3dPuyo pParent, TinyRectangle offset, int iPlayerId) {
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        pLayer.initialize();
        pLayer.setOffsetRect(offset);
        for (int i = 0; i < 6; i++) {
            // Each water cross receives a 1-based index, so the six sprites get 1 through 6.
            this.ppSpriteWaterBatu[i].initialize(pParent.pAnimationSet, iPlayerId, i + 1);
            this.ppSpriteWaterBatu[i].setAnimationId(167);
            this.ppSpriteWaterBatu[i].setPriority(PRIORITY_BATU);
            this.ppSpriteWaterBatu[i].setIsPlaying(true);
            this.ppSpriteWaterBatu[i].setIsVisible(true);
            pLayer.add(this.ppSpriteWaterBatu[i]);
        }
        pLayer.setIsVisible(true);
    }

    /**
     * Unlike the initializers, this does not reset the layer; it appends the bubble to whatever
     * the layer already holds. The animation id is the stored player id plus a fixed base, giving
     * each player a different bubble animation.
     */
    public void startWaterBubble(GRGame3dPuyo pParent, int iPlayerId) {
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        this.pSpriteWaterBubble.clean();
        this.pSpriteWaterBubble.setAnimationSet(pParent.pAnimationSet);
        this.pSpriteWaterBubble.setAnimationId(this.iPlayerId + 381);
        this.pSpriteWaterBubble.setPriority(PRIORITY_WATER_BUBBLE);
        this.pSpriteWaterBubble.setIsPlaying(true);
        this.pSpriteWaterBubble.setIsVisible(true);
        pLayer.add(this.pSpriteWaterBubble);
    }

    /**
     * This setup uses a single cross at (0, -140) with its own animation. It is the same base
     * point moveDrawPosBatu uses when the rule is 11.
     */
    public void initializeBig(GRGame3dPuyo pParent, TinyRectangle offset, int iPlayerId) {
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        pLayer.initialize();
        pLayer.setOffsetRect(offset);
        this.ppSprite3DBatu[0].setAnimationSet(pParent.pAnimationSet);
        this.ppSprite3DBatu[0].clean();
        this.ppSprite3DBatu[0].setAnimationId(209);
        this.ppSprite3DBatu[0].setPriority(PRIORITY_BATU);
        this.ppSprite3DBatu[0].setDrawPosition(0, -140);
        this.ppSprite3DBatu[0].setIsPlaying(true);
        this.ppSprite3DBatu[0].setIsVisible(true);
        pLayer.add(this.ppSprite3DBatu[0]);
        pLayer.setIsVisible(true);
    }

    /**
     * Both crosses are toggled even when initialize or initializeBig placed only the first on the
     * layer.
     */
    public void setIsVisibleBatu(boolean bIsVisible) {
        this.ppSprite3DBatu[0].setIsVisible(bIsVisible);
        this.ppSprite3DBatu[1].setIsVisible(bIsVisible);
    }

    /**
     * When the timer is shown, the current count is pushed with the flag set to true; updateTimer
     * pushes later counts with the flag set to false.
     */
    public void setIsVisibleTimer(boolean bIsVisible, int iTimerCount) {
        this.pSpriteFeverTimer.setIsVisible(bIsVisible);
        if (bIsVisible) {
            this.pSpriteFeverTimer.updateTimeCount(iTimerCount, true);
        }
    }

    public void updateTimer(int iTimerCount) {
        this.pSpriteFeverTimer.updateTimeCount(iTimerCount, false);
    }

    /**
     * Turns the crosses together with the displayed field by rotating their base positions through
     * the field's Z angle, in 4096ths of a turn.
     */
    void moveDrawPosBatu() {
        int iDispAngZRad4096 = SVar.pPlayerData[this.iPlayerId].pPuyoFieldManager.getDispAngZRad4096();
        int iDrawX3 = -16;
        int iDrawY = -154;
        // Rule 11 uses the base point from initializeBig; every other rule uses the base point
        // from initialize.
        if (SVar.pGameWork.getIRule() == 11) {
            iDrawX3 = 0;
            iDrawY = -140;
        }
        // Repositioning happens only when the normalized angle is nonzero and display state 4 is
        // set; otherwise the positions set by the initializers are left unchanged. Each base point
        // is rotated about the layer origin, and the sprite itself is also turned by the same
        // angle.
        if (SinTable.sNormalizeRad4096(iDispAngZRad4096) != 0 && SVar.pPlayerData[this.iPlayerId].pPuyoFieldManager.checkFD_DRAW_STDispState(4)) {
            int iRotateDrawX3 = SinTable.sGetRotateXRad4096(iDrawX3, iDrawY, iDispAngZRad4096);
            int iRotateDrawY3 = SinTable.sGetRotateYRad4096(iDrawX3, iDrawY, iDispAngZRad4096);
            // The second cross always rotates from x 15, whatever the rule.
            int iRotateDrawX4 = SinTable.sGetRotateXRad4096(15, iDrawY, iDispAngZRad4096);
            int iRotateDrawY4 = SinTable.sGetRotateYRad4096(15, iDrawY, iDispAngZRad4096);
            this.ppSprite3DBatu[0].setDrawPosition(iRotateDrawX3, iRotateDrawY3);
            this.ppSprite3DBatu[0].setRotateAngleRad4096(iDispAngZRad4096);
            this.ppSprite3DBatu[1].setDrawPosition(iRotateDrawX4, iRotateDrawY4);
            this.ppSprite3DBatu[1].setRotateAngleRad4096(iDispAngZRad4096);
        }
    }

    /**
     * Shows one hint arrow at a field cell, borrowing a sprite from the hint pool; nothing happens
     * if the pool is exhausted.
     */
    void createArrow(GRGame3dPuyo pParent, int iFieldX, int iFieldY, int iAnimationId) {
        ROSprite3D pSprite = getSpriteHint(true);
        if (pSprite != null) {
            pSprite.setAnimationSet(pParent.pAnimationSet);
            pSprite.setAnimationId(iAnimationId);
            // Cell coordinates are rebased and shifted left by 17 into the fixed-point form the
            // converters take. For example, iFieldX 3 gives (3 - 1) << 17 = 262144, and rows are
            // rebased by 3 in the same way.
            int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX((iFieldX - 1) << 17);
            int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY((iFieldY - 3) << 17);
            pSprite.setDrawPosition(iDrawX, iDrawY);
            pSprite.setIsVisible(true);
            GraphicsLayer pLayer = getLayer(pParent, this.iPlayerId);
            // Recycled sprites may already be on the layer, and this check stops them from being
            // added a second time.
            if (!pLayer.getIsExist(pSprite)) {
                pLayer.add(pSprite);
            }
        }
    }

    /**
     * Hiding every hint returns the whole pool to getSpriteHint. Removing each one from the layer
     * means createArrow will add it again on its next use.
     */
    void deleteArrowAll(GRGame3dPuyo pParent) {
        GraphicsLayer pLayer = getLayer(pParent, this.iPlayerId);
        for (int i = 0; i < this.ppSpriteHint.length; i++) {
            this.ppSpriteHint[i].setIsVisible(false);
            pLayer.remove(this.ppSpriteHint[i]);
        }
    }

    /**
     * Plays a one-off effect for a puyo dropped from iStartFieldY to iEndFieldY in column iFieldX,
     * taken from the quick-effect pool.
     */
    void puyoFallEffCreate(GRGame3dPuyo pParent, int iColor, int iFieldX, int iStartFieldY, int iEndFieldY, int iFrame) {
        ROSprite3DPuyoEffect pSprite = getSpriteQuickEffect(true);
        if (pSprite != null) {
            pSprite.setAnimationSet(pParent.pAnimationSet);
            // The animation id is iColor added to a fixed base, giving one effect animation per
            // colour.
            int iAnimationId = iColor + 250;
            pSprite.setAnimationId(iAnimationId);
            int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX((iFieldX - 1) << 17);
            // The sprite is placed at the landing row, not the starting row.
            int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY((iEndFieldY - 3) << 17);
            pSprite.setDrawPosition(iDrawX, iDrawY);
            pSprite.setPriority(PRIORITY_KUMI_QUICK_EFFECT);
            // Starting rows above 2 are clamped to 2, so the computed frame count never counts
            // rows above that line.
            if (iStartFieldY < 2) {
                iStartFieldY = 2;
            }
            // The start frame is the rows fallen plus one, and the end frame steps back by iFrame,
            // clamped at 0. For example, start 0 (clamped to 2) and end 10 give a start of 9;
            // iFrame 4 gives an end of 5, while iFrame 12 would give -3, clamped to 0.
            int iStartFrame = (iEndFieldY - iStartFieldY) + 1;
            int iEndFrame = iStartFrame - iFrame;
            if (iEndFrame < 0) {
                iEndFrame = 0;
            }
            pSprite.setAutoPlayMode(2, iStartFrame, iEndFrame);
            GraphicsLayer pLayer = getLayer(pParent, this.iPlayerId);
            if (!pLayer.getIsExist(pSprite)) {
                pLayer.add(pSprite);
            }
        }
    }

    /**
     * With bIsCreate true, this (re)starts the all-clear effect on animation 41. With it false,
     * the effect switches to animation 42 only if the sprite is already on the layer showing 41;
     * otherwise the call changes nothing.
     */
    void setAllClearPuyo2(GRGame3dPuyo pParent, boolean bIsCreate) {
        GraphicsLayer pLayer = getLayer(pParent, this.iPlayerId);
        ROSprite3DPuyoEffect pSprite = this.pSpriteAllClearPuyo2;
        if (bIsCreate || (pLayer.getIsExist(pSprite) && pSprite.getAnimationId() == 41)) {
            pSprite.setAnimationSet(pParent.pAnimationSet);
            pSprite.setPriority(PRIORITY_ALLCLEAR_PUYO2);
            if (bIsCreate) {
                pSprite.setAnimationId(41);
                // The two setAutoPlayMode calls differ only in mode, 0 for the created animation
                // and 2 for the follow-up.
                pSprite.setAutoPlayMode(0, false);
            } else {
                pSprite.setAnimationId(42);
                pSprite.setAutoPlayMode(2, false);
            }
            if (!pLayer.getIsExist(pSprite)) {
                pLayer.add(pSprite);
            }
        }
    }
}
