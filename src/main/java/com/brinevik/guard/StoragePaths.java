/*
 * Holds the external storage root with a trailing slash, fixed at class load.
 */
package com.brinevik.guard;

import android.os.Environment;

public class StoragePaths {

	public static final String externalDir = Environment.getExternalStorageDirectory() + "/";
}
