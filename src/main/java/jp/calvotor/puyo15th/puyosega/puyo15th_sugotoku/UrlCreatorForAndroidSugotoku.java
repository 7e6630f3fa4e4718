/*
 * Builds every server URL for this variant from one fixed host and path and keeps one lazily
 * created instance. Once setCsid has stored a CSID, each per-user URL carries it as the csid query
 * parameter; the authentication, site and domain getters do not use it.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku;

/**
 * スゴ得版の URL ファクトリ.
 * 認証後はスゴ得ドメインへ戻るので, ゲームサーバーもそのドメインに置く.
 * 認証で得た CSID (Contentselection-id) を setCsid() で設定すると各 URL に付く.
 */
public class UrlCreatorForAndroidSugotoku {
	private static final String SUGOTOKU_DOMAIN = "http://sugotoku.example";
	private static final String SERVER_URL = SUGOTOKU_DOMAIN + "/puyo15th";
	/** コンテンツ ID (認証ヘッダ x-Content-id) */
	private static final String CONTENT_ID = "0001";

	private static UrlCreatorForAndroidSugotoku sInstance = null;

	private String mCsid = "";

	public static UrlCreatorForAndroidSugotoku getInstance() {
		if (sInstance == null) {
			sInstance = new UrlCreatorForAndroidSugotoku();
		}
		return sInstance;
	}

	private UrlCreatorForAndroidSugotoku() {}

	/**
	 * No check is made, so a null csid is concatenated as the text null.
	 */
	public void setCsid(String csid) {
		mCsid = csid;
	}

	public String getContentId() {
		return CONTENT_ID;
	}

	/** 認証から戻る先のドメイン. */
	public String getSugotokuDomain() {
		return SUGOTOKU_DOMAIN;
	}

	/** 認証 URL. */
	public String createAuthenticationUrl() {
		return SERVER_URL + "/auth.php";
	}

	/** 公式サイト. */
	public String createWebToUrl() {
		return SUGOTOKU_DOMAIN + "/";
	}

	/** 時刻取得 URL. 応答は "code,yyyyMMddHHmmss". */
	public String createTimeUrl() {
		return SERVER_URL + "/time.php?csid=" + mCsid;
	}

	/** ログイン(ログインボーナス) URL. */
	public String createLoginUrl() {
		return SERVER_URL + "/login.php?csid=" + mCsid;
	}

	/** アイテム開放状況 URL. */
	public String createCheckItemCheckUrl() {
		return SERVER_URL + "/item.php?csid=" + mCsid;
	}

	/** ポイント残高 URL. */
	public String createCheckPointUrl() {
		return SERVER_URL + "/point.php?csid=" + mCsid;
	}

	/** ルール(type 0)・キャラクタ(type 1)開放 URL. 応答は「コード,残りポイント」. */
	public String createOpenItemUrl(int type, int id) {
		// For example, type 1 and id 7 end the URL with open.php?csid=, then the CSID, then
		// &type=1&id=7.
		return SERVER_URL + "/open.php?csid=" + mCsid + "&type=" + type + "&id=" + id;
	}

	/** イベントモード確認 URL. */
	public String createCheckModeUrl() {
		return SERVER_URL + "/eventinfo.php?csid=" + mCsid;
	}

	/** ランキングマスタ URL. score が 0 ならランキング取得のみ. */
	public String createRankingMasterUrl(int mode, int eid, int score) {
		// The numbers are appended as decimal text; for example, mode 2, eid 3 and score 0 give
		// &mode=2&eid=3&sc=0.
		return SERVER_URL + "/ranking.php?csid=" + mCsid + "&mode=" + mode + "&eid=" + eid + "&sc=" + score;
	}
}
