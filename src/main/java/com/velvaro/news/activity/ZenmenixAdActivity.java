/*
 * Hosts a web page in a video-capable WebView and connects that page to native features such as
 * sharing, login, QR scanning and saving images. The page URL comes either from a deep-link URI or
 * from a "link" extra. Page script calls the runJavaScript object, which is registered as
 * "zenmenix" and runs off the main thread. Those calls either store values in activity fields or
 * post messages to handler, which does the UI work on the main thread. Sharing runs through
 * ShareAdTask or ShareZenmenixActivityTask: each writes images to two cache files, shortens long
 * URLs, then messages handler to open a OnekeyShare panel.
 */
package com.velvaro.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.youdao.YouDao;

import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.config.Urls;
import com.velvaro.news.logic.ShortUrlLogic;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.PublicUtils;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.VideoEnabledWebChromeClient;
import com.velvaro.news.view.VideoEnabledWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.io.File;

/**
 * Activity that shows the page and acts as click listener for its own buttons and the more-actions
 * dialog. It also receives load progress from the chrome client to drive the progress bar.
 */
@SuppressLint("NewApi")
public class ZenmenixAdActivity extends Activity implements View.OnClickListener, VideoEnabledWebChromeClient.ProgressChangedListener {
	
	private Context mContext;
	private VideoEnabledWebView mWebView;
	private ProgressBar probar_webview;
	private RelativeLayout more_action_layout;
	private View load_failed_layout;
	private Button btn_share_ad;
	private Button btn_open_in_ie;
	private Button btn_fresh;
	private Button btn_cancle;
	private RelativeLayout back_layout;
	private TextView tv_title;
	
	/**
	 * Current page URL. loadAd sets it first, and onPageFinished replaces it after each successful
	 * load, so share and open-in-browser use the last page that loaded.
	 */
	private String url;
	/**
	 * Cleared by onReceivedError and set again only by a tap on the failure layout. While it is
	 * false, onPageFinished keeps the WebView hidden and skips the page queries.
	 */
	private boolean loadSuccess = true;
	
	/** Request codes for startActivityForResult **/
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * The login result comes back with this code only when handler starts the login page for
	 * action 1; pageToLoginActivity uses a plain startActivity.
	 */
	private static final int LOGIN_GREQUEST_CODE = 2;
	
	/**
	 * Message codes handled by handler. Script callbacks and the background tasks use them to hand
	 * work to the main thread.
	 */
	private static final int MSG_SHOW_TITLE = 5;
	private static final int MSG_SHOW_SHARE_ACTION = 6;
	private static final int MSG_CHANGE_ORIENTATION = 7;
	/**
	 * handler starts the scanner with the literal request code 1, which equals
	 * SCANNIN_GREQUEST_CODE, so the scan result reaches that case in onActivityResult.
	 */
	private static final int MSG_QR_CODE_SCAN = 8;
	private static final int MSG_PAGE_TO_LOGIN = 9;
	private static final int MSG_SAVE_INVITATION_CODE = 10;
	private static final int MSG_SHARE_INVITATION_CODE = 11;
	
	/**
	 * Filled by the page through runJavaScript and read when the share panel is built. The fields
	 * ending in WX, together with shareImageUrl, are consulted only when hasTopbar is true.
	 */
	private String shareText;
	private String shareImageUrl;//分享图片地址，由页面提供
	private String shareWXUrl;//指定微信分享打开的地址
	private String shareWXThumbUrl;
	private String shareWXTitle;
	private String shareWXText;
	/** Webview Title**/
	private String htmlTitle;
	/** Webview Orientation **/
	private String orientation;

	/**
	 * Logo bitmaps loaded by the share tasks and recycled in onDestroy; each task run replaces
	 * both.
	 */
	private Bitmap bitmap ;
	private Bitmap wxbitmap;
	/**
	 * Cache file paths set in onCreate. The share tasks overwrite these files, and the share
	 * panels pass them as image paths; the wx file is used for the Wechat platforms.
	 */
	String tempFileName;
	String wxtempFileName;
	private final String mPageName = "ZenmenixAdActivity";
	private Dialog dialog;
	private String linkUrl="";
	private View loadingView;
	private VideoEnabledWebChromeClient webChromeClient;
	private FrameLayout videoLayout;
	private RelativeLayout nonVideoLayout;
	private SharedSysconfigUtil util;
	/**
	 * Set by getTopbar: false when the page element text is empty or the word "undefined", true
	 * otherwise. It decides whether page-supplied share content is used at all.
	 */
	private boolean hasTopbar;
	/**
	 * One progress dialog shared by all three tasks; each task cancels a dialog that is still
	 * showing before it creates its own.
	 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ads_share_layout);
		// FLAG_HARDWARE_ACCELERATED is only available from API 11, hence the version check.
		if(Build.VERSION.SDK_INT >= 11){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		util = SharedSysconfigUtil.getInstance();
		registerBoradcastReceiver();
		AppManager.getAppManager().addActivity(this);
		// The cache directory comes from the mob tools utility; both share image files live
		// directly inside it.
		String cachePath = com.mob.tools.utils.R.getCachePath(this, null);
		wxtempFileName = cachePath + File.separator + "cx_wx_temp.jpg";
		tempFileName = cachePath + File.separator + "cx_temp.jpg";
		mContext = this;
		// initview must run before loadAd, because loadAd calls loadUrl on mWebView, which
		// initview assigns.
		initview();
		loadAd();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initview() {
		mWebView = (VideoEnabledWebView) findViewById(R.id.ads_webview);
		load_failed_layout = findViewById(R.id.load_failed_layout);
		load_failed_layout.setOnClickListener(this);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		more_action_layout = (RelativeLayout) this.findViewById(R.id.more_action_layout);
		probar_webview = (ProgressBar) findViewById(R.id.probar_webview);
		tv_title = (TextView) findViewById(R.id.tv_title);
		nonVideoLayout = (RelativeLayout) this.findViewById(R.id.nonVideoLayout);
        videoLayout = (FrameLayout) this.findViewById(R.id.videoLayout);
        // Loading view handed to the chrome client for fullscreen video. Its progress view is
        // sized to the full screen in pixels read from the default display.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.loading_view, null);
        View prograss = loadingView.findViewById(R.id.progress_view);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int widthScreen = metric.widthPixels;
		int heightScreen = metric.heightPixels;
		prograss.setLayoutParams(new FrameLayout.LayoutParams(widthScreen,heightScreen));
		
		
		
		back_layout.setOnClickListener(this);
		more_action_layout.setOnClickListener(this);
		WebSettings webSettings = mWebView.getSettings();
		// The settings calls are wrapped in a try block so an exception from one of them does not
		// stop the activity from starting; the failure is only printed.
		try {
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		mWebView.setWebViewClient(new MyWebViewClient());
		// Page script reaches runJavaScript as window.zenmenix, and every callback from the page
		// arrives through this object.
		mWebView.addJavascriptInterface(new runJavaScript(), "zenmenix");
        // The chrome client moves the video between nonVideoLayout and videoLayout and reports
        // load progress back through this activity's progressChanged.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, mWebView,this);
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Entering fullscreen video adds the fullscreen and keep-screen-on window flags,
                // and leaving it clears both, so the screen can sleep again after playback.
                if (fullscreen)
                {
                    WindowManager.LayoutParams attrs = ((Activity)mContext).getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    ((Activity)mContext).getWindow().setAttributes(attrs);
                }
                else
                {
                    WindowManager.LayoutParams attrs = ((Activity)mContext).getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    ((Activity)mContext).getWindow().setAttributes(attrs);
                }
            }
        });
        mWebView.setWebChromeClient(webChromeClient);
        // The extra defaults to true, so the more-actions button is shown unless the caller passes
        // false; in that case its visibility stays as the layout defines it.
        boolean more_action = getIntent().getBooleanExtra("more_action", true);
        if(more_action){
        	more_action_layout.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * Picks the page source. A data URI wins over the "link" extra, and the activity finishes
	 * without loading when neither one gives a usable URL.
	 */
	private void loadAd(){
		Intent intent = getIntent();
		linkUrl = intent.getStringExtra("link");
		Uri uri = intent.getData();
		if(uri != null){
			// A deep link that arrives while MainActivity is already tracked by AppManager closes
			// this screen instead of loading anything.
			boolean isExist = AppManager.getAppManager().isExist(MainActivity.class);
			if(isExist){
				finish();
			}else{
				url  = uri.toString();
				int queryIndex = url.indexOf("?");
				if(queryIndex >= 0){
					url = url.substring(0,queryIndex);
				}
				String protocol = uri.getQueryParameter("protocol");
				if(protocol != null && !protocol.equals("")){
					// replace swaps every occurrence of the token in the string, not only the one
					// at the scheme. Without a protocol parameter the token becomes "http".
					url = url.replace("caixinad", protocol);
				}else{
					url = url.replace("caixinad", "http");
				}
				mWebView.loadUrl(url);
			}
		}else{
			// The extra only has to contain "http" somewhere; a null or non-matching value closes
			// the activity.
			if(linkUrl != null && linkUrl.contains("http")){
				url = linkUrl;
				mWebView.loadUrl(url);
			}else{
				finish();
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
        // When a video is fullscreen, the activity leaves fullscreen through the chrome client
        // instead of pausing the WebView.
        if ( webChromeClient == null || !webChromeClient.isVideoFullscreen() )
        {
        	mWebView.onPause();    // Required to pause non-video content (e.g. HTML5, Flash)
        }
        else    // A video is playing, so simulate BACK being pressed in order to exit full screen.
        {
            webChromeClient.onBackPressed();
        }
		
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// Both bitmaps are created by the share tasks; they are recycled and nulled here so a
		// second destroy pass skips them.
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		if(wxbitmap != null){
			wxbitmap.recycle();
			wxbitmap = null;
		}
		if(mBroadcastReceiver!=null){
			 unregisterReceiver(mBroadcastReceiver);
			 mBroadcastReceiver=null;
		 }
		// Removing all queued messages stops late script callbacks or task results from touching
		// views after destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// With RESULT_OK the scanner is expected to return an Intent whose extras hold a
				// "result" string.
				Bundle bundle = data.getExtras();
				String code = bundle.getString("result");
				// 扫描结果作为字符串字面量传给页面，避免注入脚本
				mWebView.loadUrl("javascript:getCode(" + JSONObject.quote(code) + ")");
			}
			break;
		case LOGIN_GREQUEST_CODE:
			if(resultCode == RESULT_OK){
				mWebView.loadUrl("javascript:loginSuccess()");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the JSON string that getUserInfo returns to the page. The values are inserted between
	 * quotes exactly as stored, for example {"uid": "42","imei": "...","channel":
	 * "...","app_type": "Zenmenix","mobile_type": "android"}.
	 */
	private String formatUserInfo() {
		String json = "{" + "\"uid\": " + "\"" + util.getUid() + "\"" + ","
				+ "\"imei\": " + "\"" + util.getDeviceId() + "\"" + ","
				+ "\"channel\": " + "\"" + util.getChannel() + "\""
				+ ","
				+ "\"app_type\": " + "\"Zenmenix\""
				+ ","
				+ "\"mobile_type\": " + "\"android\""
				+ "}";
		return json;
	}
	
	/**
	 * Asks the user to log in before sharing. The positive button only dismisses the dialog, while
	 * the negative one hides the keyboard and opens the login page.
	 */
	private void openDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("用户登录提示");
		dialog.setMessage("您还没有登录,请先登录帐号再分享");
		dialog.setPositiveButton("以后再说",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		dialog.setNegativeButton("马上登录",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						PublicUtils.hideSoft(ZenmenixAdActivity.this);
						pageToLoginActivity();
						dialog.cancel();
					}
				});
		dialog.show();
	}
	
	/**
	 * Plain start with no result code, so onActivityResult never tells the page about a login
	 * started from here.
	 */
	private void pageToLoginActivity(){
		Intent intent = new Intent(mContext,LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_invariant);

	}
	
	/**
	 * Case-sensitive substring test over the whole URL, including its query. Only the six listed
	 * spellings match, so "a.mP4" is not treated as video.
	 */
	private boolean isVideoUrl(String url){
		return url.contains(".mp4") || url.contains(".MP4") || url.contains(".Mp4") || url.contains(".3gp") || url.contains(".3GP") || url.contains(".3Gp");
	}
	

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The back button leaves fullscreen video first, and only closes the screen when no video
		// is fullscreen.
		case R.id.back_layout:
	        if ( webChromeClient == null || !webChromeClient.isVideoFullscreen() )
	        {
	        	setFinish();
	        }
	        else    // A video is playing, so simulate BACK being pressed in order to exit full screen.
	        {
	            webChromeClient.onBackPressed();
	        }
			break;
		case R.id.more_action_layout:
			showadDialog();
			break;
		// The only place loadSuccess is set back to true. Reloading after that lets onPageFinished
		// show the page again.
		case R.id.load_failed_layout:
			loadSuccess = true;
			load_failed_layout.setVisibility(View.GONE);
			mWebView.reload();
			break;
		case R.id.btn_share_ad:
			// Each javascript: load reads one page element and sends its text back through
			// runJavaScript. These calls run asynchronously, and the task reads the fields only
			// when its background step runs.
			mWebView.loadUrl("javascript:zenmenix.getShareText(document.getElementById('__cxnewsapp_sharetext').innerHTML)");
			mWebView.loadUrl("javascript:zenmenix.getShareImageUrl(document.getElementById('__cxnewsapp_sharephotourl').innerHTML)");
			mWebView.loadUrl("javascript:zenmenix.getShareWXUrl(document.getElementById('__cxnewsapp_sharewxurl').innerHTML)");
			mWebView.loadUrl("javascript:zenmenix.getShareWXThumbUrl(document.getElementById('__cxnewsapp_sharewxthumburl').innerHTML)");
			mWebView.loadUrl("javascript:zenmenix.getShareWXTitle(document.getElementById('__cxnewsapp_sharewxtitle').innerHTML)");
			mWebView.loadUrl("javascript:zenmenix.getShareWXText(document.getElementById('__cxnewsapp_sharewxtext').innerHTML)");
			// dialog is the sheet built by showadDialog, where all four of these buttons live.
			dialog.cancel();
			new ShareAdTask(url).execute();
			break;
		case R.id.btn_open_in_ie:
			dialog.cancel();
			try {
				Intent intent = new Intent();
		        intent.setAction("android.intent.action.VIEW");
		        Uri content_url = Uri.parse(url);
		        intent.setData(content_url);
				startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showMessage(mContext, "该链接地址无效");
			}
			break;
		// loadAd re-reads the launching intent, so refresh returns to the starting URL rather than
		// the page currently shown.
		case R.id.btn_fresh:
			dialog.cancel();
			loadAd();
			break;
		case R.id.btn_cancle:
			dialog.cancel();
			break;
		default:
			break;
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true, meaning the event is consumed, unless default handling runs. Back steps
		// through WebView history and finishes the screen only when there is nothing left to go
		// back to.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if ( webChromeClient == null || !webChromeClient.isVideoFullscreen() ){
	        	if(mWebView.canGoBack()){
	    			mWebView.goBack();
	    		}else{
	    			setFinish();
	    			result = super.onKeyDown(keyCode, event);
	    		}
	        }else{
	            webChromeClient.onBackPressed();
	        }
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Finishes with the slide-down exit animation that matches the slide-up entry used for login.
	 */
	public void setFinish(){
		finish();
		overridePendingTransition(R.anim.slide_invariant, R.anim.slide_bottom_out);

	}

	/**
	 * Bridge object exposed to page script. Its methods run off the main thread, so anything that
	 * touches the UI is handed to handler.
	 */
	final class runJavaScript {
		/**
		 * All four arguments are ignored; the task shares the activity's current url and uses the
		 * fields the page set earlier.
		 */
		public void share(String title, String text, String url, String imageUrl) {
			/********* run in main thread **************/
			if (ZenmenixAdActivity.this.handler != null) {
				ZenmenixAdActivity.this.handler.post(new Runnable() {
					@Override
					public void run() {
						/** 显示分享图标 **/
						new ShareAdTask(ZenmenixAdActivity.this.url).execute();
					}
				});
			}
		}

		/** 获取分享文字 **/
		public void getShareText(String _shareText) {
			ZenmenixAdActivity.this.shareText = _shareText;
		}

		/** 获取分享图片地址 ，分享到微信类似朋友圈等使用**/
		public void getShareImageUrl(String _shareImageUrl) {
			ZenmenixAdActivity.this.shareImageUrl = _shareImageUrl;
		}
		
		public void getShareWXUrl(String _shareWXUrl){
			ZenmenixAdActivity.this.shareWXUrl = _shareWXUrl;
		}
		
		public void getShareWXThumbUrl(String _shareWXThumbUrl){
			ZenmenixAdActivity.this.shareWXThumbUrl = _shareWXThumbUrl;
		}
		
		public void getShareWXTitle(String _shareWXTitle){
			ZenmenixAdActivity.this.shareWXTitle = _shareWXTitle;
		}
		
		public void getShareWXText(String _shareWXText){
			ZenmenixAdActivity.this.shareWXText = _shareWXText;
		}

		/** 获取html title **/
		public void getHtmlTitle(String _htmlTitle) {
			// An undefined page title arrives as the string "undefined", which is shown as an
			// empty title.
			_htmlTitle = "undefined".equals(_htmlTitle) ? "" : _htmlTitle;
			ZenmenixAdActivity.this.htmlTitle = _htmlTitle;
			ZenmenixAdActivity.this.handler.sendEmptyMessage(MSG_SHOW_TITLE);
		}

		/** 获取页面方向 **/
		public void getOrientation(String _orientation) {
			ZenmenixAdActivity.this.orientation = _orientation;
			// handler applies the stored value on the main thread; see MSG_CHANGE_ORIENTATION for
			// how each value maps.
			ZenmenixAdActivity.this.handler.sendEmptyMessage(MSG_CHANGE_ORIENTATION);
		}
		/** 获取是否有状态栏 **/
		public void getTopbar(String _topbar){
			if("undefined".equals(_topbar)||TextUtils.isEmpty(_topbar)){
				ZenmenixAdActivity.this.hasTopbar = false;
			}else{
				ZenmenixAdActivity.this.hasTopbar = true;
			}
		}

		/** 获取邀请码 **/
		public void getInvitationCode(String url) {
			// The url argument is ignored. With a stored user id, the WebView loads the
			// promotion-code API URL built from the uid and device id; otherwise the login prompt
			// opens.
			String user_id = util.getUid();
			if((!TextUtils.isEmpty(user_id))){
				mWebView.loadUrl(Urls.SERVER_URL_API_NEW + "/api.php?m=api_user&a=getpromotion_code&mobile_type=android&user_id="
						+ user_id + "&imei=" + util.getDeviceId());
			}else{
				openDialog();
			}
		}

		/** 分享邀请码 **/
		public void shareInvitationCode(String url, String code) {
			// An empty url does nothing. Otherwise the task shortens a long url and then shows the
			// invitation share panel.
			if (!TextUtils.isEmpty(url)) {
				new ShareZenmenixActivityTask(url, code).execute();
			}
		}

		/** 复制邀请码到剪贴板 **/
		@SuppressWarnings("deprecation")
		public void copyInvitationCode(String code) {
			ToastUtil.showMessage(mContext, "已复制至剪贴板");
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(code);
		}

		/** 获取用户信息 **/
		public String getUserInfo() {
			// Returns synchronously to the calling script as a JSON string.
			return formatUserInfo();
		}

		/** 二维码扫描 **/
		public void qrCodeScan() {
			ZenmenixAdActivity.this.handler.sendEmptyMessage(MSG_QR_CODE_SCAN);
		}

		/** 跳转到登陆页面 **/
		public void login(int action) {
			Message msg = ZenmenixAdActivity.this.handler.obtainMessage();
			msg.what = MSG_PAGE_TO_LOGIN;
			// action is boxed into an Integer; handler parses it back from its string form.
			msg.obj = action;
			ZenmenixAdActivity.this.handler.sendMessage(msg);
		}

		/** 保存邀请码图片到相册目录 **/
		public void saveInvitationCode(String image_url) {
			Message msg = ZenmenixAdActivity.this.handler.obtainMessage();
			msg.what = MSG_SAVE_INVITATION_CODE;
			msg.obj = image_url;
			ZenmenixAdActivity.this.handler.sendMessage(msg);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so every message below runs on
	 * the main looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_TITLE:
				tv_title.setText(htmlTitle);
				break;

			case MSG_SHOW_SHARE_ACTION: {// 显示分享
				Bundle bundle = msg.getData();
				String url = bundle.getString("url");
				String shortUrl = bundle.getString("shortUrl");
				showPlatformAction(url, shortUrl);
				break;
			}

			case MSG_CHANGE_ORIENTATION:
				// "landscape" gives landscape and "flexible" follows the sensor. Any other value,
				// including null or "undefined", locks the screen to portrait.
				if("landscape".equals(ZenmenixAdActivity.this.orientation)){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}else if("flexible".equals(ZenmenixAdActivity.this.orientation)){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}else{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;

			case MSG_QR_CODE_SCAN:
				Intent intentScan = new Intent(mContext,ZXCaptureActivity.class);
				intentScan.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intentScan, 1);
				break;
			case MSG_PAGE_TO_LOGIN:
				Intent intentLogin = new Intent(mContext,LoginActivity.class);
				intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// With action 1, a user who is not logged in is sent to login for a result and the
				// page later gets loginSuccess(); a user who is already logged in triggers
				// loginSuccess() at once. Any other action just opens the login page.
				if (Integer.parseInt(msg.obj.toString()) == 1){	
					if (TextUtils.isEmpty(util.getUid())){
						startActivityForResult(intentLogin, LOGIN_GREQUEST_CODE);
					}else{
						mWebView.loadUrl("javascript:loginSuccess()");
					}	
				}else{
					startActivity(intentLogin);
				}
				break;
			case MSG_SAVE_INVITATION_CODE: {
				new SaveInvitationCodeTask(msg.obj.toString()).execute();
				break;
			}
			case MSG_SHARE_INVITATION_CODE: {
				Bundle data = msg.getData();
				String url = data.getString("url");
				String shortUrl = data.getString("shortUrl");
				String code = data.getString("code");
				shareZenmeNixActivity(url, shortUrl, code);
				break;
			}
			default:
				break;
			}

		}

	};

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				// Wide viewport is switched on at the start of every page load.
				mWebView.getSettings().setUseWideViewPort(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String _url) {
			super.onPageFinished(view, _url);
			// After a failed load the page stays hidden and the element queries are skipped.
			if (loadSuccess) {
				mWebView.setVisibility(View.VISIBLE);
				ZenmenixAdActivity.this.url = _url;
				// 获取页面方向
				mWebView.loadUrl("javascript:zenmenix.getOrientation(document.getElementById('__cxnewsapp_orientation').innerHTML)");
				// 获取是否有状态栏
				mWebView.loadUrl("javascript:zenmenix.getTopbar(document.getElementById('__cxnewsapp_topbar').innerHTML)");
				// 获取页面title
				mWebView.loadUrl("javascript:zenmenix.getHtmlTitle(document.title)");

			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String _url) {
			/** 调用系统播放器播放视频 **/
			if(isVideoUrl(_url)){
				Uri uri = Uri.parse(_url);
			    Intent intent = new Intent(Intent.ACTION_VIEW);
			    // Declared as video/mp4 even for 3gp links, since isVideoUrl does not tell the two
			    // apart.
			    intent.setDataAndType(uri, "video/mp4");
			    startActivity(intent);
			}else if(_url.startsWith("share://")){
				new ShareAdTask(url).execute();
			}else if(_url.startsWith("return://")){
				finish();
			}else{
				view.loadUrl(_url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Hides the WebView and shows the tappable failure overlay until the user retries.
			loadSuccess = false;
			mWebView.setVisibility(View.GONE);
			load_failed_layout.setVisibility(View.VISIBLE);
		}
	}

	private void showPlatformAction(String url, String shortUrl) {
		// The panel opens only for a non-empty shortUrl of at most 100 characters; otherwise
		// nothing is shown, for example when shortening returned an empty string.
		if (!TextUtils.isEmpty(shortUrl) && (shortUrl.length() <= 100)) {

			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(false);
			
			// With a topbar, the text comes from shareText, then the title, then an empty string.
			// The panel title comes from shareWXTitle, then the title, then shareText. Without a
			// topbar, only the page title is used.
			if(hasTopbar){
				/** 设置分享文字和标题 **/
				if (!TextUtils.isEmpty(shareText)) {
					oks.setText(shareText);
				} else if (!TextUtils.isEmpty(htmlTitle)) {
					oks.setText(htmlTitle);
				} else {
					oks.setText("");
				}
				if (!TextUtils.isEmpty(shareWXTitle)) {
					oks.setTitle(shareWXTitle);
				} else if (!TextUtils.isEmpty(htmlTitle)) {
					oks.setTitle(htmlTitle);
				} else {
					oks.setTitle(shareText);
				}
			}else{
				if (!TextUtils.isEmpty(htmlTitle)) {
					oks.setText(htmlTitle);
				} else {
					oks.setText("");
				}
				if (!TextUtils.isEmpty(htmlTitle)) {
					oks.setTitle(htmlTitle);
				} else {
					oks.setTitle("");
				}
			}
			oks.setUrl(shortUrl);
			oks.setImagePath(tempFileName);// 图片路径
			oks.addHiddenPlatform(YouDao.NAME);
			oks.addHiddenPlatform(Email.NAME);
			oks.addHiddenPlatform(ShortMessage.NAME);
			oks.addHiddenPlatform(Evernote.NAME);
			// 去除QQ分享
			oks.addHiddenPlatform(QQ.NAME);
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
				@Override
				public void onShare(Platform platform,Platform.ShareParams paramsToShare) {
					// The Wechat platforms get the long url (or shareWXUrl when the page set one),
					// text passed through weiboStr with 160, and the wx image file.
					if (platform.getName().equals(Wechat.NAME)
							|| platform.getName().equals(WechatMoments.NAME)) {
						/** 设置访问微信用的地址 **/
						paramsToShare.setUrl(url);
						if(ZenmenixAdActivity.this.hasTopbar){
							if(ZenmenixAdActivity.this.shareWXUrl != null){
								paramsToShare.setUrl(ZenmenixAdActivity.this.shareWXUrl);
							}
							/** 设置分享到微信使用的内容 **/
							if(ZenmenixAdActivity.this.shareWXText != null){
								paramsToShare.setText(PublicUtils.weiboStr(ZenmenixAdActivity.this.shareWXText, 160));
							}else if (!TextUtils.isEmpty(ZenmenixAdActivity.this.shareText)) {
								paramsToShare.setText(PublicUtils.weiboStr(ZenmenixAdActivity.this.shareText, 160));
							} else if (!TextUtils.isEmpty(ZenmenixAdActivity.this.htmlTitle)) {
								paramsToShare.setText(PublicUtils.weiboStr(ZenmenixAdActivity.this.htmlTitle, 160));
							} else {
								paramsToShare.setText("");
							}
						}else{
							if (!TextUtils.isEmpty(ZenmenixAdActivity.this.htmlTitle)) {
								paramsToShare.setText(PublicUtils.weiboStr(ZenmenixAdActivity.this.htmlTitle, 160));
							} else {
								paramsToShare.setText("");
							}
						}
						/** 设置微信分享用的图片路径 **/
						paramsToShare.setImagePath(wxtempFileName);
					} else if (!platform.getName().equals(SinaWeibo.NAME)
							|| !platform.getName().equals(TencentWeibo.NAME)) {
						String text = paramsToShare.getText() + shortUrl;
						paramsToShare.setText(text);
					}
				}
			});
			// 启动分享GUI
			oks.show(this);
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		/**
		 * Any download is handed to the system as an ACTION_VIEW intent for the URL; a failure to
		 * start it is only printed.
		 */
		@Override
		public void onDownloadStart(String url, String userAgent,
		String contentDisposition, String mimetype, long contentLength) {
			try{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void shareZenmeNixActivity(String url, String shortUrl, String code) {
		if (!TextUtils.isEmpty(shortUrl) && (shortUrl.length() <= 100)) {

			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(false);
			
			// Without a code, the text is the fixed invitation line; with one, the code is
			// appended after the colon.
			if(TextUtils.isEmpty(code)){
				oks.setText("邀请您一起随时随地获取原创财经新闻");
			}else{
				oks.setText("邀请您一起随时随地获取原创财经新闻,输入邀请码免费阅读：" + code);
			}
			
			oks.setUrl(shortUrl);
			oks.setTitle("财新网App下载");
			
			oks.setImagePath(tempFileName);// 图片路径
			oks.addHiddenPlatform(YouDao.NAME);
			oks.addHiddenPlatform(Email.NAME);
			oks.addHiddenPlatform(ShortMessage.NAME);
			oks.addHiddenPlatform(Evernote.NAME);
			// 去除QQ分享
			oks.addHiddenPlatform(QQ.NAME);
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
				@Override
				public void onShare(Platform platform,Platform.ShareParams paramsToShare) {
					if (platform.getName().equals(Wechat.NAME)
							|| platform.getName().equals(WechatMoments.NAME)) {
						/** 设置访问微信用的地址 **/
						paramsToShare.setUrl(url);
						// Only WechatMoments gets a title set here; Wechat keeps the title set on
						// the panel.
						if(TextUtils.isEmpty(code)){
							if (platform.getName().equals(WechatMoments.NAME)){
								paramsToShare.setTitle("邀请您一起随时随地获取原创财经新闻");
							}
							paramsToShare.setText("邀请您一起随时随地获取原创财经新闻");
						}else{
							if (platform.getName().equals(WechatMoments.NAME)){
								paramsToShare.setTitle("邀请您一起随时随地获取原创财经新闻,输入邀请码免费阅读" + code);
							}
							paramsToShare.setText("邀请您一起随时随地获取原创财经新闻,输入邀请码免费阅读：" + code);
						}
						/** 设置微信分享用的图片路径 **/
						paramsToShare.setImagePath(wxtempFileName);
					} else if (!platform.getName().equals(SinaWeibo.NAME)
							|| !platform.getName().equals(TencentWeibo.NAME)) {
						String text = paramsToShare.getText() + shortUrl;
						paramsToShare.setText(text);
					}
				}
			});
			// 启动分享GUI
			oks.show(this);
		}
	}
	
	/**
	 * Prepares share images and a short URL off the main thread, then asks handler to open the
	 * page share panel.
	 */
	public class ShareAdTask extends AsyncTask<Void, Void, Void> {
		private String shortUrl, url;
		private boolean isConnected = true;

		/**
		 * shortUrl starts equal to url, so URLs of 100 characters or fewer are shared unchanged.
		 */
		public ShareAdTask(String url) {
			this.url = url;
			this.shortUrl = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(NetWorkUtil.isConnected(mContext, true)){
				if (pd != null && pd.isShowing()) {
					pd.cancel();
				}
				pd = new ProgressDialog(mContext);
				pd.setMessage("加载中...");
				pd.setCancelable(true);
				pd.show();
			}else{
				isConnected = false;
				// Cancelling before the background step means onPostExecute never runs, so no
				// panel appears while offline.
				cancel(true);
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The logo images are written first, so both cache files always hold an image even
			// when the page-supplied images fail to load.
			bitmap = ImageLoaderUtil.getLocalResource(mContext,R.drawable.logo_for_share, false);
			wxbitmap = ImageLoaderUtil.getLocalResource(mContext,R.drawable.cx_logo, false);
			PublicUtils.saveMyBitmap(tempFileName, bitmap);
			PublicUtils.saveMyBitmap(wxtempFileName, wxbitmap);
			if(isConnected){
				// Example: a 130-character URL goes to ShortUrlLogic. If the result is still
				// longer than 100 characters, showPlatformAction shows nothing.
				if (url.length() > 100) {
					shortUrl = ShortUrlLogic.getShortUrl(url);
				}
				
				if(hasTopbar){
					if (ZenmenixAdActivity.this.shareImageUrl != null) {
						// A page share image replaces both files, and the thumbnail below then
						// overwrites only the Wechat file, so the thumbnail wins for Wechat.
						Bitmap image = ImageLoader.getInstance().loadImageSync(ZenmenixAdActivity.this.shareImageUrl);
						if (image != null) {
							PublicUtils.saveMyBitmap(tempFileName, image);
							PublicUtils.saveMyBitmap(wxtempFileName, image);
						}
					}
					if(ZenmenixAdActivity.this.shareWXThumbUrl != null){
						Bitmap image = ImageLoader.getInstance().loadImageSync(ZenmenixAdActivity.this.shareWXThumbUrl);
						if (image != null) {
							PublicUtils.saveMyBitmap(wxtempFileName, image);
						}
					}
					
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pd.cancel();
			if (ZenmenixAdActivity.this.handler != null) {
				Message msg = ZenmenixAdActivity.this.handler.obtainMessage();
				// Hands both URLs to the main thread, where MSG_SHOW_SHARE_ACTION builds the
				// panel.
				msg.what = MSG_SHOW_SHARE_ACTION;
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("shortUrl", shortUrl);
				msg.setData(bundle);
				ZenmenixAdActivity.this.handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Same image and URL preparation as ShareAdTask, without page-supplied images. It carries the
	 * invitation code through to shareZenmeNixActivity.
	 */
	public class ShareZenmenixActivityTask extends AsyncTask<Void, Void, Void> {
		private String shortUrl, url, code;
		private boolean isConnected = true;

		public ShareZenmenixActivityTask(String url, String code) {
			this.url = url;
			this.shortUrl = url;
			this.code = code;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(NetWorkUtil.isConnected(mContext, true)){
				if (pd != null && pd.isShowing()) {
					pd.cancel();
				}
				pd = new ProgressDialog(mContext);
				pd.setMessage("加载中...");
				pd.setCancelable(true);
				pd.show();
			}else{
				isConnected = false;
				cancel(true);
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			bitmap = ImageLoaderUtil.getLocalResource(mContext,R.drawable.logo_for_share, false);
			wxbitmap = ImageLoaderUtil.getLocalResource(mContext,R.drawable.cx_logo, false);
			PublicUtils.saveMyBitmap(tempFileName, bitmap);
			PublicUtils.saveMyBitmap(wxtempFileName, wxbitmap);
			if (isConnected && url.length() > 100) {
				shortUrl = ShortUrlLogic.getShortUrl(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}
			if (ZenmenixAdActivity.this.handler != null) {
				Message msg = ZenmenixAdActivity.this.handler.obtainMessage();
				msg.what = MSG_SHARE_INVITATION_CODE;
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("shortUrl", shortUrl);
				bundle.putString("code", code);
				msg.setData(bundle);
				ZenmenixAdActivity.this.handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Downloads the invitation image into the shared Pictures directory. The Integer result is 0
	 * on success and -1 on failure.
	 */
	private class SaveInvitationCodeTask extends AsyncTask<Void, Void, Integer>{
		
		private String image_url;
		/**
		 * This flag becomes true only when storage is mounted and the network is connected;
		 * otherwise the background step skips all work.
		 */
		private boolean isConnected = false;
		private String path;
		
		public SaveInvitationCodeTask(String image_url) {
			this.image_url = image_url;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			boolean flag = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); 
			// When storage is unavailable, the task still runs and ends with the save-failed toast
			// after this one.
			if(!flag){
				ToastUtil.showMessage(mContext, "外部存储不可用");
			}else if(NetWorkUtil.isConnected(mContext, true)){
				if (pd != null && pd.isShowing()) {
					pd.cancel();
				}
				isConnected = true;
				pd = new ProgressDialog(mContext);
				pd.setMessage("保存中...");
				pd.setCancelable(true);
				pd.show();
			}else{
				cancel(true);
			}
		}
		
		@Override
		protected Integer doInBackground(Void... arg0) {
			if(isConnected){
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync(image_url);
				if (bitmap != null) {
					File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Zenmenix");
			        if (!appDir.exists()) {
			            appDir.mkdirs();
			        }
					// The file is named "Code" plus the current time in milliseconds, which keeps
					// repeated saves from overwriting each other.
					String fileName = "Code" + System.currentTimeMillis() + ".jpg" ;
					path = appDir.getAbsolutePath() + File.separator + fileName;
					try
					{
						PublicUtils.saveMyBitmap(path, bitmap);
						File file = new File(path);
						// Success requires the file to exist after saving. The media scan then
						// makes it visible to gallery apps.
						if(file.exists()){
							MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);
							return 0;//保存成功
						}
					} catch (Exception e) {
						return -1;//保存失败
					}
				} 
			}
			return -1;//保存失败
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}
			if(result == 0){
				// When result is 0, path has already been set, so the toast names the saved file.
				if(TextUtils.isEmpty(path)){
					ToastUtil.showMessage(mContext, "保存成功");
				}else{
					ToastUtil.showMessage(mContext, "图片已保存至" + path);
				}
			}else{
				ToastUtil.showMessage(mContext, "保存失败");
			}
		}
	}
	

	/** 更多操作 **/
	private void showadDialog() {
		// Builds a new bottom sheet on every call and rebinds the four button fields, so onClick
		// always closes the sheet currently shown.
		View view = getLayoutInflater().inflate(R.layout.share_ad_choose_dialog, null);
		btn_share_ad = (Button) view.findViewById(R.id.btn_share_ad);
		btn_open_in_ie = (Button) view.findViewById(R.id.btn_open_in_ie);
		btn_fresh = (Button) view.findViewById(R.id.btn_fresh);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_share_ad.setOnClickListener(this);
		btn_open_in_ie.setOnClickListener(this);
		btn_fresh.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		dialog = new Dialog(this, R.style.share_ad_dialog_WindowStyle);
		dialog.setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.share_ad_dialog_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes(); 
		wl.x = 0; 
		// Setting y to the display height pushes the full-width sheet to the bottom edge of the
		// screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	@Override
	public void progressChanged(int newProgress) {
		// The bar hides at 100 and reappears for any lower value, which covers a new load starting
		// after the last one finished.
		if(newProgress == 100){
			probar_webview.setVisibility(View.GONE);
		}else{
			if(probar_webview.getVisibility() == View.GONE)
				probar_webview.setVisibility(View.VISIBLE);
			probar_webview.setProgress(newProgress);
		}
	}
	//广播
	 public void registerBoradcastReceiver() {
	    // onCreate calls this when the receiver field is already initialized, so the receiver
	    // listens for this single custom action until onDestroy unregisters it.
	    if (mBroadcastReceiver != null) {
	   IntentFilter myIntentFilter = new IntentFilter();
	   myIntentFilter.addAction("发送广播到广告页");
	   registerReceiver(mBroadcastReceiver, myIntentFilter);
	    }
	  }
	 
	 // 广播接收者
	 private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// A missing "success" extra is reported to the page as false.
				boolean success = intent.getBooleanExtra("success", false);
				if (action.equals("发送广播到广告页")) {
					// Passes the boolean as a literal, for example __cxnewsapp_share_done(true),
					// to the page's completion handler.
					mWebView.loadUrl("javascript:__cxnewsapp_share_done("+success+")");
				}
			}
		};
	
}
