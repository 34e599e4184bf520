/*
 * Saves cookies as header strings in a private preferences file, keyed by cookie name, and
 * rebuilds them with HttpCookie.parse when they are read; it also supplies a TLS context.
 */
package com.drarotix.hdoaclient.util.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Cookies kept in SharedPreferences across starts, one entry per cookie name.
 */
public class OkPersistentCookieStore {
	private static final String COOKIE_PREFS = "hdoaclient_cookies";
	private final SharedPreferences preferences;

	public OkPersistentCookieStore(Context context) {
		preferences = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Replaces the cookie of the same name.
	 */
	public void add(HttpCookie cookie) {
		// Only the name, value, path and domain are written; expiry, Secure and HttpOnly are not,
		// so the parsed cookies come back without them.
		StringBuilder header = new StringBuilder(cookie.getName() + "=" + cookie.getValue());
		if (cookie.getPath() != null) {
			header.append("; Path=").append(cookie.getPath());
		}
		if (cookie.getDomain() != null) {
			header.append("; Domain=").append(cookie.getDomain());
		}
		// Because the key is the name alone, two cookies with the same name but different domains
		// overwrite each other.
		preferences.edit().putString(cookie.getName(), header.toString()).commit();
	}

	public List<HttpCookie> getCookies() {
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();
		// Every entry in the file is parsed as a cookie string, and the result follows the map's
		// iteration order, not the order in which cookies were added.
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
			cookies.addAll(HttpCookie.parse(String.valueOf(entry.getValue())));
		}
		return cookies;
	}

	/**
	 * SSL for the client, with the platform's default trust.
	 */
	public static SSLContext getSSLConfig() throws Exception {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		// Null key managers, trust managers and random source make the context use the platform
		// defaults.
		sslContext.init(null, null, null);
		return sslContext;
	}
}
