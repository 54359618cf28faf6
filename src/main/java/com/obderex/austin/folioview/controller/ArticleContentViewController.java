package com.obderex.austin.folioview.controller;

/** Named by ApplicationModule; no job yet. */
public class ArticleContentViewController {
}
