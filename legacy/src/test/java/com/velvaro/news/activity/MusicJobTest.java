/*
 * Opens each music page with the extras its channel or banner would pass, and checks it against
 * the stub server's music data. The pages covered are the encyclopedia list and an entry's font
 * popup, and a channel list with its chooser. The rest are a piece's page with its recommendations
 * and login, the effect of signing out, and the grid channel. Asynchronous loads are polled
 * through waitFor or an inline loop, and titles reads the article titles a list currently holds.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.activity.music.MusicBaikeContentActivity;
import com.velvaro.news.activity.music.MusicBaikeListActivity;
import com.velvaro.news.activity.music.MusicListActivity;
import com.velvaro.news.config.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The music pages, opened as the music channel opens them (with their channel's URL). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MusicJobTest {
    @Test
    public void encyclopediaListsTheEntriesAndOpensOne() throws Exception {
        // channel_url points at the stub server's base URL, so the entries are loaded from there.
        MusicBaikeListActivity page = Robolectric.buildActivity(MusicBaikeListActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MusicBaikeListActivity.class)
                        .putExtra("channel_url", ApiConfig.baseUrl + "/music_baike/1.json")).setup().get();
        // The pull-to-refresh widget wraps the real ListView, whose adapter is the one counted.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.lv_ptr_baike)).getRefreshableView();
        for (int i = 0; i < 600 && list.getAdapter().getCount() < 4; i++) { // three entries and the footer
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The count is exact, so one more entry on the server fails this line.
        assertEquals(4, list.getAdapter().getCount());
        // The row is built through getView, unattached, and clicked directly, so the click goes
        // through the row's own listener.
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("奏鸣曲式", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        Intent entry = next(page);
        assertEquals(MusicBaikeContentActivity.class.getName(), entry.getComponent().getClassName());
        // The entry's URL comes from the server's entry data, not from the channel_url passed in.
        assertEquals("http://www.newsapp.example/baike/1.html", entry.getStringExtra("url"));
    }

    /** An encyclopedia entry's font popup: 大 chosen there is the settings page's 大. */
    @Test
    public void encyclopediaFontPopupKeepsTheChosenSize() throws Exception {
        MusicBaikeContentActivity page = Robolectric.buildActivity(MusicBaikeContentActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MusicBaikeContentActivity.class)
                        .putExtra("url", "http://www.newsapp.example/baike/1.html")).setup().get();
        // The popup opened by touching the font icon is found as the application's latest popup
        // window, and its large-size option is touched.
        com.velvaro.news.Screens.touch(page.findViewById(R.id.iv_font));
        com.velvaro.news.Screens.touch(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.font_large));
        // The settings page is built after the choice, so the check shows the size was stored
        // where settings reads it, not only held by the entry page.
        SettingOtherActivity settings = Robolectric.buildActivity(SettingOtherActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), SettingOtherActivity.class)).setup().get();
        org.junit.Assert.assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.radioButton_big)).isChecked());
    }

    /** A channel's music list; the chooser's channels come from the stand-in and another one loads its pieces. */
    @Test
    public void musicListShowsTheChannelAndSwitchesToTheChosenOne() throws Exception {
        // Opens channel 1 with type 0; channel_url picks the list file the stub server returns for
        // it.
        MusicListActivity page = Robolectric.buildActivity(MusicListActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MusicListActivity.class).putExtra("type", 0)
                        .putExtra("channel_id", 1).putExtra("channel_name", "交响乐")
                        .putExtra("channel_url", ApiConfig.baseUrl + "/music_list/1_1.json")).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.lv_ptr_music)).getRefreshableView();
        // Waits for a known title rather than a count, since the list may hold other rows that
        // titles skips.
        waitFor(() -> titles(list).contains("第九交响曲"));
        // Comparing the string form checks both order and that no other article is present.
        assertEquals("[第九交响曲, 四季·春]", titles(list).toString());

        // The chooser icon opens a popup whose channel list also loads asynchronously, hence the
        // wait below.
        tap(page.findViewById(R.id.iv_choose_music));
        ListView channels = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_music_choose);
        waitFor(() -> channels.getAdapter().getCount() == 2);
        // Position 1 picks the second channel; the page's list then reloads with that channel's
        // pieces.
        channels.performItemClick(null, 1, 1);
        waitFor(() -> titles(list).contains("月光奏鸣曲"));
        // The previous channel's pieces must be gone, leaving only the new channel's single title.
        assertEquals("[月光奏鸣曲]", titles(list).toString());
    }

    /** A piece's page (as a carousel's banner opens it): its texts, and a recommended piece opens its own page. */
    @Test
    public void musicPieceShowsItsPageAndOpensARecommendedOne() throws Exception {
        com.velvaro.news.activity.music.MusicContentActivity page = Robolectric.buildActivity(com.velvaro.news.activity.music.MusicContentActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), com.velvaro.news.activity.music.MusicContentActivity.class)
                        .putExtra("url", "http://www.newsapp.example/music/501.html")).setup().get();
        TextView title = page.findViewById(R.id.tv_music_title);
        // The title view is filled only after the page's data arrives, so the test waits for it.
        waitFor(() -> "第九交响曲".equals(title.getText().toString()));
        assertEquals("第九交响曲", title.getText().toString());
        assertEquals("示例交响乐团", ((TextView) page.findViewById(R.id.tv_artist)).getText().toString());
        android.view.ViewGroup recommends = page.findViewById(R.id.container_recommend);
        // Exactly one recommended piece must be added to the container.
        assertEquals(1, recommends.getChildCount());
        com.velvaro.news.Screens.tap(recommends.getChildAt(0));
        Intent next = next(page);
        // The next page is opened with the recommended piece's own URL, not the one passed to this
        // page.
        assertEquals("http://www.newsapp.example/music/502.html", next.getStringExtra("url"));
    }

    /** A reader who is not signed in taps the piece page's login: the sign-in choice opens, and its 登录 the login page. */
    @Test
    public void musicPieceLoginOpensTheSignInChoice() throws Exception {
        com.velvaro.news.activity.music.MusicContentActivity page = Robolectric.buildActivity(com.velvaro.news.activity.music.MusicContentActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), com.velvaro.news.activity.music.MusicContentActivity.class)
                        .putExtra("url", "http://www.newsapp.example/music/501.html")).setup().get();
        Thread.sleep(600); // ClickGuard drops a tap within 500 ms of the one before
        com.velvaro.news.Screens.tap(page.findViewById(R.id.iv_login));
        Intent choice = next(page);
        assertEquals(UnityLoginActivity.class.getName(), choice.getComponent().getClassName());
        // The intent captured from the piece page builds the sign-in choice page, so its extras
        // reach it unchanged.
        UnityLoginActivity login = Robolectric.buildActivity(UnityLoginActivity.class, choice).setup().get();
        // Same wait as before the first tap, this time before the choice page's login button.
        Thread.sleep(600);
        com.velvaro.news.Screens.tap(login.findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /** A reader who signs out on the account page (settings' header) is offered the login on a piece's page again. */
    @Test
    public void signedOutReaderIsOfferedTheLoginAgain() throws Exception {
        com.velvaro.news.entity.AccountEntity account = new com.velvaro.news.entity.AccountEntity();
        account.uid = "200001";
        ZenmeNixApplication.setLoginAccount(account, "");
        ThirdAccountActivity settings = Robolectric.buildActivity(ThirdAccountActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), ThirdAccountActivity.class)).setup().get();
        Thread.sleep(600); // ClickGuard drops a tap within 500 ms of the one before
        com.velvaro.news.Screens.tap(settings.findViewById(R.id.tv_third_ui_exit_login));
        // The account page finishing marks the sign-out as done; only then is the piece page
        // built, so its login icon reflects the signed-out state.
        waitFor(settings::isFinishing);
        com.velvaro.news.activity.music.MusicContentActivity page = Robolectric.buildActivity(com.velvaro.news.activity.music.MusicContentActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), com.velvaro.news.activity.music.MusicContentActivity.class)
                        .putExtra("url", "http://www.newsapp.example/music/501.html")).setup().get();
        com.velvaro.news.Screens.see(page.findViewById(R.id.iv_login));
    }

    /** A grid channel (as a carousel's banner of type 3 opens it): its pieces from the stand-in. */
    @Test
    public void musicGridListsTheChannelsPieces() throws Exception {
        com.velvaro.news.activity.music.MusicGridActivity page = Robolectric.buildActivity(com.velvaro.news.activity.music.MusicGridActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), com.velvaro.news.activity.music.MusicGridActivity.class)
                        .putExtra("channel_url", ApiConfig.baseUrl + "/music_grid/1.json").putExtra("type", 101)).setup().get();
        // A supplier is used because the pull-to-refresh list may not exist yet when the page is
        // first built; it yields null until then, and the wait checks for null before reading
        // titles.
        java.util.function.Supplier<ListView> list = () -> {
            com.handmark.pulltorefresh.library.PullToRefreshListView ptr = page.findViewById(R.id.lv_ptr_music);
            return ptr == null ? null : ptr.getRefreshableView();
        };
        waitFor(() -> list.get() != null && titles(list.get()).contains("四季·春"));
        assertEquals("[第九交响曲, 四季·春]", titles(list.get()).toString());
    }

    /**
     * Collects only ArticleEntity titles in adapter order, skipping other items such as footers; a
     * list with no adapter yields an empty list.
     */
    private static java.util.List<String> titles(ListView list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof com.velvaro.news.entity.model.ArticleEntity) titles.add(((com.velvaro.news.entity.model.ArticleEntity) item).title);
        }
        return titles;
    }

    /**
     * Bounded poll: up to 600 rounds of 50 ms, idling the main looper each time, ending silently
     * on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
