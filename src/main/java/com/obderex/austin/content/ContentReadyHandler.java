/*
 * Tracks whether every item in a content list has reached at least a target ready state, and tells
 * a listener to show or hide the content for a key. The constructor sorts items into ready and
 * pending sets by comparing ReadyState ordinals, then subscribes to each item's ready-to-display
 * signal. onDispatch re-sorts one item per signal after moving onto the main thread.
 * updateContentShown calls the listener only when the pending set's emptiness changes. setEnabled
 * unsubscribes and clears both sets when disabling, and resubscribes and rebuilds them when
 * enabling.
 */
package com.obderex.austin.content;

import com.obderex.austin.content.delegates.IContentLifecycle;
import com.obderex.austin.content.overlays.IOverlayView;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentReadyHandler implements Signal.Handler<IContent> {
    
    // instance variables
    private final ThreadUtils _threadUtils;
    private final ContentReadyListener _listener;
    private final Object _key;
    /**
     * While enabled, the pending and ready sets split the content list between them. While
     * disabled, both are empty.
     */
    private final Set<IContent> _pendingContent = new HashSet<IContent>();
    private final Set<IContent> _readyContent = new HashSet<IContent>();
    private final List<IContent> _contentList;
    private boolean _enabled = true;
    private final IContentLifecycle.ReadyState _readyState;
    /**
     * Readiness compares ordinals, so the enum's declaration order decides what counts as "at
     * least" the target state.
     */
    private final int _readyStateOrdinal;
    /**
     * Records the last state reported to the listener, so onShowContent and onHideContent each
     * fire only on a transition.
     */
    private boolean _contentShown = false;
    
    // constructor
    public ContentReadyHandler(Object key, List<IContent> contentList, ContentReadyListener listener, IContentLifecycle.ReadyState readyState, ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
        _key = key;
        _listener = listener;
        _contentList = contentList;
        _readyState = readyState;
        _readyStateOrdinal = readyState.ordinal();
        
        // register for ready state changes on all content so we can be notified when they reach ready state
        for (IContent content : contentList) {
            // For example, with a target at ordinal 1, an item at ordinal 2 counts as ready and
            // one at ordinal 0 counts as pending.
            if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                _readyContent.add(content);
            } else {
                _pendingContent.add(content);
            }
            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
        }
        
        // An empty list, or one whose items are all ready already, calls onShowContent from inside
        // the constructor. The listener must therefore be usable before the handler is returned.
        updateContentShown();
    }
    
    // public methods
    public void setEnabled(boolean enabled) {
        // Repeated calls with the same value do nothing, so handlers are never registered twice on
        // the same item.
        if (_enabled != enabled) {
            _enabled = enabled;
            for (IContent content : _contentList) {
                if (_enabled) {
                    if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                        _readyContent.add(content);
                        _pendingContent.remove(content);
                    } else {
                        _pendingContent.add(content);
                        _readyContent.remove(content);
                    }
                    content.getLifecycleDelegate().addReadyToDisplayHandler(this);
                } else {
                    // Disabling does not reset the shown flag. After re-enabling, the listener
                    // hears only about a state that differs from the last one it was told.
                    content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
                    _pendingContent.clear();
                    _readyContent.clear();
                }
            }
            if (_enabled) {
                updateContentShown();
            }
        }
    }
    
    // Signal.Handler interface implementation
    // This handler handles readiness state changes from each content item in the list.
    @Override
    public void onDispatch(final IContent data) {
        // Signals from other threads are re-posted to the UI thread. The item's ready state is
        // then read when the posted call runs, not when the signal arrived.
        if (!_threadUtils.isMainThread()) {
            _threadUtils.runOnUiThread( new Runnable() {
                public void run() {
                    onDispatch(data);
                }
            });
            return;
        }
        // Signals that arrive while disabled, including ones queued before disabling, are ignored.
        if (_enabled) {
            IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();
            // An item whose state drops below the target moves back to pending, which hides
            // content that was already shown.
            if (readyState.ordinal() >= _readyStateOrdinal) {
                _readyContent.add(data);
                _pendingContent.remove(data);
            } else {
                _pendingContent.add(data);
                _readyContent.remove(data);
            }
            // When the item is an overlay, the log line also includes its data id, and null
            // otherwise.
            DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), (data instanceof IOverlayView) ? ((IOverlayView)data).getData().id : null); 
            updateContentShown();
        }
    }
    
    // private methods
    private void updateContentShown() {
        // update content shown state
        if (_pendingContent.isEmpty()) {
            if (!_contentShown) {
                _contentShown = true;
                // The show callback fires once per transition from having pending items to having
                // none.
                _listener.onShowContent(_key);
            }
        } else if (_contentShown){
            _contentShown = false;
            // The hide callback fires only if content was shown and an item has since become
            // pending.
            _listener.onHideContent(_key);
        }
    }
    
    // inner interface ContentReadyListener
    public interface ContentReadyListener {
        public void onHideContent(Object key);
        public void onShowContent(Object key);
    }
}
