/*
 * Tracks folio downloads in a deque used as a stack: monitor pushes each download on top and drops
 * it when its removed signal fires. The other calls only cancel downloads, which stay in the stack
 * until their own run ends.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.MainApplication;
import com.obderex.austin.model.Folio;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/** Keeps the folio downloads as a stack, the newest on top, each until it is removed. */
public class StackDownloadManager implements DownloadManager {
	private final Deque<BaseFolioDownload<?>> _downloads = new ArrayDeque<BaseFolioDownload<?>>();

	public StackDownloadManager(MainApplication application) {
	}

	@Override
	public synchronized void monitor(final BaseFolioDownload<?> download) {
		_downloads.push(download);
		// The removed signal exists only after postConstruct, so the download must be prepared
		// before it is monitored; addOnce suits a signal that each run fires once.
		download.getRemovedSignal().addOnce(operation -> drop(download));
	}

	private synchronized void drop(BaseFolioDownload<?> download) {
		_downloads.remove(download);
	}

	@Override
	public synchronized void clearDownloadQueueExceptTop() {
		// Iterating a deque filled by push starts at the newest download, so the top one is
		// skipped and every older one is cancelled. cancel only sets a flag that doWork has to
		// check.
		Iterator<BaseFolioDownload<?>> downloads = _downloads.iterator();
		if (downloads.hasNext()) {
			downloads.next();
		}
		while (downloads.hasNext()) {
			downloads.next().cancel();
		}
	}

	@Override
	public synchronized void informOfArchive(Folio folio) {
		for (BaseFolioDownload<?> download : _downloads) {
			// The folio is matched by identity, so only downloads holding this same Folio instance
			// are cancelled.
			if (download.getFolio() == folio) {
				download.cancel();
			}
		}
	}
}
