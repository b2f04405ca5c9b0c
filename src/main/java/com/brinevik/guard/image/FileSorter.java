package com.brinevik.guard.image;

import com.bangcle.andJni.JniLib1494237034;

import java.util.List;

public class FileSorter<E> {

	/**
	 * Sorting is delegated with index 197, along with the field and order names.
	 */
	public void sort(List<E> list, String field, String order) {
		JniLib1494237034.cV(new Object[]{this, list, field, order, 197});
	}
}
