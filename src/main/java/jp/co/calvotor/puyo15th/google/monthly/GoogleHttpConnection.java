/*
 * Performs one blocking HttpURLConnection request on its own thread and hands the result to a
 * polling caller through volatile fields. conStatus moves from 0 to 1 to 2, and getServerResponse
 * is meaningful only once it reads 2. connectClose may be called from any thread at any time: it
 * raises a flag and disconnects the live connection, so a blocked connect or read fails at once
 * and the finally block still runs.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通信スレッド
 *
 * One HTTP request to baseUrl + "/" + servlet, run on its own thread (id and waitStartTime are
 * not used).
 * type 1: param is already a query ("?..."), sent with GET.
 * type 0: method 1 sends param as a form POST body; any other method sends it as a GET query.
 * conStatus: 0 ready, 1 sending, 2 received. It always ends at 2, with a null response when the
 * request failed, timed out, was closed or did not answer 200, so the callers' polling loops end.
 */
public class GoogleHttpConnection extends Thread {

	private static final int STATUS_READY = 0;
	private static final int STATUS_SEND = 1;
	private static final int STATUS_RECV = 2;

	private static final int TYPE_QUERY = 1;
	private static final int METHOD_POST = 1;

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;

	/**
	 * Written last in run, after mResponse. A caller that sees 2 through this volatile field
	 * therefore also sees the response.
	 */
	public volatile int conStatus = STATUS_READY;

	private final String mUrl;
	private final String mParam;
	private final int mType;
	private final int mMethod;

	private volatile byte[] mResponse;
	/**
	 * Published so that connectClose, on another thread, can disconnect the request in flight. It
	 * is cleared in run's finally block.
	 */
	private volatile HttpURLConnection mConnection;
	private volatile boolean mClosed;

	public GoogleHttpConnection(int id, String baseUrl, String servlet, String param, int type, int method, long waitStartTime) {
		mUrl = baseUrl + "/" + servlet;
		mParam = param == null ? "" : param;
		mType = type;
		mMethod = method;
	}

	@Override
	public void run() {
		conStatus = STATUS_SEND;
		byte[] result = null;
		HttpURLConnection con = null;
		try {
			// For example, type 1 with method 1 still goes out as GET, because a type-1 param is
			// already a query.
			boolean post = (mType != TYPE_QUERY && mMethod == METHOD_POST);
			String url = mUrl;
			if (!post && mParam.length() > 0) {
				// A param of "a=1" becomes url + "?a=1", while "?a=1" is appended as it is. An
				// empty param adds nothing.
				url += mParam.startsWith("?") ? mParam : "?" + mParam;
			}
			con = (HttpURLConnection) new URL(url).openConnection();
			mConnection = con;
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);
			con.setUseCaches(false);
			if (post) {
				// The param is sent as given, with no URL encoding here, so callers must pass a
				// body that is already form-encoded.
				byte[] body = mParam.getBytes("UTF-8");
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = con.getOutputStream();
				try {
					os.write(body);
				} finally {
					os.close();
				}
			} else {
				con.setRequestMethod("GET");
			}
			// The flag is checked before the answer is read, so a close during the send skips the
			// body. A non-200 answer leaves result null.
			if (!mClosed && con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = con.getInputStream();
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = is.read(buf)) != -1) {
						baos.write(buf, 0, n);
					}
					result = baos.toByteArray();
				} finally {
					is.close();
				}
			}
		} catch (Exception e) {
			result = null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
			mConnection = null;
			// A close that lands while the body is being read still discards what was read.
			mResponse = mClosed ? null : result;
			conStatus = STATUS_RECV;
		}
	}

	/** the body of the answer, or null when there was none */
	public byte[] getServerResponse() {
		return mResponse;
	}

	/** 通信の切断: ends a request still running; the thread then finishes with no response. */
	public void connectClose() {
		// The flag is set before disconnecting, so run's finally block sees it and drops any
		// response. If run has not opened a connection yet, mConnection is null and only the flag
		// acts; run checks it before reading the answer.
		mClosed = true;
		HttpURLConnection con = mConnection;
		if (con != null) {
			con.disconnect();
		}
	}
}
