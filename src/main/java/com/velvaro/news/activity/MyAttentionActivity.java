/*
 * Shows the signed-in user's followed items in an expandable list and lets a long press on a group
 * row delete one. GetMyAttentionTask loads the items off the main thread. It runs with loadCache
 * false from initView at creation and from the retry icon, and with loadCache true when the
 * refresh broadcast registered in onCreate arrives. onDestroy unregisters that receiver. Every
 * finished load sends a "changed" broadcast, and so does deleting an item whose new_article_count
 * is above zero. initValue picks day or night colours from the application-wide flag.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.MyAttentionAdapter;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.entity.SyncInfo;
import com.velvaro.news.logic.MyAttentionLogic;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class MyAttentionActivity extends BaseActivity implements AdapterView.OnItemLongClickListener,View.OnClickListener{

	private Context					mContext;//上下文环境
	private View					my_attention_root_layout;//主布局
	private View					back_layout;//返回的layout
	private ImageView				image_logo;//logo图片
	private ImageView				iv_header;//头像图片
	private TextView				tv_title;//标题
	private View					empty_view;//数据为空时的布局
	private ProgressBar				pb_loading_progress_news;//数据正在加载的进度条
	private ImageView				iv_refresh_loaddata_news;//数据加载失败后的布局
	private TextView				tv_no_attention;//没有关注
	private ExpandableListView		listView;//关注的列表
	private MyAttentionAdapter		mAdapter;//关注列表的适配器
	private SharedSysconfigUtil 	util;
	
	
	private final String mPageName = "MyAttentionActivity";
	/**
	 * Nulled after unregistering in onDestroy, so the null checks there and in
	 * registerBoradcastReceiver never act on a receiver that is already gone.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {//刷新关注列表的广播
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action check repeats the filter's single action; a reload started here passes
			// true as loadCache, unlike the first load and the retry.
			if(intent.getAction().equals("发送广播到我的关注页")){
				new GetMyAttentionTask(true).execute();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention_layout);	
		mContext = this;
		util = SharedSysconfigUtil.getInstance();
		// initView must run before initValue, because initValue styles views that initView looks
		// up.
		registerBoradcastReceiver();
		initView();
		initValue();
	}
	@Override
	protected void onResume() {	
		super.onResume();
		MobclickAgent.onPageStart(mPageName); //统计页面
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

	/**
	 * 初始化控件
	 */
	private void initView(){
		my_attention_root_layout	=		findViewById(R.id.my_attention_root_layout);
		back_layout					=		findViewById(R.id.back_layout);
		image_logo					=		(ImageView)findViewById(R.id.image_logo);
		empty_view					=		findViewById(R.id.empty_view);
		pb_loading_progress_news	=		(ProgressBar)findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news	=		(ImageView)findViewById(R.id.iv_refresh_loaddata_news);
		iv_refresh_loaddata_news.setOnClickListener(this);
		iv_header					=		(ImageView)findViewById(R.id.iv_header);
		tv_title					=		(TextView)findViewById(R.id.tv_title);
		listView					=		(ExpandableListView)findViewById(R.id.listview_my_attention_list);
		tv_no_attention				=		(TextView)findViewById(R.id.tv_no_attention);
		back_layout.setOnClickListener(this);
		mAdapter = new MyAttentionAdapter(mContext);
		// A null indicator removes the default expand arrow from group rows.
		listView.setGroupIndicator(null);
		listView.setAdapter(mAdapter);
		listView.setOnItemLongClickListener(this);
		tv_title.setText("我的关注");
		iv_header.setVisibility(View.VISIBLE);
		String avatar = util.getAvatar();
		// With no stored avatar the header keeps whatever image the layout gives it.
		if(!TextUtils.isEmpty(avatar)){
			ImageLoader.getInstance().displayImage(avatar,iv_header,ImageLoaderUtil.getImageLoaderOptionsPerson());
		}
		new GetMyAttentionTask(false).execute();//最开始调用
	}
	

	@Override
	protected void onDestroy() {
		// The null check together with the nulling below keeps unregisterReceiver from running
		// twice for the same receiver.
		if(mBroadcastReceiver!=null){
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_layout:
			setFinish();	
			break;
		case R.id.iv_refresh_loaddata_news:
			// Retry runs only when connected; the spinner takes the retry icon's place inside the
			// empty view until onPostExecute hides it.
			if(NetWorkUtil.isConnected(mContext,true)){
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				new GetMyAttentionTask(false).execute();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		if(mBroadcastReceiver!=null){
			IntentFilter myIntentFilter = new IntentFilter();		
			myIntentFilter.addAction("发送广播到我的关注页");
			registerReceiver(mBroadcastReceiver, myIntentFilter);		
		}
		
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> list, View view, int pos,long arg3) {
		boolean returnVal = true;
		// Positions come from tags on the row view, not from pos, because pos in an
		// ExpandableListView counts flattened group and child rows.
		int groupPos = (Integer)view.getTag(R.id.attention_group);
		int childPos = (Integer)view.getTag(R.id.attention_child);
			// A child position of -1 marks a group row. Child rows return true and do nothing
			// else. Group rows open the delete dialog and also return true.
			if(childPos==-1){//长按的是分组
				MyAttentionBean bean = mAdapter.getGroup(groupPos);
				openchooseDialog(bean);
				returnVal = true;
			}
		return returnVal;
		
	}
	/**
	 * 显示一个对话框
	 * @param bean
	 */
	private void openchooseDialog(final MyAttentionBean bean){
		// The dialog has one item, so the listener ignores which.
		AlertDialog.Builder   ab   =   new AlertDialog.Builder(MyAttentionActivity.this);   
		String [] arry = {"删除"};
		ab.setItems(arry,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
					// The item is deleted from storage first, then from the adapter; the empty
					// check must follow removeData so it counts what is left.
					MyAttentionLogic.deleteMyAttention(bean);
					mAdapter.removeData(bean);
					if(mAdapter.getGroupCount()<=0){
						listView.setVisibility(View.GONE);
						tv_no_attention.setVisibility(View.VISIBLE);
					}
					// Only deleting an item that had unread articles sends the change broadcast.
					if(bean.new_article_count>0){
						Intent intent = new Intent("我的关注发生了改变");
						mContext.sendBroadcast(intent);
					}
			}			
		});
		ab.show(); 
	}



	/**
	 * 加载数据
	 * 
	 */
	private class GetMyAttentionTask extends AsyncTask<Void, Void, SyncInfo>{
		/**
		 * Passed unchanged to loadMyAttention; it is true only for reloads started by the refresh
		 * broadcast.
		 */
		private boolean loadCache;
		 public GetMyAttentionTask(boolean loadCache) {
			this.loadCache = loadCache;
		}
		@Override
		protected SyncInfo doInBackground(Void... arg0) {
			SyncInfo info = new SyncInfo();
			// With a blank uid nothing is loaded and a newly constructed SyncInfo is returned.
			if(util.getUid().trim().length()>0){
				// An empty type selects the "uid" key, and any other type selects "type_id"; the
				// uid is the value in both cases.
				if(util.getType().equals("")){
					info =  MyAttentionLogic.loadMyAttention("uid", util.getUid(), NetWorkUtil.isConnected(mContext, false), loadCache);
				}else{
					info =  MyAttentionLogic.loadMyAttention("type_id", util.getUid(), NetWorkUtil.isConnected(mContext, false), loadCache);
				}
			}
			return info;
		}
		@Override
		protected void onPostExecute(SyncInfo result) {
			super.onPostExecute(result);
			pb_loading_progress_news.setVisibility(View.GONE);
			// Items are added only when errorcode is 0 and the list is non-empty; a non-zero
			// errorcode shows msg as a toast when msg is not empty.
			if(result!=null) {
				if (result.errorcode == 0) {
					if (result.attention != null && result.attention.size() > 0) {
						mAdapter.addList(result.attention);
					}
				} else {
					if(!result.msg.equals("")){
						ToastUtil.showMessage(mContext,result.msg);
					}
				}
			}
			// With rows already in the adapter, the list stays visible even after a failed load.
			// With none, errorcode 0 and an empty list shows the "no attention" text, while a null
			// result or a non-zero code shows the retry icon.
			if(mAdapter.getGroupCount()>0){
				listView.setVisibility(View.VISIBLE);
				tv_no_attention.setVisibility(View.GONE);
				empty_view.setVisibility(View.GONE);
			}else{
				if(result!=null && result.errorcode== 0){
					tv_no_attention.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
				}else{
					tv_no_attention.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
				}
				listView.setVisibility(View.GONE);

			}
			// Sent after every load, successful or not.
			Intent intent = new Intent("我的关注发生了改变");
			mContext.sendBroadcast(intent);
		}
	}
	@Override
	public void initValue() {
		// The flag is read once here, so changing the mode later does not restyle an open page.
		if(ZenmeNixApplication.night_mode_flag){
			my_attention_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));			
			image_logo.setImageResource(R.drawable.back_arrow_night);
			listView.setDivider(getResources().getDrawable(R.color.black));
			listView.setChildDivider(getResources().getDrawable(R.color.dark_gray));
		}else{
			my_attention_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			image_logo.setImageResource(R.drawable.back_arrow);
			listView.setDivider(getResources().getDrawable(R.color.bg_gray));
			listView.setChildDivider(getResources().getDrawable(R.color.item_my_attention_child_line_bg));
		}
		// Set after the divider drawables, because setDivider replaces the height with the
		// drawable's own.
		listView.setDividerHeight(1);
	}
}
