/*
 * Stand-in for jp.sysavik.tracking.android.bland.Service (third-party tracking SDK). Only the
 * members the project calls: the service name used in log tags.
 */
package jp.sysavik.tracking.android.bland;

public enum Service {
	name("SysaVik");

	private final String text;

	private Service(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
