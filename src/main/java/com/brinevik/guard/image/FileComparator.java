/*
 * Orders objects by the value of a named no-argument public method, or of a public field of that
 * name if the method call fails; order "desc" in any case reverses it.
 */
package com.brinevik.guard.image;

import java.util.Comparator;

class FileComparator implements Comparator {
	final FileSorter sorter;

	final String field;

	final String order;

	FileComparator(FileSorter sorter, String field, String order) {
		super();
		this.sorter = sorter;
		this.field = field;
		this.order = order;

	}

	@Override
	public int compare(Object first, Object second) {
		// Both values must be Comparable and comparable with each other.
		int result = ((Comparable) valueOf(first)).compareTo(valueOf(second));
		return "desc".equalsIgnoreCase(order) ? -result : result;
	}

	private Object valueOf(Object item) {
		try {
			return item.getClass().getMethod(field).invoke(item);
		} catch (Exception e) {
			try {
				return item.getClass().getField(field).get(item);
			} catch (Exception e2) {
				throw new IllegalArgumentException(field, e2);
			}
		}
	}
}
