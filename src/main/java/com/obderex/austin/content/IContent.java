package com.obderex.austin.content;

import com.obderex.austin.content.delegates.IContentLifecycle;

/** A piece of a tile's content whose readiness the reader waits for. */
public interface IContent {
	IContentLifecycle getLifecycleDelegate();
}
