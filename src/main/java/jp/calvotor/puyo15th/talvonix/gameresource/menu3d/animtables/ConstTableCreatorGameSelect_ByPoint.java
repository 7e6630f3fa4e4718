/*
 * Answers getFrameCountRuleSelectPanelNoOpen with a fixed 0, where the _ByTime variant answers 1.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

public class ConstTableCreatorGameSelect_ByPoint implements IConstTableCreatorGameSelect{

	@Override
	public int getFrameCountRuleSelectPanelNoOpen() {
		return 0;
	}

}
