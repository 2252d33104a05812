/*
 * Holds the app's process-wide state. onCreate stores the static instance, sets the log paths and
 * the two image loaders, reads night mode and the read list, and loads the account from stored
 * settings before it starts push. Most static helpers reach storage through SharedSysconfigUtil or
 * a private "app_settings" preferences file. Those that use instance directly, such as prefs() and
 * isTablet(), throw a NullPointerException if they are called before onCreate has run. The account
 * is cached in a static field and kept in step with storage by setLoginAccount, while getUid,
 * getUserToken and getUsername read storage directly.
 */
package com.velvaro.news;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.velvaro.news.config.ImageUrls;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.RecordBean;
import com.velvaro.news.db.bean.music.MusicScheduleBean;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The older program's Application: app-wide settings, the signed-in account and what the reader has read. */
public class ZenmeNixApplication extends Application {
	/**
	 * Set first in onCreate, so every helper below that reaches a Context must run after it.
	 */
	private static ZenmeNixApplication instance;
	public static boolean night_mode_flag;
	public static boolean isNightMode;
	/** Purchases and subscriptions of the signed-in reader; all false until the server says otherwise. */
	public static boolean hasReadPermission, hasWeeklyAccess, weeklySubscribed, weeklyPurchased, mediaSubscribed,
			lectureSubscribed, wsxxbgPurchased, dgmtjwPurchased;
	/**
	 * Non-null once onCreate has run. readAccount builds a new object, and setLoginAccount
	 * dereferences its argument before assigning it here.
	 */
	private static AccountEntity account;
	/**
	 * Only setLoginAccount writes this, and onCreate doesn't restore it from storage.
	 */
	private static String loginPlatform;
	private static boolean loadingShown;
	private Tracker tracker;
	private boolean needRegisterPush = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Both log files sit in the app's private files directory.
		LogUtil.logFilePath = new File(getFilesDir(), "log.txt").getPath();
		LogUtil.uploadFilePath = new File(getFilesDir(), "log_upload.txt").getPath();
		Fresco.initialize(this);
		// Pictures follow the setting api.base (the local stand-in) as the program's requests do (ZenmeNixRequest.route).
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).imageDownloader(new BaseImageDownloader(this) {
			@Override
			protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
				// Only network downloads pass through ZenmeNixRequest.route before the base
				// downloader opens the stream; file and content URIs take the downloader's other
				// paths unchanged.
				return super.getStreamFromNetwork(ZenmeNixRequest.route(imageUri), extra);
			}
		}).build());
		SharedSysconfigUtil util = SharedSysconfigUtil.getInstance();
		// Both night-mode flags start equal to the stored setting.
		night_mode_flag = isNightMode = util.getNightModeFlag();
		// Fills SharedSysconfigUtil.readlist, which getReadFlag checks in memory.
		util.initReadList();
		account = readAccount();
		JPushInterface.init(this);
	}

	public static ZenmeNixApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	private static SharedPreferences prefs() {
		return instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	// ---- account ----

	private static AccountEntity readAccount() {
		SharedSysconfigUtil util = SharedSysconfigUtil.getInstance();
		// Copies the stored fields one by one; the login platform isn't part of it.
		AccountEntity a = new AccountEntity();
		a.uid = util.getUid();
		a.token = util.getToken();
		a.username = util.getUserName();
		a.email = util.getEmail();
		a.mobile = util.getMobile();
		a.avatar = util.getAvatar();
		return a;
	}

	/**
	 * Each field is stored before the cache is replaced, so getUid and getUserToken (which read
	 * storage) agree with the cached account afterwards.
	 */
	public static void setLoginAccount(AccountEntity entity, String platform) {
		SharedSysconfigUtil util = SharedSysconfigUtil.getInstance();
		util.saveUid(entity.uid);
		util.saveToken(entity.token);
		util.saveUserName(entity.username);
		util.saveEmail(entity.email);
		util.saveMobile(entity.mobile);
		util.saveAvatar(entity.avatar);
		util.saveType(platform);
		account = entity;
		loginPlatform = platform;
	}

	public static void clearLoginInfo() {
		// Sign-out stores an empty AccountEntity and an empty platform over the old values, so the
		// cached account becomes that empty object, not null.
		setLoginAccount(new AccountEntity(), "");
	}

	/**
	 * getAccountEntity, getAccount, getUserInfo and getLoginInfo all return the same cached
	 * object, so a change made through one is seen by all.
	 */
	public static AccountEntity getAccountEntity() {
		return account;
	}

	public static AccountEntity getAccount() {
		return account;
	}

	public static AccountEntity getUserInfo() {
		return account;
	}

	public static AccountEntity getLoginInfo() {
		return account;
	}

	/**
	 * Reads storage rather than the cached account.
	 */
	public static String getUid() {
		return SharedSysconfigUtil.getInstance().getUid();
	}

	public static String getUserToken() {
		return SharedSysconfigUtil.getInstance().getToken();
	}

	public static String getUsername() {
		return SharedSysconfigUtil.getInstance().getUserName();
	}

	// ---- settings ----

	/** 2 small, 1 middle, 0 large; kept by SharedSysconfigUtil as 小, 中 or 大. */
	public static int getFontSize() {
		String size = SharedSysconfigUtil.getInstance().getFontSize();
		// "大" gives 0 and "小" gives 2; "中", null or any other value gives 1. The constant goes
		// first in equals, so a null size is safe.
		return "大".equals(size) ? 0 : "小".equals(size) ? 2 : 1;
	}

	public static void setFontSize(int size) {
		// The inverse mapping: 0 stores 大, 2 stores 小, and any other int stores 中.
		SharedSysconfigUtil.getInstance().setFontSize(size == 0 ? "大" : size == 2 ? "小" : "中");
	}

	public static boolean isPushEnabled() {
		return SharedSysconfigUtil.getInstance().getPushFlag();
	}

	public static void setPushEnabled(boolean enabled) {
		SharedSysconfigUtil.getInstance().setPushFlag(enabled);
	}

	/** 0 loads images always, 1 not on mobile data. */
	public static int getImageLoadMode() {
		// A true pic flag gives 0.
		return SharedSysconfigUtil.getInstance().getPicFlag() ? 0 : 1;
	}

	public static void setImageLoadMode(int mode) {
		// Any mode other than 0 stores false.
		SharedSysconfigUtil.getInstance().setPicFlag(mode == 0);
	}

	public static void setLoadingShown(boolean shown) {
		loadingShown = shown;
	}

	/** The scroll tip (a floating bar over the news list) is shown once, on the first scroll. */
	public static boolean isScrollTipEnabled() {
		// isScrollTipEnabled and isScrollTipShown read the same key, so they are always opposites.
		// Each of the four aliases below returns one of them.
		return !prefs().getBoolean("scroll_tip_shown", false);
	}

	public static boolean isScrollTipShown() {
		return prefs().getBoolean("scroll_tip_shown", false);
	}

	public static boolean hasFloatingWindow() {
		return isScrollTipEnabled();
	}

	public static boolean isFloatingWindowPinned() {
		return isScrollTipShown();
	}

	public static boolean isFloatingBarEnabled() {
		return isScrollTipEnabled();
	}

	public static boolean isFloatingBarHidden() {
		return isScrollTipShown();
	}

	public static boolean isTablet() {
		// The size bits are masked out first; large and xlarge screens both count.
		return (instance.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isZoomedOut() {
		// True when the system font scale is below 1, as with a smaller text setting.
		return instance.getResources().getConfiguration().fontScale < 1f;
	}

	/** App and device, sent with a feedback. */
	public static String getAppInfo() {
		String version = "";
		try {
			// If the lookup fails, the version stays empty and the info string is still built.
			version = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (Exception ignored) {
		}
		return "android " + Build.VERSION.RELEASE + ", " + Build.MODEL + ", app " + version;
	}

	/** The picture at the size of ImageUrls U1..U11 (the suffix goes before the extension). */
	public static String replaceImageUrl(String url, int size) {
		if (TextUtils.isEmpty(url)) return url;
		// size 1 picks values()[0], which is U1. A size of 0, or one above the enum's length,
		// throws ArrayIndexOutOfBoundsException.
		String suffix = ImageUrls.URls.getUrl(ImageUrls.URls.values()[size - 1]);
		int dot = url.lastIndexOf('.');
		// The suffix S turns "a/b/pic.jpg" into "a/b/picS.jpg". When the only dot is in a folder
		// name, as in "a.b/pic", dot isn't past the last slash, so the suffix is appended to give
		// "a.b/picS".
		return dot > url.lastIndexOf('/') ? url.substring(0, dot) + suffix + url.substring(dot) : url + suffix;
	}

	// ---- reading ----

	public boolean getReadFlag(String articleId) {
		// Checks the in-memory list that initReadList filled at start.
		return SharedSysconfigUtil.readlist.contains(articleId);
	}

	public void setReadFlag(String articleId) {
		SharedSysconfigUtil.getInstance().saveReadList(articleId);
	}

	/** Where the reader stopped in the article; a new record for an article not read before. */
	public static RecordBean getRecord(String articleId) {
		// Takes the first row DbHelper returns for this article_id, ordered on read_time. A null
		// or empty result gives a fresh RecordBean that isn't saved yet.
		List<RecordBean> list = new DbHelper<RecordBean>(RecordBean.class).queryForBuilder(0, 1, "article_id", articleId, "read_time", false);
		return list == null || list.isEmpty() ? new RecordBean(articleId) : list.get(0);
	}

	public static void saveRecord(RecordBean record) {
		// A null record is ignored.
		if (record != null) new DbHelper<RecordBean>(RecordBean.class).createOrUpdate(record);
	}

	/** Where playback of a music video stopped, or -1. */
	public static long getMusicSchedule(String musicId) {
		// There is one key per music id; -1 means no position was ever saved.
		return prefs().getLong("music_schedule_" + musicId, -1);
	}

	public static void saveMusicSchedule(MusicScheduleBean music) {
		prefs().edit().putLong("music_schedule_" + music.music_id, music.position).apply();
	}

	// ---- push and statistics ----

	public synchronized Tracker gettTracker() {
		// Created lazily on first use. The method is synchronized so that two threads can't build
		// two trackers.
		if (tracker == null) tracker = GoogleAnalytics.getInstance(this).newTracker("UA-zenmenix");
		return tracker;
	}

	public void setNeedRegisterPush(boolean need) {
		needRegisterPush = need;
	}

	/** Starts or stops push as the setting says. */
	public void updatePushState() {
		// Follows the stored flag, so the flag must be written first; updatePushSettings does both
		// steps in that order.
		if (isPushEnabled()) JPushInterface.resumePush(this);
		else JPushInterface.stopPush(this);
	}

	public void updatePushSettings(boolean enabled) {
		setPushEnabled(enabled);
		updatePushState();
	}
}
