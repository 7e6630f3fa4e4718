/*
 * Helper for a subscription variant. Only members trigger the authentication scene. A non-member
 * tapping area 8 starts the subscription flow through onClickSubscriptionsButton on SVar.pBase.
 * Tap areas use the Google menu layouts for members and for non-members.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleSubscriptionsListener;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class XUtilGSMainMenu_ForGoogle implements IUtilGSMainMenu {

	@Override
	public boolean callAuthentication() {
		boolean isCall;
		// Non-members get false, so a pause in GSMainMenu unloads resources as usual.
		if (!SVar.pRegData.isMember()) {
			isCall = false;
		} else {
			/** 認証シーンを呼び出す */
			SVar.pGameSceneManager.requestToCallGameScene(32);

			isCall = true;
		}
		return isCall;
	}

	@Override
	public boolean isTapWebTo(IDialogListener pDialogListener) {
		boolean isTap = false;
		/* 加入ボタンのTap判定 */
		if ((!SVar.pRegData.isMember())
				&& SVar.touchManager.actTap(8)) {
			/** 加入要求処理 */
			if(!(SVar.pBase instanceof IPuyo15thGoogleSubscriptionsListener)	)
			{
				// SVar.pBase must implement IPuyo15thGoogleSubscriptionsListener; if it does not,
				// the tap fails here before any sound or event.
				throw new RuntimeException("Click SubscriptionButton on MainMenu, but Game Activity is not implemented " +
						"IPuyo15thGoogleSubscriptionsListener!");
			}

			SVar.pSound.getSound().playSe(24);
			
			/** Google Analytics */
			AnalyticsCommon.getInstance().setEvent( 0x80004 );
			
			((IPuyo15thGoogleSubscriptionsListener)(SVar.pBase)).onClickSubscriptionsButton();
			
			isTap = true;

		}
		
		return isTap;
	}

	@Override
	public void initializeTapArea(boolean bLogin) {
		TapAreaDataAnimationManager.initializeTapArea(
				bLogin ? TapAreaDataAnimationManager.ID_MAIN_MENU_GOOGLE
						: TapAreaDataAnimationManager.ID_MAIN_MENU_DEMO_GOOGLE);
	}

}
