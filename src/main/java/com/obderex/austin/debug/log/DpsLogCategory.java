package com.obderex.austin.debug.log;

/** Log categories; each one's name is its log tag. */
public enum DpsLogCategory {
	ACTIVITY, AUTHENTICATION, DATABASE, FOLIO_CONTROLLER, FOLIO_PROCESSING, FOLIO_VIEW, FOLIO_VIEWMODEL, HTML, JS_BRIDGE, MODEL, WEBVIEW
}
