package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.TopicBean;
import com.velvaro.news.entity.AlltheItemBean;
import com.velvaro.news.entity.BlogBean;
import com.velvaro.news.entity.RecommendBean;
import com.velvaro.news.view.PullToRefreshListView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;
import testing.StandIn;

/** The pages of the other article types (stand-in's legacy_news 92xx): video and topic rows of the front page, an article's author link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ArticleTypesJobTest {
    /**
     * The StubServer for this test instance. The author test reads an article from its base().
     */
    private final StubServer server = StandIn.server();

    /**
     * Polls up to 600 times, 50 ms apart, idling the main looper each time. It returns quietly on
     * timeout, so callers assert after it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Collects titles in adapter order from the three bean types and skips any other item. A null
     * adapter gives an empty list.
     */
    private static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof AlltheItemBean) titles.add(((AlltheItemBean) item).title);
            if (item instanceof TopicBean) titles.add(((TopicBean) item).title);
            if (item instanceof BlogBean) titles.add(((BlogBean) item).title);
        }
        return titles;
    }

    /** Taps the front page's row that shows this title, as the reader does, and gives the page that it opens. */
    private static Intent tapFrontPageRow(String title) throws Exception {
        SharedSysconfigUtil.getInstance().saveIsFirstUse(false); // a returning reader: no first-use hints
        // Stored before MainActivity is built, like the first-use flag.
        SharedSysconfigUtil.getInstance().setMainIndex(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Single-element arrays, so the lambda can set values that are read after waitFor returns.
        ListView[] list = {null};
        int[] position = {-1};
        waitFor(() -> {
            PullToRefreshListView2 view = main.findViewById(R.id.listview_recommend);
            list[0] = view == null ? null : view.getRefreshableView();
            // Scans the adapter's items, not its views, so a match is found even when the row is
            // off screen. If the title repeats, the last match wins.
            for (int i = 0; list[0] != null && list[0].getAdapter() != null && i < list[0].getAdapter().getCount(); i++) {
                Object item = list[0].getAdapter().getItem(i);
                if (item instanceof RecommendBean && title.equals(((RecommendBean) item).title)) position[0] = i;
            }
            return position[0] >= 0;
        });
        // Scrolling the row into the layout is required before tapping, because only laid-out rows
        // exist as children.
        list[0].setSelection(position[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Turns the adapter position into a child index. For example, position 7 with first
        // visible position 5 is child 2.
        tap(list[0].getChildAt(position[0] - list[0].getFirstVisiblePosition()));
        // The Intent is taken before the controller is torn down.
        Intent open = next(main);
        controller.pause().stop().destroy(); // the reader leaves the main page: its channel pages go with it
        return open;
    }

    @Test
    public void videoRowOpensTheVideoWithItsTitleAndRelatedNews() throws Exception {
        Intent open = tapFrontPageRow("示例视频：新地铁线试乘体验");
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.tv_video_title);
        ListView related = ((PullToRefreshListView2) page.findViewById(R.id.listview_homepage_opnion_list)).getRefreshableView();
        // Waits for the related list to load. The same check is then asserted, because waitFor
        // does not fail on timeout.
        waitFor(() -> titles(related.getAdapter()).contains("示例视频：春耕一线见闻"));
        assertEquals("示例视频：新地铁线试乘体验", title.getText().toString());
        assertTrue(titles(related.getAdapter()).contains("示例视频：春耕一线见闻"));
    }

    @Test
    public void topicRowOpensTheTopicWithItsTitleAndArticles() throws Exception {
        Intent open = tapFrontPageRow("城市交通专题");
        assertEquals(TopicNewsDetailActivity.class.getName(), open.getComponent().getClassName());
        TopicNewsDetailActivity page = Robolectric.buildActivity(TopicNewsDetailActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.listview_topnews_topic);
        // Exactly two titles are expected, so the wait ends once both items are in the adapter.
        waitFor(() -> titles(list.getAdapter()).size() == 2);
        assertEquals("城市交通专题", ((TextView) page.findViewById(R.id.tv_topic_title)).getText().toString());
        assertEquals(List.of("本地示例新闻：城市新地铁线开通", "示例经济：一季度出口稳中有升"), titles(list.getAdapter()));
    }

    @Test
    public void authorLinkOfAnArticleOpensTheAuthorsBlogPosts() throws Exception {
        Intent intent = new Intent(ZenmeNixApplication.getAppContext(), ContentActivity.class).putExtra("target_id", "9204");
        ContentActivity article = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        WebView web = article.findViewById(R.id.content_webview);
        String html;
        // Fetched from the server's base URL directly, not from the WebView's loaded URL.
        try (InputStream in = new URL(server.base() + "/article/9204.html").openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        Matcher link = Pattern.compile("href=\"(author://[^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // Gives the author link to the WebViewClient, as a tap on it in the page would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Intent open = next(article);
        assertEquals(BlogAuthorActivity.class.getName(), open.getComponent().getClassName());
        BlogAuthorActivity blog = Robolectric.buildActivity(BlogAuthorActivity.class, open).setup().get();
        ListView posts = ((PullToRefreshListView2) blog.findViewById(R.id.listview_blog_list)).getRefreshableView();
        // Waits for both blog posts, then asserts the author's name and the posts' titles in
        // order.
        waitFor(() -> titles(posts.getAdapter()).size() == 2);
        assertEquals("示例记者", ((TextView) blog.findViewById(R.id.text_name)).getText().toString());
        assertEquals(List.of("示例博客：地铁时代的通勤", "示例博客：春耕里的新农具"), titles(posts.getAdapter()));
    }
}
