/*
 * Manages the pooled 3D effect sprites and motions drawn over one player's puyo field: chain
 * splashes, bombs, melting ice, treasure fire and its trail, fever gauge and timer effects, chain
 * text, puzzle-mode reach and cursor markers, water ripples, and garbage-drop smoke. Every sprite
 * and motion is allocated once in the constructor, and each create method takes one from a pool,
 * resets it with clean(), sets its animation, priority and draw position, then adds it to the
 * player's effect layer if it is not already there. Field coordinates are converted to draw
 * coordinates through SPuyoUtility, and game state is read from the shared SVar globals.
 * initializeLayer must run before the create methods, since it resets both layers and hides the
 * free-list sprites whose visibility marks them as in use.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.PuyoFieldManager;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DMotionPuyoEffect;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DMotionPuyoEffectFeverTimer;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DMotionPuyoEffectRensaText;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffect;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffectFeverTimeAddEff;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffectFire;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffectFireTreasure;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffectNazoCursor;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRGame3dPuyoEffect
{
    /**
     * Size of the general pool; fixed IDs 0 to 7 and 128 to 130 index it, and some creators index
     * it by field position instead, so the highest ID, 130, must stay below this count.
     */
    private static final int SPRITE_NUM = 131;

    /**
     * Number of pooled motions; must match the length of piMOTION_LISTSIZE_TABLE, which the
     * constructor reads once per motion.
     */
    public static final int MOTION_NUM = 3;

    private static final int SPRITE_NUM_OJAMA_FALL_SMOKE = 5;

    /**
     * Three surface ripple slots per field column for six columns (see
     * getSpriteWaterEffectSurface).
     */
    private static final int SPRITE_NUM_WATER_EFFECT_SURFACE = 18;

    private static final int SPRITE_NUM_WATER_EFFECT_SIDE = 3;

    public static final int PRIORITY_SPLASH = 8;

    public static final int PRIORITY_ALLCLEAR_TEXT = 52;

    public static final int PRIORITY_BOMB = 54;

    public static final int PRIORITY_FREEZE = 54;

    private static final int PRIORITY_FEVER_TIMER = 12;

    private static final int PRIORITY_OJAMA_FALL_SMOKE = 17;

    private static final int PRIORITY_PUYO_VANISH_EFF = 16;

    private static final int PRIORITY_NAZO_REACH = 19;

    private static final int PRIORITY_NAZO_CURSOR = 20;

    private static final int PRIORITY_FIRE = 21;

    private static final int PRIORITY_FIRE_TREASURE_CHILD = 22;

    private static final int PRIORITY_FIRE_HIT_EFF = 36;

    private static final int PRIORITY_FEVER_TIMER_UP = 34;

    private static final int PRIORITY_FEVER_TIMER_UP_SMOKE_SOUSAI = 37;

    private static final int PRIORITY_FEVER_GAUGE_UP = 32;

    private static final int PRIORITY_WATER_EFFECT_SURFACE = 54;

    private static final int PRIORITY_WATER_EFFECT_SIDE = 55;

    public static final int PRIORITY_RENSA_TEXT = 48;

    public static final int SPRITE_ID_NAZO_REACH = 0;

    public static final int SPRITE_ID_PUYO_VANISH_EFF = 1;

    public static final int SPRITE_ID_FIRE_HIT_EFF = 2;

    public static final int SPRITE_ID_ALLCLEAR_TEXT = 3;

    public static final int SPRITE_ID_FEVER_GAUGE_UP = 4;

    public static final int SPRITE_ID_FEVER_TIMER_UP_NUM_SOUSAI = 5;

    public static final int SPRITE_ID_FEVER_TIMER_UP_NUM_RENSA = 6;

    public static final int SPRITE_ID_FEVER_TIMER_UP_NUM_ALLCLEAR = 7;

    /**
     * Smoke IDs sit after the field-position range of the pool; adding a
     * FEVER_TIMER_UP_NUM_EFF_ID_* value (0 to 2) picks the smoke for sousai, rensa or all-clear.
     */
    public static final int SPRITE_ID_FEVER_TIMER_UP_SMOKE_SOUSAI = 128;

    public static final int SPRITE_ID_FEVER_TIMER_UP_SMOKE_RENSA = 129;

    public static final int SPRITE_ID_FEVER_TIMER_UP_SMOKE_ALLCLEAR = 130;

    private static final int SPRITE_FIRE_TREASURE_CHILDREN_NUM = 12;

    public static final int MOTION_ID_FEVER_TIMER_UP_NUM_SOUSAI = 0;

    public static final int MOTION_ID_FEVER_TIMER_UP_NUM_RENSA = 1;

    public static final int MOTION_ID_FEVER_TIMER_UP_NUM_ALLCLEAR = 2;

    public static final int FEVER_TIMER_UP_NUM_EFF_ID_SOUSAI = 0;

    public static final int FEVER_TIMER_UP_NUM_EFF_ID_RENSA = 1;

    public static final int FEVER_TIMER_UP_NUM_EFF_ID_ALLCLEAR = 2;

    /**
     * Child-list size passed to each pooled motion's constructor, indexed by motion ID.
     */
    public static final int[] piMOTION_LISTSIZE_TABLE = { 1, 1, 1, };

    /**
     * General sprite pool shared by every effect that calls getSprite; a slot reused before its
     * animation ends is restarted by clean().
     */
    private ROSprite3DPuyoEffect[] ppSpritePool;

    private ROSprite3DMotionPuyoEffect[] ppMotionPool;

    private ROSprite3DPuyoEffectFire pSpriteFire;

    private ROSprite3DPuyoEffectFireTreasure pSpriteFireTreasure;

    private ROSprite3DPuyoEffect[] ppSpriteFireTreasureChildren;

    /**
     * Index of the next free treasure-fire child; reset to 0 by createTreasureFireEff and advanced
     * by createTreasureFireEffChild up to SPRITE_FIRE_TREASURE_CHILDREN_NUM.
     */
    private int iSpriteFireTreasureChildrenNextSpriteId;

    private ROSprite3DPuyoEffectFeverTimeAddEff pSpriteFeverTimeAddEff;

    private ROSprite3DMotionPuyoEffectFeverTimer pMotionFeverTimer;

    private ROSprite3DMotionPuyoEffectRensaText pMotionRensaText;

    private ROSprite3DPuyoEffectNazoCursor pSpriteNazoCursor;

    /**
     * Free-list pools: an invisible sprite counts as free, so initializeLayer hides them all and
     * the getters pick only invisible ones.
     */
    private ROSprite3DPuyoEffect[] ppSpriteWaterSurface;

    private ROSprite3DPuyoEffect[] ppSpriteWaterSide;

    private ROSprite3DPuyoEffect[] ppSpriteOjamaSmoke;

    private final int iPlayerId;

    /**
     * Random vertical jitter for ripples is ADDY_BASE times a random value, shifted left 12,
     * divided by ADDY_PER (see createWaterEffectSurface).
     */
    private static final int ADDY_BASE = 65;

    private static final int ADDY_RAND = 16;

    private static final int ADDY_PER = 100;

    /**
     * Preallocates every sprite and motion once, so the create methods only reconfigure existing
     * objects during play.
     */
    public XGRGame3dPuyoEffect(GRGame3dPuyo pParent, int iPlayerId)
    {
        this.iPlayerId = iPlayerId;
        this.ppSpritePool = new ROSprite3DPuyoEffect[SPRITE_NUM];
        int i;
        for (i = 0; i < SPRITE_NUM; ++i)
        {
            this.ppSpritePool[i] = new ROSprite3DPuyoEffect();
        }
        this.ppMotionPool = new ROSprite3DMotionPuyoEffect[MOTION_NUM];
        for (i = 0; i < MOTION_NUM; ++i)
        {
            this.ppMotionPool[i] = new ROSprite3DMotionPuyoEffect(piMOTION_LISTSIZE_TABLE[i]);
        }
        this.pSpriteFire = new ROSprite3DPuyoEffectFire();
        this.pSpriteFireTreasure = new ROSprite3DPuyoEffectFireTreasure();
        this.ppSpriteFireTreasureChildren = new ROSprite3DPuyoEffect[SPRITE_FIRE_TREASURE_CHILDREN_NUM];
        for (i = 0; i < SPRITE_FIRE_TREASURE_CHILDREN_NUM; ++i)
        {
            this.ppSpriteFireTreasureChildren[i] = new ROSprite3DPuyoEffect();
        }
        this.pSpriteFeverTimeAddEff = new ROSprite3DPuyoEffectFeverTimeAddEff();
        this.pMotionFeverTimer = new ROSprite3DMotionPuyoEffectFeverTimer();
        this.pMotionRensaText = new ROSprite3DMotionPuyoEffectRensaText();
        this.pSpriteNazoCursor = new ROSprite3DPuyoEffectNazoCursor();
        this.ppSpriteWaterSurface = new ROSprite3DPuyoEffect[SPRITE_NUM_WATER_EFFECT_SURFACE];
        for (i = 0; i < this.ppSpriteWaterSurface.length; ++i)
        {
            this.ppSpriteWaterSurface[i] = new ROSprite3DPuyoEffect();
        }
        this.ppSpriteWaterSide = new ROSprite3DPuyoEffect[SPRITE_NUM_WATER_EFFECT_SIDE];
        for (i = 0; i < this.ppSpriteWaterSide.length; ++i)
        {
            this.ppSpriteWaterSide[i] = new ROSprite3DPuyoEffect();
        }
        this.ppSpriteOjamaSmoke = new ROSprite3DPuyoEffect[SPRITE_NUM_OJAMA_FALL_SMOKE];
        for (i = 0; i < this.ppSpriteOjamaSmoke.length; ++i)
        {
            this.ppSpriteOjamaSmoke[i] = new ROSprite3DPuyoEffect();
        }
    }

    /**
     * Each player's layers start at sGetLayerIdOffset(iPlayerId) in the parent's shared array;
     * slot 7 holds the general effects and slot 9 (below) the chain text shown over cut-ins.
     */
    private GraphicsLayer getLayer(GRGame3dPuyo pParent, int iPlayerId)
    {
        return pParent.ppGraphicsLayer[GRGame3dPuyo.sGetLayerIdOffset(iPlayerId) + 7];
    }

    private GraphicsLayer getLayerOfEffectRensaText(GRGame3dPuyo pParent, int iPlayerId)
    {
        return pParent.ppGraphicsLayer[GRGame3dPuyo.sGetLayerIdOffset(iPlayerId) + 9];
    }

    /**
     * Resets both of this player's effect layers and applies pOffset to each. The fever timer
     * motion is created stopped but visible, and is added only when fever is enabled, so
     * updateFeverTimer and the other timer methods only show on screen in fever games.
     */
    public void initializeLayer(GRGame3dPuyo pParent, TinyRectangle pOffset, boolean bIsNoFever, int iTimerSeconds)
    {
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        pLayer.initialize();
        pLayer.setOffsetRect(pOffset);
        if (!bIsNoFever)
        {
            // Animation 76 plus the player ID gives each player a separate timer animation.
            this.pMotionFeverTimer.initialize(pParent.pAnimationSet, 76 + iPlayerId, iTimerSeconds);
            this.pMotionFeverTimer.setPriority(PRIORITY_FEVER_TIMER);
            this.pMotionFeverTimer.setIsPlaying(false);
            this.pMotionFeverTimer.setIsVisible(true);
            pLayer.add(this.pMotionFeverTimer);
        }
        GraphicsLayer pLayerOfEffectRensaTextForNazo = getLayerOfEffectRensaText(pParent, iPlayerId);
        pLayerOfEffectRensaTextForNazo.initialize();
        pLayerOfEffectRensaTextForNazo.setOffsetRect(pOffset);

        // Hiding the pooled sprites returns them to their free lists, because the water and smoke
        // getters treat invisible sprites as available.
        int i;
        for (i = 0; i < this.ppSpriteWaterSurface.length; ++i)
        {
            this.ppSpriteWaterSurface[i].clean();
            this.ppSpriteWaterSurface[i].setIsVisible(false);
        }
        for (i = 0; i < this.ppSpriteWaterSide.length; ++i)
        {
            this.ppSpriteWaterSide[i].clean();
            this.ppSpriteWaterSide[i].setIsVisible(false);
        }
        for (i = 0; i < this.ppSpriteOjamaSmoke.length; ++i)
        {
            this.ppSpriteOjamaSmoke[i].clean();
            this.ppSpriteOjamaSmoke[i].setIsVisible(false);
        }
    }

    /**
     * Returns the pooled sprite for iId, clearing its old state first when bNeedClean is set;
     * callers that only inspect a running effect pass false.
     */
    private ROSprite3DPuyoEffect getSprite(int iId, boolean bNeedClean)
    {
        if (bNeedClean)
        {
            this.ppSpritePool[iId].clean();
        }
        return this.ppSpritePool[iId];
    }

    private ROSprite3DMotionPuyoEffect getMotion(int iId, boolean bNeedClean)
    {
        if (bNeedClean)
        {
            this.ppMotionPool[iId].clean();
        }
        return this.ppMotionPool[iId];
    }

    /**
     * Restarts the all-clear text. The getIsExist check, repeated in every creator, keeps a reused
     * pooled sprite from being added to the layer twice.
     */
    void createAllClearEffect(GRGame3dPuyo pParent)
    {
        ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_ALLCLEAR_TEXT, true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setPriority(PRIORITY_ALLCLEAR_TEXT);
        pSprite.setAnimationId(40);
        pSprite.setAutoPlayMode(2, false);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Plays the pop splash for a cleared puyo in the pool slot of its field position, so a new
     * splash at the same cell restarts the old one. Masked kinds outside 1 to 5 get no effect.
     */
    void createSplashEffect(GRGame3dPuyo pParent, FieldData pFd)
    {
        int iMaskedKind = pFd.getMaskedKind();
        if (iMaskedKind < 1 || iMaskedKind > 5)
        {
            return;
        }
        ROSprite3DPuyoEffect pSprite = getSprite(pFd.iPos, true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setPriority(PRIORITY_SPLASH);
        int iRule = SVar.pGameWork.getIRule();
        int iDrawX;
        int iDrawY;
        // Rule 8 uses one fixed animation for every kind. Rule 11 uses the big-field coordinate
        // conversion. Otherwise the animation is 300 plus kind minus 1, for example kind 3 gives
        // 302.
        switch (iRule)
        {
            case 8:
                iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(pFd.iX);
                iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(pFd.iY);
                pSprite.setAnimationId(383);
                break;
            case 11:
                iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosXBig(pFd.iX);
                iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosYBig(pFd.iY);
                pSprite.setAnimationId((236 + iMaskedKind) - 1);
                break;
            default:
                iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(pFd.iX);
                iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(pFd.iY);
                pSprite.setAnimationId((300 + iMaskedKind) - 1);
        }
        pSprite.setDrawPosition(iDrawX, iDrawY);
        pSprite.setAutoPlayMode(2, false);
        // Layerへの追加
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Bomb burst at the puyo's cell, sharing the field-position pool slot with splashes; it is
     * drawn at a higher priority (54 versus 8).
     */
    void createBombPuyoEff(GRGame3dPuyo pParent, FieldData pFd)
    {
        ROSprite3DPuyoEffect pSprite = getSprite(pFd.iPos, true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setPriority(PRIORITY_BOMB);
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(pFd.iX);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(pFd.iY);
        pSprite.setDrawPosition(iDrawX, iDrawY);
        pSprite.setAnimationId(172);
        pSprite.setAutoPlayMode(2, false);
        // Layerへの追加
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Ice-melt effect at the puyo's cell, played together with sound effect 40.
     */
    void createMeltFreezeEff(GRGame3dPuyo pParent, FieldData pFd)
    {
        ROSprite3DPuyoEffect pSprite = getSprite(pFd.iPos, true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setPriority(PRIORITY_FREEZE);
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(pFd.iX);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(pFd.iY);
        pSprite.setDrawPosition(iDrawX, iDrawY);
        pSprite.setAnimationId(315);
        pSprite.setAutoPlayMode(2, false);
        // Layerへの追加
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
        // 消した時の音を鳴らす
        SVar.pSound.playSeOnOnlySeTrack(40);
    }

    /**
     * Converts field cell coordinates first to a field position (via FPOS) for the pool slot, then
     * to fixed-point field coordinates, and then to draw coordinates.
     */
    void createTreasureSetEff(GRGame3dPuyo pParent, int iFieldX, int iFieldY)
    {
        ROSprite3DPuyoEffect pSprite = getSprite(SDefPuyoData.FPOS(iFieldX, iFieldY), true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setPriority(PRIORITY_SPLASH);

        int iX = PuyoFieldManager.sFieldX2PosXFp(iFieldX);
        int iY = PuyoFieldManager.sFieldY2PosYFp(iFieldY);

        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iX);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iY);

        pSprite.setDrawPosition(iDrawX, iDrawY);
        pSprite.setAnimationId(305);
        pSprite.setAutoPlayMode(2, false);

        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }

        // 消した時の音を鳴らす
        SVar.pSound.playSeOnOnlySeTrack(45);
    }

    /**
     * Chain-count text uses a single shared motion, so a new chain text reinitializes whichever
     * one is showing. bIsOverCutIn picks the upper layer (slot 9) so that the text draws above
     * cut-ins.
     */
    void createRensaTextEffect(GRGame3dPuyo pParent, int iFieldX, int iFieldY, int iRensaCount, int iType,
            boolean bIsLevelUp, boolean bIsOverCutIn)
    {
        ROSprite3DMotionPuyoEffectRensaText pMotion = this.pMotionRensaText;
        pMotion.initializeRensaText(pParent.pAnimationSet, iPlayerId, iFieldX, iFieldY, iRensaCount, iType, bIsLevelUp);
        pMotion.setPriority(PRIORITY_RENSA_TEXT);
        GraphicsLayer pLayer;
        if (bIsOverCutIn)
        {
            pLayer = getLayerOfEffectRensaText(pParent, iPlayerId);
        }
        else
        {
            pLayer = getLayer(pParent, iPlayerId);
        }
        if (!pLayer.getIsExist(pMotion))
        {
            pLayer.add(pMotion);
        }

    }

    /**
     * Takes a fixed-point field position, not a cell index, and converts it straight to draw
     * coordinates.
     */
    void createPuyoVanishEff(GRGame3dPuyo pParent, int iFireXFp, int iFireYFp)
    {
        ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_PUYO_VANISH_EFF, true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setPriority(PRIORITY_PUYO_VANISH_EFF);
        pSprite.setAnimationId(90);
        pSprite.setAutoPlayMode(2, false);
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iFireXFp);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iFireYFp);
        pSprite.setDrawPosition(iDrawX, iDrawY);
        // Layerへの追加。
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Drawn at a constant field position passed through the same conversion used for field puyos,
     * so it does not depend on where the attack came from.
     */
    void createFireHitEff(GRGame3dPuyo pParent)
    {
        ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_FIRE_HIT_EFF, true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setPriority(PRIORITY_FIRE_HIT_EFF);
        pSprite.setAnimationId(110);
        pSprite.setAutoPlayMode(2, false);
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(327680);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(-65536);
        pSprite.setDrawPosition(iDrawX, iDrawY);
        // Layerへの追加。
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Single shared attack-fire sprite; calling this again while one is flying reinitializes it
     * with the new source, target, frame count, chain and wait.
     */
    void createFireEff(GRGame3dPuyo pParent, int iFireX, int iFireY, int iTargetPlayerId, int iFrame, int iRensa,
            int iWait)
    {
        this.pSpriteFire.setAnimationSet(pParent.pAnimationSet);
        this.pSpriteFire.initializeFire(iPlayerId, iFireX, iFireY, iTargetPlayerId, iFrame, iRensa, iWait);
        this.pSpriteFire.setPriority(PRIORITY_FIRE);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(this.pSpriteFire))
        {
            pLayer.add(this.pSpriteFire);
        }
    }

    /**
     * Starts the treasure fire and prepares all 12 trail children: cleaned, hidden and attached to
     * the layer up front, so createTreasureFireEffChild only has to position and show them.
     */
    void createTreasureFireEff(GRGame3dPuyo pParent, int iFireX, int iFireY, int iTargetPlayerId, int iFrame)
    {
        this.pSpriteFireTreasure.setAnimationSet(pParent.pAnimationSet);
        this.pSpriteFireTreasure.initializeFire(iPlayerId, iFireX, iFireY, iTargetPlayerId, iFrame);
        this.pSpriteFireTreasure.setPriority(PRIORITY_FIRE);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(this.pSpriteFireTreasure))
        {
            pLayer.add(this.pSpriteFireTreasure);
        }

        // 子スプライトのお掃除
        iSpriteFireTreasureChildrenNextSpriteId = 0;
        for (int i = 0; i < SPRITE_FIRE_TREASURE_CHILDREN_NUM; ++i)
        {
            this.ppSpriteFireTreasureChildren[i].clean();
            this.ppSpriteFireTreasureChildren[i].setAnimationSet(pParent.pAnimationSet);
            this.ppSpriteFireTreasureChildren[i].setPriority(PRIORITY_FIRE_TREASURE_CHILD);
            this.ppSpriteFireTreasureChildren[i].setIsVisible(false);
            if (!pLayer.getIsExist(this.ppSpriteFireTreasureChildren[i]))
            {
                pLayer.add(this.ppSpriteFireTreasureChildren[i]);
            }
        }
    }

    /**
     * Drops the next trail child at the treasure fire's current draw position. It does nothing
     * when the fire is hidden or after 12 children until createTreasureFireEff resets the counter.
     */
    void createTreasureFireEffChild(GRGame3dPuyo pParent)
    {
        if (this.pSpriteFireTreasure.getIsVisible())
        {
            if (iSpriteFireTreasureChildrenNextSpriteId < SPRITE_FIRE_TREASURE_CHILDREN_NUM)
            {
                ROSprite3DPuyoEffect pSprite = this.ppSpriteFireTreasureChildren[iSpriteFireTreasureChildrenNextSpriteId++];
                int iDrawX = this.pSpriteFireTreasure.getDrawX();
                int iDrawY = this.pSpriteFireTreasure.getDrawY();
                pSprite.setDrawPosition(iDrawX, iDrawY);
                // The counter has already been incremented, so the first child (counter 1) gets
                // 309, the second 308, and so on alternating.
                pSprite.setAnimationId(308 + (iSpriteFireTreasureChildrenNextSpriteId & 0x1));
                pSprite.setIsPlaying(true);
                pSprite.setIsVisible(true);
            }
        }
    }

    /**
     * Removes only the fire sprite from the layer; it stays allocated for the next createFireEff.
     */
    void deleteFireEff(GRGame3dPuyo pParent)
    {
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        pLayer.remove(this.pSpriteFire);
    }

    /**
     * The trail children are not removed here; they stay in the layer until the next
     * createTreasureFireEff cleans and hides them.
     */
    void deleteTreasureFireEff(GRGame3dPuyo pParent)
    {
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        pLayer.remove(this.pSpriteFireTreasure);
    }

    /**
     * Shows the gauge level the player will reach after the pending increase, capped at iGaugeMax.
     */
    void createFeverGaugeAddEff(GRGame3dPuyo pParent)
    {
        PlayerData pPd = SVar.pPlayerData[iPlayerId];
        int iGauge = pPd.pFeverRuleData.iGauge + pPd.pFeverRuleData.iGaugeAdd;
        if (iGauge > pPd.pFeverRuleData.iGaugeMax)
        {
            iGauge = pPd.pFeverRuleData.iGaugeMax;
        }
        ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_FEVER_GAUGE_UP, true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        // Player 0 animations start at 5 and the others at 12, offset by level minus 1. For
        // example, player 1 with gauge 3 plus add 2, under the cap, gives 12 + 4 = 16.
        int iAnimationId = ((iPlayerId == 0) ? 5 : 12) + (iGauge - 1);
        pSprite.setAnimationId(iAnimationId);
        pSprite.setPriority(PRIORITY_FEVER_GAUGE_UP);
        pSprite.setAutoPlayMode(2, false);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        // The negated layer offset is used as the draw position, cancelling the offset set in
        // initializeLayer so that the gauge animation is placed independently of the field offset.
        int iDrawX = -pLayer.getOffsetX();
        int iDrawY = -pLayer.getOffsetY();
        pSprite.setDrawPosition(iDrawX, iDrawY);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Single shared sprite that animates added fever time from (iPosX, iPosY) over iFrame frames;
     * a new call restarts it.
     */
    void createFeverTimeAddEff(GRGame3dPuyo pParent, int iPosX, int iPosY, int iFrame)
    {
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);

        ROSprite3DPuyoEffectFeverTimeAddEff pSprite = this.pSpriteFeverTimeAddEff;
        pSprite.initializeFeverTimeAddEff(pParent.pAnimationSet, iPlayerId, iPosX, iPosY, iFrame);
        pSprite.setPriority(PRIORITY_FEVER_TIMER_UP);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Builds one time-bonus display, chosen by iFeverTimerUpNumEffId (0 sousai, 1 rensa, 2
     * all-clear), at the clock position. Each kind has its own motion, number sprite and smoke
     * sprite, so the three can play at once.
     */
    void createFeverTimeSetEff(GRGame3dPuyo pParent, int iAddFrame, int iFeverTimerUpNumEffId, boolean bIsTop)
    {
        // 基準となる時計の位置を取得。ゲーム情報とアニメーション情報を参照します。
        TinyRectangle pTimerPos = new TinyRectangle();
        // Frame of animation 89 that gives the clock position: 2 plus the player ID, plus 2 more
        // when not on top. For example, player 1 not on top reads frame 5, and player 0 on top
        // reads frame 2.
        int animationFrameCount = bIsTop ? 0 : 2;
        animationFrameCount += 2 + iPlayerId;
        ROSprite3D.setRectanglePosition(pTimerPos, pParent.pAnimationSet
                .getAnimationData(89), animationFrameCount);

        ROSprite3DMotionPuyoEffect pMotion = getMotion(MOTION_ID_FEVER_TIMER_UP_NUM_SOUSAI + iFeverTimerUpNumEffId,
                true);
        pMotion.setAnimationSet(pParent.pAnimationSet);
        pMotion.setAnimationId(155);
        pMotion.setAutoPlayMode(2, false);
        pMotion.setDrawPosition(pTimerPos.x, pTimerPos.y);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pMotion))
        {
            pLayer.add(pMotion);
        }
        {
            // The number sprite is a child of the motion instead of the layer, so it moves with
            // the motion's animation 155.
            ROSprite3DPuyoEffect pSprite = getSprite(
                    SPRITE_ID_FEVER_TIMER_UP_NUM_SOUSAI + iFeverTimerUpNumEffId, true);
            pSprite.setAnimationSet(pParent.pAnimationSet);
            // 加算する時計のアニメーション番号。30フレームごとに2つ進み、端数があれば1つ足す。
            int iAnimIndex = (iAddFrame / 30) * 2 + ((iAddFrame % 30) == 0 ? 0 : 1);
            // For example, 75 frames gives 2 * 2 + 1 = 5, 60 frames gives 4, and 0 frames gives 0;
            // the frame is held still because playing is turned off.
            pSprite.setState(156, 0, iAnimIndex);
            pSprite.setIsPlaying(false);
            pSprite.setIsVisible(true);
            pMotion.add(pSprite);
        }
        {
            ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_FEVER_TIMER_UP_SMOKE_SOUSAI
                    + iFeverTimerUpNumEffId, true);
            pSprite.setAnimationSet(pParent.pAnimationSet);
            pSprite.setAnimationId(157);
            pSprite.setAutoPlayMode(2, false);
            // Priority 37, 38 or 39 by kind, so simultaneous smokes have different priorities.
            pSprite.setPriority(PRIORITY_FEVER_TIMER_UP_SMOKE_SOUSAI + iFeverTimerUpNumEffId);
            pSprite.setDrawPosition(pTimerPos.x, pTimerPos.y);
            if (!pLayer.getIsExist(pSprite))
            {
                pLayer.add(pSprite);
            }
        }
    }

    /**
     * Pushes the remaining time into the fever timer motion; this only shows on screen when
     * initializeLayer created the timer, which it does only in fever games.
     */
    public void updateFeverTimer(int iTimerCount)
    {
        this.pMotionFeverTimer.updateTimeCount(iTimerCount, false);
    }

    /**
     * Both branches run auto-play mode 1 and differ only in the flag passed, which is true when
     * fever is not starting.
     */
    public void moveStartFeverTimer(boolean bIsFeverStart)
    {
        if (bIsFeverStart)
        {
            this.pMotionFeverTimer.setAutoPlayMode(1, false);
        }
        else
        {
            this.pMotionFeverTimer.setAutoPlayMode(1, true);
        }
    }

    public void setIsVisibleFeverTimer(boolean bIsVisible)
    {
        this.pMotionFeverTimer.setIsVisible(bIsVisible);
    }

    /**
     * Starts the puzzle-mode reach marker with auto-play mode 0 and plays sound effect 47;
     * deleteReachEff later switches it to an end animation instead of removing it.
     */
    public void createReachEff(GRGame3dPuyo pParent)
    {
        ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_NAZO_REACH, true);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setAnimationId(341);
        pSprite.setPriority(PRIORITY_NAZO_REACH);
        pSprite.setAutoPlayMode(0, false);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
        SVar.pSound.playSeOnOnlySeTrack(47);
    }

    /**
     * Reads the sprite without cleaning it, so its state stays intact. If the marker is visible in
     * the layer, it switches to animation 342 once; the ID check keeps repeated calls from
     * restarting that animation.
     */
    public void deleteReachEff(GRGame3dPuyo pParent)
    {
        ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_NAZO_REACH, false);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if ((pLayer.getIsExist(pSprite)) && (pSprite.getIsVisible()))
        {
            if (pSprite.getAnimationId() != 342)
            {
                pSprite.setAnimationId(342);
                pSprite.setAutoPlayMode(2, false);
            }
        }
    }

    /**
     * Single puzzle-mode cursor; iFieldPos is a combined field position converted to fixed-point X
     * and Y before drawing.
     */
    public void createNazoCursor(GRGame3dPuyo pParent, int iFieldPos)
    {
        ROSprite3DPuyoEffectNazoCursor pSprite = this.pSpriteNazoCursor;
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);

        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.initializeNazoCursor();
        pSprite.setPriority(PRIORITY_NAZO_CURSOR);
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(PuyoFieldManager.sFieldPos2PosXFp(iFieldPos));
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(PuyoFieldManager.sFieldPos2PosYFp(iFieldPos));
        pSprite.setDrawPosition(iDrawX, iDrawY);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    public void deleteNazoCursor(GRGame3dPuyo pParent)
    {
        ROSprite3DPuyoEffectNazoCursor pSprite = this.pSpriteNazoCursor;
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        pLayer.remove(pSprite);
    }

    /**
     * Surface slots for column iFieldX are 6*i + iFieldX - 1 for i from 0 to 2. For example,
     * column 3 uses slots 2, 8 and 14, so iFieldX must be 1 to 6 to stay inside the 18-entry pool.
     * Returns the first invisible slot, cleaned, or null when all three are busy.
     */
    private ROSprite3DPuyoEffect getSpriteWaterEffectSurface(int iFieldX)
    {
        for (int i = 0; i < 3; ++i)
        {
            int iIndex = SPRITE_NUM_WATER_EFFECT_SURFACE / 3 * i + (iFieldX - 1);
            ROSprite3DPuyoEffect pSprite = this.ppSpriteWaterSurface[iIndex];
            if (!pSprite.getIsVisible())
            {
                pSprite.clean();
                return pSprite;
            }
        }
        return null;
    }

    /**
     * First invisible side sprite, cleaned, or null when all three are in use; callers skip the
     * effect on null.
     */
    private ROSprite3DPuyoEffect getSpriteWaterEffectSide()
    {
        for (int i = 0; i < 3; ++i)
        {
            ROSprite3DPuyoEffect pSprite = this.ppSpriteWaterSide[i];
            if (!pSprite.getIsVisible())
            {
                pSprite.clean();
                return pSprite;
            }
        }
        return null;
    }

    /**
     * Ripple for the column iFlgX (0-based). The height is the water line plus 32768 plus that
     * column's surface displacement, read from pWaterPoint at index iFieldX * 4.
     */
    public void puyoWaterEffTaskCreate(GRGame3dPuyo pParent, int iFlgX)
    {
        int iFieldX = iFlgX + 1;
        ROSprite3DPuyoEffect pSprite = getSpriteWaterEffectSurface(iFieldX);
        if (null == pSprite)
        {
            return;
        }
        int iWaterY = SVar.pPlayerData[iPlayerId].pWaterRuleData.iWaterPosY + 32768;
        iWaterY += SVar.pPlayerData[iPlayerId].pPuyoFieldManager.pWaterPoint[iFieldX * 4].iDispZ;
        int iX = PuyoFieldManager.sFieldX2PosXFp(iFieldX);
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iX);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iWaterY);
        pSprite.setDrawPosition(iDrawX, iDrawY);

        // Only Y is randomized here; X stays at 4096, which is the 1.0 scale.
        int iScaleY = SUtility.getRandom(512) + 4096; // 1.0f～1.125f（アニメーションの向きに注意）
        pSprite.setScaleXY(4096, iScaleY);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setAnimationId(384);
        pSprite.setPriority(PRIORITY_WATER_EFFECT_SURFACE);
        pSprite.setAutoPlayMode(2, false);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Side splash drawn at X 0, using the displacement of pWaterPoint[4], the entry for column 1
     * under the stride-4 indexing used for surface ripples.
     */
    private void createWaterEffectSide(GRGame3dPuyo pParent, int iWaterY)
    {
        ROSprite3DPuyoEffect pSprite = getSpriteWaterEffectSide();
        if (null == pSprite)
        {
            return;
        }
        int iY = iWaterY + SVar.pPlayerData[iPlayerId].pPuyoFieldManager.pWaterPoint[4].iDispZ;
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iY);
        pSprite.setDrawPosition(0, iDrawY);

        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setAnimationId(385);
        pSprite.setPriority(PRIORITY_WATER_EFFECT_SIDE);
        pSprite.setAutoPlayMode(2, false);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * Like puyoWaterEffTaskCreate, but also adds random vertical jitter and randomizes both
     * scales, so a row of splashes does not look uniform.
     */
    private void createWaterEffectSurface(GRGame3dPuyo pParent, int iColX, int iWaterY)
    {
        int iFieldX = iColX + 1;
        ROSprite3DPuyoEffect pSprite = getSpriteWaterEffectSurface(iFieldX);
        if (null == pSprite)
        {
            return;
        }
        iWaterY += SVar.pPlayerData[iPlayerId].pPuyoFieldManager.pWaterPoint[iFieldX * 4].iDispZ;
        // For example, a random draw of 10 gives 65 * 10 = 650, shifted left 12 = 2662400, divided
        // by 100 = 26624 added to the Y position.
        iWaterY += ((((ADDY_BASE * SUtility.getRandom(ADDY_RAND)) << 12) / ADDY_PER));
        int iX = PuyoFieldManager.sFieldX2PosXFp(iFieldX);
        int iDrawX = SPuyoUtility.sFieldPuyoPosXFp2DrawPosX(iX);
        int iDrawY = SPuyoUtility.sFieldPuyoPosYFp2DrawPosY(iWaterY);
        pSprite.setDrawPosition(iDrawX, iDrawY);

        int iScaleX = SUtility.getRandom(256) + 4096; // 1.0f～1.0625f（アニメーションの向きに注意）
        // Subtracting one random value and adding another spreads the Y scale around 4096 in both
        // directions.
        int iScaleY = 4096 - SUtility.getRandom(1024) + SUtility.getRandom(2048); // 0.75f～1.5f
        pSprite.setScaleXY(iScaleX, iScaleY);
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setAnimationId(384);
        pSprite.setPriority(PRIORITY_WATER_EFFECT_SURFACE);
        pSprite.setAutoPlayMode(2, false);
        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }

    /**
     * On a garbage drop in water, plays one side splash and one surface ripple in each of the six
     * columns, all from the same base water height; any column with no free slot is skipped.
     */
    public void puyoOjamaWaterEffTaskCreate(GRGame3dPuyo pParent)
    {
        int iWaterY = SVar.pPlayerData[iPlayerId].pWaterRuleData.iWaterPosY + 32768;
        createWaterEffectSide(pParent, iWaterY);
        for (int i = 0; i < 6; ++i)
        {
            createWaterEffectSurface(pParent, i, iWaterY);
        }
    }

    /**
     * Returns the first hidden smoke sprite, cleaned. It returns null when any visible smoke is
     * still on frame 0, which limits smoke to one start per frame, or when all five are visible.
     */
    private ROSprite3DPuyoEffect getSpriteOjamaSmoke()
    {
        int iFree = -1;
        for (int i = 0; i < this.ppSpriteOjamaSmoke.length; ++i)
        {
            if (this.ppSpriteOjamaSmoke[i].getIsVisible())
            {
                if (this.ppSpriteOjamaSmoke[i].getFrameCount() == 0)
                {
                    // 始まったばかりの煙がいるので、追加できない
                    return null;
                }
            }
            else
            {
                if (iFree < 0)
                {
                    iFree = i;
                }
            }
        }
        if (iFree >= 0)
        {
            this.ppSpriteOjamaSmoke[iFree].clean();
            return this.ppSpriteOjamaSmoke[iFree];
        }
        // 全部塞がっている
        return null;
    }

    /**
     * Garbage-drop smoke uses the layer's default position, since no draw position is set; the
     * call is dropped silently when getSpriteOjamaSmoke returns null.
     */
    public void ojamaFallEffCreate(GRGame3dPuyo pParent)
    {
        ROSprite3DPuyoEffect pSprite = getSpriteOjamaSmoke();
        if (null == pSprite)
        {
            return;
        }
        pSprite.setAnimationSet(pParent.pAnimationSet);
        pSprite.setAnimationId(111);
        pSprite.setPriority(PRIORITY_OJAMA_FALL_SMOKE);
        pSprite.setAutoPlayMode(2, false);

        GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
        if (!pLayer.getIsExist(pSprite))
        {
            pLayer.add(pSprite);
        }
    }
}
