/*
 * Stand-in for jp.sysavik.tracking.android.utils.Crypto (third-party tracking SDK). Only the
 * members the project calls: one-way digests as lower-case hex; null in, null out.
 */
package jp.sysavik.tracking.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Crypto {

	private Crypto() {
	}

	public static String encryptMd5(String text) {
		return digest("MD5", text);
	}

	public static String encryptSha(String text) {
		return digest("SHA-1", text);
	}

	private static String digest(String algorithm, String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(d.length * 2);
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
