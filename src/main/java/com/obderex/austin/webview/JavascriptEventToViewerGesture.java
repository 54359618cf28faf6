package com.obderex.austin.webview;

/** Named by ApplicationModule; no job yet. */
public class JavascriptEventToViewerGesture {
}
