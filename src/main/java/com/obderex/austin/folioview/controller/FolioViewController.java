/*
 * Builds and drives the folio view for one folio. The constructor inflates the drawer layout,
 * fills the contents list and shows the article at the folio's scroll position. It listens to both
 * navigation signals and to each article's changed signal, and rebuilds on the UI thread whenever
 * they fire. onDestroy must be called to remove those listeners and drop the tile views. Showing
 * an article replaces every view in the tile container and hands the new contents to a
 * ContentReadyHandler, whose show and hide callbacks toggle that container.
 */
package com.obderex.austin.folioview.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obderex.austin.MainApplication;
import com.obderex.austin.R;
import com.obderex.austin.content.ContentFactory;
import com.obderex.austin.content.ContentReadyHandler;
import com.obderex.austin.content.IContent;
import com.obderex.austin.content.delegates.IContentLifecycle;
import com.obderex.austin.content.overlays.web.WebOverlayView;
import com.obderex.austin.foliomodel.Tile;
import com.obderex.austin.foliomodel.WebviewOverlay;
import com.obderex.austin.folioview.gesture.FolioViewGestureDetector;
import com.obderex.austin.folioview.view.FolioDrawerLayout;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.PropertyChange;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Owns the folio view: the current article's tiles (and web overlays), shown once all tiles are
 * ready, and the contents in the left drawer, listing the articles by title in reading order.
 * An article not parsed yet is shown when its parse reports.
 */
public class FolioViewController implements ContentReadyHandler.ContentReadyListener {
	@Inject NavigationController _navigationController;
	@Inject ContentFactory _contentFactory;
	@Inject ThreadUtils _threadUtils;
	@Inject FolioViewGestureDetector _gestureDetector;

	private final Folio _folio;
	private final Activity _activity;
	private final FolioDrawerLayout _view;
	private final ViewGroup _tiles;
	private final ArrayAdapter<String> _toc;
	/**
	 * Compared by identity with the source of article changes.
	 */
	private Article _shownArticle;
	/**
	 * Null after clear, including when the shown article had no tiles yet. The change handler
	 * reads null as nothing being tracked.
	 */
	private ContentReadyHandler _readyHandler;

	private final Signal.Handler<Void> _positionHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void value) {
			// Signals fire on whichever thread moved the position, so the rebuild is posted to the
			// UI thread.
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showCurrentArticle();
				}
			});
		}
	};

	private final Signal.Handler<List<PropertyChange<Article>>> _articleChangedHandler = new Signal.Handler<List<PropertyChange<Article>>>() {
		@Override
		public void onDispatch(final List<PropertyChange<Article>> changes) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateToc();
					// Only the first change's source is checked. The view is rebuilt only when the
					// shown article changed while it was shown without tiles.
					if (changes.get(0).getSource() == _shownArticle && _readyHandler == null) {
						showCurrentArticle();
					}
				}
			});
		}
	};

	FolioViewController(Folio folio, Activity activity) {
		// Must run first, because the gesture detector and navigation controller are used a few
		// lines below.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_folio = folio;
		_activity = activity;
		// Inflated without a parent; the caller attaches it through getView.
		_view = (FolioDrawerLayout) activity.getLayoutInflater().inflate(R.layout.reader_folio_view, null);
		_view.setGestureDetector(_gestureDetector);
		_tiles = (ViewGroup) _view.findViewById(R.id.reader_tiles);
		_toc = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		ListView tocView = (ListView) _view.findViewById(R.id.reader_toc);
		tocView.setAdapter(_toc);
		tocView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_view.closeDrawer(Gravity.LEFT);
				// The row position is converted to a display index. For a right-bound folio of 5
				// articles, row 0 goes to index 4.
				_navigationController.goToArticle(displayIndex(position));
			}
		});

		// Both signals mean that the scroll position changed, so they share one handler.
		_navigationController.getNewPositionSavedSignal().add(_positionHandler);
		_navigationController.getNavigatedBackSignal().add(_positionHandler);
		for (Article article : _folio.getArticles()) {
			article.getChangedSignal().add(_articleChangedHandler);
		}
		updateToc();
		showCurrentArticle();
	}

	/** The FolioDrawerLayout at the root of the folio view. */
	public View getView() {
		return _view;
	}

	public void onDestroy() {
		_navigationController.getNewPositionSavedSignal().remove(_positionHandler);
		_navigationController.getNavigatedBackSignal().remove(_positionHandler);
		for (Article article : _folio.getArticles()) {
			article.getChangedSignal().remove(_articleChangedHandler);
		}
		clear();
	}

	@Override
	public void onShowContent(Object key) {
		_tiles.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHideContent(Object key) {
		_tiles.setVisibility(View.INVISIBLE);
	}

	// Maps a position in reading order to the index in display order, and back.
	private int displayIndex(int position) {
		// The mapping is its own inverse. With 4 right-bound articles, 0 maps to 3 and 3 maps to
		// 0.
		return _folio.isRightBinding() ? _folio.getArticles().size() - 1 - position : position;
	}

	private void updateToc() {
		// Rebuilt in full on every change. An untitled article is listed by its id.
		_toc.clear();
		for (int i = 0; i < _folio.getArticles().size(); i++) {
			Article article = _folio.getArticles().get(displayIndex(i));
			_toc.add(article.getTitle() != null ? article.getTitle() : article.getId());
		}
	}

	private void showCurrentArticle() {
		clear();
		// The focus index is a display-order index into the article list.
		_shownArticle = _folio.getArticles().get(_folio.getScrollPosition().getFocusIndex());
		List<Tile> tiles = _shownArticle.getTiles();
		// Leaves nothing shown and no handler, so this article's next change retries.
		if (tiles == null) {
			return;
		}
		// Stays hidden until the ready handler calls onShowContent.
		_tiles.setVisibility(View.INVISIBLE);
		List<IContent> contents = new ArrayList<IContent>();
		for (Tile tile : tiles) {
			IContent content = _contentFactory.contentForTile(_shownArticle, tile, _activity);
			contents.add(content);
			_tiles.addView((View) content);
		}
		for (WebviewOverlay overlay : _shownArticle.getWebOverlays()) {
			// Overlays span the full width at the height from the XML and are added after every
			// tile.
			_tiles.addView(new WebOverlayView(_activity, overlay), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, overlay.height));
		}
		// Tracks the contents until they reach READY, reporting back to this controller.
		_readyHandler = new ContentReadyHandler(_shownArticle, contents, this, IContentLifecycle.ReadyState.READY, _threadUtils);
	}

	private void clear() {
		if (_readyHandler != null) {
			// Switched off before it is dropped, because the tiles it tracks are about to be
			// removed.
			_readyHandler.setEnabled(false);
			_readyHandler = null;
		}
		_tiles.removeAllViews();
	}
}
