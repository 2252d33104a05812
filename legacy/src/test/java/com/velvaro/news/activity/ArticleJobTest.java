/*
 * Drives reading an article end to end in Robolectric, against the StubServer that StandIn gives.
 * The first test goes from the loading screen to the main list, taps the row with the article's
 * title, and builds ContentActivity from the Intent that next reports. It then plays the WebView's
 * part by hand: it fetches the loaded page over HTTP, calls onPageFinished, reads the bridge name
 * from the javascript: URL the activity loads next, and invokes the bridge's @JavascriptInterface
 * methods with the page's hidden input values. article() wraps that same handshake for the other
 * tests and for FocusJobTest, which calls it.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.show;
import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.StartNewsJobTest.idle;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.view.PullToRefreshListView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.StandIn;

/** Reading: a news item of the main page opens ContentActivity, whose page comes from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleJobTest {
    /**
     * A fresh StubServer for each test instance; its base() is the URL prefix that the loaded
     * article addresses are checked against.
     */
    private final StubServer server = StandIn.server();

    @Test
    public void aNewsItemOpensItsArticleFromTheServer() throws Exception {
        // Stored before LoadingActivity is built, so the run takes the path of a user who has used
        // the app before.
        SharedSysconfigUtil.getInstance().saveIsFirstUse(false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // MainActivity is built from the Intent that next gives for the loading screen, so it
        // starts as the app would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(loading)).setup().get();
        View row = null;
        // Polls at most 600 times with a 50 ms sleep, about 30 seconds in all. If the title never
        // shows, row stays null and the test fails at tap.
        for (int i = 0; i < 600 && row == null; i++) {
            // Runs the main looper's queued tasks, and the sleep gives the list's background load
            // time to finish. Both must happen before row() can find laid-out children.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            row = row(main, "春季农业生产全面展开");
        }
        // tap first asserts through see() that the row is on screen, then asserts that
        // performClick handled it.
        tap(row);
        Intent next = next(main);
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());

        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
        WebView page = content.findViewById(R.id.content_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // startsWith rather than equals, so a query string after the article path is still
        // accepted.
        assertTrue(url, url.startsWith(server.base() + "/article/9002.html"));
        String html;
        // Reads the same page straight from the server, because the shadow WebView does not run
        // its HTML or script.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        assertTrue(html.contains("各地春播进度过半"));
        // Finishing the page makes ContentActivity load a javascript: URL, which the next lines
        // read as the last loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // the page's script hands its hidden fields to the bridge that the info call names (undefined where it has none)
        String js = shadowOf(page).getLastLoadedUrl();
        // The bridge's registered name is the text between "javascript:" and the first dot. For
        // example, "javascript:bridge.call()" gives "bridge".
        Object bridge = shadowOf(page).getJavascriptInterface(js.substring("javascript:".length(), js.indexOf('.')));
        // Kept as an Object[] so that invoke spreads it into nine separate String arguments, in
        // the order of this list.
        Object[] fields = {"channel_id", "source_id", "app_id", "subscribe_id", "tags", "create_time", "from_web_url", "english", "category_id"};
        for (int i = 0; i < fields.length; i++) {
            // Matches only inputs written as id="…" value="…" in that order. A field that is
            // absent becomes the string "undefined".
            java.util.regex.Matcher field = java.util.regex.Pattern.compile("id=\"" + fields[i] + "\" value=\"([^\"]*)\"").matcher(html);
            fields[i] = field.find() ? field.group(1) : "undefined";
        }
        // Picks the declared method by name and by the @JavascriptInterface annotation. get()
        // throws if the bridge has no such method.
        java.lang.reflect.Method info = java.util.Arrays.stream(bridge.getClass().getDeclaredMethods()).filter(m ->
                m.getName().equals("getArticleInfo2") && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)).findFirst().get();
        // Needed because the bridge's class or method may not be public to this package.
        info.setAccessible(true);
        info.invoke(bridge, fields);
        idle();
        // Advances the main looper by one second of virtual time, so delayed posts from the info
        // call also run before the assertion.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(content.findViewById(R.id.scrollviewx).isShown());
        // Writes output only when the start.out property is set. Otherwise it returns at once.
        show("7-article", content);
        tap(content.findViewById(R.id.layout_comment));
        Intent comments = next(content);
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comments page receives the article id as its source id extra, here 9002.
        assertEquals("9002", comments.getStringExtra("expra_comment_source_id"));
    }

    /** An article whose page names its tags opens the tags guide (ContentIndexActivity) over it. */
    @Test
    public void anArticleWithTagsOpensTheTagsPage() throws Exception {
        // article() already hands over the info calls, so the tags page is the next Intent with no
        // further tap.
        ContentActivity content = article("9001");
        Intent next = next(content);
        assertEquals(ContentIndexActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A link:// address in an article opens in the in-app browser with only its scheme made http. */
    @Test
    public void aLinkInAnArticleOpensItsWebAddress() throws Exception {
        ContentActivity content = article("9002");
        WebView page = content.findViewById(R.id.content_webview);
        // Feeds the address straight to the WebViewClient, as the WebView would when a link in the
        // page is followed.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "link://news.example/links/9002");
        assertEquals("http://news.example/links/9002", next(content).getStringExtra("link"));
    }

    /** The article page opened as a row opens it, its page's hidden fields handed to the bridge's info calls as its script hands them. */
    static ContentActivity article(String id) throws Exception {
        Intent intent = new Intent(ZenmeNixApplication.getAppContext(), ContentActivity.class).putExtra("target_id", id);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        WebView page = content.findViewById(R.id.content_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        String js = shadowOf(page).getLastLoadedUrl();
        Object bridge = shadowOf(page).getJavascriptInterface(js.substring("javascript:".length(), js.indexOf('.')));
        // Each row is the method name followed by its field ids. "title" is listed twice, so both
        // arguments get the same matched value.
        String[][] calls = {{"getArticleInfo1", "title", "article_type", "picture_url", "user_img_url", "author", "comment_count", "blog",
                "title", "summary", "share_title", "share_summary", "logo_url"},
                {"getArticleInfo2", "channel_id", "source_id", "app_id", "subscribe_id", "tags", "create_time", "from_web_url", "english", "category_id"}};
        for (String[] call : calls) {
            // One argument per field id. For example, the getArticleInfo1 row has 13 entries, so
            // it gets 12 arguments.
            Object[] fields = new Object[call.length - 1];
            for (int i = 0; i < fields.length; i++) {
                java.util.regex.Matcher field = java.util.regex.Pattern.compile("id=\"" + call[i + 1] + "\" value=\"([^\"]*)\"").matcher(html);
                fields[i] = field.find() ? field.group(1) : "undefined";
            }
            java.lang.reflect.Method info = java.util.Arrays.stream(bridge.getClass().getDeclaredMethods()).filter(m ->
                    m.getName().equals(call[0]) && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)).findFirst().get();
            info.setAccessible(true);
            info.invoke(bridge, fields);
        }
        // Lets the work started by the two info calls run before the activity is returned.
        idle();
        return content;
    }

    /** The row of the recommended list that shows this title. */
    static View row(MainActivity main, String title) {
        PullToRefreshListView2 view = main.findViewById(R.id.listview_recommend);
        ListView list = view == null ? null : view.getRefreshableView();
        // Searches only the children that are laid out now, not every adapter item. Returns null
        // while the list or a matching row is missing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

}
