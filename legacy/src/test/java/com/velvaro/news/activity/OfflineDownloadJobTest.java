/*
 * Runs the settings page's offline download against the stub server, then empties the server's
 * news so that anything still shown must come from what was saved. The saved copy must reach the
 * front-page row and the same title on its channel's page. With the network off it must also
 * supply the article, loaded from a local HTML file. The second test sets the download thread's
 * static cancel flag before confirming, and expects the cancelled toast once every download thread
 * has ended.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.ArticleJobTest.row;
import static com.velvaro.news.activity.LoginJobTest.toastText;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.logic.ChannelLogic;
import com.velvaro.news.service.FileDownloadThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import server.StubServer;
import server.Store;
import testing.StandIn;

/** 离线下载 from the settings page, and what it saved read by the front page, a channel and, offline, the article. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflineDownloadJobTest {
    /**
     * The stub server whose store both tests read and change.
     */
    private final StubServer server = StandIn.server();

    @Test
    public void offlineDownloadIsReadByTheFrontPageAChannelAndTheArticleWithoutNetwork() throws Exception {
        Context context = ZenmeNixApplication.getAppContext();
        SharedSysconfigUtil.getInstance().setMainIndex(false); // the main page's first-use hint was seen
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(context, SettingActivity.class)).setup().get();
        tap(settings.findViewById(R.id.tv_setting_offline_download_model));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the download through the dialog most recently shown.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_submit));
        // The first toast is the start message, so the loop keeps waiting until a different toast
        // replaces it or about 30 seconds pass.
        for (int i = 0; i < 600 && (toastText() == null || toastText().equals("开始下载")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("离线下载完成", toastText());

        // the stand-in's lists change: the pages show what was downloaded
        Map<String, Object> news = server.store.find("legacy_news", "9004");
        // Title and channel are read before the news is removed, since afterwards the store no
        // longer has them.
        String title = (String) news.get("title");
        String channel = Store.text(news.get("channel_id"));
        // From here the server has no news, so the pages below can only show the downloaded
        // copies.
        server.store.list("legacy_news").forEach(n -> server.store.remove("legacy_news", Store.text(n.get("id"))));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = null;
        for (int i = 0; i < 600 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // Re-run each round until the front page lays out a row showing the saved title.
            row = row(main, title);
        }
        assertNotNull(row);
        tap(row);
        // The intent is kept and used at the end to open the article after the network is switched
        // off.
        Intent article = next(main);

        LinearLayout tabs = main.findViewById(R.id.mRadioGroup_content);
        // The channel's name is looked up by the id saved above in the locally stored user
        // channels; get throws if that channel is not among them.
        String name = ChannelLogic.getLocalUserChannels().stream().filter(c -> c.id.equals(channel)).findFirst().get().name;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.contentEquals(((TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
        View channelRow = null;
        for (int i = 0; i < 600 && channelRow == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            channelRow = channelRow(main, title);
        }
        assertNotNull(channelRow);

        // Clearing the active network info makes the device look offline to the article page built
        // next.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, article).setup().get();
        String url = shadowOf((WebView) content.findViewById(R.id.content_webview)).getLastLoadedUrl();
        // The offline page loads the saved file named after the article id, under the Zenmenix
        // folder of the app's files directory.
        assertEquals("file://" + context.getFilesDir() + "/Zenmenix/9004.html", url);
        assertTrue(Files.readString(new File(url.substring("file://".length())).toPath()).contains(title));
    }

    /** A cancel that reaches the first channel's download ends the whole download. */
    @Test
    public void cancelledOfflineDownloadStops() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), SettingActivity.class)).setup().get();
        tap(settings.findViewById(R.id.tv_setting_offline_download_model));
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is a static field, so every FileDownloadThread started by the confirm below
        // sees it.
        FileDownloadThread.interupt = true; // 取消下载, tapped while the first channel loads
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_submit));
        // Joins every live FileDownloadThread for up to 30 seconds each, so the cancel has
        // finished before the toast is read.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof FileDownloadThread) thread.join(30_000);
        }
        // Twenty rounds of 50 ms let the main looper deliver the toast posted when the download
        // ended.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("下载已取消", toastText());
    }

    /** The view of a channel page's list (not the front page's) that shows this title. */
    private static View channelRow(MainActivity main, String title) {
        // findViewsWithText matches views whose text contains the title, ignoring case, anywhere
        // in the window. Only a match with the channel list among its ancestors is returned, so
        // other matching views are skipped.
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Walks up the parents until reaching the root, whose parent is no longer a View.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (((View) parent).getId() == R.id.listview_homepage_opnion_list) return view;
            }
        }
        return null;
    }
}
