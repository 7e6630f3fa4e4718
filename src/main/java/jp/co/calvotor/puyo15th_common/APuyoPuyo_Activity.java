/*
 * Shared base activity that plugs the game loop, key mapping, touch mapping and dialogs into
 * DBaseForAndroid. The constructor installs a DGameMain_ForAndroid as base listener and this
 * activity as key and touch listener. It also creates the three dialog singletons that the
 * lifecycle and dialog callbacks later forward to. Physical keys become bit flags, and touch
 * points become key codes through screen coordinate conversion and SVar.touchManager.
 * pushnotify_Init sets up GCM push, asking the player once and replaying the saved choice
 * afterwards.
 */
package jp.co.calvotor.puyo15th_common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.google.android.gcm.GCMRegistrar;

import jp.co.calvotor.puyopuyo15th.pushnotify_utilities.CommonUtilities;
import jp.co.calvotor.puyopuyo15th.pushnotify_utilities.ServerUtilities;
import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.base_if.IKeyEventListener;
import jp.calvotor.puyo15th.base_if.ITouchEventListener;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.def.system.PSDefPlatform;
import jp.calvotor.puyo15th.puyopuyo.util.DatePickerDialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControlForNowLoading;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsAuSmartPass;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public abstract class APuyoPuyo_Activity extends DBaseForAndroid implements IKeyEventListener, ITouchEventListener {

	/** コンストラクタ */
    public APuyoPuyo_Activity() {
    	super(
    			2048,
    			2048,
    			false,
    			false,
    			true
    	);
    	// DGameMain_ForAndroid's constructor configures the screen by casting this object to
    	// IScreenInfo and IScreenDisplayInfo, so that setup happens during activity construction.
    	this.setBaseListener( new DGameMain_ForAndroid( this ) );
    	this.setKeyEventListener(this);
    	this.setTouchEventListener(this);
    	// Created here so the getInstance calls in onResume, onPause and the dialog callbacks find
    	// them; those calls still check for null.
    	DialogControl.createInstance(this);
    	DatePickerDialogControl.createInstance(this);
    	DialogControlForNowLoading.createInstance(this);
    }

    // 共通初期化
    public void initialize()
    {
    }

    /**
     * 物理キーとキーコードの対応
     * @see jp.calvotor.puyo15th.base_if.IKeyEventListener#getKeyFlag(int)
     */
	@Override
	public int getKeyFlag(int keyCode) {
	    int keyFlag = 0;
	    // 数字キーは 0 から順にビットを割り当てる
	    if((KeyEvent.KEYCODE_0 <= keyCode) && (keyCode <= KeyEvent.KEYCODE_9)) {
	        // Digits take bits 0 to 9, for example KEYCODE_7 gives 1 << 7 = 128; the other keys
	        // below use single bits 10 to 20, so flags from several keys can be ORed without
	        // overlap.
	        keyFlag = (1 << (keyCode - KeyEvent.KEYCODE_0));
	    } else {
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            keyFlag = 1048576;
	            break;
	        case KeyEvent.KEYCODE_STAR:
	            keyFlag = 1024;
	            break;
	        case KeyEvent.KEYCODE_POUND:
	            keyFlag = 2048;
	            break;
	        case KeyEvent.KEYCODE_DPAD_CENTER:
	            keyFlag = 65536;
	            break;
	        case KeyEvent.KEYCODE_DPAD_UP:
	            keyFlag = 4096;
	            break;
	        case KeyEvent.KEYCODE_DPAD_DOWN:
	            keyFlag = 32768;
	            break;
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	            keyFlag = 8192;
	            break;
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	            keyFlag = 16384;
	            break;
	        }
	    }
	    // Any key not listed returns 0, meaning no flag.
	    return keyFlag;
	}

	/**
	 * MovingTouchEventの補間数
	 * @see jp.calvotor.puyo15th.base_if.ITouchEventListener#getFlickFrame()
	 */
	@Override
	public int getFlickFrame()
	{
		return 4;
	}

	@Override
	public int getFlickDistanceLower()
	{
		return 56;
	}

	@Override
	public int getFlickDistanceUpper()
	{
		return 128;
	}

	/**
	 * 物理座標とスクリーン座標の対応
	 * @see jp.calvotor.puyo15th.base_if.ITouchEventListener#touchData2KeyCode(float, float)
	 */
	@Override
	public int touchData2KeyCode(float pointX, float pointY )
	{
		// Touch points arrive in view pixels and are converted to game screen coordinates before
		// the touch manager looks up the key code for that area.
		int physicsX = getGlGraphics2D().ViewPx2ScreenX(pointX);
		int physicsY = getGlGraphics2D().ViewPx2ScreenY(pointY);
		return SVar.touchManager.area2KeyCode( physicsX, physicsY );
	}

	@Override
	public int getMovingDistance() {
		return 16;
	}

	/**
	 * アプリがフォアグランドになるタイミングで呼ばれる
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Both dialog controllers are told about the resume only after the base class has handled
		// it.
		DialogControl dial = DialogControl.getInstance();
		if ( dial != null )
		{
			dial.onResume();
		}
		DialogControlForNowLoading dialnow = DialogControlForNowLoading.getInstance();
		if ( dialnow != null )
		{
			dialnow.onResume();
		}
	}

	/**
	 * アプリが (一瞬でも) バックグラウンドになるタイミングで呼ばれる
	 */
	@Override
	public void onPause() {
		super.onPause();

		DialogControl dial = DialogControl.getInstance();
		if ( dial != null )
		{
			dial.onPause();
		}
		DialogControlForNowLoading dialnow = DialogControlForNowLoading.getInstance();
		if ( dialnow != null )
		{
			dialnow.onPause();
		}
	}

	//---------------------------------------------------
	//
	//   Dialog 処理
	//
	//---------------------------------------------------
	/**
	 * ダイアログ生成時に呼ばれる
	 */
	@Override
	protected Dialog onCreateDialog( int id ) {

		//汎用 Dialog
		DialogControl dial = DialogControl.getInstance();
		if ( dial != null )
		{
			// The generic controller is asked first, and the first controller returning a dialog
			// wins; the framework default handles ids that neither controller creates.
			Dialog dia = DialogControl.getInstance().onCreateDialog(id);
			if (dia!= null) return dia;
		}
		//NowLoading Dial
		DialogControlForNowLoading dialNow = DialogControlForNowLoading.getInstance();
		if ( dialNow != null )
		{
			Dialog dia = dialNow.onCreateDialog(id);
			if (dia!= null) return dia;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Unlike creation, both controllers get every prepare call, so each also receives ids that
		// belong to the other.
		super.onPrepareDialog(id, dialog);

		//汎用 Dialog
		DialogControl dial = DialogControl.getInstance();
		if ( dial != null )
		{
			DialogControl.getInstance().onPrepareDialog(id,dialog);
		}
		//NowLoading Dial
		DialogControlForNowLoading dialNow = DialogControlForNowLoading.getInstance();
		if ( dialNow != null )
		{
			dialNow.onPrepareDialog(id,dialog);
		}
	}


	/*
	 * Google プッシュ通知 初期化
	 */
	protected void pushnotify_Init()
	{
		// Checks, if push has been configured for this application.
		checkNotNull(CommonUtilities.SERVER_URL, "SERVER_URL");
		checkNotNull(CommonUtilities.SENDER_ID, "SENDER_ID");
		// The GCM library checks throw if the device or manifest is not set up for GCM, which
		// stops the rest of this setup.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		// Registers a broadcast receiver for receiving GCM messages.
		//メッセージ取得アクティビティ
		registerReceiver(getHandleMessageReceiver(),
				new IntentFilter("jp.co.calvotor.puyopuyo15th.ausp.DISPLAY_MESSAGE"));

		// When PrefManager reports the first-time question is due, the player is asked; otherwise
		// the saved choice is sent again.
		if (PrefManager.needFirstGCMDialog(this)) {

			AnalyticsCommon.getInstance().setEvent( AnalyticsAuSmartPass.ID_004_push );

		    // 初回起動時のみここが実行される
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(PSDefPlatform.PUSHDAIALOG_TITLE);
			alertDialogBuilder.setMessage(PSDefPlatform.PUSHDAIALOG_MSG);
			alertDialogBuilder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// コンフィグファイルバージョンの更新とプッシュ通知の受信可を送信する
					PrefManager.updatePreferenceVersion( APuyoPuyo_Activity.this );
					// Both buttons run the same four steps with opposite values: update the
					// preference version, send the register or unregister request, save the
					// choice, and log and dispatch an analytics event.
					ServerUtilities.requestGcmRegisterOrUnregister(
							APuyoPuyo_Activity.this,
							true	//受け取る
						);
					PrefManager.setNeedsPush(APuyoPuyo_Activity.this, true);

					AnalyticsCommon.getInstance().setEvent( AnalyticsAuSmartPass.ID_004_push_on );
					AnalyticsCommon.getInstance().dispatch();
				}
			});
			alertDialogBuilder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// コンフィグファイルバージョンの更新とプッシュ通知の受信を不可を送信する
					PrefManager.updatePreferenceVersion( APuyoPuyo_Activity.this );
					ServerUtilities.requestGcmRegisterOrUnregister(
							APuyoPuyo_Activity.this,
							false	//受け取らない
						);
					PrefManager.setNeedsPush(APuyoPuyo_Activity.this, false);

					AnalyticsCommon.getInstance().setEvent( AnalyticsAuSmartPass.ID_004_push_off );
					AnalyticsCommon.getInstance().dispatch();
				}
			});
			// Only the two buttons can close the dialog, so a choice is always recorded once it is
			// shown.
			alertDialogBuilder.setCancelable(false);
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		else
		{
			// 保存済みの設定でプッシュ通知の登録/解除を行う
			ServerUtilities.requestGcmRegisterOrUnregister(
					APuyoPuyo_Activity.this,
					PrefManager.getNeedsPush(APuyoPuyo_Activity.this)
				);
		}
	}
}
