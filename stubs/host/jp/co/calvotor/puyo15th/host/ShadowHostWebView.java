/*
 * Host-side stand-in (tests and the start only) for the device's WebView page loader: a
 * Robolectric shadow of android.webkit.WebView whose postUrl loads the page as the device's
 * WebView would. Robolectric's WebView loads nothing; this one posts the form to the URL on a
 * background thread (through the JVM's HTTP proxy, so the local server answers), keeps the page
 * (getLastLoadDataWithBaseURL) and calls the WebViewClient's onPageStarted, then onReceivedError
 * if the load failed, then onPageFinished, on the main thread. A page that asks for a password
 * (401) goes to the WebViewClient's onReceivedHttpAuthRequest, whose handler's proceed(user,
 * password) loads it again with those Basic credentials. No JavaScript runs: the page's calls
 * into its JavaScript interface are made by the start's "bridge" lines. Use with
 * @Config(shadows = ShadowHostWebView.class).
 */
package jp.co.calvotor.puyo15th.host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowHostWebView extends ShadowWebView {

	@RealObject
	private WebView mRealView;

	@Implementation
	protected void postUrl(final String url, final byte[] postData) {
		new Handler(Looper.getMainLooper()).post(() -> {
			WebViewClient c = getWebViewClient();
			if (c != null) {
				c.onPageStarted(mRealView, url, null);
			}
		});
		load(url, postData, null);
	}

	private void load(final String url, final byte[] postData, final String authorization) {
		final Handler main = new Handler(Looper.getMainLooper());
		Thread t = new Thread(() -> {
			final String[] realm = new String[1];
			final String page = fetch(url, postData, authorization, realm);
			main.post(() -> {
				WebViewClient c = getWebViewClient();
				if (realm[0] != null && c != null) {
					c.onReceivedHttpAuthRequest(mRealView, new HttpAuthHandler() {
						@Override
						public void proceed(String user, String password) {
							load(url, postData, "Basic " + Base64.getEncoder().encodeToString(
									(user + ":" + password).getBytes(StandardCharsets.UTF_8)));
						}
					}, URI.create(url).getHost(), realm[0]);
					return;
				}
				if (page != null) {
					loadDataWithBaseURL(url, page, "text/html", "UTF-8", null);
				} else if (c != null) {
					c.onReceivedError(mRealView, WebViewClient.ERROR_CONNECT, "the page did not load", url);
				}
				if (c != null) {
					c.onPageFinished(mRealView, url);
				}
			});
		}, "WebView page load (host)");
		t.setDaemon(true);
		t.start();
	}

	/** The page, or null; realm[0] is set when the server asks for a password (401). */
	private static String fetch(String url, byte[] postData, String authorization, String[] realm) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			// a WebView asks its WebViewClient for a password, not the app's java.net.Authenticator
			con.setAuthenticator(new Authenticator() {
			});
			if (authorization != null) {
				con.setRequestProperty("Authorization", authorization);
			}
			con.setConnectTimeout(10000);
			con.setReadTimeout(15000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = con.getOutputStream();
			os.write(postData == null ? new byte[0] : postData);
			os.close();
			if (con.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
				realm[0] = con.getHeaderField("WWW-Authenticate").replaceAll(".*realm=\"([^\"]*)\".*", "$1");
			}
			// Any status other than 200, and any exception below, leaves no page and ends in
			// onReceivedError with ERROR_CONNECT. A real WebView shows the server's own page for
			// an HTTP error status and does not report that status through this onReceivedError.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bo.write(buf, 0, n);
			}
			in.close();
			return new String(bo.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
