package com.obderex.austin.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;

/** Root of the folio view, with the contents in its left drawer. */
public class FolioDrawerLayout extends DrawerLayout {
	public FolioDrawerLayout(Context context) {
		super(context);
	}
}
