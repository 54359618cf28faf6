package com.obderex.austin.utils;

/** Named by ApplicationModule; no job yet. */
public class FolioDescriptorUtils {
}
