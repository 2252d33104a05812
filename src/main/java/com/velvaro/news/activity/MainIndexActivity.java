/*
 * Shows an intro screen made of two images and closes it when the text view is tapped. onCreate
 * first clears the first-use and main-index flags in SharedSysconfigUtil, then loads both
 * drawables as bitmaps. If either bitmap is null the activity finishes at once; otherwise it shows
 * both and registers with AppManager. onDestroy recycles both bitmaps.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.umeng.analytics.MobclickAgent;

public class MainIndexActivity extends Activity {
	
	private final String mPageName = "MainIndexActivity";

	private View iv_top_index;
	private View iv_middle_index;
	
	private Bitmap bitmap1;
	private Bitmap bitmap2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_index);
		iv_top_index = findViewById(R.id.iv_top_index);
		SharedSysconfigUtil util = SharedSysconfigUtil.getInstance();
		// The flags are written before the images load, so they are cleared even when loading
		// fails and the activity finishes at once.
		util.saveIsFirstUse(false);
		util.setMainIndex(false);
		bitmap1 = ImageLoaderUtil.getLocalResource(MainIndexActivity.this,
				R.drawable.main_index_top, true);
		bitmap2 = ImageLoaderUtil.getLocalResource(MainIndexActivity.this,
				R.drawable.main_index_middle, true);
		// The screen is shown only when both bitmaps loaded.
		if (bitmap1 != null & bitmap2 != null) {
			iv_top_index.setBackgroundDrawable(new BitmapDrawable(
					getResources(), bitmap1));
			iv_middle_index = findViewById(R.id.iv_middle_index);
			iv_middle_index.setBackgroundDrawable(new BitmapDrawable(
					getResources(), bitmap2));
			
			AppManager.getAppManager().addActivity(this);
			TextView view = (TextView) findViewById(R.id.indextext);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause
											// 之前调用,因为 onPause
											// 中会保存信息
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		// Recycling frees each bitmap's pixel memory once the screen is gone; the null checks
		// cover a failed load, and nulling keeps a recycled bitmap from being used again.
		if (bitmap1 != null) {
			bitmap1.recycle();
			bitmap1 = null;
		}
		if (bitmap2 != null) {
			bitmap2.recycle();
			bitmap2 = null;
		}
		super.onDestroy();
	}
	
}
