/*
 * Bundles the inputs for a membership or registration check into public, mutable fields: an
 * application terminator, an HTTP connection with a timeout in milliseconds, a browser, two server
 * URLs, the pNRGid string and an app version serial. It has no logic. Callers either set the
 * fields after the no-argument constructor or pass all eight values to the second constructor,
 * which copies them across unchanged.
 */
package jp.calvotor.puyo15th.puyosega_android;

import jp.calvotor.puyo15th.core_if.IApplicationTerminator;
import jp.calvotor.puyo15th.core_if.IBrowser;
import jp.calvotor.puyo15th.core_if.IHttpConnection;

public class DMemberCheckParamForAndroidRegCheckEveryTime {
	public IApplicationTerminator	pTerminator					= null;
	public IHttpConnection			pHttpConnection				= null;
	public long						lTimeOutMillis				= 0;
	public IBrowser					pBrowser					= null;
	public String					pNRCheckDcURL				= null;
	public String					pNRCheckExtraPackInfoURL	= null;
	public String					pNRGid						= null;
	public int						iAppVersionSerial			= 0;

	/**
	 * Leaves every reference field null and both numbers at 0, so callers must assign every field
	 * they rely on.
	 */
	public DMemberCheckParamForAndroidRegCheckEveryTime() {
	}

	public DMemberCheckParamForAndroidRegCheckEveryTime(IApplicationTerminator pTerminator, IHttpConnection pHttpConnection, long lTimeOutMillis, IBrowser pBrowser,
			String pNRCheckDcUrl, String pNRCheckExtraPackInfoUrl, String pNRGid, int iAppVersionSerial) {
		this.pTerminator = pTerminator;
		this.pHttpConnection = pHttpConnection;
		this.lTimeOutMillis = lTimeOutMillis;
		this.pBrowser = pBrowser;
		this.pNRCheckDcURL = pNRCheckDcUrl;
		this.pNRCheckExtraPackInfoURL = pNRCheckExtraPackInfoUrl;
		this.pNRGid = pNRGid;
		this.iAppVersionSerial = iAppVersionSerial;
	}
}
