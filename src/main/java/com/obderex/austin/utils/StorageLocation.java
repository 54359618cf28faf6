package com.obderex.austin.utils;

import java.io.File;

/** A storage volume: its id and root directory. */
public class StorageLocation {
	private final String _id;
	private final File _root;

	public StorageLocation(String id, File root) {
		_id = id;
		_root = root;
	}

	public String getId() {
		return _id;
	}

	public File getRoot() {
		return _root;
	}

	public boolean canWrite() {
		return _root.canWrite();
	}
}
