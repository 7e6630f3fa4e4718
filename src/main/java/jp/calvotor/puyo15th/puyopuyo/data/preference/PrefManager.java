/*
 * Wraps the app's default SharedPreferences with a getter and a setter per key. Every call looks
 * the preferences up again. Every setter writes through commit, which saves synchronously, and its
 * boolean result is dropped. The version key serves as a first-launch marker: needFirstGCMDialog
 * stays true until updatePreferenceVersion stores PREFERENCE_VERSION.
 */
package jp.calvotor.puyo15th.puyopuyo.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * アプリのデフォルト SharedPreferences に置く設定値.
 * "needsPush" は jp.co.calvotor.puyo15th.google.monthly.PrefManager と共有する.
 * タイトル表示回数は PlatformAds の "TitleCount" とは別に数える(同じキーでは1回の起動が2回になる).
 */
public class PrefManager {
	/** 現在の設定ファイルバージョン */
	private static final int PREFERENCE_VERSION = 1;

	/**
	 * Changing any key string leaves values saved under the old key unread.
	 */
	private static final String KEY_PREFERENCE_VERSION = "PreferenceVersion";
	private static final String KEY_NEEDS_PUSH = "needsPush";
	private static final String KEY_FIRST_HELP = "FirstHelp";
	private static final String KEY_TITLE_COUNT = "GameTitleCount";

	private PrefManager() {}

	private static SharedPreferences getPref(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** 設定ファイルバージョンを現在のものにする. */
	public static void updatePreferenceVersion(Context context) {
		getPref(context).edit().putInt(KEY_PREFERENCE_VERSION, PREFERENCE_VERSION).commit();
	}

	/**
	 * 初回のプッシュ通知設定ダイアログが必要か.
	 * 保存された設定ファイルバージョンが現在と違う間(初回起動)だけ true.
	 */
	public static boolean needFirstGCMDialog(Context context) {
		// A missing key reads as 0, which never equals 1, so a fresh install reports true. Raising
		// PREFERENCE_VERSION makes every install report true again until the next update.
		return getPref(context).getInt(KEY_PREFERENCE_VERSION, 0) != PREFERENCE_VERSION;
	}

	public static boolean getNeedsPush(Context context) {
		// Reads false until a value has been set.
		return getPref(context).getBoolean(KEY_NEEDS_PUSH, false);
	}

	public static void setNeedsPush(Context context, boolean needsPush) {
		getPref(context).edit().putBoolean(KEY_NEEDS_PUSH, needsPush).commit();
	}

	/** 初回ヘルプを表示するか. 初期値 true. */
	public static boolean getFirstHelp(Context context) {
		return getPref(context).getBoolean(KEY_FIRST_HELP, true);
	}

	public static void setFirstHelp(Context context, boolean firstHelp) {
		getPref(context).edit().putBoolean(KEY_FIRST_HELP, firstHelp).commit();
	}

	/** タイトル表示回数(起動回数). */
	public static int getTitleCount(Context context) {
		// Reads 0 on a fresh install. The value is whatever a caller last stored with
		// setTitleCount.
		return getPref(context).getInt(KEY_TITLE_COUNT, 0);
	}

	public static void setTitleCount(Context context, int count) {
		getPref(context).edit().putInt(KEY_TITLE_COUNT, count).commit();
	}
}
