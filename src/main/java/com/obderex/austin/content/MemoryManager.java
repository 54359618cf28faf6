package com.obderex.austin.content;

/** Named by ApplicationModule; no job yet. */
public class MemoryManager {
}
