/*
 * Shows the signed-in user's name and avatar, lets the user bind or unbind ShareSDK accounts for
 * Sina Weibo, Tencent Weibo, Evernote and YouDao, and handles logout. Each platform has a text
 * view and an image view: the text shown means unbound, and the image shown means bound. setView
 * sets this state at start-up, auth toggles it on a click, and handleMessage updates it after
 * ShareSDK's callbacks are sent back through UIHandler with arg1 set to 1, 2 or 3. Logout runs
 * LogoutAsyncTask, which syncs to the server if online, clears local tables, stored profile fields
 * and platform accounts, then broadcasts and finishes.
 */
package com.velvaro.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.youdao.YouDao;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.AttentionNewsBean;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.logic.SyncLogic;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.RoundedImageView;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/***
 * 第三方帐号，用户中心的第三方界面
 *
 */

public class ThirdAccountActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback{
	
	/**
	 * Back button; onClick finishes the activity through setFinish.
	 */
	private ImageView iv_user_third_account_back;
	//第三方帐号logo
	private ImageView iv_third_sina_logo,iv_third_qqweibo_logo;
	
	/**
	 * Labels beside the two platform logos; only their colour changes, between day and night mode.
	 */
	private TextView tv_sinaweibo_text;
	private TextView tv_qqweibo_text;
	
	//新浪，腾讯，印象笔记的文字
	private TextView tv_third_sina_account,tv_third_qqweibo_account,
	tv_third_evernote_account,tv_third_youdao_account;
	
	//新浪，腾讯，印象笔记的图标
	private ImageView iv_third_sina_account,iv_third_qqweibo_account,
	iv_third_evernote_account,iv_third_youdao_account;
	
	//圆角头像
	private RoundedImageView iv_user_third_account_user_header_image;
	
	//用户昵称
	private TextView tv_user_third_account_user_nickname;
	
	//退出登录
	private TextView tv_third_ui_exit_login;
	
	//根view
	private View  third_account_root_layout;
	
	/**
	 * Set to this activity in initview; toasts and LogoutAsyncTask use it, so it is null until
	 * initview has run.
	 */
	private Context mContext;
	
	/**
	 * Assigned in onCreate before initValue runs, because initValue reads the user name and avatar
	 * from it.
	 */
	private SharedSysconfigUtil util;
	
	/**
	 * Page name given to MobclickAgent, so each onPageStart in onResume is matched by an onPageEnd
	 * in onPause.
	 */
	private final String mPageName = "ThirdAccountActivity";
	public static final String TAG = "ThirdAccountActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化sharesdk
		try {
			// A failure is only printed, so onCreate goes on to setView, which calls
			// ShareSDK.getPlatformList anyway.
			ShareSDK.initSDK(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setContentView(R.layout.user_third_account_layout);
		
		// Must come before initValue, which dereferences util.
		util = SharedSysconfigUtil.getInstance();
		initview();
		initValue();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the calls in onPause, so analytics and push see each foreground period open
		// and close.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(ThirdAccountActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(ThirdAccountActivity.this);
	}
	

	/**
	 * Binds every view and registers this activity as the click listener. Both the text and the
	 * image of each platform get the listener, so either one in a row toggles binding.
	 */
	@SuppressLint("CutPasteId")
	private void initview() {
		
		mContext = this;
		third_account_root_layout = findViewById(R.id.third_account_root_layout);
		
		iv_user_third_account_back = (ImageView) findViewById(R.id.iv_user_third_account_back);
		
		//圆角头像
		iv_user_third_account_user_header_image = (RoundedImageView) findViewById(R.id.iv_user_third_account_user_header_image);
		
		//昵称
		tv_user_third_account_user_nickname = (TextView) findViewById(R.id.tv_user_third_account_user_nickname);
		
		//退出登录
		tv_third_ui_exit_login = (TextView) findViewById(R.id.tv_third_ui_exit_login);
		
		//第三方帐号logo
		iv_third_sina_logo = (ImageView) findViewById(R.id.iv_third_sina_logo);
		iv_third_qqweibo_logo = (ImageView) findViewById(R.id.iv_third_qqweibo_logo);
		
		//第三方帐号
		tv_sinaweibo_text = (TextView) findViewById(R.id.tv_sinaweibo_text);
		tv_third_sina_account = (TextView) findViewById(R.id.tv_third_sina_account);
		tv_qqweibo_text = (TextView) findViewById(R.id.tv_qqweibo_text);
		tv_third_qqweibo_account = (TextView) findViewById(R.id.tv_third_qqweibo_account);
		tv_third_evernote_account = (TextView) findViewById(R.id.tv_third_evernote_account);
		tv_third_youdao_account = (TextView) findViewById(R.id.tv_third_youdao_account);
		
		//第三方帐号图标
		iv_third_sina_account = (ImageView) findViewById(R.id.iv_third_sina_account);
		iv_third_qqweibo_account = (ImageView) findViewById(R.id.iv_third_qqweibo_account);
		iv_third_evernote_account = (ImageView) findViewById(R.id.iv_third_evernote_account);
		iv_third_youdao_account = (ImageView) findViewById(R.id.iv_third_youdao_account);
		
		tv_third_sina_account.setOnClickListener(this);
		tv_third_qqweibo_account.setOnClickListener(this);
		tv_third_evernote_account.setOnClickListener(this);
		tv_third_youdao_account.setOnClickListener(this);
		
		iv_third_sina_account.setOnClickListener(this);
		iv_third_qqweibo_account.setOnClickListener(this);
		iv_third_evernote_account.setOnClickListener(this);
		iv_third_youdao_account.setOnClickListener(this);
		
		tv_third_ui_exit_login.setOnClickListener(this);
		
		iv_user_third_account_back.setOnClickListener(this);
	}

	@Override
	public void initValue() {
		// Name and avatar come from stored config. After logout these hold empty strings.
		tv_user_third_account_user_nickname.setText(util.getUserName());
		ImageLoader.getInstance().displayImage(util.getAvatar(), iv_user_third_account_user_header_image, ImageLoaderUtil.getImageLoaderOptionsPerson());
		// Marks bound platforms before the theme colours are applied; the two steps touch
		// different views.
		setView();
		
		// The night-mode flag is read only here, so switching modes while this screen is open does
		// not recolour it.
		if(ZenmeNixApplication.night_mode_flag) {
			//夜间模式
			iv_third_sina_logo.setImageResource(R.drawable.icon_third_sina_formal_night);
			iv_third_qqweibo_logo.setImageResource(R.drawable.icon_third_qqweibo_formal_night);
			third_account_root_layout.setBackgroundResource(R.color.night_mode_bg);
			
			tv_third_ui_exit_login.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_color_night));
			tv_sinaweibo_text.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			tv_qqweibo_text.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			
		}else {
			//白天模式
			iv_third_sina_logo.setImageResource(R.drawable.icon_third_sina_formal);
			iv_third_qqweibo_logo.setImageResource(R.drawable.icon_third_qqweibo_formal);
			third_account_root_layout.setBackgroundResource(R.color.white);
			
			tv_third_ui_exit_login.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_color));
			tv_sinaweibo_text.setTextColor(getResources().getColor(R.color.search_gray));
			tv_qqweibo_text.setTextColor(getResources().getColor(R.color.search_gray));
		}

	}
	
	/**
	 * Shows the image and hides the text for each platform whose ShareSDK account is valid. It
	 * never sets the unbound state, so unbound rows keep the visibility the layout gives them.
	 */
	private void setView(){
		// 新浪，腾讯，印象笔记
		Platform[] weibos = ShareSDK.getPlatformList(this);
		// 根据已授权的平台设置初始化状态
		for (Platform weibo : weibos) {
			if (weibo.isValid()) {
				String name = weibo.getName();
				if (name != null) {
					if (SinaWeibo.NAME.equals(name)) {
						// 新浪
						tv_third_sina_account.setVisibility(View.GONE);
						iv_third_sina_account.setVisibility(View.VISIBLE);
					} else if (TencentWeibo.NAME.equals(name)) {
						tv_third_qqweibo_account.setVisibility(View.GONE);
						iv_third_qqweibo_account.setVisibility(View.VISIBLE);
					} else if (Evernote.NAME.equals(name)) {
						tv_third_evernote_account.setVisibility(View.GONE);
						iv_third_evernote_account.setVisibility(View.VISIBLE);
					} else if (YouDao.NAME.equals(name)) {
						tv_third_youdao_account.setVisibility(View.GONE);
						iv_third_youdao_account.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each platform's text id and image id share a case and create a fresh Platform object, so
		// a tap on either runs the same auth toggle.
		switch (v.getId()) {
			case R.id.iv_user_third_account_back:
				setFinish();
				break;
			case R.id.tv_third_sina_account:
			case R.id.iv_third_sina_account://新浪帐号
				auth(new SinaWeibo(this), tv_third_sina_account, iv_third_sina_account);
				break;
			case R.id.tv_third_qqweibo_account:
			case R.id.iv_third_qqweibo_account://腾讯帐号
				auth(new TencentWeibo(this), tv_third_qqweibo_account, iv_third_qqweibo_account);
				break;
			case R.id.tv_third_evernote_account:
			case R.id.iv_third_evernote_account://印象笔记
				auth(new Evernote(this), tv_third_evernote_account, iv_third_evernote_account);
				break;
			case R.id.tv_third_youdao_account:
			case R.id.iv_third_youdao_account://有道笔记
				auth(new YouDao(this), tv_third_youdao_account, iv_third_youdao_account);
				break;
			case R.id.tv_third_ui_exit_login://退出登录
				
				// A new task is created on every tap; its doInBackground clears data and
				// onPostExecute finishes this screen.
				LogoutAsyncTask logoutAsyncTask = new LogoutAsyncTask(ThirdAccountActivity.this);
				logoutAsyncTask.execute();
				break;
		default:
			break;
		}
	}
	
	/**
	 * Toggles one platform. If the platform is already valid, it removes the account and shows the
	 * text (unbind). Otherwise it starts user authorization without SSO, and the result arrives
	 * later in onComplete, onError or onCancel. For example, tapping a bound Sina row unbinds it,
	 * and tapping it again starts authorization.
	 */
	private void auth(Platform plat, TextView tv, ImageView iv) {
		// A null platform falls back to the unbound look and stops.
		if (plat == null) {
			tv.setVisibility(View.VISIBLE);
			iv.setVisibility(View.GONE);
			LogUtil.i(TAG, "plat == null");
			return;
		}
		if (plat.isValid()) {
			LogUtil.i(TAG, "plat.isValid():plat.removeAccount()");
			plat.removeAccount();
			tv.setVisibility(View.VISIBLE);
			iv.setVisibility(View.GONE);
			ToastUtil.showMessage(mContext, "解除绑定");
			return;
		}
		// The authorization path leaves the views unchanged; only handleMessage updates them on
		// success.
		plat.SSOSetting(false);
		plat.showUser(null);
		plat.setPlatformActionListener(this);
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Packs result code 1 (success), the action and the platform into a Message; the user data
		// in res is not used. handleMessage receives it through UIHandler.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		
		LogUtil.i(TAG, "onError");
		LogUtil.i(TAG, "error:"+t.toString());
		
		// Code 2 marks failure; handleMessage only shows an error toast for it.
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onCancel(Platform plat, int action) {
		// Code 3 marks cancel.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// arg1 selects the outcome set by the three callbacks; obj always carries the Platform.
		Platform plat = (Platform) msg.obj;
		switch (msg.arg1) {
			case 1: {
				// 成功
				LogUtil.i(TAG, "plat.getName():"+plat.getName());
				// Matches literal platform names rather than the NAME constants used in setView. A
				// name that matches none of the four leaves the views unchanged and shows no
				// toast.
				if (plat.getName().equals("SinaWeibo")) {// 新浪
					tv_third_sina_account.setVisibility(View.GONE);
					iv_third_sina_account.setVisibility(View.VISIBLE);
					ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.third_account_sina_shouquan));
				} else if (plat.getName().equals("TencentWeibo")) {// 腾讯
					tv_third_qqweibo_account.setVisibility(View.GONE);
					iv_third_qqweibo_account.setVisibility(View.VISIBLE);
					ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.third_account_qqweibo_shouquan));
				} else if (plat.getName().equals("Evernote")) {
					tv_third_evernote_account.setVisibility(View.GONE);
					iv_third_evernote_account.setVisibility(View.VISIBLE);
					ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.third_account_evernote_shouquan));
				} else if (plat.getName().equals("YouDao")) {
					tv_third_youdao_account.setVisibility(View.GONE);
					iv_third_youdao_account.setVisibility(View.VISIBLE);
					ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.third_account_youdao_shouquan));
				}
			}	break;
			case 2: {
				// 失败
				ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.third_account_shouquan_error));
			}	break;
			case 3: {
				// 取消
				ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.third_account_shouquan_cancel));
			}	break;
		}
		// Returns false after every code, including those no case matches.
		return false;
	}
	
	/**
	 * 用于退出登录的时候的界面恢复
	 */
	public void sendBroad(){
		// Broadcasts with the action string "退出登录"; receivers elsewhere must register the exact
		// same string to reset their views.
		Intent intent = new Intent();
		intent.setAction("退出登录");
		mContext.sendBroadcast(intent);
	}
	
	/**退出登录的异步线程
	 */
	class LogoutAsyncTask extends ProgressTask<Void, Void, Void> {

		public LogoutAsyncTask(Activity activity) {
			// Passes this activity and the progress text shown while logout runs.
			super(activity, null, false, false, true, "退出登录...");
		}
        

		@Override
		protected Void doInBackground(Void... params) {
			    //客服端数据发送给服务端
				if (NetWorkUtil.isConnected(ZenmeNixApplication.getInstance(), false)) {
					SharedSysconfigUtil util=SharedSysconfigUtil.getInstance();
					// Syncs only if a uid is stored. The key is "uid" when the stored type is
					// empty and "type_id" otherwise, and the uid is the value in both cases. For
					// example, type "" and uid "123" give clientToServer("uid","123"). This runs
					// before the tables are cleared, so local data is still present.
					if(util.getUid().trim().length()>0){
						if(util.getType().equals("")){
							SyncLogic.clientToServer("uid",util.getUid());
						}else{
							SyncLogic.clientToServer("type_id",util.getUid());
						}
						
					}
				}
                // 清理数据库，共三个表：我的收藏.我的关注.我的关注动态
				DbHelper<MyCollectBean> dbHelper = new DbHelper<MyCollectBean>(MyCollectBean.class);
				dbHelper.clearTable("mycollect");
				
				DbHelper<MyAttentionBean> dbHelper2 = new DbHelper<MyAttentionBean>(MyAttentionBean.class);
				dbHelper2.clearTable("myattention");
				
				DbHelper<AttentionNewsBean> dbHelper3 = new DbHelper<AttentionNewsBean>(AttentionNewsBean.class);
				dbHelper3.clearTable("attentionnews");
				
				// 清理SHAREPREFENCE表
				SharedSysconfigUtil util = SharedSysconfigUtil.getInstance();
				// Resets every stored profile and token field to an empty string and the expiry
				// and counters to zero, which is what initValue reads on its next run.
				util.saveUid(""); 
				util.saveUserName(""); 
				util.saveEmail(""); 
				util.saveMobile(""); 
				util.saveAvatar("");
				util.saveType("");
				util.saveWeiboId("");
				util.saveOpenid("");
				util.saveToken("");
				util.saveWeiXinState("");
				util.saveExpiresTime(0L);
				util.saveAttentionNewsCount(0);
				util.saveServerNewsCount(0);
				
				// 如果有账户是登陆状态，清理账户状态
				Platform[] weibos = ShareSDK.getPlatformList(mContext);
				for (Platform weibo : weibos) {
					if (weibo.isValid()) {
						weibo.removeAccount();
					}
				}

			return null;
		}
		
		
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs once the background work ends: it broadcasts the logout, shows a toast, then
			// closes this screen through setFinish.
			super.onPostExecute(result);
			sendBroad();
			ToastUtil.showMessage(mContext, "退出登录");
			setFinish();
		}
	}
	
}
