/*
 * Robolectric tests of a topic's detail page for topic t1, served by the stub server's
 * legacy_topics records. waitFor drains the main looper in 50 ms steps for up to 600 rounds, until
 * the title, the news list or the carousel has been filled from the server's reply. One test
 * checks the page's texts and opens an article, and the other seeds a carousel and checks that it
 * keeps rolling after a pause and resume.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.db.bean.NewsItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** A topic's page (stand-in's legacy_topics): its title and introduction, its news, each opening its article. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TopicJobTest {
    /**
     * Gives up after about 30 seconds without failing, so the assertions after it report what the
     * page lacks.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void topicShowsItsNewsAndOpensOne() throws Exception {
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), TopicDetailActivity.class).putExtra("topic_id", "t1")).setup().get();
        ListView list = page.findViewById(R.id.lv_ptr_recommends);
        // News items start after the list's header views, so item positions are counted from
        // first.
        int first = list.getHeaderViewsCount();
        // The wait needs both the title and at least two news after the headers, because the two
        // arrive separately.
        waitFor(() -> "城市交通专题".equals(((TextView) page.findViewById(R.id.tv_top_title)).getText().toString())
                && list.getAdapter() != null && list.getAdapter().getCount() > first + 1);
        assertEquals("城市交通专题", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("地铁、公交与出行", ((TextView) page.findViewById(R.id.tv_second_title)).getText().toString());
        assertEquals("9001", ((NewsItemBean) list.getAdapter().getItem(first)).id);
        assertEquals("9003", ((NewsItemBean) list.getAdapter().getItem(first + 1)).id);
        // A fresh row view built by the adapter is clicked directly, so its own click listener
        // starts the article page without the row being laid out in the list.
        list.getAdapter().getView(first, null, list).performClick();
        Intent article = next(page);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9001", article.getStringExtra("target_id"));
    }

    /** A topic with two carousel news whose page is paused and resumed (a dialog over it): the carousel still rolls on. */
    @Test
    public void topicCarouselStillRollsAfterThePageIsPausedAndResumed() throws Exception {
        // The topic record is copied into a HashMap, given a roll list of two news ids, and stored
        // back, so the page loads a two-item carousel.
        java.util.Map<String, Object> topic = new java.util.HashMap<>(testing.StandIn.server().store.find("legacy_topics", "t1"));
        topic.put("roll", java.util.List.of("9004", "9002"));
        testing.StandIn.server().store.put("legacy_topics", topic);
        org.robolectric.android.controller.ActivityController<TopicDetailActivity> page = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), TopicDetailActivity.class).putExtra("topic_id", "t1")).setup();
        androidx.viewpager.widget.ViewPager carousel = page.get().findViewById(R.id.vp);
        // The wait ends once the carousel's adapter reports more than two pages, even though only
        // two news are in the roll.
        waitFor(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() > 2);
        // Pausing and resuming the page is what a dialog shown over it does.
        page.pause().resume();
        int shown = carousel.getCurrentItem();
        // Moving the looper clock on by three seconds runs the carousel's scheduled turn, and
        // exactly one step forward is expected.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(shown + 1, carousel.getCurrentItem());
    }
}
