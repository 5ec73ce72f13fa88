/*
 * Converts dp to pixels and keeps boolean flags in the default SharedPreferences, where an unset
 * flag reads false.
 */
package com.evlelor.basic.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Unit conversion and flags kept in the app's default SharedPreferences.
 */
public class Utils {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 1.3dp at density 2.0 gives
		// 3.1, stored as 3.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static boolean getBoolean(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value)
				.apply();
	}
}
