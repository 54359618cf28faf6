package com.obderex.austin.folioview.controller;

import android.app.Activity;
import android.view.WindowManager;

import com.obderex.austin.utils.concurrent.ThreadUtils;

/** Shows the reader's action bar (the HUD) and hides it again a few seconds later. */
public class HudViewController {
	private static final long HIDE_DELAY_MILLIS = 3000;

	private final Activity _activity;
	private final ThreadUtils _threadUtils;
	private final Runnable _hideRunnable = new Runnable() {
		@Override
		public void run() {
			hideHud();
		}
	};

	HudViewController(Activity activity, ThreadUtils threadUtils) {
		_activity = activity;
		_threadUtils = threadUtils;
	}

	public void hideHud() {
		_activity.getActionBar().hide();
		_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void showHud() {
		_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_activity.getActionBar().show();
		startHudTimer();
	}

	public boolean hudIsVisible() {
		return _activity.getActionBar().isShowing();
	}

	/** Hides the HUD after the delay, replacing an earlier timer. */
	public void startHudTimer() {
		_threadUtils.postOnUiThread(_hideRunnable, HIDE_DELAY_MILLIS, true);
	}
}
