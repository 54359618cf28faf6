package com.obderex.austin.folioview.view;

/** Named by ApplicationModule; no job yet. */
public class ArticleInfoView {
}
