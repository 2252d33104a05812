package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.Screens.touch;
import static com.velvaro.news.activity.StartNewsJobTest.idle;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.velvaro.news.R;
import com.velvaro.news.adapter.AllSubscribeListAdapter;
import com.velvaro.news.adapter.NewsFragmentPagerAdapter;
import com.velvaro.news.adapter.SubscribeDtailAdapter;
import com.velvaro.news.view.PullToRefreshListView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * 我的订阅 on its first visit after the subscribe page: a row per chosen subscription with its news from the stand-in;
 * touching a news opens its article, touching the subscription's bar opens its page, whose news open their articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SubscribeJobTest {
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
    }

    /** The laid-out row of the list at the adapter's position (below the list's header rows). */
    private static View row(ListView list, int position) throws InterruptedException {
        int at = list.getHeaderViewsCount() + position;
        waitFor(() -> at >= list.getFirstVisiblePosition() && at - list.getFirstVisiblePosition() < list.getChildCount());
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    @Test
    public void firstVisitListsTheSubscriptionsAndOpensTheirNewsAndPages() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        java.lang.reflect.Field sync = LoadingActivity.class.getDeclaredField("getChannelsThread");
        sync.setAccessible(true);
        ((Thread) sync.get(loading)).join(30_000);
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(subscribe).clearNextStartedActivities(); // the first-use hint over the page
        tap(subscribe.findViewById(R.id.tv_setting_ok));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next(subscribe)).setup();
        MainActivity main = controller.get();
        shadowOf(main).clearNextStartedActivities(); // the first-use hint over the page
        ViewPager pager = main.findViewById(R.id.mViewPager);
        pager.setCurrentItem(1, false); // 我的订阅, the second tab, as a swipe lands on it (a tab's tap scrolls the pager only as it draws)
        NewsFragmentPagerAdapter pages = (NewsFragmentPagerAdapter) pager.getAdapter();
        waitFor(() -> pages.getFragment("100001") != null && pages.getFragment("100001").getView() != null);
        ListView list = ((PullToRefreshListView2) pages.getFragment("100001").getView()
                .findViewById(R.id.listview_mysubscribe)).getRefreshableView();
        AllSubscribeListAdapter rows = (AllSubscribeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() > 0);
        assertEquals(14, rows.getCount()); // the program's subscriptions, the one with the newest news first
        assertEquals("166", rows.getItem(0).subscribeid);
        assertEquals("9003", rows.getList().get(0).get(0).id);

        touch(row(list, 0).findViewById(R.id.relativeLayout_other_list_news_item_pure_text));
        Intent article = next(main);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9003", article.getStringExtra("target_id"));

        touch(row(list, 0).findViewById(R.id.relativeLayout_subscribe_enter));
        Intent intent = next(main);
        assertEquals(SubscribeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("166", intent.getStringExtra("subscribe_id"));
        controller.destroy(); // the main page's channel pages stay cached until it is destroyed

        SubscribeDetailActivity page = Robolectric.buildActivity(SubscribeDetailActivity.class, intent).setup().get();
        ListView news = ((PullToRefreshListView2) page.findViewById(R.id.listview_homepage_opnion_list)).getRefreshableView();
        SubscribeDtailAdapter items = (SubscribeDtailAdapter) ((HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter();
        waitFor(() -> items.getCount() > 0);
        assertEquals(1, items.getCount());
        assertEquals("示例经济：一季度出口稳中有升", items.getItem(0).title);
        touch(row(news, 0));
        article = next(page);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9003", article.getStringExtra("target_id"));
    }
}
