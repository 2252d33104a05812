/*
 * Second step of password recovery: the user enters the verification code, a new password and its
 * confirmation, and can ask for the code again after a countdown. onCreate reads the required
 * "account" extra, builds and themes the views, and then shows a dialog saying where the code was
 * sent. That dialog also starts a 60-second countdown on the resend button. A Timer thread posts
 * the seconds left to timerHandler, which updates the button text on the main thread and, at zero,
 * stops the timer and enables resending. onDestroy clears the handler, the task and the timer, so
 * no tick outlives the activity.
 */
package com.velvaro.news.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.ValidationUtils;
import com.velvaro.news.utils.WeakTimerHandler;
import com.velvaro.news.view.MessageDialog;
import com.velvaro.news.view.MessageDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */
public class FindPasswordSecondActivity extends BaseActivity implements View.OnClickListener {

    /** 当前activity名称 **/
    private final String logTag = "FindPasswordSecondActivity";

    /**
     * Set once in onCreate from the "account" extra; showCodeSentDialog uses it for the message
     * text and the mail link.
     */
    String account;
    View rootView;
    private ImageView backButton;
    private TextView accountLabel;
    /**
     * Bound to edit_vcode_input; submitNewPassword requires its trimmed text to be non-empty.
     */
    EditText accountInput;
    TextView resendButton;
    private TextView passwordLabel;
    EditText passwordInput;
    private TextView confirmLabel;
    private EditText confirmInput;
    private TextView submitButton;

    Context context;

    // 用于控制秒钟
    Timer countdownTimer;
    /**
     * Replaced on each startCountdown call, and cancelled in showCodeSentDialog before a restart,
     * when the count reaches 0, or in onDestroy.
     */
    TimerTask countdownTask;

    // 大于2时不再发送验证码
    int retryCount;

    /** 关闭对话框回调 **/
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
        }

    };

    /**
     * 输入框获取焦点
     * 
     * @param editText
     * @param isAnimation
     */
    private void focusEditText(final EditText editText, boolean isAnimation) {
        editText.setFocusable(true);
        editText.requestFocus();
        if (isAnimation) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
            editText.startAnimation(shakeAnimation);
        }
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 是电子邮件
     * 
     * @param account
     * @return
     */
    final boolean isEmail(String account) {
        if (TextUtils.isEmpty(account))
            return false;
        if (account.contains("@"))
            return true;
        return false;
    }

    /**
     * 提示验证码已发送，邮箱账号提供跳转入口
     */
    private void showCodeSentDialog() {

        // The wording depends only on whether account contains @, and the account itself is
        // appended after the newline.
        String codeSent = isEmail(account) ? "验证码已经发到您的邮箱\n" : "验证码已经发到您的手机\n";
        codeSent = codeSent.concat(account);
        final MessageDialog dialog = new MessageDialog(this, "提示", codeSent, null, null);
        if (isEmail(account)) {
            // Email accounts get a second button that opens the mailbox; phone accounts get a
            // single confirm button.
            dialog.setButtons("取消", "登录邮箱");
        } else {
            dialog.setButtons("确定", null);
        }
        dialog.setListener(new MessageDialogListener() {

            @Override
            public void onConfirm() {
                if (isEmail(account)) {
                    String mail = "http://mail." + account.substring(account.indexOf("@") + 1);
                    Uri uri = Uri.parse(mail);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                // Dismissed after the mail link is started, and with no other action for phone
                // accounts.
                dialog.dismiss();

            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();

        // The background is cleared and then set from a numeric resource id while the countdown
        // runs; the handler sets a different numeric id when it ends.
        resendButton.setBackgroundResource(0);
        resendButton.setBackgroundResource(2131296361);
        // Cancels any countdown task still running, so the earlier task stops posting ticks before
        // a new one starts.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        startCountdown();
    }

    private void initViews() {
        rootView = findViewById(R.id.layout_total);
        // 后退
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        accountLabel = (TextView) findViewById(R.id.text_account_label);
        accountInput = (EditText) findViewById(R.id.edit_vcode_input);

        resendButton = (TextView) findViewById(R.id.btn_resend_vcode);
        resendButton.setOnClickListener(this);

        passwordLabel = (TextView) findViewById(R.id.text_password_label);
        passwordInput = (EditText) findViewById(R.id.edit_password_input);

        confirmLabel = (TextView) findViewById(R.id.text_confirm_label);
        confirmInput = (EditText) findViewById(R.id.edit_confirm_input);

        submitButton = (TextView) findViewById(R.id.text_button_submit);
        submitButton.setOnClickListener(this);

        // 确认密码
        confirmInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
                    // A key press arrives as a down event and an up event; the up event is
                    // consumed without action, so one Done or Enter press submits once.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    submitNewPassword();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 提交新密码
     */
    final void submitNewPassword() {

        // All three values are trimmed, so spaces at either end of a password are dropped before
        // the checks and do not count toward its length.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String confirm = confirmInput.getText().toString().trim();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            ToastUtil.show(this, "信息填写不完整！");
        } else if (!password.equals(confirm)) {
            ToastUtil.show(this, "两次填写的密码不一致！");
        } else if (confirm.length() < 6 || password.length() > 16) {
            ToastUtil.show(this, "密码长度需为6到16位！");
            // 检查网络是否可用并提示
        } else if (NetworkUtils.isNetworkAvailable(this, true)) {
            // Reached only after every check passes and the network is reported available.
            ResetPasswordTask task = new ResetPasswordTask(this, this);
            task.execute();
        } else {
            ToastUtil.show(this, "无法连接网络！");
        }
    }

    /**
     * 开始倒计时
     */
    final void startCountdown() {
        // 倒计时任务，每秒发送一次剩余秒数
        countdownTask = new TimerTask() {

            // Each task has its own counter, so every call to startCountdown begins again at 60.
            int secondsLeft = 60;

            @Override
            public void run() {
                try {
                    synchronized (this) {
                        // Waits one second on the task's own monitor; with the 1 ms period set
                        // below, this wait is what spaces the ticks about a second apart.
                        wait(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Reads the field once, so the null check and the send use the same reference;
                // after onDestroy sets the field to null, no more ticks are posted.
                WeakTimerHandler handler = timerHandler;
                // Posts 60, 59 and so on down to 0 as msg.what, 61 messages in all; after 0 the
                // counter is -1 and nothing more is sent until the task is cancelled.
                if (secondsLeft >= 0 && handler != null)
                    handler.sendEmptyMessage(secondsLeft--);
            }
        };

        if (countdownTimer != null) {
            // A cancelled Timer cannot schedule again, so the old one is dropped and a new Timer
            // carries the new task.
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        // The first run starts after 1 ms and each later run 1 ms after the previous one ends, so
        // the first tick, 60, arrives about one second after the dialog appears.
        countdownTimer.schedule(countdownTask, 1, 1);

    }

    /**
     * Night mode uses night_black text and the dark button colours; day mode uses
     * night_review_text and the light button colours.
     */
    public void applyTheme() {
        // 主题设置
        if (ZenmeNixApplication.isNightMode) {
            rootView.setBackgroundResource(R.color.night_white);
            accountLabel.setTextColor(getResources().getColor(R.color.night_black));
            accountInput.setTextColor(getResources().getColor(R.color.night_black));
            accountLabel.setTextColor(getResources().getColor(R.color.night_black));
            passwordLabel.setTextColor(getResources().getColor(R.color.night_black));
            confirmLabel.setTextColor(getResources().getColor(R.color.night_black));
            passwordInput.setTextColor(getResources().getColor(R.color.night_black));
            confirmInput.setTextColor(getResources().getColor(R.color.night_black));
            submitButton.setTextColor(getResources().getColorStateList(R.color.dark_item_button));
        } else {
            rootView.setBackgroundResource(R.color.background_activities);
            accountLabel.setTextColor(getResources().getColor(R.color.night_review_text));
            accountInput.setTextColor(getResources().getColor(R.color.night_review_text));
            accountLabel.setTextColor(getResources().getColor(R.color.night_review_text));
            passwordLabel.setTextColor(getResources().getColor(R.color.night_review_text));
            confirmLabel.setTextColor(getResources().getColor(R.color.night_review_text));
            passwordInput.setTextColor(getResources().getColor(R.color.night_review_text));
            confirmInput.setTextColor(getResources().getColor(R.color.night_review_text));
            submitButton.setTextColor(getResources().getColorStateList(R.color.white_item_button));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // 后退
            case R.id.btn_back:
                ValidationUtils.hideKeyboard(this);
                goBack();
                break;

            // 输入框获取焦点
            case R.id.edit_vcode_input:
                focusEditText(accountInput, false);
                break;

            // 重新发送验证码
            case R.id.btn_resend_vcode:
                // Once retryCount exceeds 2, a help toast is shown and no request is made.
                if (retryCount > 2) {
                    ToastUtil.show(this, "若您无法收到验证码，请您联系客服400-555-0100，或尝试其他方式注册星云通行证！");
                    break;
                }
                // The button is disabled before the request; if the network check fails, it is
                // enabled again at once.
                resendButton.setClickable(false);
                if (NetworkUtils.isNetworkAvailable(this, true)) {
                    ResendCodeTask task = new ResendCodeTask(this, this);
                    task.execute();
                } else {
                    resendButton.setClickable(true);
                    ToastUtil.show(this, "无法连接网络！");
                }
                break;

            // 密码 输入框获取焦点
            case R.id.edit_password_input:
                focusEditText(passwordInput, false);
                break;

            // 确认密码 输入框获取焦点
            case R.id.edit_confirm_input:
                focusEditText(confirmInput, false);
                break;

            // 提交新密码
            case R.id.text_button_submit:
                // Taps for which ClickGuard.isFastClick returns true are ignored, and only the
                // others reach submitNewPassword.
                if (!ClickGuard.isFastClick()) {
                    submitNewPassword();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A failure to initialise ShareSDK is printed and ignored, so the screen still opens.
            ShareSDK.initSDK(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityStack.getInstance().addClass(FindPasswordSecondActivity.class);
        ActivityStack.getInstance().push(this);

        context = this;
        // The launching intent must carry extras with an "account" string; it is read before
        // showCodeSentDialog, which uses it.
        account = getIntent().getExtras().getString("account");
        // Must come before initViews, whose findViewById calls find the views only once this
        // layout is set.
        setContentView(R.layout.activity_find_password_second);
        initViews();
        applyTheme();

        // 弹出提示框
        showCodeSentDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing timerHandler first stops a task that is still running from posting, because the
        // task checks the field for null before each send.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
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

    @SuppressLint("HandlerLeak")
    WeakTimerHandler timerHandler = new WeakTimerHandler(this) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // When isActive() is false, the message is dropped and every pending message is
            // removed.
            if (isActive()) {
                // A value of 0 ends the countdown: the timer and task are cancelled and cleared,
                // and the button reads "重发验证码" again, gets its other background and becomes
                // clickable.
                if (msg.what == 0) {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    if (countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                    resendButton.setText("重发验证码");
                    resendButton.setBackgroundResource(0);
                    resendButton.setBackgroundResource(2131296360);
                    resendButton.setClickable(true);
                    rootView.invalidate();
                } else {
                    // Any other value is shown in brackets; for example, msg.what 42 gives
                    // "重发验证码(42)".
                    resendButton.setText("重发验证码(" + msg.what + ")");
                }
            } else {
                timerHandler.removeCallbacksAndMessages(null);
            }
        };
    };
}
