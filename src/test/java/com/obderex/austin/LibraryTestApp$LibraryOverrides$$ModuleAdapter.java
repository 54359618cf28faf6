package com.obderex.austin;

import com.obderex.austin.utils.AssetUtils;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

/** Dagger adapter for {@link LibraryTestApp.LibraryOverrides}: singletons overriding BackgroundExecutor and AssetUtils. */
public final class LibraryTestApp$LibraryOverrides$$ModuleAdapter extends ModuleAdapter<LibraryTestApp.LibraryOverrides> {
	public LibraryTestApp$LibraryOverrides$$ModuleAdapter() {
		super(new String[0], new Class<?>[0], true, new Class<?>[0], false, true);
	}

	@Override
	protected LibraryTestApp.LibraryOverrides newModule() {
		return new LibraryTestApp.LibraryOverrides();
	}

	@Override
	public void getBindings(Map<String, Binding<?>> map) {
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
			super(type.getName(), null, IS_SINGLETON, LibraryTestApp.LibraryOverrides.class.getName());
			setLibrary(true);
		}
	}
}
