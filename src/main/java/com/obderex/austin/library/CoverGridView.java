package com.obderex.austin.library;

/** Named by ApplicationModule; no job yet. */
public class CoverGridView {
}
