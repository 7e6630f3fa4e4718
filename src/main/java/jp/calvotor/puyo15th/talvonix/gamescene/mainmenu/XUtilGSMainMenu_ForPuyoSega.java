/*
 * Helper with neither authentication nor a web tap. Both checks always return false, so GSMainMenu
 * never holds resources for authentication or enters its web state, and tap areas follow
 * membership.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu;

import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;

public class XUtilGSMainMenu_ForPuyoSega implements IUtilGSMainMenu {

	@Override
	public boolean callAuthentication() {
		return false;
	}

	@Override
	public boolean isTapWebTo(IDialogListener pDialogListener) {
		boolean isTap = false;
		return isTap;
	}

	@Override
	public void initializeTapArea(boolean bLogin) {
		TapAreaDataAnimationManager.initializeTapArea(
				bLogin ? TapAreaDataAnimationManager.ID_MAIN_MENU
						: TapAreaDataAnimationManager.ID_MAIN_MENU_DEMO);
	}

}
