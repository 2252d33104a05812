/*
 * Runs the app's launch screen. On create it records device details, screen width and
 * share-account state in DataManager, then either plays a full-screen video with a skip ring or
 * requests a full-screen ad, depending on AppConfig.shouldShowVideo. Video callbacks, clicks and
 * ad callbacks all post message codes to the WeakHandler, which decides between ChannelActivity
 * and MainActivity. The static launchTarget records which destination was started, so repeated
 * messages for it do nothing. Background fetching and syncing start from onCreate and the first
 * onResume, some of it only when a network is available.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quabevik.main.FullAdListener;
import com.quabevik.main.QuabevikFullAd;
import com.quabevik.main.QuabevikManager;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.logic.ChannelLogic;
import com.velvaro.news.logic.SubscribeArticleLogic;
import com.velvaro.news.logic.SubscribeLogic;
import com.velvaro.news.logic.SyncLogic;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ExtraInfoUtil;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.SendCensusTask;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.FullScreenVideoView;
import com.velvaro.news.view.VolumnView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UnusedLoadingActivity extends AutoLayoutActivity
		implements View.OnClickListener, FullAdListener {

	static {
		// The static block runs when the class is loaded, before onCreate of any instance, so the
		// id is set before onResume builds the QuabevikFullAd.
		QuabevikManager.setPublishID("19");
	}

	private final String logTag = "LoadingActivity";
	private Context context;

	/**
	 * MSG_GO_MAIN and MSG_GO_CHANNEL end the activity, MSG_UPDATE_PROGRESS re-posts itself every
	 * 300 ms while the video plays, and MSG_VIDEO_DONE freezes the video and fades in the loading
	 * layout.
	 */
	private final int MSG_GO_MAIN = 1;
	private final int MSG_GO_CHANNEL = 2;
	private final int MSG_UPDATE_PROGRESS = 3;
	private final int MSG_VIDEO_DONE = 4;
	private View videoLayout;
	private FullScreenVideoView videoView;
	private SimpleDraweeView bgImage;
	private VolumnView skipProgressView;

	private View adLayout;
	private View loadingLayout;
	private View experienceView;
	private LinearLayout adContainer;
	private ImageView adCloseView;
	private QuabevikFullAd adManager;
	private boolean adReady = false;
	private DataManager prefs;

	public boolean showVideo;
	private boolean started = false;
	/**
	 * Last playback position in ms seen by the progress loop; onStart seeks back to it and resets
	 * it, so 0 means there is nothing to restore.
	 */
	private int lastPosition = 0;
	/**
	 * Set once the video is in its last second or completes; it keeps MSG_VIDEO_DONE from being
	 * posted a second time and stops further ring updates.
	 */
	private boolean videoFinished = false;

	private static int launchTarget; // Final target of this activity's
										// shutdown
	public static String statusCode = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings come before setContentView, because requestWindowFeature throws
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏

		setContentView(R.layout.view_loading);

		MobclickAgent.setDebugMode(false);
		LogUtil.setLogLevel(0);
		MobclickAgent.openActivityDurationTrack(false);
		// Reset because launchTarget is static and would otherwise keep the 1 or 2 from an earlier
		// instance, making goToMain or goToChannel do nothing.
		launchTarget = 0;

		// prefs is assigned first because reportDeviceInfo, saveScreenWidth and initShareSdk all
		// read or write it.
		prefs = DataManager.getInstance();

		showVideo = AppConfig.shouldShowVideo();
		reportDeviceInfo(this);

		// initViews must run before initShareSdk because it assigns the context field that
		// initShareSdk hands to ShareSDK.
		initViews(this);
		initShareSdk();
	}

	private void initViews(Context mContext) {
		context = mContext;

		// The video views are looked up only in video mode; otherwise videoView and
		// skipProgressView stay null, which the lifecycle methods check for.
		if (showVideo) {
			// 全屏显示
			WindowManager.LayoutParams attributes = getWindow()
					.getAttributes();
			attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
			getWindow().setAttributes(attributes);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}

			videoLayout = findViewById(R.id.video_layout);
			videoView = (FullScreenVideoView) findViewById(R.id.videoview);
			skipProgressView = (VolumnView) findViewById(R.id.iv_skip);

			loadingLayout = findViewById(R.id.loading_layout);
			experienceView = findViewById(R.id.iv_experience);
			videoLayout.setVisibility(View.VISIBLE);
			skipProgressView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			experienceView.setVisibility(View.VISIBLE);

			initVideo();
			videoLayout.setOnClickListener(this);
			skipProgressView.setOnClickListener(this);
			experienceView.setOnClickListener(this);
		}

		bgImage = (SimpleDraweeView) findViewById(R.id.iv_bg);
		ImageLoader.display(bgImage, "res://com.velvaro.news/2130837864");

		adLayout = findViewById(R.id.layout_ad);
		adContainer = (LinearLayout) findViewById(R.id.linearlayout_loading_ad);
		adCloseView = (ImageView) findViewById(R.id.loading_ad_close);
		adCloseView.setOnClickListener(this);

		saveScreenWidth();
	}

	/**
	 * Fades the view out and sets it GONE only when the animation ends, so it keeps its place in
	 * the layout during the fade.
	 */
	private void hideView(final View view) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_hide);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(animation);
	}

	/**
	 * The view is made visible before the fade-in starts, so the animation is drawn from its first
	 * frame.
	 */
	private void showView(final View view) {
		view.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_show);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
		});
		view.startAnimation(animation);
	}

	/**
	 * If the package lookup throws, nothing is stored, not even the device id, because
	 * getOrCreateDeviceId runs inside the try.
	 */
	private void reportDeviceInfo(Context mContext) {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		PackageManager pm = getPackageManager();
		PackageInfo pinfo;
		try {
			pinfo = pm.getPackageInfo(getPackageName(), 0);
			String versionName = pinfo.versionName;
			String deviceId = getOrCreateDeviceId();
			String osinfo = android.os.Build.VERSION.RELEASE;
			String model = android.os.Build.MODEL;
			prefs.setVersionName(versionName);

			// The map is turned into one JSON string by ExtraInfoUtil and stored as the extra
			// info, alongside the device id saved separately.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("device_type", "android");
			params.put("device_model", model);
			params.put("device_id", deviceId);
			params.put("os_info", osinfo);
			params.put("app_version", versionName);

			String extra_info = ExtraInfoUtil.toJson(params);
			prefs.setExtraInfo(extra_info);
			prefs.setDeviceId(deviceId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initVideo() {
		String path = "android.resource://" + getPackageName() + "/";
		videoView.setVideoURI(Uri.parse(path));

		// Playback starts in onPrepared once the view knows the video's own size, and the first
		// progress tick is posted 300 ms later. Completion and error post handler messages instead
		// of navigating directly.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				videoView.setVideoWidth(mp.getVideoWidth());
				videoView.setVideoHeight(mp.getVideoHeight());
				videoView.start();
				if (handler != null)
					handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 300);
			}
		});
		videoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Skipped when the progress loop has already marked the video finished, so
						// MSG_VIDEO_DONE is not sent twice.
						if (handler != null && !videoFinished) {
							handler.sendEmptyMessage(MSG_VIDEO_DONE);
						}
					}
				});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (handler != null) {
					handler.sendEmptyMessage(MSG_GO_CHANNEL);
				}
				// Returning false makes MediaPlayer also call the completion listener, so
				// MSG_VIDEO_DONE may follow the MSG_GO_CHANNEL posted here.
				return false;
			}
		});
		videoView.start();
	}

	/**
	 * Navigation runs through this handler on the main thread, so clicks, media callbacks and ad
	 * callbacks are handled one at a time. The ad callbacks cancel pending navigation with
	 * removeCallbacksAndMessages.
	 */
	private WeakHandler handler = new WeakHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GO_CHANNEL:
				goToChannel();
				break;
			case MSG_GO_MAIN:
				goToMain();
				break;
			case MSG_UPDATE_PROGRESS:
				int pos = videoView.getCurrentPosition();
				int duration = videoView.getDuration();
				// Example: pos 9200 of duration 10000 is within 1000 ms of the end (800), so the
				// video is marked finished and MSG_VIDEO_DONE is posted. If either value is 0, no
				// new tick is posted and the loop stops.
				if (pos > 0 && duration > 0) {
					lastPosition = pos;
					int progress = pos * 100 / duration;
					handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 300);
					if ((duration - pos <= 1000) && !videoFinished) {
						videoFinished = true;
						handler.sendEmptyMessage(MSG_VIDEO_DONE);
					}
					// The ring takes the float ratio, e.g. 2500 of 10000 gives 25.0; after
					// finishing, the DONE case sets it to 100 instead.
					if (!videoFinished)
						skipProgressView.setProgress((float) pos
								/ (float) duration * 100);
				}
				break;
			// This case pauses rather than stops the video and does not navigate, so leaving the
			// screen then takes a click on the skip or experience view.
			case MSG_VIDEO_DONE:
				videoFinished = true;
				skipProgressView.setProgress(100);
				if (videoView != null && videoView.isPlaying())
					videoView.pause();
				showView(loadingLayout);
				break;
			}
		}
	};

	/**
	 * Fetches channels, subscriptions and the subscribed article list, in that order, off the main
	 * thread. The started flag in onResume keeps it from being started twice, which Thread does
	 * not allow.
	 */
	private Thread initThread = new Thread(new Runnable() {
		@Override
		public void run() {
			ChannelLogic.getChannelsFromNet();
			SubscribeLogic.getSubscribesFromNet();

			SubscribeArticleLogic.getSubscribeArticleList(false);
		}
	});

	/**
	 * Runs the weibo-bind sync off the main thread when a username is stored.
	 */
	private Thread shareThread = new Thread(new Runnable() {
		@Override
		public void run() {
			String username = ZenmeNixApplication.getUsername();
			String bindPhone = prefs.getBindPhone();
			if (!TextUtils.isEmpty(username)) {
				SyncLogic.getZenmenixBindWeiboId();
			}
		}
	});

	// 初始化分享sdk
	private void initShareSdk() {
		String username = ZenmeNixApplication.getUsername();
		if (!TextUtils.isEmpty(username)) {
			if (TextUtils.isEmpty(prefs.getBindPhone())) {
				ZenmeNixApplication.clearLoginInfo();
				try {
					ShareSDK.initSDK(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Platform[] platforms = ShareSDK.getPlatformList(context);
				for (Platform pf : platforms) {
					if (pf.isValid()) {
						pf.removeAccount();
					}
				}
			} else {
				shareThread.start();
			}
		}
	}

	/**
	 * Stores the default display's width in pixels in DataManager.
	 */
	private void saveScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		prefs.setScreenWidth(width);
	}

	/**
	 * Opens ChannelActivity with first_use set and finishes. The launchTarget guard means repeated
	 * MSG_GO_CHANNEL messages from skip, experience or a playback error start it only once.
	 */
	private void goToChannel() {
		if (launchTarget != 2) {
			launchTarget = 2;
			Intent intent = new Intent(context, ChannelActivity.class);
			intent.putExtra("first_use", true);
			startActivity(intent);
			ActivityUtils.setTransition((Activity) context);
			finish();
		}
	}

	/**
	 * Uses the same guard as goToChannel with value 1, so repeated MSG_GO_MAIN messages from the
	 * fallback, close, dismiss or ready countdown open MainActivity only once.
	 */
	private synchronized void goToMain() {
		if (launchTarget != 1) {
			launchTarget = 1;
			startActivity(new Intent(context, MainActivity.class));
			ActivityUtils.setTransition((Activity) context);
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(context);
		JPushInterface.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The started flag keeps the one-time work from repeating when the activity resumes again,
		// e.g. after returning from ZenmenixAdActivity.
		if (!started) {
			started = true;
			if (showVideo) {
				if (NetworkUtils.isNetworkAvailable(context, false)) {
					initThread.start();
				}
			} else {
				// The ad is created on the first resume, and its listener callbacks below drive
				// the rest of the ad path.
				adManager = new QuabevikFullAd(this, Constants.TO_BRIDGE_CID);
				adManager.setFullAdListener(this);
				// A fallback in case the ad never becomes ready; onReadyFullAd restarts this countdown.
				handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 5000);
				// The data sync and census task only run when a network is reported available.
				if (NetworkUtils.isNetworkAvailable(context, false)) {
					SyncLogic.syncDataToServer();
					new SendCensusTask(this).execute();
				}
			}
		}
		// Page and session tracking runs on every resume, paired with the calls in onPause.
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(context);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When the activity returns after onStop paused the video, playback position is restored
		// to where the progress loop last saw it.
		if (videoView != null && !videoView.isPlaying() && lastPosition != 0) {
			videoView.seekTo(lastPosition);
			lastPosition = 0;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// The ad is released and playback stopped before the superclass tears down the activity.
		if (adManager != null)
			adManager.release();
		if (videoView != null) {
			videoView.stopPlayback();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the video area reveals the skip ring. Skip and experience both lead to
		// ChannelActivity, while closing the ad leads to MainActivity.
		case R.id.video_layout:
			skipProgressView.setVisibility(View.VISIBLE);
			break;
		case R.id.loading_ad_close:
			if (handler != null)
				handler.sendEmptyMessage(MSG_GO_MAIN);
			break;
		case R.id.iv_skip:
			if (handler != null)
				handler.sendEmptyMessage(MSG_GO_CHANNEL);
			break;
		case R.id.iv_experience:
			if (handler != null)
				handler.sendEmptyMessage(MSG_GO_CHANNEL);
			break;
		default:
			break;
		}

	}

	@Override
	public void onShowFullAd() {
	}

	@Override
	public void onDismissFullAd() {
		LogUtil.i("QuabevikFullAd", "onDismissFullAd");
		// Navigates only after onReadyFullAd has set adReady, so a dismiss before any ad was ready
		// leaves the fallback countdown in charge.
		if (handler != null && adReady) {
			handler.sendEmptyMessage(MSG_GO_MAIN);
		}
	}

	@Override
	public boolean onClickFullAd(String url) {
		if (handler != null) {
			// Clears every pending message, including the MSG_GO_MAIN countdown, then opens the
			// link in ZenmenixAdActivity without finishing this activity.
			handler.removeCallbacksAndMessages(null);
		}
		Intent it = new Intent(context, ZenmenixAdActivity.class);
		it.putExtra("link", url);
		startActivity(it);
		ActivityUtils.setTransition((Activity) context);
		return true;
	}

	@Override
	public void onReadyFullAd(int arg0) {
		LogUtil.i("QuabevikFullAd", "onReadyFullAd");
		adReady = true;
		if (handler != null) {
			// The countdown now runs from the moment the ad is ready, so the ad stays up for 5 s
			// unless it is closed, dismissed or clicked first.
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 5000);
		}
		adLayout.setVisibility(View.VISIBLE);
		adManager.show(adContainer);
	}

	@Override
	public void onFailedFullAd(int arg0) {
		// Failure only logs; the fallback posted in onResume still moves on to MainActivity.
		LogUtil.i("QuabevikFullAd", "onFailedFullAd");
	}

	/**
	 * Returns the stored id if there is one. Otherwise it tries the telephony device id, then
	 * ANDROID_ID, replacing one specific fixed ANDROID_ID value with "cx" plus a random UUID. An
	 * exception from the telephony lookup, such as a SecurityException, falls back to ANDROID_ID.
	 * The result is saved so later launches reuse it.
	 */
	private String getOrCreateDeviceId() {
		String deviceId = prefs.getDeviceId();
		if (TextUtils.isEmpty(deviceId)) {
			try {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = Settings.Secure.getString(
							getContentResolver(),
							Settings.Secure.ANDROID_ID);
					if ("9774d56d682e549c".equals(deviceId)) {
						deviceId = "cx" + UUID.randomUUID().toString();
					}
				}
			} catch (Exception e) {
				deviceId = Settings.Secure.getString(getContentResolver(),
						Settings.Secure.ANDROID_ID);
				if ("9774d56d682e549c".equals(deviceId)) {
					deviceId = "cx" + UUID.randomUUID().toString();
				}
			}
			prefs.setDeviceId(deviceId);
		}
		return deviceId;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the launch screen is left only through the handler's
		// navigation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
