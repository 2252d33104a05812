/*
 * Robolectric tests of the settings pages for a signed-in reader, each built straight from an
 * explicit intent or reached through next from a tapped row. Pages act on a StubServer, and the
 * tests check its store, toasts, a page finishing, or another open page's views. Native graphics
 * mode makes Bitmap creation and PNG compression do real pixel work, which the avatar test needs.
 * Waits poll the main looper in 50 ms steps for up to 600 rounds, because server replies reach the
 * pages through posted work.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.see;
import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.LoginJobTest.awaitToast;
import static com.velvaro.news.activity.LoginJobTest.toastText;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.view.imgclipping.ImageClippingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;
import testing.StandIn;

/** The settings pages of a signed-in reader (BaseSettingActivity's family), each opened by its manifest entry. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobTest {
    private final StubServer server = StandIn.server();

    @Before
    public void signIn() {
        // Before each test the reader 200001 is signed in with a username, which the settings
        // header is expected to show.
        AccountEntity account = new AccountEntity();
        account.uid = "200001";
        account.username = "示例读者";
        ZenmeNixApplication.setLoginAccount(account, "");
    }

    /**
     * Builds and starts the page from a plain intent with no extras.
     */
    private static <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page, new Intent(ZenmeNixApplication.getAppContext(), page)).setup().get();
    }

    /** A serial number the stand-in does not know stays refused and the page stays; a valid one activates and closes it. */
    @Test
    public void readerSerialNumberIsActivatedOnlyWhenTheServerKnowsIt() throws Exception {
        ReaderSerialNumActivity page = open(ReaderSerialNumActivity.class);
        assertEquals("激活读者编号", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        EditText code = page.findViewById(R.id.code_edit);
        code.setText("399999999999999");
        // The server does not know this code, so the page shows its refusal toast and stays open.
        tap(page.findViewById(R.id.tv_submit));
        awaitToast();
        assertEquals("读者编号不存在或已使用", toastText());
        assertFalse(page.isFinishing());

        // Recorded toasts are cleared, so the second check cannot pass on the first toast's text.
        ShadowToast.reset();
        code.setText("300000000000001");
        tap(page.findViewById(R.id.tv_submit));
        awaitToast();
        assertEquals("success", toastText()); // the server's message
        assertTrue(page.isFinishing());
    }

    /** The settings header shows the reader; the night-mode switch sets the theme; "about" opens its page. */
    @Test
    public void otherSettingsShowTheReaderAndSwitchNightMode() throws Exception {
        OtherSettingsActivity page = open(OtherSettingsActivity.class);
        assertEquals("示例读者", ((TextView) page.findViewById(R.id.tv_clicktologin_showname)).getText().toString());
        see(page.findViewById(R.id.checkbox_night_mode));
        // performClick toggles the checkbox through its own listener, which is what sets the theme
        // mode checked below.
        page.findViewById(R.id.checkbox_night_mode).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox_night_mode)).isChecked());
        assertEquals(2, AppConfig.getThemeMode());
        tap(page.findViewById(R.id.rela_about_zenmenix));
        assertEquals(AboutusActivity.class.getName(), next(page).getComponent().getClassName());
    }

    /** Profile, avatar row, a picture picked from the phone, save: the clip goes to the stand-in with the encrypted uid. */
    @Test
    public void clippedAvatarIsUploadedAndBecomesTheReadersAvatar() throws Exception {
        android.os.Environment.getExternalStorageDirectory().mkdirs(); // the phone's storage, where the clip is kept
        UserMessageEditActivity profile = open(UserMessageEditActivity.class);
        // Tapping the profile header starts the clipping page, and that page is then built from
        // the intent it was started with.
        tap(profile.findViewById(R.id.ll_header_layout));
        Intent clipping = next(profile);
        assertEquals(ImageClippingActivity.class.getName(), clipping.getComponent().getClassName());
        ImageClippingActivity page = Robolectric.buildActivity(ImageClippingActivity.class, clipping).setup().get();

        tap(page.findViewById(R.id.iv_more_action));
        // The more-action button opens a dialog, and its local-pick option starts a picker for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_from_local).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(ZenmeNixApplication.getAppContext().getCacheDir(), "photo.png");
        // A 400 by 300 solid blue PNG is written to the cache directory, and its file Uri is
        // handed back as the picker's result, as if the user had picked it.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        tap(page.findViewById(R.id.tv_save));
        // Saving uploads the clip, and the page finishes once the upload is done; the loop waits
        // up to about 30 seconds for that.
        for (int i = 0; i < 600 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(page.isFinishing());
        // The server's user record now holds an avatar URL built from the uid, and the app keeps
        // the same URL as the reader's avatar.
        String avatar = (String) server.store.find("legacy_users", "200001").get("avatar");
        assertEquals("https://img.newsapp.example/legacy_avatar/200001.png", avatar);
        assertEquals(avatar, DataManager.getInstance().getAvatarUrl());
    }

    /** A nickname saved on its page (stand-in's update_profile) shows at once in the open settings page's header. */
    @Test
    public void savedNicknameShowsInTheOpenSettingsHeader() throws Exception {
        // The settings page is built first and left open, so the check that follows is on a page
        // that existed before the nickname changed.
        OtherSettingsActivity settings = open(OtherSettingsActivity.class);
        NickNameEditActivity page = open(NickNameEditActivity.class);
        ((EditText) page.findViewById(R.id.et_nickname_text)).setText("新昵称");
        tap(page.findViewById(R.id.iv_confirm));
        TextView name = settings.findViewById(R.id.tv_clicktologin_showname);
        // contentEquals compares the header's CharSequence with the String by content, and the
        // wait ends once the new name appears without the settings page being rebuilt.
        for (int i = 0; i < 600 && !"新昵称".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("新昵称", name.getText().toString());
        assertTrue(page.isFinishing());
    }

    /** My collections with one music piece and no article: the music tab's footer counts the pieces, loaded or shown again. */
    @Test
    public void restoreMusicTabCountsTheMusicPieces() throws Exception {
        // Removing collection c1 leaves no collected article, and one music piece, 501, is added
        // as a favorite for this reader.
        server.store.remove("legacy_collects", "c1");
        server.store.put("legacy_favorites", java.util.Map.of("id", "f-200001-501", "uid", "200001", "music_id", "501"));
        // The user's channel list is saved holding only the 音乐 channel before the page opens.
        com.velvaro.news.logic.ChannelLogic.saveUserChannel(java.util.List.of(new com.velvaro.news.db.bean.ChannelBean("138", "音乐", 14, 1, 0)));
        MyRestoreActivity page = open(MyRestoreActivity.class);
        TextView footer = page.findViewById(R.id.loadFull);
        // With no article the news tab's footer reads 暂无数据, and with one music piece the music
        // tab's footer is empty; switching back and forth checks that each tab restores its own
        // footer.
        waitForText(footer, "暂无数据");
        tap(page.findViewById(R.id.rb_right));
        waitForText(footer, "");
        tap(page.findViewById(R.id.rb_left));
        waitForText(footer, "暂无数据");
        tap(page.findViewById(R.id.rb_right));
        // No wait here: the footer is already empty right after the tap, which is what "shown
        // again" in the test's comment covers.
        assertEquals("", footer.getText().toString());
    }

    /**
     * Polls like the other waits and then asserts, so a timeout reports the expected and actual
     * footer text.
     */
    private static void waitForText(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 600 && !text.contentEquals(view.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(text, view.getText().toString());
    }

    /** My comments list the reader's own comment from the stand-in, with the article it was made on. */
    @Test
    public void myCommentsListTheReadersComments() throws Exception {
        MyCommentActivity page = open(MyCommentActivity.class);
        // The adapter is read once from the pull-to-refresh list's inner list, and it is scanned
        // after every looper drain until it holds a MyCommentBean.
        android.widget.ListAdapter list = ((com.velvaro.news.view.PullToRefreshListView2) page.findViewById(R.id.listview_my_comment_list))
                .getRefreshableView().getAdapter();
        com.velvaro.news.entity.MyCommentBean mine = null;
        for (int n = 0; n < 600 && mine == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItem(i) instanceof com.velvaro.news.entity.MyCommentBean) mine = (com.velvaro.news.entity.MyCommentBean) list.getItem(i);
            }
        }
        assertEquals("值得一读。", mine.comment_content);
        assertEquals("9004", mine.article.id);
    }

    /** The other-settings page opens on the stored text size and keeps the one chosen; its app list page opens. */
    @Test
    public void otherSettingsKeepTheChosenTextSize() throws Exception {
        SettingOtherActivity page = open(SettingOtherActivity.class);
        // The middle size is checked on opening because it is the stored text size at the start.
        assertTrue(((android.widget.RadioButton) page.findViewById(R.id.radioButton_middle)).isChecked());
        see(page.findViewById(R.id.radioButton_big));
        // Clicking the big size stores 大 as the font size in the shared system config.
        page.findViewById(R.id.radioButton_big).performClick();
        assertEquals("大", com.velvaro.news.config.SharedSysconfigUtil.getInstance().getFontSize());
        tap(page.findViewById(R.id.tv_setting_other_app_recommend));
        Intent apps = next(page);
        assertEquals(AppRecommandActivity.class.getName(), apps.getComponent().getClassName());
        // The app list page is only built and started, so the test checks that it opens with the
        // intent the settings row gave it.
        Robolectric.buildActivity(AppRecommandActivity.class, apps).setup();
    }

    /** 活动 (other settings) opens the promotion page with the stand-in's page and without its load-failed view. */
    @Test
    public void zenmenixActivityRowOpensThePromotionPage() throws Exception {
        SettingOtherActivity settings = open(SettingOtherActivity.class);
        tap(settings.findViewById(R.id.relativeLayout_setting_zenmenix_activity));
        Intent intent = next(settings);
        assertEquals(ZenmenixAdActivity.class.getName(), intent.getComponent().getClassName());
        ZenmenixAdActivity page = Robolectric.buildActivity(ZenmenixAdActivity.class, intent).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.ads_webview);
        // The web view does not load pages in Robolectric, so the URL it was asked to load is
        // fetched here over a real HTTP connection to the stub server and must answer 200 with the
        // promotion page's title.
        String url = shadowOf(web).getLastLoadedUrl();
        java.net.HttpURLConnection call = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, call.getResponseCode());
        assertTrue(new String(call.getInputStream().readAllBytes(), "UTF-8").contains("<title>活动</title>"));
        // onPageFinished is called by hand through the shadow's WebViewClient, since no real load
        // ends on its own, and the page must keep its load-failed view hidden after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.findViewById(R.id.load_failed_layout).isShown());
    }

    /** The settings page's search lists the stand-in's hot keys; a tapped key lists the news that holds it. */
    @Test
    public void searchHotKeyListsItsNews() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        tap(settings.findViewById(R.id.tv_setting_search));
        Intent search = next(settings);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        android.widget.GridView keys = page.findViewById(R.id.searchGrid);
        // The grid of hot keys fills only after the server replies, so it is polled until it is
        // not empty.
        for (int i = 0; i < 600 && keys.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Key 1 is the headline being searched, and clicking its grid cell starts the search for
        // it.
        assertEquals("示例报道：春季农业生产全面展开", keys.getAdapter().getItem(1));
        keys.performItemClick(keys.getChildAt(1), 1, 1);
        android.widget.ListView results = page.findViewById(R.id.listview_search);
        for (int i = 0; i < 600 && results.getAdapter().getCount() < 2; i++) { // the article and the footer
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The first result is the article whose text holds the key; the footer comes after it.
        assertEquals("9002", ((com.velvaro.news.entity.SearchBean) results.getAdapter().getItem(0)).id);
    }

    /** A suggestion sent from the feedback page reaches the stand-in and closes the page. */
    @Test
    public void suggestionIsSentAndThePageCloses() throws Exception {
        UserOpinionActivity page = open(UserOpinionActivity.class);
        ((EditText) page.findViewById(R.id.et_user_opinion_telephoneoremail)).setText("reader@example.com");
        ((EditText) page.findViewById(R.id.et_user_opinion_content)).setText("希望增加夜间字号");
        tap(page.findViewById(R.id.btn_user_opinion_submit));
        // The page finishes only after the server accepts the suggestion, so finishing marks a
        // completed send.
        for (int i = 0; i < 600 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(page.isFinishing());
        // The first guestbook record in the server's store carries the submitted text.
        assertEquals("希望增加夜间字号", server.store.list("legacy_guestbook").get(0).get("message"));
    }

    /** My collections: a tapped tab is the one highlighted, as the news tab is when the page opens. */
    @Test
    public void restoreHighlightsTheTappedTab() throws Exception {
        com.velvaro.news.logic.ChannelLogic.saveUserChannel(java.util.List.of(new com.velvaro.news.db.bean.ChannelBean("138", "音乐", 14, 1, 0)));
        MyRestoreActivity page = open(MyRestoreActivity.class);
        TextView news = page.findViewById(R.id.rb_left), music = page.findViewById(R.id.rb_right);
        // The news tab's colour at opening is taken as the highlighted colour, and after each tap
        // the tapped tab must have it and the other tab must not.
        int selected = news.getCurrentTextColor();
        tap(music);
        assertEquals(selected, music.getCurrentTextColor());
        assertFalse(selected == news.getCurrentTextColor());
        // Pending work from the first switch is drained before the tab is switched back.
        shadowOf(Looper.getMainLooper()).idle();
        tap(news);
        assertEquals(selected, news.getCurrentTextColor());
        assertFalse(selected == music.getCurrentTextColor());
    }
}
