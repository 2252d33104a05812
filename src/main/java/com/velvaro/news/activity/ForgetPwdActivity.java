/*
 * Runs the reset-password screen: the user enters an account, requests a verification code, then
 * submits the code with a new password. Each input is validated when it loses focus and its error
 * text is cleared on every edit. Sending the code and submitting the reset each run as a
 * ProgressTask, and their results become messages for countdownHandler. The handler drives the
 * resend countdown on the verify button and, after a successful reset, posts an AccountEvent and
 * finishes. The account, verifyCode and password fields are shared by submitReset, the reset task
 * and the handler.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.R;
import com.velvaro.news.api.AccountApi;
import com.velvaro.news.api.ResetPasswordApi;
import com.velvaro.news.entity.account.ResetPasswordResult;
import com.velvaro.news.entity.result.SendCodeResult;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 忘记密码
 * 
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;

	private EditText accountEdit;
	private TextView accountError;

	private EditText verifyEdit;
	private TextView verifyButton;
	private TextView verifyError;

	private EditText pwdEdit;
	private ImageView pwdToggle;
	private TextView pwdError;

	private TextView submitButton;

	/**
	 * Message codes handled by countdownHandler; the tasks send MSG_START_COUNTDOWN,
	 * MSG_VERIFY_FAILED and MSG_RESET_SUCCESS, and the handler sends the tick and done codes to
	 * itself.
	 */
	protected static final int MSG_DISABLE_VERIFY = 1;
	protected static final int MSG_START_COUNTDOWN = 2;
	protected static final int MSG_VERIFY_FAILED = 3;
	protected static final int MSG_COUNTDOWN_TICK = 4;
	protected static final int MSG_COUNTDOWN_DONE = 5;
	protected static final int MSG_RESET_SUCCESS = 6;
	/**
	 * Seconds left before the verify button is enabled again; set to 60 on each successful send
	 * and decremented once per tick. Being static, the value belongs to the class, not to one
	 * screen.
	 */
	private static int countdownSeconds = 60;
	/**
	 * Successful code sends on this screen, incremented on MSG_START_COUNTDOWN; once it exceeds 3,
	 * the verify button shows a limit tip instead of sending.
	 */
	private int sendCount;

	private String account;
	private String verifyCode;
	private String password;

	private Context context;
	private boolean passwordVisible = false;

	private final String pageTag = "ForgetPwdActivity";

	public void onLoadData() {

	}

	public void onRefreshData() {

	}

	/**
	 * Gives each input its own FieldTextWatcher and FieldFocusListener, tagged with the input's
	 * id, so the shared listener classes know which field and error view to use.
	 */
	private void initViews() {

		topLayout = findViewById(R.id.top_layout);
		backButton = (ImageView) findViewById(R.id.iv_back);
		emptyView = findViewById(R.id.view_empty);

		accountEdit = (EditText) findViewById(R.id.et_account);
		accountEdit.addTextChangedListener(new FieldTextWatcher(R.id.et_account));
		accountEdit.setOnFocusChangeListener(new FieldFocusListener(R.id.et_account));
		accountError = (TextView) findViewById(R.id.tv_account_err);

		verifyEdit = (EditText) findViewById(R.id.et_verify);
		verifyEdit.addTextChangedListener(new FieldTextWatcher(R.id.et_verify));
		verifyEdit.setOnFocusChangeListener(new FieldFocusListener(R.id.et_verify));
		verifyButton = (TextView) findViewById(R.id.tv_verify);
		verifyError = (TextView) findViewById(R.id.tv_verify_err);

		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		pwdEdit.addTextChangedListener(new FieldTextWatcher(R.id.et_pwd));
		pwdEdit.setOnFocusChangeListener(new FieldFocusListener(R.id.et_pwd));
		pwdToggle = (ImageView) findViewById(R.id.iv_pwd);
		pwdError = (TextView) findViewById(R.id.tv_pwd_err);

		submitButton = (TextView) findViewById(R.id.tv_submit);

		pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				// For an Enter key event (IME_NULL), only key-down goes on to submit; any other
				// key action is consumed here, so one press submits once.
				if (actionId == EditorInfo.IME_NULL && event != null
						&& event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				// The Done action or an Enter key-down hides the soft keyboard and submits as the
				// submit button would.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					submitReset();
					result = true;
				}
				return result;
			}
		});

		backButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		pwdToggle.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	/**
	 * Checks only the account, with checkAccount writing into accountError. A valid account on an
	 * available network starts SendVerifyCodeTask, and an invalid one gets focus; the countdown
	 * starts only after the task reports success.
	 */
	private void requestVerifyCode() {
		boolean isInputValid = true;
		account = accountEdit.getText().toString().trim();

		if (!ActivityUtils.checkAccount(account, accountError)) {
			ActivityUtils.focusInput(context, accountEdit, true);
			isInputValid = false;
		}

		if (NetworkUtils.isNetworkAvailable(context, true) && isInputValid) {
			SendVerifyCodeTask sendTask = new SendVerifyCodeTask(ForgetPwdActivity.this);
			sendTask.execute();
		}
	}

	/**
	 * Every check below runs and can fill its own error view. Each later branch also needs
	 * isInputValid, so focus goes only to the first failing field in the order account, password,
	 * code: a bad password and a bad code together focus pwdEdit while both errors show. Only the
	 * account is trimmed.
	 */
	private void submitReset() {
		account = accountEdit.getText().toString().trim();
		verifyCode = verifyEdit.getText().toString();
		password = pwdEdit.getText().toString();
		boolean isInputValid = true;
		if (!ActivityUtils.checkAccount(account, accountError)) {
			isInputValid = false;
			ActivityUtils.focusInput(context, accountEdit, true);
		}
		if (!ActivityUtils.checkPassword(password, pwdError) && isInputValid) {
			isInputValid = false;
			ActivityUtils.focusInput(context, pwdEdit, true);
		}
		if (!ActivityUtils.checkVerifyCode(verifyCode, verifyError) && isInputValid) {
			isInputValid = false;
			ActivityUtils.focusInput(context, verifyEdit, true);
		}
		if (NetworkUtils.isNetworkAvailable(context, true) && isInputValid) {
			ResetPasswordTask resetTask = new ResetPasswordTask(this);
			resetTask.execute();
		}
	}

	// event handlers
	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before any action runs.
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_verify:
			// Sends are allowed while sendCount is 0 to 3; after the fourth success it reads 4 and
			// later taps only show the tip.
			if (sendCount > 3) {
				ActivityUtils.showSendLimitTip((Context)this);
			} else {
				requestVerifyCode();
			}
			break;

		case R.id.iv_pwd:
			// Changing the transformation method can move the caret, so its position is saved and
			// restored after the switch.
			int selectionIndex = pwdEdit.getSelectionStart();
			if (passwordVisible) {
				pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				pwdToggle.setImageResource(R.drawable.hide_pwd);
				passwordVisible = false;
			} else {
				pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				pwdToggle.setImageResource(R.drawable.show_pwd);
				passwordVisible = true;
			}
			pwdEdit.setSelection(selectionIndex);
			break;
		case R.id.iv_back:
			ActivityUtils.hideSoftInput(this);
			goBack();
			break;
		case R.id.tv_submit:
			submitReset();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		setContentView(R.layout.activity_forget_pwd);
		context = this;
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing queued ticks and nulling the handler stops the countdown; tasks that finish
		// later skip their message because every send checks for null.
		if (countdownHandler != null) {
			countdownHandler.removeCallbacksAndMessages(null);
			countdownHandler = null;
		}
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	/**
	 * Validates a field when it loses focus; the account is read untrimmed here, unlike in
	 * requestVerifyCode and submitReset.
	 */
	class FieldFocusListener implements View.OnFocusChangeListener {

		int fieldId;

		public FieldFocusListener(int id) {
			fieldId = id;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (fieldId) {
			case R.id.et_account:
				if (!hasFocus) {
					account = accountEdit.getText().toString();
					ActivityUtils.checkAccount(account, accountError);
				}
				break;
			case R.id.et_verify:
				if (!hasFocus) {
					verifyCode = verifyEdit.getText().toString();
					ActivityUtils.checkVerifyCode(verifyCode, verifyError);
				}
				;
				break;
			case R.id.et_pwd:
				if (!hasFocus) {
					password = pwdEdit.getText().toString();
					ActivityUtils.checkPassword(password, pwdError);
				}
				;
				break;
			}
		}

	}

	/**
	 * Clears the matching error text on any edit, so a stale message goes away once the user
	 * starts correcting the field.
	 */
	class FieldTextWatcher implements TextWatcher {

		int fieldId;

		public FieldTextWatcher(int id) {
			fieldId = id;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch (fieldId) {
			case R.id.et_account:
				accountError.setText("");
				break;
			case R.id.et_verify:
				verifyError.setText("");
				break;
			case R.id.et_pwd:
				pwdError.setText("");
				break;
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	class SendVerifyCodeTask extends ProgressTask<Void, Void, SendCodeResult> {

		/**
		 * Read once, when the task is built, so edits made while the request runs do not change
		 * the account sent.
		 */
		String accountText = accountEdit.getText().toString().trim();

		public SendVerifyCodeTask(Activity activity) {
			super(activity, cancelListener, true, true, true, null);
		}

		protected SendCodeResult runRequest(Void... params) {

			return AccountApi.sendVerifyCode(accountText, "2");
		}

		/**
		 * Runs on the main thread through onPostExecute. Code 0 starts the countdown; any other
		 * code shows the server message, or a default text when it is empty, and MSG_VERIFY_FAILED
		 * enables the verify button again.
		 */
		protected void handleResult(SendCodeResult result) {
			super.onPostExecute(result);
			if (result.code == 0) {
				ToastUtil.show(context, "发送成功");
				if (countdownHandler != null) {
					countdownHandler.sendEmptyMessage(MSG_START_COUNTDOWN);
				}
			} else {
				if (TextUtils.isEmpty(result.message)) {
					ToastUtil.show(context, "发送失败");
				} else {
					ToastUtil.show(context, result.message);
				}
				if (countdownHandler != null) {
					countdownHandler.sendEmptyMessage(MSG_VERIFY_FAILED);
				}
			}
		}

		@Override
		protected SendCodeResult doInBackground(Void... params) {
			return runRequest(params);
		}

		@Override
		protected void onPostExecute(SendCodeResult result) {
			handleResult(result);
		}

	}

	class ResetPasswordTask extends ProgressTask<Void, Void, ResetPasswordResult> {

		public ResetPasswordTask(Activity activity) {
			super(activity, new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}

			}, true, true, true, "提交中...");
		}

		protected ResetPasswordResult runRequest(Void... params) {
			return ResetPasswordApi.resetPassword(account, verifyCode, password);
		}

		/**
		 * Success is handed to countdownHandler, which skips it once the screen is destroyed; on
		 * failure the server message or a default text is shown and the screen stays open.
		 */
		protected void handleResult(ResetPasswordResult result) {
			super.onPostExecute(result);
			if (result.code == 0) {
				if (countdownHandler != null) {
					countdownHandler.sendEmptyMessage(MSG_RESET_SUCCESS);
				}
			} else {
				if (TextUtils.isEmpty(result.message)) {
					ToastUtil.show(context, "重置密码失败");
				} else {
					ToastUtil.show(context,  result.message);
				}
			}
		}

		@Override
		protected ResetPasswordResult doInBackground(Void... params) {
			return runRequest(params);
		}

		@Override
		protected void onPostExecute(ResetPasswordResult result) {
			handleResult(result);
		}

	}

	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
		}

	};

	/**
	 * Applies the countdown and reset-success changes on the main thread; once isNotDestroyed
	 * reports false, every pending message is dropped instead.
	 */
	WeakHandler countdownHandler = new WeakHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isNotDestroyed()) {
				switch (msg.what) {
				case MSG_DISABLE_VERIFY:
					verifyButton.setEnabled(false);
					break;
				case MSG_START_COUNTDOWN:
					// Each successful send restarts the count from 60, disables the button and
					// counts toward the send limit.
					countdownSeconds = 60;
					sendCount++;
					verifyButton.setText(countdownSeconds + "s");
					verifyButton.setEnabled(false);
					countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
					break;
				case MSG_VERIFY_FAILED:
					verifyButton.setText(R.string.forget_verify);
					verifyButton.setEnabled(true);
					break;
				case MSG_COUNTDOWN_TICK:
					countdownSeconds--;
					// From 60 the label shows 60s, 59s, down to 1s, one tick per second. The tick
					// that brings the count to 0 leaves 1s showing and sends MSG_COUNTDOWN_DONE,
					// which enables the button one second later, about 61 seconds after the send.
					if (countdownSeconds > 0) {
						verifyButton.setText(countdownSeconds + "s");
						countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
					} else {
						countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_DONE, 1000);
					}
					break;
				case MSG_COUNTDOWN_DONE:
					verifyButton.setText(R.string.forget_verify);
					verifyButton.setEnabled(true);
					break;
				// Posts the account and new password on the EventBus for subscribers, then closes
				// the screen.
				case MSG_RESET_SUCCESS:
					ToastUtil.show(context, "重置密码成功");
					AccountEvent event = new AccountEvent();
					event.action = "修改密码成功";
					event.account = account;
					event.pwd = password;
					EventBus.getDefault().post(event);
					finish();
					break;
				}
			} else {
				countdownHandler.removeCallbacksAndMessages(null);
			}
		}

	};

}
