/*
 * Shows one news item's comments in a paged pull-to-refresh list and lets the user post a new
 * comment or a reply, optionally synced to one or both microblog accounts. onCreate builds the
 * views in getView, registers a login broadcast, reads the news ids from the intent and starts
 * GetCommentListTask. That task and AddCommentTask share the paging fields (page, isRefresh,
 * isloadedFinish, haveNextPage) and the reply fields (replyId, replyName, replyContent). Each post
 * that succeeds calls refresh, which reloads from page 1. The item dialog either fills the reply
 * fields or copies a comment to the clipboard.
 */
package com.velvaro.news.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.CommentAdapter;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.CommentBean;
import com.velvaro.news.entity.CommentInfo;
import com.velvaro.news.entity.CommentResult;
import com.velvaro.news.logic.CommentLogic;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.PublicUtils;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.PullToRefreshBase;
import com.velvaro.news.view.PullToRefreshListView2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 评论列表
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Log tag for this screen. mPageName below is the page name passed to the analytics start/end
	 * calls in onResume and onPause.
	 */
	protected static final String TAG = "CommentActivity";
	private final String mPageName = "CommentActivity";
	private CommentAdapter commentAdapter;
	private Context mContext;
	private RelativeLayout back_layout;
	private TextView text_topnews_comments_no_comment;
	private PullToRefreshListView2 listView;

	private ProgressBar progress_footerview;
	private TextView text_footerview;
	private View footerView;
	private EditText editInputCommentContent;
	/**
	 * Set in AddCommentTask.onPreExecute and cleared in its onPostExecute; the publish button will
	 * not start a second post while this is true.
	 */
	private boolean isSending = false;

	private String id; // 新闻ID
	private String appid; // 源
	/**
	 * Id sent when posting. onCreate falls back to id when the extra is empty or "0".
	 */
	private String source_id;
	private int pageSize = 20; // 每页条数
	/**
	 * Next page to load. It only advances after a successful load that returns a list: loading
	 * page 1 sets it to 2, and a refresh restarts from 1 and sets it to 2 again.
	 */
	private int page = 1; // 页号
	/**同步到微博按钮**/
	private CheckBox checkBox_tecent;
	private CheckBox checkBox_sina;
	/**
	 * Id of the comment being replied to, or 0 for a plain comment. A value above 0 makes
	 * AddCommentTask append the quoted reply text. It is reset after a successful post and on any
	 * key press.
	 */
	private int replyId = 0 ;

	private ListView actualListView;
	/**
	 * Touch-down coordinates kept for the swipe-to-close check. They are static, so every instance
	 * of this activity shares them.
	 */
	private static float eventX0 = 0;
	private static float eventY0 = 0;
	private boolean isSaveToCard = false;
	/**
	 * Marks the next GetCommentListTask as a refresh. The task then loads page 1 and replaces the
	 * adapter data instead of appending. onPostExecute clears it.
	 */
	private boolean isRefresh = false;
	private ProgressBar pb_loading_progress_news;
	private ImageView iv_refresh_loaddata_news;
	private View empty_view;
	private LinearLayout linearlayout_sync_to_weibo;
	/**
	 * False while a list load is running. Pull-down refresh and next-page loading both wait for
	 * it, so two loads never overlap.
	 */
	private boolean isloadedFinish = false;
	private Button publishComment;//评论提交
	private boolean isScrollToBottom;
	/**
	 * Cleared when a page comes back with fewer than 20 items or no list at all. While cleared,
	 * scrolling to the bottom loads nothing more.
	 */
	private boolean haveNextPage = true;
	SharedSysconfigUtil sharedUtil;
	private String replyContent;
	private String replyName;
	private String content;
	private View comments_list_root_layout;
	private View view_top_line;
	private ImageView button_back;
	private View linearlayout_topnews_comments_below;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getView must run before registerBoradcastReceiver and initValue: it sets mContext, which
		// registration uses, and it finds the views that initValue styles.
		super.onCreate(savedInstanceState);
		//去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getView(CommentActivity.this));
		registerBoradcastReceiver();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		sharedUtil = SharedSysconfigUtil.getInstance();
		Intent intent = getIntent();
		id = intent.getStringExtra("expra_comment_id");
		appid = intent.getStringExtra("expra_comment_source");
		source_id = intent.getStringExtra("expra_comment_source_id");
		// A missing or "0" source id means the post is keyed by the news id itself.
		if(TextUtils.isEmpty(source_id) || "0".equals(source_id)){
			source_id = id;
		}
		initValue();
		// The first load runs with isRefresh false, so the footer shows its loading label while
		// page 1 loads.
		new GetCommentListTask().execute();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start/end and resume/pause calls here and in onPause are paired; keep them in
		// step when changing the lifecycle.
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
		super.onDestroy();
		// Nulled after unregistering so a second onDestroy pass does not unregister twice.
		if(mBroadcastReceiver != null){
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}

	/**
	 * Inflates the layout, stores the context in mContext, and wires every listener. The list
	 * stays hidden (GONE) until the first load has items.
	 */
	public View getView(Context context) {
		mContext = context;
			View view = LayoutInflater.from(this).inflate(R.layout.view_topnews_comments_list, null);
			comments_list_root_layout = view.findViewById(R.id.comments_list_root_layout);
			linearlayout_topnews_comments_below = view.findViewById(R.id.linearlayout_topnews_comments_below);

			view_top_line = view.findViewById(R.id.view_top_line);
			button_back = (ImageView) view.findViewById(R.id.button_back);
			// 返回按钮
			back_layout = (RelativeLayout) view.findViewById(R.id.back_layout);
			back_layout.setOnClickListener(this);

			text_topnews_comments_no_comment = (TextView) view.findViewById(R.id.text_topnews_comments_no_comment);
			text_topnews_comments_no_comment.setOnClickListener(this);

			empty_view = view.findViewById(R.id.empty_view);
			pb_loading_progress_news = (ProgressBar) view.findViewById(R.id.pb_loading_progress_news);
			iv_refresh_loaddata_news = (ImageView) view.findViewById(R.id.iv_refresh_loaddata_news);
			iv_refresh_loaddata_news.setOnClickListener(this);

			listView = (PullToRefreshListView2) view.findViewById(R.id.listview_topnews_comments);
			actualListView = listView.getRefreshableView();
			commentAdapter = new CommentAdapter(this);

			actualListView.setFooterDividersEnabled(false);
			actualListView.setHeaderDividersEnabled(false);
			actualListView.setAdapter(commentAdapter);
			actualListView.setOnItemClickListener(this);

			publishComment = (Button) view.findViewById(R.id.button_comment_publish);
			publishComment.setOnClickListener(this);

			linearlayout_sync_to_weibo = (LinearLayout) view.findViewById(R.id.linearlayout_sync_to_weibo);
			checkBox_sina = (CheckBox) view.findViewById(R.id.checkBox_sina);
			checkBox_tecent = (CheckBox) view.findViewById(R.id.checkBox_tecent);

			editInputCommentContent = (EditText) view.findViewById(R.id.edittext_topnews_comments);
			editInputCommentContent.setHint("发表评论,分享一下"); 
			// The empty click listener means taps on the input box do nothing extra; focus and
			// keyboard stay the platform default.
			editInputCommentContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});



			checkBox_tecent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Syncing is only offered if the check passes. When it fails, the box is
					// unchecked again, an "account expired" toast is shown, and the login screen
					// opens.
					if (isChecked) {
						// 1: 腾讯微博
						if (!CommentLogic.checkedCommentSync(1, true)) {
							checkBox_tecent.setChecked(false);
							ToastUtil.showMessage(mContext, "账号信息已过期");
							pageToLoginActivity();
						}
					}
				}
			});
			checkBox_sina.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// 2: 新浪微博
						if (!CommentLogic.checkedCommentSync(2, true)) {
							checkBox_sina.setChecked(false);
							ToastUtil.showMessage(mContext, "账号信息已过期");
							pageToLoginActivity();
						}
					}
				}
			});

			// Sets the first visibility of the two sync boxes. The login broadcast calls it again
			// later.
			initSyncButton();

			footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer2, null);
			text_footerview = (TextView) footerView.findViewById(R.id.text_footerview);
			progress_footerview = (ProgressBar) footerView.findViewById(R.id.progress_footerview);
			// The footer shows load-more state. Added with no data, its row returns null from
			// getItemAtPosition, which openchooseDialog handles.
			actualListView.addFooterView(footerView);
			listView.setVisibility(View.GONE);

			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// A pull during a load is ended at once so the spinner does not hang.
					if(isloadedFinish){
						refresh();
					}else{
						listView.onRefreshComplete();
					}
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				}
			});

			actualListView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Swipe right to close: a tap that moves at least 51 px right and less than 50
					// px vertically finishes the activity. From (100,200) to (170,220) gives dx 70
					// and dy 20, so the screen closes. Returning false still lets the list handle
					// the touch.
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						eventX0 = event.getX();
						eventY0 = event.getY();
					}
					if(event.getAction() == MotionEvent.ACTION_UP){
						float eventX1 = event.getX();
						float eventY1 = event.getY();
						float eventX = eventX1 - eventX0;
						float eventY = Math.abs(eventY1 - eventY0);
						// 向右横滑关闭页面
						if (eventX > 50 && eventY < 50) {
							finish();
						}
					}
					return false;
				}
			});

			listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

			actualListView
			.setOnScrollListener(new AbsListView.OnScrollListener() {

				// 在滑动时暂停加载图片,滑动结束后再加载图片。
				private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
						ImageLoader.getInstance(), true, true);

				@Override
				public void onScrollStateChanged(
						AbsListView view, int scrollState) {
					pauseOnScrollListener.onScrollStateChanged(view, scrollState);
					// Loads the next page only when scrolling stops at the bottom, more pages
					// exist, no load is running, and the network check passes.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& isScrollToBottom
							&& haveNextPage && isloadedFinish) {
						//加载下一页数据
						if(NetWorkUtil.isConnected(mContext, true)){
							new GetCommentListTask().execute();
						}
					} 
				}

				@Override
				public void onScroll(
						AbsListView view,
						int firstVisibleItem,
						int visibleItemCount,
						int totalItemCount) {
					pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					// The total includes the footer row. For example, first 10, visible 8 and
					// total 18 counts as the bottom.
					if(firstVisibleItem + visibleItemCount == totalItemCount){
						isScrollToBottom = true;
					}else{
						isScrollToBottom = false;
					}
				}
			});

		return view;
	}


	/**
	 * Stamps the pull header's last-updated label and loads page 1 again, replacing the list.
	 */
	private void refresh(){
		listView.setLastUpdatedLabel(System.currentTimeMillis());
		isRefresh = true;
		new GetCommentListTask().execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("taoban", "keyCode==" + keyCode);
		// Any key press, not only back, drops a pending reply target.
		replyId = 0 ;
		boolean consumed = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Log.i("taoban", "KEYCODE_BACK");
			finish();
			consumed = true;
		}else{
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;

	}


	/**
	 * 控制同步微博按钮显示
	 */
	private void initSyncButton() {
		// Each sync box is shown only if its account check passes (1 and 2 are the codes noted in
		// the check-change listeners).
		if (CommentLogic.checkedCommentSync(1, false)) {
			checkBox_tecent.setVisibility(View.VISIBLE);
		} else {
			checkBox_tecent.setVisibility(View.GONE);
		}
		if (CommentLogic.checkedCommentSync(2, false)) {
			checkBox_sina.setVisibility(View.VISIBLE);
		} else {
			checkBox_sina.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Hides the soft keyboard before closing.
		case R.id.back_layout:
			PublicUtils.hideSoft(this);
			finish();
			break;

			//刷新
			case R.id.iv_refresh_loaddata_news:
			// Retry from the empty state: hides the "no comments" text and the refresh icon, shows
			// the loading spinner, then refreshes. Nothing happens when offline.
			case R.id.text_topnews_comments_no_comment:
				if(NetWorkUtil.isConnected(mContext, true)){
					text_topnews_comments_no_comment.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.GONE);
					pb_loading_progress_news.setVisibility(View.VISIBLE);
					refresh();
				}
				break;

			case R.id.button_comment_publish:
				// An empty or blank uid means the user is not logged in. The dialog's positive
				// button only dismisses; the negative one hides the keyboard and opens login. The
				// break skips posting either way.
				if(sharedUtil.getUid().trim().length()<1){
				AlertDialog.Builder dialog=new AlertDialog.Builder(mContext);
				dialog.setTitle("用户登录提示");
				dialog.setMessage("您还没有登录,请先登录帐号再评论");
				dialog.setPositiveButton("以后再说", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int whichButton){
						dialog.cancel();
					}});

				dialog.setNegativeButton("马上登录", new DialogInterface.OnClickListener(){
                   
					@Override
					public void onClick(DialogInterface dialog, int whichButton){
						try {
							PublicUtils.hideSoft(CommentActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						pageToLoginActivity();
						dialog.cancel();
					}});
				dialog.show();
				break;
			}

			 // Stored in a field because AddCommentTask reads it later, on its background thread.
			 content = editInputCommentContent.getText().toString();

			if(TextUtils.isEmpty(content)){
				ToastUtil.showMessage(mContext, "输入内容不能为空");
				break;
			}
			if(NetWorkUtil.isConnected(mContext, true)){
				// Guards against a double post while one is still in flight.
				if(!isSending){
					new AddCommentTask().execute();
				}else{
					ToastUtil.showMessage(mContext, "评论发送中");
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Posts the typed text as a comment or a reply. It reads content, replyId, replyName and
	 * replyContent from the activity, plus the sync boxes' state when it starts.
	 */
	class AddCommentTask extends AsyncTask<Void, Void, CommentResult>{

		private int weibo_id = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isSending = true;
			// 0: 不同步, 1: 腾讯微博, 2: 新浪微博, 3: 同时同步
			if (checkBox_tecent.isChecked() && checkBox_sina.isChecked()) {
				weibo_id = 3;
			} else if (checkBox_tecent.isChecked()) {
				weibo_id = 1;
			} else if(checkBox_sina.isChecked()){
				weibo_id = 2;
			} else{
				weibo_id = 0;
			}
		}

		@Override
		protected CommentResult doInBackground(Void... params) {
			CommentResult entity = new CommentResult();
			String con = null;
			// A reply quotes its target. Content "ok" replying to user "u1" who wrote "hi" is sent
			// as "ok//@u1:hi".
			if(replyId>0){
				//回复功能
				 con = content+"//@"+replyName+":"+replyContent;
			}else{
				 con = content;
			}
			entity = CommentLogic.addCommentList(appid, source_id, con, sharedUtil.getUid(),sharedUtil.getUserName(), String.valueOf(replyId), weibo_id);
			return entity;
		}

		@Override
		protected void onPostExecute(CommentResult result) {
			super.onPostExecute(result);
			isSending = false;
			if(result != null){
				// Success is the literal string "true". The input and reply target are then
				// cleared, the keyboard is hidden (flag 2 is HIDE_NOT_ALWAYS), and the list
				// refreshes from page 1 to show the new comment.
				if(result.success.equals("true")){
					if(replyId>0){//回复
						ToastUtil.showMessage(mContext, "回复成功");
					}else{
						ToastUtil.showMessage(mContext, "发表成功");
					}
					editInputCommentContent.setText(""); 
					editInputCommentContent.setHint("发表评论,分享一下");
					replyId = 0 ;
					editInputCommentContent.setText("");
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
					imm.hideSoftInputFromWindow(editInputCommentContent.getWindowToken(),2);  
					refresh();
				}else{
					// Shows the server message when there is one, else a generic failure toast. A
					// null result shows a network-failure toast.
					if(!TextUtils.isEmpty(result.message)){
						ToastUtil.showMessage(mContext, result.message);
					}else{
						ToastUtil.showMessage(mContext, "发表失败");
					}
				}
			}else{
				ToastUtil.showMessage(mContext, "网络连接失败");
			}

		}


	}
	/**
	 * 获取评论列表
	 */
	class GetCommentListTask extends AsyncTask<Void, Void, CommentInfo> {
		/**
		 * Page requested by this run. It is copied from page, or forced to 1 on refresh, so page
		 * only changes once a load succeeds.
		 */
		private int tempPage = 1;
		@Override
		protected void onPreExecute() {
			tempPage = page;
			isloadedFinish = false;
			if(isRefresh){
				tempPage = 1;
			}else{
				// Only paged loads show the footer spinner; refreshes use the pull header instead.
				progress_footerview.setVisibility(View.VISIBLE);
				text_footerview
				.setText(mContext
						.getString(R.string.pull_to_loading_refreshing_label));
			}
			super.onPreExecute();
		}
		@Override
		protected CommentInfo doInBackground(Void... params) {
			// Loads by the news id, not by source_id.
			return CommentLogic.getCommentList(id, String.valueOf(pageSize), String.valueOf(tempPage));
		}

		@Override
		protected void onPostExecute(CommentInfo result) {
			super.onPostExecute(result);
			listView.onRefreshComplete();
			pb_loading_progress_news.setVisibility(View.GONE);
			progress_footerview.setVisibility(View.VISIBLE);
			text_footerview.setVisibility(View.VISIBLE);
			ArrayList<CommentBean> list = result.list;

			if (result.errorcode == 0) {
				text_footerview.setText(mContext
						.getString(R.string.pull_to_loading_more_label));
				haveNextPage = true;
				if (list != null) {
					// A short page (under 20, the same as pageSize) marks the last page and the
					// footer reads "no more content".
					if(list.size() < 20){
						haveNextPage = false;
						text_footerview.setText("没有更多内容...");
						progress_footerview.setVisibility(View.GONE);
					}
					if(result.wonderful_count > 0)
						commentAdapter.setWonderfuCount(result.wonderful_count);
					if(isRefresh){
						commentAdapter.setData(list);
					}else{
						commentAdapter.addData(list);
					}
					// Moves page past the page just loaded. After a refresh that is 2, whatever
					// page was before.
					page = tempPage + 1;
				}else{
					haveNextPage = false;
				}
			}else{
				// On an error code the footer shows the load-failed label, and the server msg is
				// toasted unless it is empty.
				text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_failed));
				if(!result.msg.equals("")){
					ToastUtil.showMessage(mContext, result.msg);
				}
			}
			// Reads the raw intent extra, not the fallback source_id, so sync is hidden only when
			// the caller passed "0".
			if("0".equals(getIntent().getStringExtra("expra_comment_source_id"))){
				linearlayout_sync_to_weibo.setVisibility(View.GONE);
			}

			// Any items show the list. An empty but successful load shows the clickable "no
			// comments" text; a failed one shows the empty view with its refresh icon.
			if(commentAdapter.getCount() > 0){
				listView.setVisibility(View.VISIBLE);
				empty_view.setVisibility(View.GONE);
				if(isRefresh){
					actualListView.setSelection(1);
				}
			}else{
				if(result != null && result.errorcode == 0){
					empty_view.setVisibility(View.GONE);
					text_topnews_comments_no_comment.setVisibility(View.VISIBLE);
				}else{
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
				}
				listView.setVisibility(View.GONE);
			}
			// Reset last so the scroll and pull listeners may start the next load.
			isloadedFinish = true;
			isRefresh = false;
		}
	}

	private void pageToLoginActivity(){
		Intent intent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(intent);
		// The login screen slides in from the bottom.
		overridePendingTransition(R.anim.slide_bottom_in,R.anim.slide_invariant);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Footer taps give null here, so openchooseDialog must accept null.
		final CommentBean bean = (CommentBean) parent.getItemAtPosition(pos);
		openchooseDialog(bean);
	}
	/**
	 *添加  回复评论-复制功能
	 * 
	 * @param bean
	 */
	private void openchooseDialog(final CommentBean bean){
		// A null bean comes from a row without data, such as the footer; no dialog opens.
		if(bean==null){
			Log.i(TAG, "没有评论项");
			return;
		}else{
			Log.i(TAG,"CommentBean : "+bean.toString());
		}
		AlertDialog.Builder ab=new AlertDialog.Builder(CommentActivity.this);
		final String [] arry={"回复","复制"};
		
		ab.setTitle("请选择");
		ab.setItems(arry, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 ("reply") shows the keyboard and stores the target comment's id, text
				// and author for AddCommentTask. Index 1 ("copy") puts the comment text on the
				// clipboard.
				switch(which){
				case 0:
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editInputCommentContent, 0);
					replyId = bean.comment_id ;
					replyContent = bean.comment_content ;
					replyName = bean.user_name;
					editInputCommentContent.setText("");
					editInputCommentContent.setHint("回复评论");
					
					
					break;
				case 1:
					emulateShiftHeld(bean.comment_content);
			

					break;
				}

			} 
		});
		ab.show();
	}

	/**
	 * Writes the bitmap as a full-quality JPEG to the given path. It returns early if the output
	 * stream cannot be opened; other IO errors are only printed.
	 */
	public void saveMyBitmap(String bitName,Bitmap mBitmap) {
		File f = new File(bitName);
		try {
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 复制到剪贴板
	 * @param content
	 */
	@SuppressWarnings("deprecation")
	private void emulateShiftHeld(String content) {
		// Uses the older text ClipboardManager, hence the deprecation suppression.
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		clip.setText(content);

	}

	/**
	 * Form-encodes the text as UTF-8, so "a b" becomes "a+b". It returns null if encoding throws.
	 */
	public String changeToUrl(String text) {
		String comment = null;
		try {
			comment = URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.e("archie", "comment=" + comment);
		return comment;
	}
	private IWXAPI api;
	/**
	 * boradcast
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("登录成功")) {// 登录成功
				initSyncButton();
			}
		}
	};
	/**
	 * 注册boradcast
	 */
	private void registerBoradcastReceiver() {
		// Registered on mContext, the activity itself, and unregistered in onDestroy.
		if(mBroadcastReceiver != null){
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("登录成功");
			mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	@Override
	public void initValue() {
		// The global night-mode flag picks a dark or light set of backgrounds, icons and text
		// colors. The views must already exist, so this runs after getView.
		if (ZenmeNixApplication.night_mode_flag) {
			comments_list_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
			view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
			button_back.setImageResource(R.drawable.back_arrow_night);
			linearlayout_topnews_comments_below.setBackgroundDrawable(getResources()
					.getDrawable(R.color.night_mode_content_bottom_bg));
			checkBox_sina.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_sina_check_bg_night, 0, 0, 0);
			checkBox_sina.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			checkBox_tecent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_tecent_check_bg_night, 0, 0, 0);
			checkBox_tecent.setTextColor(getResources().getColor(R.color.night_mode_text_color));
			editInputCommentContent.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_content_editText_bg));
			editInputCommentContent.setTextColor(getResources().getColor(R.color.white));
		} else {
			comments_list_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.bg_gray));
			button_back.setImageResource(R.drawable.back_arrow);
			linearlayout_topnews_comments_below.setBackgroundDrawable(getResources()
					.getDrawable(R.color.content_bottom_background));
			checkBox_sina.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_sina_check_bg, 0, 0, 0);
			checkBox_sina.setTextColor(getResources().getColor(R.color.black));
			checkBox_tecent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_tecent_check_bg, 0, 0, 0);
			checkBox_tecent.setTextColor(getResources().getColor(R.color.black));
			editInputCommentContent.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			editInputCommentContent.setTextColor(getResources().getColor(R.color.black));
		}
	}
}
