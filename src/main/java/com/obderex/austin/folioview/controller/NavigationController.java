package com.obderex.austin.folioview.controller;

import android.content.Intent;
import android.net.Uri;

import com.obderex.austin.InAppBrowserActivity;
import com.obderex.austin.LibraryActivity;
import com.obderex.austin.MainApplication;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.ScrollPosition;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.UriUtils;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reader between the articles of the current folio (the folio's scroll position is the
 * current article's index) and follows links, keeping a back stack of the articles left. Links:
 * navto://articleId[#anchor], goto://next, goto://previous (reading order) or goto://N (index N
 * in display order); http(s) and file links open in the in-app browser.
 */
@Singleton
public class NavigationController {
	private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
	private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
	private final Deque<Integer> _backStack = new ArrayDeque<Integer>();
	private Folio _folio;

	@Inject
	public NavigationController(SignalFactory signalFactory) {
		_newPositionSavedSignal = signalFactory.createSignal();
		_navigatedBackSignal = signalFactory.createSignal();
	}

	/** A folio at its beginning starts at its first article in reading order, the last one when right-bound. */
	public synchronized void setCurrentFolio(Folio folio) {
		_folio = folio;
		_backStack.clear();
		if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
			folio.setScrollPosition(new ScrollPosition(folio.isRightBinding() ? folio.getArticles().size() - 1 : 0));
		}
	}

	/** Fires after each move to another article, the article left being saved on the back stack. */
	public Signal<Void> getNewPositionSavedSignal() {
		return _newPositionSavedSignal;
	}

	public Signal<Void> getNavigatedBackSignal() {
		return _navigatedBackSignal;
	}

	public synchronized boolean canGoToPreviousReadingPosition() {
		return !_backStack.isEmpty();
	}

	/** Moves to the article at index (display order); an index outside the folio or the current one does nothing. */
	public void goToArticle(int index) {
		synchronized (this) {
			int current = _folio.getScrollPosition().getFocusIndex();
			if (index < 0 || index >= _folio.getArticles().size() || index == current) {
				return;
			}
			_backStack.push(current);
			_folio.setScrollPosition(new ScrollPosition(index));
		}
		_newPositionSavedSignal.dispatch(null);
	}

	public void goToLastSavedPosition() {
		synchronized (this) {
			if (_backStack.isEmpty()) {
				return;
			}
			_folio.setScrollPosition(new ScrollPosition(_backStack.pop()));
		}
		_navigatedBackSignal.dispatch(null);
	}

	public void gotoLibrary() {
		Intent intent = new Intent(MainApplication.getAppContext(), LibraryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MainApplication.getAppContext().startActivity(intent);
	}

	/** navto://articleId[#anchor]: to that article of the current folio, at the anchor. */
	public void handleNavToUri(Uri uri) {
		int index = 0;
		for (Article article : _folio.getArticles()) {
			if (article.getId().equals(uri.getHost())) {
				article.setNamedAnchor(uri.getFragment());
				goToArticle(index);
				return;
			}
			index++;
		}
		DpsLog.w(DpsLogCategory.FOLIO_CONTROLLER, "No article for %s", uri);
	}

	/** goto://next, goto://previous (reading order, so right-bound folios go down) or goto://N. */
	public void handleGoToUri(Uri uri) {
		int step = _folio.isRightBinding() ? -1 : 1;
		int current = _folio.getScrollPosition().getFocusIndex();
		String target = uri.getHost();
		if ("next".equals(target)) {
			goToArticle(current + step);
		} else if ("previous".equals(target)) {
			goToArticle(current - step);
		} else if (target != null && target.matches("\\d+")) {
			goToArticle(Integer.parseInt(target));
		} else {
			DpsLog.w(DpsLogCategory.FOLIO_CONTROLLER, "Unknown goto link %s", uri);
		}
	}

	/** Opens an http(s) or file link in the in-app browser; other links are only logged. */
	public void handleUri(Uri uri, boolean fromWebView) {
		if (UriUtils.isHttpUri(uri) || UriUtils.isFileUri(uri)) {
			Intent intent = new Intent(MainApplication.getAppContext(), InAppBrowserActivity.class);
			intent.setData(uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MainApplication.getAppContext().startActivity(intent);
		} else {
			DpsLog.w(DpsLogCategory.FOLIO_CONTROLLER, "Cannot open %s", uri);
		}
	}
}
