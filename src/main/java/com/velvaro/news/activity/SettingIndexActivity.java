/*
 * Shows a one-time full-screen guide image over the settings page and closes when its layout is
 * tapped. It clears the settings-index flag as soon as it is created. SettingActivity checks that
 * flag before launching it, so the guide does not come back, even when the image fails to load.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.umeng.analytics.MobclickAgent;

public class SettingIndexActivity extends Activity {
	private View iv_click;
	private final String mPageName = "SettingIndexActivity";
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_index);
		iv_click = findViewById(R.id.iv_click);
		SharedSysconfigUtil.getInstance().setSettingIndex(false);
		// If the drawable cannot be decoded, the activity finishes at once and no tap listener is
		// set.
		bitmap = ImageLoaderUtil.getLocalResource(this,R.drawable.setting_index, true);
		if(bitmap!=null){
			iv_click.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
			View linearlayout_setting_index = findViewById(R.id.linearlayout_setting_index);
			linearlayout_setting_index.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}else{
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the decoded bitmap once the screen is gone; nulling it prevents a second recycle.
		if(bitmap!=null){
			bitmap.recycle();
			bitmap = null;
		}
	}
}
