/*
 * Stand-in for jp.sysavik.tracking.android.code.MetaData (third-party tracking SDK). Only the
 * constants the project uses; the names are the keys of the SDK's settings.
 */
package jp.sysavik.tracking.android.code;

public enum MetaData {
	deviceId, hash, AccessCode, Activity;
}
