/*
 * Shows the signed-in user's own comments in a pull-to-refresh list, loading pages with
 * GetMyCommentTask and deleting a comment after a long press. initView builds the list and its
 * footer, then starts the first load; a pull-down reloads from page 1, and stopping the scroll at
 * the bottom loads the next page. The fields page, isRefresh, isloadedFinish and haveNextPage are
 * shared between the listeners and the task and decide whether a new load may start and which page
 * it asks for. When each load ends, onPostExecute picks what to show: the list, the no-comment
 * text or the retry view.
 */
package com.velvaro.news.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velvaro.news.adapter.MyCommentAdapter;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.MyCommentBean;
import com.velvaro.news.entity.MyCommentInfo;
import com.velvaro.news.logic.MyCommentLogic;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.PullToRefreshBase;
import com.velvaro.news.view.PullToRefreshListView2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的评论
 * 
 */
public class MyCommentActivity extends BaseActivity implements
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	private final String mPageName = "MyCommentActivity";
	private Context mContext;
	private ImageView image_logo;
	private TextView tv_title;
	private ImageView iv_header;
	private PullToRefreshListView2 listView;
	private ListView actualListView;
	private TextView tv_no_comment;
	private MyCommentAdapter mAdapter;
	private View footerView;
	private TextView text_footerview;
	private ProgressBar progress_footerview;
	private View back_layout;
	/**
	 * Set by onScroll when the last visible row is the last row of the list, footer included; read
	 * when scrolling stops.
	 */
	private boolean isScrollToBottom;
	/**
	 * Next page to request when loading more; it only moves forward when a full page of 20
	 * arrives.
	 */
	public int page = 1;
	/**
	 * True from a pull-down until that load's onPostExecute; it makes the task ask for page 1 and
	 * clear the adapter first.
	 */
	private boolean isRefresh = false;// 解决下拉刷新和上拉加载引发错误的标志
	/**
	 * False from onPreExecute until onPostExecute, so the pull-down and scroll triggers skip
	 * starting a second load.
	 */
	private boolean isloadedFinish = true;// 设置加载完成判断
	/**
	 * Cleared once a page returns fewer than 20 items or none, which stops scroll-triggered
	 * loading until a refresh fills a full page again.
	 */
	private boolean haveNextPage = true;
	private View my_comment_root_layout;
	private View empty_view;
	private ImageView iv_refresh_loaddata_news;
	private ProgressBar pb_loading_progress_news;

	private SharedSysconfigUtil util;

	/**
	 * util must be set before initView, which reads the avatar from it, and initView must run
	 * before initValue, which styles actualListView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment_layout);
		mContext = this;
		util = SharedSysconfigUtil.getInstance();
		initView();
		initValue();
	}

	/**
	 * Each start and resume call here is paired with the end and pause call in onPause.
	 */
	protected void onResume() {
		super.onResume();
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

	private void initView() {
		my_comment_root_layout = findViewById(R.id.my_comment_root_layout);
		back_layout = findViewById(R.id.back_layout);
		image_logo = (ImageView) findViewById(R.id.image_logo);
		empty_view = findViewById(R.id.empty_view);
		pb_loading_progress_news = (ProgressBar) findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		iv_refresh_loaddata_news.setOnClickListener(this);
		iv_header = (ImageView) findViewById(R.id.iv_header);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (PullToRefreshListView2) findViewById(R.id.listview_my_comment_list);
		tv_no_comment = (TextView) findViewById(R.id.tv_no_comment);
		back_layout.setOnClickListener(this);
		mAdapter = new MyCommentAdapter(mContext);
		tv_title.setText("我的评论");
		iv_header.setVisibility(View.VISIBLE);
		String avatar = util.getAvatar();
		if (!TextUtils.isEmpty(avatar)) {
			ImageLoader.getInstance().displayImage(avatar, iv_header,
					ImageLoaderUtil.getImageLoaderOptionsPerson());
		}
		// Adapter, footer, dividers and scroll handling are set on the inner ListView, not on the
		// pull-to-refresh wrapper.
		actualListView = listView.getRefreshableView();
		actualListView.setHeaderDividersEnabled(false);
		actualListView.setFooterDividersEnabled(false);
		actualListView.setDivider(getResources().getDrawable(R.color.bg_gray));
		actualListView.setDividerHeight(1);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemLongClickListener(this);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_footer2, null);
		text_footerview = (TextView) footerView
				.findViewById(R.id.text_footerview);
		progress_footerview = (ProgressBar) footerView
				.findViewById(R.id.progress_footerview);
		actualListView.addFooterView(footerView);
		// The list stays hidden until a load returns at least one item.
		actualListView.setVisibility(View.GONE);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// If a load is still running, the pull is ended at once so its indicator does not
				// stay open, and no second task starts.
				if (isloadedFinish) {
					listView.setLastUpdatedLabel(System.currentTimeMillis());
					isRefresh = true;
					new GetMyCommentTask().execute();
				} else {
					listView.onRefreshComplete();
				}
			}

			// Left empty because more pages load from the scroll listener below.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// 在滑动时暂停加载图片,滑动结束后再加载图片。
			private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
					ImageLoader.getInstance(), true, true);

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Example: firstVisibleItem 5 plus visibleItemCount 6 equals totalItemCount 11, so
				// the footer is on screen and isScrollToBottom becomes true.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isScrollToBottom = true;
				} else {
					isScrollToBottom = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pauseOnScrollListener.onScrollStateChanged(view, scrollState);
				// Loads more only when scrolling has stopped at the bottom, more pages exist, no
				// load or refresh is running, and the network check passes.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& isScrollToBottom && haveNextPage && isloadedFinish
						&& !isRefresh
						&& NetWorkUtil.isConnected(mContext, true)) {
					new GetMyCommentTask().execute();
				}
			}

		});
		new GetMyCommentTask().execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			setFinish();
			break;
		case R.id.iv_refresh_loaddata_news:
			// Retry shows the empty view with a spinner in place of the refresh icon;
			// onPostExecute hides the spinner again.
			if (NetWorkUtil.isConnected(mContext, true)) {
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				new GetMyCommentTask().execute();
			}
			break;
		}
	}

	/**
	 * 获取我的评论列表task
	 *
	 */
	private class GetMyCommentTask extends
			AsyncTask<Void, Void, MyCommentInfo> {
		/**
		 * A copy of page taken in onPreExecute, so the background request uses a fixed number; a
		 * refresh forces it to 1.
		 */
		private int tempPage = 1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isloadedFinish = false;
			tempPage = page;
			if (isRefresh) {
				tempPage = 1;
			} else {
				progress_footerview.setVisibility(View.VISIBLE);
				text_footerview
						.setText(mContext
								.getString(R.string.pull_to_loading_refreshing_label));
			}

		};

		@Override
		protected MyCommentInfo doInBackground(Void... params) {
			String uid = util.getUid();
			String type = util.getType();
			// Works out the login source, 0 to 4, from the stored uid and account type, and passes
			// it with the uid to the request.
			int source = getUserSource(uid, type);
			return MyCommentLogic.getMyCommentList(uid, tempPage, source);
		}

		@Override
		protected void onPostExecute(MyCommentInfo result) {
			super.onPostExecute(result);
			// The spinners and the pull indicator are reset whether or not the request succeeded.
			pb_loading_progress_news.setVisibility(View.GONE);
			progress_footerview.setVisibility(View.GONE);
			text_footerview.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
			if (null != result) {
				if (0 == result.errorcode) {
					text_footerview.setText(mContext
							.getString(R.string.pull_to_loading_more_label));
					tv_no_comment.setVisibility(View.GONE);
					if (result.commentList != null
							&& result.commentList.size() != 0) {
						if (isRefresh) {
							mAdapter.clear();
						}
						// 20 is the full page size. Example: a refresh with tempPage 1 gets 20
						// items, so page becomes 2; the next load asks for page 2, gets 7, so
						// haveNextPage turns false and page stays 2.
						if (result.commentList.size() < 20) {
							haveNextPage = false;
							text_footerview.setText(mContext
									.getString(R.string.no_more_data));
						} else {
							page = tempPage + 1;
							haveNextPage = true;
						}
						// Comments whose article is null are dropped before they reach the
						// adapter; the page-size check above has already counted them.
						ArrayList<MyCommentBean> removeList = new ArrayList<MyCommentBean>();
						for (MyCommentBean bean : result.commentList) {
							if (null == bean.article) {
								removeList.add(bean);
							}
						}
						result.commentList.removeAll(removeList);
						mAdapter.addData(result.commentList);
					} else {
						haveNextPage = false;
						text_footerview.setText(mContext
								.getString(R.string.no_more_data));
					}
				} else {
					text_footerview.setText(mContext
							.getString(R.string.pull_to_loading_more_failed));
					// A non-empty server message is shown as a toast; the footer already shows the
					// failure text.
					if (!result.msg.equals(""))
						ToastUtil.showMessage(MyCommentActivity.this, result.msg);
				}
			}
			isloadedFinish = true;
			isRefresh = false;
			// With items, the list is shown. With none, a successful reply shows the no-comment
			// text, while a failed or null reply shows the retry view.
			if (mAdapter.getCount() > 0) {
				actualListView.setVisibility(View.VISIBLE);
				tv_no_comment.setVisibility(View.GONE);
				empty_view.setVisibility(View.GONE);
			} else {
				if (result != null && result.errorcode == 0) {
					tv_no_comment.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
				} else {
					tv_no_comment.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
				}
				actualListView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// A long press on the footer does nothing. Otherwise the adapter item at pos - 1 is used,
		// so position 3 opens adapter item 2. Returning true consumes every long press.
		if (view != footerView) {
			openchooseDialog(mAdapter.getItem(pos - 1));
		}
		return true;
	}

	/**
	 * 弹出删除dialog
	 */
	private void openchooseDialog(final MyCommentBean bean) {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		String[] arry = { "删除" };
		ab.setItems(arry, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String uid = util.getUid();
				String type = util.getType();
				int source = getUserSource(uid, type);
				// The delete request is sent from the dialog's click handler on the UI thread. The
				// comment is then removed from the adapter, and if none remain the no-comment text
				// takes the place of the list.
				MyCommentLogic.deleteMyComment(uid, bean.comment_id, source);
				mAdapter.removeData(bean);
				if (mAdapter.getCount() <= 0) {
					actualListView.setVisibility(View.GONE);
					tv_no_comment.setVisibility(View.VISIBLE);
				}
			}
		});
		ab.show();
	}

	/**
	 * 获取来源
	 */
	private int getUserSource(String uid, String type) {
		// 0 means no known source: the uid is empty, or the type is empty, null or not one of the
		// four names. Example: a non-empty uid with type "weixin" gives 4.
		int source = 0;
		if (!TextUtils.isEmpty(uid) && !"".equals(type)) {
			if ("qq_weibo".equals(type)) {
				source = 1;
			} else if ("sina_weibo".equals(type)) {
				source = 2;
			} else if ("qq_connect".equals(type)) {
				source = 3;
			} else if ("weixin".equals(type)) {
				source = 4;
			}
		}
		return source;
	}

	@Override
	public void initValue() {
		// Night mode switches the background, the back arrow and the divider colour together; the
		// divider height is set again afterward.
		if (ZenmeNixApplication.night_mode_flag) {
			my_comment_root_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.color.night_mode_bg));
			image_logo.setImageResource(R.drawable.back_arrow_night);
			actualListView.setDivider(getResources().getDrawable(
					R.color.black));
		} else {
			my_comment_root_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.color.white));
			image_logo.setImageResource(R.drawable.back_arrow);
			actualListView.setDivider(getResources().getDrawable(
					R.color.bg_gray));
		}
		actualListView.setDividerHeight(1);
	}
}
