/*
 * Supplies the menu tables from IConstTableCreatorMainMenu. It uses the _GOOGLE score
 * sprite-switch and score init lists and the plain connect and main-menu sprite-switch tables, and
 * it picks a main-menu init list on each call.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class ConstTableCreatorMainMenu_Google implements IConstTableCreatorMainMenu {

	@Override
	public int[][][] getMainMenuInitList() {
		// Checked again on every call, so if isMember() changes between calls, the returned list
		// changes with it; false selects the _TRIAL table.
		return SVar.pRegData.isMember() ? IConstTableCreatorMainMenu.MAIN_MENU_INIT_LIST_GOOGLE :  IConstTableCreatorMainMenu.MAIN_MENU_INIT_LIST_GOOGLE_TRIAL;
	}

	@Override
	public int[][][] getConnectInitList() {
		return IConstTableCreatorMainMenu.CONNECT_INIT_LIST;
	}

	@Override
	public int[] getScoreSpriteSwitchIdSelect() {
		return IConstTableCreatorMainMenu.SCORE_SPRITE_SWITCH_ID_SELECT_GOOGLE;
	}

	@Override
	public int[] getConnectSpriteSwitchIdSelect() {
		return IConstTableCreatorMainMenu.CONNECT_SPRITE_SWITCH_ID_SELECT;
	}

	@Override
	public int[][][] getScoreInitList() {
		return IConstTableCreatorMainMenu.SCORE_INIT_LIST_GOOGLE;
	}

	@Override
	public int[][] getMainMenuSpriteSwitchIdSelect() {
		return IConstTableCreatorMainMenu.MAIN_MENU_SPRITE_SWITCH_ID_SELECT;
	}
}
