/*
 * Robolectric tests of the library screen launched from the package's launch intent, under
 * QueuedTestApp, so background work runs only at each executor.runAll(). They cover the native
 * grid of stored folios and its tap into the reader, the manifest's orientation, the finish of a
 * new-task launch that is not the task root, the account button's sign-in and sign-out against a
 * StubServer, and the HTML library with its usage-tracking prompt. Tests set TestApp.SETTINGS and
 * htmlLibrary only after the app exists, since TestApp.onCreate clears both.
 */
package com.obderex.austin;

import static com.obderex.austin.library.operation.StoreFolios.folio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;
import android.widget.TextView;

import com.obderex.austin.auth.AuthenticationFragment;
import com.obderex.austin.folioview.FolioActivity;
import com.obderex.austin.library.CoverGridView;
import com.obderex.austin.library.HtmlLibraryView;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.library.operation.LibraryUpdate;
import com.obderex.austin.library.operation.StoreFolios;
import com.obderex.austin.stubs.StubServer;
import com.obderex.austin.utils.PreferencesService;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = QueuedTestApp.class)
public class LibraryScreenTest {
	/**
	 * Builds the activity from the intent the package manager derives from the manifest, then
	 * setup() takes it through create, start, postCreate, resume and visible.
	 */
	private static ActivityController<LibraryActivity> startAsTheManifestSays() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(LibraryActivity.class, launch).setup();
	}

	/**
	 * Reads the cover_title text of the grid child at that position, so the grid must already have
	 * laid out its children.
	 */
	private static String title(CoverGridView grid, int position) {
		return ((TextView) grid.getChildAt(position).findViewById(R.id.cover_title)).getText().toString();
	}

	@Test
	public void nativeLibraryShowsTheStoredFoliosAndATapOpensTheReader() throws Exception {
		// Stores two folios before launch; the grid is expected to show the one with the later
		// date first.
		StoreFolios.run(false, folio("older", "Older", "1", new Date(1767225600000L)), folio("newer", "Newer", "2", new Date(1772323200000L)));

		// No server answers, so the update the screen starts fails and leaves the stored folios.
		TestApp.SETTINGS.put("Server/EntitlementUrl", "http://127.0.0.1:0");

		// Launching starts a LibraryUpdate at once, but the queued executor holds its work until
		// runAll.
		LibraryActivity activity = startAsTheManifestSays().get();
		LibraryModel model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
		assertTrue(model.getCurrentStateChangingOperation() instanceof LibraryUpdate);
		QueuedTestApp.executor.runAll();
		// Runs the main looper's tasks, delayed ones included, so the result the update posts
		// reaches the grid.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

		CoverGridView grid = (CoverGridView) activity.findViewById(R.id.cover_grid);
		assertEquals(2, grid.getChildCount());
		assertEquals("Newer", title(grid, 0));
		assertEquals("Older", title(grid, 1));
		// Clicking position 1 must start FolioActivity on "older", passed as the folioId extra.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FolioActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("older", started.getStringExtra("folioId"));
	}

	@Test
	public void appliesTheManifestOrientationAndFinishesWhenANewTaskLaunchLandsOverOthers() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, LibraryActivity.class), 0);
		// Rewrites the activity's manifest entry to landscape before launch, so the requested
		// orientation checked below must come from that entry.
		info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, startAsTheManifestSays().get().getRequestedOrientation());

		// A second launch with FLAG_ACTIVITY_NEW_TASK whose activity is not the task root must
		// finish in onCreate without adding the library fragment.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityController<LibraryActivity> over = Robolectric.buildActivity(LibraryActivity.class, launch);
		shadowOf(over.get()).setIsTaskRoot(false);
		LibraryActivity finished = over.create().get();
		assertTrue(finished.isFinishing());
		assertNull(finished.getFragmentManager().findFragmentByTag("libraryFragmentTag"));
	}

	@Test
	public void accountButtonSignsInAndOutAndFollowsTheModel() throws Exception {
		// Port 0 lets the system pick a free port; getUrl gives the address the entitlement
		// setting is pointed at.
		StubServer server = StubServer.start(0);
		try {
			TestApp.SETTINGS.put("Server/EntitlementUrl", server.getUrl());
			LibraryActivity activity = startAsTheManifestSays().get();
			Button account = (Button) activity.findViewById(R.id.library_account_button);
			assertEquals("Sign in", account.getText().toString());

			account.performClick();
			assertTrue(activity.getFragmentManager().findFragmentByTag("authDialog") instanceof AuthenticationFragment);
			// Signs in through the activity with no dialog input; the sign-in and the listing it
			// brings run only at runAll.
			activity.signIn("reader@example.com", "open-sesame");
			QueuedTestApp.executor.runAll();
			assertEquals("Sign out", account.getText().toString());
			// The listing's covers load through the image loader from the addresses it gives.
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			assertEquals(3, ((CoverGridView) activity.findViewById(R.id.cover_grid)).getChildCount());
			// Covers are fetched on the image loader's own threads rather than the queued
			// executor, so this polls up to about five seconds, 500 times 10 ms, for the request.
			for (int i = 0; i < 500 && !server.getRequests().contains("GET /covers/issue2.png"); i++) {
				Thread.sleep(10);
			}
			assertTrue(server.getRequests().contains("GET /covers/issue2.png"));

			// A second click signs out, and the label must return to "Sign in" once the queued
			// sign-out has run.
			account.performClick();
			QueuedTestApp.executor.runAll();
			assertEquals("Sign in", account.getText().toString());
			assertTrue(server.getRequests().contains("GET /library"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void htmlLibraryLoadsItsStartPageAndAsksForTrackingUntilAnswered() {
		// Makes the AssetUtils override report the HTML library, so the activity must pick
		// HtmlLibraryFragment.
		TestApp.htmlLibrary = true;

		ActivityController<LibraryActivity> controller = startAsTheManifestSays();

		Fragment fragment = controller.get().getFragmentManager().findFragmentByTag("libraryFragmentTag");
		assertTrue(fragment instanceof HtmlLibraryFragment);
		HtmlLibraryView view = (HtmlLibraryView) fragment.getView();
		assertEquals("file:///android_asset/library/index.html", shadowOf(view).getLastLoadedUrl());
		// The usage-tracking prompt shows once while the preference is unset.
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Accepting stores TRUE under pref_key_usage_tracking; idling the looper lets the dialog
		// dismiss before it is checked.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());
		PreferencesService preferences = MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class);
		assertEquals(Boolean.TRUE, preferences.getBoolean(R.string.pref_key_usage_tracking));

		// A pause and resume must not ask again once the preference holds an answer, so the shown
		// count stays at 1.
		controller.pause().resume();
		assertEquals("no prompt after the answer", 1, ShadowAlertDialog.getShownDialogs().size());
	}
}
