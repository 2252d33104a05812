package com.velvaro.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;

/**
 * Activity的基类，所有的Activity继承该Activity
 */
public abstract class BaseActivity extends FragmentActivity {
    /** Views of the page's title bar and empty state, found by each page in its own layout. */
    protected View topLayout, emptyView, viewEmpty, titleBar, topBarLayout;
    protected TextView titleView, titleText, topTitle, topTitleView, topTitleText, tvTopTitle;
    protected SimpleDraweeView loadingProgress, loadingView;
    /** The page's day/night skin. */
    protected org.simple.colorful.Colorful skinManager, skin, skinBuilder, themeHelper, skinHelper;
    /** The signed-in reader's profile. */
    protected final LoginPlatform loginPlatform = new LoginPlatform(), locationHelper = loginPlatform;
    /** The app's saved settings. */
    protected final SharedSysconfigUtil appSettings = SharedSysconfigUtil.getInstance();
    /** The signed-in reader's saved values (avatar, nickname). */
    protected final com.velvaro.news.config.DataManager currentUser = com.velvaro.news.config.DataManager.getInstance();
    /** The drawable shown while a page loads, by its resource id (for res:// URLs). */
    protected final String placeholderName = String.valueOf(R.drawable.loading_day), loadingImageName = placeholderName;


    /**
     * Every subclass gets this receiver. One action re-runs initValue; the other four only mark
     * data as needing a sync.
     */
    private BroadcastReceiver publicBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedSysconfigUtil util = SharedSysconfigUtil.getInstance();
            String action = intent.getAction();
            if (action.equals("\u591c\u95f4\u6a21\u5f0f\u5207\u6362")) {
                // 夜间模式改变之后,各个页面需要初始化值
                initValue();
            } else if (action.equals("\u5b9a\u5236\u9879\u53d1\u751f\u4e86\u6539\u53d8")
                    || action.equals("\u8ba2\u9605\u9879\u53d1\u751f\u4e86\u6539\u53d8")
                    || action.equals("\u6211\u7684\u5173\u6ce8\u53d1\u751f\u4e86\u6539\u53d8")
                    || action.equals("\u6211\u7684\u6536\u85cf\u53d1\u751f\u4e86\u6539\u53d8")) {
                // 定制项改变:将是否需要同步的标志置为true
                util.setSyncDataChangedFlag(true);
            }
        }
    };

    /**
     * The receiver lives from onCreate to onDestroy, so it still fires while the activity is
     * stopped, and initValue can run on a hidden page.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBoradcastReceiver();
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // The back key closes through setFinish so the slide-out animation is used; the event is
        // still passed on to super.
        case KeyEvent.KEYCODE_BACK:
            setFinish();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化值的方法
     */
    /** Applies the values that depend on the night mode; called again when the mode changes. */
    public void initValue() {
    }

    /**
     * 关闭改Activity
     */
    /** Reloads the page's list and keeps the scroll position (pages with a list override it). */
    public void refreshListKeepingPosition() {
    }

    /** Loads the page's content again (pages with content from the server override it). */
    public void reload() {
    }

    /** Hooks told when a task of the page starts and stops loading. */
    public void onLoadingStart() {
    }

    public void onLoadingStop() {
    }

    public void goBack() {
        setFinish();
    }

    public void finishActivity() {
        setFinish();
    }

    public void setFinish() {
        finish();
        // This must follow finish() to replace the default exit transition.
        overridePendingTransition(R.anim.slide_invariant, R.anim.slide_bottom_out);
    }

    /**
     * 注册广播
     */
    private void registerBoradcastReceiver() {
        // This checks the same field that unregisterBroadcastReceiver sets to null.
        if (publicBroadcastReceiver != null) {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("\u591c\u95f4\u6a21\u5f0f\u5207\u6362");
            myIntentFilter.addAction("\u5b9a\u5236\u9879\u53d1\u751f\u4e86\u6539\u53d8");
            myIntentFilter.addAction("\u8ba2\u9605\u9879\u53d1\u751f\u4e86\u6539\u53d8");
            myIntentFilter.addAction("\u6211\u7684\u5173\u6ce8\u53d1\u751f\u4e86\u6539\u53d8");
            myIntentFilter.addAction("\u6211\u7684\u6536\u85cf\u53d1\u751f\u4e86\u6539\u53d8");
            registerReceiver(publicBroadcastReceiver, myIntentFilter);
        }
    }

    /**
     * 注销消息响应广播
     */
    private void unregisterBroadcastReceiver() {
        if (publicBroadcastReceiver != null) {
            unregisterReceiver(publicBroadcastReceiver);
            // Clearing the field makes a second call do nothing; unregistering a receiver that is
            // no longer registered throws IllegalArgumentException.
            publicBroadcastReceiver = null;
        }
    }

}
