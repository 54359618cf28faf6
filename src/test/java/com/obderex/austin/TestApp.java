package com.obderex.austin;

import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.utils.AssetUtils;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

/**
 * MainApplication whose settings a test may override (through the getModules() seam), e.g. to
 * point a server address at a stand-in on an ephemeral port, and whose assets hold the HTML
 * library when a test says so. Use with {@code @Config(application = TestApp.class)}.
 */
public class TestApp extends MainApplication {
	/** Overridden settings by path; cleared when the app is created. */
	public static final Map<String, String> SETTINGS = new HashMap<String, String>();
	/** Whether the assets hold library/index.html; false when the app is created. */
	public static boolean htmlLibrary;

	@Override
	public void onCreate() {
		SETTINGS.clear();
		htmlLibrary = false;
		// OpenHelperManager's helper is static and would outlive the previous test's database.
		OpenHelperManager.setHelper(null);
		super.onCreate();
	}

	/** The executor the app's background work runs on (QueuedTestApp holds the work back). */
	BackgroundExecutor createExecutor() {
		return new BackgroundExecutor();
	}

	@Override
	protected List<Object> getModules() {
		List<Object> modules = new ArrayList<Object>(super.getModules());
		modules.add(new Overrides());
		return modules;
	}

	@Module(overrides = true, library = true, complete = false)
	static class Overrides {
		@Provides
		@Singleton
		SettingsService provideSettingsService() {
			return new SettingsService() {
				@Override
				public String getString(String path) {
					return SETTINGS.containsKey(path) ? SETTINGS.get(path) : super.getString(path);
				}
			};
		}

		@Provides
		@Singleton
		BackgroundExecutor provideBackgroundExecutor() {
			return ((TestApp) getApplication()).createExecutor();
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
