/*
 * First step of registration: the user enters an account, requests a verification code, types it,
 * accepts the terms and moves on. SendCodeTask and VerifyCodeTask call AccountApi in the
 * background and report back through a WeakHandler. The handler runs the resend countdown on the
 * code button and, once the code is accepted, opens RegisterSecondActivity with the account and
 * code and closes this screen. Field errors appear in text views beside each field; they are
 * checked when a field loses focus and before each request, and cleared as soon as the field is
 * edited.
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
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.entity.result.SendCodeResult;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.umeng.analytics.MobclickAgent;

public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private EditText accountEdit, verifyEdit;
    private TextView verifyErrView;
    private TextView accountErrView;
    private TextView verifyButton;
    private ImageView agreeIcon;            /** 是否同意服务条款 */
    private TextView serviceTermsView;      /** 查看服务条款 */
    private TextView privacyView;           /** 隐私声明 */
    private TextView nextStepView;          /** 下一步 */

    private String account;                 /** 账号 */
    private String verifyCode;              /** 验证码 */

    private Context context;
    private int resendCount;                /** 重发次数 */
    /**
     * Message codes for the handler below. Each one names a change to the code button's state or
     * the move to the next step.
     */
    protected static final int MSG_DISABLE_VERIFY   = 1;
    protected static final int MSG_START_COUNTDOWN  = 2;
    protected static final int MSG_RESET_VERIFY     = 3;
    protected static final int MSG_TICK             = 4;
    protected static final int MSG_COUNTDOWN_DONE   = 5;
    protected static final int MSG_GO_NEXT          = 6;
    /**
     * Static, so one value is shared by all instances. MSG_START_COUNTDOWN sets it back to 60
     * before each countdown.
     */
    private static int countdownSeconds = 60;

    private org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(RegisterFirstActivity.class);
    /**
     * Starts as true, so the terms count as accepted until the icon is tapped. Each tap flips the
     * value and swaps the icon.
     */
    private boolean agreeChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added to the shared activity stack here and removed in onDestroy, so the two calls must
        // stay paired.
        ActivityStack.getInstance().add(this);
        context = this;
        setContentView(R.layout.activity_register_first);
        initViews();
        initData();
        applyTheme();
    }

    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        emptyView = findViewById(R.id.view_empty);

        accountEdit = (EditText) findViewById(R.id.et_account);
        accountEdit.addTextChangedListener(new ErrorClearingWatcher(R.id.et_account));
        accountEdit.setOnFocusChangeListener(new FocusValidator(R.id.et_account));
        accountErrView = (TextView) findViewById(R.id.tv_account_err);
        verifyEdit = (EditText) findViewById(R.id.et_verify);
        verifyEdit.addTextChangedListener(new ErrorClearingWatcher(R.id.et_verify));
        verifyEdit.setOnFocusChangeListener(new FocusValidator(R.id.et_verify));
        verifyButton = (TextView) findViewById(R.id.tv_verify);
        verifyErrView = (TextView) findViewById(R.id.tv_verify_err);

        agreeIcon = (ImageView) findViewById(R.id.iv_agree_terms);
        serviceTermsView = (TextView) findViewById(R.id.service_terms);
        privacyView = (TextView) findViewById(R.id.privacy_declairation);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);

        verifyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    // A hardware Enter arrives as IME_NULL with both a down and an up event. Only
                    // the down event goes on, and the up event is consumed, so the form is
                    // submitted once per key press.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard, then runs the same validation as the next-step button.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    verifyAndProceed();
                    handled = true;
                }
                return handled;
            }
        });

        backIcon.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        serviceTermsView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
    }

    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Registry");
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Registry");
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages stops a running countdown. Setting the field to null makes
        // tasks that finish later skip their handler messages.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ActivityStack.getInstance().remove(this);
    }

    public void registerListeners() {

    }

    public void applyTheme() {
        skin = new org.simple.colorful.Colorful.Builder(this)
                .backgroundColor(R.id.root_register_first, R.attr.color_bg_common)
                .backgroundDrawable(R.id.layout_account, R.attr.drawable_shape_stoke_grey_edit)
                .backgroundDrawable(R.id.layout_verify, R.attr.drawable_shape_stoke_grey_edit)
                .backgroundDrawable(R.id.tv_next_step, R.attr.drawable_shape_solid_yellow)
                .textColor(R.id.tv_title, R.attr.color_text_title)
                .textColor(R.id.et_account, R.attr.color_text_title)
                .textColor(R.id.et_pwd, R.attr.color_text_title)
                .create();
    }

    @Override
    public void onClick(View v) {

        // Any tap that ClickGuard reports as too soon after the previous one is dropped, for every
        // button on this screen.
        if (ClickGuard.isFastClick()) {
            // is a rapid click
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                ActivityUtils.hideSoftInput(this);
                goBack();
                break;
            case R.id.tv_verify:
                // max try times
                if (resendCount > 3) {
                    ActivityUtils.showRetryLimitTip((Context) this);
                    break;
                }
                requestVerifyCode();
                break;
            case R.id.iv_agree_terms:
                agreeChecked = !agreeChecked;

                if (agreeChecked) {
                    agreeIcon.setImageResource(R.drawable.btn_register_selected);
                } else {
                    agreeIcon.setImageResource(R.drawable.btn_register_unselected);
                }
                break;
            case R.id.service_terms:
                // Opens in an external app. If no app handles the view intent, the same link opens
                // in ZenmenixAdActivity.
                Intent it = new Intent(Intent.ACTION_VIEW);
                try {
                    it.setData(Uri.parse("http://corp.news.example/item/"));
                    startActivity(it);
                } catch (Exception ex) {
                    Intent intent = new Intent();
                    intent.setClass(context, ZenmenixAdActivity.class);
                    intent.putExtra("link", "http://corp.news.example/item/");
                    startActivity(intent);
                }
                break;
            case R.id.privacy_declairation:
                // Same handling as the service terms, external app first with an in-app fallback,
                // applied to the privacy page.
                Intent it1 = new Intent(Intent.ACTION_VIEW);
                try {
                    it1.setData(Uri.parse("http://corp.news.example/priv/"));
                    startActivity(it1);
                } catch (Exception ex) {
                    Intent intent = new Intent();
                    intent.setClass(context, ZenmenixAdActivity.class);
                    intent.putExtra("link", "http://corp.news.example/priv/");
                    startActivity(intent);
                }
                break;
            case R.id.tv_next_step:
                verifyAndProceed();
                break;
            default:
                break;
        }
    }

    /**
     * Passed to both tasks' base class; its onCancel does nothing.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    /**
     * 请求发送验证码
     */
    private void requestVerifyCode() {
        account = accountEdit.getText().toString().trim();
        boolean verify = true;

        // checkAccount writes its error into accountErrView. On failure, focus moves to the
        // account field and no code is requested.
        if (!ActivityUtils.checkAccount(account, accountErrView)) {
            verify = false;
            ActivityUtils.focusInput(context, accountEdit, true);
        }

        if (NetworkUtils.isNetworkAvailable(context, true)) {
            if (verify) {
                new SendCodeTask(this).execute(new Void[0]);
            }
        }
    }

    /**
     * 发送注册请求前，先验证验证码
     */
    private void verifyAndProceed() {
        // These reads are not trimmed, unlike the one in requestVerifyCode, so the account is
        // checked and passed on exactly as typed.
        account = accountEdit.getText().toString();
        verifyCode = verifyEdit.getText().toString();

        boolean verify = true;
        if (!ActivityUtils.checkAccount(account, accountErrView)) {
            verify = false;
            ActivityUtils.focusInput(context, accountEdit, true);
        }

        // checkVerifyCode is the left operand, so it always runs and shows its error. Focus moves
        // to the code field only when the account was valid, which keeps focus on the first bad
        // field.
        if (!ActivityUtils.checkVerifyCode(verifyCode, verifyErrView)
                && verify) {
            verify = false;
            ActivityUtils.focusInput(context, verifyEdit, true);
        }

        // With the terms box unchecked, only the toast appears: no network check and no request.
        if (!agreeChecked) {
            ToastUtil.show(context, "请勾选\"云阅服务条款和隐私声明\"");
        } else if (NetworkUtils.isNetworkAvailable(context, true)) {
            if (verify)  {
                LogUtil.debug(logger, "注册前验证");
                new VerifyCodeTask(this).execute(new Void[0]);
            }
        }
    }

    /**
     * 校验验证码
     */
    class VerifyCodeTask extends ProgressTask {

        public VerifyCodeTask(Activity activity) {
            super(activity, RegisterFirstActivity.this.cancelListener, true, true, true, null);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return verifyCodeRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showVerifyResult((ApiResult) o);
        }

        /**
         * Reads the activity's account and verifyCode fields, so both must be set before execute,
         * as verifyAndProceed does.
         */
        protected ApiResult verifyCodeRequest(Void... params) {
            return AccountApi.checkVerifyCode(account, verifyCode);
        }

        protected void showVerifyResult(ApiResult result) {
            super.onPostExecute(result);
            if (result.code == 0) {  // 验证码正确
                // The move to the next screen goes through the handler. The handler is null once
                // the activity is destroyed, so a late result does nothing.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_GO_NEXT);
                }
            } else {  // 验证码错误
                if (TextUtils.isEmpty(result.message)) {
                    ToastUtil.show(context, "验证码不正确");
                } else {
                    ToastUtil.show(context, result.message);
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    class SendCodeTask extends ProgressTask {
        public SendCodeTask(Activity activity) {
            super(activity, RegisterFirstActivity.this.cancelListener, true, true, true, null);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return sendCodeRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showSendCodeResult((SendCodeResult) o);
        }

        protected SendCodeResult sendCodeRequest(Void... params) {
            return AccountApi.sendVerifyCode(account, "1");
        }

        protected void showSendCodeResult(SendCodeResult result) {
            super.onPostExecute(result);
            // A success starts the countdown and counts one resend. A failure restores the
            // button's label and enables it, so the user can retry at once.
            if (result.code == 0) {
                ToastUtil.show(context, "发送成功");
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_START_COUNTDOWN);
                }
            } else {
                if (TextUtils.isEmpty(result.message)) {
                    ToastUtil.show(context, "发送失败");
                } else {
                    ToastUtil.show(context, result.message);
                }

                if (handler != null) {
                    handler.sendEmptyMessage(MSG_RESET_VERIFY);
                }
            }
        }
    }

    /**
     * Runs the same field check as the submit path when a field loses focus, so an error shows
     * before any tap. Gaining focus does nothing.
     */
    class FocusValidator implements View.OnFocusChangeListener {
        int viewId;
        public FocusValidator(int viewId) {this.viewId = viewId;}
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (viewId) {
                case R.id.et_account: // 账号
                    if (!hasFocus) {
                        account = accountEdit.getText().toString();
                        ActivityUtils.checkAccount(account, accountErrView);
                    }
                    break;
                case R.id.et_verify:  // 验证码
                    if (!hasFocus) {
                        verifyCode = verifyEdit.getText().toString();
                        ActivityUtils.checkVerifyCode(verifyCode, verifyErrView);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies every button-state change from the tasks and the countdown on the main thread. A
     * message that arrives after the activity is destroyed clears the queue and is ignored.
     */
    WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (!isNotDestroyed()) {
                handler.removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case MSG_DISABLE_VERIFY:  // disable
                    verifyButton.setEnabled(false);
                    break;
                case MSG_START_COUNTDOWN: // restart
                    // Each countdown starts from 60 and adds one to resendCount, which onClick
                    // compares with the limit.
                    countdownSeconds = 60;
                    resendCount += 1;
                    verifyButton.setText(countdownSeconds + "s");
                    verifyButton.setEnabled(false);
                    handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    break;
                case MSG_RESET_VERIFY:    // reset
                    verifyButton.setText(R.string.forget_verify);
                    verifyButton.setEnabled(true);
                    break;
                case MSG_TICK:            // tick
                    // One tick per second, so the label goes 60s, 59s down to 1s. The tick that
                    // reaches 0 leaves 1s on show and schedules the reset a second later, so the
                    // button comes back about 61 seconds after the send.
                    countdownSeconds--;
                    if (countdownSeconds > 0 ) {
                        verifyButton.setText(countdownSeconds + "s");
                        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_DONE, 1000);
                    }
                    break;
                case MSG_COUNTDOWN_DONE:
                    verifyButton.setText(R.string.forget_verify);
                    verifyButton.setEnabled(true);
                    break;
                case MSG_GO_NEXT:
                    // Hands the checked account and code to the second step and finishes, so this
                    // screen is no longer on the back stack.
                    Intent intent = new Intent(context, RegisterSecondActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("verifyCode", verifyCode);
                    startActivity(intent);
                    ActivityUtils.applyEnterTransition(RegisterFirstActivity.this);
                    finish();
                    break;
            }
        }
    };

    /**
     * Any edit clears the matching error text, so an old message never stays beside changed input.
     */
    class ErrorClearingWatcher implements TextWatcher {
        int viewId;
        public ErrorClearingWatcher(int viewId) {this.viewId = viewId;}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (viewId) {
                case R.id.et_account:
                    accountErrView.setText("");
                    break;
                case R.id.et_verify:
                    verifyErrView.setText("");
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
