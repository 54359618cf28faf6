package com.obderex.austin.folioview.gesture;

import android.view.GestureDetector;
import android.view.View;

import javax.inject.Inject;

/** Hands the reader's gestures to the views under them; unhandled taps go to a fallback. */
public class FolioViewGestureListener {
	private View _root;
	private GestureDetector.OnDoubleTapListener _unhandledOnDoubleTapListener;

	@Inject
	public FolioViewGestureListener() {
	}

	public void setRoot(View root) {
		_root = root;
	}

	public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		_unhandledOnDoubleTapListener = listener;
	}
}
