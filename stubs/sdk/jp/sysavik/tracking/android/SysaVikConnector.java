/*
 * Stand-in for jp.sysavik.tracking.android.SysaVikConnector (a third-party tracking SDK that no
 * registry serves; parts of it are in src/main/java). Only the members the project calls. It sends
 * nothing and opens no browser: a track or event request is written to the SDK's log only.
 */
package jp.sysavik.tracking.android;

import android.content.Context;

import jp.sysavik.tracking.android.bland.Service;
import jp.sysavik.tracking.android.utils.Logger;

public final class SysaVikConnector {

	private SysaVikConnector() {
	}

	/** Start-up tracking: Rest logs the start-up record and sends nothing. */
	public static void track(Context ctx) {
		try {
			new Rest(ctx).track();
		} catch (Exception e) {
			Logger.error(Service.name.getText() + " Track", "track failed", e);
		}
	}

	public static void event(Context ctx, String eventCode, String memberId) {
		Logger.info(Service.name.getText() + " Event", "not sent: " + eventCode);
	}

	public static void addCourse(Context ctx, String courseCode, String memberId) {
		Logger.info(Service.name.getText() + " Course", "not sent: add " + courseCode);
	}

	public static void changeCourse(Context ctx, String courseCode, String memberId) {
		Logger.info(Service.name.getText() + " Course", "not sent: change " + courseCode);
	}

	public static void removeCourse(Context ctx, String courseCode, String memberId) {
		Logger.info(Service.name.getText() + " Course", "not sent: remove " + courseCode);
	}

	/** There is no registration server, so there is no page to open: null. */
	public static String getBrowserUrl(Context ctx, String memberId) {
		return null;
	}
}
