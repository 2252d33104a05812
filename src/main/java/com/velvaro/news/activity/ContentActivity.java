/*
 * Shows one article inside a WebView and builds native panels around it. The page URL comes from
 * the intent's target id plus the saved font, image and night-mode settings, or from an offline
 * copy when there is no network. When the page finishes loading, injected JavaScript reads hidden
 * page fields into the `article` bean through the RunJavaScript bridge. getArticleInfo2 then posts
 * handler messages that show the bottom bar and start two background tasks, whose results fill
 * keywords, related items, comments, follow state and the ad banners. The same screen also plays
 * mp4 links in an inline player with swipe seeking and swipe volume, and sends comments, collects,
 * follows and shares. The `article` fields, the `english` flag and `mHandler` are shared by all of
 * these paths, and work from background threads reaches the UI only through `mHandler`.
 */
package com.velvaro.news.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.quabevik.main.AdListener;
import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikManager;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.config.Urls;
import com.velvaro.news.entity.ArticleBean;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.entity.CommentBean;
import com.velvaro.news.entity.CommentResult;
import com.velvaro.news.entity.ContentInfo;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.db.bean.RecordBean;
import com.velvaro.news.entity.RelationNewsBean;
import com.velvaro.news.entity.TopicRelationBean;
import com.velvaro.news.logic.CensusLogic;
import com.velvaro.news.logic.CommentLogic;
import com.velvaro.news.logic.ContentLogic;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.PublicUtils;
import com.velvaro.news.utils.ShareNewsTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.FullScreenVideoView;
import com.velvaro.news.view.MyLayout;
import com.velvaro.news.view.ScrollViewX;
import com.velvaro.news.view.VideoEnabledWebChromeClient;
import com.velvaro.news.view.VideoEnabledWebView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its own scroll view so the floating side panel hides and shows, and serves as the
 * single click listener for every button wired in initview.
 */
public class ContentActivity extends BaseActivity implements ScrollViewX.OnScrollListener, View.OnClickListener
{
	/**
	 * Page name passed to MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so both
	 * calls report the same page.
	 */
	private final String mPageName = "ContentActivity";
	/**
	 * Compared against `english`, which the page reports through getArticleInfo2. When they are
	 * equal, keywords and comments are skipped, the like button replaces comment entry, and the
	 * keyboard listener does nothing.
	 */
	private static final String IS_ENGLISH = "1";
	/**
	 * Handler message codes. The handler also uses the literal codes 1 (video progress tick) and 2
	 * (toggle the control bar), so any new code must avoid those values.
	 */
	private static final int MSG_START_ACTIVITY = 5;
	private static final int MSG_SHOW_CONTENT_INFO = 7;
	private static final int MSG_SHOW_BUTTOM_LAYOUT = 8;
	private static final int MSG_SHOW_LOAD_CONTENT_INFO = 9;
	private static final int MSG_SHOW_CONTENT_INFO_FLAG = 12;
	private static final int MSG_SCROLL_TO_POSITION = 10;
	private View pb_loading_progress_news,iv_refresh_loaddata_news;
	private MyLayout myLayout;
	private RelativeLayout backLayout;
	private TextView tv_attention;
	private ImageView image_channel;
	private ImageView iv_top_icon;
	private TextView text_title;
	private RelativeLayout videoLayout;
	private RelativeLayout topLayout;
	RelativeLayout relativeLayout_suspension;
	private LinearLayout bottomLayout;
	private VideoEnabledWebView mWebView;
	private FullScreenVideoView mVideo;
	private TextView mPlayTime;
	private TextView mDurationTime;
	private ImageView mPlay;
	private SeekBar mSeekBar;
	private View mBottomView;
	private LinearLayout layoutAction;
	private TextView tvAction;
	private ImageView ivAction;
	private ImageView ivCloseVideo;
	private ImageView btnFullScreen;
	/**
	 * While true, the back key leaves full screen instead of closing the page, and the soft
	 * keyboard listener ignores show and hide events.
	 */
	private boolean isFullScreen = false;
	/**
	 * collect_flag, attention_flag and channel_flag start from server flags in showContentInfoFlag
	 * and showContentFlag, then flip locally on each tap. The current value tells ContentLogic
	 * whether to add or remove. like_flag only changes the icon.
	 */
	private boolean like_flag = false,collect_flag = false,attention_flag = false,channel_flag = false;
	private boolean softKeyShown = false;
	/**
	 * Taken from videoLayout's size on each ACTION_DOWN and used as divisors when a drag distance
	 * is scaled into seek time or volume steps.
	 */
	private float videoWidth,videoHeight;
	private AudioManager mAudioManager;
	private float mLastMotionY;
	private LinearLayout layout_like;
	private LinearLayout layout_share;
	private LinearLayout layout_collect;
	private LinearLayout syn_sina_tecent_layout;
	private View tv_interval;
	private LinearLayout content_action_layout;
	private LinearLayout edit_comment_layout;
	private LinearLayout layout_top_icon;
	/**
	 * Playback position taken at ACTION_DOWN; a horizontal drag seeks relative to it when the
	 * finger lifts.
	 */
	private int currentPosition;
	private LinearLayout content_comment_layout,content_relation_layout,relation_layout,comment_layout,content_keys_layout,keys_layout;
	private LinearLayout content_topic_relation_layout,topic_relation_layout;
	boolean isclickgood;
	/**
	 * Distance in pixels, 18dp converted in initview, that a finger must travel before a drag is
	 * treated as a volume or seek gesture.
	 */
	private int threshold;
	private int startX, startY;
	/**
	 * Gesture lock for the current touch: 0 not yet decided (a tap), 1 vertical volume drag, 2
	 * horizontal seek drag. Reset on every ACTION_DOWN.
	 */
	private int direction;
	LinearLayout linearLayout_xuanfu_child_clickgoods_allow;
	LinearLayout linearLayout_xuanfu_child_clickgoods_not_allow;
	RelativeLayout relativelayout_xuanfu_child_clickgoods;
	RelativeLayout relativelayout_xuanfu_child_watchtopics;
	TextView tv_click_good_change_one_count;
	TextView tv_xuanfu_clickgoods_counts;
	/**
	 * Local count shown on the floating like control. It changes by one per tap and is not sent
	 * anywhere in this class.
	 */
	private int goodcounts;
	private ImageView send_comment;
	private CheckBox checkBox_sina,checkBox_tecent;
	private EditText edit_comment_content;
	private String channel_title;
	private String subscribe_title;
	private RecordBean record;
	private Context mContext;
	private TextView tv_relation;
	/**
	 * loadStart becomes true once the WebView starts a page and decides how setFinish leaves.
	 * isClosed stops JavaScript injection after onDestroy. loadSuccess goes false on a load error,
	 * which suppresses the finish-time injection until the refresh button sets it back.
	 */
	private boolean loadStart = false,isClosed = false,loadSuccess = true;
	private ImageView button_comment,button_like,button_collect,button_share;
	private RelativeLayout layout_comment;
	private TextView tv_comment_count;
	private SharedSysconfigUtil sharedUtil; 
	/**
	 * Font query value for the article URL: "0" for the large setting, "2" for the small one, "1"
	 * otherwise. It is set in onCreate.
	 */
	private String fontsize = "1";
	private ScrollViewX scrollViewX;
	/**
	 * Image captions that getSummarys splits from the page. They are passed with the image URLs to
	 * the image pager.
	 */
	private String[] summarys;
	private boolean pic_flag;
	private View content_loading_view;
	/**
	 * replyId above 0 puts the next comment in reply mode, using replyName and replyContent. A
	 * successful send resets it to 0.
	 */
	private int replyId;
	private String replyContent;
	private String replyName;
	private boolean is_from_push = false;
	private ArticleBean article =null;
	private String content;
	private boolean isSending;
	/**
	 * Language flag reported by the page. The default "0" keeps the Chinese layout until
	 * getArticleInfo2 replaces it.
	 */
	private String english = "0";
	private String blog = "1";
	/**
	 * Video position saved in onPause. The prepared listener seeks to it once and then clears it;
	 * while it is non-zero, onRestart shows the video progress bar.
	 */
	private int lastPosition = 0;
	/**
	 * Set when shouldOverrideUrlLoading intercepts an mp4 link; playVideo does nothing while it is
	 * empty.
	 */
	private String videoUrl = "";
	/**
	 * Created in the prepared listener to post message 1 every 500 ms for progress updates. It is
	 * cancelled before being replaced and in onDestroy.
	 */
	private Timer mTimer;
	private RelativeLayout relativeLayout_first_ads;
	private RelativeLayout relativeLayout_second_ads;
	
	private QuabevikBannerAd bannerfirst = null;
	private QuabevikBannerAd bannersecond = null;
	
	/**
	 * Runs once when the class loads, so the publisher ID is set on the ad manager before initad
	 * creates any banner.
	 */
	static
	{
		QuabevikManager.setPublishID("19");
	}
	/**
	 * Registers both receivers, reads the article id and push flag from the intent, loads the
	 * saved reading record and display settings, then builds the views. configWebView must come
	 * after initview because it uses mWebView and initValue recolours the views found there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_activity_layout);
		registerHomeKeyReceiver();
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		ShareSDK.initSDK(this);
		registerBoradcastReceiver();
		// The article starts with only its id taken from the "target_id" extra. Every other field
		// is filled later by the JavaScript bridge after the page loads.
		article = new ArticleBean();
		Intent intent = getIntent();
		if(intent != null)
		{
			String id = intent.getStringExtra("target_id");
			is_from_push = getIntent().getBooleanExtra("is_from_push", false);
			if(id != null)
			{
				article.id = id;
			}
		}
				
		// The record keeps the scroll offset and the "clicked more" flag for this id.
		// configWebView reads it, the bridge and the scroll handler use it, and onDestroy saves it
		// back.
		record = ZenmeNixApplication.getRecord(article.id);
		sharedUtil = SharedSysconfigUtil.getInstance();
		// Maps the stored font label to the URL value, for example the large label gives "0" and
		// the small label gives "2". Any other label, including the default, gives "1".
		String font = sharedUtil.getFontSize();
		if(font.equals("大"))
		{
			fontsize = "0";
		} else if(font.equals("小"))
		{
			fontsize = "2";
		} else
		{
			fontsize = "1";
		}
		// When false, configWebView adds noImg=true to the article URL.
		pic_flag = sharedUtil.getPicFlag();
		initview();
		configWebView();
	}
	private void initview()
	{
		relativeLayout_first_ads= (RelativeLayout)findViewById(R.id.relativeLayout_first_ads);
		relativeLayout_second_ads= (RelativeLayout)findViewById(R.id.relativeLayout_second_ads);
		
		myLayout = (MyLayout) findViewById(R.id.mylayout);
		// The keyboard listener swaps the action row for the comment send controls while the
		// keyboard is up.
		myLayout.setOnSoftKeyboardListener(listener);
		content_loading_view = findViewById(R.id.content_loading_view);
		pb_loading_progress_news = findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = findViewById(R.id.iv_refresh_loaddata_news);
		iv_refresh_loaddata_news.setOnClickListener(this);
		
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		view_top_line = findViewById(R.id.view_top_line);
		image_logo = (ImageView) findViewById(R.id.image_logo);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		mWebView = (VideoEnabledWebView) findViewById(R.id.content_webview);
		
		bottomLayout.setVisibility(View.GONE);
		
		videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		mVideo = (FullScreenVideoView) findViewById(R.id.videoview);
		mPlayTime = (TextView) findViewById(R.id.play_time);
		mDurationTime = (TextView) findViewById(R.id.total_time);
		mPlay = (ImageView) findViewById(R.id.play_btn);
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		mBottomView = findViewById(R.id.video_bottom_layout);
		layoutAction = (LinearLayout) findViewById(R.id.layout_action);
		tvAction = (TextView) findViewById(R.id.tv_action);
		ivAction = (ImageView) findViewById(R.id.iv_action);
		ivCloseVideo = (ImageView) findViewById(R.id.iv_close_video);
		btnFullScreen = (ImageView) findViewById(R.id.btn_fullscreen);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// Example: at density 2.0, 18 * 2.0 + 0.5 = 36.5, which truncates to 36 px.
		threshold = dip2px(this, 18);
		
		syn_sina_tecent_layout = (LinearLayout) findViewById(R.id.syn_sina_tecent_layout);
		tv_interval = findViewById(R.id.tv_interval);
		checkBox_sina = (CheckBox) findViewById(R.id.checkBox_sina);
		checkBox_tecent = (CheckBox) findViewById(R.id.checkBox_tecent);
		
		edit_comment_content = (EditText) findViewById(R.id.edit_comment_content);
		send_comment = (ImageView) findViewById(R.id.send_comment);
		
		content_action_layout = (LinearLayout) findViewById(R.id.content_action_layout);
		edit_comment_layout = (LinearLayout) findViewById(R.id.edit_comment_layout);
		
		layout_comment = (RelativeLayout) findViewById(R.id.layout_comment);
		button_comment = (ImageView) findViewById(R.id.button_comment);
		layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
		button_collect = (ImageView) findViewById(R.id.button_collect);
		layout_like = (LinearLayout) findViewById(R.id.layout_like);
		button_like = (ImageView) findViewById(R.id.button_like);
		button_share = (ImageView) findViewById(R.id.button_share);
		layout_share = (LinearLayout) findViewById(R.id.layout_share);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		text_title = (TextView) findViewById(R.id.tv_top_title);
		
		layout_top_icon = (LinearLayout) findViewById(R.id.layout_top_icon);
		iv_top_icon = (ImageView) findViewById(R.id.iv_top_icon);
		
		scrollViewX = (ScrollViewX) findViewById(R.id.scrollviewx);

		tv_attention = (TextView) findViewById(R.id.tv_attention);
		image_channel = (ImageView) findViewById(R.id.image_channel);
		
		relativeLayout_suspension = (RelativeLayout) findViewById(R.id.relativeLayout_suspension);
		
		// The floating panel slides in from the right once on open; onScrollChanged hides and
		// shows it after that.
		final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.appear_from_right);
		relativeLayout_suspension.startAnimation(animation);
		
		tv_click_good_change_one_count = (TextView) findViewById(R.id.tv_click_good_change_one_count);
		tv_xuanfu_clickgoods_counts = (TextView) findViewById(R.id.tv_xuanfu_clickgoods_counts);
		
		linearLayout_xuanfu_child_clickgoods_allow = (LinearLayout) findViewById(R.id.linearLayout_xuanfu_child_clickgoods_allow);
		linearLayout_xuanfu_child_clickgoods_not_allow= (LinearLayout) findViewById(R.id.linearLayout_xuanfu_child_clickgoods_not_allow);
		relativelayout_xuanfu_child_clickgoods = (RelativeLayout) findViewById(R.id.relativelayout_xuanfu_child_clickgoods);
		relativelayout_xuanfu_child_watchtopics = (RelativeLayout) findViewById(R.id.relativelayout_xuanfu_child_watchtopics);
		keys_layout = (LinearLayout) findViewById(R.id.keys_layout);
		content_keys_layout = (LinearLayout) findViewById(R.id.content_keys_layout);
		topic_relation_layout = (LinearLayout) findViewById(R.id.topic_relation_layout);
		content_topic_relation_layout = (LinearLayout) findViewById(R.id.content_topic_relation_layout);
		relation_layout = (LinearLayout) findViewById(R.id.relation_layout);
		content_relation_layout = (LinearLayout) findViewById(R.id.content_relation_layout);
		tv_relation = (TextView) findViewById(R.id.tv_relation);
		comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
		content_comment_layout = (LinearLayout) findViewById(R.id.content_comment_layout);
		scrollViewX.setOnScrollListener(ContentActivity.this);
		relativelayout_xuanfu_child_clickgoods.setOnClickListener(this);
		relativelayout_xuanfu_child_watchtopics.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		image_channel.setOnClickListener(this);
		send_comment.setOnClickListener(this);
		layout_comment.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
		layout_like.setOnClickListener(this);
		layout_share.setOnClickListener(this);
		ivCloseVideo.setOnClickListener(this);
		mPlay.setOnClickListener(this);
		btnFullScreen.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		// Checking the box validates the binding with CommentLogic (id 1 here, 2 for
		// checkBox_sina). If the check fails, the box is unchecked again and the login screen
		// opens. The same 1/2 ids become bits of weibo_id in AddCommentTask.
		checkBox_tecent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					// 验证腾讯微博授权是否过期
					if (CommentLogic.checkedCommentSync(1, true))
					{
					} else
					{
						checkBox_tecent.setChecked(false);
						ToastUtil.showMessage(mContext, "账号信息已过期");
						pageToLoginActivity();
					}
				}
			}
		});
		
		checkBox_sina.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					// 验证新浪微博授权是否过期
					if (CommentLogic.checkedCommentSync(2, true))
					{
					} else
					{
						checkBox_sina.setChecked(false);
						ToastUtil.showMessage(mContext, "账号信息已过期");
						pageToLoginActivity();
					}
				}
			}
		});
		// Hides each sync checkbox whose binding check fails, so only usable targets appear.
		initSyncButton();
	}
	
	/**
	 * Sets WebView options, attaches the bridge and clients, then picks the URL: a full http
	 * address as given, otherwise a built article URL, or the offline file when there is no
	 * network and a saved copy exists.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void configWebView()
	{
		final WebSettings webSettings = mWebView.getSettings();
		try
		{
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
			webSettings.setDefaultFontSize(15);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSaveFormData(false);
			webSettings.setSavePassword(false);
			webSettings.setSupportZoom(false);
			// Network images stay blocked until onPageFinished unblocks them for a successful
			// load.
			webSettings.setBlockNetworkImage(true);
			// Cache is bypassed only when a connection exists; offline loads keep the default
			// cache mode.
			if (NetWorkUtil.isConnected(mContext, false) && webSettings != null)
			{
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，只从网络获取数据.
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The page calls back through the name "zenmenix". The scripts injected in onPageFinished
		// use the same name, so both must change together.
		mWebView.addJavascriptInterface(new RunJavaScript(), "zenmenix");
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new VideoEnabledWebChromeClient());
		String url = "";
		// An id that contains "http" is loaded unchanged, with no font, image, allshow or night
		// parameters.
		if (article.id.contains("http"))
		{
			url = article.id;
		} else
		{
			if (pic_flag)
			{
				// Example: id 123 with fontsize "1" gives SERVER_URL_APP_NEW +
				// "/article/123.html?fontsize=1". With images off, "&noImg=true" follows, then
				// "&allshow=1" if the record says more was clicked, then "&isnight=1" in night
				// mode.
				url = Urls.SERVER_URL_APP_NEW + "/article/" + article.id + ".html?fontsize=" + fontsize;
			} else
			{
				url = Urls.SERVER_URL_APP_NEW + "/article/" + article.id + ".html?fontsize=" + fontsize + "&noImg=true";
			}
			if (record.is_clicked_more == 1)
			{
				url = url + "&allshow=1";
			}
			if (ZenmeNixApplication.night_mode_flag)
			{
				url = url + "&isnight=1";
			}
		}
		// 如果没有网络，则加载已经离线保存的网页
		if (!NetWorkUtil.isConnected(mContext, false) && findLocalFile(article.id))
		{
			// Offline path, filesDir/Zenmenix/<id>.html, which is the same location findLocalFile
			// checks. initValue is skipped on this path, so the offline page keeps the layout's
			// default colours.
			url = "file://" + mContext.getFilesDir() + "/Zenmenix/" + article.id + ".html";
		} else
		{
			initValue();
		}
		LogUtil.i("ContentActivity>>url=" + url);
		mWebView.loadUrl(url);
	}
	
	/**
	 * Returns true only when the saved HTML file exists. Any exception while checking is printed
	 * and treated as not found.
	 */
	private boolean findLocalFile(String filename)
	{
		boolean isExist = false;
		try
		{
			File file = new File(mContext.getFilesDir(), "Zenmenix/" + filename + ".html");
			if (file.exists())
			{
				isExist = true;
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return isExist;
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// A non-zero saved position means a video was playing, so the progress bar is shown until
		// the prepared listener hides it.
		if(lastPosition != 0)
		{
			findViewById(R.id.probar).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		if(mVideo != null)
		{
			// Saved here so the next prepare resumes from the same point.
			lastPosition = mVideo.getCurrentPosition();
		}
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Set before teardown so a late onPageFinished skips its injection and scroll message.
		isClosed = true;
		// 保存阅读了的内容的高度
		record.position = scrollViewX.getScrollY();
		// Saves the scroll offset; MSG_SCROLL_TO_POSITION restores it the next time this article
		// opens.
		ZenmeNixApplication.saveRecord(record);
		// Blanks the page, detaches the WebView from its parent and only then destroys it.
		mWebView.loadUrl("about:blank");
		ViewGroup webParent = (ViewGroup) mWebView.getParent();
		if (webParent != null)
		{
			webParent.removeView(mWebView);
		}
		mWebView.destroy();
		if(mBroadcastReceiver != null)
		{
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		unregisterHomeKeyReceiver();
		// After this, mHandler is null. The timer task, the web client and both content tasks
		// check for null before sending, so late work is dropped.
		if(mHandler != null)
		{
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}

		// Stops the player, the progress timer and both banners in this order before the activity
		// is removed from AppManager.
		if (mVideo != null)
		{
			mVideo.stopPlayback();
		}
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (bannerfirst != null) {
			bannerfirst.release();
			bannerfirst = null;
		}
		if (bannersecond != null) {
			bannersecond.release();
			bannersecond = null;
		}
		AppManager.getAppManager().finishActivity(this);
	}
	
	/**
	 * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating.
	 */
	private int dip2px(Context context, float dpValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dpValue * scale + 0.5f);
	}
	/**
	 * Used by the back button and the back key. If a page load has started it only finishes this
	 * screen. Otherwise it finishes every tracked activity, starts MainActivity in a new task and
	 * kills the process.
	 */
	@Override
	public void setFinish()
	{
		if(loadStart == true)
		{
			ContentActivity.this.finish();
		} else
		{
			AppManager.getAppManager().finishAllActivity();
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	/** 手指向右滑动时，快进；手指向左滑动时，快退 */
	private void backOrForward(float delataX, boolean isMove)
	{
		// A drag across the full video width equals 5 minutes. Example: width 1000 px and a 200 px
		// drag give 0.2 * 300 * 1000 = 60000 ms, shown as "+60秒". A 400 px drag gives 120 s, shown
		// as "+2分0秒".
		int time = (int)(((delataX / videoWidth) * 5 * 60) * 1000);
		if(isMove)
		{
			layoutAction.setVisibility(View.VISIBLE);
			int lenght = Math.abs(time/1000);
			String text = "";
			if(lenght <= 60)
			{
				text = lenght + "秒";
			} else
			{
				text = (lenght/60) + "分" + (lenght%60) +"秒";
			}
			if(time >= 0)
			{
				ivAction.setImageResource(R.drawable.video_forward);
				tvAction.setText("+" + text);
			} else
			{
				ivAction.setImageResource(R.drawable.video_backward);
				tvAction.setText("-" + text);
			}
		} else
		{
			// On release the seek starts from the position taken at touch down and is clamped to
			// [0, duration].
			int currentTime = currentPosition + time;
			if(currentTime > mVideo.getDuration())
			{
				currentTime = mVideo.getDuration();
			} else if(currentTime < 0)
			{
				currentTime = 0;
			}
			mVideo.seekTo(currentTime);
		}
	}
	/** 手指向上滑动时，音量变大；手指向下滑动时，音量变小 */
	private void volumeDownOrUp(float delatY)
	{
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Scales each move's vertical delta into volume steps; moving up gives a negative delta,
		// which raises the volume. Example: height 600, max 15 and delta -40 give -40/600*15*3 =
		// -3, so the volume goes up by 3 and is capped at max. Because the cast truncates, a move
		// under height/(3*max) px gives 0 and no change.
		int moveY = (int)(((delatY / videoHeight) * max) * 3);
		int volume;
		if(moveY <= 0)
		{
			volume = Math.min(current - moveY, max);
		} else
		{
			volume = Math.max(current - moveY, 0);
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		layoutAction.setVisibility(View.VISIBLE);
		ivAction.setImageResource(R.drawable.video_volume);
		// Shows the volume as a percentage of max, for example 9 of 15 shows 60%.
		tvAction.setText((volume * 100) / max + "%");
	}
	/**
	 * Prepares videoUrl in mVideo and installs the prepared, completion, error and touch
	 * listeners. Playback starts from the prepared listener, not here.
	 */
	private void playVideo()
	{
		if (videoUrl != null && !videoUrl.equals(""))
		{
			mVideo.setVideoPath(videoUrl);
			findViewById(R.id.probar).setVisibility(View.VISIBLE);
			mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					// Passes the real video size to the custom view so it can size itself.
					mVideo.setVideoWidth(mp.getVideoWidth());
					mVideo.setVideoHeight(mp.getVideoHeight());
					// Restores the position saved in onPause once, then clears it so a later
					// prepare starts from 0.
					if(lastPosition != 0)
					{
						mVideo.seekTo(lastPosition);
						lastPosition = 0;
					}
					mVideo.start();
					mPlay.setImageResource(R.drawable.video_btn_on);
					// If the video layout was closed while preparing, playback is paused right
					// after starting.
					if (videoLayout.getVisibility() == View.GONE)
					{
						mVideo.pause();
					}
					// Cancels any pending auto-hide of the control bar before the timer starts.
					mHandler.removeCallbacks(hideRunnable);
					mDurationTime.setText(formatTime((long) mVideo.getDuration()));
					if (mTimer != null)
					{
						mTimer.cancel();
					}
					mTimer = new Timer();
					// The TimerTask runs on the timer thread, so it only sends message 1. The
					// handler updates the time label and seek bar on the UI thread.
					mTimer.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							if(mHandler != null)
							{
								mHandler.sendEmptyMessage(1);
							}
						}
					}, 0, 500);
					findViewById(R.id.probar).setVisibility(View.GONE);
				}
			});
			// At the end the video rewinds to 0 and pauses, and the button shows the play icon.
			mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					mPlay.setImageResource(R.drawable.video_btn_down);
					mVideo.seekTo(0);
					mVideo.pause();
				}
			});
			// Returning false lets MediaPlayer go on to call the completion listener as well.
			mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					ToastUtil.showMessage(mContext, "视频播放失败");
					return false;
				}
			});
			// The touch listener is attached only when a URL exists, so gestures have a video to
			// act on.
			videoLayout.setOnTouchListener(mTouchListener);
		}
	}
    /**
     * The seek bar runs from 0 to 100 percent. Only user moves seek; the handler's setProgress
     * calls arrive with fromUser false and do not loop back. Example: duration 200000 ms at
     * progress 25 seeks to 50000 ms.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Dragging cancels the control bar's auto-hide; letting go schedules it again after 5
			// s.
			mHandler.postDelayed(hideRunnable, 5000);

		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			mHandler.removeCallbacks(hideRunnable);
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			if (fromUser)
			{
				int time = (mVideo.getDuration() * progress) / 100;
				mVideo.seekTo(time);
			}
		}
	};
	private Runnable hideRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			showOrHideBottomView();
		}
	};
	/**
	 * Toggles the video control bar. When hiding, GONE is set only when the leave animation ends,
	 * so the bar stays drawn while it slides. When showing, an auto-hide is scheduled HIDE_TIME
	 * later.
	 */
	private void showOrHideBottomView()
	{
		if(mBottomView.getVisibility() == View.VISIBLE)
		{
			mBottomView.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation anim){}
				@Override
				public void onAnimationRepeat(Animation anim){}
				@Override
				public void onAnimationEnd(Animation anim)
				{
					mBottomView.setVisibility(View.GONE);
				}
			});
			mBottomView.startAnimation(animation);
		} else
		{
			mBottomView.setVisibility(View.VISIBLE);
			mBottomView.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
			mBottomView.startAnimation(animation);
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}
	}
	/**
	 * Auto-hide delay in milliseconds for the control bar. The seek bar listener uses the same
	 * 5000 written as a literal.
	 */
	private final static int HIDE_TIME = 5000;
	/**
	 * Handles every touch on the video area and returns true so the gesture sequence keeps coming
	 * here.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			float x = event.getX();
			float y = event.getY();
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// Takes the starting position, area size and touch point; each new touch
					// begins with no direction.
					currentPosition = mVideo.getCurrentPosition();
					videoWidth = videoLayout.getWidth();
					videoHeight = videoLayout.getHeight();
					mLastMotionY = y;
					startX = (int) x;
					startY = (int) y;
					direction = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// 判断滑动方向：1 为上下调音量，2 为左右调进度
					float deltaY = y - mLastMotionY;
					// The direction locks on the first move past the threshold. If both axes pass
					// it, the larger one wins and a tie gives seek. Example: threshold 36, dx 50
					// and dy 20 give seek. A move exactly equal to the threshold on an axis
					// decides nothing yet.
					float absDeltaX = Math.abs(x - startX);
					float absDeltaY = Math.abs(y - startY);
					if (direction == 0)
					{
						if (absDeltaX > threshold && absDeltaY > threshold)
						{
							if (absDeltaX < absDeltaY)
							{
								direction = 1;
							} else
							{
								direction = 2;
							}
						} else if (absDeltaX < threshold && absDeltaY > threshold)
						{
							direction = 1;
						} else if (absDeltaX > threshold && absDeltaY < threshold)
						{
							direction = 2;
						}
					} else if (direction == 1)
					{
						// Volume uses the delta since the last move event; seeking uses the total
						// offset from the touch start.
						volumeDownOrUp(deltaY);
					} else
					{
						backOrForward(x - startX, true);
					}
					// Updated on every move so the next volume step measures only new movement.
					mLastMotionY = y;
					break;
				case MotionEvent.ACTION_UP:
					// A seek drag commits its seek on release. A touch that never chose a
					// direction counts as a tap and toggles the control bar. Volume changes were
					// already applied during the moves.
					layoutAction.setVisibility(View.GONE);
					if (direction == 2)
					{
						backOrForward(x - startX, false);
					} else if (direction == 0)
					{
						showOrHideBottomView();
					}
					break;
			}
			return true;
	    }
	};
	/**
	 * Hours are folded into the minutes field. Example: 3725000 ms gives 3725 s, 1 h 2 min 5 s,
	 * shown as "62:05".
	 */
	private String formatTime(long time)
	{
		long l = time / 1000;
		long hour = l / 3600;
		long minute = (l % 3600) / 60;
		long second = (l % 3600) % 60;
		return String.format("%02d:%02d", hour * 60 + minute, second);
	}
	/**
	 * Marshals timer, web client, bridge and task results onto the UI thread. Messages are skipped
	 * whenever isNotDestroyed() returns false.
	 */
	WeakHandler mHandler = new WeakHandler(this)
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			if(isNotDestroyed())
			switch (msg.what)
			{
				case 1://视频播放进度
					// Progress is a percent of duration, for example 30000 of 120000 ms gives 25.
					// Within the last 100 ms the label and bar reset to zero.
					if(mVideo.getCurrentPosition() > 0 && mVideo.getDuration() > 0)
					{
						mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
						int progress = mVideo.getCurrentPosition() * 100 / mVideo.getDuration();
						mSeekBar.setProgress(progress);
						if(mVideo.getCurrentPosition() > mVideo.getDuration() - 100)
						{
							mPlayTime.setText("00:00");
							mSeekBar.setProgress(0);
						}
						// The secondary progress shows how much of the stream has buffered, as a
						// percentage.
						mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
					} else
					{
						mPlayTime.setText("00:00");
						mSeekBar.setProgress(0);
					}
					break;
				case 2://显示或隐藏视频控制栏
					showOrHideBottomView();
					break;
				case MSG_SHOW_BUTTOM_LAYOUT:
					showBottomLayout();
					break;
				// Screens requested by page links are started here, after the WebView callback has
				// returned.
				case MSG_START_ACTIVITY:
					if(mContext != null && msg.obj != null)
					{
						Intent intent  = (Intent) msg.obj;
						mContext.startActivity(intent);
					}
					break;
				case MSG_SHOW_CONTENT_INFO:
					ContentInfo info = (ContentInfo) msg.obj;
					showContentInfo(info);
					break;
				case MSG_SHOW_CONTENT_INFO_FLAG:
					ContentInfo flags = (ContentInfo) msg.obj;
					showContentInfoFlag(flags);
					break;
				// Starts the flags task and the content task together. Their results come back as
				// separate messages in whichever order the tasks finish.
				case MSG_SHOW_LOAD_CONTENT_INFO:
					GetContentInfoFlagTask al = new GetContentInfoFlagTask();
					al.execute();
					GetContentInfoTask gt = new GetContentInfoTask();
					gt.execute();
					break;
				// Sent 300 ms after the page finishes. It swaps the loading view for the scroll
				// view and jumps to the saved offset.
				case MSG_SCROLL_TO_POSITION:
					content_loading_view.setVisibility(View.GONE);
					scrollViewX.setVisibility(View.VISIBLE);
					scrollViewX.scrollTo(0, record.position);
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Fills the panels below the article from the content result. Keywords are split on either an
	 * ASCII or a full-width comma, so "a,b，c" gives three keys. Afterwards a visit is logged with
	 * type "6" for push opens and "1" otherwise, and an analytics event is sent.
	 */
	private void showContentInfo(ContentInfo info)
	{
		if(!IS_ENGLISH.equals(english))
		{
			if(info.keywords != null && !info.keywords.equals(""))
			{
				keys_layout.setVisibility(View.VISIBLE);
				String[] keys = (info.keywords).split(",|，");
				addKeys(keys);
			}
		}

		if (info.comment_count > 0)
		{
			// Writes the comment count into the page itself through jQuery calls passed as
			// javascript: URLs.
			mWebView.loadUrl("javascript:$('#show_comment_count').html(" + info.comment_count + ")");
			mWebView.loadUrl("javascript:$('#show_comment_count_pl').css('display','inline')");
			tv_comment_count.setVisibility(View.VISIBLE);
			// The badge is capped, so for example 1200 shows "999+".
			if (info.comment_count > 999)
			{
				tv_comment_count.setText("999+");
			} else
			{
				tv_comment_count.setText("" + info.comment_count);
			}
		}
		//相关话题
		if(!info.topicrelationList.isEmpty())
		{
			topic_relation_layout.setVisibility(View.VISIBLE);
			addTopicRelation(info.topicrelationList);
		}
		//相关新闻
		if(!info.relation.isEmpty())
		{
			relation_layout.setVisibility(View.VISIBLE);
			addRelation(info.relation);
		}
		
		//评论信息
		if(!info.comment.isEmpty() && !IS_ENGLISH.equals(english))
		{
			comment_layout.setVisibility(View.VISIBLE);
			addComment(info.comment);
		}
		
		//阅读统计
		if(is_from_push)
		{
			saveCensusInfo("6");
		} else
		{
			saveCensusInfo("1");
		}
		Tracker t = ZenmeNixApplication.getInstance().gettTracker();
		t.send(new HitBuilders.EventBuilder().setCategory("内容查看文章事件").setAction("查看文章").setLabel(article.title)
				.build());
	}
	/**
	 * Applies per-user flags: the collect icon, the follow-topic control (shown only when tags
	 * exist and the page is not English), the title and subscribe state. It may then open the
	 * index guide. Ads are created only here, after this result arrives.
	 */
	private void showContentInfoFlag(ContentInfo info)
	{
		//收藏
		if(info.collect_flag)
		{
			button_collect.setImageResource(R.drawable.content_collected);
			collect_flag = info.collect_flag;
		} else
		{
			if(ZenmeNixApplication.night_mode_flag)
			{
				button_collect.setImageResource(R.drawable.content_collect_night);
			} else
			{
				button_collect.setImageResource(R.drawable.content_collect);
			}
		}
		//话题关注
		if (!TextUtils.isEmpty(article.tags) && !IS_ENGLISH.equals(english)) {
			relativelayout_xuanfu_child_watchtopics.setVisibility(View.VISIBLE);
		}
		showContentFlag(info);
		if(relativelayout_xuanfu_child_watchtopics.getVisibility() == View.VISIBLE)
		{
			if(sharedUtil.getContentIndex())
			{
				startActivity(new Intent(this, ContentIndexActivity.class));
			}
		}
		initad();
	}
	/**
	 * Creates two banners: the first uses the content ad height, the second the small height. On
	 * success each is moved into its container; on failure the container is hidden. Ad clicks open
	 * the link page and return true.
	 */
	private void initad() {
    	//加载广告
    	int w = SharedSysconfigUtil.getInstance().getAD_With();
		int h = SharedSysconfigUtil.getInstance().getAD_AD_Content_Ad_Height();
		bannerfirst = new QuabevikBannerAd(mContext,Constants.CONTENT_CID1,SharedSysconfigUtil.getInstance().getAD_With(),SharedSysconfigUtil.getInstance().getAD_AD_Content_Ad_Height());
		bannerfirst.setAdListener(new AdListener() {
			@Override
			public void onSwitchAd() {
			}

			@Override
			public void onReceiveFailed(QuabevikBannerAd ad, int code) {
				relativeLayout_first_ads.setVisibility(View.GONE);
				LogUtil.i("caixinads", "内容页广告1:"+Constants.CONTENT_CID1+" 加载失败");
			}

			@Override
			public void onReceiveAd(QuabevikBannerAd ad, int code) {
				LogUtil.i("caixinads", "内容页广告1:"+Constants.CONTENT_CID1+"加载成功 "+w+"x"+h);
				// The banner is detached from any current parent first, because addView throws
				// when a view already has a parent.
				ViewGroup parentGroup = (ViewGroup) bannerfirst.getParent();
				if (parentGroup != null) {
					parentGroup.removeView(bannerfirst);
				}
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, SharedSysconfigUtil.getInstance().getAD_AD_Content_Ad_Height());
				relativeLayout_first_ads.addView(bannerfirst, lp);
				relativeLayout_first_ads.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean onClickAd(String url) {
				pageToZenmenixAdActivity(url);
				return true;
			}
		});
		bannersecond = new QuabevikBannerAd(mContext,Constants.CONTENT_CID2,SharedSysconfigUtil.getInstance().getAD_With(),SharedSysconfigUtil.getInstance().getAD_Small_Height());
		bannersecond.setAdListener(new AdListener() {
			@Override
			public void onSwitchAd() {
			}

			@Override
			public void onReceiveFailed(QuabevikBannerAd ad, int code) {
				relativeLayout_second_ads.setVisibility(View.GONE);
				LogUtil.i("caixinads", "内容页广告2:"+Constants.CONTENT_CID2+" 加载失败");
			}

			@Override
			public void onReceiveAd(QuabevikBannerAd ad, int code) {
				LogUtil.i("caixinads", "内容页广告2:"+Constants.CONTENT_CID2+"加载成功");
				ViewGroup parentGroup = (ViewGroup) bannersecond.getParent();
				if (parentGroup != null) {
					parentGroup.removeView(bannersecond);
				}
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, SharedSysconfigUtil.getInstance().getAD_Small_Height());
				relativeLayout_second_ads.addView(bannersecond, lp);
				relativeLayout_second_ads.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean onClickAd(String url) {
				pageToZenmenixAdActivity(url);
				return true;
			}
		});
    }
	/**
	 * Sets the follow text, then picks the header. Priority is category title (prefixed text, no
	 * subscribe button), then subscribe title (icon), then channel title (prefixed text), then
	 * nothing. channel_flag is set only outside the category branch, and when true it hides the
	 * subscribe button.
	 */
	private void showContentFlag(ContentInfo info)
	{
		if(info.attention_flag)
		{
			tv_attention.setText("取消关注");
			attention_flag = info.attention_flag;
		} else
		{
			tv_attention.setText("关注话题");
			attention_flag = info.attention_flag;
		}
		
		channel_title = info.channel_title;
		subscribe_title = info.subscribe_title;
		String category_title = info.category_title;
		if(!TextUtils.isEmpty(category_title))
		{
			text_title.setText("财新PMI · " + category_title);
			text_title.setVisibility(View.VISIBLE);
			layout_top_icon.setVisibility(View.GONE);
			image_channel.setVisibility(View.GONE);
		} else
		{
			if (!TextUtils.isEmpty(subscribe_title))
			{
				text_title.setVisibility(View.GONE);
				layout_top_icon.setVisibility(View.VISIBLE);
				image_channel.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(info.icon_url, iv_top_icon, ImageLoaderUtil.getImageLoaderOptionsEmpty());
			} else if(!TextUtils.isEmpty(channel_title))
			{
				text_title.setText("财新网 · " + channel_title);
				text_title.setVisibility(View.VISIBLE);
				layout_top_icon.setVisibility(View.GONE);
				image_channel.setVisibility(View.VISIBLE);
			} else
			{
				text_title.setVisibility(View.GONE);
				layout_top_icon.setVisibility(View.GONE);
				image_channel.setVisibility(View.GONE);
			}
			channel_flag = info.channel_flag;
			if(info.channel_flag)
			{
				image_channel.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Switches the bottom bar between the English form (like button, no comments) and the default
	 * form (comment entry), then shows it. Its first call comes from getArticleInfo2 through
	 * MSG_SHOW_BUTTOM_LAYOUT.
	 */
	public void showBottomLayout()
	{
		if (IS_ENGLISH.equals(english))
		{
			tv_relation.setText("RELATED POSTS");
			layout_like.setVisibility(View.VISIBLE);
			layout_comment.setVisibility(View.GONE);
			edit_comment_layout.setVisibility(View.GONE);
		} else {
			tv_relation.setText("相关新闻");
			layout_like.setVisibility(View.GONE);
			layout_comment.setVisibility(View.VISIBLE);
			edit_comment_layout.setVisibility(View.VISIBLE);
		}
		bottomLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Adds at most three keywords, skipping empty ones and ones longer than six characters.
	 * Example: ["", "abcdefgh", "x", "y", "z", "w"] adds x, y and z. If none qualify, the keyword
	 * row that showContentInfo made visible is hidden again.
	 */
	private void addKeys(String[] keys)
	{
		int sum = 0;
		content_keys_layout.removeAllViews();
		for(int i = 0; i < keys.length; i++)
		{
			if(sum >= 3)
			{
				break;
			}
			final String key = keys[i];
			if(!TextUtils.isEmpty(key) && key.length() <=6)
			{
				sum++;
				View item = LayoutInflater.from(mContext).inflate(R.layout.layout_content_key, null);
				TextView tv_title = (TextView) item.findViewById(R.id.tv_key);
				tv_title.setText(key);
				item.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						MobclickAgent.onEvent(mContext, "ArticlesAttention");
						Tracker t = ZenmeNixApplication.getInstance().gettTracker();
						t.send(new HitBuilders.EventBuilder().setCategory("内容页点击事件").setAction("关键字搜索")
								.setLabel(key).build());
						PublicUtils.hideSoft(ContentActivity.this);
						Intent intent = new Intent(mContext, SearchActivity.class);
						intent.putExtra("content_key", key);
						mContext.startActivity(intent);
					}
				});
				content_keys_layout.addView(item);
			}
		}
		if(sum == 0)
		{
			keys_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * Adds one row per related topic in night or day colours, hiding the divider under the last
	 * row. A row with a topic id opens the topic screen and passes this article id as
	 * "is_from_relation"; otherwise it opens the row's URL.
	 */
	private void addTopicRelation(ArrayList<TopicRelationBean> topicRelationList)
	{
		content_topic_relation_layout.removeAllViews();
		for(int i = 0; i < topicRelationList.size(); i++)
		{
			final TopicRelationBean topicRelation = topicRelationList.get(i);
			View item = LayoutInflater.from(mContext).inflate(R.layout.layout_relation_news, null);
			TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
			View view_line = item.findViewById(R.id.item_relation_line);
			if(ZenmeNixApplication.night_mode_flag)
			{
				view_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
				tv_title.setTextColor(getResources().getColor(R.color.other_list_news_title_color_night));
			} else
			{
				view_line.setBackgroundDrawable(getResources().getDrawable(R.color.light_gray));
				tv_title.setTextColor(getResources().getColor(R.color.other_list_news_title_color));
			}
			if(i == topicRelationList.size() - 1)
			{
				view_line.setVisibility(View.GONE);
			}
			tv_title.setText(topicRelation.title);
			item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Intent intent;
					if(!TextUtils.isEmpty(topicRelation.topicid))
					{
						intent  = new Intent(mContext, TopicNewsDetailActivity.class);
						intent.putExtra("topic_id", topicRelation.topicid);
						intent.putExtra("is_from_relation", article.id);
					} else
					{
						intent = new Intent(mContext, ZenmenixAdActivity.class);
						intent.putExtra("link", topicRelation.url);
					}
					mContext.startActivity(intent);
				}
			});
			content_topic_relation_layout.addView(item);
		}
	}	
	/**
	 * Adds related news rows. Type "2" shows the video tag and opens the video screen, type "3"
	 * shows the picture tag and opens the gallery, empty or "0" opens the URL, and anything else
	 * opens another ContentActivity. For type "3" the id must be numeric, since it is parsed as a
	 * long.
	 */
	private void addRelation(ArrayList<RelationNewsBean> relation)
	{
		content_relation_layout.removeAllViews();
		for(int i = 0; i < relation.size(); i++)
		{
			final RelationNewsBean relationNews = relation.get(i);
			View item = LayoutInflater.from(mContext).inflate(R.layout.layout_relation_news, null);
			TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
			ImageView iv_pics_tag = (ImageView) item.findViewById(R.id.iv_pics_tag);
			ImageView iv_video_tag = (ImageView) item.findViewById(R.id.iv_video_tag);
			View view_line = item.findViewById(R.id.item_relation_line);
			if(ZenmeNixApplication.night_mode_flag)
			{
				view_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
				tv_title.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_color_night));
			} else
			{
				view_line.setBackgroundDrawable(getResources().getDrawable(R.color.light_gray));
				tv_title.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_color));
			}
			tv_title.setText(relationNews.relartititle);
			iv_pics_tag.setVisibility(View.GONE);
			iv_video_tag.setVisibility(View.GONE);
			if (i == relation.size() - 1)
			{
				view_line.setVisibility(View.GONE);
			}
			if ("2".equals(relationNews.relartitype))
			{
				iv_video_tag.setVisibility(View.VISIBLE);
			} else if ("3".equals(relationNews.relartitype))
			{
				iv_pics_tag.setVisibility(View.VISIBLE);
			}
			item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Intent intent;
					if (TextUtils.isEmpty(relationNews.relartitype) || relationNews.relartitype.equals("0"))
					{
						intent = new Intent(mContext, ZenmenixAdActivity.class);
						intent.putExtra("link", relationNews.url);
					} else if(relationNews.relartitype.equals("2"))
					{// 视频
						intent = new Intent(mContext, VideoDetailActivity.class);
						intent.putExtra("target_id", relationNews.relarticleid);
						intent.putExtra("is_from_relation", article.id);
					} else if (relationNews.relartitype.equals("3"))
					{// 组图
						intent = new Intent(mContext, ImageDetailActivity.class);
						intent.putExtra("selectgrpid", Long.parseLong(relationNews.relarticleid));
						intent.putExtra("is_from_relation", article.id);
					} else
					{
						intent = new Intent(mContext, ContentActivity.class);
						intent.putExtra("target_id", relationNews.relarticleid);
						intent.putExtra("is_from_relation", article.id);
					}
					mContext.startActivity(intent);
				}
			});
			content_relation_layout.addView(item);
		}
	}
	/**
	 * Adds one row per comment with colours matching the mode. Tapping reply focuses the editor,
	 * shows the keyboard and stores the reply target for AddCommentTask. Tapping the row opens the
	 * full comment list.
	 */
	private void addComment(ArrayList<CommentBean> comment)
	{
		content_comment_layout.removeAllViews();
		for(int i = 0; i < comment.size(); i++)
		{
			final CommentBean commentBean = comment.get(i);
			View item = LayoutInflater.from(mContext).inflate(R.layout.layout_comment, null);
			TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
			TextView tv_time = (TextView) item.findViewById(R.id.tv_time);
			TextView tv_content = (TextView) item.findViewById(R.id.tv_content);
			TextView tv_reply = (TextView) item.findViewById(R.id.tv_reply);
			View bottom_line = item.findViewById(R.id.bottom_line);
			
			if(ZenmeNixApplication.night_mode_flag)
			{
				bottom_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
				tv_name.setTextColor(getResources().getColor(R.color.night_mode_text_color));
				tv_time.setTextColor(getResources().getColor(R.color.night_mode_date_text_color));
				tv_content.setTextColor(getResources().getColor(R.color.night_mode_date_text_color));
			} else
			{
				bottom_line.setBackgroundDrawable(getResources().getDrawable(R.color.light_gray));
				tv_name.setTextColor(getResources().getColor(R.color.black));
				tv_time.setTextColor(getResources().getColor(R.color.content_comment_time_color));
				tv_content.setTextColor(getResources().getColor(R.color.dark_gray));
			}
			if(i == comment.size() - 1)
			{
				bottom_line.setVisibility(View.GONE);
			}
			tv_name.setText(commentBean.user_name);
			tv_time.setText(commentBean.create_time);
			tv_content.setText(commentBean.comment_content);
			
			tv_reply.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					//获取焦点
					edit_comment_content.requestFocus();
					//显示软键盘
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(edit_comment_content, 0);
					//设置回复信息
					replyId = commentBean.comment_id;
					replyContent = commentBean.comment_content;
					replyName = commentBean.user_name;
					edit_comment_content.setText("");
					edit_comment_content.setHint("回复评论");
				}
			});
			item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// 评论跳转
					comment();
				}
			});
			content_comment_layout.addView(item);
		}
	}
	/**
	 * Required by ScrollViewX.OnScrollListener; no scroll stop or scrolling handling is needed
	 * here.
	 */
	@Override
	public void onScrollStopped()
	{}
	@Override
	public void onScrolling()
	{}
	/**
	 * While the keyboard is hidden, scrolling down hides the floating panel and scrolling up shows
	 * it, each with a slide. At y == 0 nothing changes. The visibility check keeps the animation
	 * from restarting on every scroll event.
	 */
	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY)
	{
		if(softKeyShown == false)
		{
			if(y > 0 && y-oldY>0)
			{
				if(relativeLayout_suspension.getVisibility() == View.VISIBLE)
				{
					relativeLayout_suspension.setVisibility(View.GONE);
					final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.disappear_to_right);
					relativeLayout_suspension.startAnimation(animation);
				}
			}else if(y > 0&& y-oldY<0)
			{
				if(relativeLayout_suspension.getVisibility() == View.GONE)
				{
					relativeLayout_suspension.setVisibility(View.VISIBLE);
					final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.appear_from_right);
					relativeLayout_suspension.startAnimation(animation);
				}
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In full screen, back only restores the normal layout and consumes the key. Otherwise
		// setFinish runs and the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(isFullScreen)
			{
				fullScreenOrRestore(false);
				return true;
			} else
			{
				setFinish();
			}
		} 
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Routes every click wired in initview by view id.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_layout:
			setFinish();
			break;
		// Resets loadSuccess so the reload's onPageFinished injects the bridge scripts again.
		case R.id.iv_refresh_loaddata_news:
			loadSuccess = true;
			pb_loading_progress_news.setVisibility(View.VISIBLE);
			iv_refresh_loaddata_news.setVisibility(View.GONE);
			mWebView.reload();
			break;
		case R.id.image_channel:
			customChannel();
			break;
		case R.id.iv_close_video:
			showOrHideVideoView(false);
			break;
		case R.id.play_btn:
			if (mVideo.isPlaying())
			{
				mVideo.pause();
				mPlay.setImageResource(R.drawable.video_btn_down);
			} else
			{
				mVideo.start();
				mPlay.setImageResource(R.drawable.video_btn_on);
			}
			break;
		case R.id.btn_fullscreen:
			if (isFullScreen)
			{
				fullScreenOrRestore(false);
			} else
			{
				fullScreenOrRestore(true);
			}
			break;
		// Toggles a local like with a floating "+1" or "-1" label, which is hidden again after
		// 1000 ms.
		case R.id.relativelayout_xuanfu_child_clickgoods:
			//点赞
			if (!isclickgood)
			{
				goodcounts += 1;
				tv_click_good_change_one_count.setText("+1");
				tv_xuanfu_clickgoods_counts.setText(goodcounts + "");
				isclickgood = true;
			} else
			{
				goodcounts -= 1;
				tv_click_good_change_one_count.setText("-1");
				tv_xuanfu_clickgoods_counts.setText(goodcounts + "");
				isclickgood = false;
			}
			tv_click_good_change_one_count.setVisibility(View.VISIBLE);
			final Animation animation_change_one_count = AnimationUtils.loadAnimation(mContext, R.anim.clickgoods);
			tv_click_good_change_one_count.startAnimation(animation_change_one_count);
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					tv_click_good_change_one_count.setVisibility(View.GONE);
				}
			}, 1000);
			break;
		case R.id.relativelayout_xuanfu_child_watchtopics:
			//关注
			attention();
			break;
		case R.id.send_comment:
			sendComment();
			break;
		case R.id.layout_comment:
			comment();
			break;
		case R.id.layout_share:
			// Sharing and its analytics run only when a connection exists.
			if (NetWorkUtil.isConnected(mContext, true))
			{
				MobclickAgent.onEvent(mContext, "ArticlesShare");
				Tracker t = ZenmeNixApplication.getInstance().gettTracker();
				t.send(new HitBuilders.EventBuilder().setCategory("内容页点击事件").setAction("点击分享按钮")
						.setLabel(article.title).build());
				share();
			}
			break;
		case R.id.layout_like:
			like();
			break;
		case R.id.layout_collect:
			collect();
			break;
		default:
			break;
		}
	}
	/**
	 * Entering full screen forces landscape, hides the surrounding views and saves the video
	 * layout's height before stretching it. Restoring goes back to portrait and reuses that
	 * height, so a restore depends on an earlier full-screen call having set it.
	 */
	private void fullScreenOrRestore(boolean flag)
	{
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (flag)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			topLayout.setVisibility(View.GONE);
			scrollViewX.setVisibility(View.GONE);
			relativeLayout_suspension.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			ivCloseVideo.setVisibility(View.GONE);
			height = videoLayout.getHeight();
			videoLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			isFullScreen = true;
			btnFullScreen.setImageResource(R.drawable.restore);
		} else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			scrollViewX.setVisibility(View.VISIBLE);
			ivCloseVideo.setVisibility(View.VISIBLE);
			videoLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
			isFullScreen = false;
			btnFullScreen.setImageResource(R.drawable.fullscreen);
		}
	}
	/**
	 * Height of the video layout before full screen, reused on restore.
	 */
	private int height;
	/**
	 * Always stops current playback first. Showing plays right away when the layout is already
	 * visible, otherwise after its entry animation ends. Hiding hides the video view at once and
	 * the layout when the leave animation ends.
	 */
	private void showOrHideVideoView(boolean show)
	{
		if(mVideo != null)
		{
			mVideo.stopPlayback();
		}
		if (show)
		{
			if (videoLayout.getVisibility() == View.VISIBLE)
			{
				playVideo();
			} else
			{
				videoLayout.setVisibility(View.VISIBLE);
				videoLayout.clearAnimation();
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
				animation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation anim){}
					@Override
					public void onAnimationRepeat(Animation anim){}
					@Override
					public void onAnimationEnd(Animation anim)
					{
						mVideo.setVisibility(View.VISIBLE);
						playVideo();
					}
				});
				videoLayout.startAnimation(animation);
			}
		} else
		{
			mVideo.setVisibility(View.GONE);
			videoLayout.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation anim){}
				@Override
				public void onAnimationRepeat(Animation anim){}
				@Override
				public void onAnimationEnd(Animation anim)
				{
					videoLayout.setVisibility(View.GONE);
				}
			});
			videoLayout.startAnimation(animation);
		}
	}
	/**
	 * Subscribes by subscribe id when a subscribe title exists, otherwise by channel id, passing
	 * the current channel_flag. It broadcasts the change, then marks the flag set and hides the
	 * button.
	 */
	private void customChannel()
	{
		if(!TextUtils.isEmpty(subscribe_title))
    	{
    		ContentLogic.subscribeArticle(article.subscribe_id, channel_flag);
    		sendBroad("订阅项发生了改变");
    		MobclickAgent.onEvent(mContext, "ArticleCustomized");
    		Tracker t = ZenmeNixApplication.getInstance().gettTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("内容页点击事件").setAction("点击订阅栏目")
					.setLabel(text_title.getText().toString()).build());
    		ToastUtil.showMessage(mContext, "订阅成功");
    	} else
    	{
    		ContentLogic.channelArticle(article.channel_id, channel_flag);
    		sendBroad("定制项发生了改变");
    		MobclickAgent.onEvent(mContext, "ArticleCustomized");
    		Tracker t = ZenmeNixApplication.getInstance().gettTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("内容页点击事件").setAction("点击定制频道")
					.setLabel(text_title.getText().toString()).build());
    		ToastUtil.showMessage(mContext, "定制成功");
    	}
		channel_flag = true;
		image_channel.setVisibility(View.GONE);
    }
	/**
	 * Sends an implicit broadcast whose action is the given string, which other screens listen
	 * for.
	 */
	private void sendBroad(String action)
	{
		Intent intent = new Intent();
        intent.setAction(action);  
        sendBroadcast(intent);  
	}
	/**
	 * Needs at least a title or a share title from the page. It logs a visit of type "4" and hands
	 * the article's share fields to ShareNewsTask.
	 */
	private void share()
	{
		String s = "http://news-api.example/api.php?m=api_article&a=weixin&news_id=" + article.id + "&news_type=1";
		if (article.title == null && article.share_title == null)
		{
			ToastUtil.showMessage(mContext, "文章分享错误");
		} else
		{
			saveCensusInfo("4");
			ShareNewsTask task = new ShareNewsTask(mContext, article.title, article.summary, article.share_title, article.share_summary, article.picture_url,
					article.from_web_url, article.source_id, article.app_id, false, article.logo_url);
			task.execute();
		}
	}
	/** 对内容文章进行评论 */
	private void sendComment()
	{
		// A blank uid opens the login prompt. Otherwise empty text is rejected, and isSending
		// blocks a second send while AddCommentTask runs.
		if (sharedUtil.getUid().trim().length() < 1)
		{
			openDialog("评论");
		} else 
		{
			String content = edit_comment_content.getText().toString();
			if (TextUtils.isEmpty(content))
			{
				ToastUtil.showMessage(mContext, "输入内容不能为空");
			} else if (NetWorkUtil.isConnected(mContext, true))
			{
				if(isSending == false)
				{
					new AddCommentTask().execute();
				} else
				{
					ToastUtil.showMessage(mContext, "评论发送中");
				}
			}
		}
	}
	/**
	 * Opens the comment list only after the page has reported a source id and app id through
	 * getArticleInfo2, and only with a connection.
	 */
	private void comment()
	{
		if (!TextUtils.isEmpty(article.id) && !TextUtils.isEmpty(article.source_id) && !TextUtils.isEmpty(article.app_id) && NetWorkUtil.isConnected(mContext, true))
		{
			MobclickAgent.onEvent(mContext, "ArticlesComments");
			Tracker t = ZenmeNixApplication.getInstance().gettTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("内容页点击事件").setAction("点击评论按钮")
					.setLabel(article.title).build());
			Intent intentComment = new Intent();
			intentComment.putExtra("expra_comment_id", article.id);
			intentComment.putExtra("expra_comment_source_id", article.source_id);
			intentComment.putExtra("expra_comment_source", article.app_id);
			intentComment.setClass(this, CommentActivity.class);
			startActivity(intentComment);
		}
	}
	private void collect()
	{
		// Needs the title and type the page reported. collectArticle gets the current flag, so
		// true removes the item and false adds it. Only adding logs census type "5". Both
		// broadcasts tell the collection screens to refresh.
		if (!TextUtils.isEmpty(article.id) && !TextUtils.isEmpty(article.title)&& !TextUtils.isEmpty(article.article_type) && article != null)
		{
			MyCollectBean myCollect = new MyCollectBean();
			myCollect.article_id = article.id;
			myCollect.title = article.title;
			myCollect.article_type = article.article_type;
			myCollect.picture_url = article.picture_url;
			myCollect.author_img_url = article.author_img_url;
			myCollect.author = article.author;
			myCollect.collect_time = System.currentTimeMillis() / 1000;
			ContentLogic.collectArticle(myCollect, collect_flag);
			if(collect_flag)
			{
				ToastUtil.showMessage(mContext, "取消收藏");
				collect_flag = false;
				if(ZenmeNixApplication.night_mode_flag)
				{
					button_collect.setImageResource(R.drawable.content_collect_night);
				} else
				{
					button_collect.setImageResource(R.drawable.content_collect);
				}
			} else
			{
				MobclickAgent.onEvent(mContext, "ArticlesFavorites");
				Tracker t = ZenmeNixApplication.getInstance().gettTracker();
				t.send(new HitBuilders.EventBuilder().setCategory("内容页点击事件").setAction("点击收藏按钮")
						.setLabel(article.title).build());
				ToastUtil.showMessage(mContext, "收藏成功");
				collect_flag = true;
				button_collect.setImageResource(R.drawable.content_collected);
				saveCensusInfo("5");
			}
			Intent intent = new Intent("发送广播到我的收藏页");
			sendBroadcast(intent);
			Intent intent2 = new Intent("我的收藏发生了改变");
			sendBroadcast(intent2);	
		}
	}
	/**
	 * Only swaps the like icon between the liked and unliked images for the current mode.
	 */
	private void like()
	{
		if(like_flag)
		{
			if(ZenmeNixApplication.night_mode_flag)
			{
				button_like.setImageResource(R.drawable.content_like_night);
			} else
			{
				button_like.setImageResource(R.drawable.content_like);
			}
			like_flag = false;
		} else
		{
			if(ZenmeNixApplication.night_mode_flag)
			{
				button_like.setImageResource(R.drawable.content_liked_night);
			} else
			{
				button_like.setImageResource(R.drawable.content_liked);
			}
			like_flag = true;
		}
	}
	/** 关注操作 */
	private void attention()
	{
		// Needs a logged-in uid. It follows or unfollows the article's tags according to the
		// current flag, flips the text and flag, and broadcasts so the follow screens refresh.
		if (article != null)
		{
			if (sharedUtil.getUid().trim().length() < 1)
			{
				openDialog("进行关注");
			} else 
			{
				MyAttentionBean myAttention = new MyAttentionBean();
				myAttention.tags = article.tags;
				myAttention.attention_time = System.currentTimeMillis() / 1000;
				myAttention.last_news_time = System.currentTimeMillis() / 1000;
				myAttention.attention_type = "0";
				ContentLogic.attentionArticle(myAttention, attention_flag);
				if(attention_flag)
				{
					ToastUtil.showMessage(mContext, "取消关注\n" + article.tags);
					tv_attention.setText("关注话题");
					attention_flag = false;
				} else
				{
					ToastUtil.showMessage(mContext, "关注话题\n" + article.tags);
					Tracker t = ZenmeNixApplication.getInstance().gettTracker();
					t.send(new HitBuilders.EventBuilder().setCategory("内容页点击事件").setAction("点击关注话题")
							.setLabel(article.tags).build());
					MobclickAgent.onEvent(mContext, "ArticlesTopic");
					tv_attention.setText("取消关注");
					attention_flag = true;
				}
				Intent intent = new Intent("我的关注发生了改变");
				mContext.sendBroadcast(intent);
				Intent intent1 = new Intent("发送广播到我的关注页");
				sendBroadcast(intent1);
			}
		}
	}
	private void initSyncButton()
	{
		// Passes false as the second argument, unlike the checkbox listeners, which pass true when
		// a box is ticked.
		if(CommentLogic.checkedCommentSync(1, false))
		{
			checkBox_tecent.setVisibility(View.VISIBLE);
		} else
		{
			checkBox_tecent.setVisibility(View.GONE);
		}
		if(CommentLogic.checkedCommentSync(2, false))
		{
			checkBox_sina.setVisibility(View.VISIBLE);
		} else
		{
			checkBox_sina.setVisibility(View.GONE);
		}
	}
	/**
	 * The "later" button only dismisses. The "login now" button hides the keyboard, opens login
	 * and dismisses.
	 */
	private void openDialog(String action)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("用户登录提示");
		dialog.setMessage("您还没有登录,请先登录帐号再" + action);
		dialog.setPositiveButton("以后再说", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();
			}
		});
		dialog.setNegativeButton("马上登录", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				PublicUtils.hideSoft(ContentActivity.this);
				pageToLoginActivity();
				dialog.cancel();
			}
		});
		dialog.show();
	}
	// 跳转到登录界面
	private void pageToLoginActivity()
	{
		Intent intent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(intent);
		overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_invariant);
	}
	/**
	 * On login or logout, re-queries the flags with queryFlags on the calling thread and refreshes
	 * the header, follow state and sync checkboxes.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if(action.equals("登录成功") || action.equals("退出登录"))
			{
				ContentInfo info = new ContentInfo();
				info = ContentLogic.queryFlags(article.id,
						article.channel_id, article.subscribe_id, article.tags, article.category_id);
				showContentFlag(info);
				initSyncButton();
			}
		}
	};
	private void registerBoradcastReceiver()
	{
		// The two actions added here are the ones onReceive handles; onDestroy unregisters the
		// receiver and sets it to null.
		if (mBroadcastReceiver != null)
		{
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("登录成功");
			myIntentFilter.addAction("退出登录");
			mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}
	// 打开广告链接
	private void pageToZenmenixAdActivity(String url)
	{
		Intent intent = new Intent(mContext, ZenmenixAdActivity.class);
		intent.putExtra("link", url);
		mContext.startActivity(intent);
	}
	/**
	 * Applies night or day colours to the header, bottom bar, editor and buttons. In night mode
	 * the WebView background is made transparent so the layout colour shows through.
	 */
	@Override
	public void initValue()
	{
		if(ZenmeNixApplication.night_mode_flag)
		{
			myLayout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
			view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
			image_logo.setImageResource(R.drawable.back_arrow_night);
			text_title.setTextColor(getResources().getColor(R.color.white));
			image_channel.setImageResource(R.drawable.custom_night);
			
			bottomLayout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_content_bottom_bg));
			checkBox_sina.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_sina_check_bg_night, 0, 0, 0);
			checkBox_sina.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			checkBox_tecent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_tecent_check_bg_night, 0, 0, 0);
			checkBox_tecent.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			edit_comment_content.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_content_editText_bg));
			edit_comment_content.setTextColor(getResources().getColor(R.color.white));
			
			button_comment.setImageResource(R.drawable.content_comment_night);
			
			button_share.setImageResource(R.drawable.content_share_night);
			button_like.setImageResource(R.drawable.content_like_night);
			button_collect.setImageResource(R.drawable.content_collect_night);
			mWebView.setBackgroundColor(0);
		} else
		{
			myLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.bg_gray));
			image_logo.setImageResource(R.drawable.back_arrow);
			text_title.setTextColor(getResources().getColor(R.color.black));
			image_channel.setImageResource(R.drawable.custom);
			
			bottomLayout.setBackgroundDrawable(getResources().getDrawable(R.color.content_bottom_background));
			checkBox_sina.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_sina_check_bg, 0, 0, 0);
			checkBox_sina.setTextColor(getResources().getColor(R.color.black));
			checkBox_tecent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_tecent_check_bg, 0, 0, 0);
			checkBox_tecent.setTextColor(getResources().getColor(R.color.black));
			edit_comment_content.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			edit_comment_content.setTextColor(getResources().getColor(R.color.black));
			
			button_comment.setImageResource(R.drawable.content_comment);
			button_share.setImageResource(R.drawable.content_share);
			button_like.setImageResource(R.drawable.content_like);
			button_collect.setImageResource(R.drawable.content_collect);
		}
	}
	private class MyWebViewClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Marks that a page began loading; setFinish uses this to decide how to exit.
			loadStart = true;
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Intent tempIntent = null;
			if (url.contains(".mp4") || url.contains(".MP4") || url.contains(".Mp4"))
			{
				videoUrl = url;
				showOrHideVideoView(true);
			} else if (url.startsWith("article://"))
			{
				String id = url.substring(10);
				tempIntent = new Intent(mContext, ContentActivity.class);
				tempIntent.putExtra("target_id", id);
			} 
			else if (url.startsWith("images://"))
			{
				String id = url.substring(9);
				tempIntent = new Intent(mContext, ImageDetailActivity.class);
				tempIntent.putExtra("selectgrpid", Long.parseLong(id));
			} 
			else if (url.startsWith("author://"))
			{
				String id = url.substring(9);
				tempIntent = new Intent(mContext, BlogAuthorActivity.class);
				tempIntent.putExtra("authorId", id);
				tempIntent.putExtra("blog", blog);
			} else if (url.startsWith("topic://"))
			{
				String id = url.substring(8);
				tempIntent = new Intent(mContext, TopicNewsDetailActivity.class);
				tempIntent.putExtra("topic_id", id);
			} else if (url.startsWith("link://"))
			{
				String linkUrl = "http" + url.substring(4);
				tempIntent = new Intent(mContext, ZenmenixAdActivity.class);
				tempIntent.putExtra("link", linkUrl);
			} else if (url.startsWith("callback://"))
			{
				if(url.substring(11).equals("closeArticle"))
				{
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
					onKeyDown(KeyEvent.KEYCODE_BACK, event);
				}
			} else if(url.startsWith("return://"))
			{
				finish();
			}
			else
			{
				tempIntent = new Intent(mContext, ZenmenixAdActivity.class);
				tempIntent.putExtra("link", url);
			}
			// The chosen screen is started through the handler rather than directly inside this
			// callback.
			if(tempIntent != null && mHandler != null)
			{
				android.os.Message msg = Message.obtain();
				msg.what = MSG_START_ACTIVITY;
				msg.obj = tempIntent;
				mHandler.sendMessage(msg);
			}
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// After a successful load, images are unblocked and three scripts read hidden page
			// fields with jQuery into the bridge. getArticleInfo2 then starts the rest of the
			// screen's loading. The scroll restore follows 300 ms later.
			if(loadSuccess == true)
			{
				try
				{
					mWebView.getSettings().setBlockNetworkImage(false);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				if(isClosed == false)
				{
					mWebView.loadUrl("javascript:zenmenix.getSummarys($('#imagetext').val())");
			        mWebView.loadUrl("javascript:zenmenix.getArticleInfo1($('#title').val(),$('#article_type').val(),$('#picture_url').val(),$('#user_img_url').val(),$('#author').val(),$('#comment_count').val(),$('#blog').val(),$('#title').val(),$('#summary').val(),$('#share_title').val(),$('#share_summary').val(),$('#logo_url').val())");
			        mWebView.loadUrl("javascript:zenmenix.getArticleInfo2($('#channel_id').val(),$('#source_id').val(),$('#app_id').val(),$('#subscribe_id').val(),$('#tags').val(),$('#create_time').val(),$('#from_web_url').val(),$('#english').val(),$('#category_id').val())");
			        if(mHandler != null)
			        {
			        	mHandler.sendEmptyMessageDelayed(MSG_SCROLL_TO_POSITION, 300);
			        }
				}
			} 
			super.onPageFinished(view, url);
		}
		/**
		 * Marks the load failed so its onPageFinished does nothing more, hides the content and
		 * progress views, and shows the refresh button.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadSuccess = false;
			scrollViewX.setVisibility(View.GONE);
			pb_loading_progress_news.setVisibility(View.GONE);
			iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Logs one visit once the page has reported an id and title. Entity type is "3" for
	 * recommended opens and "1" otherwise. Apostrophes are removed from the title, and the
	 * "is_from_relation" extra becomes the parent id.
	 */
	private void saveCensusInfo(String visit_type)
	{
		if (!TextUtils.isEmpty(article.id) && !TextUtils.isEmpty(article.title))
		{
			boolean isrecommend = getIntent().getBooleanExtra("isrecommend", false);
			String entity_type = null;
			if(isrecommend)
			{
				entity_type = "3";
			} else
			{
				entity_type = "1";
			}

			ArrayList<CensusBean> censusList = new ArrayList<CensusBean>();
			CensusBean censusBean = new CensusBean();
			censusBean.entity_id = article.id;
			censusBean.subscribe_desc = subscribe_title != null ? subscribe_title : "";
			censusBean.channel_desc = channel_title != null ? channel_title : "";
			if (!TextUtils.isEmpty(article.category_id))
			{
				censusBean.category_id = article.category_id;
			}
			if (!TextUtils.isEmpty(article.channel_id))
			{
				censusBean.channel_id = article.channel_id;
			}
			if (!TextUtils.isEmpty(article.subscribe_id))
			{
				censusBean.subscribe_id = article.subscribe_id;
			}
			if(article.title != null)
			{
				censusBean.entity_title = article.title.replace("'", "");
			}
			censusBean.parent_entity_id=getIntent().getStringExtra("is_from_relation");
			censusBean.entity_type = entity_type;
			censusBean.visit_type = visit_type;
			censusBean.log_time = String.valueOf(System.currentTimeMillis() / 1000);
			censusList.add(censusBean);
			CensusLogic.saveCensusInfo(censusList);
		}
	}
	/**
	 * Runs one comment send. The checked sync boxes become weibo_id: 1 for checkBox_tecent, 2 for
	 * checkBox_sina, 3 for both, 0 for neither.
	 */
	class AddCommentTask extends AsyncTask<Void, Void, CommentResult>
	{
		private int weibo_id = 0;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			isSending = true;
			if (checkBox_tecent.isChecked() && checkBox_sina.isChecked())
			{
				weibo_id = 3;
			} else if (checkBox_tecent.isChecked())
			{
				weibo_id = 1;
			} else if (checkBox_sina.isChecked())
			{
				weibo_id = 2;
			} else
			{
				weibo_id = 0;
			}
		}
		@Override
		protected CommentResult doInBackground(Void... params)
		{
			CommentResult commentResult = new CommentResult();
			//如果有回复人，则在评论里加入回复人
			content = edit_comment_content.getText().toString();
			String con;
			// In reply mode the quoted comment is appended. Example: "Agree" replying to user1's
			// "x" sends "Agree//@user1:x".
			if(replyId > 0)
			{
				con = content+"//@"+replyName+":"+replyContent;
			}else
			{
				con = content;
			}
			// replyId goes out as a string, "0" when this is not a reply.
			commentResult = CommentLogic.addCommentList(article.app_id, article.source_id, con, sharedUtil.getUid(), 
					sharedUtil.getUserName(), String.valueOf(replyId), weibo_id);
			return commentResult;
		}
		@Override
		protected void onPostExecute(CommentResult result)
		{
			super.onPostExecute(result);
			// Cleared before the result is checked, so a failed send can be retried.
			isSending = false;
			if (result != null)
			{
				// Success is the string "true". On success the editor is cleared, reply mode is
				// reset to 0 and the keyboard is hidden.
				if (result.success.equals("true"))
				{
					if(replyId > 0)
					{
						ToastUtil.showMessage(mContext, "回复成功");
					} else
					{
						ToastUtil.showMessage(mContext, "发表成功");
					}
					edit_comment_content.setText("");
					edit_comment_content.setHint("发表评论,分享一下");
					replyId = 0;
					edit_comment_content.setText("");

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit_comment_content.getWindowToken(), 2);

				} else
				{
					if (!TextUtils.isEmpty(result.message))
					{
						ToastUtil.showMessage(mContext, result.message);
					} else
					{
						ToastUtil.showMessage(mContext, "发表失败");
					}
				}

			} else
			{
				ToastUtil.showMessage(mContext, "网络连接失败");
			}
		}
	}
	/**
	 * Loads per-user flags using the ids the page reported, then passes the result to the handler
	 * as MSG_SHOW_CONTENT_INFO_FLAG.
	 */
	private class GetContentInfoFlagTask extends AsyncTask<Void, Void, ContentInfo>
	{

		@Override
		protected ContentInfo doInBackground(Void... params)
		{
			return ContentLogic.getContentInfoFlag(article.id, article.channel_id, article.subscribe_id, article.tags, article.category_id);
		}
		@Override
		protected void onPostExecute(ContentInfo result)
		{
			super.onPostExecute(result);
			if(mHandler != null)
			{
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_SHOW_CONTENT_INFO_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}

	}
	/**
	 * Loads comments, relations and keywords by id, source id and app id, then passes the result
	 * to the handler as MSG_SHOW_CONTENT_INFO.
	 */
	private class GetContentInfoTask extends AsyncTask<Void, Void, ContentInfo>
	{

		@Override
		protected ContentInfo doInBackground(Void... params)
		{
			return ContentLogic.getContentInfo(article.id, article.source_id, article.app_id);
		}
		@Override
		protected void onPostExecute(ContentInfo result)
		{
			super.onPostExecute(result);
			if(mHandler != null)
			{
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_SHOW_CONTENT_INFO;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}

	}
	/**
	 * Methods the page calls by the name "zenmenix". They run off the UI thread, so view work is
	 * posted through mHandler. Each argument is checked against the string "undefined", which is
	 * how JavaScript undefined arrives here.
	 */
	final class RunJavaScript
	{
		@android.webkit.JavascriptInterface
		public void runOnAndroidJavaScript(final String str)
		{
			// Splits the image list on the literal "#|#", for example "a.jpg#|#b.jpg" gives two
			// URLs, and opens the image pager at index 0 with the captions.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (NetWorkUtil.isConnected(mContext, true))
					{
						if (str != null && !str.trim().equals(""))
						{
							String[] imgs = str.split("#\\u007C#");
							if (imgs.length == 0)
							{
								return;
							}
							Intent intent = new Intent(ContentActivity.this, ImageViewPagerActivity.class);
							intent.putExtra("image_urls", imgs);
							intent.putExtra("image_text", summarys);
							intent.putExtra("image_index", 0);
							startActivity(intent);
						}
					}
				}
			});
		}
		@android.webkit.JavascriptInterface
		public void clickMoreCallback()
		{
			// Stored in the record, which onDestroy saves, so the next open of this article adds
			// allshow=1 to the URL.
			record.is_clicked_more = 1;
		}
		@android.webkit.JavascriptInterface
		public void getSummarys(String imagetext)
		{
			// Captions use the same "#|#" separator as the image list, so caption and image
			// entries line up by position.
			if(imagetext != null && !imagetext.trim().equals("") && !imagetext.equals("undefined"))
			{
				summarys = imagetext.split("#\\u007C#");
			}
		}
		/**
		 * Copies each reported field into the article when present. The injected script passes the
		 * title value twice, and the second copy (_title) is assigned last, so it wins.
		 */
		@android.webkit.JavascriptInterface
		public void getArticleInfo1(String title, String article_type,
				String picture_url, String user_img_url, String author,
				String comment_count, String _blog, String _title,
				String _summary, String _share_title, String _share_summary,
				String _logo_url)
		{
			if(title != null && !title.equals("undefined"))
			{
				article.title = title;
			}
			if(article_type != null && !article_type.equals("undefined"))
			{
				article.article_type = article_type;
			}
			if(picture_url != null && !picture_url.equals("undefined"))
			{
				article.picture_url = picture_url;
			}
			if(user_img_url != null && !user_img_url.equals("undefined"))
			{
				article.author_img_url = user_img_url;
			}
			if(author != null && !author.equals("undefined"))
			{
				article.author = author;
			}
			if(comment_count != null && !comment_count.equals("undefined"))
			{
				article.comment_count = comment_count;
			}
			if(_title != null && !_title.equals("undefined"))
			{
				article.title = _title;
			}
			if(_summary != null && !_summary.equals("undefined"))
			{
				article.summary = _summary;
			}
			if(_share_title != null && !_share_title.equals("undefined"))
			{
				article.share_title = _share_title;
			}
			if(_share_summary != null && !_share_summary.equals("undefined"))
			{
				article.share_summary = _share_summary;
			}
			if(_logo_url != null && !_logo_url.equals("undefined"))
			{
				article.logo_url = _logo_url;
			}
			if(_blog != null && !_blog.equals("undefined"))
			{
				blog = _blog;
			}
		}
		/**
		 * Copies the ids and treats "0" as absent for channel, category and subscribe. A source id
		 * of "0" is replaced by the article id. english is set before the two messages are sent,
		 * because showBottomLayout and the tasks it starts read these fields.
		 */
		@android.webkit.JavascriptInterface
		public void getArticleInfo2(String channel_id, String source_id,
				String app_id, String subscribe_id, String tags, String create_time,
				String from_web_url, String _english, String category_id)
		{
			if(channel_id != null && !channel_id.equals("undefined") && !"0".equals(channel_id))
			{
				article.channel_id = channel_id;
			}
			if(category_id != null && !category_id.equals("undefined") && !"0".equals(category_id))
			{
				article.category_id = category_id;
			}
			String s;
			if(source_id != null && !source_id.equals("undefined"))
			{
				if("0".equals(source_id))
				{
					s = article.id;
				} else
				{
					s = source_id;
				}
				article.source_id = s;
			}
			
			if(app_id != null && !app_id.equals("undefined"))
			{
				article.app_id = app_id;
			}
			if(subscribe_id != null && !subscribe_id.equals("undefined") && !"0".equals(subscribe_id))
			{
				article.subscribe_id = subscribe_id;
			}
			if(tags != null && !tags.equals("undefined"))
			{
				article.tags = tags;
			}
			if(create_time != null && !create_time.equals("undefined"))
			{
				article.create_time = create_time;
			}
			if(from_web_url != null && !from_web_url.equals("undefined"))
			{
				article.from_web_url = from_web_url;
			}
			if(_english != null && !_english.equals("undefined"))
			{
				english = _english;
			}
			if (mHandler != null)
			{
				// These two messages start everything after the page: the bottom bar, then both
				// content tasks.
				mHandler.sendEmptyMessage(MSG_SHOW_BUTTOM_LAYOUT);
				mHandler.sendEmptyMessage(MSG_SHOW_LOAD_CONTENT_INFO);
			}
		}
		@android.webkit.JavascriptInterface
		public void articleLoadMoreFinish()
		{
		}
	}

	/**
	 * Recoloured by initValue for night or day mode.
	 */
	private View view_top_line;
	private ImageView image_logo;
	/** 软键盘显示与隐藏的监听 */
	private MyLayout.OnSoftKeyboardListener listener = new MyLayout.OnSoftKeyboardListener()
	{
		@Override
		public void onShown()
		{
			// In the non-English, non-full-screen layout, a shown keyboard hides the floating
			// panel and blocks scroll from showing it again. It shows the sync boxes unless the
			// source id is "0" and swaps the action row for the send button.
			if(!"1".equals(english) && !isFullScreen)
			{
				softKeyShown = true;
				relativeLayout_suspension.setVisibility(View.GONE);
				if(!"0".equals(article.source_id))
				{
					syn_sina_tecent_layout.setVisibility(View.VISIBLE);
					tv_interval.setVisibility(View.GONE);
				} else
				{
					syn_sina_tecent_layout.setVisibility(View.GONE);
					tv_interval.setVisibility(View.VISIBLE);
				}
				send_comment.setVisibility(View.VISIBLE);
				content_action_layout.setVisibility(View.GONE);
			}
		}
		@Override
		public void onHidden()
		{
			// Reverses the shown state: clears the flag, hides the sync row, spacer and send
			// button, and brings back the action row.
			if(!"1".equals(english) && !isFullScreen)
			{
				softKeyShown = false;
				syn_sina_tecent_layout.setVisibility(View.GONE);
				tv_interval.setVisibility(View.GONE);
				send_comment.setVisibility(View.GONE);
				content_action_layout.setVisibility(View.VISIBLE);
				
			}
		}
	};

	/**
	 * 广播监听home键
	 */
	private final String SYSTEM_DIALOG_REASON_KEY = "reason";
	/**
	 * Values of the "reason" extra sent with ACTION_CLOSE_SYSTEM_DIALOGS.
	 */
	private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
	private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private final String SYSTEM_DIALOG_REASON_LOCK = "lock";
	private final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

	/**
	 * The home key reason does nothing here; the recent apps, lock and assist reasons pause the
	 * video.
	 */
	private BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason))
				{

				} else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason))
				{
					pauseVideo();
				} else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason))
				{
					pauseVideo();
				} else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason))
				{
					pauseVideo();
				}
			}
		}
	};

	/** 注册监听 */
	private void registerHomeKeyReceiver()
	{
		// Registered in onCreate and removed in onDestroy.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mHomeKeyReceiver, myIntentFilter);
	}

	/** 注销监听 */
	private void unregisterHomeKeyReceiver()
	{
		// Nulling the field means a second call skips unregistering.
		if (mHomeKeyReceiver != null)
			unregisterReceiver(mHomeKeyReceiver);
		mHomeKeyReceiver = null;
	}
	/** 暂停视频 */
	private void pauseVideo()
	{
		// Pauses only while playing and sets the button back to the play icon.
		if (mVideo != null)
		{
			if (mVideo.isPlaying())
			{
				mVideo.pause();
				mPlay.setImageResource(R.drawable.video_btn_down);
			}
		}
	}
}
