package com.brinevik.guard.image;

import java.util.Collections;
import java.util.List;

public class FileSorter<E> {

	/**
	 * Sorts by the value of the named field or no-argument method; order "desc" reverses it.
	 */
	public void sort(List<E> list, String field, String order) {
		Collections.sort(list, new FileComparator(this, field, order));
	}
}
