/*
 * The first call writes a random id under app_uuid in device_info; every later call returns that
 * stored value.
 */
package com.fenreza;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device identity helpers.
 */
public class DeviceUtils {

	/**
	 * An id for this installation: a random UUID made on first use and kept in preferences.
	 */
	public static synchronized String getAppUUid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
		String uuid = sp.getString("app_uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes before returning, and the method is synchronized, so two first calls
			// cannot make different ids.
			sp.edit().putString("app_uuid", uuid).commit();
		}
		return uuid;
	}
}
