package com.velvaro.news.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velvaro.news.R;
import com.velvaro.news.data.WeeklyRepository;
import com.velvaro.news.db.bean.WeeklyBean;
import com.velvaro.news.entity.response.WeeklyResult;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.fragment.WeeklyDetailCoverFragment;
import com.velvaro.news.fragment.WeeklyDetailIndexFragment;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.view.LoadingDialog;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.task.ShareTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one weekly issue as a two-page pager: the cover, then an index page holding the news list.
 * It loads by the "id" intent extra, and nothing is fetched when that extra is empty.
 */
public class WeeklyDetailActivity extends BaseActivity {
	public static final int MSG_HIDE_LOADING = 0;
	public static final int MSG_SHOW_LOADING = 1;


	private ImageView backButton;
	private ViewPager viewPager;

	private List<Fragment> fragments;

	private WeeklyBean weeklyBean;
	LoadingDialog loadingPopup;


	private View failedLayout;
	private SimpleDraweeView loadingView;
	private ImageView refreshButton;


	private String weeklyId;
	/**
	 * Despite the name, true means no load is running. The refresh button starts a task only while
	 * it is true, so taps during a load do nothing.
	 */
	protected boolean isLoading = true;
	private Context context;

	private void initViews() {
		viewPager=(ViewPager)findViewById(R.id.vp_weekly_index);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Reaching the index page (position 1) closes the loading popup early instead of
				// waiting for its 3000 ms timeout.
				if(arg0==1&&loadingPopup!=null && loadingPopup.isShowing()){
					handler.sendEmptyMessage(MSG_HIDE_LOADING);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		failedLayout = findViewById(R.id.load_failed_layout_weekly_detail_activity);
		loadingView = (SimpleDraweeView) findViewById(R.id.pb_loading_progress_news);
		refreshButton = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isLoading){
					new WeeklyLoadTask().execute();
				}
				
			}
		});
		topLayout = findViewById(R.id.top_layout);
		emptyView = findViewById(R.id.view_empty);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 finish();
				
			}
		});
		
	}

	public void initData() {

	}




	public void applyNightMode() {


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weekly_detail);
		initViews();
		context = this;
		weeklyId=getIntent().getStringExtra("id");

		if(!TextUtils.isEmpty(weeklyId)){
			// onPostExecute runs on the main thread only after onCreate returns, so the fragments
			// list below already exists when the result arrives.
			new WeeklyLoadTask().execute();
		}
		
		fragments=new ArrayList<Fragment>();
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending delayed show/hide messages so none runs after destroy. Nulling the
			// field also makes a late onWeeklyLoaded skip scheduling the popup.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (loadingPopup != null && loadingPopup.isShowing())
			loadingPopup.dismiss();

	}

	class WeeklyLoadTask extends AsyncTask<Void, Void, WeeklyResult> {

		@Override
		protected WeeklyResult doInBackground(Void... params) {
			return fetchWeekly(params);
		}

		@Override
		protected void onPostExecute(WeeklyResult result) {
			onWeeklyLoaded(result);
		}

		protected WeeklyResult fetchWeekly(Void... arg0) {

			return WeeklyRepository.getWeekly(weeklyId);
		}

		protected void onWeeklyLoaded(WeeklyResult result) {
			super.onPostExecute(result);
			// Success needs status 0 and at least one news item. An empty list is handled like a
			// failure and brings up the refresh button.
			if (result.status == 0&&result.newsList!=null&&result.newsList.size()>0) {
				weeklyBean=result.weekly;
				WeeklyDetailCoverFragment firstFragment=WeeklyDetailCoverFragment.newInstance(weeklyBean);
				WeeklyDetailIndexFragment secondFragment=WeeklyDetailIndexFragment.newInstance(weeklyBean);
				secondFragment.addNews(result.newsList);
				fragments.add(firstFragment);
				fragments.add(secondFragment);
				viewPager.setAdapter(new WeeklyPagerAdapter(getSupportFragmentManager(), fragments));

				// The popup appears 600 ms after the pager is shown, and only while the settings
				// flag allows it. handleMessage then clears the flag, so it shows once.
				if (appSettings.shouldShowLoading() && handler != null) {
					handler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 600);
				}
				failedLayout.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				refreshButton.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);

			} else {
				failedLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.INVISIBLE);
			}
			isLoading = true;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isLoading = false;
			// The failed layout stays visible during the load alongside the progress view. Refresh
			// stays hidden until the load ends.
			failedLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			viewPager.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_LOADING:
				loadingPopup = new LoadingDialog(context);
				loadingPopup.show();

				Message hideMsg = Message.obtain();
				hideMsg.what = MSG_HIDE_LOADING;
				// Dismisses the popup after 3000 ms if the index page has not been reached first.
				handler.sendMessageDelayed(hideMsg, 3000);
				appSettings.setShowLoading(false);
				break;

			case MSG_HIDE_LOADING:
				if (loadingPopup != null && loadingPopup.isShowing()) {
					loadingPopup.dismiss();
				}
				break;


			default:
				break;
			}
		}
	};
	
	@Subscribe
	public void onEventMainThread(ArticleEvent event) {	
		// Only a share-start event sent from the index page for this id starts a share.
		if ("周刊目录页".equals(event.toPage) && "分享开始".equals(event.action)
				&&weeklyBean.id.equals(event.obj.toString())) {
			if(!NetworkUtils.isConnected(context, true)){
				return;
			}

			new ShareTask(context, " ", "", " ", "【示例周刊】周周重磅，先睹为快，可信可引，收藏必选 http://mobile.app.example/upload/apps/app.html", weeklyBean.image_big_url, "", "", "", false, weeklyBean.image_big_url, event.platform)
					.execute();
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WeeklyMenu");
		MobclickAgent.onPause(context);
	}

	public class WeeklyPagerAdapter extends FragmentPagerAdapter{
		/**
		 * Holds the activity's list itself rather than a copy of it, so the pager shows whatever
		 * that list contains.
		 */
		List<Fragment> fragments;
		public WeeklyPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			this.fragments=fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(loadingView!=null){
			// Reloads the animated progress image on every resume.
			ImageLoader.load(loadingView, "res://com.velvaro.news/" + placeholderName);
		}
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("WeeklyMenu");
	}
}
