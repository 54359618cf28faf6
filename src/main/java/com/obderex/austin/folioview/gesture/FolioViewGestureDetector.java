/*
 * Wraps a single Android GestureDetector built on the application context. The injected listener
 * receives both plain gestures and single-tap callbacks.
 */
package com.obderex.austin.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obderex.austin.MainApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Turns the reader's touch events into gestures for FolioViewGestureListener. */
@Singleton
public class FolioViewGestureDetector {
	private final GestureDetector _detector;

	@Inject
	public FolioViewGestureDetector(FolioViewGestureListener listener) {
		_detector = new GestureDetector(MainApplication.getAppContext(), listener);
		_detector.setOnDoubleTapListener(listener);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Returns whether the detector consumed the event.
		return _detector.onTouchEvent(event);
	}
}
