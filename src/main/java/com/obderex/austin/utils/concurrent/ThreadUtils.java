package com.obderex.austin.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Main-thread helpers and named threads. */
@Singleton
public class ThreadUtils {
	private final Handler _mainHandler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils() {
	}

	/** Makes daemon threads named "label-1", "label-2", ... */
	public static ThreadFactory getNamedThreadFactory(final String label) {
		final AtomicInteger count = new AtomicInteger();
		return runnable -> {
			Thread thread = new Thread(runnable, label + "-" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		};
	}

	public boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** Runs at once on the main thread, else posts to it. */
	public void runOnUiThread(Runnable runnable) {
		if (isMainThread()) {
			runnable.run();
		} else {
			_mainHandler.post(runnable);
		}
	}

	/** Posts to the main thread after the delay; replacePending first drops an earlier post of the same runnable. */
	public void postOnUiThread(Runnable runnable, long delayMillis, boolean replacePending) {
		if (replacePending) {
			_mainHandler.removeCallbacks(runnable);
		}
		_mainHandler.postDelayed(runnable, delayMillis);
	}
}
