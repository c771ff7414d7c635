/*
 * Routes every logging call through write, which drops a line when logging is off or below the
 * level, prints it to logcat, and then appends it to the log file. The public aliases differ only
 * in the priority they pass, and every Throwable overload logs the stack trace at ERROR under
 * appName. The file writer is static state shared by all calls: writeFile opens it on first use
 * and setAppName closes it. Both are synchronized on the class, so a rename takes effect on the
 * next line written.
 */
package cn.zenrevik.framework.log;

import android.util.Log;

import cn.zenrevik.framework.storage.StoragePaths;

import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logs to logcat and, unless file logging is disabled, appends the same lines to
 * &lt;appName&gt;.log in the LOG directory. Lines below the level (an android.util.Log priority)
 * are dropped.
 */
public class Logger {
	private static final Logger instance = new Logger();
	private static String appName = "app";
	private static boolean logDisabled;
	private static boolean fileLogDisabled;
	private static Writer fileWriter;
	/**
	 * Compared as a number with android.util.Log priorities, so setting it to Log.WARN drops
	 * VERBOSE, DEBUG and INFO lines.
	 */
	private int level = Log.VERBOSE;

	public static Logger getInstance() {
		return instance;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public static synchronized void setAppName(String name) {
		appName = name;
		closeFile();
	}

	public static void setLogDisabled(boolean disabled) {
		logDisabled = disabled;
	}

	public static void setFileLogDisabled(boolean disabled) {
		fileLogDisabled = disabled;
	}

	public static void v(String tag, String msg) {
		write(Log.VERBOSE, tag, msg);
	}

	public static void verbose(String tag, String msg) {
		write(Log.VERBOSE, tag, msg);
	}

	public static void trace(String tag, String msg) {
		write(Log.VERBOSE, tag, msg);
	}

	public static void d(String tag, String msg) {
		write(Log.DEBUG, tag, msg);
	}

	public static void debug(String tag, String msg) {
		write(Log.DEBUG, tag, msg);
	}

	public static void log(String tag, String msg) {
		write(Log.DEBUG, tag, msg);
	}

	public static void i(String tag, String msg) {
		write(Log.INFO, tag, msg);
	}

	public static void info(String tag, String msg) {
		write(Log.INFO, tag, msg);
	}

	public static void warn(String tag, String msg) {
		write(Log.WARN, tag, msg);
	}

	public static void e(String tag, String msg) {
		write(Log.ERROR, tag, msg);
	}

	public static void error(String tag, String msg) {
		write(Log.ERROR, tag, msg);
	}

	public static void error(Throwable t) {
		write(Log.ERROR, appName, Log.getStackTraceString(t));
	}

	public static void log(Throwable t) {
		error(t);
	}

	public static void logError(Throwable t) {
		error(t);
	}

	public static void logException(Throwable t) {
		error(t);
	}

	public static void printException(Throwable t) {
		error(t);
	}

	private static void write(int priority, String tag, String msg) {
		if (logDisabled || priority < instance.level) {
			return;
		}
		// String.valueOf keeps a null from reaching Log.println; a null msg is printed as the text
		// null.
		Log.println(priority, tag, String.valueOf(msg));
		if (!fileLogDisabled) {
			writeFile(priority, tag, msg);
		}
	}

	/**
	 * Opens the file on first use, once StoragePaths knows the LOG directory; write failures are
	 * ignored.
	 */
	private static synchronized void writeFile(int priority, String tag, String msg) {
		try {
			if (fileWriter == null) {
				// Appends to the file rather than truncating it. If StoragePaths has no layout
				// yet, the lookup throws, the catch swallows it, and the line is lost without
				// notice.
				fileWriter = new FileWriter(StoragePaths.getFile("LOG", appName + ".log"), true);
			}
			fileWriter.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
					+ "VDIWE".charAt(Math.min(Math.max(priority - Log.VERBOSE, 0), 4)) + "/" + tag + ": " + msg + "\n");
			fileWriter.flush();
		} catch (Exception ignored) {
		}
	}

	private static void closeFile() {
		if (fileWriter != null) {
			try {
				fileWriter.close();
			} catch (Exception ignored) {
			}
			fileWriter = null;
		}
	}
}
