/*
 * Static wrappers over android.util.Log that use the category's enum name as the tag. They format
 * messages with String.format only when arguments are passed, and toast also shows the message on
 * screen.
 */
package com.obderex.austin.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.obderex.austin.MainApplication;

/** Logging through android.util.Log, tagged by category. */
public final class DpsLog {
	private DpsLog() {
	}

	// Formats only when arguments are given, so a message holding a stray '%' logs as it is.
	private static String format(String format, Object... args) {
		// For example, d(HTML, "100% done") logs the text as it is, while d(HTML, "%d%% done",
		// 100) formats to "100% done". A null args array is treated like no arguments.
		return args == null || args.length == 0 ? format : String.format(format, args);
	}

	public static void d(DpsLogCategory category, String format, Object... args) {
		Log.d(category.name(), format(format, args));
	}

	public static void v(DpsLogCategory category, String format, Object... args) {
		Log.v(category.name(), format(format, args));
	}

	public static void i(DpsLogCategory category, String format, Object... args) {
		Log.i(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, String format, Object... args) {
		Log.w(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
		Log.w(category.name(), format(format, args), throwable);
	}

	public static void e(DpsLogCategory category, String format, Object... args) {
		Log.e(category.name(), format(format, args));
	}

	public static void e(DpsLogCategory category, Throwable throwable) {
		// With no message given, the throwable's toString, typically its class name and message,
		// is the logged text.
		Log.e(category.name(), String.valueOf(throwable), throwable);
	}

	public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
		Log.e(category.name(), format(format, args), throwable);
	}

	/** Logs the message and shows it in a Toast on the main thread. */
	public static void toast(DpsLogCategory category, final String message) {
		Log.i(category.name(), message);
		// Posting to the main looper lets callers on any thread use this. The Toast uses the
		// application context, so no activity is needed.
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show());
	}
}
