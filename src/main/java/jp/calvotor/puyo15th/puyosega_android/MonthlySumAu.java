/*
 * Holds back game start until the app's license passes au Smart Pass authorization through the
 * ALML client, then reports the outcome as a membership result. Callers use static create to build
 * the single instance, which registers itself with the activity as its monthly-sum callback. They
 * then call start, which binds the ALML client and requests license authorization for the app's
 * package. The asynchronous reply either schedules gameStart after 500 ms or shows a
 * non-cancelable error dialog whose only button finishes the activity. A failed bind shows a
 * different dialog. mResult stays RESULT_IS_NOT_MEMBER until authorization succeeds.
 */
package jp.calvotor.puyo15th.puyosega_android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.kddi.market.alml.lib.ALMLClient;

import java.util.Map;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegData;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;
import jp.calvotor.puyo15th.puyosega_if.IMemberCheckForPuyopuyo15th;
import jp.calvotor.puyo15th.puyosega_if.IMonthlySumCallback;

/**
 * AUスマートパス
 * 定額制対応クラスです。
 * AUスマートパス会員でかつ正しくライセンス認証できたかを調べます。
 *
 */
public class MonthlySumAu implements IMonthlySumCallback , IMemberCheckForPuyopuyo15th
{
	private final static String LOG_TAG = MonthlySumAu.class.getName();


	private final static int DIALOG_ERROR_1 = 100;
	private final static int DIALOG_ERROR_2 = 200;

	static public int au_smp_n = 0;

	private static final String SEED = "SEGA";

	/**
	 * Set only by create and cleared by release; while it is null, getInstance returns null and
	 * start does nothing.
	 */
	private static MonthlySumAu sInstance = null;
	private DBaseForAndroid mActivity = null;
	private ALMLClient mAlmlClient = null;

	private int mResult = RESULT_IS_NOT_MEMBER;

	/**
	 * A Handler built with no arguments attaches to the Looper of the thread that constructs this
	 * object, so create must run on a thread that has a Looper; the delayed game start is posted
	 * there.
	 */
	Handler mHandler = new Handler();

	/**
	 * AUのライセンス認証チェック用コールバック
	 */
	private ALMLClient.IALMLClientCallback mAlmlCallback = new ALMLClient.IALMLClientCallback() {

		@Override
		public void onAuthorizeLicenseResult(int resultMessage, String license, String createTime, Map<String, Object> resultInfo) {
			boolean err = true;

			// Success requires both resultMessage 0 and an apassStatus of 1. If the apassStatus
			// entry is missing (toString on null) or not numeric, the exception is thrown inside
			// the try, swallowed, and err stays true.
			if (resultMessage == 0) {
				try {

					int st = Integer.valueOf(resultInfo.get("apassStatus").toString());

					if (1 == st) { // 1なら正常
						err = false;
					}
				} catch (Exception e) {
				}

			}

			if (err) {
				// 認証エラーの場合はエラーダイアログ出す
				AnalyticsCommon.getInstance().setEvent(262145);

				// On both outcomes the client is unbound and then dropped, so it is not reused
				// after a single authorization attempt.
				if (mAlmlClient != null) {
					mAlmlClient.unbind();
				}

				mAlmlClient = null;
				error_end_dialog_2();


			} else {
		        // ライセンス認証してるので、体験版/製品版のチェックは行わない。

				if (mAlmlClient != null) {
					mAlmlClient.unbind();
				}
				// gameStart runs 500 ms later on the thread that owns mHandler.
				mAlmlClient = null;
				// 0.5秒後にゲームスタート
				mHandler.postDelayed(new Runnable() {
					public void run() {
						gameStart(true);
					}
				}, 500);
			}
		}
	};

	/**
	 * コンストラクタ
	 */
	private MonthlySumAu(DBaseForAndroid base, String appId, String appVersion, boolean isTrialVersion)
	{
		mActivity = base;
		mActivity.setMonthlySumCallback(this);
	}
	
	/**
	 * インスタンス取得
	 * コンストラクタでコールバック登録しているのでコールバックにこのクラスを使用する場合は
	 * 使用クラス側からcreateをコールする必要があります。
	 * 
	 * @return インスタンス
	 */
	static public MonthlySumAu getInstance() {
		return sInstance;
	}
	
	/**
	 * クラス生成
	 * 
	 * @param base
	 * @param appId
	 * @param appVersion
	 * @param isTrialVersion
	 */
	static public void create(DBaseForAndroid base, String appId, String appVersion, boolean isTrialVersion)
	{
		// Repeated calls keep the first instance and ignore their arguments, including a different
		// activity.
		if (sInstance == null) {
			sInstance = new MonthlySumAu(base, appId, appVersion, isTrialVersion);
		}
	}
	
	static public void start()
	{
		if (sInstance != null) {
			sInstance.startBoot();
		}
	}
	
	static public void release() {
		// RegData.release runs only when an instance existed; a later create builds a new instance
		// and registers it with the activity again.
		if (sInstance != null) {
			sInstance = null;
			RegData.release();
		}
	}

	private void startBoot() {
		// AU起動の記録
		AnalyticsCommon.getInstance().setEvent(262144);
		AnalyticsCommon.getInstance().dispatch();

		mAlmlClient = new ALMLClient();
		int bindResult = mAlmlClient.bind(mActivity);

		// Any bind result other than 0 counts as failure: no authorization is requested, and
		// DIALOG_ERROR_1 is shown instead.
		if (bindResult == 0) {
			// Sends the package name and SEED; the reply arrives asynchronously in mAlmlCallback.
			mAlmlClient.authorizeLicense(mActivity.getPackageName(), mAlmlCallback, SEED);
		} else {
			AnalyticsCommon.getInstance().setEvent(262145);

			if (mAlmlClient != null) {
				mAlmlClient.unbind();
			}
			mAlmlClient = null;
			// バインド失敗時はエラーダイアログを出す
			error_end_dialog_1();

		}

	}
	

/////////////////////////////////////////////////////////////////////////////////////////
	private void error_end_dialog_1()
	{
		try {
			// The new thread only posts to the activity's handler, so showDialog runs on that
			// handler's thread. The isFinishing check skips the dialog once the activity is
			// closing.
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					mActivity.getHandler().post(new Runnable() {
						@Override
						public void run()
						{
							if ( mActivity.isFinishing()==false ) {
								mActivity.showDialog(DIALOG_ERROR_1);
							}
						}
					});
				}
			}).start();
		} catch (Exception e) {
		}
	}
	private void  error_end_dialog_2()
	{
		try {
			// Same flow as error_end_dialog_1, but it requests DIALOG_ERROR_2 for a failed
			// authorization.
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					mActivity.getHandler().post(new Runnable() {
						@Override
						public void run()
						{
							if ( mActivity.isFinishing()==false ) {
								mActivity.showDialog(DIALOG_ERROR_2);
							}
						}
					});
				}
			}).start();
		} catch (Exception e) {
		}
	}
	
	private void exit()
	{
		mActivity.finish();
	}
	
	public void onResume()
	{

	}


	public void onPause()
	{

	}

	/**
	 * Builds the dialog for either error id and returns null for any other id. Both dialogs are
	 * non-cancelable, so the button is the only way out; it logs and dispatches an analytics event
	 * and then finishes the activity.
	 */
	public Dialog onCreateDialog( int id )
	{

		Dialog dialog = null;

		if (id == DIALOG_ERROR_1) {
			// auスマートパスアプリ確認エラーdialog
			AlertDialog.Builder d = new AlertDialog.Builder(mActivity);
			d.setCancelable( false );
			d.setTitle("auスマーパスエラー");
			d.setMessage("auスマートパスアプリが確認できません。auスマートパスアプリをダウンロードしていただくか、アプリを再起動してください。");

			//終了処理
			d.setPositiveButton("アプリ終了",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {
					AnalyticsCommon.getInstance().setEvent(262147);
					AnalyticsCommon.getInstance().dispatch();
					exit();
				}
			});
			dialog = d.create();

		} else if (id == DIALOG_ERROR_2) {
			AlertDialog.Builder d = new AlertDialog.Builder(mActivity);
			d.setCancelable( false );
			d.setTitle("認証エラー");
			d.setMessage("アプリの認証ができませんでした。通信設定、電波状態、auスマートパスの会員状態などをご確認ください。");

			//終了処理
			d.setPositiveButton("アプリ終了",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {
					AnalyticsCommon.getInstance().setEvent(262147);
					AnalyticsCommon.getInstance().dispatch();
					exit();
				}
			});
			dialog = d.create();
		}

		return dialog;
	}


	public void onPrepareDialog( int id, Dialog dialog )
	{
	}

	/**
	 * Sets mResult before asking the activity to start the game, so anything that reads getResult
	 * once the game begins sees the outcome.
	 */
	private void gameStart(boolean result)
	{

		if (result) {
			mResult = RESULT_IS_MEMBER;			// AU会員の判定では0が会員、1が非会員
		} else {
			mResult = RESULT_IS_NOT_MEMBER;
		}

		//ゲームを開始する
		mActivity.gameStart();
	}

	/**
	 * Both act methods return false and do no work in this authorization path.
	 */
	public boolean actConnectAuth()
	{
		return false;
	}
	public boolean actResumeMonthlySum()
	{
		return false;
	}

	//IMEMBER_CHECK_FOR_PIYOPIYO15th用
	public int getResult() {
		// Stays RESULT_IS_NOT_MEMBER until a successful authorization or debugSetResultForce
		// changes it.
		return mResult;
	}
	//IMEMBER_CHECK_FOR_PIYOPIYO15th用
	public String getEncryptionSubID()
	{
		//暗号化サブIDは持たないので返さない。
		return null;
	}
	//IMEMBER_CHECK_FOR_PIYOPIYO15th用
	public void debugSetResultForce(int result) {

		//DEBUG用　リザルトを設定する。
		mResult = result;
	}

}
