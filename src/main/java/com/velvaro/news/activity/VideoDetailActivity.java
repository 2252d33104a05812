/*
 * Shows one video or audio article: it loads the article's details, plays its media in a custom
 * video view with a hand-built progress bar and gesture controls, and lists related items below
 * with pull-to-refresh and scroll-to-load paging. Control starts in onCreate, which builds the
 * views and runs GetContentInfoTask; its first success fills the header, starts playback through
 * playVideo and then runs GetVideoDetailListTask for the list. Clicking a list item of type "2"
 * reruns GetContentInfoTask in place, while other types open other screens. A background Timer
 * posts ticks to mHandler every 500 ms so progress text and the seek bar update on the main
 * thread. Shared flags such as isFirstIn, isloadedFinish, isRefresh and loadingContentInfo keep
 * the two tasks and the UI handlers from overlapping.
 */
package com.velvaro.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.AllTheItemAdapter;
import com.velvaro.news.entity.AlltheItemBean;
import com.velvaro.news.entity.AlltheItemInfo;
import com.velvaro.news.entity.ArticleBean;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.entity.ContentInfo;
import com.velvaro.news.logic.CensusLogic;
import com.velvaro.news.logic.ContentLogic;
import com.velvaro.news.logic.VideoDetailLogic;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ShareNewsTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.FullScreenVideoView;
import com.velvaro.news.view.PullToRefreshBase;
import com.velvaro.news.view.PullToRefreshListView2;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2,AbsListView.OnScrollListener,View.OnClickListener{
	
	private final String mPageName = "VideoDetailActivity";

	private String channel_title,subscribe_title;
	
	private Context mContext;
	//声明UI组件
	private PullToRefreshListView2 listView;
	private View footerView;
	private TextView text_footerview;
	private ProgressBar progress_footerview,pb_loading_progress_news;
	private ImageView iv_refresh_loaddata_news;
	private ImageView iv_video_share,image_channel;
	//列表适配器
	private AllTheItemAdapter mAdapter;
	//实际展现的listView
	private ListView actualListView;
	
	/**
	 * Next page number to request; a list load advances it to the requested page plus one only
	 * when that load returns items.
	 */
	public int page =1;
	/**
	 * A page with fewer items than this is taken as the last one, which clears haveNextPage.
	 */
	public int pageSize = 20;
	/**
	 * Paging cursor from the last list response; it is kept unchanged when a response has no
	 * cursor, and a refresh sends an empty one instead.
	 */
	private String next_page_url = "";
	/**
	 * Set by a pull-down refresh and cleared after every list load; while true the list task
	 * starts from page 1 and replaces the adapter's items.
	 */
	private boolean isRefresh = false;
	//上一页是否加载完成
	private boolean isloadedFinish = true;
	//下一页是否有内容
	private boolean haveNextPage = true;
	//是否是第一次进入
	private boolean isFirstIn;
	//文章id标识
	private String article_id;
	private String channel_id,category_id,category_title;
	private String subscribe_id;
	private ArticleBean article = null;
	
	//返回按钮
	private RelativeLayout back_layout;
	private ImageView image_logo;
	//标题
	private RelativeLayout topLayout;
	private LinearLayout layout_top_icon;
	private ImageView iv_top_icon;
	private TextView tv_top_title;
	//视频标题、分享、评论
	private RelativeLayout videoInfoLayout;
	private TextView tv_video_title,tv_video_publish_time,tv_comment_count;
	private ImageView iv_video_comment;
	private RelativeLayout layout_comment;
	private View view_video_line;//颜色线
	//播放视频layout
	private RelativeLayout videoLayout;
	private FullScreenVideoView mVideo;
	private ProgressBar probar;
	//audio
	private View layout_audio_logo;
	private ImageView iv_audio_image;
	
	private TextView mPlayTime;
	private TextView mDurationTime;
	private ImageView mPlay;
	private SeekBar mSeekBar;
	private View mBottomView;
	
	/**
	 * Milliseconds the bottom play bar stays up before hideRunnable hides it again.
	 */
	private final static int HIDE_TIME = 5000; 
	/**
	 * True while GetContentInfoTask runs; the play button and user seeks are ignored meanwhile.
	 */
	private boolean loadingContentInfo = false;
	/**
	 * Progress tick timer started in onPrepared.
	 */
	private Timer timer;
	/**
	 * isAudio records whether the current media came from audio_url; isReadby turns true once the
	 * player reports prepared and gates showing the play bar.
	 */
	boolean isAudio = false;
	boolean isReadby = false;
	/**
	 * Playback position saved in onPause; onPrepared seeks to it and then resets it to 0, and a
	 * non-zero value makes onRestart show the loading spinner.
	 */
	private int lastPosition = 0;
	
	//全屏
	private ImageView btnFullScreen;
	private boolean isFullScreen = false;
	/**
	 * Height of the video area saved when entering full screen so restoring can put it back.
	 */
	private int height;
	//设置定制标识
	private boolean channel_flag = false;
	
	/**
	 * Decides which visit code saveCensusInfo records when content loads.
	 */
	private boolean is_from_push = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail_layout);
		//注册HOME监听广播
		registerHomeKeyReceiver();
		AppManager.getAppManager().addActivity(this);
		try{
			//分享初始化方法
			ShareSDK.initSDK(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Stays true until the first successful content load, which alone fills the header and
		// starts the related list.
		isFirstIn = true;
		article = new ArticleBean();
		article_id = getIntent().getStringExtra("target_id");
		category_id = getIntent().getStringExtra("category_id"); //分类id
        category_title = getIntent().getStringExtra("category_title"); //分类名字
        is_from_push = getIntent().getBooleanExtra("is_from_push", false);
		article.id = article_id;
		initview();
		initValue();
	}
	
	/**
	 * Runs on the main thread; what 1 is the Timer's progress tick and what 2 toggles the play
	 * bar, and nothing is done once the activity is destroyed.
	 */
	WeakHandler mHandler = new WeakHandler(this){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(isNotDestroyed()){
				switch (msg.what) {
				case 1:
					// Before the player has a position and length, the bar is shown at zero
					// instead.
					if(mVideo.getCurrentPosition() > 0 && mVideo.getDuration() > 0){
						mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
						// Progress is a percentage of the duration, e.g. 30000 ms of 120000 ms
						// gives 30000*100/120000 = 25.
						int pos = (mVideo.getDuration() == 0) ? 1 : (mVideo.getCurrentPosition() * 100 / mVideo.getDuration());
						mSeekBar.setProgress(pos);
						// Within the last 100 ms the display snaps back to 00:00 and zero,
						// matching the rewind done on completion.
						if(mVideo.getCurrentPosition() > mVideo.getDuration() - 100){
							mPlayTime.setText("00:00");
							mSeekBar.setProgress(0);
						}
						mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
					}else{
						mPlayTime.setText("00:00");
						mSeekBar.setProgress(0);
					}
					break;
				case 2:
					showOrHideBottomView();
					break;
				default:
					break;
				}
			}
		}
	};
	
	//滑动方向：0未确定，1竖直（音量），2水平（进度）
	private int direction = 0;
	private int startX,startY;
	/**
	 * currentPosition is the playback position captured at touch down, from which a horizontal
	 * swipe seeks; threshold is the minimum travel in pixels before a direction is picked.
	 */
	private int currentPosition,threshold;
	private float videoWidth,videoHeight;
	private AudioManager mAudioManager;
	private LinearLayout layoutAction;
	private TextView tvAction;
	private ImageView ivAction;

	/**
	 * Turns gestures on the video area into controls: a vertical drag changes volume, a horizontal
	 * drag previews and then seeks, and a touch with no drag toggles the play bar.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Width, height and position are taken at touch down so every move in the same
				// gesture scales against the same values.
				currentPosition = mVideo.getCurrentPosition();
				videoWidth = videoLayout.getWidth();
				videoHeight = videoLayout.getHeight();
				mLastMotionY = y;
				startX = (int) x;
				startY = (int) y;
				direction = 0;
				break;
			case MotionEvent.ACTION_UP:
				layoutAction.setVisibility(View.GONE);
				// Only lifting the finger seeks; moves before that just show the preview text.
				if(direction == 2){
					//松手时跳转进度
					backOrForward(x - startX, false);
				}else if(direction == 0){
					//没有滑动，视为点击
					showOrHideBottomView();
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				float deltaY = y - mLastMotionY;
				float absDeltaX = Math.abs(x - startX);
				float absDeltaY = Math.abs(y - startY);
				if(direction == 0){
					//超过阈值后确定滑动方向
					if(absDeltaX > threshold && absDeltaY > threshold){
						if(absDeltaX < absDeltaY){
							direction = 1;
						}else{
							direction = 2;
						}
					}else if(absDeltaX < threshold && absDeltaY > threshold){
						direction = 1;
					}else if(absDeltaX > threshold && absDeltaY < threshold){
						direction = 2;
					}
				}else if(direction == 1){
					// Volume uses the change since the last move event, while seeking uses the
					// total change since touch down.
					volumeDownOrUp(deltaY);
				}else{
					backOrForward(x - startX, true);
				}
				mLastMotionY = y;
				break;
			}
			default:
				break;
			}
			// Consumes every event so the gesture keeps receiving moves and the up event.
			return true;
		}
	};
	
	private float mLastMotionY;
	private void initview(){
		
		mContext = this;
		
		video_detail_root_layout = findViewById(R.id.video_detail_root_layout);
		image_logo = (ImageView) findViewById(R.id.image_logo);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		//top
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		layout_top_icon = (LinearLayout) findViewById(R.id.layout_top_icon);
		iv_top_icon = (ImageView) findViewById(R.id.iv_top_icon);
		image_channel = (ImageView) findViewById(R.id.image_channel);
		image_channel.setOnClickListener(this);
		//title\share\comment
		videoInfoLayout = (RelativeLayout) findViewById(R.id.relativeLayout_video_detail_info);
		tv_video_title = (TextView) findViewById(R.id.tv_video_title);
		tv_video_publish_time = (TextView) findViewById(R.id.tv_video_publish_time);
		iv_video_comment = (ImageView) findViewById(R.id.button_comment);
		iv_video_share = (ImageView) findViewById(R.id.iv_video_share);
		iv_video_share.setOnClickListener(this);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		view_video_line = findViewById(R.id.view_video_line);
		layout_comment = (RelativeLayout) findViewById(R.id.layout_comment);
		layout_comment.setOnClickListener(this);
		//listView
		listView = (PullToRefreshListView2) findViewById(R.id.listview_homepage_opnion_list);
		empty_view = findViewById(R.id.empty_view);
		pb_loading_progress_news = (ProgressBar) findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		iv_refresh_loaddata_news.setOnClickListener(this);
		
		//播放视频layout
		videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		mVideo = (FullScreenVideoView) findViewById(R.id.videoview);
		probar = (ProgressBar) findViewById(R.id.probar);
		//audio
		layout_audio_logo = findViewById(R.id.layout_audio_logo);
		iv_audio_image = (ImageView) findViewById(R.id.iv_audio_image);
		//底部播放条
		mPlayTime = (TextView)findViewById(R.id.play_time);
		mDurationTime = (TextView)findViewById(R.id.total_time);
		mPlay = (ImageView) findViewById(R.id.play_btn);
		mSeekBar = (SeekBar)findViewById(R.id.seekbar);
		mBottomView = findViewById(R.id.video_bottom_layout);
		//声音和进度
		layoutAction = (LinearLayout) findViewById(R.id.layout_action);
		tvAction = (TextView) findViewById(R.id.tv_action);
		ivAction = (ImageView) findViewById(R.id.iv_action);
		
		btnFullScreen = (ImageView) findViewById(R.id.btn_fullscreen);
		
		mPlay.setOnClickListener(this);
		btnFullScreen.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		//噪音控制；
		threshold = dip2px(this, 18);
		
		actualListView = listView.getRefreshableView();
		actualListView.setHeaderDividersEnabled(false);
		actualListView.setFooterDividersEnabled(false);
		actualListView.setDivider(getResources().getDrawable(R.color.bg_gray));
		actualListView.setDividerHeight(1);
		
		mAdapter = new AllTheItemAdapter(mContext);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		footerView = LayoutInflater.from(mContext).inflate(R.layout.pull_to_refresh_footer2, null);
		text_footerview = (TextView) footerView.findViewById(R.id.text_footerview);
		progress_footerview = (ProgressBar) footerView.findViewById(R.id.progress_footerview);
		actualListView.addFooterView(footerView);
		// The list stays hidden until the first list load decides between showing it and the empty
		// view.
		actualListView.setVisibility(View.GONE);
		
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,
				true));
		
		listView.setOnRefreshListener(this);
		actualListView.setOnScrollListener(this);
		
		// Content loading starts as soon as the views exist; the related list is requested only
		// after this task succeeds.
		new GetContentInfoTask().execute();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// A saved position means playback will resume with a seek, so the spinner shows until
		// onPrepared hides it.
		if(lastPosition != 0){
			probar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mVideo!=null){
			lastPosition = mVideo.getCurrentPosition();
		}
		//友盟
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy(){
		//解除Handler资源
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		mHandler.removeMessages(0);
		mHandler.removeCallbacksAndMessages(null);
		
		unregisterHomeKeyReceiver();
		
		if(mVideo != null){
			mVideo.stopPlayback();
		}
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In full screen, Back restores the normal layout instead of leaving the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK && isFullScreen){
			fullScreenOrRestore(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 将dp转换成px
	 */
	private int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Maps a horizontal swipe to a time offset where a full-width swipe equals five minutes; with
	 * isMove it only shows the offset, otherwise it seeks from the position saved at touch down.
	 */
	@SuppressWarnings("deprecation")
	private void backOrForward(float delataX, boolean isMove) {
		// For example a 540 px swipe on a 1080 px wide area gives 0.5*5*60*1000 = 150000 ms.
		int time = (int) ((delataX / videoWidth *5) * 60 * 1000);
		
		if(isMove){
			// 显示操作栏以及相关图标
			layoutAction.setVisibility(View.VISIBLE);
			int lenght = Math.abs(time/1000);
			String text = null;
			// Up to 60 seconds shows as seconds only; 150 seconds becomes "2分30秒".
			if(lenght <= 60){
				text = lenght + "秒";
			}else {
				text = lenght/60 + "分" + lenght%60 +"秒";
			}
			if(time >= 0){
				ivAction.setImageResource(R.drawable.video_forward);
			    tvAction.setText("+" + text);
			}else{
				ivAction.setImageResource(R.drawable.video_backward);
				tvAction.setText("-" + text);
			}
		}else{
			int position = currentPosition + time;
			// The target is clamped to 0 through the duration so a long swipe cannot seek outside
			// the media.
			if(position > mVideo.getDuration()){
				position = mVideo.getDuration();
			}else if(position < 0){
				position = 0;
			}
			mVideo.seekTo(position);
		}
	}
	
	/**
	 * 音量调节
	 * @param delatY
	 */
	private void volumeDownOrUp(float delatY) {
		int max = mAudioManager.getStreamMaxVolume(3);
		int current = mAudioManager.getStreamVolume(3);
		// Per-event moves are truncated toward zero, e.g. with max 15 and height 600 a move of -40
		// px gives -3; a move smaller than one step gives 0 and leaves volume unchanged.
		int moveY = (int) (delatY / videoHeight * max *3);
		// Moving up gives a negative delta, which raises the volume, capped at max; moving down
		// lowers it, floored at 0.
		if(moveY <= 0){
			current = Math.min(current - moveY, max);
		}else{
			current = Math.max(current - moveY, 0);
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
		layoutAction.setVisibility(View.VISIBLE);
		ivAction.setImageResource(R.drawable.video_volume);
		tvAction.setText(current * 100 / max +"%");
	}
	
	/**
	 * Wires the player for a new media URL; the listeners handle start, resume position, progress
	 * ticks, completion and errors.
	 */
	private void playVideo(String url){
		mVideo.setVideoPath(url);
		probar.setVisibility(View.VISIBLE);
		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				isReadby = true;
				// Audio has no picture, so the view's size is only updated from the media for
				// video.
				if(!isAudio){
					mVideo.setVideoWidth(mp.getVideoWidth());
					mVideo.setVideoHeight(mp.getVideoHeight());
				}
				if(lastPosition != 0){
					mVideo.seekTo(lastPosition);
					lastPosition = 0;
				}
				
				mVideo.start();
				mPlay.setImageResource(R.drawable.video_btn_on);
				// If the video area is hidden the media is started and immediately paused.
				if(videoLayout.getVisibility() == View.GONE){
					mVideo.pause();
				}
				
				mHandler.removeCallbacks(hideRunnable);
				mDurationTime.setText(formatTime(mVideo.getDuration())); 
				// Any earlier timer is cancelled so only one 500 ms tick source runs, even after
				// several items are played.
				if(timer != null){
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(1);
					}
				}, 0, 500);
				probar.setVisibility(View.GONE);
			}
		});
		
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mPlay.setImageResource(R.drawable.video_btn_down);
				// Completion rewinds to the start and leaves the player paused with the play icon
				// shown.
				mVideo.seekTo(0);
				mVideo.pause();
			}
		});
		
		mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ToastUtil.showMessage(mContext, "视频播放失败");
				// Returning false lets the player go on to call the completion listener, which
				// rewinds and resets the button.
				return false;
			}
		});

		videoLayout.setOnTouchListener(mTouchListener);
	}
	
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Once the user lets go of the bar, the usual delayed hide is scheduled again;
			// touching it cancels that hide.
			mHandler.postDelayed(hideRunnable, HIDE_TIME); 
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mHandler.removeCallbacks(hideRunnable);   
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress is a percentage, so 40 on a 200000 ms media seeks to 80000 ms; programmatic
			// updates from the tick are ignored.
			if(fromUser && !loadingContentInfo){         
				int time = mVideo.getDuration() * progress / 100;
				mVideo.seekTo(time); 
			} 
		}
	};
	
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			showOrHideBottomView();
		}
	};
	
	/**
	 * Does nothing until the player is prepared; hiding waits for the leave animation to end
	 * before setting GONE, and showing schedules an automatic hide after HIDE_TIME.
	 */
	private void showOrHideBottomView(){
		// 显示或隐藏底部播放条
		if(isReadby){
			if(mBottomView.getVisibility() == View.VISIBLE){
				mHandler.removeCallbacks(hideRunnable);
				mBottomView.clearAnimation();  
				Animation leaveAnimation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
				leaveAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						mBottomView.setVisibility(View.GONE);  
					}
				});
				mBottomView.startAnimation(leaveAnimation);
			}else{
				mBottomView.setVisibility(View.VISIBLE);
				mBottomView.clearAnimation();  
				Animation entryAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
				mBottomView.startAnimation(entryAnimation); 

				// Earlier pending hides are removed first so only one is queued at a time.
				mHandler.removeCallbacks(hideRunnable);
				mHandler.postDelayed(hideRunnable, HIDE_TIME);
			}
		}
	}
	
	/**
	 * Formats as minutes and seconds with hours folded into minutes, e.g. 3725000 ms gives hour 1,
	 * minute 2, second 5 and so "62:05".
	 */
	private String formatTime(long time){
        long hour = time / (1000 * 60 * 60);
        long minute = time % (1000 * 60 * 60) / (1000 * 60);
        long second = time % (1000 * 60 * 60) % (1000 * 60) / 1000;
        return String.format("%02d:%02d", hour * 60 + minute, second);
	}
	
	private View video_detail_root_layout;
	@SuppressWarnings("deprecation")
	private void fullScreenOrRestore(boolean flag){
		
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if(flag){
			//全屏播放
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			topLayout.setVisibility(View.GONE);
			videoInfoLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			
			// The portrait height must be saved before the layout params change, because restoring
			// sets it back; both callers restore only while isFullScreen is true, so it has always
			// been saved first.
			height = videoLayout.getHeight();
			videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			isFullScreen = true;
			btnFullScreen.setImageResource(R.drawable.restore);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			topLayout.setVisibility(View.VISIBLE);
			videoInfoLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			
			
			videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					height));
			isFullScreen = false;
			btnFullScreen.setImageResource(R.drawable.fullscreen);
		}
	}
	
	/**
	 * 加载内容信息
	 */
	class GetContentInfoTask extends AsyncTask<Void, Void, ContentInfo>{
		@Override
		protected void onPreExecute() {
			loadingContentInfo = true;
			super.onPreExecute();
		}
		@Override
		protected ContentInfo doInBackground(Void... params) {
			
			return VideoDetailLogic.getContentInfo(article_id);
		}
		@Override
		protected void onPostExecute(ContentInfo result) {
			super.onPostExecute(result);
			loadingContentInfo = false;
			if(result.errorcode==0){
				showContentInfo(result);
				if(isFirstIn && result.article != null){
					isFirstIn = false;
					channel_id = result.article.channel_id;
					subscribe_id = result.article.subscribe_id;
					// showContentInfo ran just before and set subscribe_title, so without a
					// subscription title the list is requested without a subscribe id.
					if(TextUtils.isEmpty(subscribe_title)){
						subscribe_id = null;
					}
					
					new GetVideoDetailListTask().execute();
				}
			}else{
				// Before anything has loaded, a failure shows the empty view with its retry
				// button; later failures only show a toast.
				if(isFirstIn){
					pb_loading_progress_news.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
					actualListView.setVisibility(View.GONE);
				}else{
					if(!TextUtils.isEmpty(result.msg)){
						ToastUtil.showMessage(mContext, result.msg);
					}else{
						ToastUtil.showMessage(mContext, "请求失败");
					}
				}
			}
		}
	}
	
	/**
	 * Prefers video_url and falls back to audio_url; when both are empty nothing on screen changes
	 * and nothing plays.
	 */
	private void showContentInfo(ContentInfo info){
		if(info.article != null){
			String url = null;
			if(!TextUtils.isEmpty(info.article.video_url)){
				url = info.article.video_url;
				isAudio = false;
			}else{
				url = info.article.audio_url;
				isAudio = true;
			}
			if(!TextUtils.isEmpty(url)){
				if(isAudio){
					layout_audio_logo.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(info.article.picture_url, iv_audio_image, ImageLoaderUtil.getImageLoaderOptionsAudio());
				}else{
					layout_audio_logo.setVisibility(View.GONE);
				}
				
				article = info.article;
				tv_video_title.setText(article.title);
				
				if(info.comment_count > 0){
					tv_comment_count.setVisibility(View.VISIBLE);
					// Counts above 999 are shown as "999+".
					if(info.comment_count > 999){
						tv_comment_count.setText("999+");
					}else{
						tv_comment_count.setText(info.comment_count+"");
					}
				}else{
					tv_comment_count.setVisibility(View.GONE);
				}
				
				// The header is filled only on the first load, so playing another item from the
				// list keeps the original header.
				if(isFirstIn){
					channel_title = info.channel_title;
					subscribe_title = info.subscribe_title;
					//频道和定制显示的内容不一样
					if(!TextUtils.isEmpty(category_title)){
						//有分类名字
						tv_top_title.setText("示例PMI · "+category_title);
						tv_top_title.setVisibility(View.VISIBLE);
						layout_top_icon.setVisibility(View.GONE);
						image_channel.setVisibility(View.GONE);
					}else{
						if(!TextUtils.isEmpty(subscribe_title)){
							tv_top_title.setVisibility(View.GONE);
							layout_top_icon.setVisibility(View.VISIBLE);
							image_channel.setVisibility(View.VISIBLE);
							//加载图片
							ImageLoader.getInstance().displayImage(info.icon_url, iv_top_icon, ImageLoaderUtil.getImageLoaderOptionsEmpty());
						}else if(!TextUtils.isEmpty(channel_title)){
							tv_top_title.setText("示例网 · "+channel_title);
							tv_top_title.setVisibility(View.VISIBLE);
							layout_top_icon.setVisibility(View.GONE);
							image_channel.setVisibility(View.VISIBLE);
						}else{
							tv_top_title.setVisibility(View.GONE);
							layout_top_icon.setVisibility(View.GONE);
							image_channel.setVisibility(View.GONE);
						}
						channel_flag = info.channel_flag;
						
						if(info.channel_flag){
							//已定制
							image_channel.setVisibility(View.GONE);
						}
					}
				}
				
				
				// Playback starts only after the title and header are filled, and the visit is
				// recorded right after.
				playVideo(url);
				
				if(is_from_push){
					saveCensusInfo(isAudio,"6");
				}else{
					//保存统计信息
					saveCensusInfo(isAudio,"1");
				}
				
			}
		}
	}
	
	/**
	 * 点击统计
	 * 
	 */
	private void saveCensusInfo(boolean isAudio,String visit_type) {
		if (!TextUtils.isEmpty(article.id)) {
			String entity_type = "";
			if(isAudio){
				entity_type = "5"; //音频
			}else{
				entity_type = "4"; //视频
			}
			ArrayList<CensusBean> censusList = new ArrayList<CensusBean>();
			CensusBean censusBean = new CensusBean();
			censusBean.entity_id = article.id;
			censusBean.subscribe_desc = subscribe_title != null ? subscribe_title
					: "";
			censusBean.channel_desc = channel_title != null ? channel_title : "";
			// A category or subscribe id of "0" is treated the same as none and left unset.
			if(!TextUtils.isEmpty(article.category_id) && !"0".equals(article.category_id)){
				censusBean.category_id = article.category_id;
			}
			if(!TextUtils.isEmpty(article.channel_id)){
				censusBean.channel_id = article.channel_id;
			}
			if(!TextUtils.isEmpty(article.subscribe_id) && !"0".equals(article.subscribe_id)){
				censusBean.subscribe_id = article.subscribe_id;
			}
			if(article.title != null){
				// Single quotes are removed from the title before it is stored.
				censusBean.entity_title = article.title.replace("'", "");
			}
			censusBean.parent_entity_id = this.getIntent().getStringExtra("is_from_relation");
			censusBean.entity_type = entity_type;
			censusBean.visit_type = visit_type;
			// Stored in whole seconds, not milliseconds.
			censusBean.log_time = String.valueOf(System
					.currentTimeMillis() / 1000);
			if(!TextUtils.isEmpty(article.title)){
				censusList.add(censusBean);
				CensusLogic.saveCensusInfo(censusList);
			}
		}
	}
	
	/**
	 * 加载视频列表信息
	 */
	class GetVideoDetailListTask extends AsyncTask<Void,Void,AlltheItemInfo>{

		private int tempPage = 1;
		private String temp_next_page_url = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isloadedFinish = false;
			tempPage = page;
			temp_next_page_url = next_page_url;
			// A refresh always asks for page 1 with no cursor; a normal load shows the footer
			// spinner instead.
			if(isRefresh){//重置分页参数
				tempPage = 1;
				temp_next_page_url = "";
			}else{
				progress_footerview.setVisibility(View.VISIBLE);
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_refreshing_label));
			}
		}
		
		@Override
		protected AlltheItemInfo doInBackground(Void... params) {
			return VideoDetailLogic.getAlltheItem(channel_id, tempPage, temp_next_page_url,isRefresh, subscribe_id,category_id);
		}

		@Override
		protected void onPostExecute(AlltheItemInfo result) {
			super.onPostExecute(result);
			pb_loading_progress_news.setVisibility(View.GONE);
			progress_footerview.setVisibility(View.GONE);
			text_footerview.setVisibility(View.VISIBLE);
			
			// Ends the pull animation whether or not the load succeeded.
			listView.onRefreshComplete();
			
			if(result.errorcode==0){
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_label));
				if(result.next_page_url != null)
					next_page_url = result.next_page_url;
				if(result.news_list != null && result.news_list.size() > 0) {
					haveNextPage = true;
					// The old items are cleared only when a refresh returns items, so an empty
					// refresh keeps what is shown.
					if (isRefresh) {
						mAdapter.clear();
					}
					// A short page ends paging, e.g. 12 items with pageSize 20 sets haveNextPage
					// false and shows the no-more text.
					if (result.news_list.size() < pageSize) {
						haveNextPage = false;
						text_footerview.setText(mContext.getString(R.string.no_more_data));
						progress_footerview.setVisibility(View.GONE);
					}
					mAdapter.addList(result.news_list);
					page = tempPage + 1;
				}else{
					haveNextPage = false;
				}
			}else{
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_failed));
				if(!TextUtils.isEmpty(result.msg)){
					ToastUtil.showMessage(mContext, result.msg);
				}else{
					ToastUtil.showMessage(mContext, "请求失败");
				}
			}
			
			// These two flags are reset after every outcome so later scroll and pull events can
			// start a new load.
			isloadedFinish = true;
			isRefresh = false;
			if(mAdapter.getCount() >0){
				actualListView.setVisibility(View.VISIBLE);
				empty_view.setVisibility(View.GONE);
			}else{
				// With no items, a successful load still shows the list with its footer hidden,
				// while a failed one shows the empty view with retry.
				if(result.errorcode == 0){
					actualListView.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
					text_footerview.setVisibility(View.GONE);
				}else{
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
					actualListView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull while another load runs is ignored and its animation ended at once.
		if(isloadedFinish){
			listView.setLastUpdatedLabel(System.currentTimeMillis());
			isRefresh = true;
			new GetVideoDetailListTask().execute();
		}else{
			listView.onRefreshComplete();
		}
	}
	

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}
	
	private boolean isScrollToBottom;
	// 在滑动时暂停加载图片,滑动结束后再加载图片。
	private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
			ImageLoader.getInstance(), true, true);
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// The footer is counted as an item, so this is true once the footer row is visible.
		if(firstVisibleItem+visibleItemCount==totalItemCount){
			isScrollToBottom = true;
		}else{
			isScrollToBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		pauseOnScrollListener.onScrollStateChanged(view, scrollState);
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			// A next page loads only when scrolling stops at the bottom, more pages exist, and
			// neither a load nor a refresh is running.
			if(isScrollToBottom && haveNextPage && isloadedFinish && !isRefresh){
				if(NetWorkUtil.isConnected(mContext, true)){
					new GetVideoDetailListTask().execute();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on the footer row are ignored, as are clicks without a network.
		if(view != footerView && NetWorkUtil.isConnected(mContext, true)){
			// The current media is stopped and the play bar hidden before any new item loads or
			// another screen opens.
			isReadby = false;
			mBottomView.setVisibility(View.GONE);
			probar.setVisibility(View.VISIBLE);
			mVideo.stopPlayback();
			
			//将阅读状态更新
			mAdapter.setReadFlag(position-1);
			mAdapter.notifyDataSetChanged();
			
			Intent intent = null;
			AlltheItemBean bean = mAdapter.getItem(position-1);
			// Another video item reuses this screen by reloading content for its id; image items
			// and all others open their own screens.
			if(bean.article_type.equals("2")){//当前页面有视频，跳轉到當前頁面
				article_id = bean.article_id;
				new GetContentInfoTask().execute();
			}else if(bean.article_type.equals("3")){
				intent = new Intent(mContext, ImageDetailActivity.class);
				intent.putExtra("selectgrpid", Long.parseLong(bean.article_id));
			}else{
				intent = new Intent(mContext, ContentActivity.class);
				intent.putExtra("target_id", bean.article_id);
			}
			if(intent != null){
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.iv_refresh_loaddata_news:
			if(NetWorkUtil.isConnected(mContext, true)){
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				// Retry repeats whichever step failed: content while the first load has not
				// succeeded, otherwise the list.
				if(isFirstIn){
					new GetContentInfoTask().execute();
				}else{
					new GetVideoDetailListTask().execute();
				}
			}
			break;
		case R.id.image_channel:
			customChannel();
			break;
		case R.id.play_btn:
			// Ignored while content is loading; otherwise it toggles play and pause and swaps the
			// icon.
			if(!loadingContentInfo){
				if(mVideo.isPlaying()){
					mVideo.pause();
					mPlay.setImageResource(R.drawable.video_btn_down);
				}else{
					mVideo.start();
					mPlay.setImageResource(R.drawable.video_btn_on);
				}
			}
			break;
		case R.id.btn_fullscreen:
			if(isFullScreen){
				fullScreenOrRestore(false);
			}else{
				fullScreenOrRestore(true);
			}
			break;
		case R.id.layout_comment:
			comment();
			break;
		case R.id.iv_video_share:
			share();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Subscribes when a subscription title exists, otherwise customizes the channel, then
	 * broadcasts the change and logs the click to both analytics services.
	 */
	private void customChannel(){
		if(!TextUtils.isEmpty(subscribe_title)){
			//订阅
			ContentLogic.subscribeArticle(article.subscribe_id, channel_flag);
			sendBroad("订阅项发生了改变");
			MobclickAgent.onEvent(mContext, "ArticleCustomized");
			Tracker t = ZenmeNixApplication.getInstance().gettTracker();
			t.send(new HitBuilders.EventBuilder()
			    .setCategory("内容页点击事件")
			    .setAction("点击订阅栏目")
			    .setLabel(tv_top_title.getText().toString())
			    .build());
			ToastUtil.showMessage(mContext, "订阅成功");
		}else{
			//定制
			ContentLogic.channelArticle(article.channel_id, channel_flag);
			sendBroad("定制项发生了改变");
			MobclickAgent.onEvent(mContext, "ArticleCustomized");
			Tracker t = ZenmeNixApplication.getInstance().gettTracker();
			t.send(new HitBuilders.EventBuilder()
			    .setCategory("内容页点击事件")
			    .setAction("点击定制频道")
			    .setLabel(tv_top_title.getText().toString())
			    .build());
			ToastUtil.showMessage(mContext, "定制成功");
		}
		// The button is hidden and the flag set so the same action is not offered again on this
		// screen.
		channel_flag = true;
		image_channel.setVisibility(View.GONE);
	}
	
	/**
	 * 发送广播
	 * @param action
	 */
	private void sendBroad(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}
	
	/**
	 * 视频分享
	 */
	private void share() {
		String shareUrl = "http://mob.news.example/api.php?m=api_article&a=weixin&news_id=" + article.id + "&news_type=1";
		// Sharing needs either a title or a share title; it also records a visit with code "4"
		// before the share task runs.
		if(article.title ==null && article.share_title == null){
			ToastUtil.showMessage(mContext, "视频分享错误");
		}else{
			saveCensusInfo(isAudio,"4");
			new ShareNewsTask(mContext,article.title,article.summary,article.share_title,article.share_summary,article.picture_url,article.from_web_url,article.source_id,article.app_id, true,null).execute();
		}
	}
	
	/**
	 *   评论
	 */
	private void comment(){
		//判断是否网络异常
		if(!TextUtils.isEmpty(article.id) && !TextUtils.isEmpty(article.source_id) && !TextUtils.isEmpty(article.app_id)){
			if(NetWorkUtil.isConnected(mContext, true)){
				 Intent intentComment = new Intent();
				 intentComment.putExtra("expra_comment_id", article.id);
				 intentComment.putExtra("expra_comment_source_id", article.source_id);
				 intentComment.putExtra("expra_comment_source", article.app_id);
				 intentComment.setClass(this, CommentActivity.class);
				 startActivity(intentComment);
			}
		}
	}
	
	private View empty_view;
	@Override
	public void initValue() {
		
		// Applies night or day colours and icons to the fixed views according to the app-wide
		// night mode flag.
		if(ZenmeNixApplication.night_mode_flag){
			//背景色
			video_detail_root_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.color.night_mode_bg));
			view_video_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
			//图标
			image_logo.setImageResource(R.drawable.back_arrow_night);
			image_channel.setImageResource(R.drawable.custom_night);
			iv_video_comment.setImageResource(R.drawable.content_comment_night);
			iv_video_share.setImageResource(R.drawable.content_share_night);
			//文字颜色
			tv_video_title.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			tv_top_title.setTextColor(getResources().getColor(R.color.white));
		}else{
			//背景色
			video_detail_root_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.color.white));
			view_video_line.setBackgroundDrawable(getResources().getDrawable(R.color.bg_gray));
			//图标
			image_logo.setImageResource(R.drawable.back_arrow);
			image_channel.setImageResource(R.drawable.custom);
			iv_video_comment.setImageResource(R.drawable.content_comment);
			iv_video_share.setImageResource(R.drawable.content_share);
			//文字颜色
			tv_video_title.setTextColor(getResources().getColor(R.color.search_gray));
			tv_top_title.setTextColor(getResources().getColor(R.color.black));
		}
		
		// The list divider is recoloured only once the list and adapter exist, and the adapter
		// redraws its rows for the new mode.
		if(actualListView != null && mAdapter != null){
			if(ZenmeNixApplication.night_mode_flag){
				actualListView.setDivider(getResources().getDrawable(R.color.black));
				actualListView.setDividerHeight(1);
			}else{
				actualListView.setDivider(getResources().getDrawable(R.color.bg_gray));
				actualListView.setDividerHeight(1);
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
	//home监听广播
	private BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
		private final String SYSTEM_DIALOG_REASON_KEY = "reason";
		private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		private final String SYSTEM_DIALOG_REASON_LOCK = "lock";
		private final String SYSTEM_DIALOG_REASON_ASSIST = "assist";  
		@Override
		public void onReceive(Context context, Intent intent) { 
			String action = intent.getAction(); 
			// Only system-dialog close events are handled; the recent-apps, lock and assist
			// reasons pause playback, while the home-key reason and any other reason do nothing
			// here.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){  
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);  
				if (!SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)){   
					if(SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)){    
						//表示按了最近应用按钮   
						pauseVideo();
					}else if(SYSTEM_DIALOG_REASON_LOCK.equals(reason)){     
						//表示锁屏  
						pauseVideo();
					}else if(SYSTEM_DIALOG_REASON_ASSIST.equals(reason)){     
						//表示长按home键
						pauseVideo();
					}  
				} 
			} 
		}
	};
	
	private void registerHomeKeyReceiver() {     
		IntentFilter myIntentFilter = new IntentFilter();     
		myIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);     
		registerReceiver(mHomeKeyReceiver, myIntentFilter);
	}
	/**
	 * The receiver is set to null after unregistering, so a second call skips unregistering.
	 */
	private void unregisterHomeKeyReceiver() {     
		if(mHomeKeyReceiver != null)     
		{         
			unregisterReceiver(mHomeKeyReceiver);     
		}     
		mHomeKeyReceiver = null; 
	}
	
	/**
	 * Pauses only while playing and switches the button to the paused icon.
	 */
	private void pauseVideo(){
		if(mVideo != null && mVideo.isPlaying()){
			mVideo.pause();
			mPlay.setImageResource(R.drawable.video_btn_down);
		}
	}
}
