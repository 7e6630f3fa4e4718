package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

/**
 * Has no end condition; it stays set until another task replaces it.
 */
public class PuyoWaterPuyoTask2 implements IPuyoTask {

	@Override
	public void execute( PlayerData pd, FieldData fd ) {
        // keep a fixed vertical offset from the first linked puyo
        fd.iY = ((FieldData)fd.pLinkedList[0]).iY - 131072;
	}
}
