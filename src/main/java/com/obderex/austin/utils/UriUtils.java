/*
 * Static checks on a Uri's scheme, compared without regard to case; only http and https Uris
 * depend on the network.
 */
package com.obderex.austin.utils;

import android.net.Uri;

/** Uri checks. */
public final class UriUtils {
	private UriUtils() {
	}

	/** False for an http(s) uri while offline. */
	public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
		// A Uri with no scheme is not http, so it counts as resolvable offline.
		return !isHttpUri(uri) || networkUtils.isOnline();
	}

	public static boolean isHttpUri(Uri uri) {
		return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isFileUri(Uri uri) {
		return "file".equalsIgnoreCase(uri.getScheme());
	}
}
