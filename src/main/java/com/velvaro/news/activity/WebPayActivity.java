/*
 * Shows a page in a WebviewFragment whose URL comes from the "pay_url" intent extra, under a top
 * bar with a fixed title and a back button. In onCreate the fragment is built from a
 * QuotationChannelBean carrying the URL and is placed into the container view. onResume and
 * onPause report the page to the analytics and push SDKs.
 */
package com.velvaro.news.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.R;
import com.velvaro.news.db.bean.QuotationChannelBean;
import com.velvaro.news.fragment.WebviewFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付模块
 */
public class WebPayActivity extends BaseActivity implements OnClickListener {

	private Fragment webFragment = null;
	private ImageView backButton;
	private final String pageName = "WebPayActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_caxin);
		String pay_url = getIntent().getStringExtra("pay_url");

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// topbar
		topLayout = findViewById(R.id.top_layout);
		// topLayout, emptyView and topTitle are not declared here, so they come from BaseActivity.
		emptyView = findViewById(R.id.view_empty);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.tv_top_title);
		topTitle.setText("财新");
		// The URL goes in as the bean's third constructor argument; the first two are empty.
		webFragment = WebviewFragment.newInstance(new QuotationChannelBean("", "", pay_url));
		// replace swaps in a fresh fragment each time onCreate runs, e.g. after the activity is
		// recreated.
		transaction.replace(R.id.container, webFragment);
		transaction.commit();

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			// The back button hands off to goBack from BaseActivity.
			goBack();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	public void setupData() {
	}

	public void setupView() {
	}

}
