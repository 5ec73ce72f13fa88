/*
 * Forwards error messages to android.util.Log.e with the caller's tag unchanged.
 */
package com.evlelor.basic.log;

/**
 * The library's logging, written through android.util.Log.
 */
public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
