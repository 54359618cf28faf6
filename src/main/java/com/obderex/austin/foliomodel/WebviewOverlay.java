package com.obderex.austin.foliomodel;

import android.net.Uri;

/** A web view overlay on an article page. */
public class WebviewOverlay {
	public String id;
	public Uri uri;
	/** In pixels; the overlay spans the page's width. */
	public int height;
}
