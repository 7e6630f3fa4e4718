/*
 * Manages the three next-puyo preview sprites for one player on their own layer. initialize resets
 * the layer and gives each sprite a descending priority. The other methods forward the same call
 * to all three sprites, passing a slot index where the motion depends on position.
 * checkFinishNextPuyoMove reports completion only once every sprite has finished moving.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.KumiPuyo;
import jp.calvotor.puyo15th.puyo.KumiPuyoManager;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DNextPuyo;

public class XGRGame3dPuyoNextPuyo {
    public static final int PRIORITY_KUMI = 128;
    public static final int PRIORITY_SKIP = 4;
    private final int iPlayerId;
    /**
     * Slot 0 is the nearest preview. The loops below hard-code 3, matching this length.
     */
    public ROSprite3DNextPuyo[] ppNextPuyo = new ROSprite3DNextPuyo[3];

    public XGRGame3dPuyoNextPuyo(GRGame3dPuyo pParent, int iPlayerId) {
        this.iPlayerId = iPlayerId;
        for (int i = 0; i < this.ppNextPuyo.length; i++) {
            this.ppNextPuyo[i] = new ROSprite3DNextPuyo(iPlayerId);
        }
    }

    public void initialize(GRGame3dPuyo pParent, TinyRectangle offset, KumiPuyoManager pKumiPuyoManager, boolean isBig) {
        GraphicsLayer pLayer = pParent.ppGraphicsLayer[GRGame3dPuyo.sGetLayerIdOffset(this.iPlayerId) + GRGame3dPuyo.LAYER_ID_1P_NEXT_PUYO];
        pLayer.initialize();
        pLayer.setOffsetRect(offset);
        for (int i = 0; i < this.ppNextPuyo.length; i++) {
            this.ppNextPuyo[i].initialize(pParent.pAnimationSet, pKumiPuyoManager, isBig);
            // Priorities step down by PRIORITY_SKIP per slot, giving 128, 124 and 120 for slots 0,
            // 1 and 2.
            this.ppNextPuyo[i].setPriority(PRIORITY_KUMI - (i * PRIORITY_SKIP));
            pLayer.add(this.ppNextPuyo[i]);
        }
        pLayer.setIsVisible(true);
    }

    /**
     * ppKumiPuyo needs at least three entries, and entry i feeds preview slot i.
     */
    public void initializeNextPuyoAnimationData(KumiPuyo[] ppKumiPuyo, boolean bIsClassic) {
        for (int i = 0; i < 3; i++) {
            this.ppNextPuyo[i].initializeAnimationData(ppKumiPuyo[i], bIsClassic);
        }
    }

    public void initializeNextPuyoMotion(boolean bLastFrame) {
        for (int i = 0; i < 3; i++) {
            // Each sprite gets its slot index, so its motion can depend on its place in the queue.
            this.ppNextPuyo[i].initializeMotion(i, bLastFrame);
        }
    }

    public void startNextPuyoMove() {
        for (int i = 0; i < 3; i++) {
            this.ppNextPuyo[i].startNextPuyoMove();
        }
    }

    public boolean checkFinishNextPuyoMove() {
        for (int i = 0; i < 3; i++) {
            // Returns false at the first sprite still moving, so true means all three have
            // finished.
            if (!this.ppNextPuyo[i].checkFinishNextPuyoMove()) {
                return false;
            }
        }
        return true;
    }
}
