/*
 * Helper for one platform variant. callAuthentication always requests scene 32 and reports true,
 * so GSMainMenu keeps its resources through the pause. A tap in area 5 plays sound 24 and shows
 * the web-transition dialog with the listener passed in, and tap areas are chosen by membership.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu;

import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XUtilGSMainMenu_ForAuSmartPass implements IUtilGSMainMenu {

	@Override
	public boolean callAuthentication() {
		SVar.pGameSceneManager.requestToCallGameScene(32);
		return true;
	}

	@Override
	public boolean isTapWebTo(IDialogListener pDialogListener) {
		boolean isTapped = false;
		/* WebページへのTap判定処理 */
		if (SVar.touchManager.actTap( 5 ))
		{
			SVar.pSound.getSound().playSe(24);
			
			//Web遷移ダイアログ表示
			DialogControl.getInstance().requestShowDialog(SVar.pAppInitialData.getDialogIdWebTo(), pDialogListener);
			isTapped = true;
		}
		return isTapped;
	}

	@Override
	public void initializeTapArea(boolean bLogin) {
		TapAreaDataAnimationManager.initializeTapArea(
				bLogin ? TapAreaDataAnimationManager.ID_MAIN_MENU
						: TapAreaDataAnimationManager.ID_MAIN_MENU_DEMO);
	}

}
