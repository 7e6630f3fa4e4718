/*
 * Callbacks for a dialog host: pause, resume, and creating or preparing a dialog by integer id.
 */
package jp.calvotor.puyo15th.core_if;

import android.app.Dialog;

public interface IDialogActivityCallback{		
	/**
	 *	ライフサイクル 
	 */
	public void onPause();
	public void onResume();

	/**
	 *	ダイアログ
	 */
	public Dialog onCreateDialog(int id);
	public void onPrepareDialog(int id, Dialog dialog);
}
