/*
 * Wraps a private SharedPreferences file holding the store screens' flags, plus one key in the
 * default preferences for the push choice. Every write uses commit, so the value is on disk when
 * the setter returns, and the calling thread blocks until then. setSuspend and setStop always
 * write the suspend flag and the member flag together, so a resume never pairs with a member value
 * from an earlier session.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 状態記録
 *
 * Flags of the store screens kept in SharedPreferences: whether the game was suspended (paused
 * and not destroyed) and the member state it had at that pause, the first-start flag, the
 * subscription state of the last check, the push setting and the user id.
 * The resume values only echo what setSuspend stored; nothing else grants them.
 */
public class GoogleStateRecord {

	/**
	 * Name of the private preference file; renaming it loses every stored flag.
	 */
	private static final String PREF_NAME = "google_state_record";

	private static final String KEY_SUSPEND = "suspend";
	private static final String KEY_SUSPEND_MEMBER = "suspend_member";
	private static final String KEY_FIRST_START_DONE = "first_start_done";
	private static final String KEY_SUBSCRIPTION = "subscription_purchased";
	private static final String KEY_USER_ID = "google_user_id";

	/** MoreGames reads the push setting from the default preferences under this key. */
	private static final String KEY_PUSH = "PUSH";

	private final Context mContext;
	private final SharedPreferences mPref;

	public GoogleStateRecord(Context context) {
		mContext = context;
		mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** ゲームの中断: remembers that the game was left running and its member state. */
	public void setSuspend(boolean member) {
		mPref.edit().putBoolean(KEY_SUSPEND, true).putBoolean(KEY_SUSPEND_MEMBER, member).commit();
	}

	/** ゲームの終了: no game is left to resume. */
	public void setStop() {
		mPref.edit().putBoolean(KEY_SUSPEND, false).putBoolean(KEY_SUSPEND_MEMBER, false).commit();
	}

	/** true while a suspended game waits to be resumed */
	public boolean getResume() {
		return mPref.getBoolean(KEY_SUSPEND, false);
	}

	/** the member state saved at the last pause, while that game is still suspended */
	public boolean getResumeMember() {
		// For example, setSuspend(true) followed by setStop() gives false here: setStop clears
		// both keys, and getResume gates the member value anyway.
		return getResume() && mPref.getBoolean(KEY_SUSPEND_MEMBER, false);
	}

	/** true until the first start has been gone through */
	public boolean getFirstStartFlag() {
		// Stored inverted: a fresh install has no key, which reads as false, so the flag starts as
		// true without any setup write.
		return !mPref.getBoolean(KEY_FIRST_START_DONE, false);
	}

	public void setFirstStartFlag() {
		mPref.edit().putBoolean(KEY_FIRST_START_DONE, true).commit();
	}

	/** 0 trial, 1 monthly */
	public int getSubscriptionPurchased() {
		// A missing key reads as 0, so a device that never ran a check counts as trial.
		return mPref.getInt(KEY_SUBSCRIPTION, 0);
	}

	public void setSubscriptionPurchased(int state) {
		mPref.edit().putInt(KEY_SUBSCRIPTION, state).commit();
	}

	public void savePushState(boolean push) {
		// Written to the default preferences, not mPref, so none of this class's getters ever see
		// it.
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(KEY_PUSH, push).commit();
	}

	/** null removes the stored id */
	public void saveGoogleUserId(String id) {
		if (id == null) {
			// Removing the key means a later read falls back to its default.
			mPref.edit().remove(KEY_USER_ID).commit();
		} else {
			mPref.edit().putString(KEY_USER_ID, id).commit();
		}
	}
}
