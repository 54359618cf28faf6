package com.obderex.austin.library.operation;

/** Byte counts of a folio download. */
public class FolioDownloadProgress extends DownloadProgress {
	public FolioDownloadProgress(long bytesTotal) {
		super(bytesTotal);
	}
}
