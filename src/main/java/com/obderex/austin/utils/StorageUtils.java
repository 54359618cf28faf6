package com.obderex.austin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obderex.austin.MainApplication;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The storage volumes; only "internal", the app's files directory, exists. The changed signal
 * fires when the system reports media mounted, unmounted, removed or ejected.
 */
@Singleton
public class StorageUtils {
	private final StorageLocation _internal = new StorageLocation(MainApplication.getAppContext().getFilesDir());
	private final SignalImpl<Void> _storageChangedSignal;

	@Inject
	public StorageUtils(SignalFactory signalFactory) {
		_storageChangedSignal = signalFactory.createSignal();
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { Intent.ACTION_MEDIA_MOUNTED, Intent.ACTION_MEDIA_UNMOUNTED, Intent.ACTION_MEDIA_REMOVED, Intent.ACTION_MEDIA_BAD_REMOVAL, Intent.ACTION_MEDIA_EJECT }) {
			filter.addAction(action);
		}
		filter.addDataScheme("file");
		MainApplication.getAppContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				_storageChangedSignal.dispatch(null);
			}
		}, filter);
	}

	/** The volume of that id, or null when there is none. */
	public StorageLocation getLocation(String volumeId) {
		return "internal".equals(volumeId) ? _internal : null;
	}

	public Signal<Void> getStorageChangedSignal() {
		return _storageChangedSignal;
	}
}
