/*
 * Contract for trimming the download queue, archive notices and download monitoring.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.model.Folio;

public interface DownloadManager 
{
    void clearDownloadQueueExceptTop();
    void informOfArchive(Folio folio); 
    void monitor(BaseFolioDownload<?> download);
}
