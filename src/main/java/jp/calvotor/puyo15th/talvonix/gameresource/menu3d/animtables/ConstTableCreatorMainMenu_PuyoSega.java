/*
 * Supplies the menu tables from IConstTableCreatorMainMenu: the plain main-menu, connect and score
 * tables, plus the _PUYOSEGA_SUGOTOKU main-menu sprite-switch table that the _Sugotoku variant
 * also returns. Every getter hands back the interface's own array, not a copy.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

public class ConstTableCreatorMainMenu_PuyoSega implements IConstTableCreatorMainMenu {

	@Override
	public int[][][] getMainMenuInitList() {
		return IConstTableCreatorMainMenu.MAIN_MENU_INIT_LIST;
	}

	@Override
	public int[][][] getConnectInitList() {
		return IConstTableCreatorMainMenu.CONNECT_INIT_LIST;
	}

	@Override
	public int[] getScoreSpriteSwitchIdSelect() {
		return IConstTableCreatorMainMenu.SCORE_SPRITE_SWITCH_ID_SELECT;
	}

	@Override
	public int[] getConnectSpriteSwitchIdSelect() {
		return IConstTableCreatorMainMenu.CONNECT_SPRITE_SWITCH_ID_SELECT;
	}

	@Override
	public int[][][] getScoreInitList() {
		return IConstTableCreatorMainMenu.SCORE_INIT_LIST;
	}

	@Override
	public int[][] getMainMenuSpriteSwitchIdSelect() {
		return IConstTableCreatorMainMenu.MAIN_MENU_SPRITE_SWITCH_ID_SELECT_PUYOSEGA_SUGOTOKU;
	}
}
