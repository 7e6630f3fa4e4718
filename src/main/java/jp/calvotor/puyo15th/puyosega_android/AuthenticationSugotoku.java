/*
 * Runs a subscription check as a step machine that callers poll through actConnectAuth. It posts
 * an authentication request, opens the returned redirect in a WebView, and waits until the WebView
 * navigates back to the service domain. It then fetches that URL with the saved cookie and reads a
 * JSON verdict. A single instance, built by create and driven by start and setConnectAuth, shares
 * its mode, cookie and return URL with the inner WebView client, which ends the browsing step.
 * Verdicts are saved to RegDataSugotoku so that load_file can mark a known member as verified at
 * boot, and failures end in modal dialogs whose buttons close the activity or open a browser.
 */
package jp.calvotor.puyo15th.puyosega_android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.core_d.android.DHttpConnectionForAndroid;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegData;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegDataSugotoku;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku.UrlCreatorForAndroidSugotoku;
import jp.calvotor.puyo15th.puyosega_if.IMemberCheckForPuyopuyo15th;
import jp.calvotor.puyo15th.puyosega_if.IMonthlySumCallback;

import org.json.JSONObject;

public class AuthenticationSugotoku implements IMonthlySumCallback, IMemberCheckForPuyopuyo15th {
	private static final String LOG_TAG = AuthenticationSugotoku.class.getName();
	/**
	 * Set by create only while null and cleared by release, so getInstance returns null before
	 * create and after release.
	 */
	private static AuthenticationSugotoku sInstance = null;
	
	// ダイアログ表示コード
	private static final int DIALOG_ERROR_END = 100;
	/**
	 * These codes go to mActivity.showDialog and come back through onCreateDialog, which builds
	 * the matching alert for each one.
	 */
	private static final int DIALOG_NOT_MEMBER = 200;
	private static final int DIALOG_DETAIL_CODE = 300;
	
	// 詳細コード
	private String error_code = "";
	
	// 表示文字
	public static final String ERROR_4016 = "ご利用のアプリは既に提供期間が終了しております。";
	public static final String ERROR_4017 = "スゴ得コンテンツ未登録です。ご利用される場合は、\nスゴ得コンテンツへの登録をお願い致します。";
	public static final String ERROR = "ご迷惑お掛けいたします。現在エラー発生中です。\n復旧まで暫くお待ち下さい。";
	
	//各種変数
	private WebView webview = null;
	private WebSettings webSettings = null;
	
	/**
	 * True while the WebView client's own spinner is showing; init, page finish, error() and the
	 * return-URL capture all reset it.
	 */
	private boolean web_progress_flag = false;
	private boolean web_error_flag = false;
	
	private DHttpConnectionForAndroid mHttpConnection = null;
	private byte[] http_data = null;	//Httpレスポンス
	private String mLocation = null;	//リダイレクト先
	private String mCookie = null;	//クッキー
	private String mUrl = null;	//リダイレクト戻りのURL
	
	//各種変数
	private DBaseForAndroid mActivity = null;
	private boolean isConnectAuth;
	private boolean isConnect;
	/**
	 * Step of actConnectAuth: 1 start, 8 send request, 9 read redirect, 2 wait for the WebView, 3
	 * parse reply, 4 show error, 5 success, 7 idle, since no case handles 7.
	 */
	private int mMode = 0;
	/**
	 * 0 means a verified member and 1 means not verified; load_file resets it to 1 before checking
	 * saved data.
	 */
	private int mResult = 1;
	private CustomWebViewClient mCustomWebViewClient = null;
	
	//プログレスダイアログ
	private ProgressDialog progressDialog = null;
	private boolean progress_flag = false;
	
	//インスタンス生成
	private AuthenticationSugotoku(DBaseForAndroid base, String appId, String appVersion, boolean isTrialVersion) {
		mActivity = base;
		
		// 課金のコールバック設定
		mActivity.setMonthlySumCallback(this);
		error_code = "";
		isConnectAuth = false;
		isConnect = false;
		mHttpConnection = new DHttpConnectionForAndroid();
	}
	
	// インスタンス取得
	public static AuthenticationSugotoku getInstance() {
		return sInstance;
	}
	
	// インスタンス生成
	public static void create(DBaseForAndroid base, String appId, String appVersion, boolean isTrialVersion) {
		// A repeated create keeps the first instance and ignores the new arguments.
		if (sInstance == null) {
			sInstance = new AuthenticationSugotoku(base, appId, appVersion, isTrialVersion);
		}
	}
	
	// 開始
	public static void start() {
		if (sInstance != null) {
			sInstance.startBoot();
		}
	}
	
	// インスタンス破棄
	public static void release() {
		if (sInstance != null) {
			sInstance = null;
			// Only releases RegData when an instance existed, so a second release does nothing.
			RegData.release();
		}
	}
	
	// HTTP認証開始
	private void startBoot() {
		load_file();
		gameStart();
		// Mode 1 only readies the first step; actConnectAuth does nothing until
		// setConnectAuth(true) is called.
		mMode = 1;
	}
	
	// HTTP認証開始
	public void setConnectAuth(boolean isAuthentication) {
		isConnectAuth = isAuthentication;
		// Resetting to mode 1 restarts from the request step each time authentication is enabled.
		mMode = 1;
	}
	
	// Http認証 接続処理
	public boolean actConnectAuth() {
		// Each call advances at most one step and returns true only in mode 5, so callers keep
		// polling until then.
		if (isConnectAuth == false) {
			return false;
		}
		// While a request is in flight every mode waits, so modes 3 and 9 read a finished
		// response.
		if (mHttpConnection.getIsConnecting()) {
			return false;
		}
		switch (mMode) {
		case 1:
			mMode = 8;
			break;
		case 2:
			// isConnect stays true while the WebView is open; the web client clears it when it
			// captures mUrl, which lets this step send the follow-up request.
			if (isConnect == false) {
				//WEBから戻ってきた場合
				mHttpConnection.addMessageHeader("Cookie", mCookie);
				mHttpConnection.connect(mUrl, null, 1024, 60000L, false, true);
				mMode = 3;
			}
			break;
		case 3:
			http_data = mHttpConnection.getBinary();
			mHttpConnection.clean();
			// A null or empty body counts as a communication failure and goes to the error dialog.
			if (http_data == null || http_data.length == 0) {
				mMode = 4;	// 通信端末不良
			} else {
				try {
					JSONObject json = new JSONObject(new String(http_data));
					String result = json.getString("Result");
					// Result "00" carries UserInfo.Status, where "1" means member and "2" means
					// not subscribed; "01" carries a DetailCode for the detail dialog.
					if (result.equals("00")) {
						JSONObject json_in = json.getJSONObject("UserInfo");
						byte[] member = new byte[1];
						String st = json_in.getString("Status");
						if (st.equals("1")) {
							UrlCreatorForAndroidSugotoku urlCreator = UrlCreatorForAndroidSugotoku.getInstance();
							// CSIDをUrlCreatorにセットする
							urlCreator.setCsid(json_in.getString("Contentselection-id"));
							// The CSID is kept in slot 0 so that load_file can restore it on the
							// next boot without going online.
							RegDataSugotoku.getInstance().setData(0, json_in.getString("Contentselection-id").getBytes());
							mMode = 5;	// 続ける
							member[0] = 0;
						} else if (st.equals("2")) {
							// 未加入ダイアログ
							not_member_dialog();
							mMode = 7;	// 待機
							member[0] = 1;
						} else {
							mMode = 4;	// 通信端末不良
						}
						// Slot 1 holds the member byte, 0 for status 1 and 1 for status 2, and
						// save persists both slots.
						RegDataSugotoku.getInstance().setData(1, member);
						RegDataSugotoku.getInstance().save(); // セーブデータ
					} else if (result.equals("01")) {
						error_code = json.getString("DetailCode");
						detail_Code_dialog();
						mMode = 7;	// 待機
					} else {
						// 通信端末不良
						mMode = 4;
					}
				} catch (Exception e) {
					mMode = 4;
				}
			}
			break;
		case 4:
			// Webを表示する前に通信が失敗した場合
			error_end_dialog();
			// Mode 7 has no case, so from here every call returns false until setConnectAuth
			// restarts the flow.
			mMode = 7;	// 待機
			break;
		case 5:
			// ユーザ認証を続行する場合
			mResult = 0;
			// Clearing isConnectAuth makes later calls return false at once, so true is reported
			// once per enabling.
			isConnectAuth = false;
			return true;
		case 8:
			try {
				UrlCreatorForAndroidSugotoku urlCreator = UrlCreatorForAndroidSugotoku.getInstance();
				http_data = null;
				String url;
				url = urlCreator.createAuthenticationUrl();
				mHttpConnection.addMessageHeader("Content-Type", "application/x-www-form-urlencoded");
				mHttpConnection.addMessageHeader("x-Content-id", urlCreator.getContentId());
				// The step moves from 8 to 9 only if building the URL and connect did not throw.
				mHttpConnection.connect(url, null, 1024, 60000L, false, true);
				mMode ++;
			} catch (Exception e) {
				ProgressDialogEnd();
				mMode = 4; // 認証URLにアクセス前の通信エラー
			}
			break;
		case 9:
			mLocation = mHttpConnection.getLocation();
			mCookie = mHttpConnection.getCookie();
			// Only the first cookie pair is kept, for example "sid=ab1; Path=/" becomes "sid=ab1".
			if (mCookie != null) {
				//Cookieの最初の値のみ取得
				int separator = mCookie.indexOf(";");
				if (separator >= 0) {
					mCookie = mCookie.substring(0, separator);
				}
			}
			if (mLocation != null) {
				// リダイレクト先があれば処理開始
				mHttpConnection.clean();
				if (isConnect == false) {
					// リダイレクト先をWebViewで表示する
					new Thread(new Runnable() {
						public void run() {
							mActivity.getHandler().post(new Runnable() {
								public void run() {
									webview = new WebView(mActivity);
									webSettings = webview.getSettings();
									webSettings.setJavaScriptEnabled(true);
									webSettings.setBuiltInZoomControls(true);
									if (mCustomWebViewClient == null) {
										mCustomWebViewClient = new CustomWebViewClient(mActivity);
									} else {
										// A reused client is re-initialised so that isHooked is
										// false again for the new page.
										mCustomWebViewClient.init();
									}
									webview.setWebViewClient(mCustomWebViewClient);
									webview.loadUrl(mLocation);
									mActivity.addWebView(webview);
								}
							});
						}
					}).start();
					// These are set before the posted Runnable runs, so mode 2 waits even while
					// the WebView is still being created.
					isConnect = true;
					mMode = 2;
				}
			} else {
				// 失敗 
				mMode = 4;
			}
			break;
		}
		return false;
	}
	
	public boolean actResumeMonthlySum() {
		return false;
	}
	
	// プログレスダイアログ開始
	private void ProgressDialogStart() {
		progress_flag = true;
		new Thread(new Runnable() {
			public void run() {
				mActivity.getHandler().post(new Runnable() {
					public void run() {
						progressDialog = new ProgressDialog(mActivity);
						if (progressDialog != null) {
							progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setMessage("通信中…");
							progressDialog.setIndeterminate(false);
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}
				});
			}
		}).start();
	}
	// プログレスダイアログ終了
	private void ProgressDialogEnd() {
		// progress_flag guards against posting a dismiss when no spinner was started.
		if (progress_flag) {
			progress_flag = false;
			new Thread(new Runnable() {
				public void run() {
					mActivity.getHandler().post(new Runnable() {
						public void run() {
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}
					});
				}
			}).start();
		}
	}
	
	// エラー通信ダイアログ
	private void error_end_dialog() {
		// Shows the dialog from a short-lived thread that posts to the activity's handler, skips
		// it if the activity is finishing, and drops exceptions from starting the thread.
		try {
			new Thread(new Runnable() {
				public void run() {
					mActivity.getHandler().post(new Runnable() {
						public void run() {
							if (!mActivity.isFinishing()) {
								mActivity.showDialog(DIALOG_ERROR_END);
							}
						}
					});
				}
			}).start();
		} catch (Exception e) {}
	}
	
	// 非加入ダイアログ
	private void not_member_dialog() {
		// Same posting pattern as error_end_dialog, for the not-subscribed dialog.
		try {
			new Thread(new Runnable() {
				public void run() {
					mActivity.getHandler().post(new Runnable() {
						public void run() {
							if (!mActivity.isFinishing()) {
								mActivity.showDialog(DIALOG_NOT_MEMBER);
							}
						}
					});
				}
			}).start();
		} catch (Exception e) {}
	}
	
	// 詳細コード表示
	private void detail_Code_dialog() {
		// Same posting pattern, showing the dialog that reads the current error_code.
		try {
			new Thread(new Runnable() {
				public void run() {
					mActivity.getHandler().post(new Runnable() {
						public void run() {
							if (!mActivity.isFinishing()) {
								mActivity.showDialog(DIALOG_DETAIL_CODE);
							}
						}
					});
				}
			}).start();
		} catch (Exception e) {}
	}
	
	// 終了
	private void exit() {
		// 強制終了
		mActivity.finish();
	}
	
	public void onResume() {
	}
	public void onPause() {
	}
	/**
	 * Any id other than the three codes returns null.
	 */
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == DIALOG_ERROR_END) {
    		// 通信エラー
			AlertDialog.Builder d = new AlertDialog.Builder(mActivity);
			d.setCancelable(false);
			d.setTitle("通信エラー");
			d.setMessage("通信環境の良い所で\nアプリを再起動して下さい。");
			d.setPositiveButton("アプリ終了", new
		       DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int whichButton) {
		        	   exit();
		           }
		       });
			dialog = d.create();
		} else if (id == DIALOG_NOT_MEMBER) {
			// 未加入ダイアログ
			AlertDialog.Builder d = new AlertDialog.Builder(mActivity);
			d.setCancelable(false);
			d.setMessage(ERROR_4017);
			d.setPositiveButton("アプリ終了", new
		       DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) {
		        	   exit();
		           }
		       });
			d.setNegativeButton("WEBTO", new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) {
		    		// Opens the signup URL in a browser; the dialog gives no exit here, so the
		    		// flow stays idle in mode 7.
		    		SVar.pBrowser.launchBrowser(UrlCreatorForAndroidSugotoku.getInstance().createWebToUrl());
		    	}
			});
		    dialog = d.create();
		} else if (id == DIALOG_DETAIL_CODE) {
			AlertDialog.Builder d = new AlertDialog.Builder(mActivity);
			d.setCancelable(false);
			// The message is picked from the code: "4016" and "4017" get fixed texts, and any
			// other code, for example "4020", gets ERROR followed by "（4020）".
			if (error_code.equals("4016")) {
				d.setMessage(ERROR_4016);
			} else if (error_code.equals("4017")) {
				d.setMessage(ERROR_4017);
			} else {
				d.setMessage(ERROR + "（" + error_code + "）");
			}
			d.setPositiveButton("アプリ終了", new
		       DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) {
		        	   exit();
		           }
		       });
			dialog = d.create();
		}
		return dialog;
	}
	
	public void onPrepareDialog(int id, Dialog dialog) {
	}
	
	private void load_file() {
		mResult = 1;
		RegDataSugotoku.getInstance(mActivity).load();
		UrlCreatorForAndroidSugotoku urlCreator = UrlCreatorForAndroidSugotoku.getInstance();
		// A saved member byte of 0 marks the user as verified without going online and restores
		// the CSID from slot 0.
		if (RegDataSugotoku.getInstance().getData(1)[0] == 0) {
			mResult = 0;
			String csid = new String(RegDataSugotoku.getInstance().getData(0));
			urlCreator.setCsid(csid);
		}
	}
	
	// ゲームスタート
	private void gameStart() {
		mActivity.gameStart();
	}
	
	// 結果取得
	public int getResult() {
		return mResult;
	}
	
	public String getEncryptionSubID() {
		return null;
	}
	
	/**
	 * Overrides the verdict that getResult reports.
	 */
	public void debugSetResultForce(int result) {
		mResult = result;
	}
	
	// WebClient
	class CustomWebViewClient extends WebViewClient {
		/**
		 * Makes sure the return URL is captured only once per WebView session.
		 */
		private boolean isHooked = false;
		private Activity activity;
		public CustomWebViewClient(Activity activity) {
			this.activity = activity;
			init();
		}
		
		public void init() {
			web_progress_flag = false;
			isHooked = false;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret = true;
			// スゴ得ドメインのURLかどうか
			UrlCreatorForAndroidSugotoku urlCreator = UrlCreatorForAndroidSugotoku.getInstance();
			// Returning true stops the WebView from loading the captured URL, because the app
			// fetches it itself in mode 2.
			if ((isHooked == false) && url.startsWith(urlCreator.getSugotokuDomain())) {
				// スゴ得ドメインに戻ってきた場合、URLを保持してWebViewを閉じる
				mUrl = url;
				isConnect = false;
				mActivity.removeWebView(webview);
				// WEB読み込み中の場合
				web_progress_flag = false;
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				//フラグ立つ
				isHooked = true;
			} else {
				ret = super.shouldOverrideUrlLoading(view, url);
			}
			return ret;
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
		    super.onLoadResource(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (web_error_flag)
				return;
			// Repeats the capture from shouldOverrideUrlLoading, so whichever callback sees the
			// domain first takes the URL, and isHooked blocks a second capture.
			UrlCreatorForAndroidSugotoku urlCreator = UrlCreatorForAndroidSugotoku.getInstance();
			// スゴ得ドメインのURLかどうか
			if ((isHooked == false) && url.startsWith(urlCreator.getSugotokuDomain())) {
				// スゴ得ドメインに戻ってきた場合、URLを保持してWebViewを閉じる
				mUrl = url;
				isConnect = false;
				mActivity.removeWebView(webview);
				// WEB読み込み中の場合
				web_progress_flag = false;
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				//フラグ立つ
				isHooked = true;
			} else {
				super.onPageStarted(view, url, favicon);
			    // Only one spinner is shown per loading run; onPageFinished or error() clears the
			    // flag.
			    if (web_progress_flag == false) {
			    	web_progress_flag = true;
			    	progressDialog = new ProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("通信中…");
					progressDialog.setIndeterminate(false);
					progressDialog.setCancelable(false);
					progressDialog.show();
			    }
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// フォーカスを当てる
			view.requestFocus(View.FOCUS_DOWN);
		    if (web_progress_flag) {
				web_progress_flag = false;
		    	if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
		    }
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The numeric WebView error is stored as text, for example -2 becomes "-2", for a
			// later detail message.
			error_code = errorCode + "";
			error();
		}
		
		/**
		 * Stores the fixed text "SSL ERROR" as the detail code and closes any page spinner.
		 */
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslErrorHandler error) {
			error_code = "SSL ERROR";
			error();
		}
		
		private void error() {
		    // Dismisses the spinner only if this client opened it.
		    if (web_progress_flag) {
				web_progress_flag = false;
		    	if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
		    }
		}
		
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			boolean reslt = super.shouldOverrideKeyEvent(view, event);
			return reslt;
		}
	}
	
}
