package com.obderex.austin.library;

import android.content.Context;
import android.util.AttributeSet;

import com.obderex.austin.webview.DpsAbstractWebView;

/** The HTML library: a viewer web view showing the library's start page from the assets. */
public class HtmlLibraryView extends DpsAbstractWebView {
	public HtmlLibraryView(Context context, AttributeSet attrs) {
		super(context);
		loadContent();
	}

	@Override
	protected String getContentUrl() {
		return "file:///android_asset/library/index.html";
	}
}
