/*
 * Shows one blogger's profile page: a header with name, summary, avatar and follow button, above a
 * paged list of posts loaded by GetBlogListTask. onCreate reads the authorId and blog extras,
 * registers a login receiver, builds the views and starts the first load. A pull-down reloads from
 * page 1 with an empty URL, and scrolling to the bottom loads the next page using the stored page
 * and next_page_url. The flags isloadedFinish, isRefresh and haveNextPage are shared between the
 * listeners and the task so that only one load runs at a time. Following saves the author locally
 * and requires a login; a login broadcast rechecks the local follow table.
 */
package com.velvaro.news.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.BlogAdapter;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.entity.BlogBean;
import com.velvaro.news.entity.BlogInfo;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.logic.BlogAuthorLogic;
import com.velvaro.news.logic.ContentLogic;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.PullToRefreshBase;
import com.velvaro.news.view.PullToRefreshListView2;
import com.velvaro.news.view.RoundedImageView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 
 * 博客作者
 *
 */
public class BlogAuthorActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/** 统计页面名称 */
	private final String mPageName = "BlogAuthorActivity";
	/** 数据提供URL,没有则为空 */
	private String next_page_url ="";
	private Context mContext;
	private View blog_root_layout;
	// 头部返回布局
	private View back_layout;
	private ImageView button_back;
	// 是否下拉
	private boolean isRefresh = false;
	/**
	 * 底部更多是否执行完毕
	 */
	private boolean isloadedFinish =true;
	/**
	 * 是否拉到底部
	 */
	private boolean isScrollToBottom;
	/** 是否有下一页数据 */
	private boolean haveNextPage = true;
	/**
	 * Page number for the next scroll load. It advances only when a load returns rows, and a
	 * pull-down refresh requests page 1 whatever this holds.
	 */
	private int page = 1;

	// 公共布局
	private View empty_view;
	//更新条
	private ProgressBar pb_loading_progress_news;
	private ImageView iv_refresh_loaddata_news;

	// 内容布局
	private View footerView;
	private PullToRefreshListView2 listView;
	private BlogAdapter mBlogAdapter;
	private ListView actualListView;
	private ProgressBar progress_footerview;
	private TextView text_footerview;

	// 博主ID
	private String authorId;
	/**
	 * Extra from the launching intent. Empty or "1" selects the header_backgound header and the
	 * "关注博主" toast; any other value selects blog_author_top_bg and the "关注作家" toast.
	 */
	private String blog;
	private TextView text_name;
	// 关注按钮
	private LinearLayout layout_attention;
	// 作者头像
	private RoundedImageView img_author;
	// 作者描述
	private TextView text_summary;
	private View layout_blog_author_top;

	private SharedSysconfigUtil util;
	// 定义image异步刷新
	private Handler mHandler = new Handler() {
		// msg.obj carries the avatar URL posted by onPostExecute. The handler is created during
		// activity construction, so this runs on the main thread's looper.
		public void handleMessage(Message msg) {
			ImageLoader.getInstance().displayImage((String) msg.obj,
					img_author);

		}
	};
	public ZenmeNixApplication app;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_blog_list);
		mContext = this;
		util = SharedSysconfigUtil.getInstance();
		app = (ZenmeNixApplication) getApplicationContext();
		
		registerBoradcastReceiver();
		Intent intent = getIntent();
		// The extras must be read before initView, because initView uses blog to pick the header
		// background and starts the first load, which sends authorId.
		authorId = intent.getStringExtra("authorId");
		blog = intent.getStringExtra("blog");
		initView(this);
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
	
	@Override
	protected void onDestroy() {
		// The field is set to null after unregistering, so a repeated call does not unregister
		// twice.
		if (null != mBroadcastReceiver) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		super.onDestroy();
	}

	public void initView(Context context) {
		blog_root_layout = findViewById(R.id.blog_root_layout);
		button_back = (ImageView) findViewById(R.id.button_back);
		// 公共布局
		empty_view = findViewById(R.id.empty_view);
		pb_loading_progress_news = (ProgressBar) findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		iv_refresh_loaddata_news.setOnClickListener(this);
		// 头部返回
		back_layout = findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		// 博客作者布局
		layout_blog_author_top = findViewById(R.id.layout_blog_author_top);
		layout_attention = (LinearLayout) findViewById(R.id.layout_attention);
		layout_attention.setOnClickListener(this);
		text_name = (TextView) findViewById(R.id.text_name);
		text_summary = (TextView) findViewById(R.id.text_summary);
		img_author = (RoundedImageView) findViewById(R.id.img_author);

		// 内容部分
		listView = (PullToRefreshListView2) findViewById(R.id.listview_blog_list);
		// Divider, adapter, footer and scroll settings below go to this inner ListView, not to the
		// pull-to-refresh wrapper.
		actualListView = listView.getRefreshableView();
		// 设置listview没有分割线，没有header分割线，没有footer分割线。
		actualListView.setHeaderDividersEnabled(false);
		actualListView.setFooterDividersEnabled(false);
		actualListView.setDivider(null);
		actualListView.setDividerHeight(0);
		if (TextUtils.isEmpty(blog) || ("1".equals(blog))) {
			layout_blog_author_top.setBackgroundResource(R.drawable.header_backgound);
		} else {
			layout_blog_author_top.setBackgroundResource(R.drawable.blog_author_top_bg);
		}

		mBlogAdapter = new BlogAdapter(context);
		actualListView.setAdapter(mBlogAdapter);
		actualListView.setOnItemClickListener(this);

		/** footerview */
		footerView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_footer2, null);
		text_footerview = (TextView) footerView
				.findViewById(R.id.text_footerview);
		progress_footerview = (ProgressBar) footerView
				.findViewById(R.id.progress_footerview);
		// The footer is a list row, so it counts in totalItemCount for the bottom check and can
		// arrive in onItemClick.
		actualListView.addFooterView(footerView);

		// The list stays hidden until the first result; onPostExecute then chooses between the
		// list and empty_view.
		listView.setVisibility(View.GONE);

		// 在滑动时暂停加载图片,滑动结束后再加载图片。
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

		// Set a listener to be invoked when the list should be refreshed.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉到刷新
				if (isloadedFinish) {
					listView.setLastUpdatedLabel(System.currentTimeMillis());
					// isRefresh is set before execute so that onPreExecute requests page 1 with an
					// empty URL, and onPostExecute clears the old rows.
					isRefresh = true;
					new GetBlogListTask().execute();
				} else {
					listView.onRefreshComplete();
				}
			}

			// Left empty: further pages come from the scroll listener's bottom check.
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});

		// 滑动到底部时自动加载下一页
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// 在滑动时暂停加载图片,滑动结束后再加载图片。
			private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
					ImageLoader.getInstance(), true, true);

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pauseOnScrollListener.onScrollStateChanged(view, scrollState);
				// 滑动到最底部自动拉到刷新
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// A next page loads only when scrolling stops at the bottom, the last result
					// left a next_page_url, and no other load is running.
					if (isScrollToBottom && haveNextPage &&  isloadedFinish) {
						if (NetWorkUtil.isConnected(mContext, true)) {
							new GetBlogListTask().execute();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				pauseOnScrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
				// 判断是否滚动到底部
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isScrollToBottom = true;
				} else {
					isScrollToBottom = false;
				}
			}
		});

		// First load. isRefresh is false and page and next_page_url still hold 1 and "", so this
		// requests page 1 and shows the footer progress.
		new GetBlogListTask().execute();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// A tap on the footer opens nothing.
		if (view == footerView) {
			return;
		} else {

		// The adapter index is position minus one, so the code expects exactly one row ahead of
		// the adapter's first item.
		BlogBean bean = mBlogAdapter.getItem(position - 1);
		Intent intent = new Intent(mContext, ContentActivity.class);
		intent.putExtra("target_id", bean.id);
		startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.iv_refresh_loaddata_news:
			// The retry button only reloads when the network check passes, and it swaps itself for
			// the spinner while loading.
			if (NetWorkUtil.isConnected(mContext, true)) {
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				new GetBlogListTask().execute();
			}
			break;
		case R.id.layout_attention:
			attention();
			break;

		}
	}
/**
 * 关注博主
 */
	private void attention(){
		// A blank uid is treated as logged out, and a login prompt is shown instead of following.
		if (util.getUid().trim().length() < 1) {
			openDialog();
			
		} else {
			ZenmeNixApplication instance = ZenmeNixApplication.getInstance();
			Tracker t = instance.gettTracker();
			t.send(new HitBuilders.EventBuilder()
			.setCategory("按钮点击事件").setAction("关注博主")
					.setLabel(text_name.getText().toString()).build());
			MobclickAgent.onEvent(mContext, "BLOGSubscribe");
			
			MyAttentionBean myAttention = new MyAttentionBean();
			myAttention.author_id = authorId;
			myAttention.author_name = text_name.getText().toString();
			// Both times are stored in whole seconds, the milliseconds divided by 1000.
			myAttention.attention_time = System.currentTimeMillis() / 1000;
			myAttention.last_news_time =  System.currentTimeMillis() / 1000;
			myAttention.attention_type = "1";
			// 本地关注并更新一次数据
			ContentLogic.attentionArticle(myAttention, false);
			
			// The button hides right after a follow, and the toast wording follows the same blog
			// rule as the header background.
			layout_attention.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(blog) && (!"1".equals(blog))) {
				ToastUtil.showMessage(mContext,"关注作家\n" + text_name.getText().toString());
			}else{
				ToastUtil.showMessage(mContext,"关注博主\n" + text_name.getText().toString());
			}
		}
	}
	/**
	 * 提示登录dialog
	 */
	private void openDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("用户登录提示");
		dialog.setMessage("您还没有登录,请先登录帐号再进行关注");
		dialog.setPositiveButton("以后再说",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		// The negative button opens LoginActivity with a slide-in animation; the positive button
		// only closes the dialog.
		dialog.setNegativeButton("马上登录",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(mContext,
								LoginActivity.class);
						mContext.startActivity(intent);
						overridePendingTransition(R.anim.slide_bottom_in,
								R.anim.slide_invariant);
						dialog.cancel();
					}
				});
		dialog.show();

	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			// This action string must match the one added in registerBoradcastReceiver. After a
			// login, any stored follow row with this authorId hides the follow button; if there is
			// none, the button is shown.
			if (action.equals("登录成功")) {
				// 登录成功
				DbHelper<MyAttentionBean> dbAttention = new DbHelper<MyAttentionBean>(MyAttentionBean.class);
				List<MyAttentionBean> listAttention = dbAttention.queryForBuilder(
						0,
						0, "author_id",authorId, null,
						false);
				if (listAttention != null && listAttention.size() > 0) {
					layout_attention.setVisibility(View.GONE); 
				}else{
					layout_attention.setVisibility(View.VISIBLE); 
				}
				
			}
		}
	};
	/**
	 * Called from onCreate, and paired with the unregister in onDestroy.
	 */
	private void registerBoradcastReceiver() {
		if (null != mBroadcastReceiver) {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("登录成功");
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	@Override
	public void initValue() {
		// The night-mode flag picks the page background and the back arrow icon.
		if (ZenmeNixApplication.night_mode_flag) {
			blog_root_layout
					.setBackgroundDrawable(getResources().getDrawable(
							R.color.night_mode_bg));
			button_back.setImageResource(R.drawable.back_arrow_night);
		} else {
			blog_root_layout.setBackgroundDrawable(getResources().getDrawable(
					R.color.white));
			button_back.setImageResource(R.drawable.back_arrow);
		}
		// Guarded because the adapter is null until initView has run; notifying re-binds the
		// visible rows.
		if (mBlogAdapter != null) {
			mBlogAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each execution loads one page. The UI-thread callbacks read and update the activity's paging
	 * fields, and doInBackground reads only this task's snapshot and authorId.
	 */
	class GetBlogListTask extends AsyncTask<Void, Void, BlogInfo> {
		// 本次请求使用的页码和URL
		private int tempPage = 1;
		private String temp_next_page_url = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clearing this flag blocks scroll and pull-down loads until onPostExecute sets it
			// again.
			isloadedFinish = false;
			// The request uses a snapshot of page and URL, so later changes to the fields do not
			// affect a request already running.
			tempPage = page;
			temp_next_page_url = next_page_url;
			if (isRefresh) {
				tempPage = 1;
				temp_next_page_url = "";
			} else {
				progress_footerview.setVisibility(View.VISIBLE);
				text_footerview
						.setText(mContext
								.getString(R.string.pull_to_loading_refreshing_label));
			}

		}

		@Override
		protected BlogInfo doInBackground(Void... params) {
			// Runs off the UI thread and returns a BlogInfo that onPostExecute reads for
			// errorcode, header fields and rows.
			return BlogAuthorLogic.getBlogInfo(temp_next_page_url,
					authorId, tempPage);
		}

		@Override
		protected void onPostExecute(BlogInfo result) {
			super.onPostExecute(result);
			pb_loading_progress_news.setVisibility(View.GONE);		
			//更多内容显示
			progress_footerview.setVisibility(View.GONE);
			text_footerview.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
			//已关注或没有作者名时隐藏关注按钮
			if(result.attention_flag || TextUtils.isEmpty(result.name)){
				layout_attention.setVisibility(View.GONE); 
			}else{
				
				layout_attention.setVisibility(View.VISIBLE); 
			}
			// An errorcode of 0 marks success; any other value keeps the current rows and shows
			// the failed label.
			if (result.errorcode == 0) {
				haveNextPage = true;
				text_footerview
				.setText(mContext.getString(R.string.pull_to_loading_more_label));
				// A null URL keeps the previous next_page_url. An empty one replaces it, and the
				// check below then ends paging.
				if (result.next_page_url != null) {
					next_page_url = result.next_page_url;
				}
				if(result.name != null && result.name.trim().length()>0){
					text_name.setText(result.name);
				}
				if(result.summary != null && result.summary.trim().length()>0){
					text_summary.setText(result.summary);
				}
				//异步显示头像
				if(result.author_img_url != null && result.author_img_url.trim().length()>0){
					Message msg = new Message();
					msg.obj = result.author_img_url;
					mHandler.sendMessage(msg);
				}
				//内容显示
				if (result.rows != null && result.rows.size() > 0) {
					// Example: a request for page 2 that returns rows sets page to 3. A page with
					// no rows leaves page unchanged.
					page = tempPage + 1;
					if (isRefresh) {
						// On a refresh, old rows are cleared before the new page is added, so the
						// list is replaced rather than extended.
						mBlogAdapter.clear();
					}
					mBlogAdapter.addList(result.rows);
				}
				
				// Paging ends whenever the stored URL is empty. Setting haveNextPage to false
				// stops further bottom loads, and a refresh turns it back on.
				if(TextUtils.isEmpty(next_page_url)){
					haveNextPage = false;
					text_footerview.setText("没有更多内容...");
					progress_footerview.setVisibility(View.GONE);
				}
				
			} else {
				text_footerview
				.setText(mContext
						.getString(R.string.pull_to_loading_more_failed));
				if(!result.msg.equals("")){
					ToastUtil.showMessage(mContext, result.msg);
				}
			}
			// If rows exist, the list is shown. With no rows, a successful load shows the list
			// with the footer hidden, and a failed one shows empty_view with the retry button.
			if (mBlogAdapter.getCount() > 0) {
				listView.setVisibility(View.VISIBLE);
				empty_view.setVisibility(View.GONE);
			} else {
				if(result.errorcode == 0){
					listView.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
					text_footerview.setVisibility(View.GONE);
				}else{
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					
				}	
			}

			// Both flags are reset last, so the next pull or scroll can start a new load.
			isloadedFinish = true;
			isRefresh = false;
		}
	}
}
