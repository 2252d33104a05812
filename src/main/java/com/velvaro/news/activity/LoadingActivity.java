/*
 * Runs the launch screen: it shows a full-screen background, stores device and screen details in
 * SharedSysconfigUtil, then moves on after a delay. On first use it fetches channels and
 * subscriptions on a background thread and opens GuideActivity after 3 s. On later launches it
 * creates a QuabevikFullAd, syncs data and sends census info when online, and opens MainActivity
 * after 5 s. All navigation runs through messages posted to one handler, so the timer, the ad
 * callbacks and the close button can cancel, restart or trigger the same step. The static action
 * field makes MainActivity open only once, and the back key is swallowed.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.quabevik.main.QuabevikFullAd;
import com.quabevik.main.QuabevikManager;
import com.quabevik.main.FullAdListener;
import com.velvaro.news.R;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.logic.ChannelLogic;
import com.velvaro.news.logic.SubscribeLogic;
import com.velvaro.news.logic.SyncLogic;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.MapToJsonString;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.SendCensusTask;
import com.velvaro.news.utils.WeakHandler;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoadingActivity extends Activity implements View.OnClickListener, FullAdListener {

	private final String mPageName = "LoadingActivity";
	
	/**
	 * Message codes for the handler; the same values are stored in action to record which target
	 * was chosen.
	 */
	private final int PAGE_T0_MAINACTIVITY = 1;
	private final int PAGE_T0_GUIDEACTIVITY = 2;
	
	private Context mContext;
	/**
	 * Static, so every instance shares it; onCreate resets it to 0, and pageToMainActivity checks
	 * it so MainActivity starts only once per launch.
	 */
	private static int action;
	
	private SharedSysconfigUtil util;
	
	public boolean isfirstuse;
	private View iv_bg;
	private Bitmap bitmap;
	private View layout_ad;
	private LinearLayout linearlayout_loading_ad;
	private ImageView loading_ad_close;
	
	private QuabevikFullAd mFullAd;
	private boolean isAdReady = false;// 是否广告页面展示

	static{
		// Set in the static block so the publish ID is in place before any QuabevikFullAd is created
		// in this class.
		QuabevikManager.setPublishID("19");
	}



	public static String pushFlah = "0";

	/**
	 * Turns posted messages into navigation and ignores unknown codes. Callers reschedule by
	 * removing all pending messages and posting new ones.
	 */
	private WeakHandler handler = new WeakHandler(this) {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case PAGE_T0_MAINACTIVITY:
				pageToMainActivity();
				break;
			case PAGE_T0_GUIDEACTIVITY:
				pageToGuideActivity();
				break;
			default:
				;
			}
		}
	};

	/** 启动时请求栏目及订阅栏目数据 */
	private Thread getChannelsThread = new Thread(new Runnable() {

		@Override
		public void run() {
			ChannelLogic.getChannelsFromNet();
			SubscribeLogic.getSubscribesFromNet();
		}
	});
	
	/**
	 * Picks ad banner heights from the screen width in pixels and saves them along with the width.
	 * Tiers are checked from widest down and the first match wins: a 720-pixel screen fails >=1080
	 * and matches >=640, giving 404/240/162/251. Widths under 480 keep the starting values, which
	 * equal the 480 tier.
	 */
	private void initAdDimes(){
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int widthScreen = metric.widthPixels;

		int Big_ad_bannerHeight = 269;
		int Middle_ad_bannerHeight = 160;
		int Small_ad_bannerHeight = 122;
		int Content_ad_bannerHeight = 173;
		
		if(widthScreen >= 1080){
			Big_ad_bannerHeight = 607;
			Middle_ad_bannerHeight = 360;
			Small_ad_bannerHeight = 243;
			Content_ad_bannerHeight = 380;
		}else if(widthScreen >= 640){
			Big_ad_bannerHeight = 404;
			Middle_ad_bannerHeight = 240;
			Small_ad_bannerHeight = 162;
			Content_ad_bannerHeight = 251;
		}else if(widthScreen >= 540){
			Big_ad_bannerHeight = 303;
			Middle_ad_bannerHeight = 180;
			Small_ad_bannerHeight = 122;
			Content_ad_bannerHeight = 190;
		}else if(widthScreen >= 480){
			Big_ad_bannerHeight = 269;
			Middle_ad_bannerHeight = 160;
			Small_ad_bannerHeight = 122;
			Content_ad_bannerHeight = 173;
		}

		SharedSysconfigUtil.getInstance().saveAD_Big_Height(
				Big_ad_bannerHeight);
		SharedSysconfigUtil.getInstance().saveAD_Middle_Height(
				Middle_ad_bannerHeight);
		SharedSysconfigUtil.getInstance().saveAD_Small_Height(
				Small_ad_bannerHeight);
		SharedSysconfigUtil.getInstance().saveAD_With(widthScreen);
		SharedSysconfigUtil.getInstance().saveAD_Content_Ad_Height(Content_ad_bannerHeight);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.view_loading);

		// 发布时设置isDebug=false, 不会记录页面的跳转情况
		MobclickAgent.setDebugMode(false);
		LogUtil.setLogLevel(0);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		// Reset because the field is static and may still hold the value from an earlier launch.
		action = 0;
		// util must be set before sendInfo, because getUDID reads the stored device id through it.
		util = SharedSysconfigUtil.getInstance();
		isfirstuse = util.getIsFirstUse();
		sendInfo(this);
		initView(LoadingActivity.this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		// mContext is set by initView during onCreate, so it is not null by the time onResume
		// runs.
		MobclickAgent.onResume(mContext);
		JPushInterface.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		if(handler != null){
			// Drops pending navigation so a destroyed activity cannot start another screen.
			handler.removeCallbacksAndMessages(null);
		}
		if(mFullAd != null){
			mFullAd.release();
		}
		if(bitmap != null){
			// 已设置过背景了，不需要留有该资源
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}

	private void initView(Context context) {
		mContext = context;
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int widthScreen = metric.widthPixels;
		SharedSysconfigUtil.getInstance().saveScreen_With(widthScreen);
		
		iv_bg = findViewById(R.id.iv_bg);
		bitmap = ImageLoaderUtil.getLocalResource(this, R.drawable.loading_bg, true);
		if(bitmap != null){
			iv_bg.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		}
		
		layout_ad = findViewById(R.id.layout_ad);
		linearlayout_loading_ad = (LinearLayout) findViewById(R.id.linearlayout_loading_ad);
		loading_ad_close = (ImageView)findViewById(R.id.loading_ad_close);
		loading_ad_close.setOnClickListener(this);
		
		// First use: fetch data only when connected, mark the guide as the target, and leave after
		// 3 s with no ad.
		if (isfirstuse) {
			if (NetWorkUtil.isConnected(mContext, false)) {
				getChannelsThread.start();
			}
			action = PAGE_T0_GUIDEACTIVITY;
			handler.sendEmptyMessageDelayed(PAGE_T0_GUIDEACTIVITY, 3000);
		} else {
			mFullAd = new QuabevikFullAd(LoadingActivity.this, Constants.TO_BRIDGE_CID);
			mFullAd.setFullAdListener(this);
			// Fallback timer: if the ad never becomes ready, MainActivity opens after 5 s;
			// onReadyFullAd replaces this timer.
			handler.sendEmptyMessageDelayed(PAGE_T0_MAINACTIVITY, 5000);
			if (NetWorkUtil.isConnected(mContext, false)) {
				SyncLogic.syncDataToServer();
				// 向服务器发送统计信息
				SendCensusTask sendCensusTask = new SendCensusTask(LoadingActivity.this);
				sendCensusTask.execute();
			}
		}
		
		String channel = AnalyticsConfig.getChannel(LoadingActivity.this);
		util.saveChannel(channel);
	
		initAdDimes();
	}
	

	private void pageToGuideActivity() {
		Intent it = new Intent(mContext, GuideActivity.class);
		startActivity(it);
		this.finish();
	}

	/**
	 * The synchronized method and the action check together mean that repeated messages from the
	 * timer, the close button or ad dismissal start MainActivity once; later calls find action
	 * already set and do nothing.
	 */
	private synchronized void pageToMainActivity() {
		if (action != PAGE_T0_MAINACTIVITY) {
			action = PAGE_T0_MAINACTIVITY;
			Intent it = new Intent(mContext, MainActivity.class);
			startActivity(it);
			this.finish();
		}
	}
	


	/**
	 * Builds a JSON description of the device from five values and stores it with the device id;
	 * if the package lookup throws, nothing is stored.
	 */
	private void sendInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version = packInfo.versionName;// 版本号
			String deviceId = getUDID();// 设备ID
			String sdkVerson = android.os.Build.VERSION.RELEASE;// 系统版本
			String phoneVerson = android.os.Build.MODEL;// 手机型号
			SharedSysconfigUtil util = SharedSysconfigUtil.getInstance();
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("device_type", "android");
			map.put("device_model", phoneVerson);
			map.put("device_id", deviceId);
			map.put("os_info", sdkVerson);
			map.put("app_version", version);
			String strDevice = MapToJsonString.mapToJSONObject(map);

			util.setDevice(strDevice);// 标识设备信息
			util.setDeviceId(deviceId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored device id when there is one. Otherwise it asks the telephony service,
	 * falls back to ANDROID_ID when that is empty or the call throws, and swaps ANDROID_ID for a
	 * random UUID prefixed with cx when it equals the fixed value checked here. The result is
	 * saved so later launches reuse it.
	 */
	private String getUDID() {
		String deviceId = util.getDeviceId();// 本地保存的设备ID
		if (TextUtils.isEmpty(deviceId)) {
			try {
				deviceId = ((TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = Settings.Secure.getString(
							getContentResolver(), Settings.Secure.ANDROID_ID);
					if ("9774d56d682e549c".equals(deviceId))
						deviceId = "cx" + UUID.randomUUID().toString();
				}
			} catch (Exception e) {
				deviceId = Settings.Secure.getString(
						getContentResolver(), Settings.Secure.ANDROID_ID);
				if ("9774d56d682e549c".equals(deviceId))
					deviceId = "cx" + UUID.randomUUID().toString();
			}
			util.setDeviceId(deviceId);
		}
		return deviceId;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed so the launch screen cannot be left before it moves on by itself.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_ad_close:
			if(handler != null){
				// Closing the ad skips the rest of the wait and opens MainActivity at once.
				handler.sendEmptyMessage(PAGE_T0_MAINACTIVITY);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onClickFullAd(String url) {
		if(handler != null){
			// Clears every pending navigation so the timer cannot pull the user off the ad page;
			// this activity is not finished and stays behind it.
			handler.removeCallbacksAndMessages(null);
		}
		Intent intent = new Intent(mContext, ZenmenixAdActivity.class);
		intent.putExtra("link", url);
		startActivity(intent);
		return true;
	}

	@Override
	public void onDismissFullAd() {
		LogUtil.i("QuabevikFullAd", "onDismissFullAd");
		// Dismissal only navigates once the ad has been ready, so it does nothing when no ad was
		// shown.
		if(handler != null && isAdReady){
			handler.sendEmptyMessage(PAGE_T0_MAINACTIVITY);
		}
	}

	@Override
	public void onFailedFullAd(int arg0) {
		// A failure does nothing here; the 5 s timer set in initView still opens MainActivity.
		LogUtil.i("QuabevikFullAd", "onFailedFullAd");
	}

	@Override
	public void onReadyFullAd(int arg0) {
		LogUtil.i("QuabevikFullAd", "onReadyFullAd");
		isAdReady = true;
		if(handler != null){
			// Restarts the 5 s wait from the moment the ad is ready, so the ad gets a full display
			// period before MainActivity opens.
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessageDelayed(PAGE_T0_MAINACTIVITY, 5000);
		}
		layout_ad.setVisibility(View.VISIBLE);
		mFullAd.show(linearlayout_loading_ad);
	}

	@Override
	public void onShowFullAd() {
		
	}
	

}
