package com.obderex.austin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.folioview.FolioActivity;
import com.obderex.austin.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

/**
 * The start: Robolectric hosts the app as Android would (MainApplication from the manifest, then
 * the launcher activity, or FolioActivity on the folio directory given as -Dfolio=DIR) and the
 * screen's view tree is printed, with the stand-in server running on the port of the setting
 * Server/EntitlementUrl. Run by README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(URI.create(new SettingsService().getString("Server/EntitlementUrl")).getPort());
		try {
			launch();
		} finally {
			server.stop();
		}
	}

	private void launch() throws InterruptedException {
		String folio = System.getProperty("folio");
		ActivityController<? extends Activity> controller;
		if (folio == null || folio.isEmpty()) {
			controller = Robolectric.buildActivity(LibraryActivity.class);
		} else {
			Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class);
			intent.putExtra("folio_dir", new java.io.File(folio).getAbsolutePath());
			controller = Robolectric.buildActivity(FolioActivity.class, intent);
		}
		// As on Android, an activity that finishes in onCreate is not started or resumed.
		Activity activity = controller.create().get();
		if (!activity.isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		// The reader parses and renders on background threads; a second lets them finish.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.getWindow().getDecorView(), "");
	}

	static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				line.append(" id=").append(view.getId());
			}
		}
		if (view instanceof TextView) {
			line.append(" text=\"").append(((TextView) view).getText()).append('"');
		}
		line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
