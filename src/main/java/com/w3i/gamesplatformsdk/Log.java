package com.w3i.gamesplatformsdk;

/**
 * GamesPlatform library log class. The log trace is only presented in the case that logging is enabled
 * ({@link #enableLogging(boolean)}).
 * 
 */
public class Log {

	/** show log messages flag */
	private static boolean showLog = true;
	/** tag */
	private static String TAG = "GamesPlatformSdk";

	/**
	 * :Description: Enable/disable log trace.
	 * 
	 * @param enable
	 *            - true if trace is enabled
	 */
	public static void enableLogging(boolean enable) {
		// The flag is static and starts true, so every level logs until this is called with false.
		// One call switches all five levels at once.
		showLog = enable;
	}

	/**
	 * :Description: Wraps Android Log.i
	 * 
	 * @param msg
	 *            - specific trace
	 */
	public static void i(String msg) {
		// Only the call to android.util.Log is skipped when disabled. The caller has already built
		// the message string.
		if (showLog) {
			android.util.Log.i(TAG, msg);
		}
	}

	/**
	 * :Description: Wraps Android Log.e
	 * 
	 * @param msg
	 *            - specific trace
	 */
	public static void e(String msg) {
		if (showLog) {
			android.util.Log.e(TAG, msg);
		}
	}

	/**
	 * :Description: Wraps Android Log.w
	 * 
	 * @param msg
	 *            - specific trace
	 */
	public static void w(String msg) {
		if (showLog) {
			android.util.Log.w(TAG, msg);
		}
	}

	/**
	 * :Description: Wraps Android Log.d
	 * 
	 * @param msg
	 *            - specific trace
	 */
	public static void d(String msg) {
		if (showLog) {
			android.util.Log.d(TAG, msg);
		}
	}

	/**
	 * :Description: Wraps Android Log.v
	 * 
	 * @param msg
	 *            - specific trace
	 */
	public static void v(String msg) {
		if (showLog) {
			android.util.Log.v(TAG, msg);
		}
	}

	/**
	 * Utility method to get the stack trace of a throwable object.
	 * 
	 * @param tr
	 *            throwable to print
	 * @return stack trace string
	 */
	public static String getStackTraceString(Throwable tr) {
		// This is not gated by showLog, so it always returns the trace text.
		return android.util.Log.getStackTraceString(tr);
	}
}
