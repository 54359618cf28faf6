package com.obderex.austin;

import com.obderex.austin.configuration.SettingsService;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

/**
 * MainApplication whose settings a test may override (through the getModules() seam), e.g. to
 * point a server address at a stand-in on an ephemeral port. Use with
 * {@code @Config(application = TestApp.class)}.
 */
public class TestApp extends MainApplication {
	/** Overridden settings by path; cleared when the app is created. */
	public static final Map<String, String> SETTINGS = new HashMap<String, String>();

	@Override
	public void onCreate() {
		SETTINGS.clear();
		super.onCreate();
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
	}
}
