package com.obderex.austin.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obderex.austin.MainApplication;
import com.obderex.austin.R;
import com.obderex.austin.TestApp;
import com.obderex.austin.content.CrossfadeView;
import com.obderex.austin.content.HtmlAssetView;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.stubs.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FolioActivityTest {
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	/** A copy of the example folio (src/test/resources/folio). */
	private File example() throws Exception {
		Path source = new File(getClass().getResource("/folio/Folio.xml").toURI()).getParentFile().toPath();
		Path target = _tmp.newFolder().toPath();
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Files.copy(path, target.resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return target.toFile();
	}

	private static ActivityController<FolioActivity> build(String extra, String value) {
		Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class).putExtra(extra, value);
		return Robolectric.buildActivity(FolioActivity.class, intent);
	}

	/** Runs the main looper until the condition holds; the parse and the renderers run on threads. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
		}
	}

	private static String titles(ListView toc) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < toc.getCount(); i++) {
			titles.append(toc.getItemAtPosition(i)).append(';');
		}
		return titles.toString();
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	@Test
	public void readsTheFolioDirectoryNavigatesByContentsAndBackAndTogglesTheHud() throws Exception {
		FolioActivity activity = build("folio_dir", example().getPath()).setup().get();
		final ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.reader_tiles);
		final ListView toc = (ListView) activity.findViewById(R.id.reader_toc);

		waitFor(() -> tiles.getVisibility() == View.VISIBLE && titles(toc).equals("Cover;Main Story;"));
		assertEquals(2, tiles.getChildCount());
		assertTrue(tiles.getChildAt(0) instanceof CrossfadeView);
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.menu_about));
		assertFalse(menu.findItem(R.id.menu_back).isVisible());

		toc.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		HtmlAssetView story = (HtmlAssetView) tiles.getChildAt(0);
		assertEquals(View.INVISIBLE, tiles.getVisibility());
		story.onPageFinished();
		assertEquals(View.VISIBLE, tiles.getVisibility());
		assertTrue(menu.findItem(R.id.menu_back).isVisible());

		activity.onOptionsItemSelected(menu.findItem(R.id.menu_back));
		waitFor(() -> tiles.getVisibility() == View.VISIBLE && tiles.getChildAt(0) instanceof CrossfadeView);
		assertFalse(menu.findItem(R.id.menu_back).isVisible());

		assertFalse(activity.getActionBar().isShowing());
		View root = activity.findViewById(R.id.reader_drawer);
		// Robolectric's activity reports only the focus a test sets; the folio view takes it on a device.
		shadowOf(activity).setCurrentFocus(root);
		tap(root);
		assertTrue(activity.getActionBar().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse("hidden again after a few seconds", activity.getActionBar().isShowing());
		tap(root);
		tap(root);
		assertFalse(activity.getActionBar().isShowing());
	}

	@Test
	public void aFolioAllowingNoOrientationFinishesWithTheToast() throws Exception {
		File dir = _tmp.newFolder();
		Files.write(new File(dir, "Folio.xml").toPath(), "<folio id=\"flat\" orientation=\"NONE\"/>".getBytes());

		FolioActivity activity = build("folio_dir", dir.getPath()).create().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.folio_orientation_error_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMissingArticleManifestEndsTheReaderAndIsLogged() throws Exception {
		final StubServer server = StubServer.start(0);
		try {
			TestApp.SETTINGS.put("Server/LoggingUrl", server.getUrl() + "/log");
			File dir = example();
			new File(dir, "story/Folio.xml").delete();

			final FolioActivity activity = build("folio_dir", dir.getPath()).setup().get();

			waitFor(() -> activity.isFinishing() && server.getLogRequests().size() == 1);
			assertEquals(activity.getString(R.string.folio_orientation_error_msg), ShadowToast.getTextOfLatestToast());
			assertEquals("issueId=example&articleId=story&clientEvent=VIEWER_ARTICLE_ERROR&errorType=MISSING_DATA&reason=CANNOT_LOAD_ARTICLE",
				server.getLogRequests().get(0));
		} finally {
			server.stop();
		}
	}

	@Test
	public void afterPauseTheFolioIsInTheLibraryAndOpensByIdWhereItWasLeft() throws Exception {
		ActivityController<FolioActivity> first = build("folio_dir", example().getPath()).setup();
		final ListView toc = (ListView) first.get().findViewById(R.id.reader_toc);
		waitFor(() -> titles(toc).equals("Cover;Main Story;"));
		toc.performItemClick(null, 1, 1);
		first.pause();
		waitFor(() -> {
			Folio stored = Folio.getDao().queryForId("example");
			return stored != null && stored.getScrollPosition().getFocusIndex() == 1 && Article.getDao().countOf() == 2;
		});

		FolioActivity activity = build("folioId", "example").setup().get();
		final ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.reader_tiles);
		final ListView reopenedToc = (ListView) activity.findViewById(R.id.reader_toc);

		assertFalse(activity.isFinishing());
		waitFor(() -> tiles.getChildCount() > 0 && titles(reopenedToc).equals("Cover;Main Story;"));
		assertTrue(tiles.getChildAt(0) instanceof HtmlAssetView);
	}
}
