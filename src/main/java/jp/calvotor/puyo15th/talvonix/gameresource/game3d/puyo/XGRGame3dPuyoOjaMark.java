package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DMotionPuyoEffectOjaMark;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * Control the rendering of an ojama mark
 */
public class XGRGame3dPuyoOjaMark {
	/** Priority of ojama mark for normal state */
	private static final int PRIORITY_NORMAL = 8;
	/** Priority of ojama mark for fever state */
	private static final int PRIORITY_FEVER = 16;

	/** Player ID which manages an ojama. */
	private final int iPlayerId;

	/** Renderer of ojama mark */
	private ROSprite3DMotionPuyoEffectOjaMark[] ppMotionOjaMark;

	/**
	 * Constructor
	 */
	public XGRGame3dPuyoOjaMark(GRGame3dPuyo pParent, int iPlayerId) {
		this.iPlayerId = iPlayerId;
		// ojama mark
		this.ppMotionOjaMark = new ROSprite3DMotionPuyoEffectOjaMark[2];
		// Two marks are kept: index 0 shows the normal ojama count and index 1 the fever count,
		// matching piDispOja[0] and piDispOja[1].
		for (int i = 0; i < 2; i++) {
			ppMotionOjaMark[i] = new ROSprite3DMotionPuyoEffectOjaMark(iPlayerId);
		}
	}
	private GraphicsLayer getLayer(GRGame3dPuyo pParent) {
		// Each player owns a block of layers starting at its layer offset; the ojama mark uses the
		// seventh layer of that block.
		return pParent.ppGraphicsLayer[GRGame3dPuyo.sGetLayerIdOffset(iPlayerId) + GRGame3dPuyo.LAYER_ID_1P_OJAMARK];
	}

	/**
	 * Initialize ojama mark
	 */
	public void initialize(GRGame3dPuyo pParent) {
		GraphicsLayer pLayer = getLayer(pParent);
		// The layer is cleared first, so calling initialize again does not add the same marks
		// twice.
		pLayer.initialize();

		// ojama mark
		for (int i = 0; i < 2; i++) {
			ppMotionOjaMark[i].initialize(pParent.pAnimationSet);
			// The fever mark gets the higher priority value (16 against 8), which sets its drawing
			// order relative to the normal mark.
			ppMotionOjaMark[i].setPriority((i == 1) ? PRIORITY_FEVER : PRIORITY_NORMAL);
			pLayer.add(ppMotionOjaMark[i]);
			// Both marks start with a count of zero until ojaMarkUpdateFallOja copies in the
			// displayed counts.
			ppMotionOjaMark[i].setOjaCount(0);
		}
	}

	/**
	 * Update display of ojama after the falling of ojama
	 */
	public void ojaMarkUpdateFallOja() {
		// Player Data
		PlayerData pPd = SVar.pPlayerData[iPlayerId];

		for (int i = 0; i < 2; i++) {
			// Copies the count shown on screen, so the marks change only when this method is
			// called.
			int iOjaCount = pPd.pPuyoOjama.piDispOja[i];
			ppMotionOjaMark[i].setOjaCount(iOjaCount);
		}
	}

	/**
	 * Frame move at the time of entering/exiting in the fever mode
	 */
	public void ojaMarkFrameMoveEnterOrExitFever(boolean bIsEnter) {
		// Ojama Mark (When starting the fever, an ojama mark of the 1st column disappears or reappears.)
		ppMotionOjaMark[0].startOjaColMove(!bIsEnter);
	}

	/**
	 * Reset state of ojama mark
	 */
	public void ojaMarkResetState() {
		// Only the first-column mark has a column state; the fever mark has none to reset.
		ppMotionOjaMark[0].resetOjaColState();
	}

}
