package com.obderex.austin.utils;

import java.io.File;

/** A storage volume, by its root directory. */
public class StorageLocation {
	private final File _root;

	public StorageLocation(File root) {
		_root = root;
	}

	public boolean canWrite() {
		return _root.canWrite();
	}
}
