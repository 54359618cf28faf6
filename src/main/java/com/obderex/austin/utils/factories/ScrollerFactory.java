package com.obderex.austin.utils.factories;

/** Named by ApplicationModule; no job yet. */
public class ScrollerFactory {
}
