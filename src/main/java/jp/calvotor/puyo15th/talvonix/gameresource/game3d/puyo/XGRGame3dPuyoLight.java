/*
 * Sets up the per-player light layer, attaching either a light primitive or a water primitive
 * depending on the rule. Both primitives are allocated once in the constructor. initialize resets
 * the layer, adds the primitive the rule needs and cleans the unused one. debugChangeBlend has no
 * body.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.renderobject.ROPrimitive3DLight;
import jp.calvotor.puyo15th.puyo.renderobject.ROPrimitive3DWater;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRGame3dPuyoLight {
    private int iPlayerId;
    private ROPrimitive3DLight pROPrimitive3DLight;
    private ROPrimitive3DWater pROPrimitive3DWater;

    public XGRGame3dPuyoLight(GRGame3dPuyo pParent, int iPlayerId) {
        this.iPlayerId = iPlayerId;
        this.pROPrimitive3DWater = new ROPrimitive3DWater();
        this.pROPrimitive3DLight = new ROPrimitive3DLight();
    }

    private GraphicsLayer getLayer(GRGame3dPuyo pParent, int iPlayerId) {
        // The layer index is the player's layer-id offset plus the light slot.
        return pParent.ppGraphicsLayer[GRGame3dPuyo.sGetLayerIdOffset(iPlayerId) + GRGame3dPuyo.LAYER_ID_1P_LIGHT];
    }

    public void initialize(GRGame3dPuyo pParent, TinyRectangle offset, int iRule) {
        GraphicsLayer pLayer = getLayer(pParent, this.iPlayerId);
        pLayer.initialize();
        pLayer.setOffsetRect(offset);
        // Rule 6 attaches the light and rule 8 the water; both are bound to the stored player's
        // data. Any other rule cleans both primitives and adds neither.
        switch (iRule) {
            case 6:
                this.pROPrimitive3DLight.initialize(SVar.pPlayerData[this.iPlayerId], pParent.pAnimationSet);
                pLayer.add(this.pROPrimitive3DLight);
                this.pROPrimitive3DWater.clean();
                return;
            case 8:
                this.pROPrimitive3DWater.initialize(SVar.pPlayerData[this.iPlayerId]);
                pLayer.add(this.pROPrimitive3DWater);
                this.pROPrimitive3DLight.clean();
                return;
            default:
                this.pROPrimitive3DWater.clean();
                this.pROPrimitive3DLight.clean();
                return;
        }
    }

    public void debugChangeBlend() {
    }
}
