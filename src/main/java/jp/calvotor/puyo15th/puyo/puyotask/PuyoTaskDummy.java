/*
 * Does nothing when run; it fills slot 0 so that id has a handler.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

public class PuyoTaskDummy implements IPuyoTask {

    @Override
	public void execute(PlayerData pd, FieldData fd) {}
}
