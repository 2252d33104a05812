/*
 * Collects a contact string and a suggestion, checks that neither is empty, and builds a request
 * URL from them with both values URL-encoded. SubmitSuggestionTask sends that URL off the main
 * thread. If the reply has errorcode 0 and result.code "1", the fields are cleared and the page
 * closes; otherwise the server's message or the error message is shown. Colours follow the global
 * night-mode flag.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.entity.UserSuggestionResulInfo;
import com.velvaro.news.logic.UsersuggestionLogic;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**用户意见反馈界面
 * @function
 */
public class UserOpinionActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_user_opinion_back;
	private Button btn_user_opinion_submit, btn_user_opinion_cancel;
	private EditText et_user_opinion_telephoneoremail, et_user_opinion_content;
	private String suggestioncontent, email;
	private LinearLayout user_opinion_root_layout;
	private Context mContext;
	/** Whether a feedback sent from here carries the app's log (UploadPicDialogFragment); off unless set. */
	public static boolean uploadLog;
	/** 页面统计名称 */
	private final String mPageName = "UserOpinionActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_opinion_layout);
		// initview must come first, because initValue recolours the views it finds.
		initview();
		initValue();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart(mPageName); //统计页面
		MobclickAgent.onResume(this);
		
		//极光推送统计
		JPushInterface.onResume(this);  // 在onResume()方法中调用
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        
      //极光推送统计
		JPushInterface.onPause(this); //在onPause方法中调用
    }

	private void initview() {
		mContext = this;
		user_opinion_root_layout = (LinearLayout) findViewById(R.id.user_opinion_root_layout);
		iv_user_opinion_back = (ImageView) findViewById(R.id.iv_user_opinion_back);
		btn_user_opinion_submit = (Button) findViewById(R.id.btn_user_opinion_submit);
		btn_user_opinion_cancel = (Button) findViewById(R.id.btn_user_opinion_cancel);

		btn_user_opinion_submit.setOnClickListener(this);
		btn_user_opinion_cancel.setOnClickListener(this);
		iv_user_opinion_back.setOnClickListener(this);

		et_user_opinion_telephoneoremail = (EditText) findViewById(R.id.et_user_opinion_telephoneoremail);
		et_user_opinion_content = (EditText) findViewById(R.id.et_user_opinion_content);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_user_opinion_back:
			setFinish();
			break;
		case R.id.btn_user_opinion_submit:
			checktext();
			break;
		case R.id.btn_user_opinion_cancel:
			setFinish();
			break;
		default:
			break;
		}
	}

	private void checktext() {
		email = et_user_opinion_telephoneoremail.getText().toString();
		// Only the suggestion goes through NewsTitleFormat.Format3 before the empty check, so the
		// contact field is checked as typed.
		suggestioncontent = NewsTitleFormat.Format3(et_user_opinion_content.getText().toString());
		if (TextUtils.isEmpty(email)) {
			ToastUtil.showMessage(mContext, "联系方式不能为空");
		} else if (TextUtils.isEmpty(suggestioncontent)) {
			ToastUtil.showMessage(mContext, "建议不能为空！");
		} else {
			// Both values are encoded inside getNetUrl, so the raw text is passed here.
			String url = getNetUrl(email, suggestioncontent);
			LogUtil.i("opinion", "url:" + url);
			new SubmitSuggestionTask().execute(url);
		}
	}

	public String getNetUrl(String email, String suggestioncontent) {
		StringBuffer strBuffer = new StringBuffer("http://mob.news.example/api.php");
		strBuffer.append("?m=api_user&a=guestbookadd&email=");
		strBuffer.append(changeToUrl(email));
		strBuffer.append("&message=");
		strBuffer.append(changeToUrl(suggestioncontent));
		strBuffer.append("&client=1");
		return strBuffer.toString();
	}

	/**
	 * Form-encodes the text as UTF-8: spaces become '+', and reserved and non-ASCII characters
	 * become %XX escapes of their UTF-8 bytes.
	 */
	public String changeToUrl(String text) {
		String relurl = null;
		try {
			relurl = URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return relurl;
	}

	/** 提交意见和回调 */
	class SubmitSuggestionTask extends AsyncTask<Object, Void, UserSuggestionResulInfo> {

		@Override
		protected UserSuggestionResulInfo doInBackground(Object... params) {
			// params[0] is the URL built by checktext.
			String url = (String) params[0];
			return UsersuggestionLogic.submituserSuggestion(url);
		}

		@Override
		protected void onPostExecute(UserSuggestionResulInfo result) {
			super.onPostExecute(result);
			// A zero errorcode is not enough on its own; the server's result.code must also be "1"
			// for the feedback to count as accepted.
			if (result.errorcode == 0) {
				if (result.result.code.equals("1")) {
					ToastUtil.showMessage(mContext, "提交成功");
					// The fields are cleared before the page closes.
					et_user_opinion_telephoneoremail.setText("");
					et_user_opinion_content.setText("");
					setFinish();
				} else {
					ToastUtil.showMessage(mContext, result.result.message);
				}
			} else {
				// An empty msg shows nothing.
				if (!result.msg.equals(""))
					ToastUtil.showMessage(mContext, result.msg);
			}
		}
	}

	/** The feedback was sent (UploadPicDialogFragment): the page closes. */
	public void closeFeedback() {
		setFinish();
	}

	@Override
	public void initValue() {
		// The night-mode flag is read once, when the page is created.
		if (ZenmeNixApplication.night_mode_flag) {
			user_opinion_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
			et_user_opinion_content.setTextColor(getResources().getColor(R.color.white));
			et_user_opinion_telephoneoremail.setTextColor(getResources().getColor(R.color.white));
		} else {
			user_opinion_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			et_user_opinion_content.setTextColor(getResources().getColor(R.color.black));
			et_user_opinion_telephoneoremail.setTextColor(getResources().getColor(R.color.black));
		}
	}

}
