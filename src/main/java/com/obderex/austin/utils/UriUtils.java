package com.obderex.austin.utils;

import android.net.Uri;

/** Uri checks. */
public final class UriUtils {
	private UriUtils() {
	}

	/** False for a null or empty uri, and for an http(s) uri while offline. */
	public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
		if (uri == null || uri.toString().isEmpty()) {
			return false;
		}
		return !isHttpUri(uri) || networkUtils.isOnline();
	}

	public static boolean isHttpUri(Uri uri) {
		return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isFileUri(Uri uri) {
		return "file".equalsIgnoreCase(uri.getScheme());
	}
}
