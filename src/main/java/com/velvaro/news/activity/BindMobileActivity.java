/*
 * Lets the user bind a mobile number. The user types a phone number, requests a verification code,
 * enters the code and a password, and submits. Each field is checked when it loses focus and again
 * on submit, and its error label is cleared on every edit. Two background tasks call AccountApi,
 * one for the code and one for the bind, and report back by posting messages to a WeakHandler.
 * That handler runs the resend countdown on the code button and, after a successful bind, stores
 * the mobile and closes the screen. onDestroy clears and nulls the handler, and the tasks skip
 * posting once it is null.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.entity.result.LoginResult;
import com.velvaro.news.entity.result.SendCodeResult;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.umeng.analytics.MobclickAgent;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

	/** 禁用按钮 */
	protected static final int MSG_DISABLE_BUTTON = 0x1;

	/** 启动倒计时 */
	protected static final int MSG_START_COUNTDOWN = 0x2;

	/** 启用按钮 */
	protected static final int MSG_ENABLE_BUTTON = 0x3;

	/** 倒计时 */
	protected static final int MSG_COUNTDOWN_TICK = 0x4;

	/** 重置按钮 */
	protected static final int MSG_RESET_BUTTON = 0x5;

	/** 绑定成功 */
	protected static final int MSG_BIND_SUCCESS = 0x6;

	/** 上下文 */
	private Context activityContext;

	/**
	 * Seconds left in the resend countdown. MSG_START_COUNTDOWN sets it to 60 and each
	 * MSG_COUNTDOWN_TICK lowers it by one; being static, one value is shared by all instances.
	 */
	private static int countdownSeconds = 60;

	/** 账号 */
	private String account;

	/** 验证码 */
	private String verifyCode;

	/** 密码 */
	private String password;

	/** 返回 */
	private ImageView backButton;

	/** 账号 */
	private EditText accountEdit;

	/** 账号错误提示 */
	private TextView accountError;

	/** 验证码 */
	private EditText verifyEdit;

	/** 获得验证码 */
	private TextView verifyButton;

	/** 验证码错误提示 */
	private TextView verifyError;

	/** 密码 */
	private EditText pwdEdit;

	/** 密码是否可见切换 */
	private ImageView pwdToggle;

	/** 密码错误提示 */
	private TextView pwdError;

	/** 阅读协议 */
	private ImageView termsCheck;

	/** 协议按钮 */
	private TextView serviceTermsLink;

	/** 隐私按钮 */
	private TextView privacyLink;

	/** 绑定账号 */
	private TextView bindButton;

	/**
	 * Page name passed to MobclickAgent in onResume and onPause.
	 */
	private final String logTag = "BindMobileActivity";

	/** 是否同意使用协议 */
	private boolean termsAgreed = true;

	/**
	 * Whether the password field shows plain text. It starts hidden and is flipped by the eye icon
	 * in onClick.
	 */
	private boolean pwdVisible = false;

	/** 验证码发送次数 */
	private int sendCount;

	/**
	 * Cancel listener handed to both tasks' progress dialogs; its body is empty, so cancelling
	 * adds no action of its own here.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
		}
	};

	/**
	 * 请求发送验证码
	 * 
	 */
	class SendCodeTask extends ProgressTask {

		/**
		 * Phone number read when the task is built on the main thread, so the background call uses
		 * this copy instead of touching the EditText.
		 */
		String phone;

		public SendCodeTask(Activity activity) {
			super(activity, cancelListener, true, true, true, null);
			phone = accountEdit.getText().toString().trim();
		}

		protected SendCodeResult requestSendCode(Void... params) {
			return AccountApi.sendVerifyCode(phone, "1");
		}

		/**
		 * onPostExecute below calls this, so it calls ProgressTask's onPostExecute directly, since
		 * this class's override would loop back here. A zero code starts the countdown; any other
		 * code shows the server message or a default and re-enables the code button.
		 */
		protected void onSendCodeResult(SendCodeResult result) {
			super.onPostExecute(result);
			if (result.code == 0) {
				ToastUtil.show(activityContext, "发送成功");
				// 启用、禁用按钮
				if (handler != null) {
					handler.sendEmptyMessage(MSG_START_COUNTDOWN);
				}

			} else {
				if (TextUtils.isEmpty(result.msg)) {
					ToastUtil.show(activityContext, "发送失败");
				} else {
					ToastUtil.show(activityContext, result.msg);
				}

				// 启用、禁用按钮
				if (handler != null) {
					handler.sendEmptyMessage(MSG_ENABLE_BUTTON);
				}

			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The cast relies on the task being executed with a Void array, as sendVerifyCode
			// does.
			return requestSendCode((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onSendCodeResult((SendCodeResult) result);
		}
	}

	/**
	 * 绑定任务
	 * 
	 */
	class BindTask extends ProgressTask {

		public BindTask(Activity activity) {
			super(activity, cancelListener, true, true, true, "绑定中...");
		}

		protected LoginResult requestBind(Void... params) {
			// Sends the account, password and code that submitBind stored in the fields just
			// before it executed this task.
			return AccountApi.bindMobile(account, password, verifyCode);
		}

		protected void onBindResult(LoginResult result) {
			// Same routing as in SendCodeTask: the override below calls in here, so the parent's
			// onPostExecute is called directly.
			super.onPostExecute(result);
			// A success with null data shows no message and does not close the screen.
			if (result.code == 0) {
				// 设置结果信息
				if (result.data != null && handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = MSG_BIND_SUCCESS;
					msg.obj = result.data;
					handler.sendMessage(msg);
				}
			} else {
				if (TextUtils.isEmpty(result.msg)) {
					ToastUtil.show(activityContext, "绑定失败,请重试!");
				} else {
					ToastUtil.show(activityContext, result.msg);
				}
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return requestBind((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onBindResult((LoginResult) result);
		}
	}

	/**
	 * Main-thread handler shared by both tasks and the countdown; view changes after a network
	 * result go through it.
	 */
	WeakHandler handler = new WeakHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When isNotDestroyed() is false, the message is dropped together with everything still
			// queued, so no pending tick touches the views.
			if (isNotDestroyed()) {
				switch (msg.what) {
				case MSG_DISABLE_BUTTON:
					verifyButton.setEnabled(false);
					break;
				case MSG_ENABLE_BUTTON:
					verifyButton.setText(R.string.forget_verify);
					verifyButton.setEnabled(true);
					break;
				case MSG_START_COUNTDOWN:
					// 启动倒计时
					countdownSeconds = 60;
					// Counts successful sends only, because this message is posted only for a zero
					// result code; onClick compares it with 3.
					sendCount++;
					verifyButton.setText(countdownSeconds + "s");// 显示倒计时
					verifyButton.setEnabled(false);// 使按钮不可点击
					// Timeline: 60s shows at once, the tick after 1 s shows 59s, and so on down to
					// 1s at 59 s. The tick at 60 s reaches zero and queues the reset, which
					// re-enables the button at about 61 s.
					handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
					break;
				case MSG_COUNTDOWN_TICK:
					// 倒数60秒
					--countdownSeconds;
					if (countdownSeconds > 0) {
						// 显示倒计时
						verifyButton.setText(countdownSeconds + "s");
						handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
					} else {
						// 倒计时结束
						handler.sendEmptyMessageDelayed(MSG_RESET_BUTTON, 1000);
					}
					break;
				case MSG_RESET_BUTTON:
					verifyButton.setText(R.string.forget_verify);
					verifyButton.setEnabled(true);
					break;
				case MSG_BIND_SUCCESS:
					// Keeps the mobile that the server's account now holds and closes this screen.
					SharedSysconfigUtil.getInstance().saveMobile(((AccountEntity) msg.obj).mobile);
					ToastUtil.show(activityContext, "绑定成功");
					finish();
					break;
				default:
					break;
				}
			} else {
				handler.removeCallbacksAndMessages(null);
			}
		}

	};

	public void initData() {
	}

	/**
	 * Looks up views and wires listeners; onCreate calls it after activityContext is set, which
	 * the listeners use.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		emptyView = findViewById(R.id.view_empty);

		accountEdit = (EditText) findViewById(R.id.et_account);
		// Each input gets an ErrorClearWatcher, which blanks its error label on every edit, and a
		// FocusValidator, which re-checks it when focus leaves.
		accountEdit.addTextChangedListener(new ErrorClearWatcher(R.id.et_account));
		accountEdit.setOnFocusChangeListener(new FocusValidator(R.id.et_account));
		accountError = (TextView) findViewById(R.id.tv_account_err);

		verifyEdit = (EditText) findViewById(R.id.et_verify);
		verifyEdit.addTextChangedListener(new ErrorClearWatcher(R.id.et_verify));
		verifyEdit.setOnFocusChangeListener(new FocusValidator(R.id.et_verify));
		verifyButton = (TextView) findViewById(R.id.tv_verify);
		verifyError = (TextView) findViewById(R.id.tv_verify_err);

		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		pwdEdit.addTextChangedListener(new ErrorClearWatcher(R.id.et_pwd));
		pwdEdit.setOnFocusChangeListener(new FocusValidator(R.id.et_pwd));
		pwdToggle = (ImageView) findViewById(R.id.iv_pwd);
		pwdError = (TextView) findViewById(R.id.tv_pwd_err);

		termsCheck = (ImageView) findViewById(R.id.iv_agree_terms);
		serviceTermsLink = (TextView) findViewById(R.id.service_terms);
		privacyLink = (TextView) findViewById(R.id.privacy_declairation);

		bindButton = (TextView) findViewById(R.id.tv_bind);

		// 增加密码输入框的键盘事件
		pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_NULL)) {
					// A hardware Enter key sends both a down and an up event here. Only the down
					// event submits; the up event is consumed so the bind is not sent twice.
					if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(v.getWindowToken(), 0);
					submitBind();
					result = true;
				}
				return result;
			}
		});

		// 注册相关监听器
		backButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		pwdToggle.setOnClickListener(this);
		termsCheck.setOnClickListener(this);
		serviceTermsLink.setOnClickListener(this);
		privacyLink.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode() {
		// Stored in the field for later use by the bind; SendCodeTask reads the EditText again
		// itself.
		account = accountEdit.getText().toString().trim();

		boolean isValid = true;

		if (!ActivityUtils.checkAccount(account, accountError)) {
			ActivityUtils.focusInput(activityContext, accountEdit, true);
			isValid = false;
		}

		// The network check is evaluated first, so it runs even when the account is invalid; the
		// task starts only when both hold.
		if (NetworkUtils.isNetworkAvailable(activityContext, true) && isValid) {
			new SendCodeTask(this).execute(new Void[0]);
		}
	}

	/**
	 * 提交绑定请求
	 */
	private void submitBind() {
		// Reads and trims all three inputs into the fields that BindTask sends.
		account = accountEdit.getText().toString().trim();
		verifyCode = verifyEdit.getText().toString().trim();
		password = pwdEdit.getText().toString().trim();

		boolean isValid = true;

		// All three checks always run, so every error label is updated. isValid guards the focus
		// calls so only the first failing field takes focus, in the order account, code, password.
		if (!ActivityUtils.checkAccount(account, accountError)) {
			ActivityUtils.focusInput(activityContext, accountEdit, true);
			isValid = false;
		}

		if (!ActivityUtils.checkVerifyCode(verifyCode, verifyError)) {
			if (isValid) {
				ActivityUtils.focusInput(activityContext, verifyEdit, true);
				isValid = false;
			}
		}

		if (!ActivityUtils.checkPassword(password, pwdError)) {
			if (isValid) {
				ActivityUtils.focusInput(activityContext, pwdEdit, true);
				isValid = false;
			}
		}

		// An unchecked terms box stops the request with a toast whatever the field checks gave.
		// With it checked, the request needs both a valid form and a network.
		if (!termsAgreed) {
			ToastUtil.show(activityContext, "请勾选\"示例服务条款和隐私声明\"");
		} else {
			if (NetworkUtils.isNetworkAvailable(activityContext, true) && isValid) {
				new BindTask(this).execute(new Void[0]);
			}
		}
	}

	/**
	 * 
	 * 焦点获取/失去监听
	 * 
	 */
	class FocusValidator implements View.OnFocusChangeListener {

		int targetId;

		public FocusValidator(int targetId) {
			this.targetId = targetId;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Validates only when the field loses focus, storing the untrimmed text in the shared
			// field and passing the field's own error label to the check.
			switch (targetId) {
			case R.id.et_account: {
				if (!hasFocus) {
					account = accountEdit.getText().toString();
					ActivityUtils.checkAccount(account, accountError);
				}
				break;
			}
			case R.id.et_verify: {
				if (!hasFocus) {
					verifyCode = verifyEdit.getText().toString();
					ActivityUtils.checkVerifyCode(verifyCode, verifyError);
				}
				break;
			}
			case R.id.et_pwd: {
				if (!hasFocus) {
					password = pwdEdit.getText().toString();
					ActivityUtils.checkPassword(password, pwdError);
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 清除错误信息
	 */
	class ErrorClearWatcher implements TextWatcher {

		int targetId;

		public ErrorClearWatcher(int targetId) {
			this.targetId = targetId;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Clears the label for the field this watcher was built with, on every text change.
			switch (targetId) {
			case R.id.et_account:
				accountError.setText("");
				break;
			case R.id.et_verify:
				verifyError.setText("");
				break;
			case R.id.et_pwd:
				pwdError.setText("");
				break;
			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	public void refreshData() {
	}

	@Override
	public void onClick(View v) {
		// Every button goes through ClickGuard.isFastClick; when it returns true the tap is
		// dropped.
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.iv_back:
				ActivityUtils.hideSoftInput(this);
				goBack();
				break;
			case R.id.tv_verify:
				// A request goes out while sendCount is 0 to 3, so four successful sends are
				// allowed; after that, taps show the limit tip instead.
				if (sendCount > 3) {
					ActivityUtils.showSendLimitTip(this);
				} else {
					sendVerifyCode();
				}
				break;
			case R.id.iv_pwd: {
				// The cursor position is saved and restored around the transformation change so
				// the cursor stays where it was.
				int index = pwdEdit.getSelectionStart();
				if (pwdVisible) {
					pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					pwdToggle.setImageResource(R.drawable.hide_pwd);
					pwdVisible = false;
				} else {
					pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					pwdToggle.setImageResource(R.drawable.show_pwd);
					pwdVisible = true;
				}
				pwdEdit.setSelection(index);
				break;
			}
			case R.id.iv_agree_terms:
				// Only flips the flag and the icon; submitBind reads termsAgreed when the bind is
				// submitted.
				termsAgreed = !termsAgreed;
				if (termsAgreed) {
					termsCheck.setImageResource(R.drawable.btn_register_selected);
				} else {
					termsCheck.setImageResource(R.drawable.btn_register_unselected);
				}
				break;
			case R.id.service_terms: {
				Intent it = new Intent("android.intent.action.VIEW");
				// If no app can open the link, startActivity throws, and the same address opens
				// inside ZenmenixAdActivity under the "link" extra.
				try {
					it.setData(Uri.parse("http://corp.example/item/"));
					startActivity(it);
				} catch (Exception e) {
					Intent pIntent = new Intent();
					pIntent.setClass(activityContext, ZenmenixAdActivity.class);
					pIntent.putExtra("link", "http://corp.example/item/");
					startActivity(pIntent);
				}
				break;
			}
			// Same external-view attempt and in-app fallback as the service terms case, for the
			// privacy page.
			case R.id.privacy_declairation: {
				Intent it = new Intent("android.intent.action.VIEW");
				try {
					it.setData(Uri.parse("http://corp.example/priv/"));
					startActivity(it);
				} catch (Exception e) {
					Intent pIntent = new Intent();
					pIntent.setClass(activityContext, ZenmenixAdActivity.class);
					pIntent.putExtra("link", "http://corp.example/priv/");
					startActivity(pIntent);
				}
				break;
			}
			case R.id.tv_bind:
				submitBind();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_bind_mobile);
		// Registered in ActivityStack here and removed in onDestroy.
		ActivityStack.getInstance().addActivity(this);
		activityContext = this;
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing queued messages stops a running countdown. Nulling the handler makes both tasks
		// skip posting if their results arrive after this point.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end is recorded before the pause call, the reverse of the start order in onResume.
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);

	}
}
