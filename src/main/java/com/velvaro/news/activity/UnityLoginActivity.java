/*
 * Drives a login screen offering account login, registration, and third-party sign-in through Sina
 * Weibo and QQ (via ShareSDK) or WeChat (via its own SDK). onClick records loginPlatformName and
 * starts authorization. ShareSDK callbacks or an EventBus AccountEvent then fill thirdAccount or
 * accountEntity, and every outcome is sent as a message to handler, which does the UI work. An
 * authorized third-party account goes to the server through ThirdPartyLoginTask, whose result
 * either completes login or opens the binding screen. After login the activity stays open until a
 * PowerEvent reports that permissions are synced, and only then finishes.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.api.LoginService;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.entity.ThirdPartyAccount;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.PowerEvent;
import com.velvaro.news.entity.result.LoginResult;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.ExtraInfoUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.StatisticsUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.util.task.RefreshTask;
import com.velvaro.news.view.CustomGifImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import org.simple.colorful.Colorful;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.security.SecureRandom;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnityLoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener {

	/**
	 * Message codes read by handler; each callback path below sends one of these instead of
	 * touching views or starting activities itself.
	 */
	private static final int MSG_LOGIN_SUCCESS = 2;

	private static final int MSG_AUTH_CANCEL = 3;

	private static final int MSG_AUTH_ERROR = 4;

	private static final int MSG_AUTH_SUCCESS = 5;

	private static final int MSG_BIND_ACCOUNT = 6;

	private static final int MSG_SYNC_DONE = 7;

	private ImageView backButton, sinaButton, qqButton, weixinButton;

	private TextView loginText, registerText;

	private CustomGifImageView magazineCover;

	private Context context;

	private IWXAPI wxApi;

	/**
	 * Set just before MSG_LOGIN_SUCCESS is sent; the handler stores it as the logged-in account.
	 */
	private AccountEntity accountEntity;

	/**
	 * Filled by onComplete or replaced by a WeChat AccountEvent, then read by ThirdPartyLoginTask
	 * and passed to the binding screen.
	 */
	private ThirdPartyAccount thirdAccount = new ThirdPartyAccount();

	private View topEmptyView, bottomEmptyView;

	/**
	 * Cached in pixels; stays 0 until initViews computes it.
	 */
	private int statusBarHeight;

	private final SharedSysconfigUtil sharedPrefs = SharedSysconfigUtil.getInstance();

	/** 第三方登录平台名称 */
	private String loginPlatformName = "";

	/**
	 * When isNotDestroyed() is false, the incoming message is dropped and all queued ones are
	 * cleared, so late SDK or network results cannot show toasts or start activities from a dead
	 * screen.
	 */
	WeakHandler handler = new WeakHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isNotDestroyed()) {
				switch (msg.what) {
				case MSG_LOGIN_SUCCESS:// 登陆成功
					// The platform name is empty for password login or registration, because
					// onClick and the event handler reset it on those paths.
					ZenmeNixApplication.setLoginAccount(accountEntity, loginPlatformName);
					ActivityUtils.onAccountChanged();
					// Clears Fresco's image caches so pictures are fetched again for the new
					// account.
					Fresco.getImagePipeline().clearCaches();
					AccountEvent accountEvent = new AccountEvent();
					accountEvent.action = "用户登录完成";
					accountEvent.accountEntity = accountEntity;
					EventBus.getDefault().post(accountEvent);
					// The screen does not close here; it finishes only when MSG_SYNC_DONE arrives
					// from a PowerEvent.
					new RefreshTask(UnityLoginActivity.this, true).execute();
					LogUtil.log(logger, "登陆成功");
					break;
				case MSG_AUTH_CANCEL:
					ToastUtil.show(
							context,
							context.getResources().getString(
									R.string.auth_cancel));
					break;
				case MSG_AUTH_ERROR:
					ToastUtil.show(context,
							context.getResources()
									.getString(R.string.auth_error));
					break;
				// Reached for ShareSDK platforms from onComplete and for WeChat from the
				// AccountEvent handler; in both cases thirdAccount is already filled.
				case MSG_AUTH_SUCCESS:
					ToastUtil.show(
							context,
							context.getResources().getString(
									R.string.auth_complete));
					// 第三方平台登录认证完成后，开始使用第三方账号登录我们的服务器
					new ThirdPartyLoginTask(UnityLoginActivity.this, true)
							.execute();
					break;
				case MSG_BIND_ACCOUNT:// 绑定账号
					Intent toBind = new Intent(context,
							BindZenmeNixToThirdPartyActivity.class);
					// thirdAccount is passed as an extra so the bind screen receives the
					// authorized third-party details.
					toBind.putExtra("third_account", thirdAccount);
					startActivity(toBind);
					ActivityUtils.enterAnimation(UnityLoginActivity.this);
					break;
				case MSG_SYNC_DONE:// 同步权限完成
					ToastUtil.show(context, "登录成功");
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unity_login);
		ActivityStack.getInstance().add(this);
		context = this;
		// The same app id creates the API and registers the app, which the WeChat SDK needs before
		// sendReq in onClick.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
				false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		getIntent();
		initViews();
		applyThemeAttributes();
	}

	private void initViews() {
		magazineCover = (CustomGifImageView) findViewById(R.id.iv_magazine_cover);
		topEmptyView = findViewById(R.id.view_empty_top);
		bottomEmptyView = findViewById(R.id.view_empty);
		backButton = (ImageView) findViewById(R.id.iv_back);
		sinaButton = (ImageView) findViewById(R.id.iv_sina_login);
		qqButton = (ImageView) findViewById(R.id.iv_qq_login);
		weixinButton = (ImageView) findViewById(R.id.iv_weixin_login);
		registerText = (TextView) findViewById(R.id.tv_register);
		loginText = (TextView) findViewById(R.id.tv_login);
		backButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		loginText.setOnClickListener(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上版本加上顶部占位视图
			topEmptyView.setVisibility(View.VISIBLE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && topEmptyView != null) {// 动态添加状态栏高度
			// Computed once; if the system dimen is missing, getStatusBarHeight returns 0 and 25
			// dp converted by dip2px is used instead.
			if (statusBarHeight <= 0) {
				statusBarHeight = getStatusBarHeight();
				if (statusBarHeight <= 0) {
					statusBarHeight = ActivityUtils.dip2px(this, 25);
				}
			}
			topEmptyView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}

		// Loads the background from the URL stored in preferences, passing the bundled
		// unity_login_bg drawable alongside it.
		magazineCover.loadImage(sharedPrefs.getLoginBgUrl(),
				R.drawable.unity_login_bg, ScalingUtils.ScaleType.FIT_XY);
	}

	public void applyThemeAttributes() {
		// Maps each view id to a theme attribute so Colorful can recolor these views; the result
		// is kept in skinHelper, inherited from BaseActivity.
		skinHelper = new Colorful.Builder(this)
				.backgroundColor(R.id.root_layout_unity_login, R.attr.color_bg_common)
				.backgroundColor(R.id.bottom_extra_layout, R.attr.color_bg_common)
				.backgroundColor(R.id.view_extra_half_transparent,
						R.attr.color_bg_extra_layout)
				.backgroundDrawable(R.id.tv_register, R.attr.drawable_shape_solid_yellow)
				.backgroundDrawable(R.id.tv_login, R.attr.drawable_shape_stroke_yellow)
				.backgroundDrawable(R.id.layout_blur, R.attr.drawable_bg_longin_gradient)
				.textColor(R.id.tv_login, R.attr.color_text_title).create();

	}

	/** 调用平台授权 */
	private void authorize(Platform plat) {
		// Does nothing when the network check fails or no platform is given.
		if (!NetworkUtils.isNetworkAvailable(this, true) || plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		// showUser(null) requests the current user's profile, so the result arrives in onComplete,
		// onError or onCancel with ACTION_USER_INFOR.
		plat.showUser(null);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only cancellations of the profile request count; a null handler means the activity was
		// already destroyed.
		if (action == Platform.ACTION_USER_INFOR && handler != null) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public void onClick(View v) {
		// Skips taps that ClickGuard reports as too fast, so a double tap cannot start two
		// authorizations.
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.iv_back:
				ActivityUtils.exitAnimation(this);
				finish();
				break;
			case R.id.tv_register:// 注册新帐号
				MobclickAgent.onEvent(context, "RegisterClick");
				// Clears the platform name so the later login is stored without a third-party
				// label.
				loginPlatformName = "";
				startActivity(new Intent(this, RegisterFirstActivity.class));
				ActivityUtils.enterAnimation(this);
				break;
			case R.id.tv_login:// 登录已有账号
				loginPlatformName = "";
				startActivity(new Intent(this, LoginActivity.class));
				ActivityUtils.enterAnimation(this);
				break;
			case R.id.iv_sina_login:
				// This name must match PlatformDb's platform name, ignoring case, or onComplete
				// discards the result.
				loginPlatformName = "SinaWeibo";
				ShareSDK.initSDK(this);
				// Logs out every platform that ShareSDK still holds a valid account for, so
				// showUser asks for fresh authorization instead of reusing an old session.
				removeAuthorizedAccounts();
				authorize(new SinaWeibo(this));
				MobclickAgent.onEvent(context, "LoginWeibo");
				break;
			case R.id.iv_qq_login:
				loginPlatformName = "QQ";
				ShareSDK.initSDK(this);
				removeAuthorizedAccounts();
				authorize(new QQ(this));
				MobclickAgent.onEvent(context, "LoginQQ");
				break;
			case R.id.iv_weixin_login:
				loginPlatformName = "WeiXin";
				ShareSDK.initSDK(this);
				removeAuthorizedAccounts();

				// 微信登录
				boolean isWXAppInstalled = wxApi.isWXAppInstalled();
				boolean isWXAppSupportAPI = wxApi.isWXAppSupportAPI();
				// Sends the request only when the client is installed and supports the API; the
				// other two cases show a toast and send nothing.
				if (isWXAppInstalled && isWXAppSupportAPI) {
					// 检查微信是否支持；判断微信版本是否支持API
					final SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					// The state is also saved in preferences so it is available when the WeChat
					// response comes back.
					req.state = generateRandomState();
					wxApi.sendReq(req);
				} else if (isWXAppInstalled && !isWXAppSupportAPI) {
					/** 微信版本过低 */
					ToastUtil.show(context, "微信版本过低,请安装最新版本的微信!");
				} else {
					/** 未安装微信客户端 */
					ToastUtil.show(context, "未安装微信客户端");
				}
				MobclickAgent.onEvent(context, "LoginWeiXin");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 移除授权过的第三方平台
	 */
	private void removeAuthorizedAccounts() {
		// Walks every platform ShareSDK knows and removes the stored account of each one that is
		// still valid.
		for (Platform platform : ShareSDK.getPlatformList(context)) {
			boolean isValid = platform.isValid();
			if (isValid) {
				platform.removeAccount();
			}
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		PlatformDb db = platform.getDb();
		String platName = db.getPlatformNname();
		// Drops results for any platform other than the one last tapped, e.g. a late QQ callback
		// after the user switched to Weibo.
		if (action == Platform.ACTION_USER_INFOR
				&& platName.equalsIgnoreCase(loginPlatformName)) {
			thirdAccount.userIcon = db.getUserIcon();
			thirdAccount.userName = db.getUserName();
			thirdAccount.expiresTime = String.valueOf(db.getExpiresTime());
			thirdAccount.token = db.getToken();
			thirdAccount.openId = db.getUserId();
			// openId and userId both start as the platform's user id; only TencentWeibo replaces
			// openId with the profile's name field.
			thirdAccount.userId = db.getUserId();
			thirdAccount.snsUserUrl = db.get("snsUserUrl");
			thirdAccount.extraInfo = ExtraInfoUtil.toJson(res);

			if (platName.equals("TencentWeibo")) {
				thirdAccount.openId = (String) res.get("name");
				// Platform codes set here: TencentWeibo 1, SinaWeibo 2, QQ 3; the WeChat account
				// arrives by event and gets no code in this method.
				thirdAccount.platformType = "1";
			}
			if (platName.equals("SinaWeibo")) {
				thirdAccount.platformType = "2";
			}
			if (platName.equals("QQ")) {
				thirdAccount.platformType = "3";
			}

			if (handler != null) {
				handler.sendEmptyMessage(MSG_AUTH_SUCCESS);
			}
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// As with onCancel, only failures of the profile request are reported.
		if (action == Platform.ACTION_USER_INFOR) {
			if (handler != null) {
				handler.sendEmptyMessage(MSG_AUTH_ERROR);
			}
		}
	}

	private Logger logger = LoggerFactory.getLogger(UnityLoginActivity.class);

	/**
	 * 接受到登录成功的事件通知
	 * 
	 * @param accountEvent
	 */
	@Subscribe
	public void onEventMainThread(AccountEvent accountEvent) {
		// Three actions are handled: account login or phone registration success, WeChat
		// authorization success, and return from binding; any other action is ignored.
		String action = accountEvent.action;
		if ("财新通行证登录成功".equals(action) || "手机号注册成功".equals(action)) {
			loginPlatformName = "";
			if (handler != null) {
				accountEntity = accountEvent.accountEntity;
				handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
			}
		} else if ("微信登录授权成功".equals(action)) {
			// Accepts the WeChat account only if WeChat was the last platform tapped, so a stray
			// event cannot start a server login.
			if ("WeiXin".equals(loginPlatformName)) {
				if (handler != null) {
					thirdAccount = accountEvent.thirdAccount;
					handler.sendMessage(handler
							.obtainMessage(MSG_AUTH_SUCCESS));
				}
			}
		} else if ("从绑定界面回来".equals(action)) {
			if (handler != null) {
				accountEntity = accountEvent.accountEntity;
				handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
			}
		}
	}

	/**
	 * 接受到同步权限的事件通知
	 * 
	 * @param powerEvent
	 */
	@Subscribe
	public void onEventMainThread(PowerEvent powerEvent) {
		String action = powerEvent.action;
		if ("同步权限完成".equals(action)) {
			// Closes the screen after the post-login permission sync.
			handler.sendEmptyMessage(MSG_SYNC_DONE);
		}
	}

	/**
	 * Sends thirdAccount to the server in the background while showing a progress dialog titled
	 * 正在登录....
	 */
	class ThirdPartyLoginTask extends ProgressTask {
		private long startTime;

		public ThirdPartyLoginTask(Activity activity, boolean showProgressDialog) {
			super(activity, cancelListener, true, true, showProgressDialog,
					"正在登录...");
		}

		protected LoginResult doLogin(Boolean... params) {
			// Timing starts inside the background work, so the recorded duration covers the server
			// call.
			startTime = System.currentTimeMillis();
			return LoginService.loginByThirdParty(thirdAccount);
		}

		protected void onLoginResult(LoginResult result) {
			// Runs ProgressTask's own post-execute handling first, then branches on result.code: 0
			// logs in with result.account, 1007 opens account binding, anything else shows the
			// server message or a generic failure toast.
			super.onPostExecute(result);
			if (result.code == 0) { // 第三方账号登录成功
				// A success code with no account sends nothing and leaves the user on this screen.
				if (result.account != null && handler != null) {
					accountEntity = result.account;
					handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
				}
			} else if (result.code == 1007) { // 绑定财新账号
				if (handler != null) {
					handler.sendEmptyMessage(MSG_BIND_ACCOUNT);
				}
			} else {
				if (TextUtils.isEmpty(result.message)) {
					ToastUtil.show(context, "登录失败,请稍后重试");
				} else {
					ToastUtil.show(context, result.message);
				}
				LogUtil.log(logger, "第三方账号登陆失败");
			}
			// The duration is recorded for every outcome, failures included.
			StatisticsUtil.recordDuration(startTime, "RTDynamic3rdLogin");
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Parameters are ignored; doLogin reads thirdAccount, so that field must be filled
			// before execute.
			return doLogin();
		}

		@Override
		protected void onPostExecute(Object result) {
			onLoginResult((LoginResult) result);
		}
	}

	/**
	 * Given to ProgressTask for dialog cancellation; cancelling triggers no extra work here.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks in the SDK and event callbacks depend on handler being cleared here to
		// drop results that come in later.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		ActivityStack.getInstance().remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page-tracking and push lifecycle calls here are paired with those in onResume.
		MobclickAgent.onPageEnd("Login");
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Login");
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	public void onLoadingStart() {

	}

	@Override
	public void onLoadingStop() {

	}

	private String generateRandomState() {
		SecureRandom genRandom = new SecureRandom();
		int state = 0;
		do {
			// nextInt(Integer.MAX_VALUE) returns 0 to 2147483646; the modulo leaves that unchanged
			// and adding 1 gives 1 to 2147483647, e.g. a draw of 41 yields "42". The loop body
			// runs once.
			state = 1 + genRandom.nextInt(Integer.MAX_VALUE)
					% (Integer.MAX_VALUE);
		} while (false);
		String stateStr = String.valueOf(state);
		// Overwrites any earlier value, so only the latest request's state is kept.
		sharedPrefs.saveWeiXinState(stateStr);
		return stateStr;
	}

	/** The height of the status bar, 0 when the system does not say. */
	private int getStatusBarHeight() {
		// An id of 0 means the framework has no status_bar_height dimen; 0 is returned and
		// initViews falls back to 25 dp.
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}
}
