package com.obderex.austin;

import com.obderex.austin.utils.AssetUtils;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/** TestApp whose background work waits for {@code executor.runAll()} and whose assets hold the HTML library when a test says so. */
public class LibraryTestApp extends TestApp {
	/** Whether the assets hold library/index.html; false when the app is created. */
	public static boolean htmlLibrary;
	public static QueuedExecutor executor;

	@Override
	public void onCreate() {
		htmlLibrary = false;
		executor = new QueuedExecutor();
		// OpenHelperManager's helper is static and would outlive the previous test's database.
		OpenHelperManager.setHelper(null);
		super.onCreate();
	}

	@Override
	protected List<Object> getModules() {
		List<Object> modules = new ArrayList<Object>(super.getModules());
		modules.add(new LibraryOverrides());
		return modules;
	}

	/** Keeps the work until runAll() runs it, and what it queues meanwhile, on the calling thread. */
	public static class QueuedExecutor extends BackgroundExecutor {
		private final List<Runnable> _queued = new ArrayList<Runnable>();

		@Override
		public synchronized void execute(Runnable runnable) {
			_queued.add(runnable);
		}

		public void runAll() {
			for (Runnable next = next(); next != null; next = next()) {
				next.run();
			}
		}

		private synchronized Runnable next() {
			return _queued.isEmpty() ? null : _queued.remove(0);
		}
	}

	@Module(overrides = true, library = true, complete = false)
	static class LibraryOverrides {
		@Provides
		@Singleton
		BackgroundExecutor provideBackgroundExecutor() {
			return executor;
		}

		@Provides
		@Singleton
		AssetUtils provideAssetUtils() {
			return new AssetUtils() {
				@Override
				public boolean isHtmlLibraryAvailable() {
					return htmlLibrary;
				}
			};
		}
	}
}
