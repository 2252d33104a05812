/*
 * Lets the user edit their profile bio, with a counter of how many of 200 characters remain, and
 * submits the trimmed text through ProfileUpdateTask. On success the bio is stored in
 * loginPlatform, a UserMessageChangeEvent is posted on EventBus, and the activity closes; failures
 * show a toast. The submitting flag blocks a second request until the callback for the first has
 * run.
 */
package com.velvaro.news.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.events.UserMessageChangeEvent;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.task.LoadCallback;
import com.velvaro.news.utils.task.ProfileUpdateTask;

import de.greenrobot.event.EventBus;

public class UserIntroductionActivity extends BaseActivity implements View.OnClickListener{
	ImageView backButton;
	TextView allowCountView;
	ImageView confirmButton;
	/**
	 * True from the start of a request until its callback runs; confirm taps in between are
	 * ignored.
	 */
	private boolean submitting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_introduction);
		initViews();
		applyTheme();
	}
	
	EditText introEdit;

	/**
	 * Result code 0 means success and 1002 an expired login. Any other code, or a null result,
	 * shows result.msg or a generic failure text.
	 */
	private void submitIntro(final String intro) {
		if (submitting)
			return;

		submitting = true;
		new ProfileUpdateTask(this, "bio", "" + intro,
				new LoadCallback() {
					@Override
					public void onResult(ApiResult result) {
						submitting = false;
						if (result != null && result.code == 0) {
							loginPlatform.setIntro(intro);

							UserMessageChangeEvent event = new UserMessageChangeEvent();
							event.action = "用户资料改变";
							EventBus.getDefault().post(event);
							finish();
						} else if (result != null && result.code == 1002) {
							ToastUtil
									.show(UserIntroductionActivity.this,
											"登录信息已过期，请重新登录！");
						} else {
							if (result == null || TextUtils.isEmpty(result.msg)) {
								ToastUtil.show(UserIntroductionActivity.this,
										"操作失败！");
							} else {
								ToastUtil
										.show(UserIntroductionActivity.this,
												result.msg);
							}
						}
					}
				}).execute();
	}

	private void initViews() {
		topLayout = findViewById(R.id.top_layout);
		emptyView = findViewById(R.id.view_empty);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("个人简介");
		confirmButton = (ImageView) findViewById(R.id.iv_confirm);
		allowCountView = (TextView) findViewById(R.id.tv_allow_count);
		introEdit = (EditText) findViewById(R.id.et_intro_text);
		// The stored intro is trimmed before display, so the counter starts from the trimmed
		// length, e.g. a 30-character intro shows 170.
		String text = loginPlatform.getIntro().trim();
		introEdit.setText(text);
		allowCountView.setText(""+(200-text.length()));
		if (TextUtils.isEmpty(loginPlatform.getIntro()))
			confirmButton.setEnabled(false);
		else
			confirmButton.setEnabled(true);
		introEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed after every edit, e.g. deleting the last character shows 200 and
				// disables confirm.
				allowCountView.setText("" + (200 - s.length()));
				if (s.length() == 0)
					confirmButton.setEnabled(false);
				else
					confirmButton.setEnabled(true);
			}
		});
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_confirm:
			// Trimmed before submitting, so text made only of spaces, which still enables confirm,
			// is sent as an empty string.
			String content=introEdit.getText().toString().trim();
			submitIntro(content);
			break;
		}
		
	}
	
	public void refresh() {}

	/**
	 * Binds the root background, the divider drawables and the edit text colour to theme
	 * attributes through the Colorful helper kept in themeHelper.
	 */
	public void applyTheme() {
		themeHelper = new org.simple.colorful.Colorful.Builder(this)
				.backgroundColor(R.id.root_layout, R.attr.color_bg_common)
				.backgroundDrawable(R.id.empty_view_line1,R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line2, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line3, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line4, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.view_empty_divider1, R.attr.color_divider_common_bg)
				.backgroundDrawable(R.id.view_empty_divider2, R.attr.color_divider_common_bg)
				.textColor(R.id.et_intro_text, R.attr.color_text_title).create();
	}
}
