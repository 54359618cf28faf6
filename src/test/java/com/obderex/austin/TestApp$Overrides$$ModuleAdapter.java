/*
 * Registers TestApp.Overrides with Dagger by hand: getBindings maps each overridden type's class
 * name to a singleton binding whose get() calls the matching provider method on the module
 * instance newModule makes.
 */
package com.obderex.austin;

import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.utils.AssetUtils;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger adapter for {@link TestApp.Overrides} (Dagger 1.1.0 loads modules only through such
 * adapters): singleton providers overriding the app's SettingsService, BackgroundExecutor and AssetUtils.
 */
public final class TestApp$Overrides$$ModuleAdapter extends ModuleAdapter<TestApp.Overrides> {
	public TestApp$Overrides$$ModuleAdapter() {
		// No injectable types, static injections or includes; the flags give overrides true,
		// complete false and library true, matching the @Module annotation on Overrides.
		super(new String[0], new Class<?>[0], true, new Class<?>[0], false, true);
	}

	@Override
	protected TestApp.Overrides newModule() {
		return new TestApp.Overrides();
	}

	@Override
	public void getBindings(Map<String, Binding<?>> map) {
		// Keys are the class names, so these bindings replace the app module's bindings for the
		// same types.
		map.put(SettingsService.class.getName(), new Provided<SettingsService>(SettingsService.class) {
			@Override
			public SettingsService get() {
				return module.provideSettingsService();
			}
		});
		map.put(BackgroundExecutor.class.getName(), new Provided<BackgroundExecutor>(BackgroundExecutor.class) {
			@Override
			public BackgroundExecutor get() {
				return module.provideBackgroundExecutor();
			}
		});
		map.put(AssetUtils.class.getName(), new Provided<AssetUtils>(AssetUtils.class) {
			@Override
			public AssetUtils get() {
				return module.provideAssetUtils();
			}
		});
	}

	abstract static class Provided<T> extends Binding<T> implements Provider<T> {
		Provided(Class<T> type) {
			// IS_SINGLETON makes the graph call get() once and reuse its value; the last argument
			// names the module that requires the binding, and setLibrary lets a binding go unused
			// without failing validation.
			super(type.getName(), null, IS_SINGLETON, TestApp.Overrides.class.getName());
			setLibrary(true);
		}
	}
}
