package com.obderex.austin.folioview.toc;

/** Named by ApplicationModule; no job yet. */
public class TocListItemView {
}
