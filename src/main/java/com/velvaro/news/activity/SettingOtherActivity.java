/*
 * Shows and saves reader preferences, and opens the other pages reachable from settings. onCreate
 * runs initView first, which looks up every widget, restores saved choices and attaches listeners.
 * It then runs initValue, which paints the user's name, avatar and day or night colours. After
 * that, the listeners do the work: checkbox and radio changes are persisted at once, and clicks
 * open other screens through startPage. onResume and onPause pair analytics page tracking with
 * push lifecycle calls under one page name.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.config.Urls;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * Settings screen for font size, image loading, push, night mode and links to other pages. Each
 * switch writes its choice straight to SharedSysconfigUtil or ZenmeNixApplication as soon as it
 * changes.
 */
public class SettingOtherActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener {
	private LinearLayout setting_other_root_layout;
	/**
	 * Preference store shared with the rest of the app, obtained once in initView and used by
	 * every read and write on this screen.
	 */
	private SharedSysconfigUtil util;

	private CheckBox checkbox_is_loadimage, checkbox_is_open_tuisong,
			checkbox_is_open_night;
	private RadioGroup radioGroup;
	/**
	 * Holds whichever size button was last found; initView sets it and each radio change reassigns
	 * it.
	 */
	private RadioButton checkRadioButton;

	private RadioButton radioButton_big, radioButton_middle, radioButton_small;
	private Context mContext;
	private ZenmeNixApplication application;
	private ImageView iv_setting_other_user_header_image;
	private TextView tv_setting_other_user_nickname;
	private View linear_header;
	private ImageView iv_settting_other_textsize;
	private TextView tv_setting_other_textsize;
	private ImageView iv_settting_other_wifi;
	private TextView tv_setting_other_wifi;
	private ImageView iv_settting_other_tuisong;
	private TextView tv_setting_other_tuisong;
	private ImageView iv_settting_other_night;
	private TextView tv_setting_other_night;
	private ImageView iv_settting_other_zenmenix_activity;
	private TextView tv_setting_other_zenmenix_activity;
	private RelativeLayout relativeLayout_setting_zenmenix_activity;
	private TextView tv_setting_other_app_recommend;
	private TextView tv_setting_other_app_evaluation;
	private TextView tv_setting_other_app_opinion;
	private TextView tv_setting_other_app_info;
	private ImageView iv_setting_other_back;

	/**
	 * Key for MobclickAgent page tracking, and must be identical in onPageStart and onPageEnd for
	 * the two calls to pair up.
	 */
	private final String mPageName = "SettingOtherActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_other_layout);
		// initView must run first because initValue uses the views and the util field that it
		// assigns.
		initView();
		initValue();
	}

	private void initView() {
		// Kept so click handlers can pass this activity as the context for intents and toasts.
		mContext = this;
		util = SharedSysconfigUtil.getInstance();
		application = ZenmeNixApplication.getInstance();
		setting_other_root_layout = (LinearLayout) findViewById(R.id.setting_other_root_layout);
		linear_header = findViewById(R.id.linear_header);
		linear_header.setBackgroundResource(R.drawable.header_backgound);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_set_textsize);
		radioButton_small = (RadioButton) findViewById(R.id.radioButton_small);
		radioButton_middle = (RadioButton) findViewById(R.id.radioButton_middle);
		radioButton_big = (RadioButton) findViewById(R.id.radioButton_big);
		// The listener is attached before the saved size is restored below, so radioGroup.check
		// also fires onCheckedChanged, which writes that button's tag straight back to settings.
		radioGroup.setOnCheckedChangeListener(this);
		// Found before the saved size is applied, so this reflects only any default checked in the
		// layout; if none is checked the id is -1 and no view matches.
		checkRadioButton = (RadioButton) radioGroup.findViewById(radioGroup
				.getCheckedRadioButtonId());

		checkbox_is_open_tuisong = (CheckBox) findViewById(R.id.checkbox_is_open_tuisong);
		checkbox_is_loadimage = (CheckBox) findViewById(R.id.checkbox_is_loadimage);
		checkbox_is_open_night = (CheckBox) findViewById(R.id.checkbox_is_open_night);
		iv_setting_other_user_header_image = (ImageView) findViewById(R.id.iv_setting_other_user_header_image);
		tv_setting_other_user_nickname = (TextView) findViewById(R.id.tv_setting_other_user_nickname);

		iv_settting_other_textsize = (ImageView) findViewById(R.id.iv_settting_other_textsize);
		tv_setting_other_textsize = (TextView) findViewById(R.id.tv_setting_other_textsize);

		iv_settting_other_wifi = (ImageView) findViewById(R.id.iv_settting_other_wifi);
		tv_setting_other_wifi = (TextView) findViewById(R.id.tv_setting_other_wifi);

		iv_settting_other_tuisong = (ImageView) findViewById(R.id.iv_settting_other_tuisong);
		tv_setting_other_tuisong = (TextView) findViewById(R.id.tv_setting_other_tuisong);

		iv_settting_other_night = (ImageView) findViewById(R.id.iv_settting_other_night);
		tv_setting_other_night = (TextView) findViewById(R.id.tv_setting_other_night);

		iv_settting_other_zenmenix_activity = (ImageView) findViewById(R.id.iv_settting_other_zenmenix_activity);
		tv_setting_other_zenmenix_activity = (TextView) findViewById(R.id.tv_setting_other_zenmenix_activity);

		relativeLayout_setting_zenmenix_activity = (RelativeLayout) findViewById(R.id.relativeLayout_setting_zenmenix_activity);

		tv_setting_other_app_recommend = (TextView) findViewById(R.id.tv_setting_other_app_recommend);

		tv_setting_other_app_evaluation = (TextView) findViewById(R.id.tv_setting_other_app_evaluation);

		tv_setting_other_app_opinion = (TextView) findViewById(R.id.tv_setting_other_app_opinion);

		tv_setting_other_app_info = (TextView) findViewById(R.id.tv_setting_other_app_info);

		iv_setting_other_back = (ImageView) findViewById(R.id.iv_setting_other_back);

		// The stored size is matched against three fixed labels; any other value leaves the group
		// with no button checked, and nothing is written back.
		String textsize = util.getFontSize();
		if (textsize.equals("小")) {
			radioGroup.check(R.id.radioButton_small);
		} else if (textsize.equals("中")) {
			radioGroup.check(R.id.radioButton_middle);
		} else if (textsize.equals("大")) {
			radioGroup.check(R.id.radioButton_big);
		}
		// Checkboxes get their saved states before their listeners are attached below, so
		// restoring them does not call setPushFlag, stopPush or setNightMode.
		checkbox_is_loadimage.setChecked(util.getPicFlag());
		checkbox_is_open_tuisong.setChecked(util.getPushFlag());
		checkbox_is_open_night.setChecked(ZenmeNixApplication.night_mode_flag);

		checkbox_is_open_tuisong.setOnCheckedChangeListener(this);
		checkbox_is_loadimage.setOnCheckedChangeListener(this);
		checkbox_is_open_night.setOnCheckedChangeListener(this);

		relativeLayout_setting_zenmenix_activity.setOnClickListener(this);

		tv_setting_other_app_recommend.setOnClickListener(this);

		tv_setting_other_app_evaluation.setOnClickListener(this);

		tv_setting_other_app_opinion.setOnClickListener(this);

		tv_setting_other_app_info.setOnClickListener(this);

		iv_setting_other_back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page start and session resume, paired with the matching calls in onPause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		// Push SDK lifecycle hook, paired with JPushInterface.onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * Fills in the user name and avatar and colours every row for the current mode. The colours
	 * follow ZenmeNixApplication.night_mode_flag as it is when this runs. Toggling the checkbox here
	 * does not repaint anything by itself.
	 */
	@Override
	public void initValue() {
		tv_setting_other_user_nickname.setText(SharedSysconfigUtil
				.getInstance().getUserName());

		ImageLoader.getInstance().displayImage(
				SharedSysconfigUtil.getInstance().getAvatar(),
				iv_setting_other_user_header_image,
				ImageLoaderUtil.getImageLoaderOptionsPerson());
		if (ZenmeNixApplication.night_mode_flag) { // 夜间模式
			// Night branch swaps every icon for its night drawable and every label for the night
			// text colour, so both branches must touch the same set of views.
			setting_other_root_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.color.night_mode_bg));
			iv_settting_other_textsize.setImageResource(R.drawable.icon_tv_size_night);
			tv_setting_other_textsize.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			iv_settting_other_wifi.setImageResource(R.drawable.icon_wifi_night);
			tv_setting_other_wifi.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			iv_settting_other_tuisong.setImageResource(R.drawable.icon_tuisong_news_night);
			tv_setting_other_tuisong.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			iv_settting_other_night.setImageResource(R.drawable.icon_mode_night);
			tv_setting_other_night.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			iv_settting_other_zenmenix_activity.setImageResource(R.drawable.zenmenix_activity_logo_night);
			tv_setting_other_zenmenix_activity.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			tv_setting_other_app_recommend.setTextColor(getResources()
					.getColor(R.color.night_mode_text_color));
			tv_setting_other_app_evaluation.setTextColor(getResources()
					.getColor(R.color.night_mode_text_color));
			tv_setting_other_app_opinion.setTextColor(getResources()
					.getColor(R.color.night_mode_text_color));
			tv_setting_other_app_info.setTextColor(getResources().getColor(
					R.color.night_mode_text_color));
			// Colour state lists let the size labels change colour when checked, with a separate
			// list for night mode.
			radioButton_small.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_size_night));
			radioButton_middle.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_size_night));
			radioButton_big.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_size_night));
			
			
		} else { // 普通模式
			setting_other_root_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.color.white));
			iv_settting_other_textsize.setImageResource(R.drawable.icon_tv_size);
			tv_setting_other_textsize.setTextColor(getResources().getColor(R.color.search_gray));
			iv_settting_other_wifi.setImageResource(R.drawable.icon_wifi);
			tv_setting_other_wifi.setTextColor(getResources().getColor(R.color.search_gray));
			iv_settting_other_tuisong.setImageResource(R.drawable.icon_tuisong_news);
			tv_setting_other_tuisong.setTextColor(getResources().getColor(R.color.search_gray));
			iv_settting_other_night.setImageResource(R.drawable.icon_mode);
			tv_setting_other_night.setTextColor(getResources().getColor(R.color.search_gray));
			iv_settting_other_zenmenix_activity.setImageResource(R.drawable.zenmenix_activity_logo);
			tv_setting_other_zenmenix_activity.setTextColor(getResources().getColor(R.color.search_gray));
			tv_setting_other_app_recommend.setTextColor(getResources()
					.getColor(R.color.search_gray));
			tv_setting_other_app_evaluation.setTextColor(getResources()
					.getColor(R.color.search_gray));
			tv_setting_other_app_opinion.setTextColor(getResources()
					.getColor(R.color.search_gray));
			tv_setting_other_app_info.setTextColor(getResources().getColor(
					R.color.search_gray));
			radioButton_small.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_size));
			radioButton_middle.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_size));
			radioButton_big.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_size));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_setting_other_back:
			setFinish();
			break;
		// Opens the in-app web page and passes it the URL built from the server base plus the
		// user's channel.
		case R.id.relativeLayout_setting_zenmenix_activity: // 财新活动
			Intent intentAd = new Intent(mContext, ZenmenixAdActivity.class);
			// The channel from settings is appended unencoded as the last query parameter.
			String link = Urls.SERVER_URL_API_NEW
					+ "/api.php?m=api_user&a=input_invitation_code&type=show&app_type=Zenmenix&mobile_type=android&channel="
					+ util.getChannel();
			intentAd.putExtra("link", link);
			// Passes false so the receiving page gets an explicit value rather than its default.
			intentAd.putExtra("more_action", false);
			startPage(intentAd);
			break;
		case R.id.tv_setting_other_app_recommend: // app推荐
			startPage(new Intent(this, AppRecommandActivity.class));
			break;
		case R.id.tv_setting_other_app_evaluation: // 评价我们
			try {
				// Opens the app store page for this app's package; without a store app installed,
				// startActivity throws and the catch below shows a toast.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Set so the store opens in its own task rather than on top of this activity's
				// stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showMessage(mContext, "未安装市场应用");
			}
			break;
		case R.id.tv_setting_other_app_opinion: // 建议与反馈
			startPage(new Intent(this, UserOpinionActivity.class));
			break;
		case R.id.tv_setting_other_app_info: // 关于我们
			startPage(new Intent(this, AboutusActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the click targets that open in-app pages, so they all slide in from the bottom;
	 * the store link uses startActivity directly and gets no custom animation.
	 */
	private void startPage(Intent intent) {
		startActivity(intent);
		// Must follow startActivity for the transition to apply to this launch.
		overridePendingTransition(R.anim.slide_bottom_in,
				R.anim.slide_invariant);
	}

	/**
	 * Uses the application context, so the toast does not hold a reference to this activity.
	 */
	public void show(String string) {
		ToastUtil.showMessage(getApplicationContext(), string);
	}

	/***
	 * 多选按钮状态变化监听器
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		switch (view.getId()) {
		case R.id.checkbox_is_loadimage:
			// Only the flag is saved here; other code that loads images must read it to follow the
			// change.
			util.setPicFlag(isChecked);
			break;
		case R.id.checkbox_is_open_tuisong:
			// The saved flag and the SDK state are updated together, so the checkbox restored by
			// initView matches whether push is actually running.
			util.setPushFlag(isChecked);
			if (isChecked == false) {
				JPushInterface.stopPush(getApplicationContext());
			} else {
				JPushInterface.resumePush(getApplicationContext());
			}
			// Reads the state back from the SDK after the call, to log whether the stop or resume
			// took effect.
			if (JPushInterface.isPushStopped(getApplicationContext())) {
				LogUtil.i("极光推送已经停止");
			} else {
				LogUtil.i("极光推送没有停止");
			}
			break;
		case R.id.checkbox_is_open_night:
			// This screen does not call initValue here, so it keeps its current colours; other
			// screens react to the broadcast sent next.
			AppConfig.setNightMode(isChecked);
			// Receivers must register for this exact action string to hear about the switch.
			Intent intent = new Intent("夜间模式切换");
			sendBroadcast(intent);
			break;
		}
	}

	/**
	 * 字号选择
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The id comes from the callback, so it names the newly checked button; a null result
		// would throw on getTag.
		checkRadioButton = (RadioButton) radioGroup.findViewById(checkedId);
		// Each button's tag must be one of the three labels compared in initView, or the saved
		// size will not restore a checked button next time.
		String tagtextsize = (String) checkRadioButton.getTag();
		util.setFontSize(tagtextsize);
	}
}
