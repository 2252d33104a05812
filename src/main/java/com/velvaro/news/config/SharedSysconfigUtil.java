/*
 * Keeps app settings and account values in two stores. Login fields such as uid, token and avatar
 * go to the Android SharedPreferences file "config". Flags, ad sizes, per-channel refresh data and
 * the read history go through a MyEditor built on an ORMLite DAO for SysconfigBean. getInstance
 * must run before any instance method, because it fills the static preferences, DAO and editor
 * fields that every getter and setter uses. The read history is stored as one "|"-joined string
 * and loaded into the shared static readlist by initReadList.
 */
package com.velvaro.news.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.db.SQLiteHelperOrm;
import com.velvaro.news.db.bean.SysconfigBean;
import com.velvaro.news.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

public class SharedSysconfigUtil {

	private static final String TAG = "CmccompSharedPreferences";
	private static Context mContext;
	private static SharedPreferences preferences;
	/**
	 * Write handle into the DAO-backed store; it stays null until getInstance has created the DAO.
	 */
	private static MyEditor saveEditor;
	/**
	 * Once getInstance has run, this is the same object as saveEditor: getters read through this
	 * name and setters write through saveEditor.
	 */
	private static MyEditor saveInfo;
	private static SQLiteHelperOrm helper;
	private static Dao<SysconfigBean, String> dao;

	private static SharedSysconfigUtil spUtil = null;
	/**
	 * Static and public, so one list is shared across the process; only initReadList fills it, and
	 * saveReadList does not add to it.
	 */
	public static ArrayList<String> readlist = new ArrayList<String>(); // 用于记录文章阅读数据

	/**
	 * Guards the lazy creation of preferences and spUtil in getInstance.
	 */
	private static Object INSTANCE_LOCK = new Object();

	private final String TYPE = "type";
	private final String UID = "uid";
	private final String USER_NAME = "userName";
	private final String EMAIL = "email";
	private final String MOBILE = "mobile";
	private final String AVATAR = "avatar";
	private final String EXPIRESTIME = "expirestime";
	private final String TOKEN = "token";
	private final String OPENID = "openid";
	private final String WEIBOID = "weiboid";
	private final String STATE = "state";
	private final String CHANNEL = "channel";
	private final String SYNC_CHANNEL_TIME = "sync_channel_time";// 同步订阅栏目ID的时间

	private final String NEW_ATTENTION_NEWS_COUNT = "new_attention_news_count";// 关注话题新文章条数
	private final String SERVER_NEWS_COUNT = "server_news_count";// 服务器上的最新文章条数
	private final String READ_LIST = "read_list";

	/**
	 * The suffix is part of the stored key string, so a value saved under any other suffix is not
	 * seen by these getters.
	 */
	private final String MAIN_INDEX = "main_index_4.0.1";
	private final String CONTENT_INDEX = "content_index_4.0.1";
	private final String SETTING_INDEX = "setting_index_4.0.1";
	private final String CHANNEL_INDEX = "channel_index_4.0.1";
	private final String SUBSCRIBE_INDEX = "subscribe_index_4.0.1";

	private final String FIRST_LOGIN = "first_login";
	private final String FONT_SIZE_TYPE = "font_size_type";
	private final String PUSH_FLAG = "push_flag";
	private final String PIC_FLAG = "pic_flag";
	private final String NIGHT_MODE_FLAG = "night_mode_flag";
	private final String SYNC_DATA_CHANGED_FLAG = "sync_data_changed_flag";
	private final String PIM_CHANNEL_FLAG = "pim_channel_flag";
	/* 是否第一次使用软件 */
	private final String ISFIRSTUSE = "isfirstuse_4.2";
	/* 获取屏幕的宽度 */
	private final String Screen_With = "screen_with";
	/* 获取广告的宽度 */
	private final String AD_With = "ad_with";

	/* 获取广告大图的高度 */
	private final String AD_Big_Height = "ad_big_height";
	/* 获取广告中图的高度 */
	private final String AD_Middle_Height = "ad_middle_height";
	/* 获取广告小图的高度 */
	private final String AD_Small_Height = "ad_small_height";
	/* 获取文章内容中广告的高度 */
	private final String Content_Ad_Height = "content_ad_height";

	private final String sponsor_url = "sponsor_url";
	
	
	private final String ad_position = "ad_position";
	private SharedSysconfigUtil() {

	}

	/**
	 * Refreshes mContext from the application on every call, then creates the preferences file,
	 * the DAO with its editor, and the single instance, each only once; preferences and spUtil use
	 * a double-checked lock on INSTANCE_LOCK.
	 */
	public static SharedSysconfigUtil getInstance() {
		mContext = ZenmeNixApplication.getInstance();
		if (preferences == null) {
			synchronized (INSTANCE_LOCK) {
				if (preferences == null) {
					preferences = mContext.getSharedPreferences("config",
							Context.MODE_PRIVATE);
				}
			}
		}
		// The DAO and editor are built only while helper is null and without the lock; on
		// SQLException the trace is printed and saveEditor and saveInfo stay unset.
		if (helper == null) {
			helper = SQLiteHelperOrm.getInstance();
			try {
				dao = helper.getDao(SysconfigBean.class);
				saveEditor = new MyEditor(dao);
				// Both names point to the one MyEditor, so a value put through saveEditor is read
				// back through saveInfo.
				saveInfo = saveEditor;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		if (spUtil == null) {
			synchronized (INSTANCE_LOCK) {
				if (spUtil == null) {
					spUtil = new SharedSysconfigUtil();
				}
			}
		}
		return spUtil;
	}
	
	
	 public void saveSponsorUrl(String url) {
		 // Kept in the DAO store; getSponsorUrl returns "" until a value is saved.
		 saveEditor.putString(sponsor_url, url);   
	}
	 public String getSponsorUrl(){
		 return saveInfo.getString(sponsor_url, "");
	 }
	 public void saveAdPosition(String position) {
		 saveEditor.putString(ad_position, position);    
	}
	 public String getAdPosition(){
		 return saveInfo.getString(ad_position, "");
	 }
	 /****************************************************************************/
	/* 其他 */

	public void saveServerNewsCount(int count) {
		// Stored as an int in the DAO store; the getter returns 0 when nothing was saved.
		saveEditor.putInt(SERVER_NEWS_COUNT, count);
	}

	public int getServerNewsCount() {
		return saveInfo.getInt(SERVER_NEWS_COUNT, 0);
	}

	/**
	 * Locks on the instance, unlike the other setters here, which do not synchronize.
	 */
	public synchronized void saveAttentionNewsCount(int count) {
		saveEditor.putInt(NEW_ATTENTION_NEWS_COUNT, count);
	}

	public int getAttentionNewsCount() {
		return saveInfo.getInt(NEW_ATTENTION_NEWS_COUNT, 0);
	}

	public void saveSyncChannelTime(long time) {
		// The getter returns 0 when no time was saved.
		saveEditor.putLong(SYNC_CHANNEL_TIME, time);
	}

	public long getSyncChannelTime() {
		return saveInfo.getLong(SYNC_CHANNEL_TIME, 0l);
	}

	/**
	 * 保存阅读记录
	 */
	public void saveReadList(String article_id) {
		// Reads the whole history and appends one id, without checking duplicates: "" becomes
		// "a1", then "a1|a2" after a second call with "a2".
		String readStr = saveInfo.getString(READ_LIST, "");
		if ("".equals(readStr)) {
			readStr = article_id;
		} else {
			readStr += "|" + article_id;
		}
		// The full joined string is written back each time, so it grows with every article saved.
		saveEditor.putString(READ_LIST, readStr);
		LogUtil.i("readflag", "saveReadList>>" + readStr);
	}

	/**
	 * 获取以前阅读记录到arraylist中
	 */
	public void initReadList() {
		// readlist is recreated only when null; any entries already in it are kept, and the stored
		// ids are appended after them.
		if (null == readlist) {
			readlist = new ArrayList<String>();
		}

		String readStr = saveInfo.getString(READ_LIST, "");
		if (!"".equals(readStr)) {
			// String.split takes a regular expression, so the pipe has to be escaped to split on a
			// literal "|".
			String[] readArray = readStr.split("\\|");
			if (readArray.length > 0) {
				int length = readArray.length;
				// Keeps at most the newest 800 ids. With 1000 stored, the loop runs i from 200 to
				// 999; with 5 stored it runs from 0 to 4.
				if(length > 800){
					length = 800;
				}
				for (int i = readArray.length - length; i < readArray.length; i++) {
					readlist.add(readArray[i]);
				}
			}
		}
	}

	/**
	 * 微信的一些参数
	 */
	public void saveWeiXinState(String string) {
		// Account fields bypass the DAO store, and commit() writes the preferences file before
		// returning.
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.STATE, string);
		sharedEditor.commit();
	}

	/** The login page's background picture, as the server last set it ("" = the built-in one). */
	public String getLoginBgUrl() {
		// Read with a literal key; nothing in this class writes it.
		return preferences.getString("login_bg_url", "");
	}

	public String getWeiXinState() {
		return preferences.getString(this.STATE, "");
	}

	public void saveUserName(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.USER_NAME, string);
		sharedEditor.commit();
	}

	public String getUserName() {
		return preferences.getString(this.USER_NAME, "");
	}

	public void saveUid(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.UID, string);
		sharedEditor.commit();
	}

	public String getUid() {
		return preferences.getString(this.UID, "");
	}

	public void saveEmail(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.EMAIL, string);
		sharedEditor.commit();
	}

	public String getEmail() {
		return preferences.getString(this.EMAIL, "");
	}

	public void saveMobile(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.MOBILE, string);
		sharedEditor.commit();
	}

	public String getMobile() {
		return preferences.getString(this.MOBILE, "");
	}

	public void saveType(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.TYPE, string);
		sharedEditor.commit();
	}

	public String getType() {
		return preferences.getString(this.TYPE, "");
	}

	public void saveAvatar(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.AVATAR, string);
		sharedEditor.commit();
	}

	public String getAvatar() {
		return preferences.getString(this.AVATAR, "");
	}

	public void saveWeiboId(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.WEIBOID, string);
		sharedEditor.commit();
	}

	public String getWeiboId() {
		return preferences.getString(this.WEIBOID, "");
	}

	public void saveExpiresTime(long time) {
		// The getter returns 0 when no expiry time was saved.
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putLong(this.EXPIRESTIME, time);
		sharedEditor.commit();
	}

	public long getExpiresTime() {
		return preferences.getLong(this.EXPIRESTIME, 0);
	}

	public void saveToken(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.TOKEN, string);
		sharedEditor.commit();
	}

	public String getToken() {
		return preferences.getString(this.TOKEN, "");
	}

	public void saveOpenid(String string) {
		SharedPreferences.Editor sharedEditor = preferences.edit();
		sharedEditor.putString(this.OPENID, string);
		sharedEditor.commit();
	}

	public String getOpenid() {
		return preferences.getString(this.OPENID, "");
	}

	// 栏目table
	public long getChannelRefreshTime(String channelId) {
		// Keys are built per channel by prefixing the id, so channel "12" uses "refresh_time_12".
		return saveInfo.getLong("refresh_time_" + channelId, 0l);
	}

	public void saveChannelRefreshTime(String channelId, long time) {
		saveEditor.putLong("refresh_time_" + channelId, time);
	}

	public String getChannelNextPageUrl(String channelId) {
		// The same per-channel scheme applies, under "next_page_url_" plus the channel id; "" is
		// returned when nothing was saved.
		return saveInfo.getString("next_page_url_" + channelId, "");
	}

	public void saveChannelNextPageUrl(String channelId, String next_page_url) {
		saveEditor.putString("next_page_url_" + channelId, next_page_url);
	}

	public String getChannel() {
		return saveInfo.getString(CHANNEL, "");
	}

	public void saveChannel(String result) {
		saveEditor.putString(CHANNEL, result);
	}

	/**
	 * Clears only the DAO-backed store; the account values in the SharedPreferences file remain.
	 * It does nothing if the editor was never created.
	 */
	public void clearAllData() {
		if (saveEditor != null) {
			saveEditor.clear();
		}
	}

	// 主页目录提示
	public boolean getMainIndex() {
		// The index-hint flags default to true until a setter stores false.
		return saveInfo.getBoolean(MAIN_INDEX, true);
	}

	public void setMainIndex(boolean main_index) {
		saveEditor.putBoolean(MAIN_INDEX, main_index);
	}

	// 内容页目录提示
	public boolean getContentIndex() {
		return saveInfo.getBoolean(CONTENT_INDEX, true);
	}

	public void setContentIndex(boolean content_index) {
		saveEditor.putBoolean(CONTENT_INDEX, content_index);
	}

	// 设置页目录提示
	/** Whether the weekly issue page still shows its loading hint (once). */
	public boolean shouldShowLoading() {
		// The key is a literal string with no version suffix, unlike the other index keys.
		return saveInfo.getBoolean("weekly_show_loading", true);
	}

	public void setShowLoading(boolean show) {
		saveEditor.putBoolean("weekly_show_loading", show);
	}

	public boolean getSettingIndex() {
		return saveInfo.getBoolean(SETTING_INDEX, true);
	}

	public void setSettingIndex(boolean setting_index) {
		saveEditor.putBoolean(SETTING_INDEX, setting_index);
	}

	// 栏目页目录提示
	public boolean getChannelIndex() {
		return saveInfo.getBoolean(CHANNEL_INDEX, true);
	}

	public void setChannelIndex(boolean channel_index) {
		saveEditor.putBoolean(CHANNEL_INDEX, channel_index);
	}

	// 首次订阅页目录提示
	public boolean getSubscribeIndex() {
		return saveInfo.getBoolean(SUBSCRIBE_INDEX, true);
	}

	public void setSubscribeIndex(boolean subscribe_index) {
		saveEditor.putBoolean(SUBSCRIBE_INDEX, subscribe_index);
	}

	public boolean getPMIFlag() {
		// Defaults to false, unlike most flags here.
		return saveInfo.getBoolean(PIM_CHANNEL_FLAG, false);
	}

	public void setPMIFlag(boolean flag) {
		saveEditor.putBoolean(PIM_CHANNEL_FLAG, flag);
	}

	// 账户数据有改变
	public boolean getSyncDataChangedFlag() {
		// Reports true until a caller explicitly stores false.
		return saveInfo.getBoolean(SYNC_DATA_CHANGED_FLAG, true);
	}

	public void setSyncDataChangedFlag(boolean sync_data_changed_flag) {
		saveEditor.putBoolean(SYNC_DATA_CHANGED_FLAG, sync_data_changed_flag);
	}

	// 设置开关
	public boolean getPushFlag() {
		return saveInfo.getBoolean(PUSH_FLAG, true);
	}

	public void setPushFlag(boolean push_flag) {
		saveEditor.putBoolean(PUSH_FLAG, push_flag);
	}

	// 设置开关
	public boolean getPicFlag() {
		return saveInfo.getBoolean(PIC_FLAG, true);
	}

	public void setPicFlag(boolean pic_flag) {
		saveEditor.putBoolean(PIC_FLAG, pic_flag);
	}

	// 设置开关
	public boolean getNightModeFlag() {
		// Night mode defaults to off.
		return saveInfo.getBoolean(NIGHT_MODE_FLAG, false);
	}

	public void setNightModeFlag(boolean night_mode_flag) {
		saveEditor.putBoolean(NIGHT_MODE_FLAG, night_mode_flag);
	}

	/**
	 * 设置文章Fontszie
	 */
	public String getFontSize() {
		// Returns "中" when no font size has been saved.
		return saveInfo.getString(FONT_SIZE_TYPE, "中");
	}

	public void setFontSize(String fonttype) {

		saveEditor.putString(FONT_SIZE_TYPE, fonttype);
	}

	/**
	 * 保存是否第一次使用软件
	 */
	public void saveIsFirstUse(boolean isfirstuse) {
		saveEditor.putBoolean(ISFIRSTUSE, isfirstuse);
	}

	public boolean getIsFirstUse() {
		// Reports true until saveIsFirstUse(false) is called.
		return saveInfo.getBoolean(ISFIRSTUSE, true);
	}

	public int getScreen_With() {
		// The screen and ad sizes all return 0 when they were never saved, so callers can tell
		// unset from real values.
		return saveInfo.getInt(Screen_With, 0);
	}

	public void saveScreen_With(int with) {
		saveEditor.putInt(Screen_With, with);
	}

	public int getAD_With() {
		return saveInfo.getInt(AD_With, 0);
	}

	public void saveAD_With(int with) {
		saveEditor.putInt(AD_With, with);
	}

	public int getAD_Big_Height() {
		return saveInfo.getInt(AD_Big_Height, 0);
	}

	public void saveAD_Big_Height(int height) {
		saveEditor.putInt(AD_Big_Height, height);
	}

	public int getAD_Small_Height() {
		return saveInfo.getInt(AD_Small_Height, 0);
	}

	public void saveAD_Small_Height(int height) {
		saveEditor.putInt(AD_Small_Height, height);
	}

	public int getAD_Middle_Height() {
		return saveInfo.getInt(AD_Middle_Height, 0);
	}

	public void saveAD_Middle_Height(int height) {
		saveEditor.putInt(AD_Middle_Height, height);
	}

	public int getAD_AD_Content_Ad_Height() {
		// Shares the Content_Ad_Height key with saveAD_Content_Ad_Height.
		return saveInfo.getInt(Content_Ad_Height, 0);
	}

	public void saveAD_Content_Ad_Height(int height) {
		saveEditor.putInt(Content_Ad_Height, height);
	}
	
	public String getDevice() {
		// The device keys are literals and are not among the constant fields above.
		return saveInfo.getString("device", "");
	}

	public void setDevice(String value) {
		saveEditor.putString("device", value);
	}
	
	
	public String getDeviceId() {
		return saveInfo.getString("device_id", "");
	}

	public void setDeviceId(String value) {
		saveEditor.putString("device_id", value);
	}

}
