package com.obderex.austin.foliomodel;

/** A PDF page asset. */
public class PdfAsset extends Asset {
}
