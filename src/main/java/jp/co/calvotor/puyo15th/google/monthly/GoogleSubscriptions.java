/*
 * Runs the launch screen for a subscription-gated game. It decides whether the user is a trial or
 * monthly member, checks the app version, optionally asks about push notifications, and then hands
 * off to the next activity. onCreate sets up billing, GCM and analytics and starts a background
 * thread whose run() polls the int field mode every 50 ms as a state machine. Dialog listeners,
 * button clicks, onActivityResult and onKeyDown advance the flow by writing mode or memberState
 * from the UI thread. Every screen change goes through a helper that posts showDialog to the
 * main-thread Handler. The flow always ends in startNext or in finishing the activity through the
 * static mGoogleMonthly reference.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.calvotor.puyopuyo15th.pushnotify_utilities.CommonUtilities;
import jp.sysavik.tracking.android.SysaVikConnector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the visible activity and, through run(), as the Runnable for its own polling
 * thread, so its fields are read and written from two threads.
 */
public class GoogleSubscriptions extends Activity implements Runnable
{
    private static final int MODE_START = 0;//IInAppBillingServiceバインドWait


    /**
     * Activity that startNext launches once the member state is settled.
     */
    Class<?> cls = PlatformAds.class;
    Class<?> more_cls = MoreGames.class;
    GoogleInAppBilling mGoogleInAppBilling;

    //タイトルモード
    private static final int MODE_INIT = 1;//
    private static final int MODE_CHECK_FIRST = 2;//
    private static final int MODE_FIRST_WAIT = 3;//定期購入確認WAIT
    private static final int MODE_GAME_START = 30;//購入状態でスタート時のトリアル状態セット
    // プッシュ通知
    private static final int MODE_GCM_SETTING = 80;//GCM有効化DIALOG
    private static final int MODE_GCM_SETTING_WAIT = 81;//GCM有効化FINISH
    private static final int MODE_VERSION_CHECK = 85;//バージョンチェック
    private static final int MODE_VERSION_ERROR = 86;//アプリ終了
    private static final int MODE_START_LOGIN = 60;//初回起動ログイン
    private static final int MODE_PURCHASE_LOGIN = 51;//初回起動ログイン
    private static final int MODE_PURCHASE_LOGIN_WAIT = 52;
    private static final int MODE_LOGIN_WAIT_APP = 61;//ログインWAIT
    private static final int MODE_INFORMATION_OBTAINED_WAIT = 58;//お知らせ情報所得待ち

    private static final int MODE_PLUS_LOGIN_NONSUB = 12;//未購入ユーザーログイン
    private static final int MODE_LOGIN_WAIT_NONSUB = 13;//ログインWAIT

    private static final int MODE_PURCHASE2_BEFORE = 150;//定期課金確認
    private static final int MODE_PURCHASE2_CHECK = 152;//定期課金
    private static final int MODE_PURCHASE2_SUBSCRIPTION_WAIT = 155;//定期課金START WAIT

    private static final int MODE_LOGIN_CANCEL = 112;//ログインキャンセル
    private static final int MODE_RESUME = 95;

    // 定数宣言
    private static final String ADS_KEY = "MEMBER";

    /**
     * Holds MEMBER_TRIAL or MEMBER_MONTHLY as decided by the loop, a dialog or a purchase result;
     * startNext copies it into the launch intent.
     */
    private int memberState;
    private static final int MEMBER_TRIAL = 0;
    private static final int MEMBER_MONTHLY = 1;


    /**
     * Current step of the run() state machine, re-read every 50 ms; besides the loop thread, click
     * listeners, dialog buttons, onActivityResult and onKeyDown also assign it to steer the flow.
     */
    private int mode;

    //dialog
    private static final int DIALOG_VERSION_ERROR= 300;
    private static final int DIALOG_VERSION_UP = 200;

    // プッシュ通知
    private static final int DIALOG_GCM_SETTING = 100;

    //google ログインエラー
    private static final int DIALOG_GOOGLE_ERROR = 500;
    private static final int DIALOG_PURCHASE_CANCEL = 600;
    private static final int DIALOG_APPLI_ERROR = 700;//Googleセキュリティ認証エラー
    
    private static final int DIALOG_BILLING_API_ERROR = 800;
    
    private static final int DIALOG_GOOGLE_NOT_ERROR = 1000;//SDKが見つからない等
    private static final int DIALOG_SUBSCRIPTION_ERROR_END = 1100;// 購入状態チェックでエラーコード

    protected GoogleStateRecord mGoogleStateRecord;
    boolean infoLogin;

    public static PrefManager prefManager;
    
    static final int REQUEST_ACCOUNT_PICKER = 1;
    static final int REQUEST_AUTHORIZATION = 2;


    /**
     * Static handle on the live instance, used by dialog listeners and startNext to finish the
     * activity; it is set to null after each finish so a second path does not finish it again.
     */
    private static GoogleSubscriptions mGoogleMonthly = null;
    /**
     * Created during construction, which happens on the main thread, so Runnables posted to it run
     * on the UI thread where showDialog and billing calls are made.
     */
    private Handler mHandler = new Handler();
    /**
     * Keeps run() looping; clearing it lets the polling thread end after its current 50 ms sleep.
     */
    boolean mainLoop  = false;
    private static final int USER_RECOVERABLE_AUTH = 5;
 
    /**
     * Set only on the very first launch, so the notification-settings dialog appears once; both
     * dialog buttons clear it again.
     */
    private boolean gcmFirst = false;
    
    
    private String userId;
    protected GoogleHttpConnection sendThread;
    protected byte[] serverResponse;
    protected String servletName;
    AccountManager mAccountManager;

    boolean invaliToken = true;
    private boolean isPurchaseCanceled = false;

    /**
     * Error code pair printed in the server and subscription error dialogs; onCreate resets both
     * to 0.
     */
    private int gErrCode;
    private int gErrDitail;

    boolean bRecoverAuth = false;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mGoogleMonthly = this;
        // Default start state; the purchase and resume checks further down may replace it before
        // the thread starts.
        mode=MODE_START;
        
        easyTracker = new GATracking(mGoogleMonthly);
        
        infoLogin = false;
        isPurchaseCanceled = false;
        
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must precede setContentView; the loading layout is only set when
        // the message below is handled after onCreate returns, so this order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Message 10 is MES2_LOADING, which the handler turns into the loading layout.
        handler.sendEmptyMessage(10);
        
        gErrMessage = "";
        gErrCode = 0;
        gErrDitail = 0;


        signNow=false;
        Intent i = getIntent();
        
        boolean isPurchase = i.getBooleanExtra("PURCHASE", false);
        i.getBooleanExtra("LOGIN", false);
        caller = "";
        // caller later picks the suffix of the post-purchase analytics event; null is normalised
        // to "" so the equals tests there work.
        caller = i.getStringExtra("CALLER");
        
        if ( caller == null ) caller = "";
        
        mGoogleStateRecord = new GoogleStateRecord(this);
        
        // A launch with the PURCHASE extra skips the normal start checks and goes straight to the
        // subscription purchase step.
        if (isPurchase) {
        	mode=MODE_PURCHASE2_BEFORE;
        	easyTracker.trackView("014_google_purchase");
        	mGoogleStateRecord.setStop();
        }

        SysaVikConnector.track(getApplicationContext());
        
        prefManager = new PrefManager(this);
        
        //プッシュ通知
        checkNotNull(CommonUtilities.SERVER_URL, "SERVER_URL");
        // Throws before any GCM setup when a required constant is null, with the name in the
        // message.
        checkNotNull(GeneralPurposeConstant.SENDER_ID, "SENDER_ID");

        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        // The receiver is unregistered in onDestroy; its onReceive does nothing.
        registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));

        androidId_String = "";
        androidId_int = 0;
        // Keeps the last four characters of ANDROID_ID as a hex number, e.g. "...a1f3" gives
        // 0xa1f3 = 41459; any exception leaves androidId_int at 0.
        try {
        	androidId_String = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        	final int idx = androidId_String.length()-4;
        	androidId_int = Integer.parseInt(androidId_String.substring(idx), 16);
        }catch(Exception e) {
        }

        mGoogleInAppBilling = new GoogleInAppBilling(this);
        inMemberState = mGoogleStateRecord.getSubscriptionPurchased();
        
        // Runs after the purchase check, so a pending resume overrides MODE_PURCHASE2_BEFORE.
        if (mGoogleStateRecord.getResume()) {
    		mode = MODE_RESUME;
    	}
        
        // Started last so that billing, the state record and the tracker exist before run() first
        // reads them.
        thread  = new Thread(this);
        thread.start();

    }

    /**
     * ゲームスタート
     */
    private void startNext(int mmode)
    {
        // Records the chosen state, launches cls with it and ends this screen. ADS_KEY carries the
        // int, START carries true only for MEMBER_MONTHLY, and cancel reports whether a purchase
        // was abandoned.
        memberState = mmode;

        boolean isMember = (mmode == MEMBER_MONTHLY);
        Intent intent=new Intent(getApplicationContext(),cls);
        intent.putExtra(ADS_KEY, mmode);
        intent.putExtra("START_KEY", "START");
        intent.putExtra("START", isMember);    //定期購入してるかフラグ
        intent.putExtra("cancel", isPurchaseCanceled);
        // NEW_TASK is needed because the intent is started from the application context; CLEAR_TOP
        // drops any copy of the target already on the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Stops the polling loop and finishes this activity, so no further state step runs after
        // the hand-off.
        if(mainLoop==true)mainLoop = false;
        if(mGoogleMonthly != null)mGoogleMonthly.finish();
        mGoogleMonthly = null;
    }


    /**
     * ユーザーIDの暗号化
     */
    byte seed[];
    byte tiv[];

    String sseed;

    /**
     * アクセストークン取得用
     */
    class UserInfo {
        String id;
        String email;
        String verified_email;
    }

    class GetAuthToken extends AsyncTask<Void, Void, String> {

        public GetAuthToken(GoogleSubscriptions mActivity) {
            super();
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }
    }

    public void exit()
    {
        super.finish();
    }

    /**
     * Returns this package's versionCode, or 0 if the package manager cannot find it.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    boolean signNow ;
    /**
     * Polls mode every 50 ms and performs at most one step per tick. Waiting states simply do
     * nothing until another thread changes mode or the billing state. Exceptions from a step are
     * printed and the loop continues.
     */
    public void run()
    {
        mainLoop = true;
        while(mainLoop)
        {
            try
            {

                switch(mode)
                {
                    case MODE_START://IInAppBillingServiceバインドWait
                        // Waits for the billing service binding; isBind is set outside this class.
                        if(mGoogleInAppBilling.isBind)mode = MODE_INIT;
                    break;
                    case MODE_INIT:
                        // Then waits until the billing helper has finished loading before asking
                        // about subscriptions.
                        if(!mGoogleInAppBilling.isLoading)mode = MODE_CHECK_FIRST;
                    break;
                    case MODE_CHECK_FIRST://ゲーム起動一発目か
                        // A first start asks billing for the subscription list and waits in
                        // MODE_FIRST_WAIT to record the first-start flag. Later starts only wait
                        // for the answer in MODE_GAME_START.
                        if(checkFirstStart())
                        {
                            // checkSubscriptionStatus returns at once; its answer arrives later
                            // through getSubscriptionState, which the wait states poll.
                            checkSubscriptionStatus();
                            if(checkFirstStart())
                            {
                            	// The flag is read again after the asynchronous request, and
                            	// gcmFirst is set only if it is still true, which enables the
                            	// notification dialog later.
                            	gcmFirst = true;
                                
                            }
                            mode=MODE_FIRST_WAIT;

                        }//2回目以降
                        else{
                            checkSubscriptionStatus();
                            mode=MODE_GAME_START;
                        }
                    break;
                    case MODE_FIRST_WAIT:
                    	// State 1 means subscribed and 0 means not subscribed; any other value,
                    	// such as the -1 set before a purchase, keeps this state polling.
                    	if(mGoogleInAppBilling.getSubscriptionState() == 1 )//定期購入済みの場合
                        {
                        mGoogleStateRecord.setFirstStartFlag();
                        memberState = MEMBER_MONTHLY;
                        mode=MODE_VERSION_CHECK;
                        }
                    else if(mGoogleInAppBilling.getSubscriptionState() == 0 )
                        {
                        mGoogleStateRecord.setFirstStartFlag();
                        // Only the not-subscribed branch writes the stored member state here.
                        mGoogleStateRecord.setSubscriptionPurchased(MEMBER_TRIAL);//
                        memberState = MEMBER_TRIAL;
                        mode=MODE_VERSION_CHECK;
                    }
                    break;
                    
                    
                    case MODE_GAME_START:
                    	// Same decision as the first-start wait but without touching the stored
                    	// first-start flag; states other than 0 and 1 keep it waiting.
                    	if(mGoogleInAppBilling.getSubscriptionState() == 0 ) {
                    		memberState = MEMBER_TRIAL;
                    		mode=MODE_VERSION_CHECK;
                    	}
                    	if(mGoogleInAppBilling.getSubscriptionState() == 1) {
                    		memberState = MEMBER_MONTHLY;
                    		mode=MODE_VERSION_CHECK;
                    	}
                    break;
                    
                    
                    case MODE_GCM_SETTING:
                        // mode is moved to the wait state before showing the dialog, so the next
                        // tick cannot post a second dialog; the dialog buttons continue the flow
                        // by calling startNext.
                        if(gcmFirst)
                        {
                            mode = MODE_GCM_SETTING_WAIT;
                    		easyTracker.trackView("004_push");
                            google_gcmset_dialog();
                            
                        }
                        else
                            startNext(memberState);
                    break;
                    case MODE_GCM_SETTING_WAIT://後はDialogリスナから
                        break;
                    case MODE_VERSION_CHECK:
                        //バージョンチェック

                        vCheck = new VersionCheck(getVersionCode(this));
                        int res = vCheck.checkAppliVersion();
                    	// Result 210 selects the version-up dialog and any other non-zero result
                    	// the error dialog. Both paths return from run(), which ends the polling
                    	// thread, so only the dialog buttons can continue.
                    	if(res == 210)
                    	{
                    		google_versionup_dialog();
                    		mode = MODE_VERSION_ERROR;
                    		return;
                    	}
                    	else if(res != 0)
                    	{
                    		google_version_error_dialog();
                    		mode = MODE_VERSION_ERROR;
                    		return;
                    	}

                        // Only result 0 reaches this point, so the flow moves on to the
                        // notification step.
                        if(res == 0)
                            mode = MODE_GCM_SETTING;
                    	break;
                    case MODE_VERSION_ERROR:
                    	break;

                    case MODE_PURCHASE2_BEFORE:
                        // Resets the billing state to -1, a value none of the polling cases treat
                        // as decided, so an earlier 0 or 1 is not read as the outcome of this
                        // purchase.
                        mGoogleInAppBilling.setSubscriptionState(-1);

                        google_purchaseSubscription();
                        // MODE_PURCHASE2_SUBSCRIPTION_WAIT has no case in the switch. The loop
                        // idles until onActivityResult or the billing error dialog changes mode or
                        // calls startNext.
                        mode = MODE_PURCHASE2_SUBSCRIPTION_WAIT;
                    break;
                } 
            }
            catch(Exception e){e.printStackTrace();}
            
            try
            {
                // The 50 ms sleep limits the polling rate; exceptions from it are ignored.
                Thread.sleep(50);
            }
            catch (Exception e) {}

        }
    }


    private boolean checkFirstStart()
    {
        return mGoogleStateRecord.getFirstStartFlag();
    }

    /**
     * Created in MODE_VERSION_CHECK and read by the version-up and version-error dialogs for their
     * message text.
     */
    private VersionCheck vCheck;

    long sleeptime = 10000;
    boolean todayLogin = false;

    public static final HashMap<String, String> MOMENT_TYPES;
    public static final ArrayList<String> MOMENT_LIST;
    public static final String[] VISIBLE_ACTIVITIES;

    static {
        MOMENT_TYPES = new HashMap<String, String>(9);
        MOMENT_TYPES.put("AddActivity", "https://developers.google.com/+/plugins/snippet/examples/thing");
        MOMENT_TYPES.put("BuyActivity", "https://developers.google.com/+/plugins/snippet/examples/a-book");

        // Sort the MomentType list
        MOMENT_LIST = new ArrayList<String>(MOMENT_TYPES.keySet());
        Collections.sort(MOMENT_LIST);

        VISIBLE_ACTIVITIES = MOMENT_TYPES.keySet().toArray(new String[] {});
        int count = VISIBLE_ACTIVITIES.length;
        for (int i = 0; i < count; i++) {
            VISIBLE_ACTIVITIES[i] =
                    "http://schemas.google.com/" + VISIBLE_ACTIVITIES[i];
        }
    }

    /**
     * Main-thread handler that swaps in the loading layout for MES_LOADING or MES2_LOADING.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MES_LOADING:
                    google_plus_loading();
                    break;
                case MES2_LOADING:
                    google_plus_loading2();
                    break;

                   
            }
        }
    };

    private static final int MES_LOADING = 0;
    private static final int MES2_LOADING = 10;

    public void google_plus_login_dialog(int what)
    {
    	
    }

    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    
    public void google_plus_loading()
    {
        setContentView(R.layout.gsub2_loading);
    }

    public void google_plus_loading2()
    {
        setContentView(R.layout.gsub2_loading);
    }

    /**
     * Shows the pre-purchase screen with a subscribe button and a close button; both only assign
     * fields and leave the next step to the polling loop.
     */
    public void google_before_purchase()
    {
        setContentView(R.layout.gsub2_before_subscription);
        ImageButton b1 = (ImageButton)findViewById(R.id.imageButton_Subscription);
        ImageButton b2 = (ImageButton)findViewById(R.id.imageButton_close);

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = MODE_PURCHASE2_CHECK;
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the offer continues as a trial member through the normal version check.
                memberState = MEMBER_TRIAL;
                mode = MODE_VERSION_CHECK;
            }
        });
    }


    /**
     * Shows the version-up dialog. The helper thread only posts to mHandler, so showDialog always
     * runs on the UI thread even when called from the polling thread. The other dialog helpers
     * below follow the same pattern.
     */
    private void google_versionup_dialog() 
    {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(DIALOG_VERSION_UP);
                        }
                    } );

                }
            }).start();
        } catch (Exception e) {

        }
    }
    
    /**
     * Shows the version-check error dialog, whose only button finishes the activity.
     */
    private void google_version_error_dialog() 
    {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(DIALOG_VERSION_ERROR);
                        }
                    } );

                }
            }).start();
        } catch (Exception e) {

        }
    }

    /**
     * Shows the notification-settings dialog from the MODE_GCM_SETTING step.
     */
    private void google_gcmset_dialog()
    {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(DIALOG_GCM_SETTING);
                        }
                    } );

                }
            }).start();
        } catch (Exception e) {

        }
    }


    /**
     * Shows the purchase-cancel dialog after the purchase result reports a non-OK response.
     */
    private void google_purchase_cancel_dialog()
    {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(DIALOG_PURCHASE_CANCEL);
                        }
                    } );

                }
            }).start();
        } catch (Exception e) {

        }
    }
    
    /**
     * Shows the billing error dialog when a billing call throws.
     */
    private void billingapi_initerror_dialog()
    {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(DIALOG_BILLING_API_ERROR);
                        }
                    } );

                }
            }).start();
        } catch (Exception e) {

        }
    }
    

    private String gErrMessage;

    /**
     * Builds each dialog by id. Dialogs shown through showDialog are created once and then reused,
     * so texts built here from vCheck, gErrCode or gErrMessage reflect their values at first
     * display. Every dialog is non-cancelable, so the user must press one of its buttons. An
     * unknown id returns null.
     */
    protected Dialog onCreateDialog(int id) {

        if (id == DIALOG_GCM_SETTING) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setCancelable(false);
            d.setTitle("通知設定");
            d.setMessage("イベント情報やお得な情報など、\n最新情報を通知するようにしますか？");

            d.setPositiveButton("はい", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // checkMode picks the per-mode constant entry. When that sender ID equals "",
                    // nothing is registered and startNext is not called, so the loop stays in
                    // MODE_GCM_SETTING_WAIT.
                    if (GeneralPurposeConstant.SENDER_ID[checkMode()].equals("")) {

                    } else {
                        easyTracker.trackEvent("004_push_on");
                        
            
                        // Registers for push with the configured sender, stores the choice and
                        // proceeds to the next activity with the member state already decided.
                        GCMRegistrar.register(mGoogleMonthly, GeneralPurposeConstant.SENDER_ID[checkMode()]);
                        mGoogleStateRecord.savePushState(true);
                        gcmFirst = false;
                        startNext(memberState);
                    }
                }
            });

            d.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    easyTracker.trackEvent("004_push_off");
                    // Declining unregisters, stores false and proceeds in the same way.
                    GCMRegistrar.unregister(mGoogleMonthly);
                    mGoogleStateRecord.savePushState(false);
                    gcmFirst = false;
                    startNext(memberState);

                }
            });

            return d.create();

        } else if (id == DIALOG_VERSION_UP) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("アプリバージョンアップ");
            d.setCancelable(false);
            // Built from vCheck, which MODE_VERSION_CHECK set before requesting this dialog.
            d.setMessage(vCheck.getErrorMessage());
            d.setPositiveButton("終了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	easyTracker.trackEvent("003_verup_end");
                    if(mainLoop==true)mainLoop = false;
                    if(mGoogleMonthly != null)mGoogleMonthly.finish();
                    mGoogleMonthly = null;
                    }
            });


            d.setNegativeButton("バージョンアップ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Opens the store page for this package and then finishes; if startActivity
                    // throws, the activity stays open with the dialog dismissed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mGoogleMonthly.getPackageName()));
                    easyTracker.trackEvent("003_vererror_verup");
                    
                    try{
                        mGoogleMonthly.startActivity(intent);
                        if(mainLoop==true)mainLoop = false;
                        if(mGoogleMonthly != null)mGoogleMonthly.finish();
                        mGoogleMonthly = null;

                    }
                    catch(Exception e){}

                }
            });

            return d.create();
        } else if (id == DIALOG_VERSION_ERROR) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("バージョンチェックエラー");
            d.setCancelable(false); 
            // Falls back to a generic message when the version check supplied none.
            if(vCheck.getErrorMessage().equals(""))
                d.setMessage("エラーが発生しました。\nアプリを終了します。");
            else
                d.setMessage(vCheck.getErrorMessage());
            d.setPositiveButton("終了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if(mainLoop==true)mainLoop = false;
                    if(mGoogleMonthly != null)mGoogleMonthly.finish();
                    mGoogleMonthly = null;
                }
            });
            return d.create();
        }
        else if (id == DIALOG_GOOGLE_ERROR) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("サーバーエラー");
            d.setCancelable(false);
            // Shows the error code pair and message as they were when the dialog was first
            // created.
            d.setMessage("エラーが発生しました。\nしばらく時間を置いてから再度お試しください。\n何度も同じエラーが発生する場合は、エラーコードを添えてお問い合わせ下さい。\nエラーコード ： " + gErrCode + " : " + gErrDitail + "\n\n" + gErrMessage);

            d.setPositiveButton("終了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if(mainLoop==true)mainLoop = false;
                    if(mGoogleMonthly != null)mGoogleMonthly.finish();
                    mGoogleMonthly = null;
                }
            });
            return d.create();
        }
        else if (id == DIALOG_PURCHASE_CANCEL) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("購入キャンセル");
            d.setCancelable(false);
            d.setMessage("定期購入が中断されました。");
            d.setPositiveButton("次へ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Stores and uses the trial state and flags the cancellation, so startNext
                	// passes cancel=true to the next activity.
                	mGoogleStateRecord.setSubscriptionPurchased(MEMBER_TRIAL);
                    memberState = MEMBER_TRIAL;
                    isPurchaseCanceled = true;
                    startNext(memberState);
                    
                }
            });
            return d.create();
        }
        else if (id == DIALOG_APPLI_ERROR) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("アプリエラー");
            d.setCancelable(false);
            d.setMessage("エラーが発生しました。\n アプリケーションを終了します。");
            d.setPositiveButton("終了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if(mainLoop==true)mainLoop = false;
                    if(mGoogleMonthly != null)mGoogleMonthly.finish();
                    mGoogleMonthly = null;
                }
            });
            return d.create();
        }
        
        else if (id == DIALOG_BILLING_API_ERROR) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("情報");
            d.setCancelable(false);
            d.setMessage("起動には、「playストア」等の最新版が必要です。\nこのメッセージが何度も表示される場合は、バージョンをご確認ください。\n\n初回起動時に一度だけ表示された場合は問題ありません。");
            d.setPositiveButton("次へ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Forces the billing state to 0, which lets MODE_FIRST_WAIT or MODE_GAME_START
                	// continue as a non-subscriber. A pending purchase wait is moved on to the
                	// version check as trial.
                	mGoogleInAppBilling.setSubscriptionState(0);
                	
                	if(mode == MODE_PURCHASE2_SUBSCRIPTION_WAIT){
                        memberState = MEMBER_TRIAL;
                        mode = MODE_VERSION_CHECK;
                    }
                }
            });
            return d.create();
        }
        
        
        
        else if (id == DIALOG_SUBSCRIPTION_ERROR_END) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("登録エラー");
            d.setCancelable(false);
            d.setMessage("購入したユーザーとは違うユーザーでログインしております。\n購入したユーザーIDを選択してログインしてください。\n\nエラーコード ： " + gErrCode + " : " + gErrDitail + "\n\n" + gErrMessage);

            d.setPositiveButton("終了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Stores the trial state and clears the saved user ID before finishing.
                	mGoogleStateRecord.setSubscriptionPurchased(MEMBER_TRIAL);
                    mGoogleStateRecord.saveGoogleUserId(null);
                    memberState = MEMBER_TRIAL;
                    if(mainLoop==true)mainLoop = false;
                    if(mGoogleMonthly != null)mGoogleMonthly.finish();
                    mGoogleMonthly = null;
                }
            });
            return d.create();
        }
        else if (id == DIALOG_GOOGLE_NOT_ERROR) {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("アプリケーションエラー");
            d.setCancelable(false);
            d.setMessage("エラーが発生しました。\n起動に必要なGoogleアプリがインストールされていないか、設定が無効になっています。\n「Play ストア」\n「Google+」\n「Google設定」等\nのインストール状況や設定を確認してください。");

            d.setPositiveButton("終了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if(mainLoop==true)mainLoop = false;
                    if(mGoogleMonthly != null)mGoogleMonthly.finish();
                    mGoogleMonthly = null;
                }
            });
            return d.create();
        }

        return null;
    }

    /**
     * Starts the purchase flow on the UI thread through checkPurchasable. Only a general Exception
     * shows the billing error dialog and stores the trial state; JSONException and
     * SendIntentException are caught without any state change.
     */
    public void google_purchaseSubscription()
    {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                        	//購入処理	
		        			try {
		        				mGoogleInAppBilling.checkPurchasable(mGoogleMonthly);
		        			} catch (JSONException e) {
		        				} catch (IntentSender.SendIntentException e) {
		        			} catch (Exception e) {
		        				// エラーダイアログを表示
				            	billingapi_initerror_dialog();
				            	
				            	mGoogleStateRecord.setSubscriptionPurchased(MEMBER_TRIAL);
		        			}

                        }
                    } );
                }
            }).start();
        } catch (Exception e) {

        }


    }

    private void getToken() {
        handler.sendEmptyMessage(MES2_LOADING);
        (new GetAuthToken(this)).execute();
    }

    /**
     * ユーザーIDの暗号化
     */
    String getEncryptionUserID() {
        // Encrypts the bytes of userId with the current time in milliseconds. The result has the
        // form time/hex produced by encrypt.
        String before_userid = userId;

        //unix time
        long encTime = System.currentTimeMillis();

        String enuserID = before_userid;

        byte[] KEY = {0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        String enString = encrypt(enuserID.getBytes(), KEY, encTime);

        return enString;
    }

    String androidId_String;
    int androidId_int;
    String[] multipleAppName;
    
    String token;
    String caller;
    
	private GATracking easyTracker;
	
	int inMemberState;

    /**
     * Encrypts data with AES/CBC/PKCS5Padding. The IV is the MD5 digest of the hex form of an
     * 8-byte seed derived from time, and the string returned carries the time needed to rebuild
     * that seed. It also leaves the seed, its hex form and the IV in the seed, sseed and tiv
     * fields.
     */
    private String encrypt(byte[] data, byte[] secret_key, long time)
    {
        byte[] nonce = {0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00};

        byte[] bTime = new byte[8];
        seed = new byte[8];

        // Writes time big-endian, most significant byte first. For example time 1000 = 0x3E8 gives
        // bytes 00 00 00 00 00 00 03 E8.
        for (int i = 0; i < seed.length; i++)
            bTime[i] = Long.valueOf(time >> (7 - i) * 8).byteValue();

        // Each seed byte is the matching time byte XOR the matching nonce byte, masked to 8 bits.
        for (int i = 0; i < nonce.length; i++)
            seed[i] = (byte) (((bTime[i] & 0xff) ^ (nonce[i] & 0xff)) & 0xff);

        // If any step throws, the literal string "null" is returned instead of a ciphertext.
        String s = "null";
        try
        {
            SecretKeySpec sKey = new SecretKeySpec(secret_key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            //MD5作成
            MessageDigest md = MessageDigest.getInstance("MD5");

            sseed = toHexString(seed);

            // MD5 yields 16 bytes, exactly the AES block size that CBC needs for its IV.
            byte[] digest = md.digest(sseed.getBytes());
            AlgorithmParameterSpec iv = new IvParameterSpec(digest);

            IvParameterSpec ivSpec = new IvParameterSpec(digest);
            tiv = ivSpec.getIV();

            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, sKey, iv);
            String encryptedText = toHexString(cipher.doFinal(data));
            // Output is the decimal time, a slash, then lowercase hex. PKCS5 padding rounds the
            // ciphertext up to a multiple of 16 bytes, so a 5-byte ID yields 16 bytes and 32 hex
            // characters.
            s = time + "/" + encryptedText;
        }
        catch (Exception e)
        {

        }
        return s;
    }

    /**
     * Converts each byte to two lowercase hex digits, left-padding single digits. For example 0x0A
     * gives "0a", 0xE8 gives "e8", and 8 bytes give 16 characters.
     */
    private String toHexString(byte[] bytes)
    {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String plainText = Integer.toHexString(0xFF & bytes[i]);

            if (plainText.length() < 2) {
                plainText = "0" + plainText;
            }

            hexString.append(plainText);
        }

        return new String(hexString);
    }
    /**
     * サーバーから値をもらう方法
     */
    protected synchronized void setConData(byte[] data, String servlet) {
        // Synchronized so the response bytes and servlet name are stored together under the
        // activity's lock.
        serverResponse = data;
        servletName = servlet;
    }

    private Thread thread;

    /**
     * Asks billing on the UI thread for the subscription list and returns at once; the loop later
     * reads the outcome from getSubscriptionState. A failure shows the billing error dialog, whose
     * button sets the state to 0, and stores the trial state.
     */
    public void checkSubscriptionStatus()
    {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        	try {
        						mGoogleInAppBilling.checkSubscriptionList();
        					} catch (Exception e) {
        						//エラーダイアログを表示
				            	billingapi_initerror_dialog();
				            	mGoogleStateRecord.setSubscriptionPurchased(MEMBER_TRIAL);
        					}
                        }
                    } );

                }
            }).start();
        } catch (Exception e) {

        }
        
    	
    }
    
    /**
     * The tracker's start and stop calls follow the activity's visible lifetime.
     */
    @Override
    protected void onStart() {
       super.onStart();
       easyTracker.start();
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	easyTracker.stop();
    }
    //***ここから　リジューム処理***
    @Override
    public void onResume()
    {
        super.onResume();

    	// In resume mode this shows the loading layout and then launches
    	// GeneralPurposeConstant.game_cls with START=false. It then stops the loop and finishes
    	// this activity.
    	if( mode == MODE_RESUME ) {
    		setContentView(R.layout.gsub2_loading);
    		boolean bMode = false;
    		todayLogin = false;
    		if (todayLogin) {
    			easyTracker.trackEvent("019_resume");
    			mode = MODE_START;
    		} else {
    			Intent intent=new Intent(getApplicationContext(), GeneralPurposeConstant.game_cls);
    			intent.putExtra("START", bMode);    //定期購入してるかフラグ
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(intent);

    			if(mainLoop==true)mainLoop = false;
    			if(mGoogleMonthly != null)mGoogleMonthly.finish();
    			mGoogleMonthly = null;
    		}
    	}
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's registrations: the message receiver, GCM (whose errors are ignored)
        // and the billing binding.
        unregisterReceiver(mHandleMessageReceiver);

        try {
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {

        }
        super.onDestroy();

        mGoogleInAppBilling.unbind();

        // findViewById returns null for layouts not currently shown, and cleanupView ignores null,
        // so every known root can be passed without checks.
        cleanupView(findViewById(R.id.gsub2_loading));

        cleanupView(findViewById(R.id.gsub2_before_subscription));
        cleanupView(findViewById(R.id.gsub2_login_after_nonsubs));
        cleanupView(findViewById(R.id.gsub2_login_after_subs));
        cleanupView(findViewById(R.id.gsub2_login_after_this_subs));
        cleanupView(findViewById(R.id.gsub2_login_failure));
        cleanupView(findViewById(R.id.gsub2_login_nonsubs));
        cleanupView(findViewById(R.id.gsub2_login_subs));
        cleanupView(findViewById(R.id.gsub2_multiple_purchase));
        cleanupView(findViewById(R.id.gsub2_subscription_cancel));
        cleanupView(findViewById(R.id.gsub2_subscription_error));
    }

    /**
     * Releases image and background drawables of a view and, recursively, of all its children, so
     * the bitmaps are not held after the screen is gone.
     */
    public static final void cleanupView(View view)  {
        if (view == null)
            return;

        // 画像とbackgroundを解放し、子ビューも再帰的に処理
        if(view instanceof  ImageButton)
        {
            ((ImageButton) view).setImageDrawable(null);
        }
        else if(view instanceof  ImageView)
        {
            ((ImageView) view).setImageDrawable(null);

        }
        // Applies to every view, not only image views.
        view.setBackgroundDrawable(null);

        if (view instanceof ViewGroup) {

            ViewGroup vg = (ViewGroup) view;
            int size = vg.getChildCount();

            for (int i=0; i < size;i++)
            {
                cleanupView(vg.getChildAt(i));
            }
        }
    }

    /**
     * Fails fast with a message naming the missing setting, taken from the error_config string
     * resource.
     */
    private  void checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(getString(R.string.error_config, name));
        }
    }

    /**
     * The back key is always consumed. In login-related modes it also falls back to the trial path
     * through the version check; in any other mode it does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            ret = true;

            switch(mode) {
            case MODE_PLUS_LOGIN_NONSUB:
            case MODE_LOGIN_WAIT_NONSUB:
            case MODE_PURCHASE_LOGIN:
            case MODE_PURCHASE_LOGIN_WAIT:
            case MODE_INFORMATION_OBTAINED_WAIT:
            case MODE_START_LOGIN:
            case MODE_LOGIN_WAIT_APP:
                {
            	memberState = MEMBER_TRIAL;
                mode = MODE_VERSION_CHECK;
                }
                break;
            default:
                break;
            }
            break;
        }
        return ret;
    }

	/**
	 * Swallows the back key's release event. The press event still reaches super, which routes it
	 * to onKeyDown.
	 */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
		if(event.getAction() == KeyEvent.ACTION_UP)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Handles results of activities started from here. Code 1001 is the purchase result, code 2
     * restarts GetAuthToken, and a canceled resolve or recoverable-auth request sets
     * MODE_LOGIN_CANCEL.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

            if(requestCode==REQUEST_CODE_RESOLVE_ERR&&responseCode==RESULT_OK){
                switch(responseCode) {
                    default:
                        break;
                }
            }
        //dialog表示のキャンセル時
        else if(requestCode==REQUEST_CODE_RESOLVE_ERR&& responseCode==RESULT_CANCELED){
          //ログインキャンセル
          mode = MODE_LOGIN_CANCEL;
        }

        //購入
        if (requestCode == 1001) {

            // A missing intent means no purchase data: the user continues as a trial member, sees
            // a short error toast and an error event is tracked.
            if(intent == null ) {
            	memberState = MEMBER_TRIAL;
            	mode =  MODE_VERSION_CHECK;
            	Toast.makeText(this, "エラーが発生しました。", Toast.LENGTH_SHORT).show();
            	mGoogleStateRecord.setSubscriptionPurchased(MEMBER_TRIAL);
            	
            	easyTracker.trackEvent("002_purchaseerror");
            	
            	return;
            }
        	
            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
            

        	
            // Only an OK response whose data verifies against the configured public key counts as
            // a purchase; a failed check falls back to the trial path.
            if (responseCode == RESULT_OK) {

                //認証
                if ( GoogleInAppBilling.verifyPurchase(GeneralPurposeConstant.BILLING_PUBLIC_KEY[checkMode()], purchaseData, dataSignature) ) {

                    //購入された
                    //PurchaseToken取得
                    //jsonの解析
                    try {
                        // The purchase token is kept in the billing helper; a JSON error skips
                        // this but still grants membership below.
                        JSONObject o = new JSONObject(purchaseData);

                        //purchaseToken
                        String purchaseToken = o.getString("purchaseToken");
                        mGoogleInAppBilling.setPurchaseToken(purchaseToken);
                    } catch (JSONException e) {
                    }

                    // Membership is written to the stored record, inMemberState and memberState,
                    // so all three agree before startNext.
                    mGoogleStateRecord.setSubscriptionPurchased(MEMBER_MONTHLY);
                    inMemberState = MEMBER_MONTHLY;
                    memberState = MEMBER_MONTHLY;

                    easyTracker.trackEvent("026_purchase_after");
                    // The caller extra picks the event suffix, e.g. "MENU" gives
                    // "029_purchase_after_menu"; an unknown caller leaves the bare prefix.
                    String etmes = "029_purchase_after_";

                    try
                    {
                    	if ( caller == null ) caller = "";
                    	if ( caller.equals("MORE1") ) {
                    		etmes = etmes+"moregames";
                    	}
                    	else if ( caller.equals("MORE2") ) {
                    		etmes = etmes+"moregames2";
                    	}
                    	else if ( caller.equals("SERVICE") ) {
                    		etmes = etmes+"service";
                    	}
                    	else if ( caller.equals("MENU") ) {
                    		etmes = etmes+"menu";
                    	}
                    	else if ( caller.equals("TRIAL") ) {
                    		etmes = etmes+"subscription1";
                    	}
                    } catch(Exception e)
                    {

                    }


                    easyTracker.trackEvent(etmes);

                                        
                    SysaVikConnector.event(getApplicationContext(), "member360", "");
                    // A verified purchase goes directly to the next activity, bypassing the
                    // version check and notification steps.
                    startNext(memberState);
                } else {

                	// Failed verification sends the loop back to the version check as a trial
                	// member with a security-error toast.
                	memberState = MEMBER_TRIAL;
                    mode =  MODE_VERSION_CHECK;

                    Toast.makeText(this, "サーバ セキュリティー エラー", Toast.LENGTH_SHORT).show();
                    mGoogleStateRecord.setSubscriptionPurchased(MEMBER_TRIAL);
                    easyTracker.trackEvent("002_purchaseerror");
                }
            } else {
                //購入がキャンセル
                google_purchase_cancel_dialog();
                // A non-OK response stores the trial state at once; the cancel dialog's button
                // then starts the next activity.
                mGoogleStateRecord.setSubscriptionPurchased(MEMBER_TRIAL);
                easyTracker.trackEvent("002_purchaseerror");
            }
        }

        if(requestCode==2)
        {
            (new GetAuthToken(this)).execute();
        }

        // After the user resolves an auth prompt, token retrieval is retried; cancelling it sets
        // MODE_LOGIN_CANCEL instead.
        if (requestCode == USER_RECOVERABLE_AUTH &&
                responseCode == Activity.RESULT_OK) {//Token取得
            getToken();
        }
        else if(requestCode == USER_RECOVERABLE_AUTH &&
                responseCode == Activity.RESULT_CANCELED)
        {
            mode = MODE_LOGIN_CANCEL;
        }
    }

    // プッシュ通知
    private static int checkMode() {
        // Index into the per-mode constant arrays such as SENDER_ID and BILLING_PUBLIC_KEY; it
        // always returns 0.
        return 0;
    }

    // プッシュ通知
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

}
