/*
 * Supplies the menu tables from IConstTableCreatorMainMenu and differs from the plain set only in
 * its main-menu init list (_AU_SMART_PASS) and score init list (_AU_SMARTPASS, spelled without the
 * underscore). Every getter returns the interface's shared constant array itself rather than a
 * copy.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

public class ConstTableCreatorMainMenu_AuSmartPass implements IConstTableCreatorMainMenu {
	
	@Override
	public int[][][] getMainMenuInitList() {
		return IConstTableCreatorMainMenu.MAIN_MENU_INIT_LIST_AU_SMART_PASS;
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
		return IConstTableCreatorMainMenu.SCORE_INIT_LIST_AU_SMARTPASS;
	}

	@Override
	public int[][] getMainMenuSpriteSwitchIdSelect() {
		return IConstTableCreatorMainMenu.MAIN_MENU_SPRITE_SWITCH_ID_SELECT;
	}
}
