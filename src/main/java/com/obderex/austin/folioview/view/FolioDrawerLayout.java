package com.obderex.austin.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.obderex.austin.folioview.gesture.FolioViewGestureDetector;

/**
 * Root of the folio view, with the contents in its left drawer. While the drawer is closed, the
 * gesture detector sees every touch first (the views below still get them).
 */
public class FolioDrawerLayout extends DrawerLayout {
	private FolioViewGestureDetector _gestureDetector;

	public FolioDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusableInTouchMode(true);
	}

	// Gives the window a focused view: FolioActivity's tap handler reads the current focus.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
	}

	public void setGestureDetector(FolioViewGestureDetector gestureDetector) {
		_gestureDetector = gestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!isDrawerOpen(Gravity.LEFT)) {
			_gestureDetector.onTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}
}
