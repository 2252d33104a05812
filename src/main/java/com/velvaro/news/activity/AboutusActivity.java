/*
 * Shows the about page. onCreate inflates the layout, initview looks up the views and wires the
 * back image, and initValue colors the background and the three texts from the application's
 * static night-mode flag. onResume and onPause report the page's start and end to Umeng analytics
 * and forward the same lifecycle events to JPush.
 */
package com.velvaro.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于财新类
 */
public class AboutusActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout middle_layout;
    private ImageView iv_aboutcaixin_back;// 返回
    private TextView tv_caixinwang_text;
    private TextView tv_zenmenix_version;
    private TextView tv_introduce;
    /**
     * The same string goes to onPageStart and onPageEnd so that Umeng can pair this page's start
     * with its end.
     */
    private final String mPageName = "AboutusActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.about_caxin_company_layout);
        initview();
        // initValue must run after initview because it dereferences the fields that initview
        // fills. Called earlier, it would throw a NullPointerException.
        initValue();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    private void initview() {
        middle_layout = (LinearLayout) findViewById(R.id.middle_layout);
        iv_aboutcaixin_back = (ImageView) findViewById(R.id.iv_aboutcaixin_back);
        tv_caixinwang_text = (TextView) findViewById(R.id.tv_caixinwang_text);
        tv_zenmenix_version = (TextView) findViewById(R.id.tv_zenmenix_version);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);

        iv_aboutcaixin_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_aboutcaixin_back:
            // setFinish in BaseActivity finishes the activity with the slide-bottom-out
            // transition, the same path the back key takes.
            setFinish();
            break;
        }
    }

    @Override
    public void initValue() {
        // The flag is read on every call. When BaseActivity's broadcast receiver calls initValue
        // again, the colors follow the flag's current value. The background is built from a color
        // resource through getDrawable.
        if (ZenmeNixApplication.night_mode_flag) {
            middle_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
            tv_caixinwang_text.setTextColor(getResources().getColor(R.color.night_mode_text_color));
            tv_zenmenix_version.setTextColor(getResources().getColor(R.color.night_mode_text_color));
            tv_introduce.setTextColor(getResources().getColor(R.color.night_mode_text_color));
        } else {
            middle_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            tv_caixinwang_text.setTextColor(getResources().getColor(R.color.search_gray));
            tv_zenmenix_version.setTextColor(getResources().getColor(R.color.search_gray));
            tv_introduce.setTextColor(getResources().getColor(R.color.search_gray));
        }
    }
}
