/*
 * Shows a channel's recommended news as a pull-to-refresh list topped by an auto-advancing
 * ViewPager header that mixes featured articles with up to two banner ads. GetRecommendTask
 * fetches a page in the background, splits out the header items and ad slot positions, then on the
 * main thread refills the list adapter, rebuilds the header through initad, addAdView and
 * changeview, and updates paging state. The tv_ad_* and ivNewsImage fields are shared cursors:
 * each header fill first points them at one page's views, then initarticleinfo writes into them. A
 * single-thread timer runs ViewPagerTask, which waits five seconds and asks mHandler to advance
 * the pager; onPause cancels it and onResume restarts it. The flags isloadedFinish, isRefresh,
 * isDownloadFinished and needRefresh keep one load in flight at a time and queue a later download
 * reload or stale-data refresh.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevik.main.AdListener;
import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikManager;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.ZenmenixAdActivity;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.MainActivity;
import com.velvaro.news.activity.TopicNewsDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.adapter.RecommadAdvAdapter;
import com.velvaro.news.adapter.RecommendItemAdapter;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.RecommendBean;
import com.velvaro.news.entity.RecommendInfo;
import com.velvaro.news.logic.RecommendLogic;
import com.velvaro.news.utils.DpPxSwitchTool;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.RightActicleInfoUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.MyViewPager;
import com.velvaro.news.view.PullToRefreshBase;
import com.velvaro.news.view.PullToRefreshListView2;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class RecommendsFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener, MainActivity.BackToFrontInterface {

    /**
     * Log tag passed to LogUtil when reporting the size of the in-list ad map.
     */
    String tag = "RecommendsFragment";
    private SharedSysconfigUtil sharedUtil;
    private Context mContext;
    private ViewGroup group;
    private View view, footerView, empty_view,adView;
    private PullToRefreshListView2 listView;
    private RecommendItemAdapter mAdapter;
    private ListView actualListView;
    private ImageView iv_refresh_loaddata_news;
    private ProgressBar pb_loading_progress_news,progress_footerview;
    private TextView text_footerview,tv_refresh_msg;
    /**
     * Sent 3000 ms after a refresh message is shown, so that mHandler clears and hides
     * tv_refresh_msg.
     */
    private final int MSG_HIDE_REFRESH_RESULT = 1;
    //tv_ad_news_title
    //tv_ad_news_imagemarked 文字提示图片
    //iv_ad_video_include     视频广告图片 右上角
    //iv_ad_news_is_manyimages   图集广告
    //iv_recommend_header_big_imageview  图片view
    //relativeLayout_recommand_header_ad_layout 广告布局
    //iv_ad_tuiguang_marked_pro 广告推送
    private TextView tv_ad_news_title;
    private ImageView tv_ad_news_imagemarked_pro;
    private ImageView iv_ad_video_include;
    private ImageView iv_ad_news_is_manyimages;
    private ImageView ivNewsImage;
    /**
     * Posted by ViewPagerTask from the timer thread. mHandler answers it on the main thread by
     * stepping the header one page forward.
     */
    private final int MSG_EXCHANGE_HEADER = 2;
    /**
     * Posted after a header banner arrives. mHandler answers it by jumping the pager to its
     * far-out start index and starting the auto-advance timer if none is running.
     */
    private final int MSG_INFINITE_SCROLL = 3;
    private final String mPageName = "RecommendsFragment";
    /**
     * Next page number to fetch. onPostExecute sets it to the fetched page plus one, so after page
     * 1 it holds 2.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * True while a pull-down or back-to-front refresh is loading. It makes GetRecommendTask fetch
     * page 1 with no next-page URL and clear the list, and it is reset to false at the end of
     * every onPostExecute.
     */
    private boolean isRefresh = false;
    /**
     * Set by downloadFinished when a load is already running. The running task's onPostExecute
     * then starts a download reload and clears the flag.
     */
    private boolean isDownloadFinished = false;
    /**
     * False from a task's onPreExecute until the end of its onPostExecute. Scroll paging,
     * pull-down, back-to-front, downloadFinished and forceRefresh all check it, so a new load
     * starts only when none is running.
     */
    private boolean isloadedFinish = true;
    private boolean isScrollToBottom;//判断ListView是否滑动到底部
    /**
     * Cleared when a page comes back empty or without a next-page URL. The scroll listener stops
     * paging until a later successful load sets it again.
     */
    private boolean haveNextPage = true;
    /**
     * URL for the next page. onPreExecute reloads it from the channel's stored value, and a
     * refresh sends an empty one.
     */
    private String next_page_url = "";
    /**
     * Set once the header pager has been built from a first page. onResume restarts the
     * auto-advance timer only after that.
     */
    boolean initadComplete = false;
    /**
     * One worker thread runs every ViewPagerTask in turn, and its monitor is also the object each
     * task waits on for five seconds.
     */
    private ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle to the repeating auto-advance task. A new schedule is made only when this is null or
     * cancelled, so at most one repetition is live.
     */
    private ScheduledFuture<?> future;
    private static final int indicatorSpacing = 8;//点点点之间的距离
    private static final float indicatorheight = 7;//点点点的高度
    private static final float Indicatorwith = 43;//点点点的宽度
    /**
     * Raw pager index, not a page index. Pages are found by taking it modulo the adapter list
     * size.
     */
    private int  currentPosition = 0;
    private float adLabelMarginBottom = 22;//点点点距离底部的距离
    private float adLabelWith = 22;
    private float adLabelHeight = 38;
    private float listViewHeaderHeight = 203;
    /**
     * One indicator bar per page in adViewList as it stood when changeview last ran.
     */
    private ImageView[] imageViews = null;
    private ImageView imageView = null;
    private MyViewPager advPager = null;
    /**
     * Header pages in display order: one wrapper per featured article, tagged with its
     * RecommendBean, plus ad wrappers tagged with their slot id string once their banners arrive.
     */
    private List<View> adViewList;
    /**
     * Banners for the two header slots. initad releases and replaces them. tempbanner and
     * tempbannertwo are the extra copies that changeview makes for the expanded two-page header.
     */
    private QuabevikBannerAd banner ;
    private QuabevikBannerAd bannertwo ;
    private QuabevikBannerAd tempbanner ;
    private QuabevikBannerAd tempbannertwo ;
    /**
     * Load state of the first and second header banner: 0 while pending, 1 after onReceiveFailed,
     * 2 after onReceiveAd.
     */
    int firstAdIsFinish;
    int secondAdIsFinish;
    /**
     * Banners for the ad rows inside the news list. They are created once in init, and each one is
     * put into sparseArrayAdapter when it loads.
     */
    private QuabevikBannerAd bannerfirst ;
    private QuabevikBannerAd bannersecond ;
    private QuabevikBannerAd bannerthird ;
    private ChannelBean channel;
    private RecommadAdvAdapter recommadAdvAdapter;
    /**
     * Maps a zero-based list row to a loaded in-list banner: keys 4, 9 and 15 stand for the fifth,
     * tenth and sixteenth rows. It is handed to the list adapter with each page, so a banner can
     * only appear there once it has loaded.
     */
    private SparseArray<Object> sparseArrayAdapter = null;

    static {
        // Set once when the class loads, before any QuabevikBannerAd is created.
        QuabevikManager.setPublishID("YOUR_QUABEVIK_PUBLISH_ID");
    }

    /**
     * Stores the channel in the argument Bundle under "channel", where onCreateView reads it back.
     * The framework keeps Fragment arguments when it recreates the fragment.
     */
    public static RecommendsFragment newInstance(ChannelBean channel) {
        RecommendsFragment newsFragment = new RecommendsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel",channel);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The channel is read on every call. init closes the hosting activity if it is null.
        channel = (ChannelBean) getArguments().getSerializable("channel");
        mContext = inflater.getContext();
        // Only the first call inflates and wires the root view through init. Later calls return
        // the same view after detaching it from its old parent, because a View can have only one
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.recommend_fragment_layout, null);
            init();
        } else {
            ViewGroup vg = (ViewGroup) view.getParent();
            if (vg != null) {
                vg.removeView(view);
            }
        }
        return view;
    }

    /**
     * Builds the header pager from the featured articles and starts loading the two header
     * banners. Each article gets a page inflated from recommand_header_news_layout inside a
     * full-width RelativeLayout that is listViewHeaderHeight dp tall and tagged with its
     * RecommendBean. The shared fields are pointed at that page just before initarticleinfo fills
     * it. ad_positions holds zero-based insert indexes: the first is used for banner, the second
     * for bannertwo.
     */
    private void initad(final List<RecommendBean> list, final int[] ad_positions) {
        recommadAdvAdapter = new RecommadAdvAdapter();
        advPager.setAdapter(recommadAdvAdapter);
        adViewList = new ArrayList<View>();
        adViewList.clear();
        for(int i = 0 ;i<list.size();i++) {
            View view = LayoutInflater.
                    from(mContext).
                    inflate(R.layout.recommand_header_news_layout, null);
            tv_ad_news_title = (TextView) view.findViewById(R.id.tv_ad_news_title);
            tv_ad_news_imagemarked_pro = (ImageView) view.findViewById(R.id.tv_ad_news_imagemarked_pro);
            iv_ad_video_include = (ImageView) view.findViewById(R.id.iv_ad_video_include);
            iv_ad_news_is_manyimages = (ImageView) view.findViewById(R.id.iv_ad_news_is_manyimages);
            ivNewsImage = (ImageView) view.findViewById(R.id.iv_recommend_header_big_imageview);
            ivNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tv_ad_news_title.setVisibility(View.VISIBLE);
            iv_ad_video_include.setVisibility(View.VISIBLE);
            iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
            initarticleinfo(list.get(i));
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams
                    lp = new RelativeLayout.LayoutParams(SharedSysconfigUtil.getInstance().getScreen_With(),
                    DpPxSwitchTool.dip2px(mContext,listViewHeaderHeight));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.setLayoutParams(lp);
            ViewGroup vg = (ViewGroup) view.getParent();
            if (vg != null) {
                vg.removeView(view);
            }
            relativeLayout.addView(view ,lp);
            relativeLayout.setTag(list.get(i));
            adViewList.add(relativeLayout);
        }
        //添加一个bannertwo（广告）
        if(banner != null){
            banner.release();
            banner = null;
        }
        if(bannertwo != null){
            bannertwo.release();
            bannertwo = null;
        }
        if(tempbanner != null){
            tempbanner.release();
            tempbanner = null;
        }
        if(tempbannertwo != null){
            tempbannertwo.release();
            tempbannertwo = null;
        }
        firstAdIsFinish = 0;
        secondAdIsFinish = 0;
        banner = new QuabevikBannerAd(
                mContext, Constants.RECOMMAND_HEADER_CID1,
                SharedSysconfigUtil.getInstance().getAD_With(), SharedSysconfigUtil.getInstance().getAD_Big_Height()
        );
        bannertwo = new QuabevikBannerAd(
                mContext, Constants.RECOMMAND_HEADER_CID2,
                SharedSysconfigUtil.getInstance().getAD_With(), SharedSysconfigUtil.getInstance().getAD_Big_Height()
        );
        banner.setAdListener(new AdListener() {
            @Override
            public boolean onClickAd(String adurl) {
                //广告点击事件处理
                pageToZenmenixAdActivity(adurl,Constants.RECOMMAND_HEADER_CID1);
                return true;
            }

            @Override
            public void onSwitchAd() {

            }

            @Override
            public void onReceiveAd(QuabevikBannerAd quabevikBannerAd, int i) {
                // The banner is inserted only if the server gave a position for it. Either way,
                // the pager is reset to its start index through mHandler.
                firstAdIsFinish = 2;
                if(ad_positions != null && ad_positions.length >= 1) {
                    addAdView(banner,list.get(0),ad_positions[0],Constants.RECOMMAND_HEADER_CID1);
                };

                mHandler.sendEmptyMessage(MSG_INFINITE_SCROLL);
            }

            @Override
            public void onReceiveFailed(QuabevikBannerAd quabevikBannerAd, int i) {
                // A failure still counts as finished in changeview's check that both slots are
                // nonzero.
                firstAdIsFinish = 1;
                LogUtil.i("caixinads","编辑推荐头部广告1 ID:" + Constants.RECOMMAND_HEADER_CID1 + "加载失败 ");
            }
        });
        bannertwo.setAdListener(new AdListener() {
            @Override
            public void onReceiveAd(QuabevikBannerAd quabevikBannerAd, int i) {
                secondAdIsFinish = 2;
                if(ad_positions != null && ad_positions.length >= 2) {
                    addAdView(bannertwo,list.get(0),ad_positions[1],Constants.RECOMMAND_HEADER_CID2);
                }
                mHandler.sendEmptyMessage(MSG_INFINITE_SCROLL);
            }

            @Override
            public boolean onClickAd(String adurl) {
                pageToZenmenixAdActivity(adurl,Constants.RECOMMAND_HEADER_CID2);
                return true;
            }

            @Override
            public void onSwitchAd() {

            }

            @Override
            public void onReceiveFailed(QuabevikBannerAd quabevikBannerAd, int i) {
                secondAdIsFinish = 1;
                LogUtil.i("caixinads","编辑推荐头部广告2 ID:" + Constants.RECOMMAND_HEADER_CID2 + "加载失败 ");
            }
        });
        // group holds the indicator bars under the pager, so it must be looked up before
        // changeview fills it.
        group = (ViewGroup) adView.findViewById(R.id.viewGroup);
        //初始化第一个字符串数据
        changeview(list.get(0));
        advPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                currentPosition = position;
                // The raw index is reduced modulo the page count: raw 8001 with four pages gives
                // page 1.
                position %= recommadAdvAdapter.getList().size();
                // After changeview's two-page branch, the adapter list can hold more pages than
                // there are indicators. The selected colour is set only when the page index has an
                // indicator, and every other indicator is reset to unselected.
                for (int i = 0; i < imageViews.length; i++) {
                    if(position < imageViews.length){
                        imageViews[position].setBackgroundResource(R.color.header_ad_selected);
                    }
                    if (position != i) {
                        imageViews[i].setBackgroundResource(R.color.header_ad_unselected);
                    }
                }
                // Article pages are RelativeLayout wrappers, so the shared fields are repointed to
                // the selected page and refilled from its tag. Ad pages are left as they are.
                if(recommadAdvAdapter.getList().get(position) instanceof RelativeLayout) {
                    RelativeLayout rl = (RelativeLayout) recommadAdvAdapter.getList().get(position);
                    View view = rl.getChildAt(0);
                    tv_ad_news_title = (TextView) view.findViewById(R.id.tv_ad_news_title);
                    iv_ad_video_include = (ImageView) view.findViewById(R.id.iv_ad_video_include);
                    iv_ad_news_is_manyimages = (ImageView) view.findViewById(R.id.iv_ad_news_is_manyimages);
                    ivNewsImage = (ImageView) view.findViewById(R.id.iv_recommend_header_big_imageview);
                    ivNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    tv_ad_news_title.setVisibility(View.VISIBLE);
                    iv_ad_video_include.setVisibility(View.VISIBLE);
                    iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
                    initarticleinfo((RecommendBean) recommadAdvAdapter.getList().get(position).getTag());
                }
            }

            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

        advPager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener() {
            public void onSingleTouch(View view) {
                if (recommadAdvAdapter != null) {
                    // The touched page is found the same way as on a page change, by taking the
                    // current raw index modulo the page count.
                    View view1 = recommadAdvAdapter.getList().get(
                            advPager.getCurrentItem() % recommadAdvAdapter.getList().size());
                    // An article page opens its detail screen through startPage. An ad page passes
                    // the touch to the banner whose slot id matches the tag. A page with no tag
                    // does nothing.
                    Object tag = view1.getTag();
                    if(tag != null) {
                        if (tag instanceof RecommendBean) {
                            startPage((RecommendBean) tag);
                        } else if (Constants.RECOMMAND_HEADER_CID1.equals(tag)
                                && banner != null) {
                            banner.onClickCurrentAd();
                        } else if (Constants.RECOMMAND_HEADER_CID2.equals(tag)
                                && bannertwo != null) {
                            bannertwo.onClickCurrentAd();
                        }
                    }
                }
            }
        });

    }

    /**
     * 广告Logo加载
     */
    private View loadAdlogo2(QuabevikBannerAd ad){
        // Wraps a banner in recommand_second_ad_layout, shows the promotion mark icon with it, and
        // centers the banner in the wrapper.
        View view = LayoutInflater.
                from(mContext).
                inflate(R.layout.recommand_second_ad_layout, null);
        RelativeLayout relativeLayout_recommand_header_ad_layout = (RelativeLayout) view.findViewById(R.id.relativeLayout_recommand_header_ad_layout);
        ImageView imageViewad = (ImageView) view.findViewById(R.id.iv_ad_tuiguang_marked_pro);
        ImageLoader.getInstance().displayImage("http://file.example/images/app/app_popularize_icon.png", imageViewad, ImageLoaderUtil.getImageLoaderOptionsEmpty());
        imageViewad.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams
                lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The banner is taken out of any earlier parent first, because addView on a View that
        // already has a parent throws.
        ViewGroup vg = (ViewGroup) ad.getParent();
        if (vg != null) {
            vg.removeView(ad);
        }
        relativeLayout_recommand_header_ad_layout.addView(ad, lp2);
        return view;
    }



    /**
     * Fills whichever page the tv_ad_* and ivNewsImage fields currently point to, so callers must
     * point them at the target page first. The image is loaded only when data.image is non-empty,
     * and a null title is shown as empty text.
     */
    protected void initarticleinfo(RecommendBean data) {
        if (!TextUtils.isEmpty(data.image)) {
            ImageLoader.getInstance().displayImage(data.image, ivNewsImage, ImageLoaderUtil.getImageLoaderOptionsNewsDefaultBlank());
        }
        //显示标题
        if(data.title != null) {
            tv_ad_news_title.setText(NewsTitleFormat.Format(data.title));
        }else{
            tv_ad_news_title.setText("");
        }
        //显示提示图片
        if (data.new_tag_image != null && !data.new_tag_image.trim().equals("")) {
            tv_ad_news_imagemarked_pro.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.new_tag_image, tv_ad_news_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
        } else {
            tv_ad_news_imagemarked_pro.setVisibility(View.GONE);
        }

        //如果是视频，右上角显示视频图标
        if (data.article_type != null && data.article_type.equals("1")) {
            // Type "1" hides both badges, "2" shows only the video badge, "3" shows only the
            // gallery badge, and any other value, including null, hides both.
            iv_ad_news_is_manyimages.setVisibility(View.GONE);
            iv_ad_video_include.setVisibility(View.GONE);
        } else if (data.article_type != null && data.article_type.equals("2")) {
            iv_ad_news_is_manyimages.setVisibility(View.GONE);
            iv_ad_video_include.setVisibility(View.VISIBLE);
        } else if (data.article_type != null && data.article_type.equals("3")) {
            iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
            iv_ad_video_include.setVisibility(View.GONE);
        }else{
            iv_ad_news_is_manyimages.setVisibility(View.GONE);
            iv_ad_video_include.setVisibility(View.GONE);
        }
    }

    /**
     * 在编辑推荐头部添加广告
     */
    private void addAdView(QuabevikBannerAd bannerAd,RecommendBean data,int position,String ad_id){
        // Locks on MainActivity.class while inserting into adViewList and rebuilding. The position
        // is zero-based: with three pages, position 1 makes the ad the second page. Any position
        // at or past the list size appends it, so position 5 on a list of two becomes the third
        // page. changeview then rebuilds the indicators and adapter, with data as the first page.
        synchronized (MainActivity.class) {
            View view = loadAdlogo2(bannerAd);//取自有广告View来填充头部
            view.setTag(ad_id);
            if(position <= adViewList.size()){
                adViewList.add(position, view);
            }else{
                //不足position的值直接添加到最后一个
                adViewList.add(adViewList.size(), view);
            }
            changeview(data);
        }
    }

    /**
     * Repoints all five shared header fields at the content view inside one article wrapper, so
     * the next initarticleinfo writes into that page.
     */
    private void pointHeaderFields(RelativeLayout headerPage) {
        View pageView = headerPage.getChildAt(0);
        tv_ad_news_title = (TextView) pageView.findViewById(R.id.tv_ad_news_title);
        tv_ad_news_imagemarked_pro = (ImageView) pageView.findViewById(R.id.tv_ad_news_imagemarked_pro);
        iv_ad_video_include = (ImageView) pageView.findViewById(R.id.iv_ad_video_include);
        iv_ad_news_is_manyimages = (ImageView) pageView.findViewById(R.id.iv_ad_news_is_manyimages);
        ivNewsImage = (ImageView) pageView.findViewById(R.id.iv_recommend_header_big_imageview);
    }

    private void changeview(RecommendBean data) {
        // Works on a copy of adViewList, so the extra pages added below never reach adViewList
        // itself.
        List<View> recommadAdViewList = new ArrayList<View>();
        recommadAdViewList.addAll(adViewList);
        group.removeAllViews();
        imageViews = new ImageView[recommadAdViewList.size()];
        LogUtil.i("adss", "adViewList.size():" + recommadAdViewList.size());
        // Each bar is the screen width divided by the page count: 1080 px over 3 pages gives 360
        // px bars.
        int indicatorWith = SharedSysconfigUtil.getInstance().getScreen_With() / (recommadAdViewList.size()) ;
        for (int i = 0; i < recommadAdViewList.size(); i++) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorWith,
                    DpPxSwitchTool.dip2px(mContext,indicatorheight));
            imageView.setLayoutParams(lp);
            imageViews[i] = imageView;
            // The first bar starts selected. The page filled is the one whose tag is the same
            // RecommendBean object as data, matched by reference rather than by equals.
            if (i == 0) {
                for (View headerPage : recommadAdViewList) {
                    if (headerPage.getTag() == data && headerPage instanceof RelativeLayout) {
                        pointHeaderFields((RelativeLayout) headerPage);
                        break;
                    }
                }
                initarticleinfo(data);
                imageView.setBackgroundResource(R.color.header_ad_selected);
            } else {
                imageView
                        .setBackgroundResource(R.color.header_ad_unselected);

            }
            group.addView(imageView);
        }
        // Indicators are hidden when there is at most one page.
        if(recommadAdViewList != null && recommadAdViewList.size() > 1){
            group.setVisibility(View.VISIBLE);
        }else{
            group.setVisibility(View.GONE);
        }

        // With exactly two pages and both header banners finished, a second set is built: a fresh
        // article page for the same bean, plus a fresh ad wrapper with a new banner for each slot
        // that loaded. The second set is appended in the same order as the originals, so [article,
        // ad1] becomes [article, ad1, article, ad1] when only the first banner loaded.
        if(2 == recommadAdViewList.size() && firstAdIsFinish != 0 && secondAdIsFinish != 0){
            RecommendBean bean = null;
            // The bean comes from whichever of the two pages carries a RecommendBean tag.
            View temp = recommadAdViewList.get(0);
            if(temp.getTag() instanceof RecommendBean){
                 bean = (RecommendBean) temp.getTag();

            } else if (recommadAdViewList.get(1).getTag() instanceof RecommendBean) {
                 bean = (RecommendBean) recommadAdViewList.get(1).getTag();
            }

            View headerView = LayoutInflater.
                    from(mContext).
                    inflate(R.layout.recommand_header_news_layout, null);
            tv_ad_news_title = (TextView) headerView.findViewById(R.id.tv_ad_news_title);
            tv_ad_news_imagemarked_pro = (ImageView) headerView.findViewById(R.id.tv_ad_news_imagemarked_pro);
            iv_ad_video_include = (ImageView) headerView.findViewById(R.id.iv_ad_video_include);
            iv_ad_news_is_manyimages = (ImageView) headerView.findViewById(R.id.iv_ad_news_is_manyimages);
            ivNewsImage = (ImageView) headerView.findViewById(R.id.iv_recommend_header_big_imageview);
            ivNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tv_ad_news_title.setVisibility(View.VISIBLE);
            iv_ad_video_include.setVisibility(View.VISIBLE);
            iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams
                    lp = new RelativeLayout.LayoutParams(SharedSysconfigUtil.getInstance().getScreen_With(),
                    DpPxSwitchTool.dip2px(mContext,listViewHeaderHeight));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.setLayoutParams(lp);
            ViewGroup vg = (ViewGroup) headerView.getParent();
            if (vg != null) {
                vg.removeView(headerView);
            }
            relativeLayout.addView(headerView ,lp);
            relativeLayout.setTag(bean);
            iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
            initarticleinfo(bean);
            View adView1 = null;
            // Fresh banners are made for the copies, since loadAdlogo2 would otherwise pull banner
            // or bannertwo out of the original pages. They are kept in tempbanner and
            // tempbannertwo so that initad and releaseAds can release them.
            if(2 == firstAdIsFinish){
                tempbanner = new QuabevikBannerAd(
                        mContext, Constants.RECOMMAND_HEADER_CID1,
                        SharedSysconfigUtil.getInstance().getAD_With(), SharedSysconfigUtil.getInstance().getAD_Big_Height()
                );
                adView1 = loadAdlogo2(tempbanner);
                adView1.setTag(Constants.RECOMMAND_HEADER_CID1);
            };
            View adView2 = null;
            if(2 == secondAdIsFinish){
                tempbannertwo = new QuabevikBannerAd(
                        mContext, Constants.RECOMMAND_HEADER_CID2,
                        SharedSysconfigUtil.getInstance().getAD_With(), SharedSysconfigUtil.getInstance().getAD_Big_Height()
                );
                adView2 = loadAdlogo2(tempbannertwo);
                adView2.setTag(Constants.RECOMMAND_HEADER_CID2);
            };
            if(temp.getTag() instanceof RecommendBean) {
                recommadAdViewList.add(relativeLayout);
                if (adView1 != null) {
                    recommadAdViewList.add(adView1);
                }
                if (adView2 != null) {
                    recommadAdViewList.add(adView2);
                }
            }else{
                if (adView1 != null) {
                    recommadAdViewList.add(adView1);
                }
                if (adView2 != null) {
                    recommadAdViewList.add(adView2);
                }
                recommadAdViewList.add(relativeLayout);
            }
            // The second argument is true only for this expanded list and false for a plain one.
            recommadAdvAdapter.addList(recommadAdViewList, true);
        }else{
            recommadAdvAdapter.addList(recommadAdViewList, false);
        }
    }


    /**
     * Starts MobclickAgent and Google Analytics page tracking, then restarts header auto-advance
     * if the header has more than one page. A schedule that is still live is kept, not doubled.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        GoogleAnalytics.getInstance(getActivity().getBaseContext()).dispatchLocalHits();
        Tracker t = ZenmeNixApplication.getInstance().gettTracker();
        t.setScreenName(mPageName);
        t.send(new HitBuilders.AppViewBuilder().build());
        if(initadComplete) {
            try {
                if (recommadAdvAdapter.getList().size() > 1) {
                    task = new ViewPagerTask();
                    if (future == null || future.isCancelled()) {
                        // The period is 1 ms, but each run blocks for five seconds inside
                        // ViewPagerTask, and fixed-rate runs never overlap, so the header advances
                        // about every five seconds.
                        future = timer.scheduleAtFixedRate(task, 1, 1, TimeUnit.MILLISECONDS);
                    }
                }
            } catch (Exception e) {
                LogUtil.i(e.getMessage());
            }
        }
    }


    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        // Cancelling with interrupt wakes a task blocked in timer.wait, which then returns without
        // posting a page change.
        if (future != null) {
            future.cancel(true);
        }
    }

    public void onDestroy() {
        // shutdownNow stops the timer thread for good, and the executor cannot schedule anything
        // afterwards.
        timer.shutdownNow();
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    /**
     * Wires the list, its pager header and paging footer, sets up the in-list banners, then starts
     * the first load. The list stays hidden until a load puts rows into the adapter.
     */
    private void init() {
        isScrollToBottom = false;
        sharedUtil = SharedSysconfigUtil.getInstance();
        empty_view = view.findViewById(R.id.empty_view);
        listView = (PullToRefreshListView2) view.findViewById(R.id.listview_recommend);
        tv_refresh_msg = (TextView) view.findViewById(R.id.tv_refresh_msg);
        pb_loading_progress_news = (ProgressBar) view.findViewById(R.id.pb_loading_progress_news);
        iv_refresh_loaddata_news = (ImageView) view.findViewById(R.id.iv_refresh_loaddata_news);
        iv_refresh_loaddata_news.setOnClickListener(this);

        actualListView = listView.getRefreshableView();
        actualListView.setHeaderDividersEnabled(false);
        actualListView.setFooterDividersEnabled(true);
        actualListView.setDivider(null);
        actualListView.setDividerHeight(0);

        adView = LayoutInflater.from(mContext).inflate(R.layout.recommand_ad_layout, null);//头部轮询
        actualListView.addHeaderView(adView);
        advPager = (MyViewPager) adView.findViewById(R.id.adv_pager);

        mAdapter = new RecommendItemAdapter(mContext);
        actualListView.setAdapter(mAdapter);

        footerView = LayoutInflater.from(mContext).inflate(R.layout.pull_to_refresh_footer2, null);
        text_footerview = (TextView) footerView.findViewById(R.id.text_footerview);
        progress_footerview = (ProgressBar) footerView.findViewById(R.id.progress_footerview);
        actualListView.addFooterView(footerView);
        actualListView.setVisibility(View.GONE);

        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setOnRefreshListener(this);
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 在滑动时暂停加载图片,滑动结束后再加载图片。
            private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
                    ImageLoader.getInstance(), true, true);

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // 判断是否滚动到底部
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                pauseOnScrollListener.onScrollStateChanged(view, scrollState);
                // A next-page load starts only when scrolling stops at the bottom, more pages
                // exist, nothing is loading and no refresh is running.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isScrollToBottom && haveNextPage && isloadedFinish && !isRefresh) {
                        new GetRecommendTask(false).execute();
                    }
                }
            }
        });
        // With no channel there is nothing to load, so the hosting activity is closed.
        if (channel== null) {
            getActivity().finish();
        } else {
            // The in-list ad map is emptied or created before the new banners can put entries into
            // it.
            if(sparseArrayAdapter != null){
                sparseArrayAdapter.clear();
            }else {
                sparseArrayAdapter = new SparseArray<Object>();
            }
            bannerfirst = new QuabevikBannerAd(
                    mContext,Constants.RECOMMAND_List_ITEM5_CID,SharedSysconfigUtil.getInstance().getAD_With(),
                    SharedSysconfigUtil.getInstance().getAD_Middle_Height()
            );
            bannersecond = new QuabevikBannerAd(
                    mContext, Constants.RECOMMAND_List_ITEM10_CID,SharedSysconfigUtil.getInstance().getAD_With(),
                    SharedSysconfigUtil.getInstance().getAD_Small_Height()
            );
            bannerthird = new QuabevikBannerAd(
                    mContext, Constants.RECOMMAND_List_ITEM16_CID,SharedSysconfigUtil.getInstance().getAD_With(),
                    SharedSysconfigUtil.getInstance().getAD_Middle_Height()
            );

            bannerfirst.setAdListener(new AdListener() {
                @Override
                public void onSwitchAd() {

                }

                @Override
                public void onReceiveFailed(QuabevikBannerAd quabevikBannerAd, int i) {
                    LogUtil.i("caixinads","编辑推荐列表列表中第五个广告 ID:" + Constants.RECOMMAND_List_ITEM5_CID + "加载失败 ");
                }

                @Override
                public void onReceiveAd(QuabevikBannerAd quabevikBannerAd, int i) {
                    LogUtil.i("caixinads","编辑推荐列表列表中第五个广告 ID:" + Constants.RECOMMAND_List_ITEM5_CID + "加载成功 ");
                    // Key 4 is the zero-based row of the fifth item.
                    sparseArrayAdapter.put(4,bannerfirst);
                }

                @Override
                public boolean onClickAd(String adurl) {
                    pageToZenmenixAdActivity(adurl,Constants.RECOMMAND_List_ITEM5_CID);
                    return true;
                }
            });

            bannersecond.setAdListener(new AdListener() {
                @Override
                public void onSwitchAd() {

                }

                @Override
                public void onReceiveFailed(QuabevikBannerAd quabevikBannerAd, int i) {
                    LogUtil.i("caixinads","编辑推荐列表列表中第十个广告 ID:" + Constants.RECOMMAND_List_ITEM10_CID + "加载失败 ");
                }

                @Override
                public void onReceiveAd(QuabevikBannerAd quabevikBannerAd, int i) {
                    // Key 9 is the zero-based row of the tenth item.
                    sparseArrayAdapter.put(9,bannersecond);
                    LogUtil.i("caixinads","编辑推荐列表列表中第十个广告 ID:" + Constants.RECOMMAND_List_ITEM10_CID + "加载成功");
                }

                @Override
                public boolean onClickAd(String adurl) {
                    pageToZenmenixAdActivity(adurl,Constants.RECOMMAND_List_ITEM10_CID);
                    return true;
                }
            });

            bannerthird.setAdListener(new AdListener() {
                @Override
                public void onSwitchAd() {

                }

                @Override
                public void onReceiveFailed(QuabevikBannerAd quabevikBannerAd, int i) {
                    LogUtil.i("caixinads","编辑推荐列表列表中第十六个广告 ID:" + Constants.RECOMMAND_List_ITEM16_CID + "加载失败 ");
                }

                @Override
                public void onReceiveAd(QuabevikBannerAd quabevikBannerAd, int i) {
                    // Key 15 is the zero-based row of the sixteenth item.
                    sparseArrayAdapter.put(15,bannerthird);
                    LogUtil.i("caixinads","编辑推荐列表列表中第十六个广告 ID:" + Constants.RECOMMAND_List_ITEM16_CID + "加载成功");
                }

                @Override
                public boolean onClickAd(String adurl) {
                    pageToZenmenixAdActivity(adurl,Constants.RECOMMAND_List_ITEM16_CID);
                    return true;
                }
            });
            // The pull header shows this channel's stored last refresh time before the first load
            // starts.
            listView.setLastUpdatedLabel(sharedUtil.getChannelRefreshTime(channel.id));
            new GetRecommendTask(false).execute();
            pb_loading_progress_news.setVisibility(View.VISIBLE);
            initValue();
        }
    }

    public void initValue() {
        // Colours the footer and pull header for night or day mode, then asks the list adapter to
        // redraw its rows.
        if (ZenmeNixApplication.night_mode_flag) {
            footerView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.night_mode_bg));
            listView.getHeaderLayout().setBackgroundDrawable(mContext.getResources().getDrawable(R.color.night_mode_bg));
            actualListView.setCacheColorHint(R.color.night_mode_bg);
        } else {
            footerView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
            listView.getHeaderLayout().setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
            actualListView.setCacheColorHint(R.color.white);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void refresh() {
        // The pull header's label is set to now, and isRefresh makes the task reload page 1 from
        // scratch.
        listView.setLastUpdatedLabel(System.currentTimeMillis());
        isRefresh = true;
        new GetRecommendTask(false).execute();//下拉刷新
    }

    /**
     * Loads one page of recommendations. onPreExecute picks the page and URL on the main thread,
     * doInBackground fetches and splits the result, and onPostExecute updates the list, header and
     * paging state. isFromDownload marks a reload after a download. It loads page 1 and clears the
     * list like a refresh does, but keeps using the stored next-page URL.
     */
    class GetRecommendTask extends
            AsyncTask<Void, Void, RecommendInfo> {

        private boolean isFromDownload;
        private int tempPage = 1;

        public GetRecommendTask( boolean _isFromDownload) {
            isFromDownload = _isFromDownload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The stored next-page URL is read on every run, so plain paging continues from where
            // the last saved load left off.
            tempPage = page;
            next_page_url = sharedUtil.getChannelNextPageUrl(channel.id);
            isloadedFinish = false;
            if (isFromDownload) {
                tempPage = 1;
                isRefresh = false;
            }
            // A refresh fetches page 1 with no URL and leaves the footer as it is. Every other
            // load shows the footer spinner and loading text.
            if (isRefresh) {
                tempPage = 1;
                next_page_url = "";
            } else{
                progress_footerview.setVisibility(View.VISIBLE);
                text_footerview.setText(mContext
                        .getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected RecommendInfo doInBackground(
                Void... params) {
            // Runs off the main thread. Ad items are split out and the position string is parsed
            // only when the page has items.
            RecommendInfo result = RecommendLogic.getRecommendList(isRefresh,tempPage, next_page_url);
            if (null != result && result.list.size() > 0 ) {
                result.adBeans = getAdBeans(result.list);
                result.ad_positions =getIntPositions(result.ad_position);
            }
            return result;
        }

        /**
         * Turns the server's position string into zero-based indexes, one per comma-separated
         * part: "2,4" gives {1,3}. Only single-digit parts are converted, and any other part stays
         * 0. Without a comma, a string that is not a single digit gives null, and so does an empty
         * string.
         */
        private int[] getIntPositions(String orin) {
            int[] dest = null;
            if(!TextUtils.isEmpty(orin)) {
                String regex = "^[0-9]$";
                Pattern numPattern = Pattern.compile(regex);
                if(orin.contains(",")){
                    String[] array = orin.split(",");
                    if(array != null && array.length > 0){
                       int size =  array.length;
                        dest = new int[size];
                        for (int i = 0; i < size; i++) {
                            Matcher numMatcher = numPattern.matcher(array[i]);
                            if(numMatcher.matches()){
                                dest[i] = Integer.parseInt(array[i]) -1;
                            }
                        }
                    }
                }else{
                    Matcher numMatcher = numPattern.matcher(orin);
                    if(numMatcher.matches()){
                        dest = new int[1];
                        dest[0]= Integer.parseInt(orin) -1;
                    }
                }
            }
            return dest;
        }

        /**
         * Moves every item whose ad_type is "1" out of the page list and into the returned header
         * list, keeping their order. Removing through the iterator allows this inside the loop
         * without a ConcurrentModificationException.
         */
        private List<RecommendBean> getAdBeans(List<RecommendBean> orin) {
            List<RecommendBean> dest = new ArrayList<>();
            Iterator<RecommendBean> iterator= orin.iterator();
            while (iterator.hasNext()){
                RecommendBean next =  iterator.next();
                if("1".equals(next.ad_type)){
                    dest.add(next);
                    iterator.remove();
                }
            }
            return dest;
        }


        @Override
        protected void onPostExecute(
                final RecommendInfo result
        ) {
            super.onPostExecute(result);
            LogUtil.i("life", "result.list.size() onPostExecute:" + result.list.size());
            pb_loading_progress_news.setVisibility(View.GONE);
            progress_footerview.setVisibility(View.GONE);
            text_footerview.setVisibility(View.VISIBLE);
            // The pull animation ends on every outcome, success or error.
            listView.onRefreshComplete();
            LogUtil.i("life", "result.errorcode:" + result.errorcode);
            if (result.errorcode == 0) {
                haveNextPage = true;
                text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_label));
                // The next URL is kept for this session. It is also saved under the key "100000"
                // when this is a download reload or when no download reload is pending.
                if (result.next_page_url != null) {
                    next_page_url = result.next_page_url;
                    //当从下载进入再进行下能下拉获取数据时，不保存地址
                    if (isFromDownload || !isDownloadFinished) {
                        SharedSysconfigUtil.getInstance().saveChannelNextPageUrl("100000", result.next_page_url);
                    }
                }
                if (result.list != null && result.list.size() > 0) {
                //删除无标题的条目
                    Iterator<RecommendBean> it= result.list.iterator();
                    while (it.hasNext()){
                        RecommendBean recommendBean =  it.next();
                        if(recommendBean.title.trim().equals("") && !recommendBean.type.equals("6")){
                            it.remove();
                        }
                    }
                    LogUtil.i("life", "result.list.size() Iterator:" + result.list.size());
                }
                if (result.list != null && result.list.size() > 0) {
                    LogUtil.i("life", "result.list != null && result.list.size() > 0");
                    // The server's refresh message is shown only after a pull-down refresh, and
                    // MSG_HIDE_REFRESH_RESULT hides it 3 s later.
                    if(isRefresh && !TextUtils.isEmpty(result.refresh_msg)){
                        if(!TextUtils.isEmpty(result.refresh_msg)){
                            tv_refresh_msg.setText(result.refresh_msg);
                            tv_refresh_msg.setVisibility(View.VISIBLE);
                            if(mHandler != null){
                                mHandler.sendEmptyMessageDelayed(MSG_HIDE_REFRESH_RESULT,3*1000);
                            }
                        }
                    }
                    // A refresh or download reload replaces the rows, while paging appends to
                    // them.
                    if (isRefresh || isFromDownload) {
                            mAdapter.clear();
                    }

                    // The header is rebuilt on the first page or on a refresh. When the server
                    // sends no header ads, the first remaining article is moved out of the list
                    // and into the header instead.
                    if (tempPage == 1 || isRefresh ){
                        List<RecommendBean> adBeans = result.adBeans;
                        int[] ad_positions = result.ad_positions;
                        if(adBeans == null || adBeans.size() == 0){
                            //当广告为空的时候取第一条数据进行广告的操作模块
                            adBeans.add(result.list.get(0));
                            result.list.remove(0);
                        }
                            initad(adBeans, ad_positions);
                            initadComplete = true;
                            try {
                                // With more than one header page, the pager jumps to a far-out
                                // start index whose page is 0: 4002 for two pages, or 4000 times
                                // the count otherwise, such as 12000 for three, where 12000 % 3 is
                                // 0. Auto-advance then starts if it is not already running.
                                if (recommadAdvAdapter.getList().size() > 1) {
                                    if(recommadAdvAdapter.getList().size() == 2){
                                        currentPosition = 4002;
                                    }else {
                                        currentPosition = recommadAdvAdapter.getList().size() * 4000;
                                    }
                                    advPager.setCurrentItem(currentPosition, false);
                                    task = new ViewPagerTask();
                                    if (future == null || future.isCancelled()) {
                                        future = timer.scheduleAtFixedRate(task, 1, 1, TimeUnit.MILLISECONDS);
                                    }
                               }
                            } catch (Exception e) {
                                LogUtil.i(e.getMessage());
                            }
                    }
                    LogUtil.i(tag, "sparseArrayAdapter.size():"+ sparseArrayAdapter.size());
                    // The in-list ad map goes with every page and holds only the banners that have
                    // loaded by this point.
                    mAdapter.addList(result.list, sparseArrayAdapter);
                    // On page 1, the list moves to position 1 instead of 0.
                    if (tempPage == 1) {
                        if (mAdapter.getCount() > 0) {
                            actualListView.setSelection(1);
                        }
                    }
                    // After page 1 loads, the next scroll load asks for page 2. A refresh always
                    // reloads page 1 and then sets 2.
                    page = tempPage + 1;
                } else if (result.list != null && result.list.size() == 0) {
                    haveNextPage = false;

                    text_footerview.setText(mContext.getString(R.string.no_more_data));
                    progress_footerview.setVisibility(View.GONE);
                }

                // A missing next URL also ends paging, even when rows came back.
                if(TextUtils.isEmpty(next_page_url)){
                    haveNextPage = false;
                    text_footerview.setText(mContext.getString(R.string.no_more_data));
                    progress_footerview.setVisibility(View.GONE);
                }

            }else{
                // On error, the footer shows the failure text and any server message is shown as a
                // toast. haveNextPage and page keep their values.
                text_footerview.setText(mContext.getString(R.string.pull_to_loading_more_failed));
                if (result.msg != null && !result.msg.equals("")) {
                    ToastUtil.showMessage(mContext, result.msg);
                }
            }

            // If rows are present, the list is shown. A success with no rows shows the list
            // without the footer. Anything else shows the empty view with its retry button.
            if (mAdapter.getCount() > 0) {
                empty_view.setVisibility(View.GONE);
                actualListView.setVisibility(View.VISIBLE);
                if(isRefresh){
                    actualListView.setSelection(1);
                }
                // Work queued during this load runs now: a pending download reload comes first,
                // otherwise a deferred forceRefresh. The deferred refresh still needs a connection
                // and data older than 20 minutes, which is 1,200,000 ms.
                if (isDownloadFinished) {
                    new GetRecommendTask( true).execute();
                } else if(needRefresh){
                    long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
                    long currentTime = System.currentTimeMillis();
                    if ( NetWorkUtil.isConnected(mContext,true)
                            && (currentTime - lastRefreshTime) > 20 *60 *1000) {
                        listView.setRefreshing();
                    }
                }
            } else if (result != null && result.errorcode == 0) {
                actualListView.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                text_footerview.setVisibility(View.GONE);
            } else {
                empty_view.setVisibility(View.VISIBLE);
                iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
                actualListView.setVisibility(View.GONE);
            }
            // All four flags are reset after every outcome.
            isDownloadFinished = false;
            needRefresh = false;
            isloadedFinish = true;
            isRefresh = false;

        }

    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        if (isloadedFinish){
            refresh();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onClick(final View v) {
        // The retry button on the empty view reloads only when a network connection is present.
        // Otherwise a toast asks the user to check the network.
        switch (v.getId()) {
            case R.id.iv_refresh_loaddata_news:
                if (NetWorkUtil.isConnected(mContext,false)) {
                    iv_refresh_loaddata_news.setVisibility(View.GONE);
                    pb_loading_progress_news.setVisibility(View.VISIBLE);
                    new GetRecommendTask(false).execute();
                } else {
                    ToastUtil.showMessage(mContext, "网络异常，请检查网络!");
                }
                break;

        }
    }

    /**
     * The article_type must pass IsExistArticleType. Types "1" and "4" open ContentActivity, "2"
     * the video page, "3" the gallery with the id parsed as a long, "5" the topic page, and "6"
     * the web link in ZenmenixAdActivity.
     */
    private void startPage(RecommendBean recommendBean) {
        Intent intent = null;
        // A null bean, or a type that fails the check, opens nothing.
        if(null != recommendBean){
            String article_type = recommendBean.article_type;
            if(recommendBean.article_type != null && RightActicleInfoUtil.IsExistArticleType(article_type)){
                if(recommendBean.article_type.equals("1") || recommendBean.article_type.equals("4")) {
                    intent = new Intent(mContext, ContentActivity.class);
                    intent.putExtra("target_id", recommendBean.id);
                    intent.putExtra("is_feature", true);
                }else if(recommendBean.article_type.equals("2")) {
                    intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("target_id", recommendBean.id);
                }else if(recommendBean.article_type.equals("3")) {
                    intent = new Intent(mContext, ImageDetailActivity.class);
                    long gourpid = Long.parseLong(recommendBean.id);
                    intent.putExtra("selectgrpid", gourpid);
                }else if(recommendBean.article_type.equals("5")) {
                    intent = new Intent(mContext, TopicNewsDetailActivity.class);
                    intent.putExtra("topic_id", recommendBean.id);
                }else if(recommendBean.article_type.equals("6")) {
                    intent = new Intent(mContext, ZenmenixAdActivity.class);
                    intent.putExtra("link", recommendBean.web_url);
                }
                mContext.startActivity(intent);
            }

        }

    }

    /**
     * page to  zenmenix ad activity
     */
    private void pageToZenmenixAdActivity(String url,String adsid) {
        // Ad clicks from every slot open their URL in ZenmenixAdActivity. adsid is used only in
        // the log line.
        Intent intent = new Intent(mContext,ZenmenixAdActivity.class);
        intent.putExtra("link", url);
        mContext.startActivity(intent);
        LogUtil.i("caixinads","广告id:" + adsid + " url:"+ url);
    }


    // 回到前台时滚动到顶部并刷新
    public void backToFront() {
        // Nothing happens when offline or while a load is running. If the list is visible, it
        // moves to position 1 and the pull header's refresh is started. Otherwise the empty view's
        // spinner is shown and page 1 is loaded directly as a refresh.
        if (NetWorkUtil.isConnected(mContext,true) && isloadedFinish) {
            if (actualListView.getVisibility() == View.VISIBLE) {
                if(mAdapter.getCount() > 0){
                    actualListView.setSelection(1);
                }
                listView.setRefreshing();
            } else {
                empty_view.setVisibility(View.VISIBLE);
                iv_refresh_loaddata_news.setVisibility(View.GONE);
                pb_loading_progress_news.setVisibility(View.VISIBLE);
                isRefresh = true;
                new GetRecommendTask( false).execute();
            }

        }
    }

    //下载结束后执行刷新
    public void downloadFinished() {
        // Runs the download reload now when no load is running, or flags it so the running task's
        // onPostExecute starts it.
        if (isloadedFinish) {
            new GetRecommendTask( true).execute();
        } else {
            isDownloadFinished = true;
        }
    }

    /**
     * Set by forceRefresh when the data is stale but a load is running. onPostExecute acts on it
     * and clears it.
     */
    private boolean needRefresh = false;

    public void forceRefresh() {
        long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
        long currentTime = System.currentTimeMillis();
        // Acts only when this channel's last refresh is more than 20 minutes old (1,200,000 ms)
        // and no deferred refresh is pending. When idle, it refreshes only if online with the list
        // showing. When busy, it defers the refresh.
        if ( (currentTime - lastRefreshTime) > 20 *60 *1000
                && !needRefresh) {
            if (isloadedFinish) {
                if ( NetWorkUtil.isConnected(mContext,true) ) {
                    if (actualListView.getVisibility() == View.VISIBLE) {
                        if(mAdapter.getCount() > 0){
                            actualListView.setSelection(1);
                        }
                        listView.setRefreshing();
                    }
                }
            } else {
                needRefresh = true;
            }
        }
    }


    /**
     * Releases all seven banners and sets them to null. Unlike initad, this also covers the three
     * in-list banners, which init creates only once.
     */
    public void releaseAds() {
        if(banner != null){
            banner.release();
            banner = null;
        }
        if(bannertwo != null){
            bannertwo.release();
            bannertwo = null;
        }
        if(tempbanner != null){
            tempbanner.release();
            tempbanner = null;
        }
        if(tempbannertwo != null){
            tempbannertwo.release();
            tempbannertwo = null;
        }
        if(bannerfirst != null){
            bannerfirst.release();
            bannerfirst = null;
        }
        if(bannersecond != null){
            bannersecond.release();
            bannersecond = null;
        }
        if(bannerthird != null){
            bannerthird.release();
            bannerthird = null;
        }
    }
    /**
     * Main-thread handler for the three MSG_ codes. Messages are acted on only while
     * isNotDestroyed() returns true.
     */
    private WeakHandler mHandler = new WeakHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isNotDestroyed()) {
                switch (msg.what) {

                    case MSG_HIDE_REFRESH_RESULT:
                        tv_refresh_msg.setText("");
                        tv_refresh_msg.setVisibility(View.GONE);
                        break;
                    case MSG_EXCHANGE_HEADER:
                        if(advPager != null) {
                            // Advances the position and steps to it with animation.
                            if (recommadAdvAdapter.getCount() > 0) {
                                // Only the raw index grows: 4002 becomes 4003, which
                                // onPageSelected reduces to page 1 of two.
                                currentPosition = currentPosition + 1;
                            }
                            advPager.setCurrentItem(currentPosition);
                        }
                        break;
                        case MSG_INFINITE_SCROLL:
                            // Uses the same start index as onPostExecute, applied again after a
                            // banner has changed the page count. The jump is not animated.
                            if(recommadAdvAdapter.getList().size() == 2){
                                currentPosition = 4002;
                            }else {
                                currentPosition = recommadAdvAdapter.getList().size() * 4000;
                            }
                            advPager.setCurrentItem(currentPosition, false);
                        // A new task is created here, but it is scheduled only if no schedule is
                        // live.
                        task = new ViewPagerTask();
                            try {
                                if (future == null || future.isCancelled()) {
                                    future = timer.scheduleAtFixedRate(task, 1, 1, TimeUnit.MILLISECONDS);
                                }
                            } catch (Exception e) {
                                LogUtil.i(e.getMessage());
                            }
                        break;
                }
            }
        }
    };
    /**
     * The most recent ViewPagerTask. Each restart creates a new one, while a live schedule keeps
     * running its own.
     */
    private ViewPagerTask task;

    /**
     * Runs on the timer thread, so it only waits and leaves the position bump and page change to
     * mHandler on the main thread via MSG_EXCHANGE_HEADER.
     */
    private class ViewPagerTask implements Runnable {//定时切换头部广告

        @Override
        public void run() {
            // With no header pages, a run does nothing.
            if (recommadAdvAdapter != null && recommadAdvAdapter.getList().size() != 0) {
                try {
                    synchronized (timer) {
                        // wait releases the timer monitor while sleeping. Nothing in this class
                        // calls notify, so each wait lasts the full five seconds unless the thread
                        // is interrupted.
                        timer.wait(5000);
                    }
                } catch (InterruptedException e) {
                    LogUtil.i(mPageName, e.getMessage());
                    return;
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_EXCHANGE_HEADER);
                }
            }
        }
    }


}
