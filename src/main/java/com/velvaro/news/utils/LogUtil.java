/*
 * Logs through android.util.Log. Info and debug are gated by logLevel; errors always reach Logcat
 * and, once logFilePath is set, are appended to that file. The slf4j helpers pass straight to the
 * given logger and skip the level check.
 */
package com.velvaro.news.utils;

import android.util.Log;

import org.slf4j.Logger;

import java.io.FileWriter;
import java.io.IOException;

/** Log output of the app; errors also go to logFilePath, which the feedback page uploads. */
public class LogUtil {
	private static final String TAG = "zenmenix";
	/** Messages below this level are dropped (0 logs everything). */
	private static int logLevel = Log.INFO;
	public static String logFilePath;
	public static String uploadFilePath;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		// logLevel is compared with Android's level constants, DEBUG 3 below INFO 4. At the
		// default INFO, i prints and d does not; at DEBUG or lower, both print.
		if (logLevel <= Log.INFO) Log.i(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (logLevel <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		e(tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
		// Each error opens the file in append mode and closes it again. Write failures are
		// swallowed, so logging an error never throws.
		if (logFilePath == null) return;
		try (FileWriter out = new FileWriter(logFilePath, true)) {
			out.write(tag + ": " + msg + (t != null ? " " + t : "") + "\n");
		} catch (IOException ignored) {
		}
	}

	public static void info(Logger logger, String msg) {
		logger.info(msg);
	}

	public static void log(Logger logger, String msg) {
		logger.info(msg);
	}

	public static void debug(Logger logger, String msg) {
		logger.debug(msg);
	}
}
