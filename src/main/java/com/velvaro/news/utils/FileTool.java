package com.velvaro.news.utils;

import java.io.File;
import java.util.Locale;

public class FileTool {
	/** Bytes of all files in the folder and its subfolders. */
	public static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files == null) return dir.length();
		for (File f : files) size += f.isDirectory() ? getDirSize(f) : f.length();
		return size;
	}

	/** "0B", "12.3KB", "4.5MB" or "1.2GB". */
	public static String formatFileSize(long bytes) {
		if (bytes < 1024) return bytes + "B";
		if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
		if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
		return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
	}
}
