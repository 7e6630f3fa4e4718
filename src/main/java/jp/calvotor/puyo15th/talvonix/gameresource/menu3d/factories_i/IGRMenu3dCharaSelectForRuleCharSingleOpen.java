/*
 * Contract for a character-select menu component: set-up, outro, cursor, completion check and
 * per-frame update calls.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;

public interface IGRMenu3dCharaSelectForRuleCharSingleOpen {

	void initialize(GRMenu3d parent);
	void initializeOutro(GRMenu3d parent);
	void updateCursor(GRMenu3d parent);
	boolean checkIsFinished(GRMenu3d parent, int iSelectType);
	void update();

}
