/*
 * Stand-in for jp.sysavik.tracking.android.Application (third-party tracking SDK). Only the
 * members the project calls: the package name and version of the running app.
 */
package jp.sysavik.tracking.android;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class Application {

	private final String packageName;
	private final String versionName;

	private Application(String packageName, String versionName) {
		this.packageName = packageName;
		this.versionName = versionName;
	}

	public static Application generate(Context ctx) {
		String pkg = ctx.getPackageName();
		String ver = null;
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(pkg, 0);
			ver = pi.versionName;
		} catch (Exception e) {
		}
		return new Application(pkg, ver);
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}
}
