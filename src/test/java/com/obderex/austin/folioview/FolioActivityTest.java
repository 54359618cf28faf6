/*
 * Exercises the folio reader activity end to end under Robolectric. Most tests copy the example
 * folio into a temporary folder and launch the activity with a "folio_dir" path or a "folioId"
 * extra. They then run the queued background work and main-looper tasks through settle before
 * checking the tiles, the contents list, the menu and the action bar. The helpers touch, drawFrame
 * and looper idling act in place of a user, because Robolectric draws no frames and runs no
 * gesture timing by itself. Later tests reopen a folio by id after pausing an earlier activity, so
 * they depend on what that pause stored.
 */
package com.obderex.austin.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.obderex.austin.MainApplication;
import com.obderex.austin.QueuedTestApp;
import com.obderex.austin.R;
import com.obderex.austin.TestApp;
import com.obderex.austin.content.CrossfadeView;
import com.obderex.austin.content.HtmlAssetView;
import com.obderex.austin.folioview.view.FolioDrawerLayout;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.stubs.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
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

/**
 * With QueuedTestApp as the application, background work waits on QueuedTestApp.executor until a
 * test runs it, so each test chooses when the parse and renderers finish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QueuedTestApp.class)
public class FolioActivityTest {
	/**
	 * Each test gets fresh folders, removed afterwards, so copied or edited folios never carry
	 * over into the next test.
	 */
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	/** A copy of the example folio (src/test/resources/folio) in a new folder of tmp. */
	public static File example(TemporaryFolder tmp) throws Exception {
		// Finds the folder holding Folio.xml on the classpath; toURI and File need the test
		// resources to be plain files on disk.
		Path source = new File(FolioActivityTest.class.getResource("/folio/Folio.xml").toURI()).getParentFile().toPath();
		Path target = tmp.newFolder().toPath();
		// Files.walk yields a directory before its contents and yields source itself first, so
		// every target directory exists before its files are copied. The first copy lands on the
		// target folder that newFolder already made, which REPLACE_EXISTING allows because that
		// folder is empty.
		try (Stream<Path> paths = Files.walk(source)) {
			// The cast to Iterable lets Files.copy throw its checked IOException straight out of
			// the loop, which a forEach lambda would not allow.
			for (Path path : (Iterable<Path>) paths::iterator) {
				Files.copy(path, target.resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return target.toFile();
	}

	/**
	 * Returns an unstarted controller with one string extra, so each test picks setup() or only
	 * create().
	 */
	private static ActivityController<FolioActivity> build(String extra, String value) {
		Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class).putExtra(extra, value);
		return Robolectric.buildActivity(FolioActivity.class, intent);
	}

	/** Runs the background work (the parse, the renderers, persisting) and what it posts to the main thread. */
	private static void settle() {
		// One round in this order: the executor first, because the finished work posts results to
		// the main looper, which idle then runs. Executor work that those main-thread tasks queue
		// stays queued until the next settle.
		QueuedTestApp.executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Appends a ';' after every entry, so two entries give "Cover;Main Story;" and an empty list
	 * gives "".
	 */
	private static String titles(ListView toc) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < toc.getCount(); i++) {
			titles.append(toc.getItemAtPosition(i)).append(';');
		}
		return titles.toString();
	}

	/** Lets the drawer's slide run to its end: Robolectric draws no frames, so one is drawn here. */
	private static void drawFrame(FolioActivity activity) {
		// Advancing the clock a second runs the timed animation callbacks. Drawing the decor view
		// onto a 1x1 bitmap performs the draw pass the slide waits on, and the last idle runs what
		// that pass posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap (fromX == toX) or a horizontal fling across the view. */
	private static void touch(View view, int fromX, int toX) {
		// All three events share one down time, and y stays at 10. For example touch(view, 300,
		// 50) sends x = 300, 175, 50 over 40 ms, a fling to the left. The 400 ms idle is longer
		// than the platform's double-tap timeout, so a single tap gets confirmed.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	@Test
	public void readsTheFolioDirectoryNavigatesByContentsAndBackAndTogglesTheHud() throws Exception {
		// setup() runs create, start and resume; nothing is parsed until settle runs the queued
		// work.
		FolioActivity activity = build("folio_dir", example(_tmp).getPath()).setup().get();
		ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.reader_tiles);
		ListView toc = (ListView) activity.findViewById(R.id.reader_toc);
		settle();
		assertEquals(View.VISIBLE, tiles.getVisibility());
		assertEquals("Cover;Main Story;", titles(toc));
		// The cover article has three tiles, with the crossfade tile first and the PDF tile last.
		assertEquals(3, tiles.getChildCount());
		assertTrue(tiles.getChildAt(0) instanceof CrossfadeView);
		// The PDF tile's thumbnail gives way to the page, drawn at its /MediaBox size.
		ViewGroup pdf = (ViewGroup) tiles.getChildAt(2);
		// Child 1 of the PDF tile holds the rendered page, and child 0 is the thumbnail that
		// should now be gone.
		Bitmap page = ((BitmapDrawable) ((ImageView) pdf.getChildAt(1)).getDrawable()).getBitmap();
		assertEquals("200x100", page.getWidth() + "x" + page.getHeight());
		assertEquals(View.GONE, pdf.getChildAt(0).getVisibility());
		// Menu items are inflated into a RoboMenu. The reader has no about item, and back stays
		// hidden while there is no earlier position.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.menu_about));
		assertFalse(menu.findItem(R.id.menu_back).isVisible());

		FolioDrawerLayout drawer = (FolioDrawerLayout) activity.findViewById(R.id.reader_drawer);
		// isDrawerVisible only turns true after drawFrame lets the opening slide finish.
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_toc));
		drawFrame(activity);
		assertTrue(drawer.isDrawerVisible(Gravity.LEFT));
		// Position 1 is "Main Story". Picking it closes the drawer and puts the story's HTML tile
		// first, but the tiles stay INVISIBLE until onPageFinished is called by hand.
		toc.performItemClick(null, 1, 1);
		drawFrame(activity);
		assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
		HtmlAssetView story = (HtmlAssetView) tiles.getChildAt(0);
		assertEquals(View.INVISIBLE, tiles.getVisibility());
		story.onPageFinished();
		assertEquals(View.VISIBLE, tiles.getVisibility());
		assertTrue(menu.findItem(R.id.menu_back).isVisible());

		// Back returns to the cover, whose crossfade tile appears only after settle.
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_back));
		settle();
		assertEquals(View.VISIBLE, tiles.getVisibility());
		assertTrue(tiles.getChildAt(0) instanceof CrossfadeView);
		assertFalse(menu.findItem(R.id.menu_back).isVisible());

		// A drag from x = 300 to 50 is a leftward fling, and 50 to 300 goes back one article.
		touch(drawer, 300, 50);
		assertTrue("a fling left moves to the next article", tiles.getChildAt(0) instanceof HtmlAssetView);
		touch(drawer, 50, 300);
		assertTrue(tiles.getChildAt(0) instanceof CrossfadeView);

		// The action bar starts hidden and nothing has focus. One tap shows the bar, and four
		// seconds of idle time let it hide again.
		assertFalse(activity.getActionBar().isShowing());
		assertNull("no view holds focus", activity.getCurrentFocus());
		touch(drawer, 10, 10);
		assertTrue(activity.getActionBar().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse("hidden again after a few seconds", activity.getActionBar().isShowing());
		// Here the drawer is given focus, so the last two taps run with a focused view, unlike the
		// earlier checks.
		shadowOf(activity).setCurrentFocus(drawer);
		touch(drawer, 10, 10);
		touch(drawer, 10, 10);
		assertFalse(activity.getActionBar().isShowing());
	}

	@Test
	public void aRightBoundFolioStartsAtItsFirstArticleAndListsTheContentsInReadingOrder() throws Exception {
		File manifest = new File(example(_tmp), "Folio.xml");
		// Edits the copied manifest as text. If the example manifest did not contain exactly
		// binding="left", the replace would change nothing and the folio would stay left-bound.
		Files.write(manifest.toPath(), new String(Files.readAllBytes(manifest.toPath())).replace("binding=\"left\"", "binding=\"right\"").getBytes());
		ActivityController<FolioActivity> reader = build("folio_dir", manifest.getParent()).setup();
		FolioActivity activity = reader.get();
		settle();
		ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.reader_tiles);
		ListView toc = (ListView) activity.findViewById(R.id.reader_toc);

		// The contents stay in reading order, Cover then Main Story, even though the binding
		// reverses the display order.
		assertEquals("Cover;Main Story;", titles(toc));
		assertEquals("the cover's three tiles", 3, tiles.getChildCount());
		toc.performItemClick(null, 1, 1);
		assertTrue(tiles.getChildAt(0) instanceof HtmlAssetView);

		// Left on its first article in display order, it reopens there, not at its beginning.
		reader.pause();
		// The pause stores the reading position through background work, which settle runs before
		// the second activity opens the folio by its id "example".
		settle();
		activity = build("folioId", "example").setup().get();
		settle();
		assertTrue(((ViewGroup) activity.findViewById(R.id.reader_tiles)).getChildAt(0) instanceof HtmlAssetView);
	}

	@Test
	public void aFolioAllowingNoOrientationFinishesWithTheToast() throws Exception {
		File dir = _tmp.newFolder();
		// A manifest with only an id and orientation NONE, and no articles.
		Files.write(new File(dir, "Folio.xml").toPath(), "<folio id=\"flat\" orientation=\"NONE\"/>".getBytes());

		// create() alone is enough here; the idle runs what the activity posted, which finishes it
		// and shows the toast.
		FolioActivity activity = build("folio_dir", dir.getPath()).create().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.folio_orientation_error_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMissingArticleManifestEndsTheReaderAndIsLogged() throws Exception {
		// Port 0 lets the stub pick a free port, which getUrl reports back. The finally block
		// stops the server even when an assertion fails.
		StubServer server = StubServer.start(0);
		try {
			// Sends the reader's error reports to the stub, so the test can read the logged
			// request.
			TestApp.SETTINGS.put("Server/LoggingUrl", server.getUrl() + "/log");
			File dir = example(_tmp);
			// With the story article's own manifest removed, the parse fails at that article.
			new File(dir, "story/Folio.xml").delete();

			FolioActivity activity = build("folio_dir", dir.getPath()).setup().get();
			settle();

			assertTrue(activity.isFinishing());
			assertEquals(activity.getString(R.string.folio_parse_error_msg), ShadowToast.getTextOfLatestToast());
			// Exactly one log request, carrying the issue id, the article id and the error kind.
			assertEquals("[issueId=example&articleId=story&clientEvent=VIEWER_ARTICLE_ERROR&errorType=MISSING_DATA&reason=CANNOT_LOAD_ARTICLE]",
				server.getLogRequests().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void afterPauseTheFolioIsInTheLibraryAndOpensByIdWhereItWasLeft() throws Exception {
		ActivityController<FolioActivity> first = build("folio_dir", example(_tmp).getPath()).setup();
		settle();
		((ListView) first.get().findViewById(R.id.reader_toc)).performItemClick(null, 1, 1);
		first.pause();
		settle();
		assertEquals(1, Folio.getDao().queryForId("example").getScrollPosition().getFocusIndex());
		// Both articles of the example folio are stored.
		assertEquals(2, Article.getDao().countOf());

		// Only the id is passed: the folio and the last position come from what the earlier pause
		// stored.
		FolioActivity activity = build("folioId", "example").setup().get();
		settle();
		assertFalse(activity.isFinishing());
		assertEquals("Cover;Main Story;", titles((ListView) activity.findViewById(R.id.reader_toc)));
		assertTrue(((ViewGroup) activity.findViewById(R.id.reader_tiles)).getChildAt(0) instanceof HtmlAssetView);
	}
}
