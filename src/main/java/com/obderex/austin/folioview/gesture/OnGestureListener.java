package com.obderex.austin.folioview.gesture;

import android.view.MotionEvent;

/** A view's answer to the reader's gestures. */
public interface OnGestureListener {
	boolean onDown(MotionEvent event);

	boolean onSingleTapConfirmed(MotionEvent event);

	/** Returns the part of the scroll the view lets through. */
	Vector2D allowScroll(Vector2D scroll);

	/** An x, y pair in pixels. */
	public static class Vector2D {
		public int x;
		public int y;
	}

	/** Claims no gesture and lets every scroll through. */
	public static class SimpleOnGestureListener implements OnGestureListener {
		@Override
		public boolean onDown(MotionEvent event) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			return false;
		}

		@Override
		public Vector2D allowScroll(Vector2D scroll) {
			return scroll;
		}
	}
}
