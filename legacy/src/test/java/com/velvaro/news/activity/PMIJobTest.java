/*
 * Reproduces the app start: LoadingActivity's channel sync thread is joined through reflection,
 * and its delayed hand-off is run and discarded. MainActivity is then built through a controller
 * kept in a static field, so the After step can destroy it after each test. The tests check the
 * tab names against the pager size, and the merged news order of the latest tab. They also check
 * the PMI page's rows, the article it opens, and its category detail page.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.Screens.touch;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velvaro.news.R;
import com.velvaro.news.adapter.AllTheItemAdapter;
import com.velvaro.news.adapter.NewsFragmentPagerAdapter;
import com.velvaro.news.adapter.PMIAdapter;
import com.velvaro.news.adapter.PMIDetailAdapter;
import com.velvaro.news.view.PullToRefreshListView2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The start's channels (the stand-in's list is the program's defaults) and the 财新PMI page with its category pages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PMIJobTest {
    /**
     * Static so closeMain can reach the controller that start built; each test's call to start
     * replaces it.
     */
    private static ActivityController<MainActivity> controller;

    /** The main page keeps its channel pages in a cache that only its destruction clears. */
    @After
    public void closeMain() {
        controller.destroy();
    }

    /** The start: LoadingActivity syncs the channels with the stand-in's list, then MainActivity shows them. */
    private static MainActivity start() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The name must match LoadingActivity's private thread field; if it differs,
        // getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field sync = LoadingActivity.class.getDeclaredField("getChannelsThread");
        sync.setAccessible(true);
        ((Thread) sync.get(loading)).join(30_000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // its hand-off to the guide, cleared below
        // Built only after the sync, so the main page shows the channels the sync just stored.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(main).clearNextStartedActivities(); // the first-use hint over the page
        return main;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Row position of the adapter as the laid-out list shows it, the list scrolled to it. */
    private static View row(ListView list, int position) {
        // Selection counts header views, so the adapter position is offset by them.
        list.setSelection(list.getHeaderViewsCount() + position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // getChildAt indexes only laid-out rows, so the first visible position is subtracted. With
        // two headers and position 2, if the first visible position is 3, the child index is 2 + 2
        // - 3 = 1.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    @Test
    public void startKeepsTheDefaultTabsWithPMI() throws Exception {
        MainActivity main = start();
        LinearLayout tabs = main.findViewById(R.id.mRadioGroup_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(List.of("编辑精选", "我的订阅", "最新文章", "财新PMI", "经济", "金融", "公司", "政经", "世界", "视频", "图片",
                "博客", "观点", "文化"), names);
        // The pager must hold exactly one page per tab.
        assertEquals(names.size(), ((ViewPager) main.findViewById(R.id.mViewPager)).getAdapter().getCount());
    }

    @Test
    public void latestTabListsTheNewestNewsOfEveryChannel() throws Exception {
        MainActivity main = start();
        // Child 2 is the third tab in the order asserted in the first test.
        tap(((LinearLayout) main.findViewById(R.id.mRadioGroup_content)).getChildAt(2));
        NewsFragmentPagerAdapter pages = (NewsFragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.mViewPager)).getAdapter();
        // getFragment is null until the page is created and its view is null until inflated, so
        // both are waited for.
        waitFor(() -> pages.getFragment("lastnew") != null && pages.getFragment("lastnew").getView() != null);
        ListView list = ((PullToRefreshListView2) pages.getFragment("lastnew").getView()
                .findViewById(R.id.listview_homepage_opnion_list)).getRefreshableView();
        // The list wraps its adapter in a HeaderViewListAdapter because of its headers; rows are
        // read from the wrapped adapter.
        AllTheItemAdapter rows = (AllTheItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() > 0);
        assertEquals("9001", rows.getItem(0).article_id); // channel 1's, the newest
        assertEquals("9002", rows.getItem(1).article_id);
        assertEquals("9003", rows.getItem(2).article_id); // channel 2's
    }

    @Test
    public void pmiPageShowsItsCategoriesAndOpensArticlesAndCategoryPages() throws Exception {
        MainActivity main = start();
        // Child 3 is the PMI tab in the default order.
        tap(((LinearLayout) main.findViewById(R.id.mRadioGroup_content)).getChildAt(3));
        waitFor(() -> main.findViewById(R.id.listview_pmi) != null);
        ViewPager pages = main.findViewById(R.id.mViewPager);
        // Fifty frames of 16 ms, about 800 ms, drive the pager's slide; computeScroll is called by
        // hand because nothing is drawn here.
        for (int i = 0; i < 50; i++) { // the pages slide to it, a frame each 16 ms
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pages.computeScroll();
        }
        ListView list = ((PullToRefreshListView2) main.findViewById(R.id.listview_pmi)).getRefreshableView();
        PMIAdapter rows = (PMIAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() > 0);
        assertEquals(4, rows.getCount()); // 头条's news, the tendency chart, 机构观点's two news
        assertEquals("头条", rows.getItem(0).pmiBean.category_title);
        assertEquals(1, rows.getItem(1).tendencyChartBeans.size());
        assertEquals("机构观点", rows.getItem(2).pmiBean.category_title);

        // Touches the contents view inside row 0, which opens that row's news.
        touch(row(list, 0).findViewById(R.id.contents));
        Intent article = next(main);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9100", article.getStringExtra("target_id"));

        touch(row(list, 2).findViewById(R.id.linearlayout_topic_type)); // 机构观点's header
        Intent category = next(main);
        assertEquals(PMIDetailActivity.class.getName(), category.getComponent().getClassName());
        // Built from the captured intent so the category's extras reach the detail page unchanged.
        PMIDetailActivity page = Robolectric.buildActivity(PMIDetailActivity.class, category).setup().get();
        ListView details = ((PullToRefreshListView2) page.findViewById(R.id.listview_homepage_list)).getRefreshableView();
        PMIDetailAdapter news = (PMIDetailAdapter) ((HeaderViewListAdapter) details.getAdapter()).getWrappedAdapter();
        waitFor(() -> news.getCount() > 0);
        assertEquals(2, news.getCount());
        // Here the whole row is touched, not a view inside it.
        touch(row(details, 0));
        article = next(page);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9101", article.getStringExtra("target_id"));
    }
}
