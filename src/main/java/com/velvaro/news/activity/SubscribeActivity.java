/*
 * Shows the reader's subscribed channels and the remaining available channels in two grids, and
 * moves a channel between them when it is tapped. Each tap snapshots the tapped cell into an
 * ImageView, adds the channel to the target adapter while that adapter hides it, and after a short
 * delay slides the snapshot on a full-window overlay to the target grid's last visible cell. When
 * the slide ends, the source adapter drops the item and the target adapter shows it again. The
 * isMove flag blocks taps until a move finishes. Pressing the done button saves both lists in a
 * background task, then leaves the page and reports the chosen channels to analytics.
 */
package com.velvaro.news.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.DragAdapter2;
import com.velvaro.news.adapter.OtherAdapter2;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.logic.SubscribeLogic;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.view.DragGrid2;
import com.velvaro.news.view.OtherGridView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubscribeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	public static String TAG = "ChannelActivity";
	private TextView tv_setting_ok;
	private ImageView iv_setting_user_center_back;
	private ScrollView subscribe_scrollview;
	/**
	 * Grid for subscribed channels; taps here move a channel into otherGridView_Subscribe.
	 */
	private DragGrid2 userGridView_Subscribe;
	/**
	 * Grid for unsubscribed channels; taps here move a channel into userGridView_Subscribe.
	 */
	private OtherGridView otherGridView_Subscribe;
	private ProgressBar progressbar;
	/** 根元素View */
	private View root_view;
	private View view_top_line;
	
	/** 用户栏目对应的适配器，可以拖动 */
	private DragAdapter2 userAdapter;
	/** 其它栏目对应的适配器 */
	private OtherAdapter2 otherAdapter;
	/** 其它栏目列表 */
	private ArrayList<SubscribeBean> otherChannelList = new ArrayList<SubscribeBean>();
	/** 用户栏目列表 */
	private ArrayList<SubscribeBean> userChannelList = new ArrayList<SubscribeBean>();

	/** 是否在移动，由于这边是动画结束后才进行的数据更替，设置这个变量为了在动画结束前，禁止对gridview的点击操作  */
	boolean isMove = false;
	
	private final String mPageName = "SubscribeActivity";
	/**
	 * Read once in onCreate; it decides full-screen mode, hides the back arrow and relabels the
	 * done button.
	 */
	private boolean isFirstUse = false;
	private SharedSysconfigUtil util;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title and full-screen window settings below must be applied before
		// setContentView, which is why they come first.
		super.onCreate(savedInstanceState);
		util = SharedSysconfigUtil.getInstance();
		isFirstUse = util.getIsFirstUse();
		if(isFirstUse){
			requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉界面当中的标题栏
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
		}
		
		setContentView(R.layout.subscribe);
		// initView must run before initData and initValue, because both use the views it looks up.
		initView();
		initData();
		initValue();
		// Opens SubscribeIndexActivity on top of this page whenever the stored setting returns
		// true.
		if(util.getSubscribeIndex()){
			startActivity(new Intent(SubscribeActivity.this,SubscribeIndexActivity.class));
		}
	}

	//////////设置统计相关//////////////////////////////////
	protected void onResume() {
		super.onResume();
		//友盟页面统计
		MobclickAgent.onPageStart(mPageName);	
		
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/** 初始化数据 */
	private void initData() {
		// Replaces the empty lists created at field initialisation with the locally stored user
		// and other channels, and each adapter is built on its list.
		userChannelList = (ArrayList<SubscribeBean>) SubscribeLogic.getLocalUserSubscribes();
		otherChannelList = (ArrayList<SubscribeBean>) SubscribeLogic.getLocalOtherSubscribes();
		userAdapter = new DragAdapter2(this, userChannelList);
		userGridView_Subscribe.setAdapter(userAdapter);
		otherAdapter = new OtherAdapter2(this, otherChannelList);
		otherGridView_Subscribe.setAdapter(otherAdapter);
		// 设置返回按钮及GRIDVIEW的ITEM的点击监听
		iv_setting_user_center_back.setOnClickListener(this);			
		otherGridView_Subscribe.setOnItemClickListener(this);
		userGridView_Subscribe.setOnItemClickListener(this);
		
		// Scrolls up by up to 1000 pixels; ScrollView clamps at its top, so this starts the page
		// at the top of the content.
		subscribe_scrollview.scrollBy(0, -1000);
	}

	/** 初始化控件 */
	private void initView() {
		root_view = findViewById(R.id.root_view);
		view_top_line = findViewById(R.id.view_top_line);
		subscribe_scrollview = (ScrollView) findViewById(R.id.subscribe_scrollview);
		tv_setting_ok = (TextView) findViewById(R.id.tv_setting_ok);
		tv_setting_ok.setOnClickListener(this);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		iv_setting_user_center_back = (ImageView) findViewById(R.id.iv_setting_user_center_back);	
		
		userGridView_Subscribe = (DragGrid2) findViewById(R.id.userGridView_Subscribe);
		
		// Returning false leaves the long click unconsumed, so the grid's own handling of the
		// gesture still runs.
		userGridView_Subscribe.setOnLongClickListener(new View.OnLongClickListener()
		{
		    @Override
			public boolean onLongClick(View v)
			{
				return false;
		    }

		});
		otherGridView_Subscribe = (OtherGridView) findViewById(R.id.otherGridView_Subscribe);
		if(isFirstUse) {
			iv_setting_user_center_back.setVisibility(View.GONE);
			tv_setting_ok.setText("进入首页");
		}
	}

	/** GridView 的onItemClick事件 */
	public void onItemClick(AdapterView<?> parent, final View view, final int position,
			long id) {
		// 如果点击的时候，之前动画还没结束，那么就让点击事件无效
		if(isMove){
			// Taps are dropped while a move is in progress; isMove is cleared only at the end of
			// the slide or on the fallback path.
			return;
		}
		switch (parent.getId()) {
		case R.id.userGridView_Subscribe:
			// 获得gridview中的view
			final ImageView moveImageView = getView(view);
			if (moveImageView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.text_item_subscribe_user);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				final SubscribeBean channel = ((DragAdapter2) parent.getAdapter())
						.getItem(position);// 获取点击的频道内容
				// The added channel stays hidden in the target grid until the slide ends, so it
				// does not show up before the moving image gets there.
				otherAdapter.setVisible(false);
				// 添加到最后一个
				otherAdapter.addItem(channel);
				isMove = true;
				// The 50 ms delay gives the other grid time to lay out the item just added, so its
				// last visible child can serve as the end point. If that child is null, the
				// item is moved without the animation.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							// 获取终点的坐标
							final int[] endLocation = new int[2];
							// The last visible child is the cell just appended. If getChildAt
							// returns null, the NullPointerException sends control to the catch
							// block.
							otherGridView_Subscribe.getChildAt(otherGridView_Subscribe.getLastVisiblePosition()).getLocationInWindow(endLocation);
							userAdapter.setRemove(position);
							MoveAnim(moveImageView, startLocation , endLocation, channel, userGridView_Subscribe,false);
						} catch (Exception localException) {
							// Fallback without animation: it does the same steps as onAnimationEnd
							// for this direction, so both adapters still end in the same state.
							userAdapter.setRemove(position);
							otherAdapter.setVisible(true);
							otherAdapter.notifyDataSetChanged();
							userAdapter.remove();
							isMove = false;

						}
					}
				}, 50L);
			}
			break;
		case R.id.otherGridView_Subscribe:	
			// Hides the logo, add icon and label before the snapshot, so the moving image does not
			// show them.
			view.findViewById(R.id.iv_subscribe_default_logo).setVisibility(View.GONE);
			view.findViewById(R.id.iv_add_subscribe_default).setVisibility(View.GONE);
			view.findViewById(R.id.text_item_subscribe_default).setVisibility(View.GONE);
			view.destroyDrawingCache();
			// 获得gridview中的view
			final ImageView moveImageView2 = getView(view);
			if (moveImageView2 != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.text_item_subscribe_default);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				final SubscribeBean channel = ((OtherAdapter2) parent.getAdapter()).getItem(position);// 获取点击的频道内容
				// Records when the channel was subscribed, before it is added to the user list
				// that is later saved.
				channel.custom_time = System.currentTimeMillis();
				userAdapter.setVisible(false);
				// 添加到最后一个
				userAdapter.addItem(channel);
				isMove = true;
				// Mirrors the user-grid branch, with the roles of the two adapters swapped.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							// 获取终点的坐标
							final int[] endLocation = new int[2];
							userGridView_Subscribe.getChildAt(userGridView_Subscribe.getLastVisiblePosition()).getLocationInWindow(endLocation);
							otherAdapter.setRemove(position);
							MoveAnim(moveImageView2, startLocation , endLocation, channel, otherGridView_Subscribe,true);
						
						} catch (Exception localException) {
							otherAdapter.setRemove(position);
							userAdapter.setVisible(true);
							userAdapter.notifyDataSetChanged();
							otherAdapter.remove();
							isMove = false;
						}
					}
				}, 50L);
			}
			break;
		default:
			break;
		} 
} 

	/**
	 * 
	* @Description: 动画
	 */
	private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final SubscribeBean moveChannel,
							final GridView clickGridView, final boolean upordown ) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		// Puts the snapshot into the overlay at initLocation by using margins. The
		// TranslateAnimation below then moves it from the tapped cell's window coordinates to the
		// target cell's window coordinates.
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0],
                endLocation[0], startLocation[1],
                endLocation[1]);
        // Runs for 300 ms. With fill-after off, the image goes back to its start position when the
        // animation ends, but it is removed at that same moment.
        moveAnimation.setDuration(300L);
        //动画集合
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        // The listener is attached after startAnimation and is still called, because the animation
        // only begins on the next draw pass.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            
            public void onAnimationStart(Animation animation) {
            	// upordown is true when a channel goes from the other grid to the user grid.
            	if(upordown){
            		otherAdapter.setAddImageDisappear();
            	}else{	
            		otherAdapter.setAddImageDisplay();
            	}
                isMove = true;
            }
            public void onAnimationRepeat(Animation animation) {
                
            }
            public void onAnimationEnd(Animation animation) {

            	if(upordown){
            		otherAdapter.setAddImageDisappear();
            	}else{	
            		otherAdapter.setAddImageDisappear();
            	}
            	
            	
                // Removes the snapshot but leaves the empty LinearLayout from getMoveViewGroup
                // attached to the decor view.
                moveViewGroup.removeView(mMoveView);
                //判断点击的是DragGrid还是OtherGridView，如果是DragGrid，则是从用户栏目移到其他栏目
                if (clickGridView instanceof DragGrid2) {
                	
					// 点击后才显示其他的栏目
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
					// remove() drops the item that setRemove marked earlier in the delayed
					// runnable, so setRemove must always be called before this.
					userAdapter.remove();
				} else {
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
					otherAdapter.remove();
				}				
                // Clearing isMove here allows taps again.
                isMove = false;
            }
        });
	}

	/** 获取移动的VIEW，放入对应ViewGroup布局容器
	    * 
	    * @param viewGroup
	    * @param view
	    * @param initLocation
	    * @return
	    */  
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		// The view is attached before its LinearLayout params are set, so the margins apply within
		// the overlay LinearLayout.
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/** 创建移动的ITEM对应的ViewGroup布局容器 */
	private ViewGroup getMoveViewGroup() {
		// window中最顶层的view
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/** 获取点击的Item的对应View的镜像，是一个ImageView
	* @param view
	* @return
	*/
	private ImageView getView(View view) {
		
		// Clears any old cache, so the bitmap shows the view as it is now, including children
		// hidden just before.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		 // The bitmap is built from the drawing cache before the cache is disabled on the next
		 // line.
		 Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		 view.setDrawingCacheEnabled(false);
		 ImageView iv = new ImageView(this);
		 iv.setImageBitmap(cache);
		 return iv;
	}
	
	/** 保存用户选择的栏目--》调用这个方法的时候为点击完成按钮时触发*/
	private void saveSubscribe() {
		DbHelper<SubscribeBean> dbHelper = new DbHelper<SubscribeBean>(SubscribeBean.class);
		// Clears the table first, so after saving it holds only the current user and other lists
		// and no earlier rows.
		dbHelper.clearTable("SubscribeBean");
		SubscribeLogic.saveAllSubscribe(userAdapter.getChannnelLst(), otherAdapter.getChannnelLst());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_setting_user_center_back:
			pageToMainActivity();
			break;
		case R.id.tv_setting_ok:
			// Saving runs off the UI thread; the task hides this button and shows the progress bar
			// until it finishes.
			new SaveSubcribesTask().execute();
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On first use the back key returns false, skipping both navigation and the superclass
		// handling; otherwise the page goes to pageToMainActivity before super runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(util.getIsFirstUse()){
				return false;
			}else{
				pageToMainActivity();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void pageToMainActivity(){
		// Starts MainActivity on first use, or when AppManager reports fewer than one activity
		// (for example 0). Otherwise an activity is already open, so a change broadcast is sent
		// and this page closes.
		if(util.getIsFirstUse()){
			Intent intent = new Intent(getApplicationContext(),MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.appear_from_right,R.anim.slide_invariant);
			finish();
		}else if(AppManager.getAppManager().getActivityCount() < 1 ){
			Intent intent = new Intent(getApplicationContext(),MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.appear_from_right,R.anim.slide_invariant);
			finish();
		}else{
			sendBroad();
			setFinish();
		}
	}
		
	/** 
	 *  发送更新订阅的广播
	 */
	public void sendBroad() {
		Intent intent = new Intent();
		// Receivers that registered for this exact action string are told to reload the
		// subscriptions.
		intent.setAction("订阅项发生了改变");
		sendBroadcast(intent);
	}
	
	//设置用户选择的栏目的统计UserSubscribeStatistics 
	private void statistics(){
		ArrayList<SubscribeBean> userlist =  (ArrayList<SubscribeBean>) userAdapter.getChannnelLst();
		// An empty or null list sends no events.
		if(userlist!=null&&userlist.size()>0){
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < userlist.size(); i++) {
				sb.append(userlist.get(i).name);
				sb.append(",");
			}
			String info = sb.toString();
			// Drops the trailing comma: names A and B give "A,B," and then "A,B".
			String userSubscribeinfo = info.substring(0, info.length() - 1);
			LogUtil.i("info", userSubscribeinfo);
			Map<String, String> Subscribe = new HashMap<String, String>();
			Subscribe.put("UserSubscribeDtail", userSubscribeinfo);
			// The same comma-joined names are sent to Umeng as an event parameter and to the
			// Google Analytics tracker as the event label.
			MobclickAgent.onEvent(this,"IndexChangeTheFeature",Subscribe);
			//google统计用户栏目设置
			Tracker t = ZenmeNixApplication.getInstance().gettTracker();
			t.send(new HitBuilders.EventBuilder()
			.setCategory("栏目订阅事件")
			.setAction("完成栏目订阅")
			.setLabel(userSubscribeinfo)
			.build());
		}
	}

	private class SaveSubcribesTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tv_setting_ok.setVisibility(View.GONE);
			progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs the table clear and save on the background thread.
			saveSubscribe();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the save finishes, so navigation happens only after the
			// data is stored.
			pageToMainActivity();
			statistics();
		}
		
	}
	
	@Override
	public void initValue() {
		// The global night-mode flag chooses the back icon, the background colours and the
		// done-button text colours.
		if (ZenmeNixApplication.night_mode_flag) {//夜间模式
			iv_setting_user_center_back.setImageResource(R.drawable.back_arrow_night);
			// setBackgroundDrawable with a colour resource fills the whole root view with that
			// colour.
			root_view.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
			view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
			tv_setting_ok.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_color_night));
		} else {//日间模式
			iv_setting_user_center_back.setImageResource(R.drawable.back_arrow);
			root_view.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.bg_gray));
			tv_setting_ok.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_color));
		}
	}
	
}
