package com.obderex.austin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.obderex.austin.InAppBrowserActivity;
import com.obderex.austin.MainApplication;
import com.obderex.austin.QueuedTestApp;
import com.obderex.austin.R;
import com.obderex.austin.content.CrossfadeView;
import com.obderex.austin.content.HtmlAssetView;
import com.obderex.austin.content.LoadPriority;
import com.obderex.austin.content.delegates.IContentLifecycle;
import com.obderex.austin.content.overlays.web.WebOverlayView;
import com.obderex.austin.foliomodel.HtmlAsset;
import com.obderex.austin.foliomodel.WebviewOverlay;
import com.obderex.austin.folioview.FolioActivity;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.web.DpsWebChromeClient;
import com.obderex.austin.utils.PreferencesService;
import com.google.common.io.CharStreams;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = QueuedTestApp.class, shadows = WebViewTest.RecordingWebView.class)
public class WebViewTest {
	/** Keeps every script a web view evaluates (ShadowWebView keeps the last only). */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		static final List<String> SCRIPTS = new ArrayList<String>();

		@Implementation
		@Override
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			SCRIPTS.add(script);
		}
	}

	private final Application _app = RuntimeEnvironment.getApplication();

	/** Runs the reader's background work and what it posts to the main thread. */
	private static void settle() {
		QueuedTestApp.executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private HtmlAssetView htmlTile(String uri, String anchor) {
		HtmlAsset asset = new HtmlAsset();
		asset.uri = Uri.parse(uri);
		SignalFactory signals = MainApplication.getApplication().getApplicationGraph().get(SignalFactory.class);
		return new HtmlAssetView(_app, asset, LoadPriority.ContentType.TILE_FOREGROUND, anchor, false, signals, null);
	}

	private DpsWebViewJavascriptInterface bridge(WebView view) {
		return (DpsWebViewJavascriptInterface) shadowOf(view).getJavascriptInterface("DpsBridge");
	}

	private String asset(String name) throws Exception {
		return CharStreams.toString(new InputStreamReader(_app.getAssets().open(name), "UTF-8"));
	}

	private boolean logged(String tag, int level, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.type == level && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The fragment's view wraps the browser's web view. */
	private WebView browserView(InAppBrowserActivity activity) {
		return (WebView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("browser_fragment").getView()).getChildAt(0);
	}

	@Test
	public void webLinkOfAnHtmlTileOpensTheInAppBrowserWhichKeepsItsWebViewAcrossRecreation() {
		bridge(htmlTile("file:///folio/a/page.html", null)).openInNewWindow("http://example.com/story");
		Intent intent = shadowOf(_app).getNextStartedActivity();
		assertEquals(InAppBrowserActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<InAppBrowserActivity> controller = Robolectric.buildActivity(InAppBrowserActivity.class, intent).setup();
		WebView webView = browserView(controller.get());
		assertEquals("http://example.com/story", shadowOf(webView).getLastLoadedUrl());
		assertTrue(shadowOf(webView).getWebViewClient() instanceof InAppBrowserClient);

		controller.recreate();

		InAppBrowserActivity recreated = controller.get();
		assertSame(webView, browserView(recreated));
		assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void navtoLinkOfAnHtmlTileMovesTheReaderAndAnOfflineWebLinkIsDropped() throws Exception {
		// The reader only reads the example folio (src/test/resources/folio).
		String dir = new File(getClass().getResource("/folio/Folio.xml").toURI()).getParent();
		Intent intent = new Intent(_app, FolioActivity.class).putExtra("folio_dir", dir);
		FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
		ListView toc = (ListView) activity.findViewById(R.id.reader_toc);
		ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.reader_tiles);
		settle();
		toc.performItemClick(null, 1, 1);
		settle();
		HtmlAssetView story = (HtmlAssetView) tiles.getChildAt(0);
		assertEquals("the story's web overlay", "note", ((WebOverlayView) tiles.getChildAt(1)).getData().id);
		WebViewClient client = shadowOf(story).getWebViewClient();

		ShadowConnectivityManager network = shadowOf((ConnectivityManager) _app.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(null);
		assertTrue(client.shouldOverrideUrlLoading(story, "http://example.com/story"));
		assertNull(shadowOf(_app).getNextStartedActivity());
		assertSame(story, tiles.getChildAt(0));

		assertTrue(client.shouldOverrideUrlLoading(story, "navto://cover"));
		settle();
		assertTrue(tiles.getChildAt(0) instanceof CrossfadeView);
	}

	@Test
	public void newWindowLinkOfAnotherSchemeGoesToAnOutsideActivityOrIsOnlyLogged() {
		DpsWebViewJavascriptInterface bridge = bridge(htmlTile("file:///folio/a/page.html", null));

		bridge.openInNewWindow("mailto:nobody@example.com");
		assertNull(shadowOf(_app).getNextStartedActivity());
		assertTrue(logged("WEBVIEW", Log.ERROR, "No available activity for mailto:nobody@example.com"));

		ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
		shadowOf(_app.getPackageManager()).addActivityIfNotPresent(mail);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("mailto");
		shadowOf(_app.getPackageManager()).addIntentFilterForActivity(mail, filter);

		bridge.openInNewWindow("mailto:nobody@example.com");
		Intent started = shadowOf(_app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("mailto:nobody@example.com", started.getDataString());
	}

	@Test
	public void pageStartAndFinishInjectTheFourScriptsAndMakeTheTileReady() throws Exception {
		HtmlAssetView tile = htmlTile("file:///folio/a/page.html", "part2");
		assertEquals("file:///folio/a/page.html#part2", shadowOf(tile).getLastLoadedUrl());
		WebViewClient client = shadowOf(tile).getWebViewClient();
		RecordingWebView.SCRIPTS.clear();

		client.onPageStarted(tile, "about:blank", null);
		client.onPageFinished(tile, "about:blank");
		assertTrue(RecordingWebView.SCRIPTS.isEmpty());
		assertEquals(IContentLifecycle.ReadyState.NOT_READY, tile.getLifecycleDelegate().getReadyState());

		client.onPageStarted(tile, "file:///folio/a/page.html", null);
		client.onPageFinished(tile, "file:///folio/a/page.html");
		List<String> expected = new ArrayList<String>();
		expected.add(asset("webview/adobe_event_bridge_early.js"));
		expected.add(asset("webview/adobe_event_bridge.js").replace("VALUE_FROM_JAVA__IS_API_15", "false"));
		expected.add(asset("webview/adobedps_walk_dom_elements.js"));
		expected.add(asset("webview/adobedps_new_windows.js"));
		assertEquals(expected, RecordingWebView.SCRIPTS);
		assertTrue(expected.get(1).contains("isApi15 = false;"));
		assertEquals(IContentLifecycle.ReadyState.READY, tile.getLifecycleDelegate().getReadyState());
	}

	@Test
	public void chromeClientLogsConsoleSwallowsAlertsUntilEnabledAndDoublesTheQuota() {
		DpsWebChromeClient chrome = (DpsWebChromeClient) shadowOf(htmlTile("file:///folio/a/page.html", null)).getWebChromeClient();
		assertTrue(chrome.onConsoleMessage(new ConsoleMessage("broken", "page.js", 7, ConsoleMessage.MessageLevel.ERROR)));
		assertTrue(chrome.onConsoleMessage(new ConsoleMessage("hello", "page.js", 7, ConsoleMessage.MessageLevel.LOG)));
		assertTrue(chrome.onConsoleMessage(new ConsoleMessage("careful", "page.js", 7, ConsoleMessage.MessageLevel.WARNING)));
		assertTrue(logged("WEBVIEW", Log.ERROR, "broken\n    at page.js:7"));
		assertTrue(logged("WEBVIEW", Log.INFO, "hello\n    at page.js:7"));
		assertTrue(logged("WEBVIEW", Log.WARN, "careful\n    at page.js:7"));

		final List<JsResult> answered = new ArrayList<JsResult>();
		JsResult.ResultReceiver receiver = answered::add;
		assertTrue(chrome.onJsAlert(null, "file:///folio/a/page.html", "hi", new JsResult(receiver)));
		assertEquals(1, answered.size());
		chrome.setJsAlertsEnabled(true);
		assertFalse(chrome.onJsAlert(null, "file:///folio/a/page.html", "hi", new JsResult(receiver)));
		assertEquals(1, answered.size());

		final long[] quota = new long[1];
		chrome.onExceededDatabaseQuota("file:///folio/a/page.html", "db", 0, 5000000, 0, q -> quota[0] = q);
		assertEquals(10000000, quota[0]);
	}

	/** A hidden web overlay of an http page, tapped: it has loaded its page. */
	private WebOverlayView tappedOverlay(String id) {
		WebviewOverlay data = new WebviewOverlay();
		data.id = id;
		data.uri = Uri.parse("http://example.com/widget");
		WebOverlayView overlay = new WebOverlayView(_app, data);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertNull(shadowOf(overlay).getLastLoadedUrl());
		// A hidden view gets no touches of its own: the reader hands it the taps over it.
		assertTrue(overlay.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0)));
		assertEquals("http://example.com/widget", shadowOf(overlay).getLastLoadedUrl());
		return overlay;
	}

	@Test
	public void tapOnAHiddenWebOverlayLoadsItAndTracksTheClickOnceTrackingIsAllowed() {
		tappedOverlay("unasked");
		assertFalse(logged("WEBVIEW", Log.INFO, "from overlay unasked"));

		MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class).setBoolean(R.string.pref_key_usage_tracking, true);
		WebOverlayView overlay = tappedOverlay("allowed");
		assertTrue(logged("WEBVIEW", Log.INFO, "Tracked URL click http://example.com/widget to IN_WEB_VIEWER from overlay allowed"));
		shadowOf(overlay).getWebViewClient().onPageFinished(overlay, "http://example.com/widget");
		assertEquals(View.VISIBLE, overlay.getVisibility());
	}
}
