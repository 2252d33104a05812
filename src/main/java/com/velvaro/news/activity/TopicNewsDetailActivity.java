/*
 * Shows one topic as a header (title, summary, large image) above a list of its articles, loaded
 * by the topic id taken from the launching Intent. onCreate looks up the views in init, which also
 * starts GetTopicNewsDetailTask with loadCache true when no connection is reported and false
 * otherwise, and then colours the screen in initValue. When the task finishes, onPostExecute fills
 * the header and sets whether the share and summary areas are visible. It then uses Sorting to
 * flatten the articles into adapter order: articles with no listed category come first, then each
 * category's articles, with the category title on the first one. mTopicRow holds the last loaded
 * topic row, and the share button and statistics read from it.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.TopNewsDetailAdapter;
import com.velvaro.news.db.bean.CategoryBean;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.db.bean.TopicBean;
import com.velvaro.news.entity.TopicInfo;
import com.velvaro.news.db.bean.TopicRowBean;
import com.velvaro.news.logic.CensusLogic;
import com.velvaro.news.logic.TopicDetailLogic;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.ShareNewsTask;
import com.velvaro.news.utils.ToastUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TopicNewsDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private TopNewsDetailAdapter adapter;
	
	private View topic_detail_root_layout;
	
	private View  view_top_line, empty_view;
	
	private ImageView iv_refresh_loaddata_news;
	
	private ListView listView;
	
	private TextView tv_topic_title, tv_topic_summary;
	
	private LinearLayout linearLayout_topic_summary;
	
	private ImageView iv_big_image, button_back, button_share;
	
	private RelativeLayout relativeLayout_share_layout, relativeLayout_back_layout;
	
	private ProgressBar pb_loading_progress_news;
	
	/**
	 * Topic id from the "topic_id" extra; it is sent to TopicDetailLogic and stored as entity_id
	 * in statistics records.
	 */
	private String id;
	
	/**
	 * Starts as an empty row so share() has an object to read before any load; each successful
	 * load replaces it with result.row.
	 */
	private TopicRowBean mTopicRow=new TopicRowBean();
	
	private Context mContext;
	
	/**
	 * Both are written by Sorting: noTypeCount counts articles placed without a category, and
	 * noTypeFlag is handed to adapter.addList.
	 */
	private boolean noTypeFlag=false;
	private int noTypeCount=0;
	private View headView;

	/** 页面统计名称 */
	private final String mPageName = "TopicNewsDetailActivity";
	/**
	 * Chooses the visit type recorded after a successful load: "6" when true, "1" otherwise.
	 */
	private boolean is_from_push=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_news_detail_layout);
		AppManager.getAppManager().addActivity(this);
		
		// Initialisation errors are printed and swallowed, so the page still opens.
		try { //初始化分享SDK
			ShareSDK.initSDK(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		id = getIntent().getStringExtra("topic_id");
		is_from_push=getIntent().getBooleanExtra("is_from_push", false);
		
		// init must run before initValue, because initValue recolours views that init looks up.
		init();
		initValue();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart(mPageName); //统计页面
		MobclickAgent.onResume(this);
		
		//极光推送统计
		JPushInterface.onResume(this);  // 在onResume()方法中调用
	    
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        
      //极光推送统计
		JPushInterface.onPause(this); //在onPause方法中调用
    }


	/**
	 * @function 初始化组件
	 * 
	 */
	private void init() {
		topic_detail_root_layout = findViewById(R.id.topic_detail_root_layout);
		view_top_line = findViewById(R.id.view_top_line);
		button_back = (ImageView) findViewById(R.id.button_back);
		button_share =(ImageView) findViewById(R.id.button_share);
		
		empty_view = findViewById(R.id.empty_view);
		pb_loading_progress_news = (ProgressBar) findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		
		iv_refresh_loaddata_news.setOnClickListener(this);
		mContext=this;
		relativeLayout_share_layout = (RelativeLayout) findViewById(R.id.relativeLayout_share_layout);
		relativeLayout_back_layout = (RelativeLayout) findViewById(R.id.relativeLayout_back_layout);
		
		relativeLayout_share_layout.setOnClickListener(this);
		relativeLayout_back_layout.setOnClickListener(this);
		
		// The header is inflated with no parent and added with addHeaderView, so it sits at list
		// position 0; onItemClick subtracts one from positions for this reason.
		headView  = LayoutInflater.from(mContext).inflate(R.layout.topic_news_detail_listview_headerview, null);

		iv_big_image = (ImageView) headView.findViewById(R.id.iv_big_image);
		tv_topic_title = (TextView) headView.findViewById(R.id.tv_topic_title);
		tv_topic_summary = (TextView) headView.findViewById(R.id.tv_topic_summary);
		linearLayout_topic_summary = (LinearLayout) headView.findViewById(R.id.linearLayout_topic_summary);
		
		//初始时隐藏标题，获取到数据之后再显示
		tv_topic_title.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listview_topnews_topic);
		listView.setDivider(null);//去掉listview分割线
		
		listView.addHeaderView(headView);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		
		// Universal Image Loader pauses image loading while the list scrolls and while it flings,
		// and resumes it when scrolling stops.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		listView.setOnItemClickListener(this);
		adapter = new TopNewsDetailAdapter(mContext);
		listView.setAdapter(adapter);
		if(NetWorkUtil.isConnected(mContext, false)){
			new GetTopicNewsDetailTask(false).execute();
		}else{
			new GetTopicNewsDetailTask(true).execute();
		}
		
	}


	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_refresh_loaddata_news:
			// Refresh shows the progress bar inside the empty view and hides the refresh icon;
			// onPostExecute sets both again.
			if(NetWorkUtil.isConnected(mContext, true)){
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				new GetTopicNewsDetailTask(false).execute();
			}
			break;
		case R.id.relativeLayout_share_layout:
			if(NetWorkUtil.isConnected(mContext, true)){
				MobclickAgent.onEvent(mContext, "TopicsShare");//友盟统计
				share(mTopicRow);
			}
			break;
		case R.id.relativeLayout_back_layout:
			this.finish();
			break;
		default:
			break;
		}
		
	}

	private void share(TopicRowBean topicRowBean){
		// Sharing is refused only when both title and share_title are null; either one is enough.
		if(topicRowBean.title == null && topicRowBean.share_title == null){//没有标题时无法分享
			ToastUtil.showMessage(mContext, "专题分享错误");
		}else{
			// saveCensusInfo reads the title text shown on screen, so nothing is recorded before a
			// load has filled it in.
			saveCensusInfo("4");
			// 由Google Analytics生成的全局tracker
			Tracker t = ZenmeNixApplication.getInstance().gettTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("专题分享事件").setAction("专题分享")
					.setLabel(tv_topic_title.getText().toString()).build());
			new ShareNewsTask(mContext, topicRowBean.title, topicRowBean.summary, topicRowBean.share_title, topicRowBean.share_summary, topicRowBean.image_url, topicRowBean.share_url, null, null, false,null).execute();
		}
	}
	
	/** 异步获取专题详情 */
	class GetTopicNewsDetailTask extends AsyncTask<Void, Integer, TopicInfo> {


		private boolean loadCache;

		/** 是否加载缓存数据 */
		public GetTopicNewsDetailTask(boolean loadCache) {
			this.loadCache = loadCache;
		}

		@Override
		protected TopicInfo doInBackground(Void... params) {
			return TopicDetailLogic.getTopicInfoById(id, loadCache);
		}

		@Override
		protected void onPostExecute(TopicInfo result) {
			super.onPostExecute(result);
			// The spinner is hidden first, whatever the result.
			pb_loading_progress_news.setVisibility(View.GONE);
			if (result.errorcode == 0) {
				List<TopicBean> articles = result.rows_articles;
				List<CategoryBean> categorys=result.rows_category;
				mTopicRow=result.row;
				if(mTopicRow!=null){ 
						
					tv_topic_title.setText(mTopicRow.title);
					tv_topic_title.setVisibility(View.VISIBLE);
					tv_topic_summary.setText(mTopicRow.summary);
					if(!TextUtils.isEmpty(mTopicRow.image_url)&&URLUtil.isHttpUrl(mTopicRow.image_url)){
						ImageLoader.getInstance().displayImage(mTopicRow.image_url, iv_big_image,
								ImageLoaderUtil.getImageLoaderOptionsNewsDefaultBlank());
					}
					// Sharing is offered only when share_url is not null, not blank and not the
					// literal text "null" after trimming.
					if(mTopicRow.share_url!=null&&(!mTopicRow.share_url.trim().equals("")) && !mTopicRow.share_url.trim().equals("null")){
						relativeLayout_share_layout.setVisibility(View.VISIBLE);
					}else{
						relativeLayout_share_layout.setVisibility(View.GONE);
					}
					// The summary block is hidden when NewsTitleFormat.Format2 turns the summary
					// into an empty string.
					if(NewsTitleFormat.Format2(mTopicRow.summary).equals("")){
						linearLayout_topic_summary.setVisibility(View.GONE);
					}else{
						linearLayout_topic_summary.setVisibility(View.VISIBLE);
					}
					
					ArrayList<TopicBean> rel=new ArrayList<TopicBean>();
					// Sorting must run before addList, because it sets the noTypeFlag passed
					// there.
					Sorting(articles, categorys, rel);
					adapter.addList(rel,noTypeFlag);
					
					//插入统计
					if(is_from_push){
						saveCensusInfo("6");
					}else{
						saveCensusInfo("1");
					}
				}
			}else if(result.msg!=null&&!result.msg.equals("")){
				ToastUtil.showMessage(mContext, result.msg);
			}
			
			// Visibility depends on the adapter's count, not on this result, so a list loaded
			// earlier stays visible after a failed refresh.
			if(adapter.getCount()>0){
				empty_view.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}else{
				listView.setVisibility(View.GONE);
				empty_view.setVisibility(View.VISIBLE);
				
				// The refresh icon appears only when the list is empty and the load failed; a
				// successful load with no articles hides both the icon and the spinner.
				if(result==null||result.errorcode!=0){
					pb_loading_progress_news.setVisibility(View.GONE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
				}else{
					iv_refresh_loaddata_news.setVisibility(View.GONE);
					pb_loading_progress_news.setVisibility(View.GONE);
				}
			}
			
		}

		/**
		 * flagArr[k] holds the numeric category id of article k when that id is in categorys, and
		 * 0 otherwise, so category ids must parse as integers. Example: articles A(cat "5"), B(cat
		 * "9"), C(cat "5") with categorys [("5","News")] give flagArr [5,0,5], and rel becomes
		 * B(text ""), A(text "News"), C(text ""). Here count ends at 3 and noTypeCount grows by 1.
		 */
		private void Sorting(List<TopicBean> articles,List<CategoryBean> categorys, ArrayList<TopicBean> rel) {
			int j=0,k=0,m=0;
			int count=0;
			String text;
			int[] flagArr=new int[articles.size()];
			
			for(k=0;k<flagArr.length;k++){
				flagArr[k]=0;//标示不合并     第k个location有几个相同标题的默认值是0，若第 k个location有相同的合并，则为这些相同标题的categoryid
			}
			
			for(j=0;j<categorys.size();j++){
				String id=categorys.get(j).id;
				for(k=0;k<articles.size();k++){
					if(articles.get(k).topic_category_id.equals(id)){
						flagArr[k]=Integer.parseInt(id);//标示合并   第k个location有几个相同标题的默认值是0，若第 k个location有相同的合并，则为这些相同标题的同一个categoryid
					}
				}
			}
			// First pass: uncategorised articles, in their original order, get a blank
			// topic_category_text so no heading shows. A blank comment_count becomes "0" and the
			// title is normalised.
			for(m=0;m<articles.size();m++){
				if(flagArr[m]==0){
					// count always equals rel.size() at this point, so add(count, …) appends.
					rel.add(count, articles.get(m));
					rel.get(count).topic_category_text="";
					if(articles.get(m).comment_count==null||articles.get(m).comment_count.trim().length()<1){
						articles.get(m).comment_count="0";
					}
					articles.get(m).title= NewsTitleFormat.Format(articles.get(m).title);
					count++;
					noTypeCount++;
				}
			}
			
			// Second pass follows the order of categorys, and inside each category the order of
			// articles; only the first match gets the heading text.
			for(j=0;j<categorys.size();j++){
				String id=categorys.get(j).id;
				text=categorys.get(j).title;
				boolean isFirst=false;//第一条
				for(k=0;k<articles.size();k++){
					if(articles.get(k).topic_category_id.equals(id)){
						rel.add(count, articles.get(k));
						if(articles.get(k).comment_count==null||articles.get(k).comment_count.trim().length()<1){
							articles.get(k).comment_count="0";
						}
						articles.get(k).title= NewsTitleFormat.Format(articles.get(k).title);
						if(!isFirst){
							rel.get(count).topic_category_text=text;
							isFirst=true;
						}else{
							rel.get(count).topic_category_text="";
						}
						count++;
					}
				}
			}
			
			// Compares the uncategorised count with the number of entries placed to see whether no
			// category headings appear.
			if(noTypeCount==count){
				noTypeFlag=true;//表示全部无类态
			}else{
				noTypeFlag=false;
			}
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		// A tap on the header is ignored; other positions are shifted by one to skip the header.
		if(view!=headView){
			Intent intent ;
			//2为视频,3为图集,其余按文章打开
			TopicBean bean=adapter.getItem(pos-1);
			if(bean.article_type.equals("2")){
				intent=new Intent(mContext, VideoDetailActivity.class);
				intent.putExtra("target_id", bean.article_id);
			}else if(bean.article_type.equals("3")){
				intent=new Intent(mContext, ImageDetailActivity.class);
				// Image groups need article_id to parse as a long.
				intent.putExtra("selectgrpid", Long.parseLong(bean.article_id));
			}else{
				intent=new Intent(mContext, ContentActivity.class);
				intent.putExtra("target_id", bean.article_id);
			}
			startActivity(intent);
			// The item is marked read and the list redrawn, so its read state shows on return.
			adapter.setReadFlag(pos-1);
			adapter.notifyDataSetChanged();
		}
	}
	
	/** 插入统计信息
	 * @param visit_type
	 */
	private void saveCensusInfo(String visit_type){
		//插入统计
		ArrayList<CensusBean> censusList = new ArrayList<CensusBean>();
		CensusBean censusBean = new CensusBean();
		censusBean.entity_id = id;
		// Apostrophes are removed from the title before it is stored.
		censusBean.entity_title = tv_topic_title.getText().toString().replace("'","");//去掉标题中的'
		censusBean.entity_type = "2";
		// Taken from the "is_from_relation" extra; it is null when the launching Intent did not
		// set it.
		censusBean.parent_entity_id = getIntent().getStringExtra("is_from_relation");
		// Seconds since the epoch; the millisecond part is dropped by integer division.
		censusBean.log_time = String.valueOf(System.currentTimeMillis() / 1000);
		// The record is built every time but saved only when both the id and the displayed title
		// are non-empty.
		if(!id.equals("") && !tv_topic_title.getText().toString().equals("")){//如果id或者专题title 为空的话，不插入统计
			censusList.add(censusBean);
			CensusLogic.saveCensusInfo(censusList);
		}
	}
	
	@Override
	public void initValue() {
		// The global night-mode flag is read only when initValue runs, so a later change shows
		// only after initValue runs again.
		if (ZenmeNixApplication.night_mode_flag) {
			topic_detail_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
			view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.black));
			button_back.setImageResource(R.drawable.back_arrow_night);
			button_share.setImageResource(R.drawable.content_share_night);
			linearLayout_topic_summary.setBackgroundDrawable(getResources().getDrawable(R.color.night_mode_bg));
			tv_topic_summary.setTextColor(getResources().getColor(R.color.night_mode_text_color));
		} else {
			topic_detail_root_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			view_top_line.setBackgroundDrawable(getResources().getDrawable(R.color.bg_gray));
			button_back.setImageResource(R.drawable.back_arrow);
			button_share.setImageResource(R.drawable.content_share);
			linearLayout_topic_summary.setBackgroundDrawable(getResources().getDrawable(R.color.color_gray));
			// Opaque medium grey, written as an ARGB literal instead of a colour resource.
			tv_topic_summary.setTextColor(0xff555555);
		}
	}

}
