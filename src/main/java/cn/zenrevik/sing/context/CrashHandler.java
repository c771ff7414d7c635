/*
 * Logs an uncaught exception's stack trace to logcat and to the crash log file, then lets the
 * earlier default handler finish the crash. The single instance only records that earlier handler
 * in init; the code shown never installs the instance as the default.
 */
package cn.zenrevik.sing.context;

import android.content.Context;
import android.util.Log;

import cn.zenrevik.sing.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception's stack trace to the crash log, then hands it to the handler that
 * was the default when init ran.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context, App app) {
		// Before init runs, defaultHandler is null and a crash is only logged.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		Log.e("CrashHandler", trace.toString());
		try {
			FileUtil.writeCrashLog(System.currentTimeMillis() + " " + thread.getName() + "\n" + trace);
		} finally {
			// The previous handler still runs when the log cannot be written.
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}
}
