/*
 * Builds and shows two shared dialogs for a DBaseForAndroid base: a message dialog with up to
 * three buttons (id 1000) and a progress dialog (id 1001). Callers first fill the static title,
 * message, button texts and optional font size, then call requestShowDialog with an id and a
 * listener. The show is posted through the base's handler. When onCreateDialog is called with that
 * id, it reads the static texts, builds the dialog and routes button taps to the listener.
 * onPrepareDialog marks an id as shown in useDialg, and showing a marked id again removes the
 * earlier dialog first.
 */
package jp.calvotor.puyo15th.core_d.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.core_if.IDialogActivityCallback;
import jp.calvotor.puyo15th.core_if.IDialogListener;

public class DialogControlForAndroid implements IDialogActivityCallback{
	
	public static final int DIALOG_ID_OPEN_PACK_COMMON = 1000;
	public static final int DIALOG_ID_PROGRESSDIALOG_COMMON = 1001;
	/**
	 * Number of dialog ids counted up from DIALOG_ID_OPEN_PACK_COMMON. It sizes useDialg, so the
	 * only usable ids are 1000 and 1001.
	 */
	public static final int DIALOG_ID_NUM = 2;
	
	/**
	 * The text fields are static, so every instance and every dialog reads the values set last.
	 * They must be set before onCreateDialog builds the dialog, because it reads them at that
	 * moment.
	 */
	private static String title;
	private static String message;
	private static String Button1;
	private static String Button2;
	private static String Button3;
	/**
	 * -1 means the builder's plain message is used. Any other value is a text size in sp for a
	 * scrolling TextView.
	 */
	private static int mMsgFontSize = -1;
	
	/**
	 * One flag per id at index id - 1000. A flag is true from onPrepareDialog until
	 * requestremoveDialog clears it.
	 */
	private static boolean [] useDialg = new boolean[DIALOG_ID_NUM];

	private static DialogControlForAndroid sInstance = null;
	private DBaseForAndroid mBase;
	private IDialogListener mDialogListener;
	
	
	/**
	 * The four-text form sets Button3 to an empty string, so onCreateDialog adds no neutral
	 * button.
	 */
	public static void setText(String sTitle, String sMessage, String sButton1, String sButton2) {
		setTitle(sTitle);
		setMessage(sMessage);
		setButton1(sButton1);
		setButton2(sButton2);
		setButton3("");
	}
	public static void setText(String sTitle, String sMessage, String sButton1, String sButton2, String sButton3) {
		setTitle(sTitle);
		setMessage(sMessage);
		setButton1(sButton1);
		setButton2(sButton2);
		setButton3(sButton3);
	}
	public static void setTitle(String sTitle) {
		title = sTitle;
	}
	public static void setMessage(String sMessage) {
		message = sMessage;
	}
	public static void setButton1(String sButton1) {
		Button1 = sButton1;
	}
	public static void setButton2(String sButton2) {
		Button2 = sButton2;
	}
	public static void setButton3(String sButton3) {
		Button3 = sButton3;
	}
	public static void setMsgFontSize(int size) {
		mMsgFontSize = size;
	}
	
	/**
	 * Replaces any earlier instance. getInstance returns null before this is called and after
	 * releaseInstance.
	 */
	public static void createInstance(DBaseForAndroid base) {
		sInstance = new DialogControlForAndroid(base);
	}
	
	public static DialogControlForAndroid getInstance() {
		return sInstance;
	}
	
	public static void releaseInstance() {
		if (sInstance != null) {
			sInstance = null;
		}
	}
	
	
	/**
	 *	コンストラクタ
	 */
	public DialogControlForAndroid(DBaseForAndroid base){
		mBase = base;
		// Resets the shared static font size, so a size set before construction is lost.
		mMsgFontSize = -1;
	}
	
	
	//**
	//* ライフサイクル 
	//*/

	public void onPause(){
	}
	public void onResume(){
	}

	//**
	//* ダイアログ
	//*/
	public Dialog onCreateDialog(int id){
		Dialog mAlertDialog = null;
		// The do/while(false) is a block that break can leave early; every early exit returns
		// null.
		do{
			// Ids outside 1000..1001 give no dialog (1002 is 1000 + DIALOG_ID_NUM). A missing
			// listener also gives no dialog.
			if(id >= 1002 || id < 1000){
				break;
			}
			if(mDialogListener == null){
				break;
			}

			switch(id){
				case DIALOG_ID_PROGRESSDIALOG_COMMON:
				{
					ProgressDialog progdlg = new ProgressDialog(mBase);
					mAlertDialog = progdlg;
					// The progress dialog shows the title text, not message, and cannot be
					// cancelled.
					progdlg.setMessage(title);			
					progdlg.setCancelable(false);
				}
				break;
				case DIALOG_ID_OPEN_PACK_COMMON:
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mBase); 
					if(title != null && !"".equals(title)){
						alertDialogBuilder.setTitle(title);
					}
					if (mMsgFontSize == -1) {
						alertDialogBuilder.setMessage(message);
						
					} else {
						// With a set size, for example 14, the message goes into a 14sp TextView
						// inside a ScrollView with 10-pixel side padding. That view takes the
						// place of the builder's message.
						TextView clickableText = new TextView(mBase);
						clickableText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMsgFontSize);
						ScrollView sv = new ScrollView(mBase);
						sv.setPadding(10, 0, 10, 0);
						sv.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);
						sv.addView(clickableText);
						clickableText.setText(message);
						alertDialogBuilder.setView(sv);
					}
					// Each button is added only when its text is non-null and non-empty. Its
					// handler reads mDialogListener when clicked, so it reaches the listener
					// passed to the latest requestShowDialog.
					if(Button1 != null && !"".equals(Button1)){		
						alertDialogBuilder.setPositiveButton(Button1, new
							    DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,int which){
										mDialogListener.ok();
									}
								});
					}
					if(Button2 != null && !"".equals(Button2)){					
						alertDialogBuilder.setNegativeButton(Button2, new
							    DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,int which){
										mDialogListener.cancel();
									}
								});
					}
					if(Button3 != null && !"".equals(Button3)){					
						alertDialogBuilder.setNeutralButton(Button3, new
							    DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,int which){
										mDialogListener.other();
									}
								});
					}
					// The dialog cannot be cancelled, so it closes only through a button,
					// requestdismissDialog or requestremoveDialog.
					alertDialogBuilder.setCancelable(false);
					mAlertDialog = alertDialogBuilder.create(); // ダイアログ作成
				}
				break;
				default:
				break;
			}
		}while(false);
		return mAlertDialog;
	}
	public void onPrepareDialog(int id, Dialog dialog){
		// 表示済みのダイアログとして記録
		do{
			if(id >= 1002 || id < 1000){
				break;
			}
			// Records the id as shown, so the next requestShowDialog for it removes this dialog
			// first.
			setuseDialg(id, true);
			
		}while(false);
	}
	public void requestShowDialog(final int id, IDialogListener listener)
	{
		// Set first, because onCreateDialog returns null without a listener and the buttons call
		// it.
		mDialogListener = listener;
		// Precondition: id is 1000 or 1001. getuseDialg indexes with id - 1000 and throws
		// ArrayIndexOutOfBoundsException otherwise.
		if(getuseDialg(id) == true){
			requestremoveDialog(id);
		}
		try {
			// The new thread only posts a Runnable to the base's handler, so showDialog runs on
			// that handler's thread. The show is skipped if the base is finishing by then.
			new Thread(new Runnable() {
				@Override
				public void run() {
					mBase.getHandler().post(new Runnable() {
						@Override
						public void run() {
							if (!mBase.isFinishing()) {
								mBase.showDialog(id);
							}
						}
					});
				}
			}).start();
		}
		catch (Exception e) {
		}
	}
	/**
	 * Leaves the useDialg flag set, so showing this id again removes the dialog first. Resets the
	 * font size to -1 for the next dialog.
	 */
	public void requestdismissDialog(final int id){
		mBase.dismissDialog(id);
		setMsgFontSize(-1);
	}
	/**
	 * Clears the shown flag and resets the font size, so the next show of this id starts without a
	 * removal.
	 */
	public void requestremoveDialog(final int id){
		mBase.removeDialog(id);
		setuseDialg(id, false);
		setMsgFontSize(-1);
	}
	public boolean getuseDialg(final int id){
		// For example, id 1001 reads useDialg[1]; id 999 or 1002 throws
		// ArrayIndexOutOfBoundsException.
		return useDialg[id - DIALOG_ID_OPEN_PACK_COMMON];
	}
	
	private void setuseDialg(final int id , final boolean use){
		useDialg[id - DIALOG_ID_OPEN_PACK_COMMON] = use;
	}
}
