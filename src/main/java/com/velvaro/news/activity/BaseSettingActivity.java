/*
 * A base for settings screens that draws a user header with an avatar, a name, an account-type
 * line and a background colour, and routes clicks to subclasses. A subclass binds the header views
 * in one of two ways: createHeaderView inflates a detached header, and bindHeaderViews finds the
 * views in the activity's own layout. Both end in refreshHeader, which picks colours for the
 * current day or night mode and fills the views according to whether a uid is present. While the
 * activity lives it is registered on the default EventBus, so login, logout, profile-change and
 * mode events redraw the header. Every click passes through onClick, which handles only the header
 * row before forwarding the view to onClickFromBase.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.events.UserMessageChangeEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 该基类功能:
 * 1、正确显示登录后的用户头像
 * 2、进入个人资料编辑界面
 * 3、登录后和登录前显示的颜色不一样
 */
public abstract class BaseSettingActivity extends BaseActivity implements View.OnClickListener {
    protected Context hostContext, context;
    protected View arrowView;
    protected View topLayout;
    protected TextView nameText;
    protected TextView messageText;
    protected SimpleDraweeView avatarView;
    /**
     * header中登录和用户名字的颜色
     */
    protected int loginTextColor;
    /**
     * Colour of the nickname when logged in. Like the other colour fields, it is reassigned from
     * AppConfig on every refreshHeader, so a value a subclass sets itself is lost at the next
     * refresh.
     */
    protected int userTextColor;
    /**
     * header中的背景
     */
    protected int loginBackgroundColor;
    protected int userBackgroundColor;
    /**
     * 主题颜色
     */
    protected int themeColor;
    /**
     * The header row that opens login or profile editing. It is assigned by whichever
     * header-binding method runs.
     */
    LinearLayout userMessageLayout;

    /**
     * 点击事件，交给子类处理
     *
     * @param v
     */
    public abstract void onClickFromBase(View v);

    /**
     * 加载子类的页面内容
     */
    protected abstract void loadContent();

    /**
     * 用户登录或者退出的通知
     *
     * @param event
     */
    public abstract void onAccountEvent(AccountEvent event);

    /** A settings page hears the account, profile and mode events (and its own) while it lives. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化header的颜色
     */
    private void initThemeColors() {
        // Any mode other than MODE_NIGHT falls to the day palette.
        if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
            loginTextColor = AppConfig.nightLoginTextColor;
            userTextColor = AppConfig.nightUserTextColor;
            loginBackgroundColor = AppConfig.nightLoginBackgroundColor;
            userBackgroundColor = AppConfig.nightUserBackgroundColor;
            themeColor = AppConfig.nightThemeColor;
        } else {
            loginTextColor = AppConfig.dayLoginTextColor;
            userTextColor = AppConfig.dayUserTextColor;
            loginBackgroundColor = AppConfig.dayLoginBackgroundColor;
            userBackgroundColor = AppConfig.dayUserBackgroundColor;
            themeColor = AppConfig.dayThemeColor;
        }
    }

    private void updateArrowVisibility() {
        // instanceof is false for null, so a null hostContext behaves like any host that is not a
        // SettingActivity: the arrow is hidden and the row ignores taps.
        if(hostContext instanceof SettingActivity) {
            userMessageLayout.setOnClickListener(this);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            userMessageLayout.setOnClickListener(null);
            arrowView.setVisibility(View.GONE);
        }
    }

    /** The title bar of a settings page: its title and its back button, whose tap reaches onClickFromBase. */
    protected void initTopBar() {
        titleView = (TextView) findViewById(R.id.tv_top_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Binds no views itself, so createHeaderView or bindHeaderViews must have run first, or
     * refreshHeader dereferences null views. The header is drawn before the subclass loads its
     * content.
     */
    public void initData() {
        refreshHeader();
        loadContent();
    }

    public View createHeaderView() {
        // Inflated with no parent, so the caller must attach the returned view itself. From then
        // on the fields point into this detached tree, not into the activity's layout.
        View topViewCommonSetting = View.inflate(this, R.layout.top_common_settingcenter, null);
        userMessageLayout = (LinearLayout) topViewCommonSetting.findViewById(R.id.ll_top_usermessage);
        avatarView = (SimpleDraweeView) topViewCommonSetting.findViewById(R.id.iv_header);
        nameText = (TextView) topViewCommonSetting.findViewById(R.id.tv_clicktologin_showname);
        messageText = (TextView) topViewCommonSetting.findViewById(R.id.tv_message);
        arrowView = topViewCommonSetting.findViewById(R.id.iv_arrow_more);
        topLayout = topViewCommonSetting.findViewById(R.id.ll_top);
        refreshHeader();
        return topViewCommonSetting;
    }

    public void bindHeaderViews() {
        // Uses the same ids as createHeaderView, but looks them up in the activity's own content
        // view.
        userMessageLayout = (LinearLayout) findViewById(R.id.ll_top_usermessage);
        avatarView = (SimpleDraweeView) findViewById(R.id.iv_header);
        nameText = (TextView) findViewById(R.id.tv_clicktologin_showname);
        messageText = (TextView) findViewById(R.id.tv_message);
        arrowView = findViewById(R.id.iv_arrow_more);
        topLayout = findViewById(R.id.ll_top);
        refreshHeader();
    }

    protected void refreshHeader() {
        updateArrowVisibility();
        initThemeColors();
        // 根据用户登录和退出进行更新（ImageView，昵称，用户身份，背景颜色）
        // 登录了的情况下
        if (!TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
            ImageLoader.display(avatarView, DataManager.getInstance().getAvatarUrl());
            nameText.setText(DataManager.getInstance().getNickname());// 用户昵称
            nameText.setTextColor(userTextColor);
            // The stored login type picks the subtitle. An unknown or null type fails every equals
            // check and falls to the last branch.
            String name = SharedSysconfigUtil.getInstance().getType();
            if ("SinaWeibo".equals(name)) {
                messageText.setText("新浪用户");
            } else if ("QQ".equals(name)) {
                messageText.setText("QQ用户");
            } else if ("WeiXin".equals(name)) {
                messageText.setText("微信用户");
            } else {
                messageText.setText("财新通行证");//财新通用户
            }
            topLayout.setBackgroundColor(userBackgroundColor);
        } else {
            //未登录前
            ImageLoader.display(avatarView, "res://com.velvaro.news/2130837948");
            nameText.setText("点击登录");
            nameText.setTextColor(loginTextColor);
            messageText.setText("登录后可以获得更多功能，更佳体验");
            topLayout.setBackgroundColor(loginBackgroundColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header row is handled here. The back button wired in initTopBar, and every
        // other view, reach only the subclass.
        switch (v.getId()) {
            // 点击进入登录或者修改个人资料界面
            case R.id.ll_top_usermessage:
                if (TextUtils.isEmpty(ZenmeNixApplication.getUid())) {//未登录
                    startActivity(new Intent(this, UnityLoginActivity.class));
                    ActivityUtils.applyEnterAnimation(this);
                } else {//已登录
                    startActivity(new Intent(this, UserMessageEditActivity.class));
                    ActivityUtils.applyEnterAnimation(this);
                }
                break;
        }
        // This line also runs after the header case, so a subclass sees header-row clicks after
        // the navigation has started.
        onClickFromBase(v);// 将事件传递给子类处理
    }

    @Subscribe
    public void onEventMainThread(AccountEvent event) {
        // Only the login-complete and logout-complete actions redraw the header and forward the
        // event. Any other action is ignored, and onAccountEvent never sees it.
        switch (event.action) {
            case "用户登录完成":
            case "用户退出账号完成":
                refreshHeader();
                onAccountEvent(event);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(UserMessageChangeEvent event) {
        // Any action other than the profile-changed one leaves the header unchanged.
        switch (event.action) {
            case "用户资料改变":
                refreshHeader();
                break;
        }
    }

    /** A day/night switch: the header takes the new theme's colours. */
    @Subscribe
    public void onEventMainThread(ModeEvent event) {
        refreshHeader();
    }
}
