/*
 * Saves the last uncaught exception so that it outlives the process. install puts a handler in
 * front of the existing default one. The handler stores the stack trace and class name in shared
 * preferences, then passes the exception on. readLastException hands that pair back once and
 * erases it.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the last uncaught crash. The handler, installed when the agent starts, writes the crash
 * to the "crashrecord" preferences before the previous handler ends the process; the next start
 * reads it once.
 */
final class CrashRecord implements Thread.UncaughtExceptionHandler {
	/**
	 * Static, so the single handler writes with the context from the latest install.
	 */
	private static Context appContext;

	private final Thread.UncaughtExceptionHandler previous;

	private CrashRecord(final Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	static void install(final Context context) {
		appContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check a second start would wrap the handler around itself and record each
		// crash twice.
		if (!(current instanceof CrashRecord)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashRecord(current));
		}
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		// commit writes synchronously, so the record is on disk before the previous handler runs.
		appContext.getSharedPreferences("crashrecord", Context.MODE_PRIVATE).edit()
				.putString("content", trace.toString()).putString("type", e.getClass().getName()).commit();
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}

	/** {content, type} of the crash recorded since the last call, or null. */
	static String[] readLastException(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences("crashrecord", Context.MODE_PRIVATE);
		String type = prefs.getString("type", null);
		if (type == null) {
			return null;
		}
		String content = prefs.getString("content", "");
		// Clearing both keys makes each crash come back from this method only once.
		prefs.edit().clear().commit();
		return new String[] {content, type};
	}
}
