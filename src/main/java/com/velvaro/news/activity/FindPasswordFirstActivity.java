/*
 * Collects the account whose password is to be recovered and, after local checks, starts a
 * SendCodeTask to request a verification code. The Next button and the keyboard Done or Enter key
 * both lead to submitAccount. submitAccount rejects an empty account, then one that neither passes
 * ValidationUtils.isValidAccount nor contains an @, then an offline device, and only then creates
 * the task. onCreate must set the layout before initViews looks up the views, and initViews must
 * run before applyTheme colours them. The activity is pushed onto ActivityStack on create and
 * removed on destroy, and pause and resume are reported to MobclickAgent and JPushInterface.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码
 */
public class FindPasswordFirstActivity extends BaseActivity implements View.OnClickListener {
    /** 当前activity名称 **/
    private final String logTag = "FindPasswordFirstActivity";

    EditText accountInput;
    private View rootView;
    private TextView nextButton;

    private ImageView backButton;
    Context context;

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

    private void initViews() {
        rootView = findViewById(R.id.layout_total);
        accountInput = (EditText) findViewById(R.id.edit_account_input);
        nextButton = (TextView) findViewById(R.id.text_button_next);
        nextButton.setOnClickListener(this);

        // 后退
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        // 输入法完成键提交账号
        accountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the Done action and also actionId 0, the unspecified action that a
                // hardware Enter key reports.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
                    // A key press arrives as a down event and an up event; the up event is
                    // consumed without action, so submitAccount runs once per press.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    submitAccount();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 下一步
     */
    final void submitAccount() {

        // Surrounding spaces are trimmed first, so an input of only spaces counts as empty and
        // gets the empty-account toast.
        String account = accountInput.getText().toString().trim();

        // 提交账号
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(this, "星云通行证账号不能为空！");
        } else if (!ValidationUtils.isValidAccount(account) && !isEmail(account)) {
            // Reached only when the account fails ValidationUtils.isValidAccount and also lacks @;
            // passing either test lets the account through to the network check.
            ToastUtil.show(this, "星云通行证账号格式不正确！");
            // 检查网络是否可用并提示
        } else if (NetworkUtils.isNetworkAvailable(this, true)) {
            // Created only after every local check passes and the network is reported available;
            // the activity is passed as both constructor arguments.
            SendCodeTask task = new SendCodeTask(this, this);
            task.execute();
        } else {
            ToastUtil.show(this, "无法连接网络！");
        }
    }

    /**
     * Only the root background and the Next button colour list differ between night and day; the
     * input text colour is night_black in both branches.
     */
    public void applyTheme() {
        // 主题设置
        if (ZenmeNixApplication.isNightMode) {
            rootView.setBackgroundResource(R.color.night_white);
            accountInput.setTextColor(getResources().getColor(R.color.night_black));
            nextButton.setTextColor(getResources().getColorStateList(R.color.dark_item_button));
        } else {
            rootView.setBackgroundResource(R.color.background_activities);
            accountInput.setTextColor(getResources().getColor(R.color.night_black));
            nextButton.setTextColor(getResources().getColorStateList(R.color.white_item_button));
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

            // 账号 输入框获取焦点
            case R.id.edit_account_input:

                focusEditText(accountInput, false);
                break;

            // 发送验证码
            case R.id.text_button_next:
                // Taps for which ClickGuard.isFastClick returns true are ignored, and only the
                // others reach submitAccount.
                if (!ClickGuard.isFastClick()) {
                    submitAccount();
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

        ActivityStack.getInstance().addClass(FindPasswordFirstActivity.class);
        ActivityStack.getInstance().push(this);

        context = this;
        // Must come before initViews, whose findViewById calls find the views only once this
        // layout is set.
        setContentView(R.layout.activity_find_password_first);

        initViews();
        applyTheme();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

}
