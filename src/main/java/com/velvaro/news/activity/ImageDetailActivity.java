/*
 * Shows an article's pictures full-screen in a pager and lets the user page between articles,
 * auto-play pictures, share and open comments. GetImageDetailTask loads the article identified by
 * groupid and fills listimages with ImageDetailBean pages, optionally followed by an
 * ImageDetailExtraBean that carries the neighbouring article ids, then hands a copy to the
 * adapter. The page listener, the play handler and onClick all index listimages by the pager's
 * current item, so the list and the adapter must be replaced together, as exchangeImages does
 * before each reload. Auto-play runs on a Timer thread that posts icon-frame and next-page
 * messages to the handler, with isStop gating both sides.
 */
package com.velvaro.news.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.velvaro.news.R;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.entity.ImageDetailBean;
import com.velvaro.news.entity.ImageDetailExtraBean;
import com.velvaro.news.entity.ImageDetailInfo;
import com.velvaro.news.fragment.ImageDetailExtraFragment;
import com.velvaro.news.fragment.ImageDetailFragment;
import com.velvaro.news.logic.CensusLogic;
import com.velvaro.news.logic.ImageDetailLogic;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ShareNewsTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 大图浏览的功能,包括上下篇大图切换,分享,评论,大图信息显示隐藏
 */
public class ImageDetailActivity extends FragmentActivity implements View.OnClickListener, ImageDetailExtraFragment.ExchangeInterface {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	/**
	 * Key under which onSaveInstanceState stores the current page and onCreate reads it back into
	 * pagerPosition.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	
	private HackyViewPager pager;
	public ImagePagerAdapter adapter;
	private int pagerPosition;
	/**
	 * Image pages, possibly ending with one extra page; the adapter keeps its own copy, so lookups
	 * here assume both lists have the same order and size.
	 */
	public ArrayList<Object> listimages;
	

	private Context mContext;
	private ProgressBar pb_loading_progress_news;
	private ImageView iv_refresh_loaddata_news;
	private View empty_view;
	private ProgressDialog pd;
	
	private ImageButton btnback,btncomment,btnprev,btnnext,btnplay,btnshare;
	private TextView viewtitle,viewdetail,viewcount;
    private FrameLayout no_pic_layer;
    
    
    private final String mPageName = "ImageDetailActivity";
    private boolean isShowLayer = true;//默认开启设置,弹出正文
    /**
     * Play-icon frames: index 0 is shown when play starts, and indices 1 to 6 are posted one per
     * delay by MyTimerTask, the last being the steady pause icon.
     */
    private static int[] pause = new int[]{R.drawable.icon_pause0,R.drawable.icon_pause1,R.drawable.icon_pause2,R.drawable.icon_pause3,
    	R.drawable.icon_pause4,R.drawable.icon_pause5,R.drawable.btn_pause};
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Static, so its value outlives this activity instance; stopTimer and stopAction set it back
     * to true.
     */
    private static boolean isStop = true;//停止动画效果,默认停止状态
    /**
     * Kept outside the 1 to 6 range used for frame messages, so the handler can tell a page
     * advance from an icon frame.
     */
    private static final int UPDATE_PAGE = 999;//自动播放下一张
    /**
     * Milliseconds, used both as the first timer delay and as the sleep between icon frames.
     */
    private static int delay = 1000;//播放频率
    public long groupid = 0;//文章的id
    /**
     * Filled from the last list item after each successful load; zero means no neighbour, and
     * exchangeImages ignores zero.
     */
    private int prev_id;//上一篇
    private int next_id;//下一篇
    /**
     * Picks census visit type 6 instead of 1 after a successful load.
     */
    private boolean is_from_push = false;

	private BroadcastReceiver mBroadcastReceiver;


	/**
	 * The receiver is created by the instance initializer during construction, so
	 * registerBoradcastReceiver already finds it non-null here. A missing selectgrpid extra leaves
	 * groupid at 0, and saveCensusInfo skips recording when groupid is 0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_image_pager);
		AppManager.getAppManager().addActivity(this);
		
		//初始化分享接口
		try {
			ShareSDK.initSDK(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		registerBoradcastReceiver();
		
		Intent intent = getIntent();
		if(intent != null){
			groupid = intent.getLongExtra("selectgrpid", 0);
			is_from_push = getIntent().getBooleanExtra("is_from_push", false);
		}
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		init(true);
		// If the activity was restored, the saved page is applied again once the list has loaded,
		// since the list loads asynchronously and the pager may still be empty at this point.
		pager.setCurrentItem(pagerPosition);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); // 统计页面
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

	/**
	 * Binds the views and listeners and installs a fresh adapter. With initdata true it resets
	 * listimages and starts the load; either way the adapter receives the current list, which is
	 * empty until the task finishes.
	 */
	private void init(boolean initdata) {
		setContentView(R.layout.ac_image_pager);
		mContext = this;
		empty_view = findViewById(R.id.empty_view);
		pb_loading_progress_news = (ProgressBar) findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		
		viewtitle = (TextView) findViewById(R.id.text_title);
		viewdetail = (TextView) findViewById(R.id.text_comment);
		viewcount = (TextView) findViewById(R.id.text_count);
		btnback = (ImageButton) findViewById(R.id.back);
		btncomment = (ImageButton) findViewById(R.id.comment);
		btnprev = (ImageButton) findViewById(R.id.prev);
		btnplay = (ImageButton) findViewById(R.id.play);
		btnnext = (ImageButton) findViewById(R.id.next);
		btnshare = (ImageButton) findViewById(R.id.share);
		no_pic_layer = (FrameLayout) findViewById(R.id.no_pic_layer);
		pager = (HackyViewPager) findViewById(R.id.pager);
		
		btnback.setOnClickListener(this);btnplay.setOnClickListener(this);
		btncomment.setOnClickListener(this);btnshare.setOnClickListener(this);
		btnprev.setOnClickListener(this);btnnext.setOnClickListener(this);
		iv_refresh_loaddata_news.setOnClickListener(this);

		adapter = new ImagePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageChangeListener);
		
		empty_view.setVisibility(View.GONE);

		if(initdata){
			listimages = new ArrayList<Object>();
			new GetImageDetailTask().execute();
		}
		adapter.setData(listimages);
	}
	
	/**
	 * Fills the caption layer for one image; for example sortorder 3 and count 12 show "3/12". The
	 * play icon mirrors isStop, and the layer follows isShowLayer.
	 */
	public void showText(ImageDetailBean item){
		viewtitle.setText(item.title);
		viewdetail.setText(item.url_summary);
		viewcount.setText(item.sortorder+"/"+item.count);
		
		if(isStop){
			btnplay.setImageDrawable(getResources().getDrawable(R.drawable.btn_play));
		}else{
			btnplay.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause0));
		}
		if(isShowLayer){
			no_pic_layer.setVisibility(View.VISIBLE);
		}else{
			no_pic_layer.setVisibility(View.GONE);
		}
	}

	/**
	 * The saved page is applied in onPostExecute, after the list has loaded.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}
	/**
	 * The handler is nulled after clearing its queue; MyTimerTask checks for null and stops
	 * posting.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBroadcastReceiver != null){
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		stopTimer();
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		AppManager.getAppManager().finishActivity(this);
	}
	
	private void refreshShow(){
		// 有显示,没就隐藏
		if (isShowLayer) {
			no_pic_layer.setVisibility(View.VISIBLE);
		} else {
			no_pic_layer.setVisibility(View.GONE);
		}
	}

	/***
	 * 显示或者隐藏 图片层的详细信息
	 */
	private void showOrHide_summary() {
		isShowLayer = !isShowLayer;
		refreshShow();
	}

	/**
	 * 替换数据时候调用
	 * @param grp_id
	 */
	private void exchangeImages(long grp_id) {
		if(grp_id == 0){
			return;
		}
		// Stops auto-play first so the timer cannot advance through the list being replaced.
		stopAction();
		this.groupid = grp_id;
		viewtitle.setText("");viewdetail.setText("");viewcount.setText("");
		// Clearing the list and installing a new adapter drops the previous article's fragments,
		// so the pager shows nothing until the new load completes.
		listimages.clear();
		adapter = new ImagePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		adapter.setData(listimages);
		new GetImageDetailTask().execute();
	}

	private class GetImageDetailTask extends AsyncTask<Void, Void, ImageDetailInfo> {

		@Override
		protected void onPreExecute() {
			// Cleared so that a failed load records no census entry under the previous article's
			// title.
			article_title = null;
			pager.setVisibility(View.GONE);
			no_pic_layer.setVisibility(View.GONE);
			empty_view.setVisibility(View.VISIBLE);
			iv_refresh_loaddata_news.setVisibility(View.GONE);
			pb_loading_progress_news.setVisibility(View.VISIBLE);
			// The caption layer stays hidden while loading and is re-enabled only when pictures
			// arrive.
			isShowLayer = false;
			super.onPreExecute();
		}

		@Override
		protected ImageDetailInfo doInBackground(Void... params) {
			return ImageDetailLogic.getImageDetail(groupid, NetWorkUtil.isConnected(mContext, false));
		}

		@Override
		protected void onPostExecute(ImageDetailInfo result) {
			pb_loading_progress_news.setVisibility(View.GONE);
			if (result.errorcode == 0) {
				if (result.list != null && !result.list.isEmpty()) {
					pager.setVisibility(View.VISIBLE);
					isShowLayer = true;
					// listimages now refers to the result list; the adapter gets its own copy a
					// few lines below.
					listimages = result.list;
					Object item = listimages.get(0);
					if(item instanceof ImageDetailBean){
						showText((ImageDetailBean) item);
						ImageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					}
					// Only a trailing extra page updates the neighbour ids; otherwise the ids from
					// the previous article remain.
					Object last = listimages.get(listimages.size()-1);
					if(last instanceof ImageDetailExtraBean){
						ImageDetailExtraBean lastitem = (ImageDetailExtraBean) last;
						prev_id = lastitem.prev_id;
						next_id = lastitem.next_id;
					}
					adapter.setData(listimages);
					// Restores a saved page once, then resets it so that later loads, such as next
					// or previous, start at the first picture.
					pager.setCurrentItem(pagerPosition);
					pagerPosition = 0;
				}
				// The title is kept for later share census entries; type 6 marks articles opened
				// from a push, type 1 all others.
				article_title = result.article_title;
				if(is_from_push){
	            	//推送文章大图保存
	            	saveCensusInfo("6");
				}else{
					saveCensusInfo("1");
				}
			} else if(!result.msg.equals("")){
				ToastUtil.showMessage(mContext, result.msg);
			}
			// Visibility is decided by what the adapter holds. After an error or an empty list the
			// adapter is still empty, so the retry button is shown.
			if (adapter.getCount() > 0) {
				pager.setVisibility(View.VISIBLE);
				empty_view.setVisibility(View.GONE);
			} else {
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
				pager.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}

	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * A private copy, filled by setData, so later changes to listimages do not reach the pager
		 * until setData is called again.
		 */
		private ArrayList<Object> data = new ArrayList<Object>();

		public ImagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * A null list is ignored and leaves the current pages in place; otherwise the contents are
		 * replaced and the pager is notified.
		 */
		public void setData(ArrayList<Object> list) {
			if(list != null){
				if (data == null) {
					data = new ArrayList<Object>();
				} else {
					data.clear();
				}
				data.addAll(list);
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		/**
		 * Any item that is not an ImageDetailBean is cast to ImageDetailExtraBean, so the list may
		 * hold only these two types.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Object obj = data.get(position);
			if(obj instanceof ImageDetailBean){
				ImageDetailBean item = (ImageDetailBean) data.get(position);
				fragment = ImageDetailFragment.newInstance(item.url);
			}else{
				ImageDetailExtraBean itme = (ImageDetailExtraBean) data.get(position);
				fragment = ImageDetailExtraFragment.newInstance(itme, ImageDetailActivity.this);
			}
			return fragment;
		}

		/**
		 * POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged, so
		 * replaced data is actually shown.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
	
	//左右滚屏监听事件
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		
		@Override
		public void onPageSelected(int position) {
			Log.d("onPageSelected", "position = "+ position);
			// The argument is replaced by the pager's current item before the list lookup.
			position = pager.getCurrentItem();
			Object item = listimages.get(position);
			if(item instanceof ImageDetailBean){
				ImageDetailBean itemImg = (ImageDetailBean) listimages.get(position);
				showText(itemImg);
			}else{
				// The extra page has no caption, so the layer is hidden there.
				no_pic_layer.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// 0 is ViewPager.SCROLL_STATE_IDLE, so orientation changes only after a swipe settles:
			// image pages follow the sensor and the extra page is locked to portrait.
			if(arg0 == 0){
				int position = pager.getCurrentItem();
				Log.d("onPageScrollStateChanged", "position = "+ position);
				Object item = listimages.get(position);
				if(item instanceof ImageDetailBean){
					ImageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}else{
					ImageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
		
	};
	
	//-------自动播放图片功能start----------
	private class MyTimerTask extends TimerTask{
		/**
		 * Runs on the Timer thread and only posts messages; all view changes happen in the
		 * handler.
		 */
		@Override
		public void run() {
			// With delay 1000 this posts frames 1 to 6 a second apart, so UPDATE_PAGE arrives
			// about 7 seconds after scheduling, counting the initial 1-second delay.
			for (int i = 1; i < pause.length; i++) {
				// Checked before each frame, so stopping or destroying ends the task within one
				// sleep.
				if(isStop || handler == null){
					return;
				}
				handler.sendEmptyMessage(i);
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if(handler != null){
				handler.sendEmptyMessage(UPDATE_PAGE);
			}
		}
		
	}
	
	/**
	 * Cancels auto-play and resets the play icon immediately.
	 */
	private void stopAction(){
		stopTimer();
		isStop = true;
		btnplay.setImageDrawable(getResources().getDrawable(R.drawable.btn_play));
	}
	/**
	 * Reuses the Timer if one exists and cancels any pending task before scheduling a new one, so
	 * only one task runs. Nothing is scheduled while isStop is true.
	 */
	private void startTimer(){
		if (mTimer == null) {
			mTimer = new Timer();
		}
		if (!isStop) {
			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
			mTimerTask = new MyTimerTask();
			mTimer.schedule(mTimerTask, delay);
		}
	}
	/**
	 * Cancelling the Timer makes it unusable, so it is nulled and startTimer builds a new one.
	 */
	private void stopTimer(){
		if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
		if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
		isStop = true;
	}
	/**
	 * Messages 1 to 6 update the play icon, and UPDATE_PAGE moves to the next page and chains
	 * another timer task.
	 */
	WeakHandler handler = new WeakHandler(this){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_PAGE:
				int position = pager.getCurrentItem();
				// At the last index playback stops; for example with 5 items, position 4 calls
				// stopAction.
				if(position < listimages.size()-1){
					position++;
					pager.setCurrentItem(position);
					Object item = listimages.get(position);
					if(item instanceof ImageDetailBean){
						ImageDetailBean itemImg = (ImageDetailBean) item;
						showText(itemImg);
						// A new task is scheduled only while the Timer exists and play is on,
						// giving one task per page.
						if(null != mTimer){
							if(!isStop){
								if(null != mTimerTask){
									mTimerTask.cancel();
									mTimerTask = null;
								}
								mTimerTask = new MyTimerTask();
								mTimer.schedule(mTimerTask, delay);
							}
						}
					}else{
						// Reaching the extra page ends auto-play.
						stopAction();
					}
				}else{
					stopAction();
				}
				break;

			default:
				// A frame can arrive just after stop was pressed; the play icon is shown then
				// instead of the frame.
				if(isStop){
					btnplay.setImageDrawable(getResources().getDrawable(R.drawable.btn_play));
				}else{
					btnplay.setImageDrawable(getResources().getDrawable(pause[msg.what]));
				}
				break;
			}
		}
		
	};
	//-------自动播放图片功能end----------
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			stopAction();
			finish();
			break;
		case R.id.prev:
			exchangeImages(prev_id);
			break;
		case R.id.next:
			exchangeImages(next_id);
			break;
		case R.id.play:
			// Toggles play. The first frame is posted one delay after start, and icon_pause0 is
			// shown until then.
			isStop = !isStop;
			if(!isStop){
				startTimer();
			}else{
				stopTimer();
			}
			if(isStop){
				btnplay.setImageDrawable(getResources().getDrawable(R.drawable.btn_play));
			}else{
				btnplay.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause0));
			}
			break;
		case R.id.share:
			// Sharing works only on image pages; on the extra page the click does nothing.
			Object obj = listimages.get(pager.getCurrentItem());
			if(obj instanceof ImageDetailBean){
				ImageDetailBean item = (ImageDetailBean) obj;
				final String url = "http://news.example/api.php?m=api_article&a=weixin&news_id=" + groupid + "&news_type=2";
				
				if(item.title != null||item.share_title != null){
					// Census type 4 is recorded only when a share task actually starts.
					saveCensusInfo("4");//保存统计分享信息
					new ShareNewsTask(mContext, item.title, item.url_summary, 
							item.share_title, item.share_summary, item.url, item.from_web_url,
							String.valueOf(item.source_id), "100", false, null).execute();
				}else{
					ToastUtil.showMessage(mContext, "图片分享错误");				
				}
			}
			break;
		case R.id.comment:
			// Auto-play is stopped before leaving, and the current picture's source_id is passed
			// to CommentActivity together with the article id.
			if(NetWorkUtil.isConnected(mContext, true)){
				stopTimer();
				ImageDetailBean itemComment = (ImageDetailBean) listimages.get(pager.getCurrentItem());
				btnplay.setImageDrawable(getResources().getDrawable(R.drawable.btn_play));
				Intent intent = new Intent();
				intent.setClass(mContext, CommentActivity.class);
				intent.putExtra("expra_comment_id", String.valueOf(groupid));
				intent.putExtra("expra_comment_source", "100");
				intent.putExtra("expra_comment_source_id", String.valueOf(itemComment.source_id));
				startActivity(intent);
			}
			break;
		case R.id.iv_refresh_loaddata_news:
			if(NetWorkUtil.isConnected(mContext, true)){
				refresh();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the current article through the same path as next and previous; when groupid is 0
	 * nothing happens.
	 */
	private void refresh() {
			exchangeImages(groupid);
	}
	
    @Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly, and the timer is stopped in onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Registers only when a receiver exists; the instance initializer below always creates one
     * before onCreate.
     */
    public void registerBoradcastReceiver() {
		if (mBroadcastReceiver != null) {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("IAMGE_DETAIL");
			// 注册广播
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}
	{
		// Created in an instance initializer, which runs during construction, before onCreate
		// registers it.
		mBroadcastReceiver = new BroadcastReceiver() {
        	@Override
        	public void onReceive(Context context, Intent intent) {
        		// Each IAMGE_DETAIL broadcast toggles the caption layer.
        		if (intent.getAction().equals("IAMGE_DETAIL")) {
					showOrHide_summary();
        		}
        	}
        };
	} 


	/**
	 * Set after a successful load and cleared when a new load starts; saveCensusInfo needs it to
	 * be non-empty.
	 */
	private String article_title;
	/**
	 * Records one census entry for the current article, but only when there is a title and groupid
	 * is positive.
	 */
	private void saveCensusInfo(String visit_type){
        if(!TextUtils.isEmpty(article_title) && groupid > 0){
	    	ArrayList<CensusBean> censusList = new ArrayList<CensusBean>();
			
	    	CensusBean censusBean = new CensusBean();
			censusBean.entity_id = String.valueOf(groupid);
			censusBean.entity_title = article_title.replace("'", "");//去除单引号
			censusBean.entity_type = "6";
	    	censusBean.channel_id = "1";
	    	censusBean.channel_desc = "图片";
	    	censusBean.visit_type = visit_type;
	    	// Unix time in seconds.
	    	censusBean.log_time = String.valueOf(System.currentTimeMillis() / 1000);
	    	// Null when the intent carries no is_from_relation extra.
	    	censusBean.parent_entity_id = getIntent().getStringExtra("is_from_relation");
			censusList.add(censusBean);
			CensusLogic.saveCensusInfo(censusList);
        }
	}

	@Override
	public void exchange(int grp_id) {
		exchangeImages(grp_id);
		
	}
}
