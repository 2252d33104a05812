/*
 * Shows the paged article list of one subscription, identified by the "subscribe_id" intent extra,
 * in a pull-to-refresh list. Each load runs GetSubscribeDetailListTask, which calls
 * SubscribeDetailLogic.getAlltheItem off the main thread and then fills the adapter and sets the
 * footer, list and empty views. A pull-down refresh reloads page 1 and replaces the items.
 * Stopping a scroll at the bottom appends the next page. The fields page, isRefresh,
 * isloadedFinish and haveNextPage are shared between the listeners and the task, and they decide
 * whether a new load may start.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.SubscribeDtailAdapter;
import com.velvaro.news.db.bean.SubscribeDtailBean;
import com.velvaro.news.entity.SubscribeDtailInfo;
import com.velvaro.news.logic.SubscribeDetailLogic;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.PullToRefreshBase;
import com.velvaro.news.view.PullToRefreshListView2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

public class SubscribeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Passed to both MobclickAgent.onPageStart and onPageEnd so the two calls refer to the same
	 * page.
	 */
	private final String mPageName = "SubscribeDetailActivity";
	private Context mContext;
	private ImageView iv_setting_user_center_back;
	private ProgressBar pb_loading_progress_news;
	private View footerView;
	private TextView text_footerview;
	private ProgressBar progress_footerview;
	private ImageView iv_refresh_loaddata_news;
	private SubscribeDtailAdapter mAdapter;
	private PullToRefreshListView2 listView;
	private ListView actualListView;
	private View subscribe_detail_root_layout;
	private View view_top_line;
	private View empty_view;
	private ImageView iv_subscribe_logo;
	private TextView tv_subscribe_text;
	/**
	 * Next page to request; it is set to tempPage + 1 only after a successful, non-empty load.
	 */
	public int page = 1;
	/**
	 * A response with fewer items than this is treated as the last page.
	 */
	public int pageSize = 20;
	/**
	 * isRefresh is true only for a pull-down load. isloadedFinish is false while a task runs and
	 * blocks new loads. haveNextPage is cleared after a short or empty page or at the page cap.
	 */
	private boolean isRefresh = false;
	private boolean isloadedFinish = true;
	private boolean isScrollToBottom;
	private boolean haveNextPage = true;
	private String subscribe_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.subscribedetail_layout);
		initview();
		initValue();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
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
	
	private void initview() {
		// Read before the first task starts at the end of this method, because doInBackground
		// passes it to the logic call.
		subscribe_id = getIntent().getStringExtra("subscribe_id");
		subscribe_detail_root_layout = findViewById(R.id.subscribe_detail_root_layout);
		view_top_line = findViewById(R.id.view_top_line);
		iv_subscribe_logo = (ImageView) findViewById(R.id.iv_subscribe_logo);
		tv_subscribe_text = (TextView) findViewById(R.id.tv_subscribe_text);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("icon_url"), iv_subscribe_logo, ImageLoaderUtil.getImageLoaderOptionsEmpty());
		iv_setting_user_center_back = (ImageView) findViewById(R.id.iv_setting_user_center_back);
		iv_setting_user_center_back.setOnClickListener(this);
		empty_view = findViewById(R.id.empty_view);
		pb_loading_progress_news = (ProgressBar) findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		iv_refresh_loaddata_news.setOnClickListener(this);
    	listView=(PullToRefreshListView2) findViewById(R.id.listview_homepage_opnion_list);
		// The adapter, footer, dividers and listeners are attached to the inner ListView, not to
		// the pull-to-refresh wrapper.
		actualListView = listView.getRefreshableView();
		actualListView.setHeaderDividersEnabled(false);
		actualListView.setFooterDividersEnabled(false);
		actualListView.setDivider(getResources().getDrawable(R.color.bg_gray));
		actualListView.setDividerHeight(1);
    	mAdapter = new SubscribeDtailAdapter(mContext);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		// The footer shows the loading, load-more, no-more or failed text; it is also a list row,
		// so onItemClick must skip it.
		footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer2, null);
		text_footerview = (TextView) footerView.findViewById(R.id.text_footerview);
		progress_footerview = (ProgressBar) footerView.findViewById(R.id.progress_footerview);
		actualListView.addFooterView(footerView);
		// The list stays hidden until a load succeeds; empty_view and its spinner show in the
		// meantime.
		actualListView.setVisibility(View.GONE);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true, true));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// If a load is already running, the pull is ended at once rather than starting a
				// second task.
				if (isloadedFinish) {
					listView.setLastUpdatedLabel(System.currentTimeMillis());
					isRefresh = true;
					new GetSubscribeDetailListTask().execute();
				}else {
					listView.onRefreshComplete();
				}
			}

			// Left empty because paging is driven by the scroll listener below.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// 在滑动时暂停加载图片,滑动结束后再加载图片。
			private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
					ImageLoader.getInstance(), true, true);

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				pauseOnScrollListener.onScrollStateChanged(arg0, arg1);

				// Loads the next page only when scrolling has stopped at the bottom, more pages
				// exist, no task is running and no refresh is pending.
				if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScrollToBottom && haveNextPage && isloadedFinish && !isRefresh) {
					new GetSubscribeDetailListTask().execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// For example, first visible 14 plus 6 visible equals 20 total rows, so the last
				// row is on screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isScrollToBottom = true;
				} else {
					isScrollToBottom = false;
				}
			}
		});
		
    	// The first load runs with isRefresh false, so it requests page 1 and the footer shows the
    	// loading label.
    	new SubscribeDetailActivity.GetSubscribeDetailListTask().execute();
    	empty_view.setVisibility(View.VISIBLE);
		pb_loading_progress_news.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		if (view != footerView) {
			// List positions are one ahead of adapter indexes, so tapping position 1 opens item 0.
			SubscribeDtailBean bean = mAdapter.getItem(position - 1);
			Intent intent;
			// Type "2" opens the video screen and "3" opens the image screen with the id parsed to
			// a long. Any other type opens the content screen with is_feature set.
			if (bean.article_type.equals("2")) {
				intent = new Intent(mContext,VideoDetailActivity.class);
				intent.putExtra("target_id", bean.id);
			}else if(bean.article_type.equals("3")){
				intent = new Intent(mContext, ImageDetailActivity.class);
				intent.putExtra("selectgrpid", Long.parseLong(bean.id));
			} else {
				intent = new Intent(mContext, ContentActivity.class);
				intent.putExtra("target_id", bean.id);
				intent.putExtra("is_feature", true);
			}
			startActivity(intent);
			// The read state is recorded in the adapter, and the tapped row's three title views
			// are recolored directly.
			mAdapter.setReadFlag(position - 1);
			SubscribeDtailAdapter.ViewHolder viewHolder = (SubscribeDtailAdapter.ViewHolder) view.getTag();
			//同一篇文章科以显示为已读
			viewHolder.tv_pure_text_news_title.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_readed_color));
			viewHolder.tv_other_include_image_news_title.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_readed_color));
			viewHolder.tv_other_include_writer_news_title.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_readed_color));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_refresh_loaddata_news: {
				// The retry button works only when connected; it hides itself, shows the spinner
				// and reruns the task with the current page.
				if (NetWorkUtil.isConnected(mContext, false)) {
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.GONE);
					pb_loading_progress_news.setVisibility(View.VISIBLE);
					new GetSubscribeDetailListTask().execute();
				} else {
					ToastUtil.showMessage(mContext, "网络异常，请检查网络!");
				}
				break;
			}
			case R.id.iv_setting_user_center_back: {
				finish();
				break;
			}
		}
		
	}
	
	@Override
	public void initValue() {
			// The night-mode flag picks the colors for the root background, the top line and the
			// back arrow.
			if (ZenmeNixApplication.night_mode_flag) {
				subscribe_detail_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
				view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
				iv_setting_user_center_back.setImageResource(R.drawable.back_arrow_night);
			}else {
				subscribe_detail_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
				view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.bg_gray));
				iv_setting_user_center_back.setImageResource(R.drawable.back_arrow);
			}
			// Both are already set when called from onCreate; the divider is redone and the
			// adapter notified so rows redraw in the current mode.
			if (actualListView != null && mAdapter != null) {
				if (ZenmeNixApplication.night_mode_flag) {
					actualListView.setDivider(getResources().getDrawable(R.color.black));
				} else {
					actualListView.setDivider(getResources().getDrawable(R.color.bg_gray));
				}
				actualListView.setDividerHeight(1);
				mAdapter.notifyDataSetChanged();
			}
	}
	
	class GetSubscribeDetailListTask extends AsyncTask<Void, Void, SubscribeDtailInfo> {
		
		/**
		 * Fixed in onPreExecute on the main thread, so doInBackground uses one stable page value;
		 * a refresh forces it to 1.
		 */
		private int tempPage = 1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared before the background call and set back to true at the end of onPostExecute.
			isloadedFinish = false;
			tempPage = page;
			if (isRefresh) {
				tempPage = 1;
			} else {
				progress_footerview.setVisibility(View.VISIBLE);
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_refreshing_label));
			}
		}

		@Override
		protected SubscribeDtailInfo doInBackground(Void... params) {
			// Runs off the main thread; the refresh flag is passed through to the logic call.
			return SubscribeDetailLogic.getAlltheItem(subscribe_id, tempPage, isRefresh);
		}

		@Override
		protected void onPostExecute(SubscribeDtailInfo result) {
			super.onPostExecute(result);
			pb_loading_progress_news.setVisibility(View.GONE);
			progress_footerview.setVisibility(View.GONE);
			text_footerview.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
			
			// An errorcode of 0 means success; any other value shows the failed footer text.
			if (result.errorcode == 0) {
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_label));
				if (result.list != null && result.list.size() > 0) {
					haveNextPage = true;
					// Old items are cleared only once new items have arrived, so a failed or empty
					// refresh keeps the current list.
					if (isRefresh) {
						mAdapter.clear();
					}
					// For example, 12 items is less than 20, so this is the last page and the
					// footer reads no more data.
					if (result.list.size() < pageSize) {
						haveNextPage = false;
						text_footerview.setText(mContext.getString(R.string.no_more_data));
					}
					mAdapter.addList(result.list);
					// After a refresh, tempPage is 1, so page becomes 2 and scrolling continues
					// from there.
					page = tempPage + 1;
				} else {
					haveNextPage = false;
				}
			} else {
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_failed));
				// The server message is shown only when it is not empty.
				if (!result.msg.equals("")) {
					ToastUtil.showMessage(mContext, result.msg);
				}
			}

			// Resetting both flags lets the next scroll or pull start a task.
			isloadedFinish = true;
			isRefresh = false;
			
			if (mAdapter.getCount() > 0) {
				// After page 20 loads, page becomes 21, so paging stops at 20 pages, or 400 items
				// at pageSize 20.
				if (page == 20+1) {
					haveNextPage = false;
					text_footerview.setText(mContext.getString(R.string.no_more_data));
					progress_footerview.setVisibility(View.GONE);
				}
				empty_view.setVisibility(View.GONE);
				actualListView.setVisibility(View.VISIBLE);
			} else { 
				// An empty result that succeeded still shows the list with the footer hidden;
				// otherwise the retry button is shown.
				if (result != null && result.errorcode == 0) {
					actualListView.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
					text_footerview.setVisibility(View.GONE);
				} else {
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
					actualListView.setVisibility(View.GONE);
				}
			}

	}
	}

}
