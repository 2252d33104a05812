/*
 * Shows the signed-in user's followed authors and tags as two tabs over one swipe-menu list, with
 * a tab header added as the list's first row. Each tab keeps two lists: one holding every bean
 * loaded so far, and one holding only the rows on screen, which are the roots plus any children of
 * expanded roots. LoadTask fetches pages in the background and appends them to both lists, using
 * the refresh time of the last root as the cursor for the next request. Tapping a row opens an
 * article, opens a list page, or expands and collapses a root. onCreate must build the views
 * before binding listeners, and it starts the first author load only when the account has a uid.
 */
package com.velvaro.news.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.api.AttentionApi;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.data.result.AttentionResult;
import com.velvaro.news.db.bean.AttentionBean;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.AttentionCanceller;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.StatisticsUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.AutoListView;
import com.velvaro.news.view.swipemenulistview.SwipeMenu;
import com.velvaro.news.view.swipemenulistview.SwipeMenuCreator;
import com.velvaro.news.view.swipemenulistview.SwipeMenuItem;
import com.velvaro.news.view.swipemenulistview.SwipeMenuListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 (left) shows authors and loads with request type 1. Tab 1 (right) shows tags and loads
 * with request type 0. Every tab-to-type switch in the class follows this crossed mapping.
 */
public class MyFocusActivity extends BaseSettingActivity  implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	private SwipeMenuListView listView;

	private RadioButton leftTab,rightTab;
	private LinearLayout tabContainer;

	/**
	 * 0 while the author tab is shown, 1 while the tag tab is shown; LoadTask and the click
	 * handlers read it to pick which pair of lists to use.
	 */
	private int currentTab = 0;

	/**
	 * Distance in pixels the tab indicator slides between the two tabs.
	 */
	private int halfScreenWidth;

    private AccountEntity user;

    protected int normalColor,selectedColor;

	/**
	 * Paging cursors sent with each request: the refresh_time of the last root bean received,
	 * starting at 0 for the first page.
	 */
	long tagRefreshTime = 0l;
	long authorRefreshTime = 0l;

	/**
	 * tagAllList collects every tag bean from every page, including children. tagTopList is the
	 * adapter's backing list: roots in server order, with children spliced in after an expanded
	 * root.
	 */
	private ArrayList<AttentionBean> tagTopList = new ArrayList<>();
	private ArrayList<AttentionBean> tagAllList = new ArrayList<>();
	private TagAdapter tagAdapter = null;

	private ArrayList<AttentionBean> authorTopList = new ArrayList<>();
	private ArrayList<AttentionBean> authorAllList = new ArrayList<>();
	private AuthorAdapter authorAdapter = null;
	/**
	 * True from onPreExecute until onPostExecute of a LoadTask of that type, so tab switches do
	 * not start a second load while one is running.
	 */
	boolean tagLoading = false;
	boolean authorLoading = false;
	/**
	 * Set true whenever the last page was non-empty and false on an empty page, so one extra
	 * request is needed to learn that the end was reached.
	 */
	boolean tagHasMore = false;
	boolean authorHasMore = false;

	View headerView;

	ImageView backButton;
	TextView titleView;


	

	/**
	 * Switches the list to the tab's adapter and colours the chosen label; the caller has already
	 * reset both labels. A tab with nothing loaded yet starts its first load unless one is already
	 * running. Otherwise the paging and empty state are restored from the stored flags.
	 */
	private void selectTab(int type) {

		switch (type) {
		case 0:
			leftTab.setTextColor(selectedColor);
			listView.setAdapter(authorAdapter);
			// An empty all-list means this tab has never received data, so the first page is
			// requested here instead of in onCreate.
			if (authorAllList.size() == 0) {
				if (!authorLoading) {
					new LoadTask(1).execute();
				}
			}else {
				// Passes 10 while more pages are expected and 0 otherwise, so the list sees a
				// non-zero result size only while hasMore is set, whatever the last real page size
				// was.
				if(authorHasMore){
					listView.setResultSize(10);
				}else {
					listView.setResultSize(0);
				}
				listView.setEmpty(authorAdapter.getCount());
			}
			break;
		case 1:
			rightTab.setTextColor(selectedColor);
			if (tagAdapter != null) {
				listView.setAdapter(tagAdapter);
			}
			if (tagAllList.size() == 0 ) {
				if (!tagLoading) {
					new LoadTask(0).execute();
				}
			}else {
				if(tagHasMore){
					listView.setResultSize(10);
				}else {
					listView.setResultSize(0);
				}
				listView.setEmpty(tagAdapter.getCount());
			}
			break;
		}
	}

	/**
	 * 实现TabLine的动画效果
	 *
	 * @param view
	 *            需要移动的View
	 * @param type
	 *            0:移到左侧, 其他:移到右侧
	 */
	private void animateIndicator(final View view, int type) {
		ValueAnimator animator;
		// Slides the view's translationX between 0 and halfScreenWidth over 200 ms; on a
		// 1080-pixel-wide screen, type 0 animates from 540 to 0 and any other type from 0 to 540.
		if (type == 0) {
			animator = ValueAnimator.ofFloat(halfScreenWidth, 0);
		} else {
			animator = ValueAnimator.ofFloat(0, halfScreenWidth);
		}
		animator.setTarget(view);
		animator.setDuration(200).start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float x = (float) animation.getAnimatedValue();
				view.setTranslationX(x);
			}
		});
	}

	/**
	 * 取消关注
	 * @param attentionBean
	 */
	private void cancelAttention(AttentionBean attentionBean) {

		// Nothing in this method touches the tag or author lists; rows leave them in
		// onEventMainThread when an unfollow event with a matching tag or author_id arrives.
		new AttentionCanceller(this,attentionBean).cancel();

	}

	/**
	 * 初始化屏幕宽度
	 */
	private void initScreenWidth() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Integer division, for example a 1080-pixel width gives 540 and a 1081-pixel width also
		// gives 540.
		halfScreenWidth = outMetrics.widthPixels / 2;
	}

    private void loadThemeColors() {
        // Picks the night or day pair of label colours from the current theme mode; it must run
        // before any label is coloured, which is why onCreate and loadContent call it first.
        int theme = AppConfig.getThemeMode();
        if (theme == AppConfig.MODE_NIGHT) {
            selectedColor = AppConfig.nightSelectedColor;
            normalColor = AppConfig.nightNormalColor;
        } else {
            selectedColor = AppConfig.daySelectedColor;
            normalColor = AppConfig.dayNormalColor;
        }
    }

	/**
	 * Looks up the title bar, list and header views, then wires the swipe menu, the item click and
	 * menu click handlers. It creates both adapters over the top lists and shows the author
	 * adapter first.
	 */
	private void initViews() {
		emptyView = findViewById(R.id.view_empty);
		titleBar = findViewById(R.id.top_layout);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("我的关注");

		listView = (SwipeMenuListView) findViewById(R.id.mlistView);

		// header layout
		headerView = View.inflate(this, R.layout.header_myfocuslist, null);
		leftTab = (RadioButton) headerView.findViewById(R.id.rb_left);
		rightTab = (RadioButton) headerView.findViewById(R.id.rb_right);
		tabContainer = (LinearLayout) headerView
				.findViewById(R.id.ll_tabline_container);


        topLayout = headerView.findViewById(R.id.ll_top);
        userMessageLayout = (LinearLayout) headerView.findViewById(R.id.ll_top_usermessage);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.iv_header);
        nameText = (TextView) headerView.findViewById(R.id.tv_clicktologin_showname);
        messageText = (TextView) headerView.findViewById(R.id.tv_message);
        arrowView = headerView.findViewById(R.id.iv_arrow_more);

		refreshHeader();

		// The header occupies list position 0, which is why the item click handler subtracts 1
		// before indexing the top lists.
		listView.addHeaderView(headerView);

		SwipeMenuCreator creator = new SwipeMenuCreator(){

			@Override
			public void create(SwipeMenu menu) {
				// Only rows of view type 0 receive a delete item. Expanded roots (type 2) and news
				// or special rows (type 1) get an empty menu, so they cannot be swiped to delete.
				switch (menu.getViewType()){
					case 0:
						SwipeMenuItem deleteItem = new SwipeMenuItem(
								getApplicationContext());
						// set item background
						deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x36,
								0x2B)));
						// set item width
						deleteItem.setWidth(dipToPx(MyFocusActivity.this,65));
						// set item title
						deleteItem.setTitle("删除");
						// set item title fontsize
						deleteItem.setTitleSize(16);
						// set item title font color
						deleteItem.setTitleColor(Color.WHITE);
						// add to menu
						menu.addMenuItem(deleteItem);
						break;


				}

				// Set item click listener

				 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 减去头部View所占的位置
						position -= 1;
						if (position < 0) {
							return;
						}
						if(currentTab == 1){
							// A position equal to the list size is the row just past the last
							// item; tapping it requests the next tag page if more are expected.
							if(position==tagTopList.size()){
								if(tagHasMore){
									new LoadTask(0).execute();
								}
							}else{
								AttentionBean attentionBean = tagTopList.get(position);
								// Level-1 rows are children under an expanded root, and tapping
								// one opens its article using the bean's article_id, article_type
								// and web_url.
								if(attentionBean.level == 1){
									ActivityUtils.openArticle(MyFocusActivity.this, new Intent(), attentionBean.article_id, attentionBean.article_type,attentionBean.web_url);
								}
								// A special row opens the tag news list for the tag stored in its
								// parent field; otherwise a root with children toggles between
								// expanded and collapsed.
								if(attentionBean.isSpecial){
									Intent intent = new Intent(MyFocusActivity.this, TagNewsListActivity.class);
									intent.putExtra("tag", attentionBean.parent);
									MyFocusActivity.this.startActivity(intent);
									ActivityUtils.runEnterTransition((Activity) hostContext);
								}else if(attentionBean.mhasChild){
									// Collapsing removes the consecutive rows after the root whose
									// level is greater than the root's. For example, with the root
									// at index 2 and rows 3 to 5 at level 1 followed by a level-0
									// row at 6, rows 3 to 5 are removed and the scan stops at 6.
									if(attentionBean.isExpanded()){

										attentionBean.setExpanded(false);
										ArrayList<AttentionBean> tempBeans = new ArrayList<>();
										for(int j=position+1;j<tagTopList.size();j++){
											if(attentionBean.level<tagTopList.get(j).level){
												tempBeans.add(tagTopList.get(j));
											}else{
												break;
											}
										}

										tagTopList.removeAll(tempBeans);
										tagAdapter.notifyDataSetChanged();
									}else{

										// Expanding copies each bean in tagAllList whose parent
										// equals this root's tag, sets its level to the root's
										// level plus one, and inserts it in order. With the root
										// at index 2 and two such children, they land at 3 and 4.
										attentionBean.setExpanded(true);
										int cLevel = attentionBean.level+1;
										int offset = 1;
										for(AttentionBean attentionFlag : tagAllList){
											if(attentionFlag.parent!=null&&attentionFlag.parent.equals(attentionBean.tag)){
												attentionFlag.level = cLevel;
												attentionFlag.setExpanded(false);
												tagTopList.add(position+offset,attentionFlag);
												offset++;
											}
										}
										// After the children, one more bean is built from the
										// root's tag and inserted at the next index; in the
										// two-child example this is index 5.
										tagTopList.add(position+offset,new AttentionBean(true,false, false, tagTopList.get(position).tag, 8888,false));

										tagAdapter.notifyDataSetChanged();
									}
								}
							}

						}else{
							// The author tab mirrors the tag logic, but matches children by
							// author_id and opens the blog author page for a special row.
							if(position==authorTopList.size()){
								if(authorHasMore){
									new LoadTask(1).execute();
								}
							}else{
								final AttentionBean author_attentionBean = authorTopList.get(position);
								if(author_attentionBean.level == 1){
									ActivityUtils.openArticle(MyFocusActivity.this, new Intent(), author_attentionBean.article_id, author_attentionBean.article_type,author_attentionBean.web_url);
								}
								if(author_attentionBean.isSpecial){
									Intent intent = new Intent(MyFocusActivity.this, BlogAuthorActivity.class);
									intent.putExtra("authorId", author_attentionBean.parent);
									MyFocusActivity.this.startActivity(intent);
									ActivityUtils.runEnterTransition((Activity) hostContext);
								}else if(author_attentionBean.mhasChild){
									if(author_attentionBean.isExpanded()){

										author_attentionBean.setExpanded(false);
										ArrayList<AttentionBean> tempBeans = new ArrayList<>();
										for(int j=position+1;j<authorTopList.size();j++){
											if(author_attentionBean.level<authorTopList.get(j).level){
												tempBeans.add(authorTopList.get(j));
											}else{
												break;
											}
										}

										authorTopList.removeAll(tempBeans);
										authorAdapter.notifyDataSetChanged();
									}else{

										author_attentionBean.setExpanded(true);
										int cLevel = author_attentionBean.level+1;
										int offset = 1;
										for(AttentionBean attentionFlag : authorAllList){
											// Children are matched against the root's author_id,
											// not its tag; the root is still at position because
											// the insertions happen after it.
											if(attentionFlag.parent!=null&&attentionFlag.parent.equals(authorTopList.get(position).author_id)){
												attentionFlag.level = cLevel;
												attentionFlag.setExpanded(false);
												authorTopList.add(position+offset,attentionFlag);
												offset++;
											}
										}
										authorTopList.add(position+offset,new AttentionBean(true,false, false, authorTopList.get(position).author_id, 8888,false));
										authorAdapter.notifyDataSetChanged();
									}
								}
							}
						}
					}
				});
			}
		};

		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu,
										   int index) {
				// The swipe position is used directly as the index into the top list. Root rows
				// (level 0) go through cancelAttention, which leaves the lists unchanged here.
				// Level-1 rows are removed from both lists of the tab.
				if (currentTab == 1) {
					final AttentionBean attentionBean = tagTopList.get(position);
					if (attentionBean.level == 0) {
						cancelAttention(attentionBean);
					}else if(attentionBean.level == 1){
						tagAllList.remove(attentionBean);
						tagTopList.remove(attentionBean);
					}
				} else {

					final AttentionBean attentionBean = authorTopList.get(position);
					if (attentionBean.level == 0) {
						cancelAttention(attentionBean);
					}else{
						authorAllList.remove(attentionBean);
						authorTopList.remove(attentionBean);
					}
				}
                return false;
			}
		});

		// step 4. set listener
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {

			}

			@Override
			public void onSwipeEnd(int position) {

			}
		});
		// set onItemLongClickListener Listener
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				return false;
			}
		});

		// Each adapter is backed by the same list object as its top list. This is why every change
		// to tagTopList or authorTopList is followed by notifyDataSetChanged on the matching
		// adapter.
		tagAdapter = new TagAdapter(this, R.layout.item_topic_myfocus,
				tagTopList);
		authorAdapter = new AuthorAdapter(this, R.layout.item_topic_myfocus,
				authorTopList);
		// The author tab is tab 0 and currentTab starts at 0, so its adapter is shown first.
		listView.setAdapter(authorAdapter);
	}

	/**
	 * The activity itself is the click listener for the tabs, back button and user message area,
	 * and the list's load-more callback goes to onLoad.
	 */
	private void bindListeners() {
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		listView.setOnLoadListener(this);
        userMessageLayout.setOnClickListener(this);
	}
    private void resetTabColors() {
        leftTab.setTextColor(normalColor);
        rightTab.setTextColor(normalColor);
    }

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncation; 65 dp at density 1.5 is 97.5 +
	 * 0.5 = 98.
	 */
	public int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	public void onRefresh() {
	}

    @Override
    public void onAccountEvent(AccountEvent event) {
        switch (event.action) {
            case "用户登录完成":
                this.user = ZenmeNixApplication.getAccount();
                new LoadTask(currentTab == 0 ? 1 : 0).execute();
                break;
        }
    }

	/**
	 * Rounds to the nearest dp; 300 px at density 2.0 gives 150 + 0.5, truncated to 150.
	 */
	public int pxToDip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}



	@Override
	protected void loadContent() {
        loadThemeColors();
		int tabType = currentTab;
		if (tabType == 1) {
			leftTab.setTextColor(normalColor);
            rightTab.setTextColor(selectedColor);
			if (tagAdapter != null) {
                // The first visible position is saved before setAdapter and restored with
                // setSelection, because ListView returns to the top when its adapter is replaced.
                int index = listView.getFirstVisiblePosition();
                listView.setAdapter(tagAdapter);
				listView.setSelection(index);
			}
		} else {
			leftTab.setTextColor(selectedColor);
			rightTab.setTextColor(normalColor);
			if (authorAdapter != null) {
                int index = listView.getFirstVisiblePosition();
                listView.setAdapter(authorAdapter);
				listView.setSelection(index);
			}
		}
	}

	@Override
	public boolean initThemeColors() {
		boolean requestLoad = false;
		int tabType = currentTab;
		if (tabType == 1) {
			// A load starts either when no load of this type is running and more pages are
			// expected, or when the top list is empty; the empty case does not check the loading
			// flag.
			if ((!tagLoading && tagHasMore) || tagTopList.size()==0) {
				new LoadTask(0).execute();
				requestLoad = true;
			}else {
				listView.setResultSize(0);

			}
		} else {
			if ((!authorLoading && authorHasMore) || authorTopList.size()==0) {
				new LoadTask(1).execute();
				requestLoad = true;
			}else {
				listView.setResultSize(0);
			}
		}
        return requestLoad;
	}

	public void updateArrowVisibility(){
		// Builds the Colorful theme binder, mapping each background and divider view id to a theme
		// attribute so a theme change can repaint them.
		skinManager = new org.simple.colorful.Colorful.Builder(this)

				.backgroundColor(R.id.root_layout, R.attr.color_bg_common)
				.backgroundColor(R.id.ll_tabs, R.attr.color_bg_common)
				.backgroundColor(R.id.view_empty_divider,R.attr.color_divider_common_bg)
				.backgroundColor(R.id.view_empty_divider1, R.attr.color_divider_common_bg)

				.backgroundDrawable(R.id.top_view_line1, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.top_view_line2, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.top_view_line3, R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.top_view_line4, R.attr.drawable_divider_line_gold)

				.backgroundDrawable(R.id.empty_view_line1,R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line2,R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line3,R.attr.drawable_divider_line_gold)
				.backgroundDrawable(R.id.empty_view_line4,R.attr.drawable_divider_line_gold)
				.create();
	}

	@Override
	public void onClickFromBase(View v) {
		// On a tab click both labels are reset first, and selectTab then colours the chosen one. selectTab always
		// runs, but currentTab and the indicator change only when the tab actually changes.
		switch (v.getId()) {
			case R.id.iv_back:
				goBack();
				break;
			case R.id.rb_left:
				resetTabColors();
				selectTab(0);
				if (currentTab != 0) {
					animateIndicator(tabContainer, 0);
					currentTab = 0;
				}
				break;
			case R.id.rb_right:
				resetTabColors();
				selectTab(1);
				if (currentTab != 1) {
					animateIndicator(tabContainer, 1);
					currentTab = 1;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfocus);
		hostContext = this;
		user = ZenmeNixApplication.getAccount();
		initScreenWidth();
        loadThemeColors();
		initViews();
        updateArrowVisibility();
		bindListeners();
		leftTab.setTextColor(selectedColor);
		if(authorAdapter!=null){
			listView.setAdapter(authorAdapter);
		}
		if (!TextUtils.isEmpty(user.uid)) {
			new LoadTask(1).execute();

		} else{

			listView.showNoData();
		}
	}

    /**
     * Renders tag rows. Roots and parents use the topic layout with an expand or collapse marker,
     * while children and special rows use the news layout with a thumbnail and media badge or a
     * "more" block.
     */
    private class TagAdapter extends ArrayAdapter {
		private LayoutInflater inflater;
		private List<AttentionBean> items;
		private  Bitmap arrowDownBitmap;
		private  Bitmap arrowUpBitmap;

		public TagAdapter(Context context, int textViewResourceId,
						  List items) {
			super(context, textViewResourceId, items);

			this.inflater = LayoutInflater.from(context);;
			this.items = items;
			// The two arrow bitmaps are decoded once per adapter and shared by every row instead
			// of being decoded in getView.
			arrowDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_downward);
			arrowUpBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_upward);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			if(items.get(position).isSpecial){
				return  1;
			}else if(items.get(position).level == 0 && items.get(position).isExpanded()){
				return 2;
			}else{
				if(!items.get(position).mhasChild&&items.get(position).mhasParent ){

					if(items.get(position).mhasParent){
						return 1;
					}else{
						return -1;
					}

				}
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Types 0 and 2 share the topic layout; the holder stored in the view's tag saves
			// repeated findViewById calls when a row is recycled.
			if (getItemViewType(position) == 0||getItemViewType(position) == 2) {
				TagTopicHolder holder;
				if (convertView == null) {
					convertView = this.inflater.inflate(R.layout.item_topic_myfocus, null);
					holder = new TagTopicHolder();
					holder.title = (TextView) convertView
							.findViewById(R.id.tv_title);
					holder.icon = (ImageView) convertView.findViewById(R.id.icon);
					holder.date = (TextView) convertView.findViewById(R.id.tv_date);
					holder.status = (TextView) convertView.findViewById(R.id.tv_item_status);
					convertView.setTag(holder);
				} else {
					holder = (TagTopicHolder) convertView.getTag();
				}
				int level = items.get(position).level;
				holder.title.setText(items.get(position).tag);
				// A collapsed root with children shows the down arrow and "展开", and an expanded
				// one shows the up arrow and "收起". A childless row hides both as INVISIBLE, which
				// keeps their space so titles line up.
				if(items.get(position).mhasChild&&!items.get(position).isExpanded()){
					holder.icon.setImageBitmap(arrowDownBitmap);
					holder.status.setText("展开");
					holder.icon.setVisibility(View.VISIBLE);
					holder.status.setVisibility(View.VISIBLE);
				}else if(items.get(position).mhasChild&&items.get(position).isExpanded()){
					holder.icon.setImageBitmap(arrowUpBitmap);
					holder.status.setText("收起");
					holder.icon.setVisibility(View.VISIBLE);
					holder.status.setVisibility(View.VISIBLE);
				}else if(!items.get(position).mhasChild){
					holder.icon.setImageBitmap(arrowDownBitmap);
					holder.icon.setVisibility(View.INVISIBLE);
					holder.status.setVisibility(View.INVISIBLE);
				}
				// The row date is the formatted refresh_time followed by the "更新" suffix.
				holder.date.setText(ActivityUtils.formatTime(items.get(position).refresh_time)+"更新");
			} else if (getItemViewType(position) == 1) {
				// Type 1 rows use the news layout: a child with a thumbnail and title, or a
				// special row showing only the "more" block.
				TagNewsHolder holder;
				if (convertView == null) {
					convertView = this.inflater.inflate(R.layout.item_news_myfocus, null);
					holder = new TagNewsHolder();
					holder.image =(SimpleDraweeView) convertView
							.findViewById(R.id.iv_img);
					holder.title = (TextView) convertView
							.findViewById(R.id.tv_title);
					holder.note = (TextView) convertView
							.findViewById(R.id.tv_note);
					holder.date = (TextView) convertView
							.findViewById(R.id.tv_date);
					holder.newsLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_news_message);
					holder.moreLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_more);
					holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_img);
					holder.mediaIcon = (ImageView) convertView.findViewById(R.id.iv_media);

					convertView.setTag(holder);
				} else {
					holder = (TagNewsHolder) convertView.getTag();
				}

				AttentionBean item = items.get(position);
				if(!item.isSpecial){
					if(item.pics!=null){
						// pics holds several image addresses joined by '#', and only the first is
						// shown. The image area is hidden when pics is null or its first entry is
						// empty.
						String[] pics = item.pics.split("#");
						if(pics!=null&&!TextUtils.isEmpty(pics[0])){
							holder.imageLayout.setVisibility(View.VISIBLE);
							ImageLoader.loadImage(holder.image, pics[0]);
							holder.imageLayout.setVisibility(View.VISIBLE);
							// icon_tag chooses the badge over the thumbnail: 1 video, 2 audio, 3
							// photo set. 0 and any other value hide it.
							switch (item.icon_tag){
								case 0:
									holder.mediaIcon.setVisibility(View.INVISIBLE);
									break;
								case 1:
									//视频
									holder.mediaIcon.setVisibility(View.VISIBLE);
									holder.mediaIcon.setImageResource(R.drawable.vedio);
									break;
								case 2:
									//音频
									holder.mediaIcon.setVisibility(View.VISIBLE);
									holder.mediaIcon.setImageResource(R.drawable.audio);
									break;
								case 3:
									//图集
									holder.mediaIcon.setVisibility(View.VISIBLE);
									holder.mediaIcon.setImageResource(R.drawable.pic_photo);
									break;
								default:
									holder.mediaIcon.setVisibility(View.INVISIBLE);
									break;
							}

						}else{
							holder.imageLayout.setVisibility(View.GONE);
						}
					}else{
						holder.imageLayout.setVisibility(View.GONE);
					}
				}

				// Special rows swap the news block for the "more" block, so their title, date and
				// thumbnail are never filled.
				if (items.get(position).isSpecial) {
					holder.newsLayout.setVisibility(View.GONE);
					holder.moreLayout.setVisibility(View.VISIBLE);
				} else {
					holder.title.setText(item.title);
					holder.date.setText(ActivityUtils.formatTime(item.time));
					holder.moreLayout.setVisibility(View.GONE);
					holder.newsLayout.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

		/**
		 * View holders cache the child views of each layout; the topic and news holders are never
		 * mixed because rows of different view types are not recycled into each other.
		 */
		class TagTopicHolder {
			TextView title;
			ImageView icon;
			TextView status;
			TextView date;
		}

		class TagNewsHolder {
			SimpleDraweeView image;
			ImageView mediaIcon;
			TextView title;
			TextView date;
			TextView note;
			LinearLayout newsLayout;
			LinearLayout moreLayout;
			RelativeLayout imageLayout;
		}


	}
	
	/**
	 * Same rendering rules as TagAdapter, but the topic row's title comes from the author field
	 * instead of tag.
	 */
	private class AuthorAdapter extends ArrayAdapter {
		private LayoutInflater inflater;
		private List<AttentionBean> items;
		private Bitmap arrowDownBitmap;
		private Bitmap arrowUpBitmap;

		public AuthorAdapter(Context context, int textViewResourceId,
				List items) {
			super(context, textViewResourceId, items);
			this.inflater = LayoutInflater.from(context);;
			this.items = items;
			arrowDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_downward);
			arrowUpBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_upward);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getViewTypeCount() {
			return 3;
		}

		/**
		 * Identical to TagAdapter's rules: special is 1, an expanded root is 2, a childless row
		 * with a parent is 1, otherwise 0.
		 */
		@Override
		public int getItemViewType(int position) {
			if(items.get(position).isSpecial){
				return  1;

			}else if(items.get(position).level == 0 && items.get(position).isExpanded()){
                return 2;
            }else{
                if(!items.get(position).mhasChild&&items.get(position).mhasParent ){

                    if(items.get(position).mhasParent){
                        return 1;
                    }else{
                        return -1;
                    }

                }
            }
            return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0 || getItemViewType(position) == 2) {
				AuthorTopicHolder holder;
				if (convertView == null) {
					convertView = this.inflater.inflate(R.layout.item_topic_myfocus, null);
					holder = new AuthorTopicHolder();
					holder.title = (TextView) convertView
							.findViewById(R.id.tv_title);
					holder.icon = (ImageView) convertView.findViewById(R.id.icon);
					holder.date = (TextView) convertView.findViewById(R.id.tv_date);
					holder.status = (TextView) convertView.findViewById(R.id.tv_item_status);
					convertView.setTag(holder);
				} else {
					holder = (AuthorTopicHolder) convertView.getTag();
				}
				int level = items.get(position).level;

				holder.title.setText(items.get(position).author);
				if(items.get(position).mhasChild&&!items.get(position).isExpanded()){
					holder.icon.setImageBitmap(arrowDownBitmap);
					holder.status.setText("展开");
					holder.icon.setVisibility(View.VISIBLE);
					holder.status.setVisibility(View.VISIBLE);
				}else if(items.get(position).mhasChild&&items.get(position).isExpanded()){
					holder.icon.setImageBitmap(arrowUpBitmap);
					holder.status.setText("收起");
					holder.icon.setVisibility(View.VISIBLE);
					holder.status.setVisibility(View.VISIBLE);
				}else if(!items.get(position).mhasChild){
					holder.icon.setImageBitmap(arrowDownBitmap);
					holder.icon.setVisibility(View.INVISIBLE);
					holder.status.setVisibility(View.INVISIBLE);
				}
				holder.date.setText(ActivityUtils.formatTime(items.get(position).refresh_time)+"更新");
			} else if (getItemViewType(position) == 1) {
				AuthorNewsHolder holder;
				if (convertView == null) {
					convertView = this.inflater.inflate(R.layout.item_news_myfocus, null);
					holder = new AuthorNewsHolder();
					holder.image =(SimpleDraweeView) convertView
							.findViewById(R.id.iv_img);
					holder.title = (TextView) convertView
							.findViewById(R.id.tv_title);
					holder.note = (TextView) convertView
							.findViewById(R.id.tv_note);
					holder.date = (TextView) convertView
							.findViewById(R.id.tv_date);
					holder.newsLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_news_message);
					holder.moreLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_more);
					holder.imageLayout= (RelativeLayout)convertView.findViewById(R.id.rl_item_img);
					holder.mediaIcon = (ImageView)convertView.findViewById(R.id.iv_media);
					convertView.setTag(holder);
				} else {
					holder = (AuthorNewsHolder) convertView.getTag();
				}

				AttentionBean item = items.get(position);
				if(!item.isSpecial){

					if(item.pics!=null){
						String[] pics = item.pics.split("#");
						if(pics!=null&&!TextUtils.isEmpty(pics[0])){
							holder.imageLayout.setVisibility(View.VISIBLE);
							ImageLoader.loadImage(holder.image, pics[0]);
							holder.imageLayout.setVisibility(View.VISIBLE);
							switch (item.icon_tag){
								case 0:
									holder.mediaIcon.setVisibility(View.INVISIBLE);
									break;
								case 1:
									//视频
									holder.mediaIcon.setVisibility(View.VISIBLE);
									holder.mediaIcon.setImageResource(R.drawable.vedio);
									break;
								case 2:
									//音频
									holder.mediaIcon.setVisibility(View.VISIBLE);
									holder.mediaIcon.setImageResource(R.drawable.audio);
									break;
								case 3:
									//图集
									holder.mediaIcon.setVisibility(View.VISIBLE);
									holder.mediaIcon.setImageResource(R.drawable.pic_photo);
									break;
								default:
									holder.mediaIcon.setVisibility(View.INVISIBLE);
									break;
							}
						}else{
							holder.imageLayout.setVisibility(View.GONE);
						}

					}else{
						holder.imageLayout.setVisibility(View.GONE);
					}
				}

				if (items.get(position).isSpecial) {

					holder.newsLayout.setVisibility(View.GONE);
					holder.moreLayout.setVisibility(View.VISIBLE);
				} else {

					holder.title.setText(item.title);
					holder.date.setText(ActivityUtils.formatTime(item.time));
					holder.moreLayout.setVisibility(View.GONE);
					holder.newsLayout.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

		class AuthorTopicHolder {
			TextView title;
			ImageView icon;
			TextView status;
			TextView date;
		}

		class AuthorNewsHolder {
			SimpleDraweeView image;
			ImageView mediaIcon;
			TextView title;
			TextView date;
			TextView note;
			LinearLayout newsLayout;
			LinearLayout moreLayout;
			RelativeLayout imageLayout;
		}

	}

	/**
	 * Loads one page of followed tags (type 0) or authors (type 1). onPreExecute and onPostExecute
	 * run on the main thread and update the shared lists and flags, while doInBackground only
	 * performs the request.
	 */
	class LoadTask extends AsyncTask<Void, Void, AttentionResult> {

		private int type;

		private long startTime ;

		public LoadTask(int type) {
			this.type = -1;
			this.type = type;
		}

		@Override
		protected AttentionResult doInBackground(Void... params) {
			startTime = System.currentTimeMillis();
			AttentionResult result = type == 0 ? AttentionApi.getMyAttention(user.uid, user.token, type, tagRefreshTime) : AttentionApi
					.getMyAttention(user.uid, user.token, type, authorRefreshTime);
			return result;
		}

		@Override
		protected void onPostExecute(AttentionResult result) {
			super.onPostExecute(result);
			// On code 0 the page is appended, never replacing earlier pages. For example, a tag
			// page of R1 (refresh_time 100), a child of R1, and R2 (refresh_time 90) adds all
			// three to tagAllList, adds R1 and R2 to tagTopList, and leaves tagRefreshTime at 90.
			if (result.code == 0) {
				if (type == 0) {
					if (result.tagList.size() > 0) {
						tagAllList.addAll(result.tagList);
						for (AttentionBean attentionBean : result.tagList) {
							if(attentionBean.level == 0){
								tagTopList.add(attentionBean);
								tagRefreshTime = attentionBean.refresh_time;
							}
						}

						tagAdapter.notifyDataSetChanged();
						// The raw page size, children included, is handed to the list.
						listView.setResultSize(result.tagList.size());
						tagHasMore = true;
					}else {
						listView.setResultSize(0);
						tagHasMore = false;
					}
					// The empty state is updated only when the loaded type belongs to the tab on
					// screen, so a load for the hidden tab does not change what the list shows.
					if (currentTab == 1) {
						listView.setEmpty(tagAdapter.getCount());
					}
				} else {
					if (result.authorList.size() > 0) {
						authorAllList.addAll(result.authorList);
						for (AttentionBean attentionBean : result.authorList) {
							if(attentionBean.level == 0){
								authorTopList.add(attentionBean);
								authorRefreshTime = attentionBean.refresh_time;
							}
						}
						authorAdapter.notifyDataSetChanged();
						listView.setResultSize(result.authorList.size());
						authorHasMore = true;
					}else {
						listView.setResultSize(0);
						authorHasMore = false;
					}
					if (currentTab == 0) {
						listView.setEmpty(authorAdapter.getCount());
					}
				}
				// Only successful responses are timed and logged under this event name.
				StatisticsUtil.logDuration(startTime, "RTGetDynamicMyAttention");
			} else {

				// A signed-in user gets a failed footer and a retry toast; without a uid, the
				// no-data state is shown instead.
				if (!TextUtils.isEmpty(user.uid)) {
					listView.setFooterOnFailed(true);
					ToastUtil.show(MyFocusActivity.this, "加载失败，请重试");
				} else {
					listView.showNoData();
				}
			}

			// The footer is reset and the loading flag cleared on both success and failure, so
			// selectTab and initThemeColors can start a later load.
			listView.resetLoading();
			if (type == 0) {
				tagLoading = false;
			} else {
				authorLoading = false;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (type == 0) {
				tagLoading = true;
			} else if (type == 1) {
				authorLoading = true;
			}

			listView.showLoadingFooter();
		}

	}
	@Subscribe
	public void onEventMainThread(ArticleEvent articleEvent) {
		if ("关注话题或作者".equals(articleEvent.action)) {
			AttentionBean attentionBean = articleEvent.attention;
			if(!attentionBean.attention_flag){
				if (attentionBean.attention_type == 0) {
					// After a removal, i is decremented so the element that shifted into slot i is
					// checked too. For example, with [A, child of A, B] and A unfollowed, A is
					// removed at 0, then the child now at 0 is removed, and B stays.
					for (int i = 0; tagAllList != null && i < tagAllList.size(); i++) {
						if (tagAllList.get(i).level == 0 && tagAllList.get(i).tag.equals(attentionBean.tag)) {
							tagAllList.remove(i);
							i--;
						} else if(tagAllList.get(i).parent != null && tagAllList.get(i).parent.equals(attentionBean.tag)){
							tagAllList.remove(i);
							i--;
						}
					}
					// The same scan runs over the on-screen list, which removes children that were
					// inserted by expanding the root.
					for (int i = 0; tagTopList != null && i < tagTopList.size(); i++) {
						if (tagTopList.get(i).level == 0 && tagTopList.get(i).tag.equals(attentionBean.tag)) {
							tagTopList.remove(tagTopList.get(i));
							i--;
						}else if(tagTopList.get(i).parent != null && tagTopList.get(i).parent.equals(attentionBean.tag)){
							tagTopList.remove(tagTopList.get(i));
							i--;
						}
					}

					tagAdapter.notifyDataSetChanged();
				} else {
					// Authors are matched by author_id, both for the root and for the parent field
					// of children.
					for (int i = 0; authorAllList != null && i < authorAllList.size(); i++) {
						if (authorAllList.get(i).level == 0 && authorAllList.get(i).author_id.equals(attentionBean.author_id)) {
							authorAllList.remove(i);
							i--;
						}else if (authorAllList.get(i).parent != null && authorAllList.get(i).parent.equals(attentionBean.author_id)) {
							authorAllList.remove(i);
							i--;
						}
					}
					for (int i = 0; authorTopList != null && i < authorTopList.size(); i++) {
						if (authorTopList.get(i).level == 0 && authorTopList.get(i).author_id.equals(attentionBean.author_id)) {
							authorTopList.remove(authorTopList.get(i));
							i--;
						}else if (authorTopList.get(i).parent != null && authorTopList.get(i).parent.equals(attentionBean.author_id)) {
							authorTopList.remove(authorTopList.get(i));
							i--;
						}
					}
					authorAdapter.notifyDataSetChanged();
				}
			}

		}
	}
	@Override
	protected void onPause() {
		// The page end and session pause are reported under the same page name that onResume
		// starts, so each visit is recorded as a matched pair.
		super.onPause();
		MobclickAgent.onPageEnd("MyFollows");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// The session resumes first and then the page is started, the reverse of the order in
		// onPause.
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MyFollows");
	}

}
