package com.velvaro.news.activity;

import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.adapter.SubscribeDtailAdapter;
import com.velvaro.news.view.PullToRefreshListView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A subscription's page, opened as a 我的订阅 row opens it: the stand-in's news of that subscription, each opening its article. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SubscribeJobTest {
    @Test
    public void subscriptionPageListsItsNewsAndOpensThem() throws Exception {
        Intent intent = new Intent(ZenmeNixApplication.getAppContext(), SubscribeDetailActivity.class);
        intent.putExtra("subscribe_id", "166");
        intent.putExtra("name", "金融混业观察");
        SubscribeDetailActivity page = Robolectric.buildActivity(SubscribeDetailActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView2) page.findViewById(R.id.listview_homepage_opnion_list)).getRefreshableView();
        SubscribeDtailAdapter rows = (SubscribeDtailAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < 600 && rows.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, rows.getCount());
        assertEquals("示例经济：一季度出口稳中有升", rows.getItem(0).title);
        list.performItemClick(rows.getView(0, null, list), list.getHeaderViewsCount(), 0); // row 0, below the list's header row
        Intent article = next(page);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9003", article.getStringExtra("target_id"));
    }
}
