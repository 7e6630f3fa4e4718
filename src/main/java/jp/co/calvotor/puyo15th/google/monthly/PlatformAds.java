/*
 * Shows a news or advertising screen before the game, then hands off to the game, purchase,
 * subscription or more-games activity and finishes itself. onCreate reads the member state and
 * start key from the intent and starts a background thread. That thread's run loop steps through
 * the MODE_ADVERTISING states every 50 ms: show a loading layout, send a news request, poll for
 * the reply, then either display the ad or go straight to the game. UI work reaches the main
 * thread through handler messages, while the downloaded bitmap reaches the button through adsImage
 * and adsImageFlag. Seen news items, their view flags and a launch counter are kept in default
 * SharedPreferences.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;

import org.json.JSONObject;

public class PlatformAds extends Activity implements GeneralPurposeConstant, Runnable, MediaPlayer.OnCompletionListener {
    /**
     * Only MEMBER_MONTHLY is treated as a member anywhere below; trial and expiration states both
     * take the nonmember paths.
     */
    private static final int MEMBER_TRIAL = 0;
    private static final int MEMBER_MONTHLY = 1;
    private static final int MEMBER_EXPIRATION = 2;

    private static final String PURCHASE_KEY = "PURCHASE";
    /**
     * Name of the extra, taken from the launching intent, under which startGame passes the member
     * flag to the game activity.
     */
    private String START_KEY;
    /**
     * Set in onCreate and cleared by each exit path; exits finish the activity through it, and the
     * bitmap downloader gets it as its context.
     */
    private static PlatformAds mPlatformAds;
    private static final String SEGA_SEVERURL_REL = "http://info.example";
    private static final String SEGA_SEVERURL_DEB = "http://info-staging.example";
    /**
     * Filled from the JSON reply in recvData; news_url and news_act fall back to empty strings
     * when the reply lacks them.
     */
    private String news_id, news_image, news_url, news_act;
    private int news_ret;
    private int memberState;

    /**
     * Values of sendThread.conStatus; sendRequest sets CONSTS_READY before starting the thread,
     * and recvData acts only once it reads CONSTS_RECV.
     */
    public static final int CONSTS_READY = 0x00;
    public static final int CONSTS_SEND = 0x01;
    public static final int CONSTS_RECV = 0x02;

    private static final int MODE_NON = -1;
    /**
     * States of the run loop, which tests the same numbers as the literals 70 to 76.
     */
    private static final int MODE_ADVERTISING_START = 70;
    private static final int MODE_ADVERTISING_CONN_INIT = 71;
    private static final int MODE_ADVERTISING_CONN_SEND = 72;
    private static final int MODE_ADVERTISING_CONN_RECV = 73;
    private static final int MODE_ADVERTISING_DISP_BEFORE = 74;
    private static final int MODE_ADVERTISING_DISP_INIT = 75;
    private static final int MODE_ADVERTISING_DISP = 76;

    /**
     * Message codes for handler; run sends 0, 1 and 5 as literals.
     */
    private static final int MES_LOADING = 0x0000;
    private static final int MES_BMP_LOADING = 0x0001;
    private static final int MES_ADVERTISING = 0x0005;
    private static final int MES_SPONSOR = 0x000a;
    private AudioManager manager;
    private MediaPlayer mp;

    private int mode;
    private Thread thread;
    /**
     * Keeps run looping; every exit path and onDestroy clear it, so the background thread ends
     * after its current step.
     */
    boolean mainLoop = false;

    private Bitmap adsImage;
    /**
     * Set by the download thread after adsImage is assigned; mode 76 puts the bitmap on the button
     * once and then clears the flag.
     */
    private boolean adsImageFlag;
    private boolean save_view_flag;

    private int width, height;
    private GATracking easyTracker;
    Class<?> subs_cls = GoogleSubscriptions.class;
    Class<?> mg_cls = MoreGames.class;

    SharedPreferences sp;

    /**
     * Created with the activity on the main thread, so runnables posted to it from other threads
     * run on the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Runs UI work requested by the loop thread on the main thread; each code either swaps the
     * layout or, for MES_BMP_LOADING, starts a download.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MES_ADVERTISING:
                    platform_advertising_dialog();
                    break;
                case MES_LOADING:
                    platform_ads_loading();
                    break;
                case MES_BMP_LOADING:
                    try {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // The download runs on its own thread. adsImage is written
                                    // before adsImageFlag, so the loop never sees the flag without
                                    // the bitmap. A malformed news_image leaves both unchanged,
                                    // and the ad is shown without a picture.
                                    URL url = new URL(news_image);
                                    BitmapDownloaderTask bmt = new BitmapDownloaderTask(mPlatformAds);
                                    adsImage = bmt.doInBackground(url);
                                    adsImageFlag = true;
                                } catch (MalformedURLException e) {
                                }
                            }
                        }).start();
                    } catch (Exception mpe) {
                    }
                    break;
                case MES_SPONSOR:

                    display_sponsor();
                    break;
                default:
                    break;
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlatformAds = this;
        mode = MODE_ADVERTISING_START;
        // The display size read here is later used to fit the ad image to the screen height;
        // requestWindowFeature comes before any content view is set, as the platform requires.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Display disp = wm.getDefaultDisplay();
        width = disp.getWidth();
        height = disp.getHeight();

        Intent i = getIntent();
        // A missing MEMBER extra counts as a trial user.
        memberState = i.getIntExtra("MEMBER", MEMBER_TRIAL);
        START_KEY = i.getStringExtra("START_KEY");

        easyTracker = new GATracking(mPlatformAds);
        sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The loop thread begins in MODE_ADVERTISING_START, set above.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        easyTracker.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        easyTracker.stop();
        // Releases the player so no sound continues once the activity leaves the screen; mp is
        // null afterwards, which later code checks.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the run loop and strips drawables and text from all three layouts so their bitmaps
        // can be freed; the ad bitmap is recycled last.
        mainLoop = false;
        cleanupView(findViewById(R.id.gsub_ad));
        cleanupView(findViewById(R.id.gsub2_loading));
        cleanupView(findViewById(R.id.gsub2_sponsor));

        if (adsImage != null) {
            adsImage.recycle();
            adsImage = null;
        }
    }

    /**
     * Clears the image, text and background of a view and recurses through ViewGroup children, so
     * passing a layout root empties the whole tree; a null view is ignored, which covers layouts
     * never shown.
     */
    public static final void cleanupView(View view) {
        if (view == null) return;
        if (view instanceof ImageButton) {
            ImageButton ib = (ImageButton) view;
            ib.setImageDrawable(null);
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            iv.setImageDrawable(null);
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setText(null);
        }
        view.setBackgroundDrawable(null);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int size = vg.getChildCount();
            for (int i = 0; i < size; i++) {
                cleanupView(vg.getChildAt(i));
            }
        }
    }

    /**
     * Launches game_cls with the member flag under START_KEY and passes on the caller's cancel
     * extra (false if absent). It also records member or nonmember analytics, then ends this
     * screen.
     */
    private void startGame(boolean mode) {
        Intent intent = new Intent(getApplicationContext(), game_cls);
        intent.putExtra(START_KEY, mode);
        intent.putExtra("cancel", getIntent().getBooleanExtra("cancel", false));
        if (mode) {
            easyTracker.trackEvent("007_top_member");
            easyTracker.setCustomDimension(1, "member");
        } else {
            easyTracker.trackEvent("007_top_nonmember");
            easyTracker.setCustomDimension(1, "nonmember");
        }
        // getTitleCount returns -1 only when the stored value cannot be read, and then the counter
        // is left alone; otherwise a stored 4, for example, becomes 5, is saved and is sent as
        // custom dimension 2.
        int count = getTitleCount();
        if (count >= 0) {
            count++;
            saveTitleCount(count);
            easyTracker.setCustomDimension(2, Integer.toString(count));
        }
        // NEW_TASK is needed because the application context starts the activity; CLEAR_TOP
        // removes activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Clearing mainLoop ends the background loop. Finishing through mPlatformAds and then
        // nulling it makes a second exit call, such as playback completion after a skip, skip
        // finish.
        if (mainLoop) {
            mainLoop = false;
        }
        if (mPlatformAds != null) {
            mPlatformAds.finish();
        }
        mPlatformAds = null;
    }

    /**
     * Opens subs_cls with the PURCHASE extra set to true, then ends this screen the same way
     * startGame does.
     */
    private void startPurchase() {
        Intent intent = new Intent(getApplicationContext(), subs_cls);
        intent.putExtra(PURCHASE_KEY, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (mainLoop) {
            mainLoop = false;
        }
        if (mPlatformAds != null) {
            mPlatformAds.finish();
        }
        mPlatformAds = null;
    }

    /**
     * Same as startPurchase but without the PURCHASE extra; onKeyDown uses it when back is pressed
     * on the ad screen.
     */
    private void startSubscription() {
        Intent intent = new Intent(getApplicationContext(), subs_cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (mainLoop) {
            mainLoop = false;
        }
        if (mPlatformAds != null) {
            mPlatformAds.finish();
        }
        mPlatformAds = null;
    }

    /**
     * State machine on the background thread. Each pass runs one step and then sleeps 50 ms, so
     * waiting for the reply in mode 73 polls about twenty times a second. Any exception in a step
     * is swallowed and the loop goes on.
     */
    public void run() {
        mainLoop = true;
        while (this.mainLoop) {
            try {
                switch (this.mode) {
                    // Asks the main thread for the loading layout (message 0) and moves on without
                    // waiting for it.
                    case 70:
                        this.mode = 71;
                        this.handler.sendEmptyMessage(0);
                        break;
                    case 71:
                        this.mode = 72;
                        break;
                    case 72:
                        // The request runs on its own thread, so this step returns at once and
                        // mode 73 waits for the result.
                        platform_news_connect();
                        this.mode = 73;
                        break;
                    case 73:
                    	// recvData moves the loop to mode 74 only after a reply has arrived; until
                    	// then the loop stays here.
                    	recvData();
                        break;
                    case 74:
                        // A news id whose _news_view flag is absent or true gets its image
                        // downloaded (message 1) and goes on to display; a stored false goes
                        // straight to the game.
                        if (checkViewFlag(this.news_id)) {
                            this.handler.sendEmptyMessage(1);
                            this.mode = 75;
                            break;
                        }else{
                             if (memberState == MEMBER_MONTHLY) {
                             	startGame(true);

                             } else {
                             	startGame(false);
                             }
                        }
                        break;
                    case 75:
                        // Message 5 builds the ad layout on the main thread while the image may
                        // still be downloading; mode 76 places it later.
                        this.handler.sendEmptyMessage(5);

                        if (memberState == MEMBER_MONTHLY) {
                            this.easyTracker.trackView("006_member_news_" + this.news_id);
                        } else {
                            this.easyTracker.trackView("006_nonmember_news_" + this.news_id);
                        }
                        this.mode = 76;
                        break;
                    case 76:

                        // Repeats until the user leaves. It places the bitmap once it arrives.
                        // When the skip flipper's displayed child index reaches 30, it sets a
                        // 10000 ms interval, and it stops flipping at 30 or beyond.
                        if (this.adsImage != null && this.adsImageFlag) {
                            try {
                                ImageButton ib1 = (ImageButton) findViewById(R.id.imageButton1);
                                ib1.setImageBitmap(this.adsImage);
                                this.adsImageFlag = false;
                            } catch (Exception e) {
                            }
                        }
                        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.viewFlipper_skip);
                        int flipNo = flipper.getDisplayedChild();
                        if (flipNo == 30) {
                            flipper.setFlipInterval(10000);
                        }
                        if (flipNo >= 30) {
                            flipper.stopFlipping();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e2) {
            }
            try {
                Thread.sleep(50);
            } catch (Exception e3) {
            }
        }
    }

    public void platform_ads_loading() {
        setContentView(R.layout.gsub2_loading);
    }

    /**
     * Builds the ad screen: button 1 follows the news action, button 3 goes to the game, button 2
     * does nothing, and the image is scaled to the screen height.
     */
    public void platform_advertising_dialog() {
        setContentView(R.layout.gsub_ad);

        ImageButton ib1 = (ImageButton) findViewById(R.id.imageButton1);
        ImageButton ib2 = (ImageButton) findViewById(R.id.imageButton2);
        ImageButton ib3 = (ImageButton) findViewById(R.id.imageButton3);

        ib1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (memberState == MEMBER_MONTHLY) {
                    easyTracker.trackEvent("006_member_news_tap_" + news_id);
                }
                // For purchase, only nonmembers are sent to the purchase screen; a member's tap is
                // tracked and otherwise ignored.
                if (news_act.equals("purchase")) {
                    if (memberState != MEMBER_MONTHLY) {
                        easyTracker.trackEvent("006_nonmember_news_tap_purchase" + news_id);
                        startPurchase();
                    }
                } else if (news_act.equals("moregames")) {
                    // moregames hands the member flag to mg_cls as a boolean and ends this screen
                    // like startGame does, but without counting a launch.
                    Intent intent = new Intent(getApplicationContext(), mg_cls);

                    boolean memFlag = false;
                    if (memberState == MEMBER_MONTHLY) {
                        memFlag = true;
                    }
                    intent.putExtra("MEMBER", memFlag);
                    intent.putExtra("START_KEY", "START");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    if (mainLoop) {
                        mainLoop = false;
                    }
                    if (mPlatformAds != null) {
                        mPlatformAds.finish();
                    }
                    mPlatformAds = null;
                } else if (!news_url.equals("")) {
                    // Any other action with a non-empty url opens it through ACTION_VIEW; this
                    // activity is not finished, so coming back returns to the ad.
                    try {

                        if (memberState != MEMBER_MONTHLY) {
                            easyTracker.trackEvent("006_nonmember_news_tap" + news_id);
                        }

                        String text = news_url;

                        Uri url = Uri.parse(text);
                        Intent it = new Intent();

                        it.setAction(Intent.ACTION_VIEW);
                        it.setData(url);
                        startActivity(it);
                    } catch (Exception e) {
                    }
                }
            }
        });

        ib3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (memberState == MEMBER_MONTHLY) {
                    easyTracker.trackEvent("006_member_news_next_" + news_id);
                    startGame(true);
                } else {
                    easyTracker.trackEvent("006_nonmember_news_next_" + news_id);
                    startGame(false);
                }
            }
        });

        ib2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        Resources r = getResources();
        // 480 by 480 is the assumed size while no bitmap is loaded.
        int iw = 480;
        int ih = 480;
        if (adsImage != null) {
            ib1.setImageBitmap(adsImage);
            iw = adsImage.getWidth();
            ih = adsImage.getHeight();
        }
        // Scales so the image height matches the screen. For a 400 by 300 bitmap on a 720 pixel
        // high screen, comp is 2.4, the maximum width becomes 960 and the maximum height 720.
        // FIT_CENTER then keeps the aspect ratio within those bounds.
        float comp = (float) ((float) height / (float) ih);
        int iwm = (int) ((float) iw * comp);
        if (ih > 0) {
            ib1.setMaxWidth(iwm);
            ib1.setMaxHeight(height);
        }
        ib1.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Shows the sponsor layout for the current orientation and starts playback. It also starts the
     * skip flipper and wires the skip button to stop the sound and start the game.
     */
    private void display_sponsor() {
        Resources r = getResources();
        Configuration config = r.getConfiguration();
        // Orientation 1 is portrait and 2 is landscape; any other value leaves the current layout
        // in place.
        switch (config.orientation) {
            case 1:
                setContentView(R.layout.gsub2_sponsor_portrait);
                break;
            case 2:
                setContentView(R.layout.gsub2_sponsor);
                break;
        }

        try {
            new Thread(new Runnable() {
                public void run() {
                    // Posting through mHandler makes mp.start run on the main thread.
                    mHandler.post(new Runnable() {
                        public void run() {
                            mp.start();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {

        }
        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.viewFlipper_skip);
        flipper.startFlipping();

        ImageButton ib1 = (ImageButton) findViewById(R.id.imageButton_skip);

        ImageView view = (ImageView)findViewById(R.id.imageView_sponsor);

        int i = (int)(System.currentTimeMillis() % 7);

        ib1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mp != null) {
                    mp.stop();
                }
                if (memberState == MEMBER_MONTHLY) {
                    easyTracker.trackEvent("030_teikyo_skip");
                    startGame(true);
                } else {
                    easyTracker.trackEvent("030_teikyo_skip");
                    startGame(false);
                }
            }
        });

    }

    //ニュース情報取得
    private void platform_news_connect() {

        // Builds the news query and sends it with type 0, so the parameters go out without a
        // leading question mark; the last parameter becomes mem=2 for monthly members and mem=1
        // for everyone else.
        String servlet = "comm/news.php";
        String param = "pcd=05&gcd=0001&mem";
        String serverUrl = null;

        if(memberState == MEMBER_MONTHLY) {
            param += "=2";
        } else {
            param += "=1";
        }

        serverUrl = SEGA_SEVERURL_REL;

        sendRequest(serverUrl, servlet, param, 0);
    }

    /**
     * Start time of the previous request, 0 before the first; each request is given that value and
     * then stores its own start time.
     */
    private long waitStartTime;
    protected byte[] serverResponse;
    protected String servletName;
    protected GoogleHttpConnection sendThread;

    /**
     * Defaults the connection mode to 1.
     */
    private void sendRequest(String url, String servlet, String data, int type) {
        sendRequest(url, servlet, data, type, 1);
    }

    private void sendRequest(String url, String servlet, String data, int type, int mode) {
        serverResponse = null;
        // For type 1, a leading question mark is added unless already present, so a=1 becomes
        // ?a=1; other types pass data unchanged.
        String s = type == 1 && !data.startsWith("?") ? "?" + data : data;

        try {
            // Authenticator.setDefault replaces the default for the whole process, so it answers
            // authentication challenges for any connection made afterwards.
            Authenticator.setDefault(new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER".toCharArray());
                }
            });

            this.sendThread = new GoogleHttpConnection(0, url, servlet, s, type, mode, this.waitStartTime);
            // The connection thread runs at priority 1, the lowest. conStatus is reset to
            // CONSTS_READY before start, so recvData waits until the thread reports CONSTS_RECV.
            this.sendThread.setPriority(1);
            this.sendThread.conStatus = CONSTS_READY;
            this.sendThread.start();
            this.waitStartTime = System.currentTimeMillis();
        } catch (Exception e) {

        }
    }

    /**
     * Asks the connection to close and waits for its thread to end before dropping it; with no
     * connection it does nothing.
     */
    private void closeConnection() {
        if (this.sendThread != null) {
            this.sendThread.connectClose();
            try {
                this.sendThread.join();
            } catch (Exception e) {
            }
            this.sendThread = null;
        }
    }

    /**
     * Does nothing until the connection thread reports CONSTS_RECV. It then parses the reply as
     * JSON: ret, news_id and news_img are required, while url and act are optional. Any failure,
     * including an empty or unparsable reply, sends the user straight to the game.
     */
    private void recvData() {

		if (this.sendThread != null && this.sendThread.conStatus == CONSTS_RECV) {
            this.serverResponse = this.sendThread.getServerResponse();
            String sResponse = null;

            try {
                sResponse = new String(this.serverResponse);
            } catch (Exception e) {
            }

            boolean saveFlag;
            try {
                JSONObject object = new JSONObject(sResponse);
                this.news_ret = object.getInt("ret");
                this.news_id = object.getString("news_id");
                this.news_image = object.getString("news_img");

                news_act = "";
                news_url = "";
                try {
                    news_url = object.getString("url");
                } catch (Exception e) {
                }
                try {
                    news_act = object.getString("act");
                } catch (Exception e) {
                }

                // Stores the url, image and time only the first time a news id is seen, so
                // _news_time keeps the first-seen time.
                saveFlag = checkNewsData(news_id);
				if (!saveFlag) {
					saveNewsData(news_id);
				}

            } catch (Exception e) {
                if (memberState == MEMBER_MONTHLY) {
                	startGame(true);
                } else {
                	startGame(false);
                }
            }

            // The connection is closed and mode moves to 74 on both success and failure; after a
            // failure mainLoop is already false, so the loop ends.
            closeConnection();
            this.mode = 74;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press (action 0, key code 4) while the ad is being built or shown opens the
        // subscription screen.
        if ((mode == 75 || mode == 76) && event.getAction() == 0 && event.getKeyCode() == 4) {
            startSubscription();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back key release before the activity's key-up handling sees it; key
        // presses still reach onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Writes the url, image and first-seen time under keys prefixed with the news id; each commit
     * writes its edit synchronously.
     */
    private void saveNewsData(String id) {
        long nowTime = System.currentTimeMillis();
        this.sp.edit().putString(id + "_news_url", this.news_url).commit();
        this.sp.edit().putString(id + "_news_img", this.news_image).commit();
        this.sp.edit().putLong(id + "_news_time", nowTime).commit();
        this.sp.edit().putBoolean(id + "_news_url", true).commit();
    }

    /**
     * A news id counts as known when a _news_time value exists; -1 marks it as absent.
     */
    private boolean checkNewsData(String id) {
        Long time = Long.valueOf(this.sp.getLong(id + "_news_time", -1L));
        boolean ret = false;
        if (time.longValue() == -1) {
            ret = false;
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Once a news id's view flag is false, mode 74 skips its ad and goes straight to the game.
     */
    private void saveViewOff(String id) {
        this.sp.edit().putBoolean(id + "_news_view", false).commit();
    }

    private boolean checkViewFlag(String id) {
        return this.sp.getBoolean(id + "_news_view", true);
    }

    private void saveTitleCount(int count) {
        this.sp.edit().putInt("TitleCount", count).commit();
    }

    /**
     * Returns 0 when no count was saved, and -1 only if reading throws, for example when the key
     * holds a value of another type.
     */
    private int getTitleCount() {
        int res = -1;
        try {
            res = this.sp.getInt("TitleCount", 0);
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * Called when playback ends. It sleeps three seconds on the calling thread before starting the
     * game and records the same event as the skip button.
     */
    public void onCompletion(MediaPlayer mp) {
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
        }
        if (memberState == MEMBER_MONTHLY) {
            easyTracker.trackEvent("030_teikyo_skip");
            startGame(true);
        } else {
            easyTracker.trackEvent("030_teikyo_skip");
            startGame(false);
        }
    }
}
