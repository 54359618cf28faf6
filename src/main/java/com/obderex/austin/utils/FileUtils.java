package com.obderex.austin.utils;

import java.io.File;
import java.io.FileFilter;

import javax.inject.Inject;
import javax.inject.Singleton;

/** File creation and deletion. */
@Singleton
public class FileUtils {
	@Inject
	public FileUtils() {
	}

	public File createFile(String path) {
		return new File(path);
	}

	public File createFile(File parent, String name) {
		return new File(parent, name);
	}

	/**
	 * Deletes the file, or a directory's children the filter accepts (all when it is null), then
	 * the directory, which stays when children remain.
	 */
	public void recursiveDelete(File file, FileFilter filter) {
		File[] children = file.listFiles(filter);
		if (children != null) {
			for (File child : children) {
				recursiveDelete(child, filter);
			}
		}
		file.delete();
	}
}
