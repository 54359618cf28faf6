package com.obderex.austin.foliomodel;

import android.net.Uri;

/** A file a folio shows. */
public abstract class Asset {
	public Uri uri;
}
