/*
 * Stand-in for jp.sysavik.tracking.android.utils.MetaDataProxy (third-party tracking SDK). Only the
 * members the project calls. The SDK's settings live in the app's SharedPreferences; a setting not
 * stored there is read from the manifest's <meta-data> of the same name.
 */
package jp.sysavik.tracking.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import jp.sysavik.tracking.android.code.MetaData;

/**
 * Settings stored in preferences always win over the manifest; writes commit synchronously, and a
 * failed manifest lookup reads as absent.
 */
public final class MetaDataProxy {

	private static final String PREFS = "jp.sysavik.tracking.android";

	private MetaDataProxy() {
	}

	public static SharedPreferences getPreferences(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void putString(Context ctx, MetaData key, String value) {
		getPreferences(ctx).edit().putString(key.name(), value).commit();
	}

	public static String getString(Context ctx, MetaData key) {
		SharedPreferences sp = getPreferences(ctx);
		if (sp.contains(key.name())) {
			return sp.getString(key.name(), null);
		}
		Bundle md = manifestMetaData(ctx);
		Object v = md == null ? null : md.get(key.name());
		// Meta-data that is not a string, such as an integer, is returned through toString.
		return v == null ? null : v.toString();
	}

	public static void putBoolean(Context ctx, MetaData key, boolean value) {
		getPreferences(ctx).edit().putBoolean(key.name(), value).commit();
	}

	public static boolean getBoolean(Context ctx, MetaData key, boolean defValue) {
		SharedPreferences sp = getPreferences(ctx);
		if (sp.contains(key.name())) {
			return sp.getBoolean(key.name(), defValue);
		}
		Bundle md = manifestMetaData(ctx);
		return md == null ? defValue : md.getBoolean(key.name(), defValue);
	}

	private static Bundle manifestMetaData(Context ctx) {
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData;
		} catch (Exception e) {
			return null;
		}
	}
}
