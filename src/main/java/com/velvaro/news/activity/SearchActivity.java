/*
 * Runs a keyword news search screen. A grid of suggested keywords loads first, unless a
 * "content_key" extra arrives, and SearchAsyncTask fetches each page of results and appends it to
 * a list whose footer reports loading state. The shared fields isRefresh, isloadedFinish,
 * haveNextPage, page and searchSeq coordinate new searches (from the button, a grid key or the
 * intent) with scroll-triggered paging. The sequence number lets only the latest new search update
 * the list. A popup channel list under search_tip is answered by a broadcast that sets
 * currentChannel, which later searches send along. Tapping a result opens a detail screen chosen
 * by the item's article_type.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.SearchKeyAdapter;
import com.velvaro.news.adapter.SearchListAdapter;
import com.velvaro.news.adapter.SelectListAdapter;
import com.velvaro.news.entity.SearchBean;
import com.velvaro.news.entity.SearchInfo;
import com.velvaro.news.entity.SearchKeyInfo;
import com.velvaro.news.logic.SearchLogic;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.PublicUtils;
import com.velvaro.news.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout back_layout,search_layout,cancel_layout;
	private ImageView button_back;
	private EditText search_edit;
	private View search_root_layout;
	private RelativeLayout search_tip;
	private TextView text_tip;
	private GridView searchGrid;
	private Context mContext;
	private SearchKeyAdapter mSearchKeyAdapter;
	private ListView actualListView;
	private SearchListAdapter mSearchListAdapter;
	private boolean isScrollToBottom;
    /**
     * Number of the next page to request; it starts at 1 and moves forward only after a non-empty
     * page arrives.
     */
    public int page=1; 
    private View footerView;
    private TextView text_footerview;
    private ProgressBar progress_footerview;
    /**
     * True from the moment a new search is requested until its task posts a result; scroll paging
     * is blocked meanwhile.
     */
    private boolean isRefresh=false;
    /**
     * Cleared when a search task starts and set again when its result is handled; scroll paging
     * waits for it.
     */
    private boolean isloadedFinish=true;
    /**
     * Set false once a page comes back empty, which stops scroll loads until a later successful
     * non-empty page.
     */
    private boolean haveNextPage=true;
    /**
     * Channel position sent with every search; it stays 0 until a channel is picked in the popup.
     */
    private int currentChannel=0;
    /**
     * Incremented by each new search; every task keeps the value it saw so that results of
     * superseded searches can be dropped.
     */
    private int searchSeq=0;
    /**
     * Static, so one popup is shared by all instances of this activity; onDestroy drops it only
     * when it still shows this instance's selectView.
     */
    public static PopupWindow selectWindow;
    private View selectView;
	
	/**
	 * Receives the channel picked in the popup list: the label shows the channel name, the
	 * position becomes currentChannel for the next search, and the popup closes.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("发送广播到搜索页面")) {
				int pos=intent.getIntExtra("pos", 0);
				String channel=intent.getStringExtra("channel");
				text_tip.setText(channel);
				currentChannel=pos;
				if(selectWindow.isShowing()){
					selectWindow.dismiss();
				}
			}
		}
	};
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the receiver after unregistering keeps unregisterReceiver from running twice for
		// it.
		if (mBroadcastReceiver != null) {
	        unregisterReceiver(mBroadcastReceiver);
	        mBroadcastReceiver = null;
	    }
		if (selectWindow != null && selectWindow.getContentView() == selectView) {
			selectWindow.dismiss();
			selectWindow = null;
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
    	// The receiver is registered before initView, which may already start a search. initValue
    	// needs the views found in initView, and initPopwindow prepares selectView and width
    	// before search_tip can be tapped.
    	registerBoradcastReceiver();
		initView(this);
		initValue();
		initPopwindow(this);
	}
	
	void initView(Context context){
		mContext=context;
		isScrollToBottom=false;
		search_root_layout=findViewById(R.id.search_root_layout);
		button_back=(ImageView) findViewById(R.id.button_back);
		back_layout=(RelativeLayout) findViewById(R.id.back_layout);
		search_tip=(RelativeLayout) findViewById(R.id.search_tip);
		search_layout=(RelativeLayout) findViewById(R.id.search_layout);
		cancel_layout=(RelativeLayout) findViewById(R.id.cancel_layout);
		search_edit=(EditText) findViewById(R.id.search_edit);
		text_tip=(TextView) findViewById(R.id.text_tip);
		text_tip.setText("全部");
		back_layout.setOnClickListener(this);
		search_tip.setOnClickListener(this);
		search_layout.setOnClickListener(this);
		cancel_layout.setOnClickListener(this);
		search_edit.setOnClickListener(this);
		
        searchGrid=(GridView) findViewById(R.id.searchGrid);
		mSearchKeyAdapter=new SearchKeyAdapter(mContext);
		searchGrid.setAdapter(mSearchKeyAdapter);
		searchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Picking a suggested key fills the box, puts the cursor at its end and starts a
				// new search with a progress display.
				String key=((SearchKeyAdapter) parent.getAdapter()).getItem(pos);
				search_edit.setText(key);
				search_edit.setSelection(key.length());
				isRefresh=true;
				new SearchAsyncTask(SearchActivity.this,true).execute();
			}
		});
		
		actualListView = (ListView) findViewById(R.id.listview_search);
		actualListView.setFooterDividersEnabled(false);
		actualListView.setDivider(getResources().getDrawable(R.color.bg_gray));
		actualListView.setDividerHeight(1);
		footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer2, null);
		text_footerview = (TextView) footerView.findViewById(R.id.text_footerview);
		progress_footerview = (ProgressBar) footerView.findViewById(R.id.progress_footerview);
		// The footer is added before setAdapter, which older ListView versions require.
		actualListView.addFooterView(footerView);
		mSearchListAdapter=new SearchListAdapter(mContext);
		actualListView.setAdapter(mSearchListAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// The footer row also reaches this listener, so it is skipped; other rows map to
				// adapter items.
				if(arg1!=footerView){
					startPage(mSearchListAdapter.getItem(position));
				}
			}
		});
		
		actualListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
        		true, true));
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 在滑动时暂停加载图片,滑动结束后再加载图片。
            private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
                    ImageLoader.getInstance(), true, true);

            // Forwards to its own pause listener so image loading pauses during scrolling.
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            	// totalItemCount includes the footer, so the flag is true when the footer is on
            	// screen, e.g. first 0 plus 10 visible of 10 total.
            	if (firstVisibleItem + visibleItemCount == totalItemCount) {  
            		isScrollToBottom = true;  
            	} else {  
            		isScrollToBottom = false;  
            	} 
            }
    
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                pauseOnScrollListener.onScrollStateChanged(view, scrollState);
            	// 滚动到最后一个item,就进行
            	if (scrollState == 0&&isScrollToBottom) {
            		if (haveNextPage&&isloadedFinish&&!isRefresh) {
            			if(NetWorkUtil.isConnected(mContext, true)){
            				new SearchAsyncTask(SearchActivity.this,false).execute();
            			}
            		}
            	}
            }
        });
		
		// An incoming "content_key" is searched directly; otherwise the suggested keys are fetched
		// instead.
		String key=getIntent().getStringExtra("content_key");
		if(key!=null){
			search_edit.setText(key);
			search_edit.setSelection(key.length());
			isRefresh=true;
			new SearchAsyncTask(SearchActivity.this,true).execute();
		}else {
			new SearchKeysAsyncTask(this).execute();
		}
	}
	
	void initPopwindow(Context context){
		selectView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.popwindow_select, null);
		ListView settinglist=(ListView) selectView.findViewById(R.id.selectlist);
		SelectListAdapter settingListAdapter=new SelectListAdapter(this);
		// Popup width of 75 dp in pixels, read later by initPopWindow when it first builds the
		// popup.
		width=dip2px(this,75);
		settinglist.setAdapter(settingListAdapter);
	}
	
	
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
            // Rounds to the nearest pixel by adding 0.5 before truncating: 75 dp at density 1.5
            // gives 112.5 + 0.5 = 113 px, and at density 2.0 gives 150.5, truncated to 150.
            final float scale = context.getResources().getDisplayMetrics().density;  
            return (int) (dpValue * scale + 0.5f);  
    }  
	
	private int width ;
	
	public void registerBoradcastReceiver(){
		// Registers only while the receiver still exists, since onDestroy sets it to null.
		if(mBroadcastReceiver!=null){
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("发送广播到搜索页面");
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean valueBack = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes an open channel popup first, and only when none is showing does it
			// finish the activity. Either way the key is consumed.
			if(selectWindow!=null&&selectWindow.isShowing())
				selectWindow.dismiss();
			else
				setFinish();
			valueBack = true;
			break;
		default:
			valueBack = super.onKeyDown(keyCode, event);
			break;
		}
		return valueBack;
	}
	
	class SearchKeysAsyncTask extends ProgressTask<Void, Void, SearchKeyInfo> {
		public SearchKeysAsyncTask(Activity activity) {
			super(activity, dialogCancel, true, true, true, null);
		}

		@Override
		protected SearchKeyInfo doInBackground(Void... params) {
			return SearchLogic.getSearchKeyList(6);
		}

		@Override
		protected void onPostExecute(SearchKeyInfo result) {
			super.onPostExecute(result);
			// On success the suggestion grid replaces the result list; otherwise the server
			// message is shown as a toast.
			if (result.errorcode == 0) {
				searchGrid.setVisibility(View.VISIBLE);
				actualListView.setVisibility(View.GONE);
				mSearchKeyAdapter.setData(result.keyList);
			} else {
				ToastUtil.showMessage(SearchActivity.this, result.msg);
			}
		}
	}
	
	
	/**
	 * Given to every ProgressTask here; cancelling the progress dialog triggers no extra action.
	 */
	DialogInterface.OnCancelListener dialogCancel = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {

		}
	};
	
	class SearchAsyncTask extends ProgressTask<Void, Void, SearchInfo> {
		/**
		 * tempPage is the page this task requests, and seq is the searchSeq value it saw on start.
		 */
		private int tempPage=1;
		private int seq;
		public SearchAsyncTask(Activity activity,boolean isShow) {
			super(activity, dialogCancel, true, true, isShow, null);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isloadedFinish=false;
			// A new search always requests page 1 and bumps searchSeq so that older tasks are
			// ignored. A paging load keeps the current page and shows the footer spinner and
			// loading text, e.g. with page 3 it asks for page 3.
			tempPage=page;
			if(isRefresh){
				tempPage=1;
				searchSeq++;
			}else {
				progress_footerview.setVisibility(View.VISIBLE);
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_refreshing_label));
			}
			seq=searchSeq;
		}
		
		@Override
		protected SearchInfo doInBackground(Void... params) {
			// The keyword is read from the box when the request runs, trimmed, together with the
			// channel position current at that moment.
			return SearchLogic.getSearchList(search_edit.getText().toString().trim(),tempPage,currentChannel);
		}

		@Override
		protected void onPostExecute(SearchInfo result) {
			super.onPostExecute(result);
			// A task started before the latest new search stops here, leaving the list to the
			// newest search.
			if(seq!=searchSeq){
				return;
			}
			progress_footerview.setVisibility(View.GONE);
			text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_label));
			if (result.errorcode == 0) {
				haveNextPage=true;
				mSearchListAdapter.setKey(search_edit.getText().toString().trim());
				searchGrid.setVisibility(View.GONE);
				actualListView.setVisibility(View.VISIBLE);
				// Only a new search clears the list. recommendList items are inserted at index 0
				// of searchList, which is created if it came back null, so they appear above the
				// first page of matches.
				if(isRefresh){
					mSearchListAdapter.clear();
					if(result.recommendList!=null&&result.recommendList.size()>0){
						if(result.searchList==null){
							result.searchList=new ArrayList<SearchBean>();
						}
						result.searchList.addAll(0, result.recommendList);
					}
				}
				// page advances from the requested page: a non-empty page 1 sets page to 2, so the
				// next scroll load asks for page 2. An empty list ends paging and shows the
				// no-more-data text.
				if (result.searchList != null && result.searchList.size()!=0) {
					page=tempPage+1;
					mSearchListAdapter.addList(result.searchList);
				} else {
					haveNextPage=false;
					text_footerview.setText(mContext.getString(R.string.no_more_data));
				}
				// After a new search, the list jumps back to its first row.
				if(isRefresh&&mSearchListAdapter.getCount()>0){
					actualListView.setSelection(0);
				}
			} else {
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_failed));
				ToastUtil.showMessage(SearchActivity.this, result.msg);
			}
			// Both flags are reset after success and failure alike, which lets scroll paging
			// resume.
			isloadedFinish=true;
			isRefresh=false;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Like the back key, this closes an open popup first; otherwise it hides the soft keyboard
		// before finishing.
		if(v.getId()==R.id.back_layout){
			if(selectWindow!=null&&selectWindow.isShowing())
				selectWindow.dismiss();
			else{
				PublicUtils.hideSoft(this);
				setFinish();
			}
		}else if(v.getId()==R.id.search_tip){
			initPopWindow();
		}else if(v.getId()==R.id.search_layout){
			// Searches only with non-blank trimmed text; blank input shows a toast instead.
			if(search_edit.getText().toString().trim()!=null&&!search_edit.getText().toString().trim().equals("")){
				isRefresh=true;
				new SearchAsyncTask(SearchActivity.this,true).execute();
			}else {
				ToastUtil.showMessage(this, "搜索关键字不能为空");
			}
		}else if(v.getId()==R.id.cancel_layout){
			// Clearing returns to the suggestion grid; the result list keeps its rows but is
			// hidden.
			search_edit.setText("");
			search_edit.setHint("输入你要搜索的内容");
			searchGrid.setVisibility(View.VISIBLE);
			actualListView.setVisibility(View.GONE);
		}
	}

	private void initPopWindow(){
		// The popup is built once with the dp-based width. Later calls reuse it and reattach this
		// activity's selectView, since the static window may come from another instance.
		if(selectWindow==null)
			selectWindow=new PopupWindow(selectView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
	    if (selectWindow.isShowing()) {
	    	selectWindow.dismiss();
	    }
		selectWindow.setContentView(selectView);
		// The background plus outside-touch and focus settings let a touch outside the popup, or
		// the back key, close it. The popup then drops down below search_tip.
		selectWindow.setBackgroundDrawable(new BitmapDrawable());
		selectWindow.setOutsideTouchable(true);
		selectWindow.setFocusable(true);
		selectWindow.showAsDropDown(search_tip, 0, 0);
	}
	
	private void startPage(SearchBean bean){
		Context context = mContext;
		Intent intent = null;
		// The destination depends on article_type. Empty opens the topic screen with "topic_id",
		// and "2" opens the video screen. "3" opens the image screen with the id parsed as a long,
		// so the id must be numeric there. Any other value opens the content screen with
		// "target_id".
		if(TextUtils.isEmpty(bean.article_type)){
			intent = new Intent(context, TopicNewsDetailActivity.class);
			intent.putExtra("topic_id", bean.id);
		}else if (bean.article_type.equals("2")) {
			intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra("target_id",bean.id);
		} else if(bean.article_type.equals("3")){
			intent = new Intent(context, ImageDetailActivity.class);
			intent.putExtra("selectgrpid", Long.parseLong(bean.id));
		}else {
			intent = new Intent(context, ContentActivity.class);
			intent.putExtra("target_id", bean.id);
		}
		context.startActivity(intent);
	}
	
	@Override
	public void initValue() {
		// Picks day or night colours from the global night_mode_flag for the background, back
		// arrow and divider.
		if (ZenmeNixApplication.night_mode_flag) {
			search_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
			button_back.setImageResource(R.drawable.back_arrow_night);
			actualListView.setDivider(getResources().getDrawable(R.color.black));
		} else {
			search_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			button_back.setImageResource(R.drawable.back_arrow);
			actualListView.setDivider(getResources().getDrawable(R.color.bg_gray));
		}
		// setDivider replaces the divider height with the drawable's intrinsic height, so the 1 px
		// height is set again afterwards.
		actualListView.setDividerHeight(1);
	}
}
