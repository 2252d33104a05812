/*
 * Drives the user's settings page: it shows the login name, avatar, followed-news count and cache
 * size, routes taps to other pages, and runs the offline-download flow. The int field state
 * mirrors the download worker's progress. The confirm button in the download dialog sets it to 1
 * and starts a FileDownloadThread, and after that it changes only through broadcasts the receiver
 * handles, or on a cancel tap while downloading. Those broadcasts also drive the progress text and
 * the arrow animation. Login, logout and follow-change broadcasts re-run initData, so the header
 * and counts refresh while the page stays open.
 */
package com.velvaro.news.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.logic.ChannelLogic;
import com.velvaro.news.logic.SyncLogic;
import com.velvaro.news.service.FileDownloadThread;
import com.velvaro.news.service.FileService;
import com.velvaro.news.utils.FileTool;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * 我的
 */
public class SettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Row showing the combined cache size; tapping it clears the caches, but only while state is
	 * 0.
	 */
	private View relativeLayout_setting_cach_number;
	/**
	 * Preference wrapper read for uid, user name, avatar, followed-news count and the one-time
	 * guide flag.
	 */
	private SharedSysconfigUtil util;
	private ImageView iv_setting_user_center_back;// 返回按钮
	private ImageView iv_setting_user_header_image;// 头像
	private TextView tv_setting_user_nickname;// 名字
	private View relativeLayout_setting_collection,
			relativeLayout_setting_attention, relativeLayout_setting_comments;// 收藏、关注、评论三个富布局
	private TextView text_clear;
	private TextView tv_my_guanzhu_counts;// 关注数目
	private TextView tv_dingzhi,tv_dingyue,tv_other,tv_collection,tv_attention,tv_comments;

	private View tv_setting_offline_download_model;// 离线下载
	private TextView tv_setting_download, tv_download_blank;// 离线下载文字、右侧背景
	private View tv_setting_search;// 顶部栏搜索
	private Context mContext;
	/**
	 * Rebuilt on every showDownloaddialog call; both of its buttons cancel it.
	 */
	private Dialog downDialog;
	private ImageView imge_download_arrow,iv_dingzhi,iv_dingyue,iv_other,iv_collection,iv_attention,iv_comments;
	/**
	 * Repeating nudge played on the download arrow while a download runs; the receiver starts and
	 * clears it.
	 */
	private Animation downAnimation;
	private View relative_header,setting_root_layout;
	private View relativeLayout_setting_my_dingzhi, relativeLayout_setting_my_dingyue,relativeLayout_setting_other;
	private final String mPageName = "SettingActivity";
	/**
	 * Only 0 allows starting a download or clearing the cache; see the value list below.
	 */
	private int state = 0;

	// 0为执行任务完毕，1为正要下载，2为下载中，3正在解压中，4为正要取消下载
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		mContext = this;
		util = SharedSysconfigUtil.getInstance();
		// Registered before the views are found; this is enough because onReceive runs on the main
		// thread and so cannot run until onCreate has returned with the views set.
		registerBoradcastReceiver();
		
		// initView must come first, because initData and initValue write into the views it finds.
		initView();
		initAnimation();
		initData();
		initValue();
		// The guide flag is cleared by SettingIndexActivity itself when it is created, so the
		// guide opens over this page only once.
		if (util.getSettingIndex()) {
			startActivity(new Intent(this,SettingIndexActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing calls paired with the matching ones in onPause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The null check and the nulling of the field keep the receiver from being unregistered
		// twice; it is removed before the base class tears down.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Finds every view and makes this activity the click listener for the tappable rows; onClick
	 * tells them apart by view id.
	 */
	private void initView() {
		mContext = this;
		setting_root_layout = findViewById(R.id.setting_root_layout);
		iv_dingzhi = (ImageView) findViewById(R.id.iv_dingzhi);
		iv_dingyue = (ImageView) findViewById(R.id.iv_dingyue);
		iv_other = (ImageView) findViewById(R.id.iv_other);
		iv_collection = (ImageView) findViewById(R.id.iv_collection);
		iv_attention = (ImageView) findViewById(R.id.iv_attention);
		iv_comments = (ImageView) findViewById(R.id.iv_comments);
		tv_dingzhi = (TextView) findViewById(R.id.tv_dingzhi);
		tv_dingyue = (TextView) findViewById(R.id.tv_dingyue);
		tv_other = (TextView) findViewById(R.id.tv_other);
		tv_collection = (TextView) findViewById(R.id.tv_collection);
		tv_attention = (TextView) findViewById(R.id.tv_attention);
		tv_comments = (TextView) findViewById(R.id.tv_comments);
		relative_header= findViewById(R.id.relative_header);
		relative_header.setBackgroundResource(R.drawable.header_backgound);
		//计算缓存
		relativeLayout_setting_cach_number = findViewById(R.id.relativeLayout_setting_cach_number);
		
		iv_setting_user_center_back = (ImageView) findViewById(R.id.iv_setting_user_center_back);
		iv_setting_user_header_image = (ImageView) findViewById(R.id.iv_setting_user_header_image);
		tv_setting_user_nickname = (TextView) findViewById(R.id.tv_setting_user_nickname);
		

		relativeLayout_setting_collection = findViewById(R.id.relativeLayout_setting_collection);
		relativeLayout_setting_attention = findViewById(R.id.relativeLayout_setting_attention);
		relativeLayout_setting_comments = findViewById(R.id.relativeLayout_setting_comments);

		tv_my_guanzhu_counts = (TextView) findViewById(R.id.tv_my_guanzhu_counts);
		tv_setting_offline_download_model = findViewById(R.id.tv_setting_offline_download_model);
		tv_setting_download = (TextView) findViewById(R.id.tv_setting_download);
		tv_download_blank = (TextView) findViewById(R.id.tv_download_blank);
		tv_setting_search = findViewById(R.id.tv_setting_search);

		text_clear = (TextView)findViewById(R.id.text_clear);
		imge_download_arrow = (ImageView) findViewById(R.id.imge_download_arrow);
		
		relativeLayout_setting_my_dingzhi = findViewById(R.id.relativeLayout_setting_my_dingzhi);		
		relativeLayout_setting_my_dingyue = findViewById(R.id.relativeLayout_setting_my_dingyue);		
		relativeLayout_setting_other = findViewById(R.id.relativeLayout_setting_other);		
		
		iv_setting_user_center_back.setOnClickListener(this);
		iv_setting_user_header_image.setOnClickListener(this);

		relativeLayout_setting_collection.setOnClickListener(this);
		relativeLayout_setting_attention.setOnClickListener(this);
		relativeLayout_setting_comments.setOnClickListener(this);

		tv_setting_offline_download_model.setOnClickListener(this);

		tv_setting_search.setOnClickListener(this);

		relativeLayout_setting_my_dingzhi.setOnClickListener(this);
		relativeLayout_setting_my_dingyue.setOnClickListener(this);

		
		relativeLayout_setting_cach_number.setOnClickListener(this);
		
		relativeLayout_setting_other.setOnClickListener(this);
		
		// Requests a refresh of the followed-news count. initData, run just after, shows whatever
		// count util holds at that moment, and the receiver re-reads it on later broadcasts.
		SyncLogic.updateAttentionNewsCount(this);
	}

	private void initAnimation() {
		// Moves 0 to 10 px downward over 800 ms; with 999 repeats plus the first run that is 1000
		// × 0.8 s, about 800 s, unless cleared sooner.
		downAnimation = new TranslateAnimation(0, 0, 0, 10);
		downAnimation.setDuration(800);// 动画持续的时间
		downAnimation.setRepeatCount(999);
	}

	private void initData() {
		// A count of 0 or below hides the badge instead of showing "0".
		if(util.getAttentionNewsCount()>0){
			tv_my_guanzhu_counts.setVisibility(View.VISIBLE);
			tv_my_guanzhu_counts.setText("" + util.getAttentionNewsCount());
		}else{
			tv_my_guanzhu_counts.setVisibility(View.GONE);
			tv_my_guanzhu_counts.setText("0");
		}
		//计算缓存
		setSpaceText();
		// An empty uid means logged out, so a login prompt replaces the name.
		if (TextUtils.isEmpty(util.getUid())) {
			tv_setting_user_nickname.setText("请登录");
		} else {
			tv_setting_user_nickname.setText(util.getUserName());
		}
		// Reloads the avatar on every initData call, so the image changes right after a login or
		// logout broadcast.
		ImageLoader.getInstance().displayImage(util.getAvatar(),
				iv_setting_user_header_image,
				ImageLoaderUtil.getImageLoaderOptionsPerson());
	}

	@Override
	public void initValue() {
		// Both branches set the same six icons, six text colors and the root background, so
		// switching modes leaves nothing in the old theme.
		if(ZenmeNixApplication.night_mode_flag) {
			setting_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
		
			iv_dingzhi.setImageResource(R.drawable.icon_setting_my_dingzhi_night);
			iv_dingyue.setImageResource(R.drawable.icon_setting_my_dingyue_night);
			iv_other.setImageResource(R.drawable.icon_setting_other_night);
			iv_collection.setImageResource(R.drawable.setting_shoucang_night);
			iv_attention.setImageResource(R.drawable.setting_attention_night);
			iv_comments.setImageResource(R.drawable.setting_comments_night);
			
			tv_dingzhi.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			tv_dingyue.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			tv_other.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			tv_collection.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			tv_attention.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			tv_comments.setTextColor(getResources().getColor(R.color.night_mode_text_color));						
			
		} else {
			setting_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			
			iv_dingzhi.setImageResource(R.drawable.icon_setting_my_dingzhi);
			iv_dingyue.setImageResource(R.drawable.icon_setting_my_dingyue);
			iv_other.setImageResource(R.drawable.icon_setting_other);
			iv_collection.setImageResource(R.drawable.setting_shoucang);
			iv_attention.setImageResource(R.drawable.setting_attention);
			iv_comments.setImageResource(R.drawable.setting_comments);
			
			tv_dingzhi.setTextColor(getResources().getColor(R.color.search_gray));
			tv_dingyue.setTextColor(getResources().getColor(R.color.search_gray));
			tv_other.setTextColor(getResources().getColor(R.color.search_gray));
			tv_collection.setTextColor(getResources().getColor(R.color.search_gray));
			tv_attention.setTextColor(getResources().getColor(R.color.search_gray));
			tv_comments.setTextColor(getResources().getColor(R.color.search_gray));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_setting_user_center_back:// 返回主页
			setFinish();
			break;
		case R.id.iv_setting_user_header_image:// 点击头像，登录或者进入详细信息页
			pageToLoginActivity();
			break;
			
		case R.id.relativeLayout_setting_my_dingzhi://我的订制
			startPage(new Intent(this, ChannelActivity.class));
			break;
		case R.id.relativeLayout_setting_my_dingyue://我的订阅
			startPage(new Intent(this, SubscribeActivity.class));
			break;
			
		case R.id.relativeLayout_setting_other://其它
			startPage(new Intent(mContext, SettingOtherActivity.class));
			break;
			
		case R.id.relativeLayout_setting_collection://收藏
			startPage(new Intent(this, MyCollectActivity.class));
			break;
		case R.id.relativeLayout_setting_attention://关注
			// Following and comments need a uid; without one the user gets a toast and is sent to
			// the login page.
			if (TextUtils.isEmpty(util.getUid())) {
				show("登录后才可操作");
				pageToLoginActivity();
			} else {
				startPage(new Intent(this, MyAttentionActivity.class));
			}
			break;
		case R.id.relativeLayout_setting_comments://评论
			if (TextUtils.isEmpty(util.getUid())) {
				show("登录后才可操作");
				pageToLoginActivity();
			} else {
				startPage(new Intent(this, MyCommentActivity.class));
			}
			break;

		case R.id.tv_setting_offline_download_model:// 离线下载
			// In state 2 a tap sets the static interupt flag on FileDownloadThread and moves to 4.
			// The label resets only when a terminal broadcast arrives. Taps in states 1 and 4 do
			// nothing.
			if (state == 2) {
				FileDownloadThread.interupt = true;
				state = 4;
				tv_download_blank.setText("取消中");
			} else if (state == 3) {
				ToastUtil.showMessage(mContext, "文件解压中，请稍后操作");
			} else if (state == 0) {
				if (NetWorkUtil.isConnected(mContext, true)) {
					showDownloaddialog();
				}
			}
			break;
		case R.id.relativeLayout_setting_cach_number://缓存清理
			// The cleanup also deletes the "Zenmenix/" directory that offline downloads count
			// toward, so it is refused in every state except 0.
			if(state == 0){
			nodialogClearBuffer();
			}else{
				ToastUtil.showMessage(mContext, "离线下载中，请稍后操作");
			}
			break;
		
		case R.id.tv_setting_search://搜索
			startPage(new Intent(this, SearchActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Every page opened from here uses the same slide-from-bottom transition.
	 */
	private void startPage(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.slide_bottom_in,
				R.anim.slide_invariant);
	}

	/**
	 * 判断是否已经登录，已经登录跳到用户信息页面，没有登录跳登录页面
	 */
	private void pageToLoginActivity() {
		// Unlike the TextUtils.isEmpty checks elsewhere, this trims first, so a uid made only of
		// spaces counts as logged out here.
		if (util.getUid().trim().length() > 0) {
			startPage(new Intent(this, ThirdAccountActivity.class));// 登录状态
		} else {
			startPage(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * 显示消息
	 * 
	 * @param message
	 */
	public void show(String message) {
		// Uses the application context, so the toast is not tied to this activity's window.
		ToastUtil.showMessage(getApplicationContext(), message);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// These three actions only refresh the header, badge and cache size.
			if (action.equals("登录成功") || action.equals("退出登录")
					|| action.equals("我的关注发生了改变")) {
				initData();
			}
			// Download broadcasts carry a "type" extra naming the step and a "channel" extra
			// naming the channel in progress.
			if (action.equals("发送广播到设置页面")) {
				String type = intent.getStringExtra("type");
				String channel = intent.getStringExtra("channel");
				// Moves from 1 (dialog confirmed) to 2, which makes the next tap on the download
				// row a cancel request.
				if (type.equals("startDownload")) {
					imge_download_arrow.startAnimation(downAnimation);// 开始动画
					state = 2;
				} else if (type.equals("downloadprocess")) {
					// Picks up a worker that is already running when this page has state 0 or 1.
					// State 4 is left alone so the cancelling label stays.
					if (state != 2 && state != 4) {// 自身没有开始下载时收到下载的消息
						state = 2;
						imge_download_arrow.startAnimation(downAnimation);// 开始动画
						tv_download_blank.setVisibility(View.VISIBLE);
						tv_download_blank.setText("取消下载");
					}
					int downloadedSize = intent.getIntExtra("downloadedSize", 0);
					int totalSize = intent.getIntExtra("totalSize", 0);
					// Integer math truncates: 30 of 120 shows channel plus "25%", and 1 of 3 shows
					// "33%". A zero total or an overshoot leaves the old text.
					if (totalSize > 0 && downloadedSize <= totalSize) {
						// 计算进度，显示进度
						tv_setting_download.setText(channel + "" + downloadedSize * 100
								/ totalSize + "%");
					}
				} else if (type.equals("unziping")) {
					// State 3 makes later taps on the download row show a wait toast and blocks
					// cache clearing.
					state = 3;
					tv_setting_download.setText(channel + "解压中...");
				} else if (type.equals("downloadfinish")) {// 下载/解压 完成的走这里
					// A finished download resets the row and re-runs initData, so the cache size
					// now includes the downloaded files.
					state = 0;
					imge_download_arrow.clearAnimation();// 结束动画
					tv_setting_download.setText("离线下载");
					tv_download_blank.setVisibility(View.INVISIBLE);
					tv_download_blank.setText("");
					initData();
				} else if (type.equals("downloadfailed")
						|| type.equals("unzipfailed")
						|| type.equals("downloadcanceled")) {
					// Failure or cancel resets state and the row but, unlike the finish case, does
					// not recompute the cache size.
					state = 0;
					imge_download_arrow.clearAnimation();
					tv_download_blank.setVisibility(View.INVISIBLE);
					tv_setting_download.setText("离线下载");
				}
			}
		}
	};

	/**
	 * 注册广播监听
	 */
	private void registerBoradcastReceiver() {
		// Listens for the download channel plus the three account and follow actions that
		// onReceive handles.
		if (mBroadcastReceiver != null) {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("发送广播到设置页面");
			myIntentFilter.addAction("登录成功");
			myIntentFilter.addAction("退出登录");
			myIntentFilter.addAction("我的关注发生了改变");
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	/**
	 * Adds the image-loader cache directory (0 when it is null) to the app's files/Zenmenix/
	 * directory and shows the formatted total. Returns whether that text contains "0.00".
	 */
	private boolean setSpaceText() {
		File dir = StorageUtils.getCacheDirectory(mContext);
		long imagesize = dir == null ? 0 : FileTool.getDirSize(dir);
		long downloadsize = FileTool.getDirSize(new File(mContext.getFilesDir(), "Zenmenix/"));
		String cachesize = FileTool.formatFileSize(imagesize
				+ downloadsize);
		text_clear.setText(cachesize);
		return cachesize.contains("0.00");
	}

	/**
	 * Asks first, then clears only the image-loader memory and disk caches and recomputes the size
	 * from disk.
	 */
	public void dialogClearBuffer() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("是否要清理缓存?");
		dialog.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						text_clear.setEnabled(false);
						ImageLoader.getInstance().clearMemoryCache();
						ImageLoader.getInstance().clearDiskCache();
						setSpaceText();
						text_clear.setEnabled(true);
						String msg = "缓存清理完毕";
						ToastUtil.showMessage(mContext,msg);
					}
				});
		dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		dialog.show();
	}

	/**
	 * Clears both image-loader caches and the download directory without asking, then writes a
	 * fixed "0.0KB" instead of measuring again.
	 */
	public void nodialogClearBuffer() {
			text_clear.setEnabled(false);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			FileService.deleteDirectory("Zenmenix/");
			String msg = "缓存清理完毕";
			text_clear.setEnabled(true);
			ToastUtil.showMessage(mContext,msg);
			text_clear.setText("0.0KB");
	}

	public void showDownloaddialog() {
		// Starts from the user's local channels and drops the PMI entry as ChannelBean's equals
		// judges it. It then inserts "最新文章" and "编辑精选" at index 0, so "编辑精选" ends up first and
		// "最新文章" second.
		final List<ChannelBean> list = ChannelLogic.getLocalUserChannels();
		list.remove(new ChannelBean(Constants.CHANNEL_PMI,"财新PMI",3,1,0));
		list.add(0, new ChannelBean("lastnew","最新文章",2,1,0));
		list.add(0, new ChannelBean("100000","编辑精选",0,1,0));
		// Estimates 20 articles and 0.2 MB per channel: 5 user channels plus the 2 added gives 7,
		// shown as 140 articles, about 1.4M.
		int articleCount = (list!=null ?list.size():0)*20;
		float size = (float) ((list!=null ?list.size():0)*0.2);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_download, null, false);
		TextView text_title = (TextView) view.findViewById(R.id.text_title);
		text_title.setText("将下载"+articleCount+"篇新闻，大约"+size+"M，建议在wifi环境下载");
		view.findViewById(R.id.button_submit).setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The label starts on the first channel at 0%, and state 1 holds until the
						// worker's startDownload broadcast. The same list object is handed to the
						// thread.
						tv_setting_download.setText("编辑精选" + 0 + "%");
						tv_download_blank.setVisibility(View.VISIBLE);
						tv_download_blank.setText("取消下载");
						state = 1;
						FileDownloadThread fdt = new FileDownloadThread(
								SettingActivity.this,list);
						fdt.start();
						downDialog.cancel();
					}
				});
		view.findViewById(R.id.button_cancel).setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						downDialog.cancel();
					}
				});
		// Centered dialog 120 px narrower than the display, dismissible by the back key or a tap
		// outside.
		downDialog = new Dialog(this, R.style.MyDialogStyleMiddle);
		downDialog.setContentView(view);
		downDialog.setCanceledOnTouchOutside(true);
		downDialog.setCancelable(true);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = downDialog.getWindow().getAttributes();
		lp.width = display.getWidth() - 120;
		lp.gravity = Gravity.CENTER;
		lp.alpha = 1.0f;
		downDialog.getWindow().setAttributes(lp);
		downDialog.show();
	}
}
