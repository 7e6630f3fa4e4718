/*
 * Contract for a shared menu component with initialize, outro, per-frame update and completion
 * calls that all take the parent.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;

public interface IGRMenu3dMenuCommonForRuleCharSingleOpen {

	void initialize(GRMenu3d parent);
	void initializeOutro(GRMenu3d parent);
	boolean checkIsFinished(GRMenu3d parent, int selectType);
	void update(GRMenu3d parent);

}
