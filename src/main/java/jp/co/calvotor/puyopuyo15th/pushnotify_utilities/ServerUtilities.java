package jp.co.calvotor.puyopuyo15th.pushnotify_utilities;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.calvotor.puyo15th.puyopuyo.def.system.PSDefPlatform;

import org.json.JSONObject;

/**
 * Helper class used to communicate with the push notification server.
 *
 */
public final class ServerUtilities {

	/**
	 * Maximum number of attemps of communication errors.
	 * Then the regist fails.
	 */
	private static final int MAX_ATTEMPTS = 3;

	/** return code */
	private static final int RET_OK = 0;

	private static final int RET_ERR_PARAM		= -500;
	private static final int RET_ERR_OTHER		= -501;

	private static final int RET_EXISTS_ID		= -10;
	private static final int RET_NOT_EXISTS_ID	= -20;

	/**
	 * Set by requestGcmRegisterOrUnregister; when false, a successful server registration is
	 * followed by a GCM unregister. True until then: the launcher and the config page call
	 * GCMRegistrar directly, and what they register stays registered.
	 */
	private static boolean isRequestedGcmRegister = true;

	/**
	 * Registers this account/device pair within the server.
	 *
	 * @return whether the registration succeeded or not.
	 */
	public static synchronized boolean register(final Context context, final String regId) {

		boolean bReturn = true;
		final String serverUrl = CommonUtilities.SERVER_URL + "/reg_term.php";

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", regId);
		params.put("pcd", PSDefPlatform.PLATFORM_CD);
		params.put("gcd", CommonUtilities.GAME_CD);

		try {
			// Throws IOException on failure, so the registered-on-server flag below is only set
			// after the server accepted the request.
			post(serverUrl, params);
			// 通知を許可状態にしたことの永続化
			GCMRegistrar.setRegisteredOnServer(context, true);

			// A register completion that arrives after the user turned notifications off is undone
			// here.
			if (!isRequestedGcmRegister) {
				GCMRegistrar.unregister(context);
			}
		} catch (IOException e) {
			e.toString();
			bReturn = false;
		}

		return bReturn;
	}

	/**
	 * IO failures are swallowed, so callers cannot tell whether the server removed the id.
	 */
	public static void unregister(final Context context, final String regId) {

		final String serverUrl = CommonUtilities.SERVER_URL + "/unreg_term.php";

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", regId);
		params.put("pcd", PSDefPlatform.PLATFORM_CD);
		params.put("gcd", CommonUtilities.GAME_CD);

		try {
			post(serverUrl, params);
			// 通知を不許可状態にしたことの永続化
			GCMRegistrar.setRegisteredOnServer(context, false);
		} catch (IOException e) {
		} finally {
			// regIdが空の場合はunregisterを失敗しても端末側で未登録状態へ移行
			if (regId.equals("")) {
				// An empty regId is marked unregistered locally even when the request failed.
				GCMRegistrar.setRegisteredOnServer(context, false);
			}
		}
	}

	/**
	 * Issue a POST request to the server.
	 *
	 * @param endpoint POST address.
	 * @param params request parameters.
	 *
	 * @throws IOException propagated from POST.
	 */
	private static void post(final String endpoint, final Map<String, String> params) throws IOException {

		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}

		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			// Keys and values are not URL-encoded, so values containing '&' or '=' would corrupt
			// the body.
			bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}

		String body = bodyBuilder.toString();
		// Uses the platform default charset although the header declares UTF-8.
		byte[] bytes = body.getBytes();

		HttpURLConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;

		int nRsCode = -1;
		int nOpShiftRet = RET_ERR_OTHER;
		int nRetry = 0;
		int nResult;
		byte[] data;

		try {
			for (int i = 0; i < MAX_ATTEMPTS; i++) {
				try {
					// 不要なデータを解放する
					System.gc();
					// send the post request
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoOutput(true);
					conn.setUseCaches(false);

					// The length must match the bytes written below exactly, or the write fails.
					conn.setFixedLengthStreamingMode(bytes.length);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
					// post the request
					if (CommonUtilities.SERVER_AUTHORIZATION_BASIC_TEXT != null) {
						conn.setRequestProperty("Authorization", CommonUtilities.SERVER_AUTHORIZATION_BASIC_TEXT);
					}
					OutputStream out = conn.getOutputStream();
					out.write(bytes);
					out.close();
					conn.connect();

					nRsCode = conn.getResponseCode();
					// A non-200 response counts as a retry; after MAX_ATTEMPTS of these the post
					// fails with the last HTTP code.
					if (nRsCode != HttpURLConnection.HTTP_OK) {
						conn.disconnect();
						// sleepする
						Thread.sleep(200L);
						nRetry++;
						continue;
					}

					is = conn.getInputStream();
					baos = new ByteArrayOutputStream();

					int rsize = 0;
					data = new byte[10240];
					while ((nResult = is.read(data)) > 0) {
						baos.write(data, 0, nResult);
						rsize += nResult;
					}
					baos.close();
					is.close();

					String responseBody = new String(baos.toByteArray());
					JSONObject jsonObj = new JSONObject(responseBody);

					// The response must be JSON carrying "ret" as a numeric string; a parse
					// failure is caught below as a plain retry.
					nOpShiftRet = Integer.parseInt(jsonObj.getString("ret"));
					// Only RET_ERR_OTHER is retried; any other nonzero code ends the loop and is
					// reported as an api error.
					if (nOpShiftRet == RET_ERR_OTHER) {
						conn.disconnect();
						// sleepする
						Thread.sleep(200L);
						nRetry++;
						continue;
					}
				} catch (Exception e2) {
					// Exceptions do not increment nRetry, so if all attempts throw, nRetry stays
					// below MAX_ATTEMPTS and the failure is reported as an api error code -501.
					continue;
				}
				break;
			}

			// api server error code.
			if (nRetry == MAX_ATTEMPTS) {
				// Reached only when every attempt was a non-200 or RET_ERR_OTHER response.
				throw new IOException("Post failed with error code " + nRsCode);
			} else if (nOpShiftRet != RET_OK) {
				throw new IOException("api error code " + nOpShiftRet);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (baos != null) {
				baos.close();
			}
		}
	}

	public static final synchronized void requestGcmRegisterOrUnregister(final Context context, final boolean newflag) {
		isRequestedGcmRegister = newflag;
		String regId = GCMRegistrar.getRegistrationId(context);
		// Registers when turning on or when no id is held yet; with an empty id and false,
		// register() runs and register(context, regId) then unregisters.
		if ("".equals(regId) || newflag) {
			GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
		} else {
			GCMRegistrar.unregister(context);
		}
	}
}
