package com.obderex.austin.webview;

/** Receives the touch events the JS bridge reports from a page. */
public interface JavascriptEventHandler {
	void onJSEvent(String type, int x, int y, int scrollWidth, int scrollHeight, boolean allow);

	boolean canScroll(int startX, int startY, int endX, int endY);
}
