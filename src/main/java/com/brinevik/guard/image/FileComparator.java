package com.brinevik.guard.image;

import com.bangcle.andJni.JniLib1494237034;

import java.util.Comparator;

class FileComparator implements Comparator {
	final FileSorter sorter;

	final String firstKey;

	final String secondKey;

	FileComparator(FileSorter sorter, String s, String s2) {
		super();
		this.sorter = sorter;
		firstKey = s;
		secondKey = s2;

	}

	@Override
	public int compare(Object first, Object second) {
		// Result comes from JniLib1494237034.cI with this comparator and index 198.
		return JniLib1494237034.cI(new Object[]{this, first, second, 198});
	}
}
