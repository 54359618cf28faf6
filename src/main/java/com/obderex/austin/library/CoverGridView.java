package com.obderex.austin.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.obderex.austin.R;

/** The native library's grid of covers; its spacing comes from the CoverGridView styleable. */
public class CoverGridView extends GridView {
	public CoverGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverGridView);
		setHorizontalSpacing(a.getDimensionPixelSize(R.styleable.CoverGridView_android_horizontalSpacing, 0));
		setVerticalSpacing(a.getDimensionPixelSize(R.styleable.CoverGridView_android_verticalSpacing, 0));
		a.recycle();
	}
}
