package com.obderex.austin.content.delegates;

/** Named by ApplicationModule; no job yet. */
public class ContentLifecycleDelegateFactory {
}
