/*
 * Keeps cookies in a list guarded by the object's lock, at most one per name. URIs are ignored
 * throughout, so every unexpired cookie is returned for any request.
 */
package com.drarotix.hdoaclient.util.okhttp;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory cookie store for one request: every cookie that it holds goes out with it.
 */
public class PersistentCookieStoreF implements CookieStore {
	private final List<HttpCookie> cookies = new ArrayList<HttpCookie>();

	public synchronized void add(HttpCookie cookie) {
		// Dropping any cookie with the same name first keeps the one-per-name rule; remove ignores
		// its URI, so passing null is fine.
		remove(null, cookie);
		cookies.add(cookie);
	}

	@Override
	public void add(URI uri, HttpCookie cookie) {
		add(cookie);
	}

	@Override
	public synchronized List<HttpCookie> get(URI uri) {
		List<HttpCookie> result = new ArrayList<HttpCookie>();
		for (HttpCookie cookie : cookies) {
			// Expired cookies are left out of the result but remain in the list.
			if (!cookie.hasExpired()) {
				result.add(cookie);
			}
		}
		return result;
	}

	/**
	 * The store's own list: a change to it changes the store.
	 */
	@Override
	public List<HttpCookie> getCookies() {
		return cookies;
	}

	@Override
	public List<URI> getURIs() {
		// URIs are never recorded, so this list is always empty.
		return new ArrayList<URI>();
	}

	@Override
	public synchronized boolean remove(URI uri, HttpCookie cookie) {
		boolean removed = false;
		for (Iterator<HttpCookie> it = cookies.iterator(); it.hasNext();) {
			// Names are compared case-sensitively, and every cookie with that name is removed; the
			// cookie argument must not be null.
			if (it.next().getName().equals(cookie.getName())) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

	@Override
	public synchronized boolean removeAll() {
		// Returns true only if the list held something before it was cleared.
		boolean removed = !cookies.isEmpty();
		cookies.clear();
		return removed;
	}
}
