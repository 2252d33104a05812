package com.velvaro.news.service;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Text files of the offline download and the list caches, in the app's files folder. */
public class FileService {
	private static final String TAG = "FileService";

	private static File file(String path) {
		return path.startsWith("/") ? new File(path) : new File(ZenmeNixApplication.getAppContext().getFilesDir(), path);
	}

	/** The file's text, or null when it does not exist or can't be read. */
	public static String readFile(String path) {
		File f = file(path);
		if (!f.isFile()) return null;
		try (InputStream in = new FileInputStream(f)) {
			byte[] data = new byte[(int) f.length()];
			int n = 0;
			for (int r; n < data.length && (r = in.read(data, n, data.length - n)) > 0; ) n += r;
			return new String(data, 0, n, "UTF-8");
		} catch (IOException e) {
			LogUtil.e(TAG, "readFile " + path, e);
			return null;
		}
	}

	public static boolean writeFile(String dir, String name, String text) {
		File d = file(dir);
		d.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(d, name))) {
			out.write(text == null ? new byte[0] : text.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			LogUtil.e(TAG, "writeFile " + dir + name, e);
			return false;
		}
	}

	/** Deletes the folder and everything in it. */
	public static boolean deleteDirectory(String path) {
		return delete(file(path));
	}

	private static boolean delete(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) delete(c);
		return f.delete();
	}

	public boolean isFileExist(String path) {
		return file(path).exists();
	}

	/** At least 10 MB free for a download. */
	public boolean hasEnoughMemory() {
		return ZenmeNixApplication.getAppContext().getFilesDir().getUsableSpace() > 10L * 1024 * 1024;
	}

	public File createSDDir(String dir) {
		File d = file(dir);
		d.mkdirs();
		return d;
	}

	/** A new empty file, or null when it can't be made. */
	public File createSDFile(String path) {
		File f = file(path);
		try {
			f.getParentFile().mkdirs();
			f.createNewFile();
			return f;
		} catch (IOException e) {
			LogUtil.e(TAG, "createSDFile " + path, e);
			return null;
		}
	}
}
