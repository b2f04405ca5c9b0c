/*
 * Lists a cache directory and keeps that list capped at MAX_FILES by deleting the least recently
 * modified files.
 */
package com.brinevik.guard.image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the list of files in the image disk cache; past MAX_FILES the oldest files are deleted.
 */
public class CacheFileManager {
	static final int MAX_FILES = 200;

	public List<File> listFiles(String dir) {
		File[] files = new File(dir).listFiles();
		return files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
	}

	/**
	 * A null list reloads dir. At 201 entries the list is sorted oldest first, and one file is
	 * removed from it and deleted.
	 */
	public List<File> addFile(List<File> list, File file, String dir) {
		if (list == null)
			list = listFiles(dir);
		if (!list.contains(file))
			list.add(file);
		if (list.size() > MAX_FILES) {
			new FileSorter<File>().sort(list, "lastModified", "asc");
			while (list.size() > MAX_FILES)
				list.remove(0).delete();
		}
		return list;
	}
}
