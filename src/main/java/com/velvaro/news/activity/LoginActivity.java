/*
 * Runs the login screen, offering an account-and-password login or authorization through Sina
 * Weibo, Tencent Weibo, QQ or WeChat. For the ShareSDK platforms, authorize() starts the platform
 * flow. The PlatformActionListener callbacks copy the user's identity into fields and post a
 * message to handler, and handler then starts LoginAsyncTask. The password path goes from login()
 * through input validation straight to LoginAsyncTask. The isThirdAuth flag, set before each path,
 * tells the task which server call to make and which fields to save in SharedSysconfigUtil; on
 * success the screen broadcasts and closes. The WeChat button only sends a SendAuth request whose
 * random state is first saved to preferences.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.AccountBean;
import com.velvaro.news.entity.AccountInfo;
import com.velvaro.news.logic.Loginlogic;
import com.velvaro.news.logic.SyncLogic;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.MapToJson;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.PublicUtils;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: LoginActivity
 * @Description: 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        PlatformActionListener {

    /* 授权成功 */
    private static final int MSG_AUTH_COMPLETE = 5;

    /* 授权取消 */
    private static final int MSG_AUTH_CANCEL = 3;

    /* 授权错误 */
    private static final int MSG_AUTH_ERROR = 4;

    /**
     * The same key must reach both onPageStart in onResume and onPageEnd in onPause so Umeng can
     * pair the start and end of the page visit.
     */
    private final String mPageName = "LoginActivity";

    private View iv_header;
    private View login_root_layout;
    private Context mContext;
    private IWXAPI api;// 微信返回的API
    /**
     * Token, ExpiresTime, userIcon and openid come only from the platform callback, and the token,
     * expiry and openid are saved only when the platform account has no linked account on the
     * server.
     */
    private String Token;
    private long ExpiresTime;
    private String userIcon;
    private String openid;
    // 以下三个根据不同登录类型不同而不同
    private String type = null; // 登录类型
    /**
     * type, type_id, name and data are filled in onComplete and read later by LoginAsyncTask, so
     * they must be set before the handler message starts the task.
     */
    private String type_id; // 登陆类型的id
    private String name; // 登录类型名称
    private String data;// 登陆类型参数

    /**
     * Set to true by every click in onClick and back to false by login(); LoginAsyncTask reads it
     * to choose between loginByAuth and loginByZenmeNix.
     */
    private boolean isThirdAuth;// 是否是第三方登录标识，默认false，为彩新登录

    private ImageView iv_third_sina_login, iv_third_qqweibo_login,
            iv_third_qq_login, iv_third_weixin_login;
    private TextView tv_login;
    private TextView tv_username, tv_password, tv_other_login_pattern;
    /**
     * Preference store written on login success, with either the platform fields or the server
     * account fields, and by getRandom with the WeChat state.
     */
    private SharedSysconfigUtil util;

    /**
     * 彩新登录的方式(用户名or密码)
     **/
    String account, password;
    private EditText edittext_username, edittext_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ShareSDK init failure is only logged here; each platform click calls initSDK again
        // before authorizing.
        try {
            // 初始化分享sdk
            ShareSDK.initSDK(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any LoginActivity already registered with AppManager is finished before this instance is
        // added, so the class-based finish cannot close the new one.
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        // 注册微信api
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
                false);
        // The WeChat API is registered with the same app id given to createWXAPI, before sendReq
        // is used in onClick.
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The layout must be set before init(), whose findViewById calls depend on it, and init()
        // must run before initValue(), which styles the views that init() looked up.
        setContentView(R.layout.login_layout);
        init();
        initValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause
        // 之前调用,因为 onPause
        // 中会保存信息
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * 初始化
     */
    private void init() {
        util = SharedSysconfigUtil.getInstance();
        login_root_layout = findViewById(R.id.login_root_layout);


        /* 头部 */
        iv_header = findViewById(R.id.iv_header);
        iv_header
                .setBackgroundResource(R.drawable.header_backgound);

        iv_third_sina_login = (ImageView) findViewById(R.id.iv_third_sina_login);
        iv_third_sina_login.setOnClickListener(this);

        iv_third_qq_login = (ImageView) findViewById(R.id.iv_third_qq_login);
        iv_third_qq_login.setOnClickListener(this);
        iv_third_qqweibo_login = (ImageView) findViewById(R.id.iv_third_qqweibo_login);
        iv_third_qqweibo_login.setOnClickListener(this);
        iv_third_weixin_login = (ImageView) findViewById(R.id.iv_third_weixin_login);
        iv_third_weixin_login.setOnClickListener(this);

        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_password = (TextView) findViewById(R.id.tv_password);
        tv_other_login_pattern = (TextView) findViewById(R.id.tv_other_login_pattern);

        findViewById(R.id.iv_close_login).setOnClickListener(this);

        findViewById(R.id.linearlayout_username).setOnClickListener(this);
        findViewById(R.id.linearlayout_password).setOnClickListener(this);
        edittext_username = (EditText) findViewById(R.id.edittext_username);

        edittext_password = (EditText) findViewById(R.id.edittext_password);
        //点击软键盘Enter触发登录事件
        edittext_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME_NULL arrives when an Enter key sends a key event instead of an editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) { //点击软键盘Done或Enter键
                    // Enter delivers both ACTION_DOWN and ACTION_UP; the up event is consumed
                    // without action, so login() runs once per press rather than twice.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏虚拟键盘
                    login(); //执行登录操作
                    handled = true;
                }
                return handled;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued messages stops a late MSG_AUTH_COMPLETE from starting a login task, and
        // nulling handler makes the platform callbacks, which check it for null, drop their
        // results.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        isThirdAuth = true;
        int id = v.getId();
        switch (id) {
            case R.id.iv_close_login:

                PublicUtils.hideSoft(this);
                setFinish();
                break;
            case R.id.linearlayout_username:
                // Passing false skips the shake animation, so tapping the row just focuses the
                // field and shows the keyboard.
                showinput(edittext_username, false);
                break;
            case R.id.linearlayout_password:
                showinput(edittext_password, false);
                break;
            case R.id.iv_third_sina_login:
                ShareSDK.initSDK(this); // 初始化分享SDK
                authorize(new SinaWeibo(this)); // 授权登录
                break;
            case R.id.iv_third_qqweibo_login:
                ShareSDK.initSDK(this); // 初始化分享SDK
                authorize(new TencentWeibo(this)); // 授权登录
                break;
            case R.id.iv_third_qq_login:
                ShareSDK.initSDK(this); // 初始化分享SDK
                authorize(new QQ(this)); // 授权登录
                break;
            case R.id.iv_third_weixin_login: // 微信登录
                ShareSDK.initSDK(this);
                // Three outcomes: installed and new enough sends the authorization request,
                // installed but too old shows an upgrade message, and not installed shows a
                // missing-client message.
                boolean isInstalled = api.isWXAppInstalled();
                boolean isSupported = api.isWXAppSupportAPI();
                if (isInstalled && isSupported) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The state is a fresh random number that getRandom also saves to preferences
                    // before the request goes out.
                    req.state = getRandom(); // 随机数
                    api.sendReq(req); // 发送请求
                } else if (isInstalled && !isSupported) {
                    ToastUtil.showMessage(mContext, "微信版本过低,请安装最新版本的微信!");
                } else {
                    ToastUtil.showMessage(mContext, "未安装微信客户端");
                }
                break;
            case R.id.tv_login: // 彩新登录
                login();
                break;
            default:
                break;
        }
    }

    /**
     * 授权登录
     *
     * @param plat weibo对象
     */
    private void authorize(Platform plat) {
        // Returns before touching the platform when there is no connection, so no listener
        // callback follows.
        if (!NetWorkUtil.isConnected(this, true)) {
            return;
        }
        if (plat == null)
            return;

        plat.setPlatformActionListener(this); // 回调信息
        plat.SSOSetting(false); // 设置是否使用SSO
        // showUser(null) authorizes if needed and fetches the user's profile; the result arrives
        // in onComplete with action ACTION_USER_INFOR.
        plat.showUser(null); // 授权并获取用户信息
    }

    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // Only the user-info action is handled, and only while handler is still set; results
        // arriving after onDestroy are ignored.
        if (action == Platform.ACTION_USER_INFOR && handler != null) {
            // 拿到平台名称和头像
            String platform_type = platform.getDb().getPlatformNname();
            userIcon = platform.getDb().getUserIcon();
            // 拿到名字
            name = platform.getDb().getUserName();
            // 拿到令牌时间
            platform.getDb().getExpiresIn();
            // 当前时间
            System.currentTimeMillis();
            // 过期时间
            ExpiresTime = platform.getDb().getExpiresTime();
            // 拿到令牌
            Token = platform.getDb().getToken();
            // 拿到令牌密钥
            platform.getDb().getTokenSecret();
            // 拿到id
            platform.getDb().getUserId();
            // The whole response map is turned into JSON and passed to the server by loginByAuth
            // as data.
            data = MapToJson.mapToJson(res);
            // The platform name picks the type string sent to the server. Tencent Weibo uses the
            // response's name entry as its id and keeps openid, while Sina Weibo and QQ use the
            // stored user id. Any other platform name leaves type and type_id as they were.
            if (platform_type.equals("TencentWeibo")) {
                type_id = (String) res.get("name");
                openid = (String) res.get("openid");
                type = "qq_weibo";

            }
            if (platform_type.equals("SinaWeibo")) {
                type_id = platform.getDb().getUserId();
                type = "sina_weibo";
            }
            if (platform_type.equals("QQ")) {
                type_id = platform.getDb().getUserId();
                type = "qq_connect";
            }
            // Login starts from handler rather than this callback, so the activity's destroyed
            // state is checked before the task runs.
            handler.sendEmptyMessage(MSG_AUTH_COMPLETE);
        }
    }

    /**
     * Errors reach the user only for the user-info action, but the stack trace is printed for
     * every action.
     */
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR && handler != null) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        t.printStackTrace();
    }

    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR && handler != null) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    /**
     * 登录任务:第三方授权登录或彩新通行证登录
     */
    class LoginAsyncTask extends ProgressTask<Void, Void, AccountInfo> {

        /**
         * The progress dialog shows the loading text and uses dialogCancel as its cancel listener.
         */
        public LoginAsyncTask(Activity activity) {
            super(activity, dialogCancel, true, true, true, "正在登录...");
        }

        @Override
        protected AccountInfo doInBackground(Void... params) {
            AccountInfo userInfo = null;
            // isThirdAuth picks the server call: platform identity fields for authorization, or
            // the trimmed account and password otherwise.
            if (isThirdAuth) {
                userInfo = Loginlogic.loginByAuth(type, type_id, name, data);
            } else {
                userInfo = Loginlogic.loginByZenmeNix(account, password);
            }
            return userInfo;
        }

        @Override
        protected void onPostExecute(AccountInfo result) {
            super.onPostExecute(result);
            // 拿到账户信息
            if (result.errorcode == 0) {
                AccountBean account = result.accountBean;
                if (account == null) {
                    ToastUtil.showMessage(LoginActivity.this, "登录失败,请重试!");
                    return;
                }
                // 查询是否是第三方登录未关联到彩新通行证
                LogUtil.i("isThirdAuth:" + isThirdAuth);
                LogUtil.i("account.uid:" + account.uid);
                // A platform login whose uid is empty or "0" has no linked account on the server,
                // so the platform's own id, type, name, avatar, token, expiry and openid are saved
                // instead. Example: a QQ login returning uid "0" saves type_id with type
                // "qq_connect".
                if (isThirdAuth
                        && ("".equals(account.uid) || "0".equals(account.uid))) {
                    // 是第三方登录--未有绑定彩新通行证
                    util.saveUid(type_id);
                    util.saveType(type);
                    util.saveUserName(name);
                    util.saveAvatar(userIcon);
                    util.saveToken(Token);
                    util.saveExpiresTime(ExpiresTime);
                    util.saveOpenid(openid);
                    LogUtil.i("第三方登录未绑定财新通行证");

                } else {
                    // 不是第三方登录或者已经绑定彩新通行证了
                    util.saveUid(account.uid);
                    util.saveUserName(account.username);
                    util.saveEmail(account.email);
                    util.saveMobile(account.moblie);
                    util.saveAvatar(account.avatar);
                    // 同步微博绑定信息
                    SyncLogic.getZenmenixBindWeiboId();
                }
                // 统计第三方登录
                if (isThirdAuth) {
                    if (type == null) {
                        ToastUtil.showMessage(LoginActivity.this, "登录失败,请重试!");
                    } else if (type.equals("qq_connect")) {
                        MobclickAgent.onEvent(mContext, "LoginQQ");
                        Tracker mTracker = ZenmeNixApplication.getInstance()
                                .gettTracker();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("登陆事件").setAction("第三方登陆")
                                .setLabel("QQ").build());
                    } else if (type.equals("sina_weibo")) {
                        MobclickAgent.onEvent(mContext, "LoginWeibo");
                        Tracker mTracker = ZenmeNixApplication.getInstance()
                                .gettTracker();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("登陆事件").setAction("第三方登陆")
                                .setLabel("新浪微博").build());
                    } else if (type.equals("qq_weibo")) {
                        MobclickAgent.onEvent(mContext, "LoginTQQ");
                        Tracker mTracker = ZenmeNixApplication.getInstance()
                                .gettTracker();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("登陆事件").setAction("第三方登陆")
                                .setLabel("腾讯微博").build());
                    }
                } else {// 统计彩新通行证登录
                    MobclickAgent.onEvent(mContext, "LoginDefault");
                    Tracker mTracker = ZenmeNixApplication.getInstance()
                            .gettTracker();
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("登陆事件").setAction("财新网登陆")
                            .setLabel("财新网通行证").build());
                }
                // Success ends by broadcasting the login and closing this screen.
                ToastUtil.showMessage(LoginActivity.this, "登录成功!");
                // 发送登录成功广播
                sendBroad();
                setFinish();
            } else {
                if (TextUtils.isEmpty(result.msg)) {
                    ToastUtil.showMessage(LoginActivity.this, "登录失败,请重试!");
                } else {
                    ToastUtil.showMessage(LoginActivity.this, result.msg);
                }
                // Platform fields are cleared after a failed third-party login, so a later attempt
                // uses only the next callback's values.
                if (isThirdAuth) {
                    type = null;
                    type_id = null;
                    name = null;
                    data = null;
                    userIcon = null;
                }
            }
        }
    }

    /**
     * 显示(并弹出)输入法
     *
     * @param editText
     * @param isopenAnimation
     */
    private void showinput(EditText editText, Boolean isopenAnimation) {
        // Focus is taken before showSoftInput, which opens the keyboard for the focused view.
        editText.setFocusable(true);
        editText.requestFocus();
        // 获得焦点时显示动画
        if (isopenAnimation) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            editText.startAnimation(shake);
        }
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void login() {
        // Marks this as a password login, overriding the true that onClick set just before calling
        // login().
        isThirdAuth = false;
        // Both values are trimmed, so input made only of spaces counts as empty in the checks
        // below.
        account = edittext_username.getText().toString().trim();
        password = edittext_password.getText().toString().trim();

        // Checks run in order: both empty, account empty, password empty, then account format.
        // Each failure focuses the field at fault with a shake and a toast. Example: account
        // "user1" with a password fails the format check, since it has no @ and is not a mobile
        // number.
        if (account.equals("") && password.equals("")) {
            showinput(edittext_username, true);
            ToastUtil.showMessage(this, "请输入账号和密码");
        } else if (account.trim().equals("") && !password.equals("")) {
            showinput(edittext_username, true);
            ToastUtil.showMessage(this, "请输入账号");
        } else if (!account.equals("") && password.equals("")) {
            showinput(edittext_password, true);
            ToastUtil.showMessage(this, "请输入密码");
        } else if ((account.contains("@")) || isMobileNO(account)) {
            // The login task starts only when a network connection is present.
            if (NetWorkUtil.isConnected(LoginActivity.this, true)) {
                new LoginAsyncTask(LoginActivity.this).execute();
            }
        } else {
            showinput(edittext_username, true);
            ToastUtil.showMessage(this, "请输入正确的账号");
        }
    }

    /**
     * Matches exactly 11 digits starting with 13, 15 or 18: "13812345678" passes, while
     * "17012345678" and "1381234567" do not.
     */
    private boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private boolean isEmail(String email) {
        String str = "^([\u4E00-\u9FA5a-zA-Z0-9]+[_|\\_|\\.]?)*[\u4E00-\u9FA5a-zA-Z0-9]+@[a-zA-Z0-9]+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Turns the platform callbacks' messages into toasts and, on MSG_AUTH_COMPLETE, starts
     * LoginAsyncTask with the fields that onComplete already filled.
     */
    WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are acted on only while the activity is not destroyed; otherwise the whole
            // queue is cleared.
            if (isNotDestroyed()) {
                switch (msg.what) {
                    case MSG_AUTH_COMPLETE: // 成功
                        Toast.makeText(LoginActivity.this,
                                R.string.auth_complete, Toast.LENGTH_SHORT)
                                .show();
                        // 登录
                        new LoginAsyncTask(LoginActivity.this).execute();
                        break;
                    case MSG_AUTH_ERROR: // 错误
                        Toast.makeText(LoginActivity.this, R.string.auth_error,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_AUTH_CANCEL: // 取消
                        Toast.makeText(LoginActivity.this, R.string.auth_cancel,
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * 得到一个随机的验证号
     *
     * @return
     */
    private String getRandom() {
        int min = 1;
        int max = Integer.MAX_VALUE;
        Random random = new SecureRandom();
        // nextInt(max) gives 0 to 2147483646. Since max - min + 1 equals max, the modulo leaves
        // the value unchanged, and adding 1 yields 1 to 2147483647. Example: 41 becomes 42.
        int state = random.nextInt(max) % (max - min + 1) + min;
        String randomsString = state + "";
        // The value is saved before being returned, so the state sent with the WeChat request is
        // kept in preferences.
        util.saveWeiXinState(randomsString);
        return randomsString;
    }

    /**
     * @return void
     * @Title: sendBroad
     * @Description: 发送广播
     */
    public void sendBroad() {
        Intent it = new Intent();
        // Receivers must filter on this exact action string; the intent carries no extras.
        it.setAction("登录成功");
        sendBroadcast(it);
    }

    /**
     * Passed to every LoginAsyncTask as its progress dialog's cancel listener; cancelling the
     * dialog runs no code here.
     */
    DialogInterface.OnCancelListener dialogCancel = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    @Override
    public void initValue() {
        // Both branches restyle the same set of views, so either mode fully replaces the other's
        // colors and icons.
        if (ZenmeNixApplication.night_mode_flag) {
            login_root_layout.setBackgroundResource(R.color.night_mode_bg);

            iv_third_sina_login.setImageResource(R.drawable.sina_login_night);
            iv_third_qqweibo_login
                    .setImageResource(R.drawable.qqweibo_login_night);
            iv_third_qq_login.setImageResource(R.drawable.qq_login_night);
            iv_third_weixin_login
                    .setImageResource(R.drawable.weixin_login_night);

            tv_login.setTextColor(getResources().getColorStateList(
                    R.color.other_list_news_title_color_night));

            tv_username.setTextColor(getResources().getColor(
                    R.color.night_mode_text_color));
            edittext_username.setTextColor(getResources().getColor(
                    R.color.night_mode_text_color));

            tv_password.setTextColor(getResources().getColor(
                    R.color.night_mode_text_color));
            edittext_password.setTextColor(getResources().getColor(
                    R.color.night_mode_text_color));

            tv_other_login_pattern.setTextColor(getResources().getColor(
                    R.color.night_mode_text_color));

        } else {
            login_root_layout.setBackgroundResource(R.color.white);

            iv_third_sina_login.setImageResource(R.drawable.sina_login);
            iv_third_qqweibo_login.setImageResource(R.drawable.qqweibo_login);
            iv_third_qq_login.setImageResource(R.drawable.qq_login);
            iv_third_weixin_login.setImageResource(R.drawable.weixin_login);

            tv_login.setTextColor(getResources().getColorStateList(
                    R.color.other_list_news_title_color));

            tv_username.setTextColor(getResources().getColor(
                    R.color.search_gray));
            edittext_username.setTextColor(getResources().getColor(
                    R.color.search_gray));

            tv_password.setTextColor(getResources().getColor(
                    R.color.search_gray));
            edittext_password.setTextColor(getResources().getColor(
                    R.color.search_gray));

            tv_other_login_pattern.setTextColor(getResources().getColor(
                    R.color.search_gray));
        }
    }

}
