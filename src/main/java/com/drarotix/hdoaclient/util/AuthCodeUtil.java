package com.drarotix.hdoaclient.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * UCenter authcode: the form in which the web systems receive the user data and decode it with
 * the shared key.
 */
public class AuthCodeUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Returns text encoded with key in the authcode form (no expiry): a 4-character random key
	 * part, then the base64 of the ciphered text without '=' padding.
	 */
	public static String authcodeEncode(String text, String key) {
		String md5Key = md5(key);
		String keya = md5(md5Key.substring(0, 16));
		String keyb = md5(md5Key.substring(16, 32));
		String keyc = md5(String.valueOf(System.nanoTime())).substring(28);
		String cryptkey = keya + md5(keya + keyc);

		byte[] body = text.getBytes(UTF8);
		byte[] head = ("0000000000" + md5(text + keyb).substring(0, 16)).getBytes(UTF8);
		byte[] data = new byte[head.length + body.length];
		System.arraycopy(head, 0, data, 0, head.length);
		System.arraycopy(body, 0, data, head.length, body.length);

		int[] box = new int[256];
		for (int i = 0; i < 256; i++) {
			box[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + box[i] + cryptkey.charAt(i % cryptkey.length())) % 256;
			int tmp = box[i];
			box[i] = box[j];
			box[j] = tmp;
		}
		for (int i = 0, a = 0, j = 0; i < data.length; i++) {
			a = (a + 1) % 256;
			j = (j + box[a]) % 256;
			int tmp = box[a];
			box[a] = box[j];
			box[j] = tmp;
			data[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
		}
		return keyc + Base64.encodeToString(data, Base64.NO_WRAP).replace("=", "");
	}

	private static String md5(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(UTF8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
