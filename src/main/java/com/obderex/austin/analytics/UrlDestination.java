package com.obderex.austin.analytics;

/** Where a tracked link click opened. */
public enum UrlDestination {
	IN_WEB_VIEWER
}
