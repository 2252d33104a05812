/*
 * Lets a user who arrived with a third-party account either attach it to an existing account
 * (account and password), create a new account for it (account, verification code, password and
 * accepted terms), or log in with the third-party account alone. One form serves both bind modes:
 * bindNewMode decides which rows refreshMode shows, and doBind validates the fields before
 * BindAccountTask sends them with the ThirdPartyAccount taken from the launching intent. Network
 * calls run in ProgressTask subclasses that report back through message codes to the WeakHandler
 * built in the instance initializer. A successful code send starts a one-second countdown chain on
 * the verify button, and a successful bind or login posts an AccountEvent through EventBus and
 * closes the page. onDestroy clears that handler and sets it to null, so each task checks it
 * before sending.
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
import android.text.InputFilter;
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

import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.api.AccountApi;
import com.velvaro.news.api.LoginService;
import com.velvaro.news.entity.result.LoginResult;
import com.velvaro.news.entity.result.SendCodeResult;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.entity.ThirdPartyAccount;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.util.PasswordLengthFilter;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 第三方账号绑定(或直接进行注册)
 */
public class BindZenmeNixToThirdPartyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page name given to MobclickAgent.onPageStart in onResume and onPageEnd in onPause; both
     * calls must use the same value for the page to be paired.
     */
    private final String pageTag = "BindZenmeNixToThirdPartyActivity";

    /**
     * Values for msg.what in the handler below. A successful send posts COUNTDOWN_START, which
     * schedules COUNTDOWN_TICK every second until COUNTDOWN_END restores the button. RESET_VERIFY
     * restores it at once after a failed send, and LOGIN_DONE carries the AccountEntity that ends
     * the page.
     */
    protected static final int MSG_DISABLE_VERIFY = 1;   //点击发送验证码后禁用发送验证码按钮
    protected static final int MSG_COUNTDOWN_START = 2;  //初始化验证码倒计时开始消息
    protected static final int MSG_RESET_VERIFY = 3;     //重置验证码按钮消息
    protected static final int MSG_COUNTDOWN_TICK = 4;   //倒计时滴答响消息
    protected static final int MSG_COUNTDOWN_END = 5;    //倒计时结束消息
    protected static final int MSG_LOGIN_DONE = 6;       //登录完成(包括注册)

    /**
     * Assigned in the instance initializer, so it exists before onCreate runs; onDestroy sets it
     * back to null, which is why every task tests it before sending a message.
     */
    WeakHandler handler;             //消息handler
    private ImageView backIcon;      //返回按钮
    private TextView bindAccountTab;    //绑定已有账号标题
    private TextView bindNewAccountTab; //绑定新的账号标题
    private TextView titleView;      //绑定已有登录账号主标题
    private View accountLayout;      //输入登录账号布局(邮箱或手机号)
    private View verifyLayout;       //输入验证码布局(用于绑定新的登录账号)
    private View pwdLayout;          //输入密码布局(用于已有账号或新的账号)
    private EditText accountEdit;    //输入登录账号(用户名,邮箱或手机号)编辑区
    private TextView accountError;   //账号输入错误提示
    private EditText verifyEdit;     //输入验证码编辑区
    private TextView verifyButton;   //开始发送验证码按钮
    private TextView verifyError;    //验证码输入错误提示
    private EditText pwdEdit;        //输入密码编辑区
    private ImageView pwdToggle;     //密码显示开关按钮
    private TextView pwdError;       //输入密码错误提示
    private View titleLayout;
    private TextView forgetPwdView;     //忘记密码

    private TextView unbindView;     //重新登录
    private TextView serviceTermsView; //产品与服务协议
    private TextView privacyView;    //隐私声明
    private TextView bindButton;     //绑定(、创建、注册)按钮
    private View agreeLayout;        //同意使用条款区
    private ImageView agreeIcon;     //同意使用条款勾选图标

    /**
     * Raised only in MSG_COUNTDOWN_START, that is, after each successful send. onClick refuses a
     * new send once it is above 3, so four successful sends are allowed on one page; failed sends
     * are not counted.
     */
    private int sendCount;

    private Context context;

    /**
     * These three hold the last values read from the fields. doBind and doSendCode store trimmed
     * text, the focus listener stores raw text, and refreshMode clears them. The tasks read them
     * on their background thread, so they must be set before a task starts.
     */
    private String accountName;      //帐号(邮箱或手机号、用户名)
    private String verifyCode;        //验证码
    private String password;         //密码
    /**
     * Read from the "third_account" extra in onCreate and passed unchanged to both the bind
     * request and the third-party login.
     */
    private ThirdPartyAccount thirdAccount;  //第三方帐户信息
    private boolean passwordVisible = false; //密码是否可见
    /**
     * false binds an existing account, true creates a new one. The tabs change it, the launch
     * extra can force it to true, and refreshMode, doBind and the bind request all read it.
     */
    private boolean bindNewMode = false;  //是否是绑定新帐号模型
    /**
     * Starts as agreed; the agree icon flips it, and doBind checks it only in new-account mode.
     */
    private boolean termsAgreed = true;   //是否同意了使用条款

    /**
     * Static, so every instance of this activity shares the same counter; MSG_COUNTDOWN_START sets
     * it back to 60 before each countdown.
     */
    private static int countdownSeconds = 60; //验证码倒计时的的秒数
    private boolean onlyBindNewAccount;   //是否只允许绑定新账号

    //==================================================================================
    // 初始化相关
    //==================================================================================

    private void setVisible(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void setGone(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every view and attaches the listeners. It must run before applyTheme and refreshMode,
     * which use these fields. topLayout, emptyView and topTitle are not declared in this class, so
     * they are inherited from BaseActivity.
     */
    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        emptyView = findViewById(R.id.view_empty);
        topTitle = (TextView) findViewById(R.id.tv_top_title);
        topTitle.setText("绑定示例通行证");

        backIcon.setOnClickListener(this);

        bindAccountTab = (TextView) findViewById(R.id.tv_bind_account);
        bindAccountTab.setOnClickListener(this);

        bindNewAccountTab = (TextView) findViewById(R.id.tv_bind_new_account);
        bindNewAccountTab.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        accountLayout = findViewById(R.id.layout_account);
        verifyLayout = findViewById(R.id.layout_verify);
        pwdLayout = findViewById(R.id.layout_pwd);

        accountEdit = (EditText) findViewById(R.id.et_account);
        // Each input gets a text watcher that clears its error text on edit and a focus listener
        // that validates it when focus leaves; both pick the field by the view id given here.
        accountEdit.addTextChangedListener(new FieldTextWatcher(R.id.et_account));
        accountEdit.setOnFocusChangeListener(new FieldFocusListener(R.id.et_account));
        accountError = (TextView) findViewById(R.id.tv_account_err);

        titleLayout = findViewById(R.id.linearlayout_title);

        verifyEdit = (EditText) findViewById(R.id.et_verify);
        verifyEdit.addTextChangedListener(new FieldTextWatcher(R.id.et_verify));
        verifyEdit.setOnFocusChangeListener(new FieldFocusListener(R.id.et_verify));
        verifyButton = (TextView) findViewById(R.id.tv_verify);
        verifyError = (TextView) findViewById(R.id.tv_verify_err);
        verifyButton.setOnClickListener(this);

        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        // setFilters replaces any filters from the layout, so the PasswordLengthFilter built with
        // 16 is the only input filter on the password field.
        pwdEdit.setFilters(new InputFilter[]{new PasswordLengthFilter(16)} );
        pwdEdit.addTextChangedListener(new FieldTextWatcher(R.id.et_pwd));
        pwdEdit.setOnFocusChangeListener(new FieldFocusListener(R.id.et_pwd));

        pwdToggle = (ImageView) findViewById(R.id.iv_pwd);
        pwdError = (TextView) findViewById(R.id.tv_pwd_err);
        pwdToggle.setOnClickListener(this);

        forgetPwdView = (TextView) findViewById(R.id.tv_forget_password);
        forgetPwdView.setOnClickListener(this);

        unbindView = (TextView) findViewById(R.id.tv_unbind);
        unbindView.setOnClickListener(this);

        agreeIcon = (ImageView) findViewById(R.id.iv_agree_terms);
        agreeIcon.setOnClickListener(this);

        serviceTermsView = (TextView) findViewById(R.id.service_terms);
        serviceTermsView.setOnClickListener(this);

        privacyView = (TextView) findViewById(R.id.privacy_declairation);
        privacyView.setOnClickListener(this);

        agreeLayout = findViewById(R.id.ll_agree_terms);

        bindButton = (TextView) findViewById(R.id.tv_bind);
        bindButton.setOnClickListener(this);

        // 监听软键盘的确定键
        pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                boolean handled = false;
                // IME_ACTION_DONE comes from the soft keyboard's done key; IME_NULL comes from a
                // hardware Enter key, which arrives with a KeyEvent.
                if (action == EditorInfo.IME_ACTION_DONE || action == EditorInfo.IME_NULL) { // 点击键盘的确定键
                    // A hardware Enter reports both a down and an up event. The non-down event is
                    // consumed here without binding, so doBind runs once per press, on the down
                    // event.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    doBind();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Applies bindNewMode to the form. New-account mode shows the verification row, its error, the
     * terms row and the password toggle, and hides the title and the forgot-password link; the
     * other mode does the reverse. The selected tab gets the themed background and white text, the
     * other tab gets no background and gray text. Text already typed into the fields stays.
     */
    private void refreshMode() {
        if (bindNewMode) {
            setVisible(verifyLayout, verifyError, agreeLayout, pwdToggle);
            setGone(titleView, forgetPwdView);
            bindAccountTab.setBackgroundDrawable(null);
            bindAccountTab.setTextColor(getResources().getColor(R.color.color_gray));

            //根据白天黑夜模式设置背景
            if( AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                bindNewAccountTab.setBackgroundResource(R.drawable.selector_verify_code_bg_night);
            }else {
                bindNewAccountTab.setBackgroundResource(R.drawable.selector_verify_code_bg);
            }

            bindNewAccountTab.setTextColor(getResources().getColor(R.color.white_commen));
            bindAccountTab.setTextColor(getResources().getColor(R.color.color_gray));

            accountEdit.setHint(getString(R.string.bind_new_account_hint));
            pwdEdit.setHint(getString(R.string.bind_new_pwd));
        } else {
            setVisible(titleView, forgetPwdView);
            setGone(verifyLayout, verifyError, agreeLayout, pwdToggle);
            bindNewAccountTab.setBackgroundDrawable(null);
            if( AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                bindAccountTab.setBackgroundResource(R.drawable.selector_verify_code_bg_night);
            }else {
                bindAccountTab.setBackgroundResource(R.drawable.selector_verify_code_bg);}
            bindAccountTab.setTextColor(getResources().getColor(R.color.white_commen));
            bindNewAccountTab.setTextColor(getResources().getColor(R.color.color_gray));

            accountEdit.setHint(getString(R.string.login_edittext_account_hint));
            pwdEdit.setHint(getString(R.string.edittext_password_ma));
        }

        // doBind and doSendCode read the fields again before use, so clearing these keeps values
        // cached in the other mode from being sent.
        accountName = null;
        verifyCode = null;
        password = null;
    }

    public void initData() {

    }

    /**
     * Re-applies the current mode to the views.
     */
    public void refreshData() {
        refreshMode();
    }

    /**
     * Builds the Colorful skin manager that maps each listed view id to a theme attribute for its
     * background or text color. Views not listed, such as the mode tabs, are themed in refreshMode
     * instead.
     */
    public void applyTheme() {

        skinManager = new Colorful.Builder(this)
                .backgroundColor(R.id.root_layout_bind_to_thirdpart,R.attr.color_bg_common)
                .backgroundDrawable(R.id.linearlayout_title, R.attr.drawable_shape_stroke_yellow)
                .textColor(R.id.tv_title, R.attr.color_text_title)
                .backgroundDrawable(R.id.layout_account,R.attr.drawable_shape_stoke_grey_edit)
                .backgroundDrawable(R.id.layout_verify,R.attr.drawable_shape_stoke_grey_edit)
                .backgroundDrawable(R.id.layout_pwd,R.attr.drawable_shape_stoke_grey_edit)
                .backgroundDrawable(R.id.tv_bind,R.attr.drawable_shape_solid_yellow)
                .backgroundDrawable(R.id.tv_verify,R.attr.selector_verify_code_bg)
                .backgroundDrawable(R.id.tv_unbind,R.attr.drawable_shape_stroke_yellow)
                .textColor(R.id.et_account,R.attr.color_text_title)
                .textColor(R.id.et_verify,R.attr.color_text_title)
                .textColor(R.id.et_pwd,R.attr.color_text_title)
                .textColor(R.id.tv_unbind,R.attr.color_text_title)
                .create();
    }


    /**
     * 向服务器发送验证码
     */
    private void doSendCode() {
        // Stored in accountName because SendCodeTask reads that field rather than taking a
        // parameter.
        accountName = accountEdit.getText().toString().trim();
        boolean valid = true;
        if (!ActivityUtils.checkAccount(accountName, accountError)) {
            valid = false;
            ActivityUtils.focusInput(context, accountEdit, true);
        }
        // The network check runs even when the account is invalid. Without a network the method
        // returns, and nothing is sent.
        if (!NetworkUtils.checkNetwork(context, true)) {
            return;
        }
        // The button is not disabled here; it is disabled only when the server reports success and
        // MSG_COUNTDOWN_START arrives, or re-enabled by MSG_RESET_VERIFY after a failure.
        if (valid) {
            new SendCodeTask(BindZenmeNixToThirdPartyActivity.this).execute(new Void[0]);
        }
    }

    /*==================================================================================
    // 绑定
    //==================================================================================*/

    private void doBind() {
        // All three values are trimmed and cached, because BindAccountTask reads the fields, not
        // the views.
        accountName = accountEdit.getText().toString().trim();
        verifyCode = verifyEdit.getText().toString().trim();
        password = pwdEdit.getText().toString().trim();
        boolean valid = true;
        // Each check runs first in its condition, so every invalid field shows its error even
        // after an earlier one failed. The "&& valid" only decides which field gets focus: the
        // first invalid one, in the order account, password, code. Example: a bad account and an
        // empty password show both errors, and focus goes to the account field.
        if (!ActivityUtils.checkAccount(accountName, accountError)) {
            valid = false;
            ActivityUtils.focusInput(context, accountEdit, true);
        }
        if (!ActivityUtils.checkPassword(password, pwdError) && valid) {
            valid = false;
            ActivityUtils.focusInput(context, pwdEdit, true);
        }
        if (bindNewMode) {
            if (!ActivityUtils.checkVerifyCode(verifyCode, verifyError) && valid) {
                valid = false;
                ActivityUtils.focusInput(context, verifyEdit, true);
            }

            // An unticked terms box stops the bind with a toast before the network check, even
            // when every field is valid. It is checked only in new-account mode.
            if (!termsAgreed) {
                ToastUtil.show(context, "请勾选\"示例服务条款和隐私声明\"");
                return;
            }
        }

        if (!NetworkUtils.checkNetwork(context, true)) {
            return;
        }
        if (valid) {
            new BindAccountTask(this).execute(new Void[0]);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickGuard.isFastClick() reports true are ignored for every view
        // handled below.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                //返回上一个activity
                ActivityUtils.hideKeyboard(this);
                goBack();
                break;

            case R.id.tv_bind_account:
                bindNewMode = false;
                refreshMode();
                break;

            case R.id.tv_bind_new_account:
                bindNewMode = true;
                refreshMode();
                break;

            case R.id.tv_verify:
                // sendCount rises only after a successful send, so with counts 0 to 3 the code is
                // sent. After the fourth success the count is 4, and a further tap only shows the
                // limit notice.
                if (sendCount > 3) {
                    ActivityUtils.notifySendLimit((Context) this);
                } else {
                    doSendCode();
                }
                break;

            case R.id.iv_pwd:
                // Changing the transformation method resets the cursor position, so the cursor is
                // saved here and restored after the switch.
                int oldPos = pwdEdit.getSelectionStart();
                if (passwordVisible) {
                    // 密码可见情况下设置密码不可见
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdToggle.setImageResource(R.drawable.hide_pwd);
                    passwordVisible = false;
                } else {
                    // 当前密码隐藏了，要显示密码的时候
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdToggle.setImageResource(R.drawable.show_pwd);
                    passwordVisible = true;
                }
                pwdEdit.setSelection(oldPos);
                break;

            case R.id.tv_forget_password:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                ActivityUtils.openAnimation(this);
                break;

            case R.id.iv_agree_terms:
                // Only the flag and the icon change; doBind reads the flag when binding in
                // new-account mode.
                termsAgreed = !termsAgreed;
                if (termsAgreed) {
                    agreeIcon.setImageResource(R.drawable.btn_register_selected);
                } else {
                    agreeIcon.setImageResource(R.drawable.btn_register_unselected);
                }
                break;

            case R.id.service_terms:
                // Opens the terms page in an external app first. If no activity can take the
                // intent, the exception path shows the same link in ZenmenixAdActivity.
                Intent protocal = new Intent("android.intent.action.VIEW");
                try {
                    //在网页中打开“使用条款”
                    protocal.setData(Uri.parse("http://corp.news.example/item/"));
                    startActivity(protocal);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setClass(context,ZenmenixAdActivity.class);
                    intent.putExtra("link","http://corp.news.example/item/");
                    startActivity(intent);
                }
                break;

            // Same fallback as the terms link: an external viewer first, then ZenmenixAdActivity
            // with the same address in its "link" extra.
            case R.id.privacy_declairation:
                Intent privacy = new Intent("android.intent.action.VIEW");
                try {
                    //在网页中打开“隐私声明”
                    privacy.setData(Uri.parse("http://corp.news.example/priv/"));
                    startActivity(privacy);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setClass(context,ZenmenixAdActivity.class);
                    intent.putExtra("link","http://corp.news.example/priv/");
                    startActivity(intent);
                }
                break;

            case R.id.tv_bind:
                doBind();
                break;

            case R.id.tv_unbind:
                // Logs in with the third-party account alone, without binding an account; success
                // closes the page in the same way a bind does.
                new LoginTask(this).execute(new Void[0]);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityStack registration here pairs with the unregister in onDestroy.
        setContentView(R.layout.activity_bind_zenmenix_to_thirdparty);
        ActivityStack.getInstance().register(this);
        context = this;
        //第三方帐户信息
        thirdAccount = (ThirdPartyAccount) getIntent().getSerializableExtra("third_account");

        // Views are found first, then the theme is applied to them. The mode layout is forced
        // below only when the launch extra asks for new-account mode.
        initViews();
        initData();
        applyTheme();
        onlyBindNewAccount = getIntent().getBooleanExtra("isOnlyBindNewVelvaroCount",false);
        // With only-new-account mode, the form switches to new-account mode and the title layout
        // is made invisible. INVISIBLE keeps its space in the layout.
        if (onlyBindNewAccount) {
            bindNewMode = true;
            refreshMode();
            titleLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages and nulls the handler, so a task that finishes after
        // the page is gone sends nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ActivityStack.getInstance().unregister(this);
    }

    /**
     * 修改密码成功后回填账号和密码
     *
     * @param action
     */
    @Subscribe
    public void onEventMainThread(AccountEvent action) {
        // Only the "修改密码成功" action fills the account and password fields; every other action,
        // including the one this page posts on login, is ignored.
        if ("修改密码成功".equals(action.action)) {
            accountEdit.setText("" + action.account);
            pwdEdit.setText("" + action.pwd);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onPageStart and onResume calls in onResume; JPush is paused alongside.
        MobclickAgent.onPageEnd(pageTag);
        MobclickAgent.onPause(this);
        // 极光分析用户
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
     * Validates one field when it loses focus, chosen by the view id it was built with. Each case
     * caches the raw, untrimmed text and shows the check's result; doBind later replaces the
     * cached value with trimmed text.
     */
    class FieldFocusListener implements View.OnFocusChangeListener {

        int fieldId;

        public FieldFocusListener(int id) {
            this.fieldId = id;
        }

        @Override
        public void onFocusChange(View v, boolean hasF) {
            switch (fieldId) {
                case R.id.et_account:
                    if (!hasF) {
                        accountName = accountEdit.getText().toString();
                        ActivityUtils.checkAccount(accountName, accountError);
                    }
                    break;

                case R.id.et_verify:
                    if (!hasF) {
                        verifyCode = verifyEdit.getText().toString();
                        ActivityUtils.checkVerifyCode(verifyCode, verifyError);
                    }
                    break;

                case R.id.et_pwd:
                    if (!hasF) {
                        password = pwdEdit.getText().toString();
                        ActivityUtils.checkPassword(password, pwdError);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Clears the error text of its field on every change, so a message from an earlier check
     * disappears as soon as the user edits that field.
     */
    class FieldTextWatcher implements TextWatcher {

        int fieldId;

        public FieldTextWatcher(int id) {
            this.fieldId = id;
        }

        @Override
        public void afterTextChanged(Editable e) {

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

                default:
                    break;
            }
        }
    }

    /**
     * <p>
     * 绑定已有账号或新账号
     *
     */
    class BindAccountTask extends ProgressTask {

        /**
         * Shows "绑定中..." as its progress text; the flags and the empty cancelListener are passed
         * to ProgressTask unchanged.
         */
        public BindAccountTask(Activity activity) {
            super(activity, cancelListener, true, true, true, "绑定中...");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Every task here is started with new Void[0], so the array really is a Void[] and the
            // cast holds.
            return runBind((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBindResult((LoginResult) result);
        }

        protected LoginResult runBind(Void... params) {
            // Sends the mode, the third-party account and the three values cached by doBind. In
            // existing-account mode verifyCode holds whatever the hidden verification field
            // contains.
            return AccountApi.bindAccount(bindNewMode, thirdAccount, accountName, password, verifyCode);
        }

        protected void onBindResult(LoginResult result) {
            // super.onPostExecute runs before the result is handled, so ProgressTask's own
            // post-execute step always happens, on success and on failure.
            super.onPostExecute(result);
            // code 0 is success. The page closes only when the result has an account and the
            // handler is still alive; otherwise it stays open with no message.
            if (result.code == 0) {
                MobclickAgent.onEvent(context, "MobileRegister");
                // 登录成功后通知并关闭当前页面
                if (result.account != null && handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_LOGIN_DONE;
                    msg.obj = result.account;
                    handler.sendMessage(msg);
                }
            } else {
                // The server's message is shown when present; an empty or null message falls back
                // to the default text.
                if (TextUtils.isEmpty(result.message)) {
                    ToastUtil.show(BindZenmeNixToThirdPartyActivity.this, "绑定失败,请重试!");
                } else {
                    ToastUtil.show(BindZenmeNixToThirdPartyActivity.this, result.message);
                }
            }
        }
    }

    /**
     * Logs in with thirdAccount alone. Its result handling mirrors BindAccountTask and differs
     * only in the progress text and the default failure text.
     */
    class LoginTask extends ProgressTask {

        public LoginTask(Activity activity) {
            super(activity, cancelListener, true, true, true, "登录中...");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runLogin((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onLoginResult((LoginResult) result);
        }

        protected LoginResult runLogin(Void... params) {
            return LoginService.loginByThirdParty(thirdAccount);
        }

        protected void onLoginResult(LoginResult result) {
            super.onPostExecute(result);
            // Success records the same "MobileRegister" event as a bind and closes the page the
            // same way.
            if (result.code == 0) {
                MobclickAgent.onEvent(context, "MobileRegister");
                // 登录成功后通知并关闭当前页面
                if (result.account != null && handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_LOGIN_DONE;
                    msg.obj = result.account;
                    handler.sendMessage(msg);
                }
            } else {
                if (TextUtils.isEmpty(result.message)) {
                    ToastUtil.show(BindZenmeNixToThirdPartyActivity.this, "登录失败,请重试!");
                } else {
                    ToastUtil.show(BindZenmeNixToThirdPartyActivity.this, result.message);
                }
            }
        }
    }

    /**
     * <p>
     * 异步任务发送验证码
     *
     */
    class SendCodeTask extends ProgressTask {

        public SendCodeTask(Activity activity) {
            // No progress text is given to ProgressTask here.
            super(activity, cancelListener, true, true, true, null);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runSendCode((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSendCodeResult((SendCodeResult) result);
        }

        protected SendCodeResult runSendCode(Void... params) {
            // Sends the accountName cached by doSendCode, with the literal "1" as the second
            // argument.
            return AccountApi.sendVerifyCode(accountName, "1");
        }

        protected void onSendCodeResult(SendCodeResult result) {
            super.onPostExecute(result);
            // Success starts the countdown through the handler; failure shows the server's message
            // or a default, then re-enables the verify button.
            if (result.code == 0) {
                ToastUtil.show(context, "发送成功");
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_COUNTDOWN_START);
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
     * Passed to every task. It does nothing when the progress dialog is cancelled, so a cancelled
     * task's result is still handled.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    {
        // Built in an instance initializer, so the handler exists before onCreate and before any
        // task can send to it.
        handler = new WeakHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // When isNotDestroyed() is false, nothing is handled and every pending message is
                // dropped, which also stops the tick chain.
                if (isNotDestroyed()) {
                    switch (msg.what) {
                        case MSG_DISABLE_VERIFY:
                            verifyButton.setEnabled(false);
                            break;

                        case MSG_COUNTDOWN_START:
                            // Worked timing: START shows "60s" at 0 s, and the ticks show 59 down
                            // to 1 at 1 s to 59 s. The tick at 60 s reaches 0 and schedules END
                            // for 61 s, which restores the button text and enables it.
                            countdownSeconds = 60;
                            sendCount++;
                            verifyButton.setText(countdownSeconds + "s");
                            verifyButton.setEnabled(false);
                            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
                            break;

                        case MSG_RESET_VERIFY:
                            verifyButton.setText(R.string.forget_verify);
                            verifyButton.setEnabled(true);
                            break;

                        case MSG_COUNTDOWN_TICK:
                            countdownSeconds--;
                            // Each tick reschedules itself only while seconds remain; at zero, END
                            // is scheduled one second later instead of another tick.
                            if (countdownSeconds > 0) {
                                verifyButton.setText(countdownSeconds + "s");
                                handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
                            } else {
                                handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_END, 1000);
                            }
                            break;

                        case MSG_COUNTDOWN_END:
                            verifyButton.setText(R.string.forget_verify);
                            verifyButton.setEnabled(true);
                            break;

                        case MSG_LOGIN_DONE:
                            // 来自绑定页面的登录成功
                            AccountEvent Accountaction = new AccountEvent();
                            Accountaction.action = "从绑定界面回来";
                            Accountaction.accountEntity = (AccountEntity) msg.obj;
                            EventBus.getDefault().post(Accountaction);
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
    }
}
