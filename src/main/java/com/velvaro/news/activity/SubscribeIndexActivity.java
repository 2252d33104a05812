/*
 * Shows a dimmed one-time guide over the subscription page that a tap closes. The subscribe-index
 * flag is cleared as soon as the guide is created, so it counts as seen even if the reader leaves
 * with back.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.velvaro.news.config.SharedSysconfigUtil;

/** First-use guide over the subscription page: shown once, a tap closes it. */
public class SubscribeIndexActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared before anything is drawn; if onCreate runs again, as on rotation, it just clears
		// the flag again.
		SharedSysconfigUtil.getInstance().setSubscribeIndex(false);
		TextView guide = new TextView(this);
		guide.setBackgroundColor(Color.argb(0xb0, 0, 0, 0));
		guide.setTextColor(Color.WHITE);
		guide.setGravity(Gravity.CENTER);
		guide.setText("点击栏目即可订阅，再次点击取消订阅");
		guide.setOnClickListener(v -> finish());
		setContentView(guide);
	}
}
