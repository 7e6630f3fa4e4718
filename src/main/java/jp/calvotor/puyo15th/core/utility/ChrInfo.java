/*
 * Package-private value holder whose constructor copies four int arguments into its fields
 * unchanged.
 */
package jp.calvotor.puyo15th.core.utility;

class ChrInfo {
	int s;
	int t;
	int w;
	int h;

	public ChrInfo(int ls, int lt, int w, int h) {
		this.s = ls;
		this.t = lt;
		this.w = w;
		this.h = h;
	}
}
