package com.obderex.austin.utils;

import com.obderex.austin.MainApplication;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The storage volumes; only "internal", the app's files directory, exists. */
@Singleton
public class StorageUtils {
	private final StorageLocation _internal = new StorageLocation("internal", MainApplication.getAppContext().getFilesDir());
	private final SignalImpl<Void> _storageChangedSignal;

	@Inject
	public StorageUtils(SignalFactory signalFactory) {
		_storageChangedSignal = signalFactory.createSignal();
	}

	/** The volume of that id, or null when there is none. */
	public StorageLocation getLocation(String volumeId) {
		return "internal".equals(volumeId) ? _internal : null;
	}

	public Signal<Void> getStorageChangedSignal() {
		return _storageChangedSignal;
	}
}
