/*
 * Names the kinds of tracking operation, such as track, event, course and order.
 */
package jp.sysavik.tracking.android.code;

/**
 * 機能区分を定義したEnumです。
 */
public enum Function {
	track, event, virgin, course, information, status, order, referrer;
}
