/*
 * Shows a "more games" web page and a chain of follow-up screens for a game, driven by a mode
 * field. A background loop started in onCreate checks mode every 50 ms. When a mode needs a new
 * screen, the loop posts a message to the UI-thread handler, which calls the matching *_display
 * method to set the layout and wire its buttons. Button clicks, the back key, dialog buttons and
 * JavaScript callbacks from the WebView page move the flow by writing mode, and the loop acts on
 * it next pass. Every exit launches another activity, stops the loop and finishes the static
 * mMoreGames instance.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * game_cls and SENDER_ID are not declared in this class or in Activity, so they come in through
 * GeneralPurposeConstant.
 */
public class MoreGames extends Activity implements GeneralPurposeConstant, Runnable {
	/**
	 * Only the first URL is used; moregames_display posts its form data to this host plus
	 * "/moregames.php".
	 */
	private static final String SEGA_SEVERURL_REL = "http://mg.games.example";
	private static final String SEGA_SEVERURL_DEB = "http://mgt.games.example";

	/**
	 * Read from the "VIEW_MODE" extra; the handler shows service_display only for
	 * VIEW_MODE_SERVICE and the web page for the other two.
	 */
	public static final int VIEW_MODE_NORMAL = 0;
	public static final int VIEW_MODE_ADS_MORE = 1;
	public static final int VIEW_MODE_SERVICE = 2;

	/**
	 * States of the run loop; each non-WAIT screen state posts one message and moves to its
	 * waiting state, so a screen is built once and then idles until a click or key rewrites mode.
	 */
	private static final int MODE_NON = -1;
	private static final int MODE_MOREGAMES_START = 0;
	private static final int MODE_MOREGAMES_SEND = 1;
	private static final int MODE_MOREGAMES_RECV = 2;
	private static final int MODE_MOREGAMES_DISP_INIT = 3;
	private static final int MODE_MOREGAMES_DISP = 4;
	private static final int MODE_MOREGAMES_CONFIG_INIT = 5;
	private static final int MODE_MOREGAMES_CONFIG = 6;
	private static final int MODE_OTHER_APPLI = 7;
	private static final int MODE_OTHER_APPLI_WAIT = 8;
	private static final int MODE_CANCEL_BLOCK_1 = 9;
	private static final int MODE_CANCEL_BLOCK_WAIT_1 = 10;
	private static final int MODE_CANCEL_BLOCK_2 = 11;
	private static final int MODE_CANCEL_BLOCK_WAIT_2 = 12;
	private static final int MODE_MOREGAMES_ERROR = 13;

	private static final String CALLER_KEY = "CALLER";
	private static final String PURCHASE_KEY = "PURCHASE";
	private static final String LOGOUT_KEY = "LOGOUT";

	/**
	 * MES_ values are msg.what codes for handler; DIALOG_ values are ids passed to showDialog and
	 * matched in onCreateDialog.
	 */
	private static final int MES_LOADING = 0;
	private static final int MES_MOREGAMES = 5;
	private static final int MES_CONFIG = 6;
	private static final int MES_OTHER = 7;
	private static final int MES_CANCEL1 = 8;
	private static final int MES_CANCEL2 = 9;
	private static final int DIALOG_LOGOUT_MESSAGE = 100;
	private static final int DIALOG_MOREGAME_ERROR = 200;

	/**
	 * Compared against sendThread.conStatus; CONSTS_SEND also makes sendRequest prefix the query
	 * with "?".
	 */
	public static final int CONSTS_READY = 0;
	public static final int CONSTS_SEND = 1;
	public static final int CONSTS_RECV = 2;

	protected GoogleHttpConnection sendThread;
	protected String servletName;
	protected byte[] serverResponse;
	/**
	 * Each new connection receives the start time of the previous request, 0 for the first,
	 * because the field is updated only after the thread starts.
	 */
	private long waitStartTime;

	/**
	 * Set when the subscription check throws; entering the config screen then repeats the check.
	 */
	boolean checkRetry;

	Class<?> gsub_cls = GoogleSubscriptions.class;

	/**
	 * Static spinner shared by the web client: created on each page start and dismissed and
	 * cleared on page finish.
	 */
	private static ProgressDialog waitDialog;
	private Thread thread;
	private int mode;
	private Handler mHandler = new Handler();
	private GATracking easyTracker;
	/**
	 * Set in onCreate and used as the context for GCM calls; the exit helpers finish it and then
	 * null it.
	 */
	private static MoreGames mMoreGames;

	/**
	 * Keeps run() looping; set true as run() begins and cleared by every exit path and by
	 * onDestroy.
	 */
	boolean mainLoop = false;
	SharedPreferences sp;
	/**
	 * Mirrors the saved "PUSH" preference while config is shown; GCM registration changes only
	 * when config is left by its cancel, logout or back button.
	 */
	private boolean pushFlag;

	/**
	 * From the "MEMBER" extra: picks mem=2 or mem=1 in the page request, shows the config cancel
	 * and logout buttons, and is passed back to the game.
	 */
	private boolean memberState;
	private String START_KEY;
	private int viewMode;

	WebView wv;
	/**
	 * Set just before opening an external browser so that onStop keeps this activity alive;
	 * onStart and onStop reset it.
	 */
	boolean browserFlag;
	GoogleInAppBilling mGoogleInAppBilling;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMoreGames = this;

		Intent intent = getIntent();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before any content view is set; none is set here, because
		// the loading layout arrives later through the handler.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		memberState = intent.getBooleanExtra("MEMBER", false);
		START_KEY = intent.getStringExtra("START_KEY");
		viewMode = intent.getIntExtra("VIEW_MODE", 0);

		// Billing must exist before checkSubscriptionStatus, whose posted task calls it.
		mGoogleInAppBilling = new GoogleInAppBilling(MoreGames.this);
		checkSubscriptionStatus();
		easyTracker = new GATracking(mMoreGames);

		sp = PreferenceManager.getDefaultSharedPreferences(this);

		browserFlag = false;
		checkRetry = false;
		// mode already defaults to MODE_MOREGAMES_START (0), so every view mode, including
		// VIEW_MODE_SERVICE, begins the loop there.
		if(viewMode == 0 || viewMode == 1){
			mode = MODE_MOREGAMES_START;
		}

		// Started last, after viewMode, easyTracker and mode are set, since run() reads them
		// straight away.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		easyTracker.start();
		browserFlag = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		easyTracker.stop();
		// Any stop not caused by browser() closes this screen, so leaving for the home screen or
		// another app discards it.
		if(browserFlag == false){
			finish();
		}
		browserFlag = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the worker thread leave its loop after its current 50 ms sleep.
		mainLoop = false;
		// Each layout root is cleaned; ids that are not in the current layout give null, which
		// cleanupView ignores.
		cleanupView(findViewById(R.id.gsub2_loading));
		cleanupView(findViewById(R.id.gsub2_moregames));
		cleanupView(findViewById(R.id.gsub2_config));
		cleanupView(findViewById(R.id.gsub2_more_other));
		cleanupView(findViewById(R.id.gsub2_more_cancel_1));
		cleanupView(findViewById(R.id.gsub2_more_cancel_2));

		cleanupView(findViewById(R.id.gsub2_moregames_2));
		cleanupView(findViewById(R.id.gsub2_moregames_service));

		mGoogleInAppBilling.unbind();
	}

	/**
	 * Walks the view tree depth first, dropping image drawables, backgrounds and WebView clients
	 * so the views no longer hold bitmaps or callbacks; null input returns at once.
	 */
	public static final void cleanupView(View view) {
		if (view == null) {
			return;
		}
		if (view instanceof ImageButton) {
			ImageButton ib = (ImageButton) view;
			ib.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView iv = (ImageView) view;
			iv.setImageDrawable(null);
		} else if (view instanceof WebView) {
			WebView wv = (WebView) view;
			wv.stopLoading();
			wv.setWebChromeClient(null);
			wv.setWebViewClient(null);
		}

		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			final int size = vg.getChildCount();
			for (int i = 0; i < size; i++) {
				cleanupView(vg.getChildAt(i));
			}
		}
	}

	/**
	 * The new thread only posts to mHandler, which was created with the activity on the UI thread,
	 * so checkSubscriptionList itself runs on the UI thread. Any exception it throws sets
	 * checkRetry instead of reaching the caller.
	 */
	public void checkSubscriptionStatus(){
		try{
			new Thread(new Runnable() {
			    @SuppressWarnings("deprecation")
				public void run() {
			        mHandler.post(new Runnable() {
			    		public void run() {
			    			try{
			    				mGoogleInAppBilling.checkSubscriptionList();
			    			}catch(Exception e){
			    				checkRetry = true;
			    			}
			        	}
			        });
			    }
			}).start();
		}catch(Exception e){
		}
	}

	/**
	 * Returns to the game, storing the flag under the key name taken from the "START_KEY" extra.
	 * NEW_TASK with CLEAR_TOP reuses an existing game activity, and the shared tail stops the loop
	 * and finishes this screen.
	 */
	private void startGame(boolean mode){
		Intent intent = new Intent(getApplicationContext(),game_cls);
		intent.putExtra(START_KEY,mode);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if(mainLoop){
			mainLoop= false;
		}
		if(mMoreGames != null){
			mMoreGames.finish();
		}
		mMoreGames = null;
	}

	/**
	 * Hands over to GoogleSubscriptions with LOGOUT set, then leaves like startGame.
	 */
	private void googleLogout(){
		Intent intent = new Intent(getApplicationContext(),gsub_cls);
		intent.putExtra(LOGOUT_KEY,true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if(mainLoop){
			mainLoop= false;
		}
		if(mMoreGames != null){
			mMoreGames.finish();
		}
		mMoreGames = null;
	}

	/**
	 * Opens the store page for the given package through a market URI; a failed launch is ignored,
	 * and this screen still closes.
	 */
	private void startGooglePlay(Context context,String name){
		Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse("market://details?id="+name));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try{
			context.startActivity(intent);
		}catch(Exception e){
		}
		if(mainLoop){
			mainLoop= false;
		}
		if(mMoreGames != null){
			mMoreGames.finish();
		}
		mMoreGames = null;
	}

	/**
	 * Records a tracking event only for the ADS_MORE and SERVICE view modes. The caller tag
	 * ("MORE1", "MORE2" or "SERVICE") goes to GoogleSubscriptions along with PURCHASE=true.
	 */
	private void startPurchase(String caller){
		if(VIEW_MODE_ADS_MORE == viewMode){
			easyTracker.trackEvent("027_top_moregames_purchas");
		}else if(VIEW_MODE_SERVICE == viewMode){
			easyTracker.trackEvent("028_top_service_purchas");
		}

		Intent intent = new Intent(getApplicationContext(),gsub_cls);
		intent.putExtra(PURCHASE_KEY,true);
		intent.putExtra(CALLER_KEY,caller);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if(mainLoop){
			mainLoop= false;
		}
		if(mMoreGames != null){
			mMoreGames.finish();
		}
		mMoreGames = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Trace from start: the first pass posts MES_LOADING and moves to SEND, the next two passes
	 * step through RECV to DISP_INIT, and the fourth posts MES_MOREGAMES. The page therefore
	 * begins about 150 ms after the loading layout. Exceptions are swallowed so the loop keeps
	 * polling.
	 */
	public void run() {
		mainLoop = true;
		while(mainLoop){
			try {
				switch(mode){
				case MODE_MOREGAMES_START:
					mode = MODE_MOREGAMES_SEND;
					handler.sendEmptyMessage(MES_LOADING);
					break;
				case MODE_MOREGAMES_SEND:
					mode = MODE_MOREGAMES_RECV;
					break;
				case MODE_MOREGAMES_RECV:
					mode = MODE_MOREGAMES_DISP_INIT;
					break;
				// No break here: after posting, control falls into the empty DISP case, so the
				// message is sent only once.
				case MODE_MOREGAMES_DISP_INIT:
					easyTracker.trackView("020_moregames");
					handler.sendEmptyMessage(MES_MOREGAMES);
					mode = MODE_MOREGAMES_DISP;
				case MODE_MOREGAMES_DISP:
					break;
				case MODE_MOREGAMES_CONFIG_INIT:
					handler.sendEmptyMessage(MES_CONFIG);
					easyTracker.trackView("008_google_option");
					if(checkRetry){
						checkSubscriptionStatus();
					}
					mode = MODE_MOREGAMES_CONFIG;
					break;
				case MODE_MOREGAMES_CONFIG:
					break;
				case MODE_OTHER_APPLI:
					handler.sendEmptyMessage(MES_OTHER);
					easyTracker.trackView("009_another");
					mode = MODE_OTHER_APPLI_WAIT;
					break;
				case MODE_OTHER_APPLI_WAIT:
					break;
				case MODE_CANCEL_BLOCK_1:
					handler.sendEmptyMessage(MES_CANCEL1);
					easyTracker.trackView("010_cancel_bfore1");
					mode = MODE_CANCEL_BLOCK_WAIT_1;
					break;
				case MODE_CANCEL_BLOCK_WAIT_1:
					break;
				case MODE_CANCEL_BLOCK_2:
					handler.sendEmptyMessage(MES_CANCEL2);
					easyTracker.trackView("010_cansel_bfore2");
					mode = MODE_CANCEL_BLOCK_WAIT_2;
					break;
				case MODE_CANCEL_BLOCK_WAIT_2:
					break;
				case MODE_MOREGAMES_ERROR:
					break;
				}
			}catch(Exception e){
			}

			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Built during field initialisation on the UI thread, so every setContentView below runs on
	 * the UI thread even though the messages come from the worker loop.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MES_LOADING:
				platform_ads_loading();
				break;
			case MES_MOREGAMES:
				if(viewMode == VIEW_MODE_NORMAL
			 	|| viewMode == VIEW_MODE_ADS_MORE){
					if(viewMode == VIEW_MODE_ADS_MORE){
						easyTracker.trackView("027_top_moregames");
					}

					moregames_display();
				}else{
					easyTracker.trackView("028_top_service");
					service_display();
				}
				break;
			case MES_CONFIG:
				config_display();
				break;
			case MES_OTHER:
				other_display();
				break;
			case MES_CANCEL1:
				cancel1_display();
				break;
			case MES_CANCEL2:
				cancel2_display();
				break;
			}
		}
	};


	public void platform_ads_loading() {
		setContentView(R.layout.gsub2_loading);
	}

	@SuppressLint("SetJavaScriptEnabled") 
	public void moregames_display() {
		if(viewMode == VIEW_MODE_NORMAL){
			Resources r = getResources();
			Configuration config = r.getConfiguration();
			// For an undefined orientation no layout is set here, and the WebView lookup below
			// searches whatever layout is current.
			switch( config.orientation ) {
			case Configuration.ORIENTATION_PORTRAIT:
				setContentView(R.layout.gsub_moregames);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				setContentView(R.layout.gsub2_moregames);
			    break;
			default:
			    break;
			}
		}else{
			setContentView(R.layout.gsub2_moregames_2);
			ImageButton mgb1 =(ImageButton)findViewById(R.id.moregames2_purchase);
			ImageButton mgb2 =(ImageButton)findViewById(R.id.moregames2_next);

			mgb2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startGame(memberState);
				}
			});

			mgb1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startPurchase("MORE1");
				}
			});
		}

		wv = (WebView) findViewById(R.id.webView1);
		WebSettings wSetting = wv.getSettings();
		wSetting.setBuiltInZoomControls(true);
		wv.setVerticalScrollbarOverlay (true);
		wSetting.setLoadWithOverviewMode(true);
		wSetting.setUseWideViewPort(true);

		// The POST body for a member is "pcd=05&gcd=0001&mem=2" and for a non-member ends in
		// mem=1.
		String servlet = "moregames.php";
		String par = "gcd=0001&mem=";
		String param = "pcd=05&"+par+(memberState ? "2":"1");
		String serverUrl = SEGA_SEVERURL_REL+"/"+servlet;

		JavaScript js = new JavaScript(this);
		wSetting.setJavaScriptEnabled(true);
		// The page reaches the JavaScript class under the name "MoreGames", for example calling
		// exit, play or browser.
		wv.addJavascriptInterface(js, "MoreGames");
		wv.setWebViewClient(new MyWebViewClient());
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setPluginsEnabled(true);

		wv.postUrl(serverUrl , param.getBytes());
	}

	/**
	 * Shows a spinner for each page load and answers HTTP auth requests with fixed credentials,
	 * the same pair sendRequest gives java.net.
	 */
	class MyWebViewClient extends WebViewClient {
		private AnimationDrawable animation;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			waitDialog = new ProgressDialog(view.getContext());
			waitDialog.setMessage("接続中...");
			waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			waitDialog.show();
		}

		@Override
		public void onReceivedHttpAuthRequest (WebView view, HttpAuthHandler handler, String host, String realm){
			handler.proceed("HTTP_AUTH_USER", "HTTP_AUTH_PASSWORD");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if(waitDialog != null){
				waitDialog.dismiss();
				waitDialog = null;
			}
		}
	}

	public void service_display(){
		setContentView(R.layout.gsub2_moregame_service);
		TextView tv =(TextView)findViewById(R.id.textView_main);
		String tvs = tv.getText().toString();
		String appName = getResources().getString(R.string.app_name);
		// Puts the app name and an opening corner bracket in front of the text already set in the
		// layout.
		tvs = "「"+appName+tvs;
		tv.setText(tvs);

		ImageButton mgb1 =(ImageButton)findViewById(R.id.service_purchase);
		ImageButton mgb2 =(ImageButton)findViewById(R.id.service_next);
		mgb2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGame(memberState);
			}
		});

		mgb1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startPurchase("SERVICE");
			}
		});
	}

	public void config_display(){
		setContentView(R.layout.gsub2_config);
		ImageButton mgb1 =(ImageButton)findViewById(R.id.mg_config_cancel_button);
		ImageButton mgb2 =(ImageButton)findViewById(R.id.mg_config_logout_button);
		ImageButton bmg =(ImageButton)findViewById(R.id.mg_config_back_button);
		ImageButton tb1 =(ImageButton)findViewById(R.id.mg_config_push_button);

		// The push button image is restored from the saved preference every time this screen is
		// built.
		pushFlag = loadPushState();
		if(pushFlag){
			tb1.setImageDrawable(this.getResources().getDrawable(R.drawable.zzzzzz_trybtn_pushon));
		}else {
			tb1.setImageDrawable(this.getResources().getDrawable(R.drawable.zzzzzz_trybtn_pushoff));
		}

		mgb1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				easyTracker.trackEvent("008_google_option_cancel");
				if(pushFlag == true){
					GCMRegistrar.register(mMoreGames, SENDER_ID[checkMode()]);
				}else{
					GCMRegistrar.unregister(mMoreGames);
				}
				// A subscription state of 1 leads into the two cancel-confirmation screens; any
				// other value shows the other-app screen.
				if(mGoogleInAppBilling.getSubscriptionState() == 1){
					mode = MODE_CANCEL_BLOCK_1;
				}else{
					mode = MODE_OTHER_APPLI;
				}
			}
		});

		mgb2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				easyTracker.trackEvent("008_google_option_logout");
				easyTracker.trackView("012_logout");
				if(pushFlag == true){
					GCMRegistrar.register(mMoreGames, SENDER_ID[checkMode()]);
				}else{
					GCMRegistrar.unregister(mMoreGames);
				}
				google_plus_logout_dialog();
			}
		});

		// The cancel and logout buttons are visible only to members.
		if(memberState == true)
		{
			if(mgb1.getVisibility() == View.INVISIBLE){
				mgb1.setVisibility(View.VISIBLE);
			}
			if(mgb2.getVisibility() == View.INVISIBLE){
				mgb2.setVisibility(View.VISIBLE);
			}
		}else{
			if(mgb1.getVisibility() == View.VISIBLE){
				mgb1.setVisibility(View.INVISIBLE);
			}
			if(mgb2.getVisibility() == View.VISIBLE){
				mgb2.setVisibility(View.INVISIBLE);
			}
		}

		bmg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Going back rebuilds the web page through DISP_INIT, so the page is posted and
				// loaded again.
				mode = MODE_MOREGAMES_DISP_INIT;
				if(pushFlag == true){
					GCMRegistrar.register(mMoreGames, SENDER_ID[checkMode()]);
				}else{
					GCMRegistrar.unregister(mMoreGames);
				}
			}
		});
		// Toggling only saves the preference and swaps the image; registration follows when the
		// screen is left.
		tb1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
    			ImageButton tb1 =(ImageButton)findViewById(R.id.mg_config_push_button);
				if(pushFlag == false){
    				pushFlag = true;
    				savePushState(true);
        			tb1.setImageDrawable(getResources().getDrawable(R.drawable.zzzzzz_trybtn_pushon));
    			}else {
    				pushFlag = false;
    				savePushState(false);
        			tb1.setImageDrawable(getResources().getDrawable(R.drawable.zzzzzz_trybtn_pushoff));
    			}
			}
		});
	}

	private void other_display(){
		setContentView(R.layout.gsub2_more_other);
		ImageButton mob =(ImageButton)findViewById(R.id.other_button);
		mob.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Returns to the config screen, which is rebuilt and its view tracked again.
				mode = MODE_MOREGAMES_CONFIG_INIT;
			}
		});
	}

	private void cancel1_display(){
		setContentView(R.layout.gsub2_more_cancel_1);
		ImageButton mcb1 =(ImageButton)findViewById(R.id.cancel1_button1);
		ImageButton mcb2 =(ImageButton)findViewById(R.id.cancel1_button2);

		mcb1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				easyTracker.trackEvent("010_cansel_bfore1_back");
				mode = MODE_MOREGAMES_DISP_INIT;
			}
		});

		mcb2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				easyTracker.trackEvent("010_cansel_bfore1_next");
				mode = MODE_CANCEL_BLOCK_2;
			}
		});
	}

	private void cancel2_display(){
		setContentView(R.layout.gsub2_more_cancel_2);
		ImageButton mcb1 =(ImageButton)findViewById(R.id.cancel2_button1);
		ImageButton mcb2 =(ImageButton)findViewById(R.id.cancel2_button2);

		mcb1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				easyTracker.trackEvent("010_cansel_bfore2_next");
				// Opens this app's own store page.
				startGooglePlay(mMoreGames,getPackageName());
			}
		});

		mcb2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				easyTracker.trackEvent("010_cansel_bfore2_back");
				startGame(memberState);
			}
		});
	}

	/**
	 * The thread only posts to mHandler so that showDialog runs on the UI thread; onCreateDialog
	 * builds each id once and later calls reuse it.
	 */
	public void google_plus_logout_dialog() {                                                                                                   
		try{
			new Thread(new Runnable() {
			    @SuppressWarnings("deprecation")
				public void run() {
			        mHandler.post(new Runnable() {
			    		public void run() {
			    			showDialog(DIALOG_LOGOUT_MESSAGE);
			        	}
			        });
			    }
			}).start();
		}catch(Exception e){
		}
	}

	public void google_connect_error_dialog() {                                                                                                   
		try{
			new Thread(new Runnable() {
			    @SuppressWarnings("deprecation")
				public void run() {
			        mHandler.post(new Runnable() {
			    		public void run() {
			    			showDialog(DIALOG_MOREGAME_ERROR);
			        	}
			        });
			    }
			}).start();
		}catch(Exception e){
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alertDialog = null;

		if(id == DIALOG_LOGOUT_MESSAGE){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("ログアウト確認");
			builder.setMessage("Google+からログアウトします。\nゲームは体験版に戻ります。\nよろしいですか？");
			builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					easyTracker.trackEvent("012_logout_yes");
					googleLogout();
				}
			});
			builder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					easyTracker.trackEvent("012_logout_no");
				}
			});
			alertDialog = builder.create();
		}else if(id == DIALOG_MOREGAME_ERROR){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("通信エラー");
			builder.setMessage("通信に失敗しました。\nリトライしますか？");
			builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Retrying sets mode back to START, so the loop shows the loading layout again
					// and then rebuilds the page.
					mode = MODE_MOREGAMES_START;
				}
			});
			builder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if(memberState){
						startGame(true);
					}else{
						startGame(false);
					}
				}
			});
			alertDialog = builder.create();
		}
		return alertDialog;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// On the web page, back first walks the WebView history and returns to the game only when
		// there is none; if wv is null the exception also leads back to the game.
		if(mode == MODE_MOREGAMES_DISP) {
			if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
				try{
					if (wv.canGoBack()){
						 wv.goBack();
						 return result;
					}else if(wv.canGoBack() == false){
						startGame(memberState);
					}
				}catch(Exception e){
					startGame(memberState);
				}
			}
		}

		// Checked before the general switch so that back from config returns to the page rather
		// than being remapped below.
		if(mode == MODE_MOREGAMES_CONFIG || mode == MODE_MOREGAMES_CONFIG_INIT) {
			if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
				mode = MODE_MOREGAMES_DISP_INIT;
				return result;
			}
		}

		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(keyCode) {
				case KeyEvent.KEYCODE_BACK:
				// Back steps up one screen: the other-app screen and the first cancel screen go to
				// config, and the second cancel screen goes to the first. Other modes consume the
				// key, and the activity does not finish.
				switch(mode) {
					case MODE_OTHER_APPLI:
					case MODE_OTHER_APPLI_WAIT:
					case MODE_CANCEL_BLOCK_1:
					case MODE_CANCEL_BLOCK_WAIT_1:
						mode = MODE_MOREGAMES_CONFIG_INIT;
						break;
					case MODE_CANCEL_BLOCK_2:
					case MODE_CANCEL_BLOCK_WAIT_2:
						mode = MODE_CANCEL_BLOCK_1;
						break;
				}
				break;
				default:
				// Only keys other than back, and non-down events, reach the default Activity
				// handling.
				result = super.onKeyDown(keyCode, event);
				break;
			}
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void sendRequest(String url, String servlet,String data,int type) {
		// Defaults the connection mode argument to 1; this parameter shadows the mode field.
		sendRequest(url,servlet,data,type,1);
	}

	private void sendRequest(String url, String servlet,String data,int type,int mode) {
		// Cleared first so that a failed start leaves no stale response behind.
		serverResponse = null;

		String query = data;
		if(type == CONSTS_SEND){
			// Example: "a=1" becomes "?a=1", while "?a=1" is left unchanged.
			if (!data.startsWith("?")) {
				query = "?" + data;
			}
		}

		try {
			// Installs a process-wide default Authenticator, which answers every java.net auth
			// challenge with the same pair.
			Authenticator.setDefault(new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication("HTTP_AUTH_USER",
													"HTTP_AUTH_PASSWORD".toCharArray());
				}
			});

			sendThread = new GoogleHttpConnection(0, url, servlet, query, type, mode, waitStartTime);
			sendThread.setPriority(Thread.MIN_PRIORITY);
			sendThread.conStatus = CONSTS_READY;
			sendThread.start();
			waitStartTime = System.currentTimeMillis();
		} catch (Exception ex) {
		}
	}

	/**
	 * Asks the connection to close and then joins it, so its thread has ended before the reference
	 * is dropped.
	 */
	private void closeConnection() {
		if (sendThread != null) {
			sendThread.connectClose();
			try {
				sendThread.join();
			} catch (Exception ex) {
			}
			sendThread = null;
		}
	}

	private void recvData() {
		// Acts only once the connection reports CONSTS_RECV, so it can be polled repeatedly while
		// waiting.
		if (sendThread != null && sendThread.conStatus == CONSTS_RECV) {
			serverResponse = sendThread.getServerResponse();
			try{
				// A null response makes this constructor throw, which leads to the retry dialog
				// and the ERROR mode.
				new String(serverResponse);
			}catch(Exception e){
				google_connect_error_dialog();
				mode = MODE_MOREGAMES_ERROR;
				closeConnection();
				return;
			}

			closeConnection();
			mode = MODE_MOREGAMES_DISP_INIT;
		}
	}

    /**
     * commit writes synchronously; nothing is saved while sp is still null.
     */
    public void savePushState(boolean push){
    	if(sp != null) {
			sp.edit().putBoolean("PUSH", push).commit();
		}
    }

    /**
     * Returns false when the preference is missing or sp is not yet set.
     */
    public boolean loadPushState() {
        boolean res = false;
    	if(sp != null) {
        	res = sp.getBoolean("PUSH", false);
    	}
        return res;
    }

    /**
     * Always 0, so GCM registration always uses the first SENDER_ID entry.
     */
    private static int checkMode(){
    	return 0;
    }

	/**
	 * WebView calls these methods on its own JavaScript thread, not the UI thread; they steer the
	 * flow by writing mode or by leaving through the exit helpers.
	 */
	class JavaScript {
		private MoreGames act;
		public JavaScript(MoreGames mog) {
			act = mog;
		}

		@JavascriptInterface
		public void exit() {
			startGame(memberState);
		}

		@JavascriptInterface
		public void playConfig() {
			mode = MODE_MOREGAMES_CONFIG_INIT;
		}

		@JavascriptInterface
		public void purchase() {
			easyTracker.trackEvent("020_moregames_purchase");
			// In NORMAL view the caller tag is "MORE2"; in other views it is "MORE1".
			if(viewMode == VIEW_MODE_NORMAL)startPurchase("MORE2");
			else startPurchase("MORE1");
		}

		@JavascriptInterface
		public void play(String msg) {
			try {
				PackageManager pm = (PackageManager)getPackageManager();

				easyTracker.trackEvent("020_moregames_launch_" + msg);
				// getLaunchIntentForPackage returns null for an app that is not installed, so
				// setFlags throws. The catch then opens that app's store page instead.
				Intent intent = pm.getLaunchIntentForPackage(msg);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				if(mainLoop){
					mainLoop= false;
				}
				if(mMoreGames != null){
					mMoreGames.finish();
				}
				mMoreGames = null;
			} catch (Exception e) {
				easyTracker.trackEvent("020_moregames_marcket_" + msg);
				startGooglePlay(act,msg);
			}
		}

		@JavascriptInterface
		public void browser(String msg) {
			String text = msg;
			Uri uri = Uri.parse(text);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			// Set before startActivity so that the onStop this causes keeps the activity open.
			browserFlag = true;
			startActivity(intent);
		}
	}
}
