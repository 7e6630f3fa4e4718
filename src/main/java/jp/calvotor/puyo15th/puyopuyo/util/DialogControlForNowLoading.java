/*
 * Shows "now loading" ProgressDialogs through the base's id-based dialog calls, one per
 * caller-chosen index. setTitle stores a title for each index in a SparseArray. requestShowDialog
 * posts showDialog(4096 + index) to the base's handler. onCreateDialog maps that id back to its
 * entry and builds a non-cancelable ProgressDialog with the stored title, and onPrepareDialog
 * marks the entry as used. The used flag makes the next request for that index remove the old
 * dialog first. dismissDialog keeps the entry; removeDialog drops it. One shared instance is kept
 * in a static field by createInstance.
 */
package jp.calvotor.puyo15th.puyopuyo.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.SparseArray;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;

/**
 * Dialogを表示(Android)のラッパークラス
 *
 */
public class DialogControlForNowLoading implements IDialogActivityCallback {

	/** ベースID */
	private static final int BASE_ID						= 4096;
	/** 無効 */
	private static final int INVALID_ID					= -1;

	/** インスタンス */
	private static DialogControlForNowLoading	sInstance		= null;
	/** ベースクラスのインスタンス */
	private DBaseForAndroid						mBase			= null;
	/** ダイアログパラメータ配列 */
	private SparseArray<DialogParams>			mDialogParamsMap	= null;

	/**
	 * インスタンスを生成
	 * @param base DBaseForAndroid
	 */
	public static void createInstance(DBaseForAndroid base) {

		// Each call replaces the shared instance, so titles held by the previous one are lost.
		sInstance = new DialogControlForNowLoading(base);
	}

	/**
	 * インスタンスを取得
	 * @return
	 */
	public static DialogControlForNowLoading getInstance() {
		return sInstance;
	}

	/**
	 * インスタンス破棄
	 */
	public static void releaseInstance() {

		// Only clears the static reference; dialogs already shown through the base are left as
		// they are.
		if (sInstance != null) {
			sInstance = null;
		}
	}

	/**
	 * コンストラクタ
	 * @param base DBaseForAndroid
	 */
	public DialogControlForNowLoading(DBaseForAndroid base) {

		mBase = base;
		mDialogParamsMap = new SparseArray<DialogParams>();
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.puyopuyo.util.IDialogActivityCallback#onResume()
	 */
	@Override public void onResume() {
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.puyopuyo.util.IDialogActivityCallback#onPause()
	 */
	@Override public void onPause() {
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.puyopuyo.util.IDialogActivityCallback#onCreateDialog(int)
	 */
	@Override public Dialog onCreateDialog(int id) {

	    Dialog dialog = null;
	    // An id outside 4096 to 4096 + size - 1, or one with no stored entry, yields no dialog,
	    // and null is returned.
	    int i = getIndex(id);

	    if (i != INVALID_ID) {
	    	DialogParams params = mDialogParamsMap.get(i);

	    	if (params != null) {
			    ProgressDialog pDialog = new ProgressDialog(mBase);
			    pDialog.setMessage(params.mTitle);
			    // Not cancelable, so the back key can't close it; it stays until dismissDialog or
			    // removeDialog is called.
			    pDialog.setCancelable(false);
			    dialog = pDialog;
	    	}
	    }

	    return dialog;
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.puyopuyo.util.IDialogActivityCallback#onPrepareDialog(int, android.app.Dialog)
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {

		int index = getIndex(id);

		if (index != INVALID_ID) {
			DialogParams params = mDialogParamsMap.get(index);

			// ここに入ることはないはず
			if (params == null) {
				// Passes the index, not the id, because removeDialog converts it back to the same
				// id.
				removeDialog(index);
			} else {
				// This flag makes the next requestShowDialog for this index remove the dialog
				// before showing it again.
				params.mIsUsed = true;
			}
		}
	}

	/**
	 * タイトルをセット
	 * @param index 配列位置
	 * @param title タイトル
	 */
	public void setTitle(int index, String title) {

		DialogParams params = mDialogParamsMap.get(index);

		if (params == null) {
			params = new DialogParams();
			// A new index gets a fresh entry whose mIsUsed is false, so its first show skips the
			// removal step.
			mDialogParamsMap.append(index, params);
		}

		params.mTitle = title;
	}

	/**
	 * ダイアログの表示をリクエストする（ダイアログが表示される）
	 * @param index 配列位置
	 */
	public void requestShowDialog(final int index) {

		// もし既に表示済みならダイアログを消す
		DialogParams params = mDialogParamsMap.get(index);
		// Removing a dialog that was already prepared lets the next showDialog go back through
		// onCreateDialog, where the current title is applied.
		if (params != null && params.mIsUsed) {
			mBase.removeDialog(getId(index));
			params.mIsUsed = false;
		}

		try {
			// A new thread only posts to the base's handler, so showDialog runs on the handler's
			// thread and not on the caller's; any exception from starting the thread is ignored.
			Thread thread = new Thread(new Runnable() {
				@Override public void run() {
					mBase.getHandler().post(new Runnable() {
						@Override public void run() {

							// アクティビティが破棄完了前でないときのみ表示する
							if (mBase.isFinishing() == false) {
								// The id round-trips through getIndex in onCreateDialog; for
								// example, index 2 gives 4098, which maps back to 2.
								mBase.showDialog(getId(index));
							}
						}
					});
				}
			});
			thread.start();

		} catch (Exception e) {}
	}

	/**
	 * ダイアログの表示をリクエストする（ダイアログが表示される）
	 * @param index 配列位置
	 * @param title タイトル
	 */
	public void requestShowDialog(int index, String title) {

		setTitle(index, title);
		requestShowDialog(index);
	}

	/**
	 * ダイアログを消す
	 * @param index 配列位置
	 */
	public void dismissDialog(int index) {

		// Keeps the entry and its title for a later request; clearing mIsUsed means that request
		// skips the removal step.
		mBase.dismissDialog(getId(index));

		DialogParams params = mDialogParamsMap.get(index);

		if (params != null) {
			params.mIsUsed = false;
		}
	}

	/**
	 * ダイアログを消して削除
	 * @param index 配列位置
	 */
	public void removeDialog(int index) {

		mBase.removeDialog(getId(index));
		// Dropping the entry also lowers the size that getIndex compares against.
		mDialogParamsMap.remove(index);
	}

	/**
	 * IDを取得
	 * @param i 配列位置
	 * @return
	 */
	private int getId(int i) {
		return BASE_ID + i;
	}

	/**
	 * Indexを計算
	 * @param id ID
	 * @return Index
	 */
	private int getIndex(int id) {

		int i = id - BASE_ID;

		// Valid indexes run from 0 to size - 1. With two entries, id 4097 gives 1, which is valid;
		// 4098 gives 2, which is not below size 2, so -1; 4000 gives -96, so -1.
		if (i < 0 || mDialogParamsMap.size() <= i) {
			i = INVALID_ID;
		}

		return i;
	}

	/**
	 * ダイアログパラメータ
	 */
	private static class DialogParams {

		private String mTitle	= null;
		/**
		 * Set by onPrepareDialog; cleared by dismissDialog or by the removal in requestShowDialog.
		 */
		private boolean mIsUsed	= false;
	}
}
