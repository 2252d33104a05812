/*
 * Checks the signed-in reader's purchase pages against the purchases the StubServer serves. The
 * record's expandable groups lead to the paid-news list, the bought-articles list opens an article
 * by its id, and the weekly record shows its empty view and opens the pay page in a WebView. Every
 * test starts from the uid and token set in start. Each page is built from an explicit intent and
 * then polled with waitFor until its adapter or view reaches the expected state. Started intents
 * are taken with StartNewsJobTest.next.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.AccountEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** The signed-in reader's purchase record (stand-in's legacy_purchases) and the paid news it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PurchaseJobTest {
    /**
     * Runs before each test, so every page is built with the same signed-in account, including a
     * token.
     */
    @Before
    public void start() throws Exception {
        AccountEntity account = new AccountEntity();
        account.uid = "200001";
        account.token = "token-200001";
        ZenmeNixApplication.setLoginAccount(account, "");
    }

    /**
     * Uses the same bounded poll as the other job tests: up to 600 rounds of an idle plus 50 ms,
     * about 30 seconds, with no failure of its own on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns the first attached row whose label starts with the text. It tries the child-row
     * label first and the group label second, so it serves group and child rows of the expandable
     * list as well as the paid-news list. It returns null when no attached child matches, and
     * callers assert on that.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_item_record);
            if (label == null) label = list.getChildAt(i).findViewById(R.id.tv_record_group);
            if (label != null && label.getText().toString().startsWith(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void purchaseRecordListsBoughtNewsAndOpensThePaidNews() throws Exception {
        PurchaseRecordActivity page = Robolectric.buildActivity(PurchaseRecordActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), PurchaseRecordActivity.class)).setup().get();
        ExpandableListView groups = page.findViewById(R.id.explistview);
        // A group count of four means the record has loaded; group 1 is then expected to be the
        // paid-articles group.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 4);
        assertEquals("付费文章", groups.getExpandableListAdapter().getGroup(1));
        assertEquals(4, groups.getExpandableListAdapter().getChildrenCount(1)); // three articles and "all paid news"

        // performItemClick takes a flat list position, so the group's packed position is converted
        // first. The idle afterwards lets the expanded children lay out before they are searched.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        groups.performItemClick(row(groups, "付费文章"), flat, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(groups.isGroupExpanded(1));
        assertTrue(row(groups, "本地示例新闻：城市新地铁线开通") != null);
        // This is the child row whose label starts with the paid-articles record text, the one
        // expected to start ChargeNewsActivity.
        tap(row(groups, "付费文章记录"));
        Intent next = next(page);
        assertEquals(ChargeNewsActivity.class.getName(), next.getComponent().getClassName());

        ChargeNewsActivity paid = Robolectric.buildActivity(ChargeNewsActivity.class, next).setup().get();
        ListView news = paid.findViewById(R.id.lv_mysub_record);
        waitFor(() -> news.getAdapter().getCount() == 5); // header, three articles, footer
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(news, "本地示例新闻：城市新地铁线开通") != null);
    }

    /** The list of bought paid articles (swipe-menu list) pages through the stand-in and opens an article. */
    @Test
    public void boughtArticlesListOpensTheArticle() throws Exception {
        MyChargeNewsActivity page = Robolectric.buildActivity(MyChargeNewsActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MyChargeNewsActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.mlistView);
        // Waits on the page's own purchases list rather than the adapter, whose count also
        // includes the list's header views.
        waitFor(() -> page.purchases.size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本地示例新闻：城市新地铁线开通", page.purchases.get(0).title);
        // The first article sits right after the header views. Its view is found relative to the
        // first visible position, because getChildAt counts only attached rows.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first - list.getFirstVisiblePosition()), first, 0);
        Intent article = next(page);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9001", article.getStringExtra("target_id"));
    }

    /** The weekly's purchase record: loaded for the reader (no rows), and subscribing opens the stand-in's pay page. */
    @Test
    public void myRecordLoadsAndSubscribingOpensThePayPage() throws Exception {
        MyRecordActivity page = Robolectric.buildActivity(MyRecordActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MyRecordActivity.class)).setup().get();
        View noData = page.findViewById(R.id.layout_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        tap(page.findViewById(R.id.subscribe));
        Intent pay = next(page);
        assertEquals(WebPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("pay_url").endsWith("/legacy_pay/.html"));
        WebPayActivity payPage = Robolectric.buildActivity(WebPayActivity.class, pay).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView web = payPage.findViewById(R.id.content_webview);
        // startsWith lets the URL the WebView actually loaded carry more text after the given
        // pay_url.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(pay.getStringExtra("pay_url")));
    }
}
