/*
 * Shows the signed-in user's favorites in one swipe-to-delete list with two tabs, news articles
 * and music, and swaps that list's adapter when the tab changes. News favorites are paged by the
 * collect time of the last loaded item, and music favorites by a page counter. Both load tasks set
 * the shared loading flag and drive the list footer. The value of currentTab decides which list
 * every click, swipe-menu action, event and removal message works on. A swipe delete only starts a
 * cancel task, and the row leaves the list when a matching ArticleEvent arrives and is handed to
 * the main-thread handler.
 */
package com.velvaro.news.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.music.MusicAdapter2;
import com.velvaro.news.activity.music.MusicContentActivity;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.data.CollectRepository;
import com.velvaro.news.data.DataInitializer;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.CollectBean;
import com.velvaro.news.response.result.CollectResult;
import com.velvaro.news.response.result.music.MusicResult;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.entity.music.FavoriteRequest;
import com.velvaro.news.entity.music.RecommendItem;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.util.CollectActionTask;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.StatisticsUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.task.AddFavoriteTask;
import com.velvaro.news.view.AutoListView;
import com.velvaro.news.view.swipemenulistview.SwipeMenu;
import com.velvaro.news.view.swipemenulistview.SwipeMenuItem;
import com.velvaro.news.view.swipemenulistview.SwipeMenuListView;
import com.velvaro.news.view.swipemenulistview.MenuCreator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list's refresh and load listener and, in bindListeners, as click
 * listener for the back button, both tabs and the user panel.
 */
public class MyRestoreActivity extends BaseSettingActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {


    View headerView;
    // 我的所有收藏
    CollectAdapter collectAdapter = new CollectAdapter();
    /**
     * Backing list read directly by CollectAdapter; CollectLoadTask appends to it and the handler
     * removes from it, so its indexes equal list positions minus the header count.
     */
    List<CollectBean> collects = new ArrayList<CollectBean>();
    // 服务器加载页面分页加载参数，不是真实的page
    long lastCollectTime = 0;
    // 标志是否可以进行pullRefresh操作
    private boolean loading;
    // 控制上拉加载动画
    boolean hasMoreCollects = false;

    //顶部收藏 和 音乐  的抬头
    private View tabsLayout;
    private RadioButton leftTab;
    private RadioButton rightTab;
    private View tabDivider;

    /**
     * Read in onCreate and again after a login event; its uid and token go into every fetch and
     * cancel request, so it must be set before any task starts.
     */
    private AccountEntity user;
    // 最近取消收藏的文章 id
    String lastCancelledArticleId = null;

    ImageView backButton;
    TextView titleView;

    /**
     * Underline under the tabs, moved horizontally by slideIndicator rather than re-laid out.
     */
    private LinearLayout tabLineContainer;
    // Tab底线滑动到相应Tab
    private int halfScreenWidth;
    /**
     * Both colors come from updateColors and depend on the theme mode at the moment it last ran.
     */
    protected int selectedTextColor;
    protected int unselectedTextColor;

    /**
     * One list serves both tabs; only its adapter and footer state change on a tab switch.
     */
    SwipeMenuListView listView;
    /**
     * Created at the end of bindListeners, so it stays null until onCreate has reached that call.
     */
    private MusicAdapter2 musicAdapter;


    /**
     * Runs before onClickFromBase updates currentTab, after updateTabColors has greyed both tabs,
     * so only the chosen tab gets the selected color. An empty list triggers its first fetch; a
     * filled list instead has its footer state replayed: 10 when more pages were last reported, 0
     * otherwise, so the footer reflects this tab rather than the other tab's last fetch.
     */
    private void selectTab(int which) {
        switch (which) {
            case 0:
                leftTab.setTextColor(selectedTextColor);

                if (collectAdapter !=null) {
                    listView.setAdapter(collectAdapter);
                }

                if (collects.size() == 0) {
                    new CollectLoadTask().execute();
                } else {
                    if (hasMoreCollects) {
                        listView.setResultSize(10);
                    } else {
                        listView.setResultSize(0);
                    }
                    listView.setEmpty(collectAdapter.getCount());
                }
                break;
            case 1:
                rightTab.setTextColor(selectedTextColor);

                if (musicAdapter != null) {
                    listView.setAdapter(musicAdapter);
                }

                if (musicAdapter.getData().size() == 0) {
                    new MusicLoadTask().execute();
                } else {
                    if (hasMoreMusic) {
                        listView.setResultSize(10);
                    } else {
                        listView.setResultSize(0);
                    }
                    listView.setEmpty(musicAdapter.getCount());
                }
                break;

        }
    }
    /**
     * Moves the view between x = 0 (left tab) and x = halfScreenWidth (right tab) over 200 ms; on
     * a 1080-pixel-wide screen the right tab target is 540. Needs initScreenWidth to have run
     * first.
     */
    private void slideIndicator(final View view, int which) {
        ValueAnimator animator;
        if (which == 0) {
            animator = ValueAnimator.ofFloat(halfScreenWidth, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, halfScreenWidth);
        }
        animator.setTarget(view);
        animator.setDuration(200).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * Marks the bean with action 1 and hands it to CollectActionTask; the row itself is not
     * removed here. Beans without an article id are skipped.
     */
    private void cancelCollect(CollectBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.article_id)) {
            bean.action = 1;
            new CollectActionTask(this, bean).start();
        }
    }

    /**
     * Builds a delete request (action 1) for the item's music id with the current user's uid and
     * token; the row stays until a matching event arrives.
     */
    private void cancelMusicCollect(RecommendItem item) {
        if (item != null && !TextUtils.isEmpty(item.id + "")) {
            FavoriteRequest favoriteRequest = new FavoriteRequest();
            favoriteRequest.action = 1;//删除

            favoriteRequest.uid = user.uid;
            favoriteRequest.token = user.token;
            favoriteRequest.musicId = item.id;
            new AddFavoriteTask(this, favoriteRequest).start();
        }
    }


    /**
     * Linear scan for a channel whose id is "138"; an empty list gives false. initViews uses the
     * result to show or hide the tab header.
     */
    private boolean hasChannel(List<ChannelBean> channelBeans) {
         boolean contains = false;
        for(ChannelBean channel : channelBeans) {
            if (channel.id.equals("138")){
                 contains = true;
                break;
            }
        }
        return contains;
    }



    /**
     * 0 for the news tab, 1 for the music tab; set only in onClickFromBase and only after
     * selectTab has run.
     */
    private int currentTab = 0;

    /**
     * Converts through TypedValue and truncates; 10 dp at density 2.0 gives 20 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Stores half the display width in pixels, the distance the tab indicator travels; 1080 px
     * wide gives 540.
     */
    private void initScreenWidth() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        halfScreenWidth = dm.widthPixels / 2;
    }

    /**
     * Chooses the night or day color pair by theme mode; onCreate and loadContent both call it so
     * tab colors follow theme changes.
     */
    private void updateColors() {
        if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
            selectedTextColor = AppConfig.nightSelectedColor;
            unselectedTextColor = AppConfig.nightNormalColor;
        } else {
            selectedTextColor = AppConfig.daySelectedColor;
            unselectedTextColor = AppConfig.dayNormalColor;
        }
    }

    /**
     * Starts the next page fetch for the current tab when no fetch is running and more pages were
     * reported, or unconditionally when that tab's list is empty; returns true only when a task
     * was started. Example: tab 0, loading false, hasMoreCollects true runs CollectLoadTask and
     * returns true; with hasMoreCollects false it sets result size 0 and returns false.
     */
    @Override
    public boolean initThemeColors() {
        boolean hasMore = false;

        if (currentTab == 1) {
            if ((!loading && hasMoreMusic) || musicAdapter.getCount() == 0 ){
                new MusicLoadTask().execute();
                hasMore = true;
            } else {
                listView.setResultSize(0);
            }

        } else {
            if ((!loading && hasMoreCollects) || collects.size() == 0) {
                // 如果当前页面在进行pullrefresh那么就不能执行AsyncTask
                new CollectLoadTask().execute();
                hasMore = true;
            } else {
                listView.setResultSize(0);
            }
        }
        return hasMore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the width and colors must exist before views use them, initViews must add
        // the header before bindListeners sets an adapter, and leftTab must be found before it is
        // colored.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrestore);
        hostContext = this;

        initScreenWidth();
        updateColors();
        initViews();
        updateArrowVisibility();
        bindListeners();
        leftTab.setTextColor(selectedTextColor);

        user = ZenmeNixApplication.getAccount();
        // Without a uid no request is made and the list shows its no-data state; a later login
        // event triggers the load.
        if (!TextUtils.isEmpty(user.uid)) {
            new CollectLoadTask().execute();
        } else {
            listView.showNoData();
        }
    }

    /**
     * Reapplies tab colors after a theme change and sets the same adapter again so rows are
     * rebuilt; since setAdapter resets the scroll, the first visible position is saved and
     * restored with setSelection.
     */
    @Override
    protected void loadContent() {
        updateColors();

        if (currentTab == 1) {
            leftTab.setTextColor(unselectedTextColor);
            rightTab.setTextColor(selectedTextColor);
            if ( musicAdapter != null ) {
                int firstVi = listView.getFirstVisiblePosition();
                listView.setAdapter(musicAdapter);
                listView.setSelection(firstVi);
            }
        } else {
            leftTab.setTextColor(selectedTextColor);
            rightTab.setTextColor(unselectedTextColor);
            if (collectAdapter != null) {
                int firstVi = listView.getFirstVisiblePosition();
                listView.setAdapter(collectAdapter);
                listView.setSelection(firstVi);
            }
        }



    }

    /**
     * Builds the Colorful skin builder that maps view ids to theme attributes, so backgrounds and
     * divider drawables can follow the day or night theme.
     */
    public void updateArrowVisibility() {
        // 皮肤处理
        skinBuilder = new Colorful.Builder(this)
                .backgroundColor(R.id.root_layout, R.attr.color_bg_common)
                .backgroundColor(R.id.ll_tabs, R.attr.color_bg_common)
                .backgroundColor(R.id.view_empty_divider, R.attr.color_divider_common_bg)
                .backgroundColor(R.id.view_empty_divider1, R.attr.color_divider_common_bg)
                .backgroundDrawable(R.id.top_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.top_view_line2, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.top_view_line3, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.top_view_line4, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line2, R.attr.drawable_divider_line_gold)
                .create();
    }

    /**
     * Looks up the top bar and empty view, builds the list header with the tabs and user panel,
     * installs the swipe menu and wires item, menu, swipe and long-press listeners.
     */
    private void initViews() {
        topBarLayout = findViewById(R.id.top_layout);
        emptyView = findViewById(R.id.view_empty);

        // 返回图片
        backButton = (ImageView) findViewById(R.id.iv_back);
        // 标题
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText("我的收藏");

        //listviewLayout
        listView = (SwipeMenuListView) findViewById(R.id.mlistView);

        //==================listView header
        headerView = View.inflate(this, R.layout.header_myfocuslist, null);
        // Tabs
        tabsLayout = headerView.findViewById(R.id.ll_tabs);
        tabDivider = headerView.findViewById(R.id.view_empty_divider1);
        //如果不包含频道 138，就隐藏  tabsLayout 和 tabDivider

        if (!hasChannel(DataInitializer.getChannels())) {
            tabsLayout.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
        } else {
            tabsLayout.setVisibility(View.VISIBLE);
            tabDivider.setVisibility(View.VISIBLE);

        }

        leftTab = (RadioButton) headerView.findViewById(R.id.rb_left);
        rightTab = (RadioButton) headerView.findViewById(R.id.rb_right);
        leftTab.setText("新闻");
        rightTab.setText("音乐");
        tabLineContainer = (LinearLayout) headerView.findViewById(R.id.ll_tabline_container); //tab textview 底部指示器

        topLayout = headerView.findViewById(R.id.ll_top);
        userMessageLayout = (LinearLayout) headerView.findViewById(R.id.ll_top_usermessage);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.iv_header);
        nameText = (TextView) headerView.findViewById(R.id.tv_clicktologin_showname);
        messageText = (TextView) headerView.findViewById(R.id.tv_message);
        arrowView = headerView.findViewById(R.id.iv_arrow_more);

        // Called only after every header field above is assigned.
        refreshHeader();




        // Added before bindListeners calls setAdapter, since older ListView versions reject
        // headers added after an adapter is set.
        listView.addHeaderView(headerView);

        // step 1. create a MenuCreator
        MenuCreator creator = new MenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x36,
                        0x2B)));
                // set item width 设置侧滑的菜单button 宽度
                deleteItem.setWidth(dip2px(MyRestoreActivity.this, 65));
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);

       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Converts list position to data index; with one header, position 3 maps to index
               // 2. The bounds checks below ignore taps on the header or footer.
               int newsItemIndex = position - listView.getHeaderViewsCount();
               if ( currentTab == 1) {
                   //点击跳入歌曲播放页面
                   if (newsItemIndex >= 0 && newsItemIndex < musicAdapter.getData().size() ) {
                       Intent intent = new Intent(MyRestoreActivity.this, MusicContentActivity.class);
                       intent.putExtra("url", ((RecommendItem) musicAdapter.getData().get(newsItemIndex)).url);
                       startActivity(intent);
                       ActivityUtils.applyEnterTransition(MyRestoreActivity.this);
                   }

               } else {
                   if (newsItemIndex >= 0 && newsItemIndex < collects.size()) {
                       CollectBean data = collects.get(newsItemIndex);
                       ActivityUtils.openArticle(
                               MyRestoreActivity.this,
                               new Intent(),
                               data.article_id,
                               data.article_type,
                               data.web_url
                       );
                   }
               }
           }
       });

        // set MenuItemClickListener
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // The swiped row's position indexes the data list of the current tab directly; index
            // is not read because the menu has one item. For news the cancelled article id is kept
            // in lastCancelledArticleId.
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                if (currentTab == 0 ) {
                    //只取新闻收藏的文章
                    cancelCollect(collects.get(position));
                    lastCancelledArticleId = collects.get(position).article_id;
                } else if (currentTab == 1) {
                    cancelMusicCollect((RecommendItem) musicAdapter.getData().get(position));
                }


                return false;
            }
        });

        // set SwipeListener
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // other setting
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {

                // Returns false, leaving the long press unconsumed.
                return false;
            }
        });
    }



    /**
     * Multiplies by screen density and adds 0.5 to round to the nearest pixel; 65 dp at density
     * 3.0 gives 195.5, stored as 195.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Inverse of dip2px with the same rounding; 195 px at density 3.0 gives 65.5, stored as 65.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }



    /**
     * Reads rows straight from the outer collects list by position, so notifyDataSetChanged must
     * follow every change to that list.
     */
    class CollectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return collects.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CollectBean data = collects.get(position);
            // pics holds image urls separated by '#'; only the first is shown. "a.jpg#b.jpg"
            // yields "a.jpg", and an empty pics string yields one empty entry, which falls through
            // to the hidden-picture branch.
            String[] picUrls = data.pics.split("#");

            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag instead of repeating
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyRestoreActivity.this, R.layout.item_mycollect, null);
                holder.picContainer = (LinearLayout) convertView.findViewById(R.id.ll_pic_left);
                holder.avatar = (SimpleDraweeView) convertView
                        .findViewById(R.id.iv_header);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
                holder.authorName = (TextView) convertView
                        .findViewById(R.id.tv_author_name);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mediaIcon = (ImageView) convertView.findViewById(R.id.iv_media);
                holder.articleTypeIcon = (SimpleDraweeView) convertView.findViewById(R.id.tv_article_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 有作者头像时，显示头像和作者名
            if (!TextUtils.isEmpty(data.author_img)) {
                holder.picContainer.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.authorName.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                ImageLoader.load(holder.avatar, data.author_img);
            }
            // 如果提供了图片，并且图片地址不为空那么加载显示
            else if (picUrls != null && !TextUtils.isEmpty(picUrls[0])) {
                holder.picContainer.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.GONE);
                holder.authorName.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader.load(holder.image, picUrls[0]);
                // icon_tag picks the overlay on the picture: 1 video, 2 audio, 3 photo; 0 and any
                // other value hide it but keep its space.
                switch (data.icon_tag) {
                    case 0:
                        holder.mediaIcon.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        holder.mediaIcon.setVisibility(View.VISIBLE);
                        holder.mediaIcon.setImageResource(R.drawable.vedio);
                        break;
                    case 2:
                        holder.mediaIcon.setVisibility(View.VISIBLE);
                        holder.mediaIcon.setImageResource(R.drawable.audio);
                        break;
                    case 3:
                        holder.mediaIcon.setVisibility(View.VISIBLE);
                        holder.mediaIcon.setImageResource(R.drawable.pic_photo);
                        break;
                    default:
                        holder.mediaIcon.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            // 如果没有图片，那么就隐藏图片所在布局
            else {
                holder.picContainer.setVisibility(View.GONE);
            }


            holder.authorName.setText(data.author_name);
            // A collect_time of 0 means no time, so the line is hidden rather than showing a
            // formatted zero.
            if (data.collect_time != 0) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText("收藏于  " + ActivityUtils.formatTime(data.collect_time));
            } else {
                holder.time.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.title)) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(data.title);
            } else {
                // Text is cleared and the view kept INVISIBLE so a recycled row shows no stale
                // title while the layout keeps its height.
                holder.title.setText("");
                holder.title.setVisibility(View.INVISIBLE);
            }

            // 显示文章类型
            if (data.tag_image != null && !TextUtils.isEmpty(data.tag_image)) {
                holder.articleTypeIcon.setVisibility(View.VISIBLE);
                ImageLoader.load(holder.articleTypeIcon, data.tag_image);
            } else {
                holder.articleTypeIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Caches the row's child views once per inflated row.
         */
        class ViewHolder {
            LinearLayout picContainer;
            SimpleDraweeView avatar;
            SimpleDraweeView image;
            TextView authorName;
            TextView title;
            TextView time;
            ImageView mediaIcon;
            SimpleDraweeView articleTypeIcon;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking for "MyFavorites" is closed here and reopened in onResume, keeping the
        // start and end calls paired.
        MobclickAgent.onPageEnd("MyFavorites");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MyFavorites");
    }

    /**
     * Sets the news adapter as the first one, after the header was added in initViews, and creates
     * musicAdapter last, so nothing that touches musicAdapter may run before this.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        listView.setAdapter(collectAdapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        userMessageLayout.setOnClickListener(this);

        musicAdapter = new MusicAdapter2(this);
    }

    /**
     * Pull-to-refresh and scroll-to-load do nothing here; further pages are fetched through
     * initThemeColors.
     */
    @Override
    public void onRefresh() {
    }

    public void onLoad() {
    }

    /**
     * Greys both tabs, then lets selectTab color the chosen one. The indicator slides and
     * currentTab changes only on a real switch; tapping the active tab still calls selectTab,
     * which fetches again only if that list is empty.
     */
    @Override
    public void onClickFromBase(View v) {
        updateTabColors();
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.rb_left:
                selectTab(0);
                if (currentTab != 0) {
                    slideIndicator(tabLineContainer, 0);
                    currentTab = 0;
                }

                break;
            case R.id.rb_right:
                selectTab(1);
                if (currentTab != 1 ) {
                    slideIndicator(tabLineContainer, 1);
                    currentTab = 1;
                }
                break;
            default:
                break;
        }
    }

    private void updateTabColors() {
        leftTab.setTextColor(unselectedTextColor);
        rightTab.setTextColor(unselectedTextColor);
    }


    /**
     * Pages news favorites with lastCollectTime as cursor: if a page ends with an item whose
     * collect_time is 500, the next request sends 500. startTime measures the request for
     * StatisticsUtil.
     */
    class CollectLoadTask extends AsyncTask<Void, Void, CollectResult> {
        private long startTime;

        @Override
        protected CollectResult doInBackground(Void... params) {
            startTime = System.currentTimeMillis();
            return CollectRepository.fetchCollects(user.uid, user.token, lastCollectTime);
        }

        @Override
        protected void onPostExecute(CollectResult result) {
            super.onPostExecute(result);
            // Code 0 means success. Any non-empty page sets hasMoreCollects to true even when
            // short, and only an empty page sets it to false. On failure a signed-in user gets a
            // failed footer and a toast, and no uid gives the no-data state.
            if (result.code == 0) { // 成功
                if (result.list.size() > 0) {
                    collects.addAll(result.list);
                    lastCollectTime = result.list.get(result.list.size() - 1).collect_time;
                    collectAdapter.notifyDataSetChanged(); //数据源更新了
                    listView.setResultSize(result.list.size());
                    hasMoreCollects = true;
                } else {
                    listView.setResultSize(0);
                    hasMoreCollects = false;
                }
                listView.setEmpty(collectAdapter.getCount());
                StatisticsUtil.logDuration(startTime, "RTGetDynamicMyCollection");
            } else if (!TextUtils.isEmpty(user.uid)) {
                listView.setFooterOnFailed(true);
                ToastUtil.show(MyRestoreActivity.this, "加载失败，请重试");
            } else {
                listView.showNoData();
            }
            // Runs for every outcome, so the footer and the loading flag always reset.
            listView.resetLoading();
            loading = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = true;
            listView.showLoadingFooter();
        }
    }


    /**
     * Pages music favorites by number. The page is captured in onPreExecute and advanced only
     * after a non-empty result: with musicPage 2 the request asks for page 2 and success sets 3,
     * while an empty or failed result leaves it at 2.
     */
    class MusicLoadTask extends AsyncTask<Void, Void, MusicResult> {
        private int prevPage = 0;
        @Override
        protected MusicResult doInBackground(Void... params) {
            // Sends only the uid and the page number.
            return AddFavoriteTask.fetchMusicCollects(user.uid, musicPage);
        }

        @Override
        protected void onPostExecute(MusicResult result) {
            super.onPostExecute(result);
            if (result.code == 0) { // 成功
                if (result.list != null && result.list.size() > 0 ) {
                    hasMoreMusic = true;
                    musicPage = prevPage + 1; //page++;
                    musicAdapter.addData(result.list);
                    listView.setResultSize(result.list.size());
                } else {
                    listView.setResultSize(0);
                    hasMoreMusic = false;
                }
                listView.setEmpty(musicAdapter.getCount());
            } else if (!TextUtils.isEmpty(user.uid)) {
                listView.setFooterOnFailed(true);
                ToastUtil.show(MyRestoreActivity.this, "加载失败，请重试");
            } else {
                listView.showNoData();
            }
            listView.resetLoading();
            loading = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.prevPage = musicPage;
            loading = true;
            listView.showLoadingFooter();
        }

    }

    /**
     * Removes rows on the main thread. msg.obj carries the row index as a boxed Integer. The music
     * path removes by index once the adapter holds any item, and the news path removes only when
     * the index is in range.
     */
    private static final int MSG_REMOVE_ITEM = 10000;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REMOVE_ITEM:
                    int position = (int) msg.obj;
                    if (currentTab == 1) {
                        if (musicAdapter != null && musicAdapter.getCount() > 0) {
                            musicAdapter.removeItem(position);

                            musicAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (collects != null && collects.size() > position) {
                            collects.remove(position);
                        }
                        collectAdapter.notifyDataSetChanged();

                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by MusicLoadTask: true after a non-empty page, false after an empty one.
     */
    private boolean hasMoreMusic;
    private int musicPage = 0;

    /**
     * Only events with action "收藏文章" are handled. The match runs against the list of the tab
     * currently shown: music rows by id (ids of -1 never match), news rows by non-empty article
     * id. The loop does not stop early, so the last match wins, and removal is posted to the
     * handler instead of done here.
     */
    @Subscribe
    public void onEventMainThread(ArticleEvent event) {
        if ("收藏文章".equals(event.action)) {

            int removeindex = -1;
            if (currentTab == 1) {

                String action = event.musicAction;
                if (action.equals("取消收藏音乐")) {
                    FavoriteRequest musicCollectEntity = event.musicCollectEntity;
                    for (int i = 0; i < musicAdapter.getData().size(); i++) {
                        RecommendItem item = (RecommendItem) musicAdapter.getData().get(i);
                        if (item.id != -1 && musicCollectEntity.musicId != -1 && item.id == musicCollectEntity.musicId) {

                            removeindex = i;

                        }

                    }

                }

            } else {
                CollectBean collect = event.collect;
                for (int i = 0; i < collects.size(); i++) {
                    CollectBean aaa = collects.get(i);
                    if (!aaa.article_id.isEmpty() && !collect.article_id.isEmpty() && aaa.article_id.equals(collect.article_id)) {

                        removeindex = i;

                    }
                }

            }

            if (removeindex >= 0) {
                if (handler!= null) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_REMOVE_ITEM;
                    msg.obj = removeindex;
                    handler.sendMessage(msg);

                }

            }

        }



    }



    /**
     * After login the account is read again and the current tab's next page is fetched; existing
     * rows are kept, so the result is appended to them.
     */
    @Override
    public void onAccountEvent(AccountEvent event) {
        switch (event.action) {
            case "用户登录完成":
                //刷新收藏列表信息
                user = ZenmeNixApplication.getAccount();
                if (currentTab == 1){
                    new MusicLoadTask().execute();
                } else{
                    new CollectLoadTask().execute();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
