/*
 * Lists the user's saved articles. GetMyCollectTask loads them off the main thread at creation and
 * again each time the refresh broadcast registered in onCreate arrives; onDestroy unregisters it.
 * Tapping a row opens the article in a detail page chosen by article type. A long press offers
 * deletion, which removes the item from storage and from the adapter and always broadcasts that
 * the saved list changed. initValue applies day or night colours.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.MyCollectAdapter;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.logic.MyCollectLogic;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyCollectActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, View.OnClickListener{

	private Context					mContext;//上下文环境
	private View					my_collect_root_layout;//主布局
	private View					back_layout;//返回的layout
	private ImageView				image_logo;//logo图片
	private ImageView				iv_header;//头像图片
	private TextView 				tv_title;//标题文本
	private ProgressBar				pb_loading_progress_news;//数据正在加载的进度条
	private ListView				listView;//收藏的列表
	private MyCollectAdapter		mAdapter;//收藏列表的适配器
	private TextView				tv_no_collect;//没有收藏时的文本
	private SharedSysconfigUtil util;
	private final String mPageName = "MyCollectActivity";
	/**
	 * Nulled in onDestroy after unregistering; registerBoradcastReceiver registers it only while
	 * it is non-null.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {//刷新收藏列表的广播
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("发送广播到我的收藏页")){
				// Each broadcast starts a full reload; the task takes no parameters and does no
				// connectivity check.
				new GetMyCollectTask().execute();		
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect_layout);	
		mContext = this;
		util = SharedSysconfigUtil.getInstance();
		// initView finds the views and starts the first load, so it must run before initValue
		// styles those views.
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
		my_collect_root_layout		=		findViewById(R.id.my_collect_root_layout);
		back_layout					=		findViewById(R.id.back_layout);
		image_logo					=		(ImageView)findViewById(R.id.image_logo);
		iv_header					=		(ImageView)findViewById(R.id.iv_header);
		tv_title					=		(TextView)findViewById(R.id.tv_title);
		listView					=		(ListView)findViewById(R.id.listview_my_collect_list);
		pb_loading_progress_news	=		(ProgressBar)findViewById(R.id.pb_loading_progress_news);
		tv_no_collect				=		(TextView)findViewById(R.id.tv_no_collect);
		back_layout.setOnClickListener(this);
		mAdapter = new MyCollectAdapter(mContext);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		tv_title.setText("我的收藏");
		iv_header.setVisibility(View.VISIBLE);
		String avatar = util.getAvatar();
		// Without a stored avatar the header keeps the layout's default image.
		if(!TextUtils.isEmpty(avatar)){
			ImageLoader.getInstance().displayImage(avatar,iv_header, ImageLoaderUtil.getImageLoaderOptionsPerson());
		}
		new GetMyCollectTask().execute();
	}
	

	@Override
	protected void onDestroy() {
		// Unregistering once and clearing the field stops a second unregisterReceiver call on the
		// same receiver.
		if(mBroadcastReceiver!=null){
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver=null;	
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
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Rows map one to one to adapter items, so position indexes the adapter directly.
		MyCollectBean bean = mAdapter.getItem(position);
		/**
		 * 文章类型为3时代表图片文章
		 */
		
		Intent intent = null;
		// Type "3" sends article_id as a long under "selectgrpid", so an id of "42" becomes 42L;
		// this requires a numeric id, since parseLong throws on other text. Any other type sends
		// the id string under "target_id".
		if(bean.article_type.equals("3")){
			intent = new Intent(mContext,ImageDetailActivity.class);
			intent.putExtra("selectgrpid",Long.parseLong(bean.article_id));
		}else{
			intent = new Intent(mContext,ContentActivity.class);
			intent.putExtra("target_id", bean.article_id);
		}
		startActivity(intent);
	}
	
	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		if(mBroadcastReceiver!=null){
			IntentFilter myIntentFilter = new IntentFilter();		
			myIntentFilter.addAction("发送广播到我的收藏页");//通知界面数据更新
			registerReceiver(mBroadcastReceiver, myIntentFilter);		
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The dialog keeps the bean so that deletion acts on the item that was pressed, even if
		// the adapter changes meanwhile.
		final MyCollectBean bean = mAdapter.getItem(arg2);
		openchooseDialog(bean);
		// Returns true, so the long press is reported as consumed.
		return true;
	}
	/**
	 * 显示一个对话框
	 * @param bean
	 */
	private void openchooseDialog(final MyCollectBean bean){
		AlertDialog.Builder   ab   =   new AlertDialog.Builder(MyCollectActivity.this);   
		String [] arry = {"删除"};
		// The dialog has a single entry, so which is not checked.
		ab.setItems(arry,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
					// Storage is updated before the adapter; the count check after removeData
					// decides whether to swap the list for the empty text.
					MyCollectLogic.deleteMyCollect(bean);
					mAdapter.removeData(bean);
					if(mAdapter.getCount()<=0){
						listView.setVisibility(View.GONE);
						tv_no_collect.setVisibility(View.VISIBLE);
					}
					//发送广播通知收藏已改变
					Intent intent = new Intent("我的收藏发生了改变");
					sendBroadcast(intent);
			}			
		});
		ab.show(); 
	}
	

	/**
	 * 加载数据
	 * 
	 */
	private class GetMyCollectTask extends AsyncTask<Void, Void, List<MyCollectBean>>{
		@Override
		protected List<MyCollectBean> doInBackground(Void... arg0) {
			// All loading happens in MyCollectLogic; a null result is treated the same as an empty
			// one in onPostExecute.
			return MyCollectLogic.loadMyCollect();
		}
		@Override
		protected void onPostExecute(List<MyCollectBean> result) {
			super.onPostExecute(result);
			pb_loading_progress_news.setVisibility(View.GONE);
			// setData is called only for a non-empty result, so an empty reload leaves the
			// adapter's old rows in place while hiding the list behind the no-collect text.
			if(result!=null && result.size()>0){
				listView.setVisibility(View.VISIBLE);
				tv_no_collect.setVisibility(View.GONE);
				mAdapter.setData(result);
			}else{
				listView.setVisibility(View.GONE);
				tv_no_collect.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void initValue() {
		// The flag is read once at creation, and the empty-state text colour follows it too.
		if(ZenmeNixApplication.night_mode_flag){
			my_collect_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));			
			image_logo.setImageResource(R.drawable.back_arrow_night);
			listView.setDivider(getResources().getDrawable(R.color.black));
			tv_no_collect.setTextColor(getResources().getColor(R.color.night_mode_text_color));
		}else{
			my_collect_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			image_logo.setImageResource(R.drawable.back_arrow);
			listView.setDivider(getResources().getDrawable(R.color.bg_gray));
			tv_no_collect.setTextColor(getResources().getColor(R.color.green));
		}
		// Applied after setDivider, which otherwise sets the height from the drawable.
		listView.setDividerHeight(1);	
	}
}
