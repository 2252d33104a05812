/*
 * Robolectric tests for a signed-in reader's follow and collection pages, each run against a
 * StubServer whose store the tests seed and inspect. Every test builds an activity, then polls
 * with waitFor until server-fed data reaches its adapter or a view, because the replies arrive on
 * other threads and reach the views through work posted to the main looper. row and click turn a
 * header-counted list position into a laid-out child, scrolling first when needed, and click hands
 * that child to the list's item listener. next, from StartNewsJobTest, reads the intent a page
 * started, which lets the tests check where a tap leads.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.view.swipemenulistview.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;
import testing.StandIn;

/** My follows (stand-in's legacy_attentions): a followed tag opens its news list, where another tag is followed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FocusJobTest {
    /**
     * The tests seed this server's store directly and check records there after a page has acted.
     */
    private final StubServer server = StandIn.server();

    @Before
    public void start() throws Exception {
        // Signing in as uid 200001 before each test gives the pages an account to send, and it is
        // the uid later matched in the server's collection records.
        AccountEntity account = new AccountEntity();
        account.uid = "200001";
        account.token = "token-200001";
        ZenmeNixApplication.setLoginAccount(account, "");
    }

    /**
     * Polls at most 600 rounds of draining the main looper and sleeping 50 ms, so about 30
     * seconds; the sleep gives background requests time to finish, and the idle runs the results
     * they posted. On timeout it returns quietly, so the assertion after it is what fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The list's row (header counted), scrolled into sight when it lies below the screen. */
    private static View row(ListView list, int position) {
        // getChildAt counts only attached children, so the index is the position minus the first
        // visible one: position 5 with position 2 first on screen gives child 3. Only positions at
        // or after the first visible one are brought into view here.
        shadowOf(Looper.getMainLooper()).idle();
        if (position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Clicks the list's row (header counted) as a user's tap does. */
    private static void click(ListView list, int position) {
        View row = row(list, position);
        // Passing the real child view and using the position as the id reaches the list's item
        // listener the way a user's tap does.
        list.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFollowedTagExpandsAndOpensItsNews() throws Exception {
        MyFocusActivity page = Robolectric.buildActivity(MyFocusActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MyFocusActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.mlistView);
        // A count above 2 means the server's follows have arrived between the header and the
        // footer.
        waitFor(() -> list.getAdapter().getCount() > 2); // header, the author, footer
        tap(page.findViewById(R.id.rb_right));
        // After rb_right is tapped, the wait ends once the first row after the header shows the
        // followed tag's title.
        waitFor(() -> list.getChildCount() > 1 && "城市交通".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString()));
        click(list, 1); // the tag: its news and "more" below it
        // Row 2 is the tag's first news once the tag row is expanded, so its title has to match
        // the server's article.
        assertEquals("本地示例新闻：城市新地铁线开通", ((TextView) row(list, 2).findViewById(R.id.tv_title)).getText().toString());
        // Position 3 is the "more" row below the news, and clicking it starts the tag's own news
        // list with the tag name as an extra.
        click(list, 3);
        Intent tagNews = next(page);
        assertEquals(TagNewsListActivity.class.getName(), tagNews.getComponent().getClassName());
        assertEquals("城市交通", tagNews.getStringExtra("tag"));
    }

    @Test
    public void tagNewsListsTheTagsNewsAndFollowsIt() throws Exception {
        Intent intent = new Intent(ZenmeNixApplication.getAppContext(), TagNewsListActivity.class).putExtra("tag", "经济");
        TagNewsListActivity page = Robolectric.buildActivity(TagNewsListActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.listview_blog_list);
        waitFor(() -> list.getAdapter().getCount() == 2); // the news and the footer
        // Item 0 of the adapter is the first news, since the footer comes after it.
        assertEquals("9003", ((NewsItemBean) list.getAdapter().getItem(0)).id);
        View follow = page.findViewById(R.id.iv_add);
        // Tapping the follow button sends the follow to the server, and the button is hidden once
        // the page records it.
        tap(follow);
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertEquals(View.GONE, follow.getVisibility());

        // A fresh page built from the same intent must load the followed state again, so a hidden
        // button there shows that the follow reached the server and not just the first page's
        // views.
        TagNewsListActivity again = Robolectric.buildActivity(TagNewsListActivity.class, intent).setup().get();
        // The check waits for the list to load first, so the button's visibility is read after the
        // page has processed the server's reply.
        waitFor(() -> ((ListView) again.findViewById(R.id.listview_blog_list)).getAdapter().getCount() == 2);
        assertTrue(again.findViewById(R.id.iv_add).getVisibility() == View.GONE);
    }

    /** Whether the view shows this text where a user sees it. */
    private static boolean shows(View view, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the given string, ignoring case,
        // and isShown then requires the view and all its ancestors to be visible, so text in a
        // hidden row does not count.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /**
     * Builds the settings page, taps the given row, and builds whatever activity that row started
     * from its own intent, so the intent's extras reach the new page. The unchecked cast means the
     * caller's T must match the started class, or a ClassCastException is thrown at the call site.
     */
    private static <T extends android.app.Activity> T openFromSettings(int row) throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), SettingActivity.class)).setup().get();
        tap(settings.findViewById(row));
        Intent intent = next(settings);
        @SuppressWarnings("unchecked")
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** 我的关注 (the settings row): the reader's followed tag and author, from the stand-in's sync. */
    @Test
    public void myAttentionShowsTheReadersFollows() throws Exception {
        MyAttentionActivity page = openFromSettings(R.id.relativeLayout_setting_attention);
        android.widget.ExpandableListView list = page.findViewById(R.id.listview_my_attention_list);
        // The progress bar going away marks the end of the load, and the groups are read after it.
        waitFor(() -> page.findViewById(R.id.pb_loading_progress_news).getVisibility() == View.GONE);
        java.util.Set<String> follows = new java.util.HashSet<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Asking the adapter for each group's view with no view to reuse builds a fresh row,
            // so titles can be read without the group being on screen; comparing them as a set
            // ignores their order.
            View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            follows.add(((TextView) row.findViewById(R.id.text_key)).getText().toString());
        }
        assertEquals(java.util.Set.of("城市交通", "示例记者"), follows);
    }

    /** 收藏 on an article (收藏成功), then 我的收藏 (the settings row) shows the article's title. */
    @Test
    public void collectedArticleShowsItsTitleInMyCollect() throws Exception {
        ContentActivity content = ArticleJobTest.article("9001");
        tap(content.findViewById(R.id.layout_collect));
        // The toast is awaited before its text is read, because the collect request answers
        // asynchronously.
        LoginJobTest.awaitToast();
        assertEquals("收藏成功", LoginJobTest.toastText());
        MyCollectActivity page = openFromSettings(R.id.relativeLayout_setting_collection);
        View list = page.findViewById(R.id.listview_my_collect_list);
        // The article collected on the content page is 9001, and its title has to show up in the
        // list of the collection page opened from settings.
        waitFor(() -> shows(list, "本地示例新闻：城市新地铁线开通"));
        assertTrue(shows(list, "本地示例新闻：城市新地铁线开通"));
    }

    /** My collection (stand-in's legacy_collects): the collected article, opened from the list. */
    @Test
    public void collectedArticleOpensFromMyCollection() throws Exception {
        MyRestoreActivity page = Robolectric.buildActivity(MyRestoreActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MyRestoreActivity.class)).setup().get();
        // The page's collects field is read directly, and it holds one entry because the server
        // has one collection for uid 200001.
        waitFor(() -> page.collects.size() == 1);
        assertEquals("9002", page.collects.get(0).article_id);
        ListView list = page.findViewById(R.id.mlistView);
        // The header count is the position of the first data row, so this clicks the only
        // collected article.
        click(list, list.getHeaderViewsCount());
        Intent article = next(page);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9002", article.getStringExtra("target_id"));
    }

    /** A collected article swiped aside and removed leaves the stand-in's collection and the open list. */
    @Test
    public void collectedArticleIsRemovedFromMyCollection() throws Exception {
        MyRestoreActivity page = Robolectric.buildActivity(MyRestoreActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MyRestoreActivity.class)).setup().get();
        waitFor(() -> page.collects.size() == 1);
        assertEquals(1, page.collects.size());
        ListView list = page.findViewById(R.id.mlistView);
        com.velvaro.news.view.swipemenulistview.SwipeMenuLayout row =
                (com.velvaro.news.view.swipemenulistview.SwipeMenuLayout) list.getChildAt(list.getHeaderViewsCount());
        row.smoothOpenMenu();
        // Idling runs the opening animation, so the menu's views can take the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu's first child is the remove action, and it removes the collection both from the
        // page's list and from the server.
        tap(row.getMenuView().getChildAt(0));
        waitFor(() -> page.collects.isEmpty());
        assertTrue(page.collects.isEmpty());
        // After removal the server keeps no collection record with this uid at all.
        assertTrue(server.store.list("legacy_collects").stream().noneMatch(c -> "200001".equals(c.get("uid"))));
    }

    /** A collected article's row swiped open, then the list scrolled on: the article its row now shows has no open menu. */
    @Test
    public void anOpenRowScrolledAwayShowsTheNextArticleClosed() throws Exception {
        // Eighteen collections for articles 9100 to 9117 are seeded, with falling collect times,
        // so the list runs past one screen.
        for (int i = 0; i < 18; i++) {
            String article = String.valueOf(9100 + i);
            server.store.put("legacy_collects", Map.of("id", "c-" + article, "uid", "200001", "article_id", article,
                    "collect_time", 1765780000 - i));
        }
        ActivityController<MyRestoreActivity> controller = Robolectric.buildActivity(MyRestoreActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MyRestoreActivity.class)).setup();
        MyRestoreActivity page = controller.get();
        // Nineteen is the 18 seeded records plus the one the server already holds for this reader.
        waitFor(() -> page.collects.size() == 19);
        ListView list = page.findViewById(R.id.mlistView);
        SwipeMenuLayout row = (SwipeMenuLayout) row(list, list.getHeaderViewsCount());
        row.smoothOpenMenu();
        // A full second of looper time lets the open animation finish before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scrolling by the list's height moves the first data row off screen, and the list reuses
        // the same row view for another article.
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        // The row is still attached to the list, which shows that it was reused and not discarded,
        // so its open state now applies to a different article.
        assertSame(list, row.getParent());
        assertFalse("the row now showing another article has its menu open", row.isOpen());
        // The activity's lifecycle is run to its end once the checks are done.
        controller.pause().stop().destroy();
    }
}
