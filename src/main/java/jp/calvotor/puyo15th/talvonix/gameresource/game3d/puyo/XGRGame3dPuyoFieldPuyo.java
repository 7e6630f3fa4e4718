/*
 * Owns the per-player field-puyo layer: one kumi sprite for the falling pair and 128 field
 * sprites, one per field slot. initialize must run before the other methods use these sprites,
 * because it binds each field sprite to its matching cell of the player's field data. Most public
 * methods pass straight through to the kumi sprite, while getFieldPuyo exposes individual field
 * sprites by slot or by coordinates.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.KumiPuyo;
import jp.calvotor.puyo15th.puyo.KumiPuyoManager;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DFieldPuyo;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DKumiPuyo;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRGame3dPuyoFieldPuyo {
    public static final int PRIORITY_FIELD_PUYO = 24;
    public static final int PRIORITY_KUMI_PUYO = 32;
    public static final int PRIORITY_PUYO_BODY = 32;
    public static final int PRIORITY_PUYO_EYE = 36;
    public static final int PRIORITY_PUYO_QUICK = 28;
    public static final int PRIORITY_PUYO_SET_POS = 30;
    private final int iPlayerId;
    private ROSprite3DKumiPuyo pSprite3DKumiPuyo;
    /**
     * The array is indexed the same way as the player's field array, so a slot number reaches both
     * the sprite and its cell.
     */
    private ROSprite3DFieldPuyo[] ppSprite3DFieldPuyo;

    public XGRGame3dPuyoFieldPuyo(GRGame3dPuyo pParent, int iPlayerId) {
        this.iPlayerId = iPlayerId;
        this.pSprite3DKumiPuyo = new ROSprite3DKumiPuyo();
        this.ppSprite3DFieldPuyo = new ROSprite3DFieldPuyo[128];
        for (int i = 0; i < 128; i++) {
            this.ppSprite3DFieldPuyo[i] = new ROSprite3DFieldPuyo();
        }
    }

    public void initialize(GRGame3dPuyo pParent, TinyRectangle offset, int iPlayerId, KumiPuyoManager pKumiPuyoManager, int iRule) {
        // The layer is chosen from the id stored by the constructor plus the field-puyo slot.
        GraphicsLayer pLayer = pParent.ppGraphicsLayer[GRGame3dPuyo.sGetLayerIdOffset(this.iPlayerId) + GRGame3dPuyo.LAYER_ID_1P_FIELD_PUYO];
        pLayer.initialize();
        pLayer.setOffsetRect(offset);
        // The rule-11 comparison is passed as a flag to both the kumi sprite and every field
        // sprite.
        this.pSprite3DKumiPuyo.initialize(pParent.pAnimationSet, pKumiPuyoManager, iRule == 11, false);
        this.pSprite3DKumiPuyo.setPriority(PRIORITY_KUMI_PUYO);
        pLayer.add(this.pSprite3DKumiPuyo);
        for (int i = 0; i < 128; i++) {
            // Each sprite is bound to pField[i] of the player named by the iPlayerId argument, so
            // getFieldPuyo(pos) and pField[pos] refer to the same cell.
            this.ppSprite3DFieldPuyo[i].initialize(pParent.pAnimationSet, SVar.pPlayerData[iPlayerId], SVar.pPlayerData[iPlayerId].pPuyoFieldManager.pField[i], iRule == 11);
            this.ppSprite3DFieldPuyo[i].setPriority(PRIORITY_FIELD_PUYO);
            pLayer.add(this.ppSprite3DFieldPuyo[i]);
        }
        // The layer is left hidden at the end of setup, so none of these sprites show until other
        // code makes it visible.
        pLayer.setIsVisible(false);
    }

    public void initializeKumiPuyoAnimationData(KumiPuyo pKumiPuyo, boolean bIsClassic) {
        this.pSprite3DKumiPuyo.initializeAnimationData(pKumiPuyo, bIsClassic);
    }

    public void changeVisibleKumiPuyo(boolean bIsVisible) {
        this.pSprite3DKumiPuyo.setIsVisible(bIsVisible);
    }

    public void changeBlinkClassic(boolean bIsBlink) {
        this.pSprite3DKumiPuyo.changeBlinkClassic(bIsBlink);
    }

    public void startLandClassicAnimation(int iId) {
        this.pSprite3DKumiPuyo.startLandClassicAnimation(iId);
    }

    public boolean checkFinishLandClassicAnimation() {
        return this.pSprite3DKumiPuyo.checkFinishLandClassicAnimation();
    }

    public void moveDrawPosKumiPuyo(int iRad4096, boolean bIsClassic) {
        this.pSprite3DKumiPuyo.moveDrawPos(iRad4096, bIsClassic);
    }

    public void changeVisibleKumiPuyoSetPos(boolean bIsVisible) {
        this.pSprite3DKumiPuyo.setIsVisibleSetPos(bIsVisible);
    }

    public ROSprite3DFieldPuyo getFieldPuyo(int x, int y) {
        // FPOS turns (x, y) into a flat slot; the result must lie in 0 to 127, or the array access
        // throws.
        return this.ppSprite3DFieldPuyo[SDefPuyoData.FPOS(x, y)];
    }

    public ROSprite3DFieldPuyo getFieldPuyo(int pos) {
        return this.ppSprite3DFieldPuyo[pos];
    }
}
