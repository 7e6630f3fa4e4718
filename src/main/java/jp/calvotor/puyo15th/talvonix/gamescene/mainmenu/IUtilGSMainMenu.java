package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu;

import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;

/**
 * Distribution-specific hooks for the main menu: authentication, the web or subscribe button, and
 * the tap layout.
 */
public interface IUtilGSMainMenu {

	/**
	 * 認証があるか
	 * @return
	 */
	public abstract boolean callAuthentication();
	
	/**
	 * Web遷移を行うタップをしたか
	 * @param pDialogListener
	 * @return
	 */
	public abstract boolean isTapWebTo(IDialogListener pDialogListener);
	
	/**
	 * 会員かによって、表示を変える
	 * @param bLogin
	 */
	public abstract void initializeTapArea(boolean bLogin);

}
