package com.obderex.austin.foliomodel.parser;

/** The kinds of overlay a folio declares. */
public enum OverlayType {
	WEBVIEW
}
