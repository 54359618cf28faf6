package com.obderex.austin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obderex.austin.MainApplication;
import com.obderex.austin.foliomodel.parser.OverlayType;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Opens uris in other apps. */
@Singleton
public class ExternalIntentHandler {
	@Inject
	public ExternalIntentHandler() {
	}

	/** Starts a viewing activity for the uri; false when no activity handles it. */
	public boolean handleUriWithAnalytics(Uri uri, String overlayId, OverlayType overlayType) {
		Context context = MainApplication.getAppContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			return false;
		}
		context.startActivity(intent);
		return true;
	}
}
