package com.brinevik.guard.image;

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
		int result = ((Comparable) valueOf(first)).compareTo(valueOf(second));
		return "desc".equalsIgnoreCase(secondKey) ? -result : result;
	}

	private Object valueOf(Object item) {
		try {
			return item.getClass().getMethod(firstKey).invoke(item);
		} catch (Exception e) {
			try {
				return item.getClass().getField(firstKey).get(item);
			} catch (Exception e2) {
				throw new IllegalArgumentException(firstKey, e2);
			}
		}
	}
}
