/*
 * Builds the time-request URL and its POST body for this build. The host comes from a fixed table,
 * chosen once by sInitialize and kept in one shared instance; getInstance returns that instance,
 * or null until sInitialize has run.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_google;

import jp.calvotor.puyo15th.puyopuyo.def.system.SDefSys;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.IUrlCreatorCommon;

/**
 * Google 版の URL ファクトリ. sInitialize() で接続先ドメインを選んでから getInstance() で取得する.
 */
public class UrlCreatorForAndroidGoogle implements IUrlCreatorCommon {
	/** ドメイン (SDefSys.DOMAIN_TYPE_RELEASE, _TEST, _TEST_ASP の順) */
	private static final String[] DOMAINS = {
		"http://game.example",
		"http://game-test.example",
		"http://game-test-asp.example",
	};
	private static final String PATH_TIME = "/puyo15th/time.php";

	private static UrlCreatorForAndroidGoogle sInstance = null;

	private final String mDomain;

	/**
	 * @param domainType SDefSys.DOMAIN_TYPE_RELEASE など
	 */
	public static void sInitialize(int domainType) {
		// domainType indexes DOMAINS directly, so a value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException and keeps any earlier instance.
		sInstance = new UrlCreatorForAndroidGoogle(DOMAINS[domainType]);
	}

	/** sInitialize() 前は null. */
	public static UrlCreatorForAndroidGoogle getInstance() {
		return sInstance;
	}

	private UrlCreatorForAndroidGoogle(String domain) {
		mDomain = domain;
	}

	@Override
	public String createTimeUrl() {
		return mDomain + PATH_TIME;
	}

	/** プラットフォームとゲームの ID を POST する. */
	@Override
	public byte[] getPostDataTime() {
		// The body is the same on every call: the platform code from SDefSys followed by a fixed
		// gcd.
		return ("pcd=" + SDefSys.GCM_PLATFORM_CD_GOOGLE + "&gcd=0001").getBytes();
	}
}
