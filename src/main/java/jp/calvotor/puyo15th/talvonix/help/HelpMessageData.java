/*
 * Immutable holder for one help dialog's title, body and two button labels, read by HelpManager.
 */
package jp.calvotor.puyo15th.talvonix.help;

class HelpMessageData {
	final String mTitle;
	final String mBody;
	final String mButton1;
	final String mButton2;
	
	HelpMessageData(String pTitle, String pBody, String pButton1, String pButton2) {
		this.mTitle = pTitle;
		this.mBody = pBody;
		this.mButton1 = pButton1;
		this.mButton2 = pButton2;
	}
}
