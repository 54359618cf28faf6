package com.obderex.austin.foliomodel;

/** An HTML page asset. */
public class HtmlAsset extends Asset {
}
