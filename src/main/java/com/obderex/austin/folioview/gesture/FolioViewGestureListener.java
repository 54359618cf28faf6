package com.obderex.austin.folioview.gesture;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obderex.austin.folioview.controller.NavigationController;
import com.obderex.austin.folioview.model.FolioViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's gestures: a single tap goes to the topmost view under it (a hidden one too) that is
 * an OnGestureListener and takes it, else to the unhandled-tap listener; a horizontal fling moves to
 * the article to the right (fling left) or to the left (fling right).
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	@Inject NavigationController _navigationController;
	@Inject FolioViewModel _viewModel;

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

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return tap(_root, event) || _unhandledOnDoubleTapListener.onSingleTapConfirmed(event);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		if (start == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		int index = _viewModel.getCurrentFolio().getScrollPosition().getFocusIndex();
		_navigationController.goToArticle(velocityX < 0 ? index + 1 : index - 1);
		return true;
	}

	private static boolean tap(View view, MotionEvent event) {
		Rect bounds = new Rect();
		if (view.getVisibility() == View.GONE || !view.getGlobalVisibleRect(bounds) || !bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
			return false;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				if (tap(group.getChildAt(i), event)) {
					return true;
				}
			}
		}
		return view instanceof OnGestureListener && ((OnGestureListener) view).onSingleTapConfirmed(event);
	}
}
