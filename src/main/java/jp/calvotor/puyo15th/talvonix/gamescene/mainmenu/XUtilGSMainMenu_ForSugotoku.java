/*
 * Helper that handles taps and dialogs like XUtilGSMainMenu_ForAuSmartPass but requests scene 26.
 * callAuthentication always calls that scene and reports true. Tapping area 5 plays sound 24 and
 * shows the web dialog with the given listener, and tap areas follow membership.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu;

import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XUtilGSMainMenu_ForSugotoku implements IUtilGSMainMenu {

	@Override
	public boolean callAuthentication() {
		SVar.pGameSceneManager.requestToCallGameScene(26);
		return true;
	}

	@Override
	public boolean isTapWebTo(IDialogListener pDialogListener) {
		boolean isTap = false;
		/* WebページへのTap判定処理 */
		if (SVar.touchManager.actTap(5))
		{
			SVar.pSound.getSound().playSe(24);

			//Web遷移ダイアログ表示
			DialogControl.getInstance().requestShowDialog(SVar.pAppInitialData.getDialogIdWebTo(), pDialogListener);
			isTap = true;
		}
		return isTap;
	}

	@Override
	public void initializeTapArea(boolean bLogin) {
		TapAreaDataAnimationManager.initializeTapArea(
				bLogin ? TapAreaDataAnimationManager.ID_MAIN_MENU
						: TapAreaDataAnimationManager.ID_MAIN_MENU_DEMO);
	}

}
