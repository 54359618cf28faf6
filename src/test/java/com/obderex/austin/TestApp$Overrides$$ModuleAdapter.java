package com.obderex.austin;

import com.obderex.austin.configuration.SettingsService;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger adapter for {@link TestApp.Overrides} (Dagger 1.1.0 loads modules only through such
 * adapters): its one singleton provider overrides the app's SettingsService.
 */
public final class TestApp$Overrides$$ModuleAdapter extends ModuleAdapter<TestApp.Overrides> {
	public TestApp$Overrides$$ModuleAdapter() {
		super(new String[0], new Class<?>[0], true, new Class<?>[0], false, true);
	}

	@Override
	protected TestApp.Overrides newModule() {
		return new TestApp.Overrides();
	}

	@Override
	public void getBindings(Map<String, Binding<?>> map) {
		map.put("com.obderex.austin.configuration.SettingsService", new SettingsServiceBinding(module));
	}

	static final class SettingsServiceBinding extends Binding<SettingsService> implements Provider<SettingsService> {
		private final TestApp.Overrides module;

		SettingsServiceBinding(TestApp.Overrides module) {
			super("com.obderex.austin.configuration.SettingsService", null, IS_SINGLETON, "com.obderex.austin.TestApp.Overrides.provideSettingsService()");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public SettingsService get() {
			return module.provideSettingsService();
		}
	}
}
