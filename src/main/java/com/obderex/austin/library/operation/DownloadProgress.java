package com.obderex.austin.library.operation;

/**
 * Byte counters for a download. Everything except the total starts at 0, and only _bytesDownloaded
 * has a setter. The validated and extracted counts change only through override on another
 * instance.
 */
public class DownloadProgress 
{
	private long _totalBytes = 0;               // Total bytes to be downloaded.
    private long _bytesDownloaded = 0;          // Current number of bytes downloaded.
    private long _bytesValidated = 0;           // Current number of bytes validated as they come in.
    private long _bytesExtracted = 0;           // Sum of all zip entries as they are written.
    
    public DownloadProgress(long bytesTotal)
    {
        _totalBytes = bytesTotal;
    }
    
    protected void setBytesDownloaded(long bytesDownloaded)
    {
        _bytesDownloaded = bytesDownloaded;
    }
    
    public long getTotalBytes()
    {
        return _totalBytes;
    }
    
    public long getBytesDownloaded()
    {
        return _bytesDownloaded;
    }
    
    public long getBytesValidated()
    {
        return _bytesValidated;
    }
    
    public long getBytesExtracted()
    {
        return _bytesExtracted;
    }
    
    /**
     * hashCode and equals both cover all four counters, so two snapshots are equal only when every
     * counter matches.
     */
    @Override
    public int hashCode() 
    {
        final int prime = 31;
        int result = 1;
        // Folds each 64-bit counter into an int by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
        result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
        result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
        result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) 
    {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // Uses a class comparison rather than instanceof, so a subclass instance never equals a
        // plain DownloadProgress.
        if (getClass() != obj.getClass())
            return false;
        
        DownloadProgress other = (DownloadProgress) obj;
        if (_bytesDownloaded != other._bytesDownloaded)
            return false;
        
        if (_bytesExtracted != other._bytesExtracted)
            return false;
        
        if (_bytesValidated != other._bytesValidated)
            return false;
        
        if (_totalBytes != other._totalBytes)
            return false;
        
        return true;
    }    
    
    /**
     * Writes each non-null argument to the given instance; for null arguments
     * the value of this instance's field is written instead.
     * 
     * @param other
     * @param totalBytes
     * @param bytesDownloaded
     * @param bytesExtracted
     * @param bytesValidated
     */
    protected void override(DownloadProgress other, Long totalBytes, Long bytesDownloaded, Long bytesExtracted, Long bytesValidated)
    {
        // For example, override(copy, null, 500L, null, null) leaves copy with this instance's
        // total, validated and extracted counts and a downloaded count of 500. Note that
        // bytesExtracted comes before bytesValidated in the parameter list.
        other._totalBytes = (totalBytes != null) ? totalBytes : _totalBytes;
        other._bytesDownloaded = (bytesDownloaded != null) ? bytesDownloaded : _bytesDownloaded;
        other._bytesValidated = (bytesValidated != null) ? bytesValidated : _bytesValidated;
        other._bytesExtracted = (bytesExtracted != null) ? bytesExtracted : _bytesExtracted;
    }
}
