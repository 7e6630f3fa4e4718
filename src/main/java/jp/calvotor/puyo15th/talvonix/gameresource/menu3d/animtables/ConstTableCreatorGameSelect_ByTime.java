/*
 * Answers getFrameCountRuleSelectPanelNoOpen with a fixed 1, where the _ByPoint variant answers 0.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

public class ConstTableCreatorGameSelect_ByTime implements IConstTableCreatorGameSelect {

	@Override
	public int getFrameCountRuleSelectPanelNoOpen() {
		return 1;
	}

}
