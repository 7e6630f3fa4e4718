/*
 * Contract for a rule-select component that is set up from its parent and an NRINewRanking object.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewRanking;

public interface IGRMenu3dRuleSelectForNewRanking {

	void initialize(GRMenu3d parent, NRINewRanking pRanking);

}
