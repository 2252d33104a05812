/*
 * Holds the day and night colour pairs the pages pick from, and reads the night-mode flag, screen
 * width, app version, device id and network type that pages and requests use. Every mode getter
 * funnels into getThemeMode, which reads the application's in-memory flag, so the mode changes
 * only through setNightMode, which also saves it.
 */
package com.velvaro.news.config;

import android.graphics.Color;
import android.os.Build;

import com.velvaro.news.ZenmeNixApplication;

/** Day and night colours of the pages, and facts about the app and device that requests carry. */
public class AppConfig {
	public static final int MODE_DAY = 1, MODE_NIGHT = 2;

	public static final int dayBackgroundColor = Color.WHITE, nightBackgroundColor = Color.rgb(0x1a, 0x1a, 0x1a);
	public static final int dayBgColor = Color.rgb(0xf5, 0xf5, 0xf5), nightBgColor = Color.rgb(0x22, 0x22, 0x22);
	/**
	 * Second names for dayBgColor and nightBgColor, so both pairs always hold the same values.
	 */
	public static final int bgColorDay = dayBgColor, bgColorNight = nightBgColor;
	public static final int dayDividerColor = Color.rgb(0xdd, 0xdd, 0xdd), nightDividerColor = Color.rgb(0x33, 0x33, 0x33);
	public static final int dayTopDividerColor = Color.rgb(0xc8, 0xa0, 0x50), nightTopDividerColor = Color.rgb(0x6e, 0x58, 0x2c);
	public static final int dayNormalColor = Color.rgb(0x33, 0x33, 0x33), nightNormalColor = Color.rgb(0x99, 0x99, 0x99);
	public static final int daySelectedColor = Color.rgb(0xb0, 0x20, 0x20), nightSelectedColor = Color.rgb(0xe0, 0x60, 0x60);
	public static final int dayTextColor = Color.BLACK, nightTextColor = Color.rgb(0xcc, 0xcc, 0xcc);
	public static final int dayThemeColor = Color.rgb(0xc8, 0xa0, 0x50), nightThemeColor = Color.rgb(0x8c, 0x70, 0x38);
	public static final int dayHeaderColor = Color.rgb(0xfa, 0xfa, 0xfa), nightHeaderColor = Color.rgb(0x28, 0x28, 0x28);
	public static final int dayUserTextColor = Color.WHITE, nightUserTextColor = Color.rgb(0xbb, 0xbb, 0xbb);
	public static final int dayUserBackgroundColor = Color.rgb(0x2b, 0x5c, 0x9e), nightUserBackgroundColor = Color.rgb(0x1c, 0x2e, 0x48);
	public static final int dayLoginTextColor = Color.rgb(0x33, 0x33, 0x33), nightLoginTextColor = Color.rgb(0x99, 0x99, 0x99);
	public static final int dayLoginBackgroundColor = Color.rgb(0xee, 0xee, 0xee), nightLoginBackgroundColor = Color.rgb(0x30, 0x30, 0x30);
	public static final int commentBackgroundColor = Color.rgb(0xf0, 0xf0, 0xf0);

	/** When the last pay order was started (for the response time statistic). */
	public static long orderStartTime;

	/** MODE_NIGHT in night mode, else MODE_DAY. */
	public static int getThemeMode() {
		// Reads the in-memory flag, not the saved setting, so it reflects setNightMode at once.
		return ZenmeNixApplication.night_mode_flag ? MODE_NIGHT : MODE_DAY;
	}

	public static int getDisplayMode() {
		return getThemeMode();
	}

	public static int getCurrentMode() {
		return getThemeMode();
	}

	/**
	 * Returns an int, MODE_NIGHT (2) or MODE_DAY (1), like getThemeMode, so callers compare it
	 * with MODE_NIGHT rather than test it as a flag.
	 */
	public static int isNightMode() {
		return getThemeMode();
	}

	public static void setNightMode(boolean night) {
		// Sets both application flags to the same value before saving it through
		// SharedSysconfigUtil, so code reading either flag agrees with getThemeMode.
		ZenmeNixApplication.night_mode_flag = ZenmeNixApplication.isNightMode = night;
		SharedSysconfigUtil.getInstance().setNightModeFlag(night);
	}

	public static int getScreenWidth() {
		return ZenmeNixApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static String getAppVersion() {
		try {
			return ZenmeNixApplication.getAppContext().getPackageManager()
					.getPackageInfo(ZenmeNixApplication.getAppContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any failure of the package lookup yields an empty version, which getUserAgentSuffix
			// then appends as it is.
			return "";
		}
	}

	public static String getDeviceId() {
		return SharedSysconfigUtil.getInstance().getDeviceId();
	}

	public static String getMobileType() {
		return Build.MODEL;
	}

	/** Appended to the WebView user agent so that the pages know the app. */
	public static String getUserAgentSuffix() {
		return " zenmenix/" + getAppVersion();
	}

	/** The start video plays on Wi-Fi only. */
	public static boolean shouldShowVideo() {
		// Calling equals on the literal keeps a null network type from throwing; any type other
		// than "wifi", null included, means no video.
		return "wifi".equals(com.velvaro.news.utils.NetworkUtils.getNetworkType());
	}
}
