/*
 * Lets the user pick a gender, marking the one stored in loginPlatform, and sends the choice to
 * the server through ProfileUpdateTask. On success the value is stored locally, a
 * UserMessageChangeEvent is posted on the EventBus and the screen closes. On failure a toast gives
 * the reason and the screen stays open for another try.
 */
package com.velvaro.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.events.UserMessageChangeEvent;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.task.LoadCallback;
import com.velvaro.news.utils.task.ProfileUpdateTask;

import de.greenrobot.event.EventBus;

public class GenderSelectActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private View maleLayout;
	private View femaleLayout;

	private View femaleCheck;
	private View maleCheck;

	/**
	 * True while an update request is running; updateGender ignores taps until the callback clears
	 * it.
	 */
	private boolean requesting;

	public void onRefreshData() {

	}

	private void initViews() {
		topLayout = findViewById(R.id.top_layout);
		emptyView = findViewById(R.id.view_empty);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("性别");
		maleLayout = findViewById(R.id.ll_male_layout);
		femaleLayout = findViewById(R.id.ll_female_layout);
		femaleCheck = findViewById(R.id.iv_check_female);
		maleCheck = findViewById(R.id.iv_check_male);

		// A stored gender of 0 shows no check mark, 2 marks female, and any other value marks
		// male.
		int gender = loginPlatform.getGender();
		if (gender == 0) {
			femaleCheck.setVisibility(View.INVISIBLE);
			maleCheck.setVisibility(View.INVISIBLE);
		} else {
			if (2 == gender) {
				femaleCheck.setVisibility(View.VISIBLE);
				maleCheck.setVisibility(View.INVISIBLE);
			} else {
				femaleCheck.setVisibility(View.INVISIBLE);
				maleCheck.setVisibility(View.VISIBLE);
			}
		}

		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Sends the gender as a string, so 1 becomes "1". The local value changes only after the
	 * server answers with code 0, so a failed request leaves the stored choice as it was.
	 */
	private void updateGender(final int gender) {
		if (!requesting) {
			requesting = true;
			new ProfileUpdateTask(this, "gender", "" + gender, new LoadCallback() {

				@Override
				public void onResult(ApiResult result) {
					requesting = false;
					if (null != result && result.code == 0) {
						loginPlatform.setGender( gender);
						UserMessageChangeEvent event = new UserMessageChangeEvent();
						event.action = "用户资料改变";
						EventBus.getDefault().post(event);
						finish();
					} else {
						// Code 1002 gets a fixed expired-login message; a null result, or one with
						// an empty message, falls back to a generic failure text.
						if (result != null && result.code == 1002) {
							ToastUtil.show(GenderSelectActivity.this, "登录信息已过期，请重新登录！");
						} else {
							if (result == null || TextUtils.isEmpty(result.message)) {
								ToastUtil.show(GenderSelectActivity.this, "操作失败！");
							} else {
								ToastUtil.show(GenderSelectActivity.this, result.message);
							}
						}
					}
				}

			}).execute();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gender_select);
		initViews();
		applyTheme();
	}

	/**
	 * Binds theme attributes to the root background, the divider lines and both labels; onCreate
	 * calls it after initViews.
	 */
	public void applyTheme() {
		skinBuilder = new Colorful.Builder(this).backgroundColor(R.id.root_layout, R.attr.color_bg_common)
				.backgroundDrawable(R.id.empty_view_line1, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line2, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line3, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line4, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.view_empty_divider1, R.attr.color_divider_common_bg)
				.backgroundDrawable(R.id.view_empty_divider2, R.attr.color_divider_common_bg)
				.backgroundColor(R.id.divider_line_1, R.attr.color_divider_line).textColor(R.id.tv_male, R.attr.color_text_title)
				.textColor(R.id.tv_female, R.attr.color_text_title).create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Male is sent as 1 and female as 2, the same values initViews reads back.
		case R.id.ll_male_layout:
			updateGender(1);
			break;
		case R.id.ll_female_layout:
			updateGender(2);
			break;
		}

	}

}
