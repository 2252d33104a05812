/*
 * Gives the profile screens one stateless object over two stores. The id, name, mobile and avatar
 * go through SharedSysconfigUtil, so they match the account that ZenmeNixApplication saves.
 * Gender, intro, nationality, province, city and the online-push switch live in a private
 * "login_platform" preferences file. Every call goes straight to storage, so any number of
 * instances see the same values.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.config.SharedSysconfigUtil;

/** The signed-in reader's profile as the settings and profile screens show and edit it (kept on the device). */
public class LoginPlatform {
	private static SharedPreferences prefs() {
		// Depends on the Application having been created, since getAppContext returns its static
		// instance.
		return ZenmeNixApplication.getAppContext().getSharedPreferences("login_platform", Context.MODE_PRIVATE);
	}

	private static String get(String key) {
		// Keys that were never written come back as empty strings.
		return prefs().getString(key, "");
	}

	private static void put(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public String getUserId() { return SharedSysconfigUtil.getInstance().getUid(); }
	public String getAccountName() { return SharedSysconfigUtil.getInstance().getUserName(); }
	public String getMobile() { return SharedSysconfigUtil.getInstance().getMobile(); }
	public String getHeaderUrl() { return SharedSysconfigUtil.getInstance().getAvatar(); }

	/** The reader's shown name: the account's name, which the settings header (DataManager) shows too. */
	public String getNickname() { return getAccountName(); }
	public String getNickName() { return getNickname(); }
	/**
	 * Writes the account name itself, so getNickname, getAccountName and
	 * ZenmeNixApplication.getUsername all change with it.
	 */
	public void setNickname(String nickname) { SharedSysconfigUtil.getInstance().saveUserName(nickname); }

	/** 0 unknown, 1 male, 2 female. */
	public int getGender() { return prefs().getInt("gender", 0); }
	/**
	 * No range check; any int is stored as given.
	 */
	public void setGender(int gender) { prefs().edit().putInt("gender", gender).apply(); }

	public String getIntro() { return get("intro"); }
	public void setIntro(String intro) { put("intro", intro); }
	/**
	 * getCountry reads the "nationality" key that setNationality writes.
	 */
	public String getCountry() { return get("nationality"); }
	public void setNationality(String nationality) { put("nationality", nationality); }
	public void setResideProvince(String province) { put("province", province); }
	public void setResideCity(String city) { put("city", city); }

	/** Province and city, as the profile shows them. */
	public static String getLocation() {
		String p = get("province"), c = get("city");
		// Province "Zhejiang" and city "Hangzhou" give "Zhejiang Hangzhou". An empty city, or one
		// equal to the province, gives the province alone.
		return TextUtils.isEmpty(c) || c.equals(p) ? p : p + " " + c;
	}

	/**
	 * Reads as on until it is first set.
	 */
	public boolean isOnelinePushEnabled() { return prefs().getBoolean("oneline_push", true); }
	public void setOnelinePushEnabled(boolean enabled) { prefs().edit().putBoolean("oneline_push", enabled).apply(); }
}
