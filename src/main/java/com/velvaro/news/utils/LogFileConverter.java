package com.velvaro.news.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Makes the file that the feedback uploads from the app's log (LogUtil.logFilePath): the log as it stands when sent, while the log goes on. */
public class LogFileConverter {
	/** Writes target from source; without a source nothing is written. */
	public static void convert(String source, String target) {
		if (source == null || target == null) return;
		Path from = Paths.get(source);
		if (!Files.exists(from)) return;
		try {
			Files.copy(from, Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			LogUtil.e("LogFileConverter", source, e);
		}
	}
}
