/*
 * Lifecycle and dialog-creation hooks by id, implemented by DialogControlForNowLoading to build
 * its dialogs.
 */
package jp.calvotor.puyo15th.puyopuyo.util;

import android.app.Dialog;

/**
 * ダイアログのインターフェース(Android)
 *
 */
public interface IDialogActivityCallback {

	public void onResume();
	public void onPause();
	public Dialog onCreateDialog(int id);
	public void onPrepareDialog(int id, Dialog dialog);
}
