/*
 * Builds request URLs by appending a query to one of four base URLs given at initialization. Every
 * query starts with gid, and int and long values are written in decimal. The single instance is
 * created only by sInitialize, never lazily.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_d;

import jp.calvotor.puyo15th.puyosega.puyo15th.NRUrlCreatorIsNotInitializedException;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRIUrlCreator;

/**
 * 新ランキング・追加パック用 URL ファクトリ(Android 用).
 * sInitialize() でサーバー URL を設定してから getInstance() で取得する.
 */
public class NRUrlCreatorForAndroid implements NRIUrlCreator {
	private static NRUrlCreatorForAndroid sInstance = null;

	private final String mOpenPackUrl;
	private final String mCheckDcUrl;
	private final String mGetEventInfoUrl;
	private final String mSendScoreUrl;
	private final String mGid;

	/** URL ファクトリを初期化する. */
	public static void sInitialize(String openPackUrl, String checkDcUrl, String getEventInfoUrl, String sendScoreUrl, String gid) {
		// Each call replaces the previous instance, so later getInstance calls return one with the
		// new URLs.
		sInstance = new NRUrlCreatorForAndroid(openPackUrl, checkDcUrl, getEventInfoUrl, sendScoreUrl, gid);
	}

	/**
	 * @exception NRUrlCreatorIsNotInitializedException sInitialize() 前に呼んだ場合
	 */
	public static NRIUrlCreator getInstance() {
		if (sInstance == null) {
			throw new NRUrlCreatorIsNotInitializedException("NRUrlCreatorForAndroid#getInstance() : not initialized");
		}
		return sInstance;
	}

	private NRUrlCreatorForAndroid(String openPackUrl, String checkDcUrl, String getEventInfoUrl, String sendScoreUrl, String gid) {
		mOpenPackUrl = openPackUrl;
		mCheckDcUrl = checkDcUrl;
		mGetEventInfoUrl = getEventInfoUrl;
		mSendScoreUrl = sendScoreUrl;
		mGid = gid;
	}

	@Override
	public String createEventRankingUrl() {
		// With gid g this gives the event URL followed by ?gid=g.
		return mGetEventInfoUrl + "?gid=" + mGid;
	}

	@Override
	public String createRankingMasterUrl(int mode, int eid, int score, int katinuki, int zenkeshi, int maxChain, int charId, long key) {
		// With mode 1 and eid 2, the query starts ?gid=g&mode=1&eid=2&sc= and then continues with
		// the other values. A negative key is written with a minus sign.
		return mSendScoreUrl + "?gid=" + mGid
				+ "&mode=" + mode
				+ "&eid=" + eid
				+ "&sc=" + score
				+ "&kn=" + katinuki
				+ "&zk=" + zenkeshi
				+ "&mc=" + maxChain
				+ "&ch=" + charId
				+ "&key=" + key;
	}

	@Override
	public String createOpenPackUrl(int packId) {
		// Pack 3 with gid g gives the open-pack URL followed by ?gid=g&pid=3.
		return mOpenPackUrl + "?gid=" + mGid + "&pid=" + packId;
	}

	@Override
	public String createCheckDcUrl() {
		return mCheckDcUrl + "?gid=" + mGid;
	}
}
