/*
 * Opens the hot-news page against the stub server and polls until its list holds as many rows as
 * the server has news. It then checks the order of the first two rows, and checks that tapping the
 * first row starts ContentActivity for that article.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.db.bean.NewsItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hot news: the stand-in's news, most commented first, each opening its article. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HotNewsJobTest {
    @Test
    public void hotNewsListsTheMostCommentedFirstAndOpensIt() throws Exception {
        HotNewsActivity page = Robolectric.buildActivity(HotNewsActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), HotNewsActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.listview_my_comment_list);
        // The expected count is read from the server's store at run time, so adding or removing
        // news fixtures changes it.
        int hot = Math.min(20, testing.StandIn.server().store.list("legacy_news").size()); // the stand-in's news, at most 20
        // Polls up to 600 rounds, 50 ms apart (about 30 seconds), idling the main looper each
        // round so the page's posted results are delivered; on timeout the assert below fails.
        for (int i = 0; i < 600 && list.getAdapter().getCount() < hot; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(hot, list.getAdapter().getCount());
        assertEquals("9001", ((NewsItemBean) list.getAdapter().getItem(0)).id);
        assertEquals("9003", ((NewsItemBean) list.getAdapter().getItem(1)).id);
        // The row is built fresh through getView rather than taken from the laid-out list, so this
        // click starts an activity only through a listener set on the row itself.
        list.getAdapter().getView(0, null, list).performClick();
        Intent article = next(page);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9001", article.getStringExtra("target_id"));
    }
}
