/*
 * Builds and shows the app's modal Android dialogs from integer IDs, routing every button press to
 * one shared listener. Callers go through the single instance's requestShowDialog, which records
 * the listener and posts showDialog to the UI thread; the activity then calls back into
 * onCreateDialog and onPrepareDialog to build and size the dialog. Fixed dialogs take their text
 * from a table indexed by ID, while the common dialogs read title, message and button labels from
 * static fields set just before showing. A per-ID usage flag makes a dialog that was already shown
 * get removed and rebuilt, so new text and a new listener take effect.
 */
package jp.calvotor.puyo15th.puyopuyo.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class DialogControl implements IDialogActivityCallback{

	//ダイアログのID
	public static final int DIALOG_ID_EXIT = 0;
	/**
	 * IDs run consecutively from 0 and double as indexes into DIALOG_TEXT_SET_TABLE and sUseDialg,
	 * so a new ID must get a matching table row at the same position.
	 */
	public static final int DIALOG_ID_RETURN_TITLE = DIALOG_ID_EXIT + 1;
	public static final int DIALOG_ID_DEBUG_RULE_ALL_OPEN = DIALOG_ID_RETURN_TITLE + 1;
	public static final int DIALOG_ID_WEB_TO = DIALOG_ID_DEBUG_RULE_ALL_OPEN + 1;
	public static final int DIALOG_ID_TRIAL_WEB = DIALOG_ID_WEB_TO + 1;
	public static final int DIALOG_ID_CHECK_EXTRAPACK_INFO_CONNECT = DIALOG_ID_TRIAL_WEB + 1;
	public static final int DIALOG_ID_CONNECT_ERROR = DIALOG_ID_CHECK_EXTRAPACK_INFO_CONNECT + 1;
	public static final int DIALOG_ID_ERROR_MESSAGE = DIALOG_ID_CONNECT_ERROR + 1;
	public static final int DIALOG_ID_OPEN_LEVEL_SET = DIALOG_ID_ERROR_MESSAGE + 1;
	public static final int DIALOG_ID_RANKING_SEND = DIALOG_ID_OPEN_LEVEL_SET + 1;
	public static final int DIALOG_ID_RANKING_SEND_NOW = DIALOG_ID_RANKING_SEND + 1;
	public static final int DIALOG_ID_RANKING_SEND_ERROR = DIALOG_ID_RANKING_SEND_NOW + 1;

	/**
	 * IDs from here on mix table-driven dialogs with common ones whose text comes from setText.
	 */
	public static final int DIALOG_ID_OPEN_PACK_COMMON = DIALOG_ID_RANKING_SEND_ERROR + 1;
	public static final int DIALOG_ID_OPEN_PACK_CONNECTING = DIALOG_ID_OPEN_PACK_COMMON + 1;
	public static final int DIALOG_ID_RANKING_DATA_SEND_NOW = DIALOG_ID_OPEN_PACK_CONNECTING + 1;
	public static final int DIALOG_ID_RANKING_CONNECTING = DIALOG_ID_RANKING_DATA_SEND_NOW + 1;
	public static final int DIALOG_ID_PROGRESSDIALOG_COMMON= DIALOG_ID_RANKING_CONNECTING + 1;
	public static final int DIALOG_ID_TO_MY_PAGE = DIALOG_ID_PROGRESSDIALOG_COMMON +  1;
	public static final int DIALOG_ID_COMMON_SINGLE_CHOICE_ITEMS = DIALOG_ID_TO_MY_PAGE + 1;

	/** 必ず最後で設定すること
	 * ダイアログのダミーのデータも用意しているので
	 * そのダミーのデータ数
	 */
	public static final int DIALOG_ID_NUM = DIALOG_ID_COMMON_SINGLE_CHOICE_ITEMS + 1;

	/**
	 * Sentinel meaning "leave as the platform default"; onCreateDialog and onPrepareDialog compare
	 * against it before applying a custom font size or width.
	 */
	public static final int FONT_SIZE_DEFAULT = -1;
	public static final int WIDTH_DEFAULT = -1;

	//ボタンのテキスト
	private static final String YES = "はい";
	private static final String NO = "いいえ";

	//set, append時のダイアログテキスト種類の番号
	private static final int SET_ID_TITLE = 0;
	private static final int SET_ID_MESSAGE = 1;
	private static final int SET_ID_BUTTON_YES = 2;
	private static final int SET_ID_BUTTON_NO = 3;

	/**
	 * Read only by the error-message dialog; setErrorText turns null into an empty string.
	 */
	private static String sErrorTitle;
	private static String sErrorMessage;

	/**
	 * Shared input for the common dialogs; each value stays in place until the next setText, so a
	 * later dialog reuses it unless replaced.
	 */
	private static String sTitle;
	private static String sMessage;
	private static String sButton1;
	private static String sButton2;
	private static String sButton3;

	/** 初期値として、{タイトル, メッセージ, ボタン1, ボタン2} を格納しておく
	 * 設定をそろえることにより、切りかえの処理を減らす
	 */
	private static final String[] DIALOG_TEXT_SET_EXIT =                           {"終了確認" , "アプリを終了しますか？"                                                              , YES , NO};
	private static final String[] DIALOG_TEXT_SET_RETURN_TITLE =                   {"確認" , "タイトル画面に戻りますか？"                                                              , YES , NO};
	private static final String[] DIALOG_TEXT_SET_DEBUG_RULE_ALL_OPEN    =         {"デバッグ" , "ルーレットの「？」を\n強制的にオープンします。\nよろしいですか？"                                          , YES , NO};
	private static final String[] DIALOG_TEXT_SET_CONNECT_MENUU =                  {"確認" , "ここから先は外部サイトとなります。\nサイトへ接続します。\nよろしいですか？"                                        , YES , NO};
	private static final String[] DIALOG_TEXT_SET_TRIAL_WEB =                      {"体験版はここまで！" , "もっと「ぷよぷよ！」を遊びたい人は\n「★ぷよぷよ！セガ」へ！\n\n「★ぷよぷよ！セガ」の会員になれば\nぷよぷよシリーズやソニックなど\nセガの名作アプリ遊び放題だよ♪\n"  , "★ぷよぷよ！セガへ" , "タイトルへ"};
	private static final String[] DIALOG_TEXT_SET_CHECK_EXTRAPACK_INFO_CONNECT =  {""     , "追加パックオープン状況確認\n確認中..."                                                       , ""  , ""};
	private static final String[] DIALOG_TEXT_SET_CONNECT_ERROR =                  {"通信エラー" , "通信できません。\n制限設定、電波状態などを\n確認してください。"                                  , "リトライ"  , "終了"};
	private static final String[] DIALOG_TEXT_SET_ERROR_MESSAGE =                  {""     , ""                                                                     , "次へ"  , ""};
	private static final String[] DIALOG_TEXT_SET_OPEN_LEVEL_SET =                 {"ルール解放状態選択"     , ""                                                            , "OK"  , ""};
	private static final String[] DIALOG_TEXT_SET_RANKING_SEND =                   {""     , "ランキングデータを送信します。\nよろしいですか？"                                                              , YES  , NO};
	private static final String[] DIALOG_TEXT_SET_RANKING_SEND_NOW =               {""     , "送信中"                                                              , ""  , ""};

	private static final String[] DIALOG_TEXT_SET_RANKING_SEND_ERROR =             {"通信エラー" , "送信できません。\n制限設定、電波状態などを\n確認してください。"                               , "戻る"  , ""};
	/**
	 * Placeholder row for the IDs whose text comes from the static fields instead of this table.
	 */
	private static final String[] DIALOG_TEXT_SET_DUMMY =                          {""     , ""                                                             , ""     , ""};

	private static final String[] DIALOG_TEXT_SET_OPEN_PACK_CONNECTING =           {""     , "追加ﾊﾟｯｸｵｰﾌﾟﾝ通信中\n通信中..."                                    , ""     , ""};
	private static final String[] DIALOG_TEXT_SET_RANKING_DATA_SEND_NOW =           {""     , "データ送信中"                                                          , ""     , ""};
	private static final String[] DIALOG_TEXT_SET_RANKING_CONNECTING =            {""     , "通信中..."                                                               , ""     , ""};
	private static final String[] DIALOG_TEXT_SET_MY_PAGE =                        {"確認" , "マイページへ接続します。\nよろしいですか？"                                                              , YES , NO};


	//自動でダイアログを表示するため、ダイアログの個数分が必要。(例外はあるけどいったん見送る)
	private static final String[][] DIALOG_TEXT_SET_TABLE = {
		DIALOG_TEXT_SET_EXIT,
		DIALOG_TEXT_SET_RETURN_TITLE,
		DIALOG_TEXT_SET_DEBUG_RULE_ALL_OPEN,
		DIALOG_TEXT_SET_CONNECT_MENUU,
		DIALOG_TEXT_SET_TRIAL_WEB,
		DIALOG_TEXT_SET_CHECK_EXTRAPACK_INFO_CONNECT,
		DIALOG_TEXT_SET_CONNECT_ERROR,
		DIALOG_TEXT_SET_ERROR_MESSAGE,
		DIALOG_TEXT_SET_OPEN_LEVEL_SET,
		DIALOG_TEXT_SET_RANKING_SEND,
		DIALOG_TEXT_SET_RANKING_SEND_NOW,
		DIALOG_TEXT_SET_RANKING_SEND_ERROR,
		DIALOG_TEXT_SET_DUMMY,
		DIALOG_TEXT_SET_OPEN_PACK_CONNECTING,
		DIALOG_TEXT_SET_RANKING_DATA_SEND_NOW,
		DIALOG_TEXT_SET_RANKING_CONNECTING,
		DIALOG_TEXT_SET_DUMMY,
		DIALOG_TEXT_SET_MY_PAGE,
		DIALOG_TEXT_SET_DUMMY
	};

	/**
	 * Choices for the rule open-level dialog; the list position is the level passed to
	 * setOpenLevel, so entry 5 means level 5.
	 */
	private static final String[] DIALOG_TEXT_OPEN_LEVEL = {
	    "ルール公開Lv = 0",
		"ルール公開Lv = 1",
		"ルール公開Lv = 2",
		"ルール公開Lv = 3",
		"ルール公開Lv = 4",
		"ルール公開Lv = 5",
	};

	//ダイアログのメッセージサイズ
	private static int sMsgFontSize = FONT_SIZE_DEFAULT;
	//基本サイズ
	private static int iWidth =WIDTH_DEFAULT ;
	//ダイアログを使用しているかどうか
	private static boolean sUseDialg[] = new boolean[DIALOG_ID_NUM];

	/**
	 * Single shared instance; null until createInstance and again after releaseInstance.
	 */
	private static DialogControl sInstance= null;

	/**
	 * Context used to build every dialog and to show, dismiss and remove them; also supplies the
	 * UI-thread handler.
	 */
	private DBaseForAndroid mBase;
	/**
	 * Receives ok, cancel and other from every dialog built here; replaced on each
	 * requestShowDialog, so clicks on any open dialog reach the most recent listener.
	 */
	private IDialogListener mDialogListener;

	public static void setErrorText(String title,String msg){
		sErrorTitle = title == null ? "" : title;
		sErrorMessage = msg == null ? "" : msg;
	}

	/**
	 * Leaves the third button empty, so the common dialogs add no neutral button.
	 */
	public static void setText(String title, String msg, String button1, String button2){
		setText(title, msg, button1, button2, "");
	}

	public static void setText(String title, String msg, String button1, String button2, String button3){
		sTitle = title;
		sMessage = msg;
		sButton1 = button1;
		sButton2 = button2;
		sButton3 = button3;
	}

	/** Message 大きさの設定
	 * @param size
	 */
	public static void setMsgFontSize(int size) {
		sMsgFontSize = size;
	}

	/**
	 * ダイアログの横幅を設定
	 * @param size
	 */
	public static void setWidth(int size){
		iWidth = size;
	}

	/**
	 * Replaces any existing instance; the constructor also resets the static font size and width
	 * to their defaults.
	 */
	public static void createInstance(DBaseForAndroid base){
		sInstance = new DialogControl(base);
	}

	public static DialogControl getInstance(){
		return sInstance;
	}

	public static void releaseInstance(){
		if(sInstance != null){
			sInstance = null;
		}
	}

	public DialogControl(DBaseForAndroid base){
		mBase = base;
		sMsgFontSize= FONT_SIZE_DEFAULT;
		iWidth = WIDTH_DEFAULT;
	}

	public void onPause() {

	}


	public void onResume() {

	}

	//ダイアログを表示させる
	public Dialog onCreateDialog(int id) {
		// Stays null for IDs outside the switch, which reach the end without a case.
		Dialog buff = null;

		// Without a listener no button could report back, so no dialog is built.
		if(id >= DIALOG_ID_NUM || mDialogListener == null){
			return buff;
		}

		switch(id){
		//ボタン2つのダイアログ
		case DIALOG_ID_WEB_TO:
		case DIALOG_ID_EXIT:
		case DIALOG_ID_RETURN_TITLE:
		case DIALOG_ID_DEBUG_RULE_ALL_OPEN:
		case DIALOG_ID_TRIAL_WEB:
		case DIALOG_ID_CONNECT_ERROR:
		case DIALOG_ID_RANKING_SEND:
		case DIALOG_ID_RANKING_SEND_ERROR:
		case DIALOG_ID_TO_MY_PAGE:
			{
				// Each two-button dialog reads title, message and labels from its table row;
				// positive maps to ok and negative to cancel. Because it is not cancelable, the
				// back key cannot close it and the user must pick a button.
				AlertDialog.Builder buf = new AlertDialog.Builder(mBase);
				buf.setTitle(DIALOG_TEXT_SET_TABLE[id][SET_ID_TITLE]);
				buf.setMessage(DIALOG_TEXT_SET_TABLE[id][SET_ID_MESSAGE]);

				buf.setPositiveButton(DIALOG_TEXT_SET_TABLE[id][SET_ID_BUTTON_YES],
										new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, int which) {
													mDialogListener.ok();
												}});
				buf.setNegativeButton(DIALOG_TEXT_SET_TABLE[id][SET_ID_BUTTON_NO],
										new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, int which) {
													mDialogListener.cancel();
												}});
				buf.setCancelable(false);
				buff= buf.create();
			}
			break;

		//プログレスダイアログ
		case DIALOG_ID_CHECK_EXTRAPACK_INFO_CONNECT:
		case DIALOG_ID_RANKING_SEND_NOW:
		case DIALOG_ID_OPEN_PACK_CONNECTING:
		case DIALOG_ID_RANKING_DATA_SEND_NOW:
		case DIALOG_ID_RANKING_CONNECTING:
			{
				// Spinner dialogs show only the table message and have no buttons; callers must
				// close them with requestdismissDialog or requestremoveDialog.
				ProgressDialog dialogbuf = new ProgressDialog(mBase);
				dialogbuf.setMessage(DIALOG_TEXT_SET_TABLE[id][SET_ID_MESSAGE]);
				dialogbuf.setCancelable(false);
				buff = dialogbuf;
			}
			break;

		//エラーメッセージダイアログ
		case DIALOG_ID_ERROR_MESSAGE:
		{
			AlertDialog.Builder buf = new AlertDialog.Builder(mBase);
			String str = "";
			String strtitle = "";
			if(sErrorMessage != null){
				// Each slash-separated part becomes its own line, for example "A/B" becomes
				// "A\nB\n"; a message without a slash gets one trailing newline.
				String[] temp = sErrorMessage.split("/");
				for(int i = 0; i < temp.length; i++){
					str += temp[i] + "\n";
				}
			}

			if(sErrorTitle != null){
				strtitle = sErrorTitle;
			}
			buf.setCancelable(false);
			// The title is always prefixed with "code : ", even when the stored title is empty.
			buf.setTitle("code : " + strtitle);
			buf.setMessage(str);
			buf.setPositiveButton(DIALOG_TEXT_SET_TABLE[id][SET_ID_BUTTON_YES],
									new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which) {
												mDialogListener.ok();
											}});
			buff= buf.create();
		}
		break;

		// ルール解放ダイアログ
		case DIALOG_ID_OPEN_LEVEL_SET:
			{
				// Sets the stored level to 5 to match the item preselected below, so pressing OK
				// without touching the list keeps level 5.
				SVar.pLimitManagementData.setOpenLevel(5);
				AlertDialog.Builder buf = new AlertDialog.Builder(mBase);
				buf.setTitle(DIALOG_TEXT_SET_TABLE[id][SET_ID_TITLE]);

				buf.setPositiveButton(DIALOG_TEXT_SET_TABLE[id][SET_ID_BUTTON_YES],
						new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							mDialogListener.ok();
						}});

				buf.setSingleChoiceItems(DIALOG_TEXT_OPEN_LEVEL, 5, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The chosen level is stored as soon as an item is tapped; the OK button
						// only notifies the listener.
						SVar.pLimitManagementData.setOpenLevel(which);
				    }
				});

				buff= buf.create();
			}
			break;

		// 共用機能 パックオープンダイアログ (タイトルが必要の場合に使う)
		case DIALOG_ID_OPEN_PACK_COMMON:
		{
			AlertDialog.Builder buf = new AlertDialog.Builder(mBase);

			// A title is added only when non-empty, so passing "" produces a dialog without a
			// title bar.
			if(sTitle != null && !"".equals(sTitle)){
				buf.setTitle(sTitle);
			}

			//Message 周り
			if(sMsgFontSize == FONT_SIZE_DEFAULT){
				buf.setMessage(sMessage);
			}else{
				TextView text =  new TextView(mBase);

				text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sMsgFontSize);

				ScrollView sclbuf = new ScrollView(mBase);
				sclbuf.setPadding( 10, 0, 10, 0);
				sclbuf.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				sclbuf.setScrollbarFadingEnabled(false);
				sclbuf.addView(text);
				text.setText(sMessage);
				buf.setView(sclbuf);
			}

			// ボタン1 の設定
			if(sButton1 != null && !"".equals(sButton1)){
				buf.setPositiveButton(sButton1,
										new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, int which) {
													mDialogListener.ok();
												}});
			}

			// ボタン2 の設定
			if(sButton2 != null && !"".equals(sButton2)){
				buf.setNegativeButton(sButton2,
										new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, int which) {
													mDialogListener.cancel();
												}});
			}

			//ボタン3 の設定
			if(sButton3 != null && !"".equals(sButton3)){
				buf.setNeutralButton(sButton3,
										new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, int which) {
													mDialogListener.other();
												}});
			}

			buf.setCancelable(false);
			buff = buf.create();
		}
		break;

		//プログレスダイアログ
		case DIALOG_ID_PROGRESSDIALOG_COMMON:
		{
			ProgressDialog dialogbuf = new ProgressDialog(mBase);
			// The common progress dialog shows sTitle as its message, so callers put the wait text
			// in the title argument.
			dialogbuf.setMessage(sTitle);
			dialogbuf.setCancelable(false);
			buff = dialogbuf;
		}
		break;

		// 共有sigleChoiceItems
		case DIALOG_ID_COMMON_SINGLE_CHOICE_ITEMS:
			buff = onCreateCommonSingleChoiceItems();
			break;
		}

		return buff;
	}


	/**
	 * 共有のsigleChoiceItemsダイアログを生成
	 * @return 生成されたダイアログ
	 */
	private Dialog onCreateCommonSingleChoiceItems() {
		// Title and button rules match the common message dialog; the list takes the place of a
		// message.
		AlertDialog.Builder buf = new AlertDialog.Builder(mBase);

		if(sTitle != null && !"".equals(sTitle)){
			buf.setTitle(sTitle);
		}

		// ボタン1 の設定
		if(sButton1 != null && !"".equals(sButton1)){
			buf.setPositiveButton(sButton1,
									new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which) {
												mDialogListener.ok();
											}});
		}

		// ボタン2 の設定
		if(sButton2 != null && !"".equals(sButton2)){
			buf.setNegativeButton(sButton2,
									new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which) {
												mDialogListener.cancel();
											}});
		}

		//ボタン3 の設定
		if(sButton3 != null && !"".equals(sButton3)){
			buf.setNeutralButton(sButton3,
									new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which) {
												mDialogListener.other();
											}});
		}

		// The current listener must also implement IDialogListenerSingleChoiceItems; otherwise
		// this cast throws ClassCastException.
		IDialogListenerSingleChoiceItems dlSci =
			(IDialogListenerSingleChoiceItems)mDialogListener;
		buf.setSingleChoiceItems(dlSci.getItems(), dlSci.getCheckedItem(),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((IDialogListenerSingleChoiceItems)mDialogListener).onClick(which);
				    }
				});

		buf.setCancelable(false);

		return buf.create();
	}

	//ダイアログの表示直前の処理
	public void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every display, including reuse of a cached dialog, so a width set with
		// setWidth is applied each time it is not the default.
		if(id < DIALOG_ID_NUM){
			if(iWidth != WIDTH_DEFAULT){
				WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		        layoutParams.width = iWidth;
		        dialog.getWindow().setAttributes(layoutParams);
			}

			// Marks the dialog as created by the activity so the next request removes it first and
			// onCreateDialog rebuilds it.
			sUseDialg[id] = true;
		}
	}


	public void requestShowDialog(final int id, IDialogListener listener){

		// Stored before the remove and post steps, so the rebuilt dialog's buttons bind to this
		// listener.
		mDialogListener = listener;

		//ダイアログを一度消す
		if(sUseDialg[id]){
			// Removing also resets font size and width to their defaults, so values set just
			// before calling this overload are lost when the dialog was shown before.
			requestremoveDialog(id);
		}

		try{

		// ハンドラ経由でUIスレッドにダイアログ表示を依頼する
		new Thread(new Runnable(){
			public void run() {
				mBase.getHandler().post(new Runnable() {
					public void run() {
						if(!mBase.isFinishing()){
	   						mBase.showDialog(id);
						}
					}
				});

			}}).start();
		}catch (Exception e) {
			//スレッド処理を想定しての例外処理
		}
	}

	public void requestShowDialog(final int id, IDialogListener listener, String title, String msg,
										String b1, String b2, String b3, int textsize){
		// Removing before setText and setMsgFontSize matters: the remove resets the font size, and
		// because the flag is now false the inner requestShowDialog skips its own remove and keeps
		// the new values.
		if(sUseDialg[id]){
			requestremoveDialog(id);
		}
		setText(title, msg, b1, b2, b3);
		setMsgFontSize(textsize);
		requestShowDialog(id, listener);
	}

	/**
	 * Same ordering as the overload above, with the width also stored so onPrepareDialog applies
	 * it.
	 */
	public void requestShowDialog(final int id, IDialogListener listener, String title, String msg,
							String b1, String b2, String b3, int textsize, int width){
		if(sUseDialg[id]){
			requestremoveDialog(id);
		}
		setText(title, msg, b1, b2, b3);
		setMsgFontSize(textsize);
		setWidth(width);
		requestShowDialog(id, listener);
	}

	/**
	 * Dismissing keeps the activity's cached dialog and leaves sUseDialg set, so the next request
	 * for this ID still removes and rebuilds it.
	 */
	public void requestdismissDialog(int id){
		//ここでダイアログが開いるかどうかは判断しない
		mBase.dismissDialog(id);
		// Resets the one-shot size and width so the next dialog starts from the defaults.
		setMsgFontSize(FONT_SIZE_DEFAULT);
		setWidth(WIDTH_DEFAULT);
	}


	/**
	 * Clears the cached dialog and its flag so the next show goes through onCreateDialog again.
	 */
	public void requestremoveDialog(int id){
		mBase.removeDialog(id);
		sUseDialg[id] = false;
		setMsgFontSize(FONT_SIZE_DEFAULT);
		setWidth(WIDTH_DEFAULT);
	}

	public boolean getuseDialg(int id){
		return sUseDialg[id];
	}

}
