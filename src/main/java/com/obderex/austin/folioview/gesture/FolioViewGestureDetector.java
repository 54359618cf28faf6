package com.obderex.austin.folioview.gesture;

import android.view.MotionEvent;

import javax.inject.Inject;

/** Turns the reader's touch events into gestures. */
public class FolioViewGestureDetector {
	@Inject
	public FolioViewGestureDetector() {
	}

	public boolean onTouchEvent(MotionEvent event) {
		throw new UnsupportedOperationException("reader");
	}
}
