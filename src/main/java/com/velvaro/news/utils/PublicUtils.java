package com.velvaro.news.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PublicUtils {
	private static final long MINUTE = 60, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

	/** A news time (seconds since 1970) as "刚刚", "n分钟前", "n小时前", or the date. */
	public static String getShortTime(long seconds) {
		long ago = System.currentTimeMillis() / 1000 - seconds;
		if (ago < MINUTE) return "刚刚";
		if (ago < HOUR) return ago / MINUTE + "分钟前";
		if (ago < DAY) return ago / HOUR + "小时前";
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
	}

	public static String getShortTime(long seconds, boolean english) {
		return english ? getShortTimeForEnglish(seconds) : getShortTime(seconds);
	}

	/** The same for the English channel. */
	public static String getShortTimeForEnglish(long seconds) {
		long ago = System.currentTimeMillis() / 1000 - seconds;
		if (ago < MINUTE) return "just now";
		if (ago < HOUR) return ago / MINUTE + " min ago";
		if (ago < DAY) return ago / HOUR + " h ago";
		return new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(seconds * 1000));
	}

	/** Writes the bitmap as a PNG to the given path (used for share images). */
	public static void saveMyBitmap(String path, Bitmap bitmap) {
		if (bitmap == null) return;
		File file = new File(path);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			LogUtil.e("PublicUtils", "saveMyBitmap", e);
		}
	}

	/** The headline type face (bold sans serif; the app ships no font file). */
	public static Typeface getFontType(Context context) {
		return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	public static void hideSoft(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus == null) return;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	/** Text of a Weibo post, cut to at most max characters. */
	public static String weiboStr(String text, int max) {
		if (text == null) return "";
		return text.length() <= max ? text : text.substring(0, max - 3) + "...";
	}

	public static void dismissDialog(Context context, Dialog dialog) {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}
}
