/*
 * Caches one SharedPreferences handle in a static field, created on first use, and offers typed
 * getters and setters over fixed keys. Writes use apply, so they take effect in memory at once and
 * reach disk later.
 */
package com.soltetix.citations.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	private static SharedPreferences mPreferences;

	/**
	 * Only the first call's context is used to open the file; the application context keeps the
	 * cached handle from holding an activity.
	 */
	private static SharedPreferences getInstance(Context context) {
		if (mPreferences == null)
			mPreferences = context.getApplicationContext()
					.getSharedPreferences("facts_app", Context.MODE_PRIVATE);
		return mPreferences;
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getInstance(context).getInt(key, defaultValue);
	}

	public static void setInt(Context context, String key, int value) {
		getInstance(context).edit().putInt(key, value).apply();
	}

	public static void clearPrefs(Context context) {
		// Removes every key, including night mode and the SOD values, so each getter then returns
		// its default.
		getInstance(context).edit().clear().apply();
	}

	public static final String PREF_NIGHT_MODE = "night_mode";

	public static int getAppNightDayMode(Context context) {
		// Returns 1 until a value is stored under this key.
		return getInt(context, PREF_NIGHT_MODE, 1);
	}

	public static int getSODID(Context context, int defaultValue) {
		// Returns defaultValue while nothing is stored under "SOD".
		return getInstance(context).getInt("SOD", defaultValue);
	}

	public static void setSODID(Context context, int value) {
		getInstance(context).edit().putInt("SOD", value).apply();
	}
	public static boolean getSODNoti(Context context) {
		return getInstance(context).getBoolean("isShowSOD", false);
	}

	public static void setSODNoti(Context context, boolean value) {
		getInstance(context).edit().putBoolean("isShowSOD", value).apply();
	}

	public static String getSDate(Context context) {
		// Returns an empty string until setSDate stores a value.
		return getInstance(context).getString("date", "");
	}

	public static void setSDate(Context context, String value) {
		getInstance(context).edit().putString("date", value).apply();
	}

	public static String getIsNotiToday(Context context) {
		return getInstance(context).getString("notiToday", "");
	}

	public static void setIsNotiToday(Context context, String value) {
		getInstance(context).edit().putString("notiToday", value).apply();
	}
}
