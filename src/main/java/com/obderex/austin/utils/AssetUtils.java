package com.obderex.austin.utils;

import java.io.IOException;

import com.obderex.austin.MainApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Questions about the app's assets. */
@Singleton
public class AssetUtils {
	@Inject
	public AssetUtils() {
	}

	/** True when the assets hold library/index.html. */
	public boolean isHtmlLibraryAvailable() {
		try {
			MainApplication.getAppContext().getAssets().open("library/index.html").close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
