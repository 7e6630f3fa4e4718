// Stand-in for the Facebook Android SDK's generated resource class com.facebook.android.R.
// Only the one constant the project reads is declared.
package com.facebook.android;

public final class R {
	public static final class attr {
		public static final int show_pictures = 0x7f010000;
	}
}
