/*
 * Main game activity that decides whether the player counts as a member and whether an earlier
 * purchase was cancelled, both read through the listener getters. Membership comes from launch
 * extras, a suspend record in GoogleStateRecord and a one-shot flag in the puyo15pref preferences.
 * onPause writes the record, onResume reads it back and onDestroy marks a stop. Button handlers
 * open the subscription, login, more-games or store screens, and all but the rating one finish
 * this activity.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleSubscriptionsListener;

/**
 * MainActivity
 *
 * PuyoPuyo を継承した Activity
 *
 */
public class PuyoPuyoMain extends PuyoPuyo implements
						IPuyo15thGoogleSubscriptionsListener{

	private static final String RATING_PAGE_URL			= "market://details?id=";
	private static final String RATING_PAGE_VALUE_FOR_ID = "jp.co.calvotor.puyo15th.google.monthly";

	private static final Class<?> CLASS_GOOGLESUBSCRIPTIONS =
			GoogleSubscriptions.class;
	private static final Class<?> CLASS_MOREGAMES =
			MoreGames.class;

	private static final String KEY_START			= "START";
	private static final String KEY_MEMBER			= "MEMBER";
	private static final String KEY_LOGIN			= "LOGIN";
	private static final String KEY_PURCHASE		= "PURCHASE";
	private static final String KEY_START_KEY		= "START_KEY";
	private static final String KEY_PURCHASE_CANCEL	= "cancel";

	/** GoogleInAppBilling オブジェクト */
	GoogleInAppBilling mGoogleInAppBilling;

	/** 会員状態 */
	private boolean mMemberState = false;

	/** 以前の課金はキャンセル済みか判定 */
	private boolean isPurchaseCanceled = false;

	/* --------------------------------------------------------------------------
	 * Override methods
	 * -------------------------------------------------------------------------- */
	@Override
	public boolean getIsMember() {
		return mMemberState;
	}

	@Override
	public boolean getIsPurchaseCanceled() {
		return isPurchaseCanceled;
	}

	// MoreGamesボタンが押された際に行う処理
	@Override
	public void onClickMoreGamesButton() {
		// MoreGames画面を表示させる
		Intent intent = new Intent(
				getApplicationContext(), CLASS_MOREGAMES );
		// MoreGames receives the current member flag and a START_KEY extra whose value is the text
		// START.
		intent.putExtra( KEY_MEMBER, mMemberState );
		intent.putExtra( KEY_START_KEY, KEY_START );
		startActivity( intent );
		finish();
	}

	// Subscriptionsボタンが押された際に行う処理
	@Override
	public void onClickSubscriptionsButton() {
		// Subscriptions画面を表示させる
		Intent intent = new Intent(
				getApplicationContext(), CLASS_GOOGLESUBSCRIPTIONS );
		intent.putExtra( KEY_PURCHASE, true );
		// With CLEAR_TOP, an existing subscription screen in the task is brought forward with the
		// activities above it removed, instead of a new copy being stacked.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP  );
		startActivity( intent );
		finish();

	}

	// Loginボタンが押された際に行う処理
	@Override
	public void onClickLoginButton() {
		// ログイン画面を表示させる
		Intent intent = new Intent(
				getApplicationContext(), CLASS_GOOGLESUBSCRIPTIONS );
		// Opens the same activity as the Subscriptions button; only the extra differs, LOGIN
		// instead of PURCHASE.
		intent.putExtra( KEY_LOGIN, true );
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP  );
		startActivity( intent );
		finish();
	}

	// Ratingボタンが押された際に行う処理
	@Override
	public void onClickRatingButton() {
		// マーケットのレーティングページを表示させる
		StringBuilder lookUpUrl = new StringBuilder( RATING_PAGE_URL );
		lookUpUrl.append( RATING_PAGE_VALUE_FOR_ID );
		// Unlike the other buttons this one does not finish, so the game is still there when the
		// player returns from the store.
		Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse((lookUpUrl).toString()));
		startActivity( i );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// super.onCreate starts the game's initialisation on another thread, and that reads
		// getIsMember()/getIsPurchaseCanceled(), so both are set first.
		boolean isAnd = this.getIntent().getBooleanExtra( KEY_START, true );

		boolean isMemberOnSuspended = checkSuspendMem();

		// A launch without the START extra counts as true, so membership is false only when START
		// was passed as false and no suspended member was recorded; for example, START=false with
		// a member record still gives true.
		if ( !isAnd && !isMemberOnSuspended ) {
			mMemberState = false;
		} else {
			mMemberState = true;
		}
		isPurchaseCanceled = this.getIntent().getBooleanExtra( KEY_PURCHASE_CANCEL, false );
		super.onCreate( savedInstanceState );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		new GoogleStateRecord( this ).setStop();
	}

	/*
	 *  アプリが非アクティブ状態になった時の呼び出しメソッド
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Saves the current member flag so a later onResume or a fresh onCreate can restore it
		// through getResumeMember.
		new GoogleStateRecord( this ).setSuspend( mMemberState );
	}

	@Override
	public void onResume() {
		super.onResume();

		checkResumeLogin();

		SharedPreferences preferences = getSharedPreferences("puyo15pref", MODE_PRIVATE);
		// A missing status reads as the empty string, which never matches member.
		String member = preferences.getString("status", "");
		//会員ログインを行ったユーザーにだけ処理する
		if ( "member".equals(member)) {
			mMemberState = true;
			// clear() wipes every key in puyo15pref, not just status, so the member flag is
			// consumed once; commit writes synchronously.
			preferences.edit().clear().commit();
		}
	}

	@Override
	public void exit() {
		isFinishing();
		super.exit();
	}
	/*
	 * サスペンド時に会員だった場合、会員状態を復元する
	 */
	private void checkResumeLogin() {
		//前回サスペンドしていたら、必ず会員限定にする
		if ( checkSuspendMem() ) {
			// Only ever raises membership; a false record leaves the current flag unchanged.
			mMemberState = true;
		}
	}

	private boolean checkSuspendMem() {
		return ( new GoogleStateRecord( this ) ).getResumeMember();
	}

}
