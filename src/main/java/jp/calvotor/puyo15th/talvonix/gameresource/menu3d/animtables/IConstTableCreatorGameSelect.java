/*
 * Declares two int constants, 0 and 1, and one int getter for implementers to supply.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

public interface IConstTableCreatorGameSelect
{
	int FRAME_COUNT_RULE_SELECT_PANEL_NO_OPEN_BY_POINT	= 0;
	int FRAME_COUNT_RULE_SELECT_PANEL_NO_OPEN_BY_TIME	= 1;

	int getFrameCountRuleSelectPanelNoOpen();
}
