package com.obderex.austin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The native library's grid of covers. */
public class CoverGridView extends GridView {
	public CoverGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
