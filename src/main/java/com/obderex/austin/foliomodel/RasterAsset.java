package com.obderex.austin.foliomodel;

/** A raster image asset. */
public class RasterAsset extends Asset {
}
