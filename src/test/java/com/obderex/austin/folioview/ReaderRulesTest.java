/*
 * Checks reader rules piece by piece without starting the activity. It covers FolioXmlReader's
 * handling of folio and article manifests including right binding, the FolioParse operation, and
 * tap routing by FolioViewGestureListener over a view tree built by hand. It also covers
 * NavigationController's back stack and URI handling. Manifests are inline XML strings read from
 * byte streams, and files resolve against paths that need not exist. The parse operation and the
 * navigation controller come from the application's object graph.
 */
package com.obderex.austin.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obderex.austin.InAppBrowserActivity;
import com.obderex.austin.MainApplication;
import com.obderex.austin.foliomodel.HtmlAsset;
import com.obderex.austin.foliomodel.RasterAsset;
import com.obderex.austin.foliomodel.parser.FolioReaderException;
import com.obderex.austin.foliomodel.parser.FolioXmlReader;
import com.obderex.austin.folioview.controller.NavigationController;
import com.obderex.austin.folioview.gesture.FolioViewGestureListener;
import com.obderex.austin.folioview.gesture.OnGestureListener;
import com.obderex.austin.library.operation.FolioParse;
import com.obderex.austin.library.operation.OperationFactory;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.vo.ArticleDescriptor;
import com.obderex.austin.signal.Signal;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {
	/**
	 * JUnit makes a new test instance for every test method, so this reader and directory are not
	 * shared between tests.
	 */
	private final FolioXmlReader _reader = new FolioXmlReader();
	/**
	 * The directory does not exist; the article parser only resolves tile paths against it.
	 */
	private final File _dir = new File("/folio/a1");

	private static ByteArrayInputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	private Folio folio(String binding) throws FolioReaderException {
		return _reader.readTopLevelFolioXml(xml("<folio id='f' binding='" + binding + "'><article id='a1'/><article id='a2'/><article id='a3'/></folio>"),
			Uri.parse("file:///folio"));
	}

	@Test
	public void badManifestsThrowFolioReaderException() {
		// Cases that must fail: an unclosed article tag, a root that is not a folio, a folio
		// without an id, and an unknown orientation. fail(text) names the case that wrongly
		// parsed.
		String[] folios = { "<folio id='f'><article id='a1'></folio>", "<article title='not a folio'/>", "<folio><article id='a1'/></folio>",
			"<folio id='f' orientation='SIDEWAYS'/>" };
		for (String text : folios) {
			try {
				_reader.readTopLevelFolioXml(xml(text), Uri.parse("file:///folio"));
				fail(text);
			} catch (FolioReaderException expected) {
			}
		}
		// Cases that must fail: a video tile, a raster tile without src, and empty input.
		String[] articles = { "<article><tile type='video' src='v.mp4'/></article>", "<article><tile type='raster'/></article>", "" };
		for (String text : articles) {
			try {
				_reader.readArticleFolioXml(xml(text), _dir, false);
				fail(text);
			} catch (FolioReaderException expected) {
			}
		}
	}

	@Test
	public void rightBindingReversesArticlesAndTilesAndReferencesResolveInTheArticleDirectory() throws Exception {
		// Right binding reverses the articles, so a3 comes first, and its root still resolves
		// under /folio.
		Folio folio = folio("right");
		assertTrue(folio.isRightBinding());
		assertEquals("a3", folio.getArticles().get(0).getId());
		assertEquals(new File("/folio/a3"), folio.getArticles().get(0).getRoot());

		// A raster tile with a thumbnail, an HTML tile without one, and a web overlay. The text is
		// read once left-bound and once right-bound, and right binding puts the HTML tile first.
		String text = "<article trusted='true'><tile type='raster' src='p1.png' thumbnail='t1.png'/><tile type='html' src='p2.html'/>"
			+ "<webOverlay id='w' uri='http://example.com/w' height='90'/></article>";
		ArticleDescriptor left = _reader.readArticleFolioXml(xml(text), _dir, false);
		ArticleDescriptor right = _reader.readArticleFolioXml(xml(text), _dir, true);
		assertTrue(left.isTrustedContent);
		assertTrue(left.tiles.get(0).content instanceof RasterAsset);
		// The thumbnail resolves inside the article directory passed to the parser.
		assertEquals(Uri.fromFile(new File(_dir, "t1.png")), left.tiles.get(0).browseThumbnail.uri);
		assertNull(left.tiles.get(1).browseThumbnail);
		assertTrue(right.tiles.get(0).content instanceof HtmlAsset);
		assertEquals(Uri.parse("http://example.com/w"), left.webOverlays.get(0).uri);
	}

	@Test
	public void theParseStartsAtTheFocusArticleAndEndsAtAFailure() throws Exception {
		// No article directory exists, so the first article parsed fails with its path.
		FolioParse parse = MainApplication.getApplication().getApplicationGraph().get(OperationFactory.class).createFolioParse(folio("left"), 2);
		// Runnable::run runs the parse on the calling thread, so the throwable is already set when
		// start returns. The focus index 2 is a3 in the left-bound folio.
		parse.start(Runnable::run);
		assertTrue(parse.getThrowable().getMessage(), parse.getThrowable().getMessage().contains("a3"));
	}

	/** A view that records the reader's taps it is offered, and takes them or not. */
	static class TapTaker extends View implements OnGestureListener {
		/**
		 * All takers append to the same list, so its order shows which views were offered the tap
		 * and in what sequence.
		 */
		final List<String> _taps;
		final boolean _takes;

		/**
		 * The tag carries the name that gets recorded.
		 */
		TapTaker(List<String> taps, String name, boolean takes, int visibility) {
			super(RuntimeEnvironment.getApplication());
			_taps = taps;
			_takes = takes;
			setTag(name);
			setVisibility(visibility);
		}

		@Override
		public boolean onDown(MotionEvent event) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			// Records the offer and then returns _takes; returning false lets the tap move on to
			// the next view below.
			_taps.add((String) getTag());
			return _takes;
		}

		@Override
		public Vector2D allowScroll(Vector2D scroll) {
			return scroll;
		}
	}

	@Test
	public void aTapGoesToTheTopmostViewUnderItThatTakesItHiddenOrNot() {
		final List<String> taps = new ArrayList<String>();
		// FrameLayout draws children in the order they are added, so "declines" is on top and
		// "below" is at the bottom.
		FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
		root.addView(new TapTaker(taps, "below", true, View.VISIBLE));
		root.addView(new TapTaker(taps, "hidden", true, View.INVISIBLE));
		root.addView(new TapTaker(taps, "gone", true, View.GONE));
		root.addView(new TapTaker(taps, "declines", false, View.VISIBLE));
		// Each child fills the 100x100 root, since FrameLayout's default layout params match the
		// parent. The GONE child gets no layout.
		root.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 100, 100);
		FolioViewGestureListener listener = new FolioViewGestureListener();
		listener.setRoot(root);
		// Receives the taps that no view takes; it returns true because List.add does.
		listener.setUnhandledOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				return taps.add("unhandled");
			}
		});

		// At (50, 50) the top view declines, and the INVISIBLE view takes the tap even though it
		// is hidden. The GONE view is never offered it, and "below" is never reached.
		assertTrue(listener.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0)));
		assertEquals("[declines, hidden]", taps.toString());
		taps.clear();
		// x = 150 lies outside the 100-wide root, so no view is offered the tap and the fallback
		// listener gets it.
		assertTrue(listener.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 50, 0)));
		assertEquals("outside every view", "[unhandled]", taps.toString());
	}

	@Test
	public void navigationKeepsABackStackAndFollowsLinks() throws Exception {
		NavigationController navigation = MainApplication.getApplication().getApplicationGraph().get(NavigationController.class);
		final List<String> events = new ArrayList<String>();
		// Counts each position that navigation saves to the back stack.
		navigation.getNewPositionSavedSignal().add(new Signal.Handler<Void>() {
			@Override
			public void onDispatch(Void value) {
				events.add("saved");
			}
		});
		Folio folio = folio("left");
		navigation.setCurrentFolio(folio);

		// None of these moves: there is no article before index 0, no article has the id
		// "nowhere", and index 3 is past the last index, 2. So focus stays at 0 and nothing is
		// saved.
		navigation.handleGoToUri(Uri.parse("goto://previous"));
		navigation.handleNavToUri(Uri.parse("navto://nowhere"));
		navigation.goToArticle(3);
		assertEquals(0, folio.getScrollPosition().getFocusIndex());
		assertTrue("no move, nothing saved", events.isEmpty());

		navigation.handleNavToUri(Uri.parse("navto://a3#part2"));
		navigation.handleGoToUri(Uri.parse("goto://previous"));
		navigation.handleGoToUri(Uri.parse("goto://0"));
		assertEquals(3, events.size());
		navigation.goToLastSavedPosition();
		assertEquals(1, folio.getScrollPosition().getFocusIndex());
		navigation.goToLastSavedPosition();
		assertEquals(2, folio.getScrollPosition().getFocusIndex());
		// The anchor from the navto link is still held by a3 and is cleared when it is read.
		assertEquals("part2", ((Article) folio.getArticles().get(2)).getAndResetNamedAnchor());
		navigation.goToLastSavedPosition();
		assertEquals(0, folio.getScrollPosition().getFocusIndex());
		assertFalse(navigation.canGoToPreviousReadingPosition());

		Folio rightBound = folio("right");
		navigation.setCurrentFolio(rightBound);
		assertFalse("a new folio starts a new back stack", navigation.canGoToPreviousReadingPosition());
		navigation.handleGoToUri(Uri.parse("goto://next"));
		// In the right-bound folio, "next" moves focus from index 0 to 1.
		assertEquals(1, rightBound.getScrollPosition().getFocusIndex());

		ShadowApplication app = shadowOf(MainApplication.getApplication());
		// A mailto link starts no activity. A web link opens InAppBrowserActivity with that URI as
		// its data.
		navigation.handleUri(Uri.parse("mailto:someone@example.com"), true);
		assertNull(app.getNextStartedActivity());
		navigation.handleUri(Uri.parse("https://example.com/a"), true);
		Intent browser = app.getNextStartedActivity();
		assertEquals(InAppBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(Uri.parse("https://example.com/a"), browser.getData());
	}
}
