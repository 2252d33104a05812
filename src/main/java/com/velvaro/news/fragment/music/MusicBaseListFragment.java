/*
 * Music list fragment base that builds its list rows from banner entries and then splices in ad
 * views as each one reports loading. updateListContent clears the inherited itemViews, adds one
 * tagged view per banner, then starts an ad view per recommended AdBean. Each ad's load callback
 * calls insertAdView, which places it by its ad_position counted in banners. listGeneration keeps
 * ads from an earlier build out of the current list. bindAds separately groups loaded ads by
 * position and id in adsByPosition, and showRefreshResult shows a timed tip with the number of new
 * articles.
 */
package com.velvaro.news.fragment.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevik.main.b_2;
import com.quabevik.main.d_2;
import com.velvaro.news.R;
import com.velvaro.news.activity.FragmentActionListener;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.entity.model.ArticleEntity;
import com.velvaro.news.entity.model.BannerEntity;
import com.velvaro.news.fragment.BaseListFragment;
import com.velvaro.news.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * itemViews, adsByPosition, adsByCategory, handler, adView and the footer and loading views are
 * inherited from BaseListFragment; this class fills them, and its subclasses supply the click and
 * FragmentActionListener handling.
 */
public abstract class MusicBaseListFragment extends BaseListFragment implements
        View.OnClickListener, FragmentActionListener {

    /**
     * Overwritten on every banner iteration, so after addBannerViews it holds the type icon view
     * of the last banner.
     */
    private SimpleDraweeView typeImageView;

    // Bumped on each list rebuild, so ads created for an earlier build are not inserted.
    private int listGeneration;

    /**
     * Appends one inflated row per banner to itemViews, in list order, and refreshes the list once
     * at the end; a null list throws.
     */
    private void addBannerViews(List<BannerEntity> bannerEntities) {
        for (int i = 0; i < bannerEntities.size(); i++) {
            final BannerEntity bannerEntity = bannerEntities.get(i);
            View targetView = View.inflate(context, R.layout.item_banner_music,
                    null);
            SimpleDraweeView image = (SimpleDraweeView) targetView
                    .findViewById(R.id.iv_img);
            typeImageView = (SimpleDraweeView) targetView.findViewById(R.id.iv_type);
            TextView txt = (TextView) targetView
                    .findViewById(R.id.tv_title_banner);
            RelativeLayout titleContainer = (RelativeLayout) targetView
                    .findViewById(R.id.rl_title_container);

            // An empty or null image URL leaves the image view as inflated instead of loading it.
            if (!TextUtils.isEmpty(bannerEntity.imageUrl)) {
                ImageLoader.loadImage(image, bannerEntity.imageUrl);
            }
            // The BannerEntity tag is how insertAdView tells banner rows apart from ad rows.
            targetView.setTag(bannerEntity);
            txt.setText(bannerEntity.title);
            // Types 0 and -1 leave the type icon with its inflated visibility; any other type
            // shows it and loads typeIconUrl.
            if(bannerEntity.type != 0 && bannerEntity.type != -1) {
                typeImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(typeImageView, bannerEntity.typeIconUrl);
            }

            itemViews.add(targetView);
        }
        refreshList();
    }

    /**
     * contentView must be inflated first because the failed layout, loading image and refresh
     * button are looked up inside it; the footer views come from their own inflated layout.
     */
    @Override
    public void initViews(int viewId) {
        contentView = View.inflate(context, viewId, null);
        dataManager = DataManager.getInstance();
        recommendContainer = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.recommand_ad_layout, null);

        footerView = LayoutInflater.from(context).inflate(
                R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.text_footerview);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.progress_footerview);
        emptyFooterView = footerView.findViewById(R.id.empty_footer_view);
        emptyFooterView.setVisibility(View.VISIBLE);

        // Theme mode 2 is the night theme
        if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
            loadingPlaceholder = R.drawable.loading_night;
        } else {
            loadingPlaceholder = R.drawable.loading_day;
        }
        tipView = (TextView) contentView.findViewById(R.id.tv_msg_title);
        failedLayout = contentView.findViewById(R.id.load_failed_layout);
        loadingImage = (SimpleDraweeView) contentView
                .findViewById(R.id.pb_loading_progress_news);
        refreshButton = (ImageView) contentView
                .findViewById(R.id.iv_refresh_loaddata_news);
        // Refresh clicks go to this fragment's onClick, which subclasses provide.
        refreshButton.setOnClickListener(this);

    }

    /**
     * Synchronized so ads whose callbacks arrive close together are not inserted into itemViews at
     * the same time; positions below 1 are ignored.
     */
    @Override
    protected synchronized void insertAdView(d_2 adView, int position) {
        if (position >= 1) {
            final int tag = ((BaseListFragment.AdItemTag) adView.getTag()).index;

            if (adView != null) {
                View temp = detachFromParent(adView);
                temp.setEnabled(false);

                // Banner views count towards the position; ads already in the list
                // are ordered by their ad position, then by their index
                int index = 0;
                // Example with itemViews [B0,B1,B2], ad index 0 at position 2. At k=2, 2 == 2-0,
                // so it gives [B0,B1,A0,B2]. Then ad index 1 at position 2: at A0 the positions
                // are equal but 1 < 0 fails, so index becomes 1. At B2, k=3 and 3-1 == 2, giving
                // [B0,B1,A0,A1,B2].
                int k;
                for (k = 0; k < itemViews.size(); k++) {

                    if (itemViews.get(k).getTag() instanceof BannerEntity) {
                        // k - index is the number of banners before slot k, because index counts
                        // the ad rows already passed.
                        if (position == k - index) {
                            itemViews.add(k, temp);
                            refreshList();
                            return;
                        }
                    } else {
                        // Every non-banner row is expected to carry an AdItemTag whose data is an
                        // AdBean, as addBannerItems sets up.
                        int adPosition = ((AdBean) ((BaseListFragment.AdItemTag) itemViews.get(k).getTag()).getData()).ad_position;
                        int newTag = ((BaseListFragment.AdItemTag) itemViews
                                .get(k).getTag()).index;
                        if (position < adPosition) {
                            itemViews.add(k, temp);
                            refreshList();
                            return;
                        } else if (position == adPosition) {
                            if (tag < newTag) {
                                itemViews.add(k, temp);
                                refreshList();
                                return;
                            }
                        }
                        index++;
                    }
                }

                // Reached when no banner or ad comes after the new ad's place, for example a
                // position beyond the number of banners, so it is appended.
                if (k == itemViews.size()) {
                    itemViews.add(k, temp);
                    refreshList();
                }
            }
        }
    }

    /**
     * Height is the screen width times proportion, e.g. 1080 px at 0.5 gives 540. The tag here is
     * the AdBean itself, not an AdItemTag, so this view is not meant for insertAdView.
     */
    @Override
    protected void loadAd(AdBean adBean) {
        adView = new d_2(context, adBean.ad_id, AppConfig.getScreenWidth(), (int) (adBean.proportion * AppConfig.getScreenWidth()));
        adView.setTag(adBean);

        adView.setAdListener(new b_2() {

            @Override
            public void a(com.quabevik.main.d_2 adView) {
                // Subclasses react through the onAdLoaded and onAdFailed hooks.
                onAdLoaded();
            }

            @Override
            public void a(com.quabevik.main.d_2 adView, int errorCode) {
                onAdFailed();
                adView.a();
            }

            @Override
            public void c(com.quabevik.main.d_2 adView) {

            }

            @Override
            public void b(com.quabevik.main.d_2 adView) {

            }

            @Override
            public boolean a(String url) {
                openAdLink(url);
                return true;
            }
        });
    }

    @Override
    protected void bindAds(List<AdBean> adBeans) {
        if (adsByPosition != null) {
            adsByPosition.clear();
        } else {
            adsByPosition = new SparseArray<SparseArray<Object>>();
        }
        if (adsByCategory != null) {
            adsByCategory.clear();
        } else {
            adsByCategory = new SparseArray<SparseArray<Object>>();
        }

        for (int k = 0; k < adBeans.size(); k++) {
            final AdBean bean = adBeans.get(k);
            final d_2 adView = new d_2(context, adBeans.get(k).ad_id, AppConfig.getScreenWidth(), (int) (adBeans.get(k).proportion * AppConfig.getScreenWidth()));
            adView.setTag(adBeans.get(k));

            adView.setAdListener(new b_2() {

                @Override
                public void a(com.quabevik.main.d_2 loadedView) {
                    // Loaded ads are grouped by list position and keyed by ad id
                    int position = 0;
                    int id = 0;
                    // position is assigned before parsing, so a non-numeric ad_id keeps the
                    // position and leaves id at 0. Two such ads at one position then share key 0,
                    // and the later one is dropped.
                    try {
                        position = bean.ad_position;
                        id = Integer.parseInt(bean.ad_id);
                    } catch (Exception e) {

                    }
                    // The first ad at a position creates its group and reports true to
                    // onPositionAdLoaded. A new id in an existing group reports false, and a
                    // repeated id is ignored.
                    SparseArray<Object> adSparse = adsByPosition
                            .get(position);
                    if (adSparse == null) {
                        SparseArray<Object> ads = new SparseArray<Object>();
                        // Stores the captured adView of the enclosing loop, not the callback
                        // parameter.
                        ads.put(id, adView);
                        adsByPosition.put(position, ads);
                        onPositionAdLoaded(position, true);
                    } else if (adSparse.get(id) == null) {
                        adSparse.put(id, adView);
                        onPositionAdLoaded(position, false);
                    }
                }

                @Override
                public void a(com.quabevik.main.d_2 adView, int errorCode) {
                    adView.a();
                }

                @Override
                public void c(com.quabevik.main.d_2 adView) {

                }

                @Override
                public void b(com.quabevik.main.d_2 adView) {

                }

                @Override
                public boolean a(String url) {
                    openAdLink(url);
                    return true;
                }
            });
            adBeans.get(k).setTag(adView);
        }
    }

    /**
     * The generation is captured once per call, so every ad started here belongs to the list build
     * that was current when it was requested.
     */
    protected void addBannerItems(List<AdBean> recommendBeans) {
        if (recommendBeans != null && recommendBeans.size() > 0) {
            final int generation = listGeneration;
            for (int k = 0; k < recommendBeans.size(); k++) {
                final d_2 adView = new d_2(context, recommendBeans.get(
                        k).ad_id, AppConfig.getScreenWidth(), (int) (AppConfig.getScreenWidth() * recommendBeans.get(k).proportion));
                final BaseListFragment.AdItemTag tag = new BaseListFragment.AdItemTag();
                adView.setTag(tag);
                // index breaks ties between ads with the same ad_position in insertAdView, so rows
                // follow their order in recommendBeans.
                tag.index = k;
                tag.setData(recommendBeans.get(k));
                // state: 0 pending, 1 failed, 2 inserted
                adView.setAdListener(new b_2() {
                    @Override
                    public void a(com.quabevik.main.d_2 adView) {
                        // Inserts at most once, only while still pending and only if
                        // updateListContent has not rebuilt the list since. A failed ad (state 1)
                        // is never inserted. Exceptions from the insertion are swallowed.
                        if (tag.state == 0 && generation == listGeneration) {
                            tag.state = 2;
                            try {
                                insertAdView(
                                        adView,
                                        ((AdBean) ((BaseListFragment.AdItemTag) adView
                                                .getTag()).getData()).ad_position);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void a(com.quabevik.main.d_2 adView, int errorCode) {
                        tag.state = 1;
                        adView.a();
                    }

                    @Override
                    public void c(com.quabevik.main.d_2 adView) {

                    }

                    @Override
                    public void b(com.quabevik.main.d_2 adView) {

                    }

                    @Override
                    public boolean a(String url) {
                        openAdLink(url);
                        return true;
                    }
                });
            }
        }
    }

    // Initiate item views using bannerEntities and recommendBeans
    protected void updateListContent(List<BannerEntity> bannerEntities, List<AdBean> recommendBeans) {
        // listGeneration is raised before clearing so ads still loading for the old rows are
        // dropped. Banners are added first because ad positions are counted against them.
        if (itemViews == null) {
            itemViews = new ArrayList<View>();
        }
        listGeneration++;
        itemViews.clear();
        addBannerViews(bannerEntities);
        if (recommendBeans != null) {
            addBannerItems(recommendBeans);
        }
    }

    /**
     * Counts items in lastItems whose id is absent from currentItems; if currentItems is null or
     * empty, every item in lastItems counts. Example: lastItems ids [5,6,7] and currentItems ids
     * [6,7,8] give 1.
     */
    protected void showRefreshResult(List<ArticleEntity> lastItems, List<ArticleEntity> currentItems) {
        int result = 0;
        if (currentItems == null || currentItems.size() == 0) {
            result = lastItems.size();
        } else {
            for (int i = 0; i < lastItems.size(); i++) {
                ArticleEntity lastItem = lastItems.get(i);
                boolean newest = true;
                for (int j = 0; j < currentItems.size(); j++) {
                    if (lastItem.id == currentItems.get(j).id) {
                        newest = false;
                        break;
                    }
                }
                result = newest ? result + 1 : result;
            }
        }
        String msg = "";
        // The tip is chosen by that count: 15 or more, 1 to 14 (the count is included in the
        // text), or 0.
        if (result >= 15) {
            msg = "该页面已全部为您更新";
        } else if (result > 0 && result < 15) {
            msg = "为您更新了" + result + "条";
        } else {
            msg = "目前已为最新";
        }
        if (!TextUtils.isEmpty(msg)) {
            tipView.setText(msg);
            tipView.setVisibility(View.VISIBLE);
            if (handler != null) {
                // Message 1 is sent to the inherited handler after 3000 ms; if handler is null the
                // tip stays visible.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    /**
     * Empty hooks called from the listener set in loadAd; subclasses override them.
     */
    protected void onAdLoaded() {

    }

    protected void onAdFailed() {

    }

    /**
     * These lifecycle overrides only delegate to BaseListFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
