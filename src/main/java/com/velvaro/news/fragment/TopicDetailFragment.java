/*
 * Shows a topic's detail page: a news list with three header views (a banner container, a
 * container holding a rolling carousel, and a topic description). setupViews builds the list and
 * starts LoadTopicTask. The task fetches the topic off the main thread and sorts its ads into four
 * groups. It then fills the adapter and headers and passes the topic to the host activity. A
 * scroll listener keeps a floating category bar in step with the top visible news row. Theme
 * changes arrive over EventBus and rebuild the adapter. Carousel auto-scroll follows onResume and
 * onStop.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.activity.TopicDetailActivity;
import com.velvaro.news.adapter.NewsListAdapter3;
import com.velvaro.news.api.TopicDetailApi;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.entity.response.TopicInfo;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.view.RollHeaderView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TopicDetailFragment extends BaseListFragment {

    /**
     * Read from the "topic_id" argument each time onCreateView runs, and passed to TopicDetailApi
     * on every load.
     */
    private String topicId;//专题id
    private ListView recommendListView;
    private RelativeLayout categoryView;
    private TextView categoryNameView;
    private NewsListAdapter3 newsAdapter;

    private RollHeaderView rollHeaderView;
    private LinearLayout bannerLayout;//广告位容器
    /**
     * Written only by the scroll listener; it holds the news item at the top of the visible rows.
     */
    private NewsItemBean currentItem;
    private int headerCount;
    private View descHeaderView;
    private List<NewsItemBean> items = new ArrayList<NewsItemBean>();
    private TopicInfo topicBean;


    /**
     * Stores the id under the same "topic_id" key that onCreateView reads, so the id survives
     * fragment recreation through the arguments bundle.
     */
    public static TopicDetailFragment newInstance(String topicId) {
        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        topicDetailFragment.setArguments(bundle);
        return topicDetailFragment;
    }


    /**
     * Reads contentView and recommendContainer, so it must run after initViews; onCreateView keeps
     * that order.
     */
    private void setupViews() {
        recommendListView = (ListView) contentView.findViewById(R.id.lv_ptr_recommends);
        categoryView = (RelativeLayout) contentView.findViewById(R.id.category_view_showing);
        categoryNameView = (TextView) contentView.findViewById(R.id.tv_category_name_showing);
        newsAdapter = new NewsListAdapter3(context);
        newsAdapter.setTopicMode(true);

        //专题详情头部广告位
        bannerLayout = (LinearLayout) recommendContainer.findViewById(R.id.ll_banner_container);
        // Inserted at index 0 so the carousel sits above any other children of the banner
        // container.
        rollHeaderView = new RollHeaderView(getActivity());
        bannerLayout.addView(rollHeaderView, 0);

        //专题详情介绍
        descHeaderView = View.inflate(getContext(), R.layout.header_topic_detail_desc, null);

        //先添加头部，再设置 adapter
        recommendListView.addHeaderView(bannerContainer);
        recommendListView.addHeaderView(recommendContainer);
        // Adapter positions are offset by the header count, which the scroll listener subtracts
        // before asking the adapter for an item.
        recommendListView.addHeaderView(descHeaderView);
        recommendListView.setAdapter(newsAdapter);
        recommendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Maps the first visible row to an adapter item: with the three headers added
                // above, firstVisibleItem 5 gives adapter item 2, while firstVisibleItem 1 gives
                // -1 and hides the bar.
                headerCount = recommendListView.getHeaderViewsCount();
                if (firstVisibleItem - headerCount >= 0 && newsAdapter.getCount() > 0) {

                    currentItem = (NewsItemBean) newsAdapter.getItem(firstVisibleItem - headerCount);
                    // The category bar shows only when the item has a non-empty category name and
                    // a non-empty category id other than "0"; otherwise it is hidden.
                    if (!TextUtils.isEmpty(currentItem.category_name) && !TextUtils.isEmpty(currentItem.category_id) &&
                            !"0".equals(currentItem.category_id)) {
                        categoryView.setVisibility(View.VISIBLE);
                        categoryNameView.setText(currentItem.category_name);
                    } else {
                        categoryView.setVisibility(View.GONE);
                    }
                } else {
                    categoryView.setVisibility(View.GONE);
                }
            }
        });
        // The list stays hidden until onPostExecute decides whether to show it or the retry view;
        // the first load starts here.
        recommendListView.setVisibility(View.GONE);
        new LoadTopicTask().execute();
    }

    /**
     * Re-setting the same adapter makes the list recreate its rows with the new theme; the saved
     * first visible position restores the scroll offset afterwards.
     */
    private void refreshAdapter() {
        newsAdapter.refreshTheme();
        int firstVisbile = recommendListView.getFirstVisiblePosition();
        recommendListView.setAdapter(newsAdapter);
        recommendListView.setSelection(firstVisbile);
        loadPlaceholder();
    }

    /**
     * Fills the description header from the topic: its image goes through ImageLoader and its
     * subtitle into the second title view.
     */
    private void bindTopicHeader(TopicInfo b) {
        TextView mTitle = (TextView) descHeaderView.findViewById(R.id.tv_title);
        TextView mSecondTitle = (TextView) descHeaderView.findViewById(R.id.tv_second_title);
        SimpleDraweeView mTitleImg = (SimpleDraweeView) descHeaderView.findViewById(R.id.iv_img);
        ImageLoader.loadImage(mTitleImg, b.imageUrl);
        mSecondTitle.setText(b.subTitle);
    }

    /**
     * 加载专题头，包含广告，专题简介
     */
    class LoadTopicTask extends AsyncTask<Void, Void, NewsListResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // refreshEnabled stays false for the whole request and is set back to true at the end
            // of onPostExecute.
            refreshEnabled = false;
        }

        @Override
        protected NewsListResponse doInBackground(Void... voids) {
            // The only step run on the worker thread; everything that touches views happens in
            // onPostExecute.
            return TopicDetailApi.request(topicId);
        }

        @Override
        protected void onPostExecute(NewsListResponse response) {
            super.onPostExecute(response);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            // The payload is used only when code is 0; otherwise the retry branch below runs,
            // unless the adapter still holds items from an earlier load.
            if (response.code == 0) {
                //按类型区分各种广告，以便分别处理
                List<AdBean> rollAds = new ArrayList<AdBean>();//轮播列表
                List<AdBean> categoryAds = new ArrayList<AdBean>();//频道列表
                List<AdBean> articleAds = new ArrayList<AdBean>();//文章列表
                AdBean firstAd = null;

                if (response.ads != null && response.ads.size() > 0) {
                    for (int i = 0; i < response.ads.size(); i++) {
                        AdBean bean = response.ads.get(i);
                        // Ad classification order matters: an article flag wins first. Then
                        // ad_type 1 with a position goes to the carousel, and any other ad with a
                        // position goes to the category list. An ad with position -1 becomes the
                        // first ad, and a later one overwrites an earlier one. Example: ad_type 1
                        // with position 2 goes to the carousel; ad_type 3 with position 5 goes to
                        // the category list; ad_type 1 with position -1 becomes firstAd.
                        if (bean.is_articlead == 1) {
                            articleAds.add(bean);
                        } else if (1 == bean.ad_type && -1 != bean.ad_position) {
                            rollAds.add(bean);
                        } else if (-1 != bean.ad_position) {
                            if (1 != bean.ad_type && -1 != bean.ad_position) {
                                categoryAds.add(bean);
                            }
                        } else {
                            //无位置的广告作为首位广告
                            firstAd = bean;
                        }
                    }
                }

                if (articleAds.size() > 0) {
                    newsAdapter.setArticleAds(articleAds);
                }
                //首位广告单独加载
                if (firstAd != null) {
                    loadAd(firstAd);
                } else {
                    // With no position-less ad, message 3 is sent to the inherited handler instead
                    // of calling loadAd.
                    if (null != handler) {
                        handler.sendEmptyMessage(3);
                    }
                }
                //轮播图数据添加
                if (response.rollItems != null && response.rollItems.size() > 0) {
                    rollHeaderView.setVisibility(View.VISIBLE);
                    // The carousel gets its news items and the carousel ads together, so
                    // refreshItems can interleave them.
                    refreshItems(response.rollItems, rollAds);
                } else {
                    //无可显示的轮播图时隐藏显示区域
                    rollHeaderView.setVisibility(View.GONE);
                }
                //频道列表广告数据添加
                bindAds(categoryAds);

                // Handed to the adapter after bindAds(categoryAds) has run on this response.
                newsAdapter.setPositionAds(adsByPosition);
                newsAdapter.setCategoryAds(adsByCategory);


                // Existing rows are replaced only when the response brings news, so an empty list
                // keeps what was shown before.
                if (response.newsList != null && response.newsList.size() > 0) {
                    newsAdapter.clearItems();
                    newsAdapter.addItems(response.newsList);
                }
                if (response.topic != null) {
                    topicBean = response.topic;
                    descHeaderView.setVisibility(View.VISIBLE);
                    bindTopicHeader(response.topic);

                    // The host activity must be a TopicDetailActivity, or this cast fails.
                    TopicDetailActivity mActivity = (TopicDetailActivity) context;
                    mActivity.showTopic(response.topic);

                } else {
                    //无专题描述时不显示
                    descHeaderView.setVisibility(View.GONE);
                }
            }

            // Three outcomes. With any rows, the list is shown and scrolled to the top. With a
            // successful but empty response, the list is shown without the footer text. On failure
            // with no rows, the retry view is shown.
            if (newsAdapter.getCount() > 0) {
                recommendListView.setVisibility(View.VISIBLE);
                hideLoading();
                reloading = true;
                recommendListView.setSelection(0);
            } else if (response.code == 0) {
                //数据列表没有内容
                recommendListView.setVisibility(View.VISIBLE);
                hideLoading();
                footerText.setVisibility(View.GONE);
            } else {
                showRetry();
                recommendListView.setVisibility(View.GONE);
            }
            refreshEnabled = true;
            // Cleared after every completed load; requestData sets it to true before starting one.
            loadFailed = false;
        }
    }

    @Override
    public void refreshList() {
        // Passes the inherited itemViews, built from the carousel data, to the rolling header.
        rollHeaderView.setViewData(itemViews);
    }

    @Override
    public void requestData() {
        loadFailed = true;
        new LoadTopicTask().execute();
    }

    @Override
    public void startHeaderRoll() {
        // Carousel scrolling is started or stopped only while it is visible; onResume and onStop
        // call it without this check.
        if (rollHeaderView != null && rollHeaderView.getVisibility() == View.VISIBLE) {
            rollHeaderView.startAutoScroll();
        }
    }

    @Override
    public void stopHeaderRoll() {
        if (rollHeaderView != null && rollHeaderView.getVisibility() == View.VISIBLE) {
            rollHeaderView.stopAutoScroll();
        }
    }

    @Override
    public void onCategoryAdLoaded(int position, boolean isLoaded) {
        if (newsAdapter != null) {
            // A category ad repaints the whole list, while a position ad is reported to the
            // adapter for its own position.
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPositionAdLoaded(int position, boolean isLoaded) {
        if (newsAdapter != null) {
            newsAdapter.setAdLoaded(position, isLoaded);
        }
    }

    @Override
    public void onReload() {

    }


    /**
     * Maps view ids to theme attributes. The resulting Colorful object is kept in refreshLayout,
     * and the mode-switch event later calls setTheme on it.
     */
    public void applySkin() {
        refreshLayout = new Colorful.Builder(this)
                .backgroundColor(R.id.category_view_showing, R.attr.color_bg_common)
                .backgroundColor(R.id.lv_ptr_recommends, R.attr.color_bg_common)
                .backgroundDrawable(R.id.iv_more, R.attr.drawable_more_pmi)
                .backgroundColor(R.id.divider_line_category_showing, R.attr.color_divider_line)
                .backgroundColor(R.id.load_failed_layout, R.attr.color_bg_common)
                .backgroundColor(R.id.divider_grey_bottom, R.attr.color_divider_common_bg)
                .backgroundColor(R.id.header_root_topic_detail_desc, R.attr.color_bg_common)
                .create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ids listed in applySkin already exist in the view tree.
        applySkin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment receives ModeEvent only between
        // those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        topicId = getArguments().getString("topic_id");
        // The view tree is built once. A later call detaches the cached view from its previous
        // parent, because a View can have only one parent before it is returned again.
        if (contentView == null) {
            context = getActivity();
            initViews(R.layout.fragment_topic_detail_layout);
            setupViews();
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ModeEvent event) {
        switch (event.action) {
            // Only the mode-switch action is handled. It picks the night or day style from
            // AppConfig and then rebuilds the adapter rows.
            case "模式切换":
                if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                    //进入夜间模式
                    refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
                } else {
                    //进入日间模式
                    refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
                }
                refreshAdapter();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Carousel auto-scroll is tied to the visible lifecycle: it starts on every resume and
        // stops on every stop.
        rollHeaderView.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        rollHeaderView.stopAutoScroll();
    }
}
