package com.velvaro.news.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvaro.news.ZenmeNixApplication;

/** Small saved values of the app besides SharedSysconfigUtil: profile, device and the focus message strip. */
public class DataManager {
	private static DataManager instance;
	private final SharedPreferences prefs;

	private DataManager() {
		prefs = ZenmeNixApplication.getAppContext().getSharedPreferences("data_manager", Context.MODE_PRIVATE);
	}

	public static synchronized DataManager getInstance() {
		if (instance == null) instance = new DataManager();
		return instance;
	}

	public String getNickname() {
		return SharedSysconfigUtil.getInstance().getUserName();
	}

	public String getAvatarUrl() {
		return SharedSysconfigUtil.getInstance().getAvatar();
	}

	public void setAvatarUrl(String url) {
		SharedSysconfigUtil.getInstance().saveAvatar(url);
		ZenmeNixApplication.getLoginInfo().avatar = url;
	}

	public String getBindPhone() {
		return SharedSysconfigUtil.getInstance().getMobile();
	}

	public String getDeviceId() {
		return SharedSysconfigUtil.getInstance().getDeviceId();
	}

	public void setDeviceId(String id) {
		SharedSysconfigUtil.getInstance().setDeviceId(id);
	}

	public void setExtraInfo(String info) {
		prefs.edit().putString("extra_info", info).apply();
	}

	public void setScreenWidth(int width) {
		SharedSysconfigUtil.getInstance().saveScreen_With(width);
	}

	public void setVersionName(String name) {
		prefs.edit().putString("version_name", name).apply();
	}

	/** The focus message last seen, as the server sent it (JSON). */
	public String getFocusMessageJson() {
		return prefs.getString("focus_message", "");
	}

	public void saveFocusMessageJson(String json) {
		prefs.edit().putString("focus_message", json).apply();
	}

	public boolean isFocusMessageClosed() {
		return prefs.getBoolean("focus_message_closed", false);
	}

	public void setFocusMessageClosed(boolean closed) {
		prefs.edit().putBoolean("focus_message_closed", closed).apply();
	}

	/** When the channel's list was last loaded from the server (ms), 0 if never. */
	public long getLastRefreshTime(String channelId) {
		return SharedSysconfigUtil.getInstance().getChannelRefreshTime(channelId);
	}

	public long getLastUpdateTime(String channelId) {
		return getLastRefreshTime(channelId);
	}

	/** The URL of the channel's next page, as the last page gave it. */
	public String getNextPageUrl(String channelId) {
		return SharedSysconfigUtil.getInstance().getChannelNextPageUrl(channelId);
	}

	public void saveNextPageUrl(String channelId, String url) {
		SharedSysconfigUtil.getInstance().saveChannelNextPageUrl(channelId, url);
	}

	public String getNextPageKey(String channelId) { return getNextPageUrl(channelId); }
	public void saveNextPageKey(String channelId, String url) { saveNextPageUrl(channelId, url); }
	public String getNextUrl(String channelId) { return getNextPageUrl(channelId); }
	public void saveNextUrl(String channelId, String url) { saveNextPageUrl(channelId, url); }
	public String getPageUrl(String channelId) { return getNextPageUrl(channelId); }
	public void savePageUrl(String channelId, String url) { saveNextPageUrl(channelId, url); }

	/** The years that have weekly issues, latest first, '#' between them. */
	public String getYears() {
		return prefs.getString("weekly_years", "");
	}

	public void saveYears(String years) {
		prefs.edit().putString("weekly_years", years).apply();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/** The token of a reader who is not signed in: the device's id. */
	public String getDefaultToken() {
		return getDeviceId();
	}

	public String getToken() {
		return SharedSysconfigUtil.getInstance().getToken();
	}
}
