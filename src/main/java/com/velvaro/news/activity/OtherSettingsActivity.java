/*
 * Shows and applies the switches for image loading, push, oneline push and night mode, plus
 * entries for the about screen and the market page. Each checkbox change writes to
 * ZenmeNixApplication, loginPlatform or AppConfig, and the push switch also drives the oneline
 * switch. A PushSwitchEvent reloads every switch from stored state and shows a failure toast.
 * ModeEvents keep the night switch in step with AppConfig.
 */
package com.velvaro.news.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.events.PushSwitchEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class OtherSettingsActivity extends BaseSettingActivity implements CompoundButton.OnCheckedChangeListener {

    ImageView backButton;
    TextView titleText;

    CheckBox loadImageCheckBox;
    CheckBox pushCheckBox, onelinePushCheckBox, nightModeCheckBox;
    TextView aboutZenmenixText;
    View aboutZenmenixLayout;
    TextView evaluationText;

    /**
     * True only while a PushSwitchEvent reloads the switches. The oneline handler consumes it
     * once, so a reloaded value is not written back to loginPlatform.
     */
    private boolean skipPushToggle = false;

    /**
     * Starts the target first, then applies ActivityUtils' open transition, so every screen opened
     * from here gets the same transition.
     */
    private void launchActivity(Intent targetIntent) {
        startActivity(targetIntent);
        ActivityUtils.applyOpenTransition(this);
    }

    /**
     * Despite its name, this only binds views: the header (bindHeaderViews runs after topLayout
     * and emptyView are set), the four checkboxes, the about row and the evaluation entry.
     */
    private void updateArrowVisibility() {

        topLayout = findViewById(R.id.top_layout);
        emptyView = findViewById(R.id.view_empty);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText("其它设置");
        bindHeaderViews();

        loadImageCheckBox = (CheckBox) findViewById(R.id.checkbox_is_loadimage);
        pushCheckBox = (CheckBox) findViewById(R.id.checkbox_is_open_tuisong);
        onelinePushCheckBox = (CheckBox) findViewById(R.id.checkbox_is_oneline_tuisong);
        nightModeCheckBox = (CheckBox) findViewById(R.id.checkbox_night_mode);

        aboutZenmenixText = (TextView) findViewById(R.id.tv_about_zenmenix);
        aboutZenmenixLayout = findViewById(R.id.rela_about_zenmenix);
        evaluationText = (TextView) findViewById(R.id.tv_setting_other_app_evaluation);

    }

    private void updateSwitchStates() {
        // Mode 0 means images load. The handler writes 0 when the box is checked and 1 when it is
        // unchecked.
        loadImageCheckBox.setChecked(ZenmeNixApplication.getImageLoadMode() == 0);
        pushCheckBox.setChecked(ZenmeNixApplication.isPushEnabled());
        // The oneline switch shows as checked only when push is on and loginPlatform has it
        // enabled. It is disabled while push is off, so with push off it reads unchecked whatever
        // loginPlatform stores.
        onelinePushCheckBox.setChecked(ZenmeNixApplication.isPushEnabled() ? loginPlatform.isOnelinePushEnabled() : false);
        onelinePushCheckBox.setEnabled(ZenmeNixApplication.isPushEnabled());
        nightModeCheckBox.setChecked(AppConfig.getThemeMode() == AppConfig.MODE_NIGHT);
    }

    private void setListeners() {

        backButton.setOnClickListener(this);
        aboutZenmenixLayout.setOnClickListener(this);
        evaluationText.setOnClickListener(this);

        loadImageCheckBox.setOnCheckedChangeListener(this);
        pushCheckBox.setOnCheckedChangeListener(this);
        onelinePushCheckBox.setOnCheckedChangeListener(this);
        nightModeCheckBox.setOnCheckedChangeListener(this);
    }

    public void initView() {
    }

    @Override
    public void onAccountEvent(AccountEvent event) {

        switch (event.action) {
            case "用户登录完成":
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadContent() {
    }


    public void initThemeColors() {
        skinManager = new org.simple.colorful.Colorful.Builder(this)
                .backgroundColor(R.id.root_view, R.attr.color_bg_common)
                .backgroundDrawable(R.id.top_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.top_view_line2, R.attr.drawable_divider_line_gold)
                .backgroundColor(R.id.view_gray_line1, R.attr.color_divider_line)
                .backgroundColor(R.id.view_gray_line2, R.attr.color_divider_line)
                .backgroundColor(R.id.view_gray_line3, R.attr.color_divider_line)
                .backgroundColor(R.id.view_gray_line4, R.attr.color_divider_line)
                .backgroundColor(R.id.view_gray_line5, R.attr.color_divider_line)
                .backgroundDrawable(R.id.empty_view_line3, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line4, R.attr.drawable_divider_line_gold)
                .backgroundColor(R.id.view_empty_divider, R.attr.color_divider_common_bg)
                .backgroundColor(R.id.view_empty_divider1, R.attr.color_divider_common_bg)
                .textColor(R.id.tv_is_loadimage, R.attr.color_text_title)
                .textColor(R.id.tv_is_open_tuisong, R.attr.color_text_title)
                .textColor(R.id.tv_is_oneline_tuisong, R.attr.color_text_title)
                .textColor(R.id.tv_night_mode, R.attr.color_text_title)
                .textColor(R.id.tv_about_zenmenix, R.attr.color_text_title)
                .textColor(R.id.tv_setting_other_app_evaluation, R.attr.color_text_title)
                .create();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkbox_is_loadimage:
                if (isChecked) {
                    ZenmeNixApplication.setImageLoadMode(0);
                } else {
                    ZenmeNixApplication.setImageLoadMode(1);
                }
                break;
            case R.id.checkbox_is_open_tuisong:
                // Stores the push setting and updates the push state, then copies it onto the
                // oneline switch. That switch's listener is attached, so setChecked re-enters
                // onCheckedChanged when its state changes. Turning push on checks it and, if
                // loginPlatform had oneline off, turns it on and calls updatePushSettings(true).
                // Turning push off unchecks it without touching loginPlatform, because
                // pushCheckBox is already unchecked.
                ZenmeNixApplication.setPushEnabled(isChecked);
                ZenmeNixApplication.getInstance().updatePushState();
                onelinePushCheckBox.setChecked(isChecked);
                onelinePushCheckBox.setEnabled(isChecked);
                break;
            case R.id.checkbox_is_oneline_tuisong:
                // skipped once when the states are restored after a failed switch
                if (skipPushToggle) {
                    skipPushToggle = false;
                } else if (pushCheckBox.isChecked()
                        && (loginPlatform.isOnelinePushEnabled() ^ isChecked)) {
                    // Reached only when push is on and the switch differs from loginPlatform's
                    // stored value (the XOR is true exactly when they differ). Setting the same
                    // value again therefore sends no update.
                    loginPlatform.setOnelinePushEnabled(isChecked);
                    ZenmeNixApplication.getInstance().updatePushSettings(true);
                }
                break;
            case R.id.checkbox_night_mode:
                // AppConfig is updated before the ModeEvent is posted, so subscribers that read
                // AppConfig see the new mode. The event carries mode 2 for night and 1 for day.
                MobclickAgent.onEvent(this, "NightModeClick");
                ModeEvent event = new ModeEvent();
                event.action = "模式切换";
                AppConfig.setNightMode(isChecked);
                if (isChecked) {
                    event.mode = 2;
                } else {
                    event.mode = 1;
                }
                EventBus.getDefault().post(event);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClickFromBase(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.rela_about_zenmenix:
                launchActivity(new Intent(this, AboutusActivity.class));
                break;
            case R.id.tv_setting_other_app_evaluation:
                try {
                    // Opens this app's own listing through the market: scheme built from
                    // getPackageName(). If no installed app handles that URI, startActivity throws
                    // and the toast is shown instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(this, "未安装市场应用");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othersettings);
        hostContext = this;

        // Order matters: views, then theme, then stored values, then listeners. Because listeners
        // come last, the setChecked calls in updateSwitchStates do not reach onCheckedChanged
        // during setup.
        updateArrowVisibility();
        initThemeColors();
        updateSwitchStates();
        setListeners();
    }


    @Override
    public void onEventMainThread(ModeEvent event) {
        // Runs the base handling first, then matches the night checkbox to AppConfig. After a
        // change made on this screen, AppConfig already matches, so setChecked finds nothing to
        // change and the handler does not fire again.
        super.onEventMainThread(event);
        switch (event.action) {
            case "模式切换":
                if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                    nightModeCheckBox.setChecked(true);
                } else {
                    nightModeCheckBox.setChecked(false);
                }
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(PushSwitchEvent event) {
        // The flag is reset after the reload as well, because the oneline handler consumes it only
        // if the oneline switch actually changes state.
        skipPushToggle = true;
        updateSwitchStates();
        skipPushToggle = false;
        ToastUtil.show(this,"设置失败请重试");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The "Settings" page ends before onPause here and starts after onResume below, so each
        // page start and end sits inside the session callbacks.
        MobclickAgent.onPageEnd("Settings");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("Settings");
    }

}
