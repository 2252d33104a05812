/*
 * Shows the signed-in user's charge news records in a list whose footer doubles as loading
 * indicator and retry button. onCreate builds the views, applies theme colours and wires clicks,
 * then starts a LoadChargeNewsTask only when a user token exists. A completed-login account event
 * or a footer tap starts another load. Each task fetches through NewsApi.getChargeNews off the
 * main thread, then on the main thread either replaces the adapter's rows or shows an error toast
 * and a retry label.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.api.NewsApi;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.response.NewsListResponse2;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeNewsActivity extends BaseSettingActivity {
	
	private Context context;
	
	ImageView backButton;
	
	TextView titleView;

	ListView recordListView;
	
	private View footerView,headerView;
	
	private TextView footerTextView;
	
	private ProgressBar footerProgressBar;
	
	private View footerParentView;

	private ChargeNewsAdapter adapter;

	/**
	 * 初始化控件、列表及底部加载视图
	 */
	private void updateArrowVisibility() {
		// Fields set here are read later by bindListeners and by the load task, so this has to run
		// before either of them.
		topLayout = findViewById(R.id.top_layout);
		emptyView = findViewById(R.id.view_empty);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		recordListView = (ListView) findViewById(R.id.lv_mysub_record);
		headerView = createHeaderView();
        footerView = LayoutInflater.from(this).inflate(
                R.layout.pull_to_refresh_footer, null);
        footerParentView = footerView.findViewById(R.id.layout_footer_parent);
        footerTextView = (TextView) footerView.findViewById(R.id.text_footerview);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.progress_footerview);
        // The footer stays hidden until a load starts; LoadChargeNewsTask.onPreExecute makes it
        // visible.
        footerParentView.setVisibility(View.GONE);
        recordListView.setHeaderDividersEnabled(false);
        recordListView.setFooterDividersEnabled(false);
        recordListView.addHeaderView(headerView);
        recordListView.addFooterView(footerView);
        adapter = new ChargeNewsAdapter();
		recordListView.setAdapter(adapter);
		titleView.setText(R.string.purchase_charge_news_record);
	}

	/**
	 * 监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		
		footerParentView.setOnClickListener(this);
	}

	@Override
	public void reload() {}

	/**
	 * @param event 事件总线监听
	 */
	@Override
	public void onAccountEvent(AccountEvent event) {
		// Only the completed-login action triggers a fetch, so records appear once the user signs
		// in after the screen was opened without a token.
		switch (event.action) {
		case "用户登录完成":
			new LoadChargeNewsTask().execute();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadContent() {
		// Re-attaching the adapter rebuilds every row, and the saved first visible position
		// restores the scroll so the list does not jump back to the top.
		int firstVisiblePosition = recordListView.getFirstVisiblePosition();
		recordListView.setAdapter(adapter);
		recordListView.setSelection(firstVisiblePosition);
	}
	
	public void initThemeColors() {
		skinManager = new org.simple.colorful.Colorful.Builder(this)
		.backgroundColor(R.id.root_layout, R.attr.color_bg_common)
		.backgroundColor(R.id.view_empty_divider,R.attr.color_divider_common_bg)
		.backgroundDrawable(R.id.top_view_line1, R.attr.drawable_divider_line_gold)
		.backgroundDrawable(R.id.top_view_line2, R.attr.drawable_divider_line_gold)
		.backgroundDrawable(R.id.empty_view_line1, R.attr.drawable_divider_line_gold)
		.backgroundDrawable(R.id.empty_view_line2, R.attr.drawable_divider_line_gold)
		.backgroundColor(R.id.layout_no_data, R.attr.color_divider_common_bg)
		.create();
	}
	
	@Override
	public void onClickFromBase(View view) {
		// Rapid repeated taps are dropped before any branch runs, which keeps the footer from
		// starting several overlapping loads.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.iv_back:
			goBack();
			break;
			
		case R.id.layout_footer_parent:
			// The footer acts as a retry and load-more button; nothing starts when the network
			// check fails.
			if (NetworkUtils.isNetworkAvailable(context, true)) {
				new LoadChargeNewsTask().execute();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mychargenews);
		context = this;
		updateArrowVisibility();
		initThemeColors();
		bindListeners();
		// Without a stored token no request is made, and the list stays empty until onAccountEvent
		// reports a login.
		if (!TextUtils.isEmpty(ZenmeNixApplication.getUserToken())) {
			new LoadChargeNewsTask().execute();
		}
	}

	class LoadChargeNewsTask extends AsyncTask<Void, Void, NewsListResponse2> {

		@Override
		protected NewsListResponse2 doInBackground(Void... params) {
			return loadNews(params);
		}

		@Override
		protected void onPostExecute(NewsListResponse2 result) {
			showNews(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the footer with its spinner and a loading label while the request runs.
			footerParentView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.VISIBLE);
			footerTextView.setText("数据加载中...");
		}

		protected NewsListResponse2 loadNews(Void... voids) {
			return NewsApi.getChargeNews();
		}

		protected void showNews(NewsListResponse2 response) {
			super.onPostExecute(response);
			// The label and spinner are reset on every result before the response code decides
			// what else changes.
			footerTextView.setText("加载更多");
			footerProgressBar.setVisibility(View.GONE);
			if (response.code == 0) {
				// A successful but empty list leaves the old rows and keeps the footer visible
				// with its load-more label.
				if (response.newsList != null && response.newsList.size() > 0) {
					adapter.setItems(response.newsList);
					footerParentView.setVisibility(View.GONE);
				}
			} else {
				// The server message is preferred; an empty one falls back to a generic retry
				// prompt, and the footer keeps a tap-to-reload label.
				if (TextUtils.isEmpty(response.message)) {
					ToastUtil.show(context, "加载失败，请重试");
				} else {
					ToastUtil.show(context, response.message);
				}
				footerTextView.setText("点击重新加载");
			}
		}
	}

	class ChargeNewsAdapter extends BaseAdapter {
		private List<Object> items = new ArrayList<Object>();

		/**
		 * A null list is ignored and keeps the current rows; otherwise the contents are replaced
		 * wholesale, not appended.
		 */
		public void setItems(List<Object> newsList) {
			if (newsList == null) {
				return;
			}
			items.clear();
			items.addAll(newsList);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the end return null rather than throwing.
			return items.size() > position ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final NewsItemBean newsItem = (NewsItemBean) getItem(position);
			ChargeNewsViewHolder holder;
			if (convertView == null) {
				holder = new ChargeNewsViewHolder();
				convertView = View.inflate(ChargeNewsActivity.this, R.layout.item_myrecord, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_record);
				holder.dividerView = convertView.findViewById(R.id.divider);
				convertView.setTag(holder);
			} else {
				holder = (ChargeNewsViewHolder) convertView.getTag();
			}
			holder.titleView.setText(newsItem.title);
			// Only the final row hides its divider: with three items, position 2 hides it and
			// positions 0 and 1 show it.
			if(getCount()-1==position){
				holder.dividerView.setVisibility(View.GONE);
			}else{
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		class ChargeNewsViewHolder {
			TextView titleView;
			View dividerView;
		}

	}
	
}
