/*
 * Sign-in tests that build each screen with Robolectric from the Intent the previous screen
 * started, which next from StartNewsJobTest polls for. The first test goes from the loading page
 * to the main page, then settings, then login, and types an account. It waits for the toast and
 * then checks that the still-running settings page shows the account's nickname. The second test
 * taps the Weibo choice and writes a token and user id into the SinaWeibo platform store. It
 * expects the next screen to be the bind page.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.see;
import static com.velvaro.news.Screens.show;
import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.LoginJobTest.awaitToast;
import static com.velvaro.news.activity.LoginJobTest.toastText;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Signing in from the settings page with an account of the stand-in server (legacy_users.json). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInJobTest {
    /** From the start: the main page's settings button, the settings page's login, the right password, back on settings. */
    @Test
    public void rightPasswordSignsInAndTheSettingsPageShowsTheReader() throws Exception {
        // With the first-use flag cleared, the loading page's started Intent is used to build
        // MainActivity directly. In StartNewsJobTest the flag is left unset, and the first start
        // leads to GuideActivity instead.
        SharedSysconfigUtil.getInstance().saveIsFirstUse(false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(loading)).setup().get();
        tap(main.findViewById(R.id.iv_user_setting_center));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(main)).setup().get();
        // SettingActivity starts its hint page over itself as its next Intent. Tapping the hint's
        // layout must finish it before the settings page is drawn and used.
        SettingIndexActivity hint = Robolectric.buildActivity(SettingIndexActivity.class, next(settings)).setup().get();
        tap(hint.findViewById(R.id.linearlayout_setting_index));
        assertTrue(hint.isFinishing());
        show("8-settings", settings);
        // Tapping the header image while nobody is signed in starts LoginActivity. The next line
        // takes that Intent off the queue.
        tap(settings.findViewById(R.id.iv_setting_user_header_image));
        Intent next = next(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show("9-login", login);
        type(login, R.id.edittext_username, "reader@example.com");
        type(login, R.id.edittext_password, "secret123");
        tap(login.findViewById(R.id.tv_login));
        // awaitToast blocks until a toast exists, so toastText reads the one this login raised.
        awaitToast();
        assertEquals("登录成功!", toastText());
        assertTrue(login.isFinishing());
        // Running the queued main-thread work lets the settings page apply the sign-in before its
        // nickname TextView is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("示例读者", ((TextView) settings.findViewById(R.id.tv_setting_user_nickname)).getText().toString());
        show("10-settings-signed-in", settings);
    }

    /** A Weibo reader whose account is bound to none: after Weibo's sign-in the bind page opens with that account. */
    @Test
    public void unboundWeiboReaderIsSentToTheBindPage() throws Exception {
        UnityLoginActivity choice = Robolectric.buildActivity(UnityLoginActivity.class).setup().get();
        Thread.sleep(600); // ClickGuard drops a tap within 500 ms of the one before
        tap(choice.findViewById(R.id.iv_sina_login));
        new cn.sharesdk.sina.weibo.SinaWeibo(choice).getDb().put("token", "weibo-token"); // Weibo signs the reader in
        new cn.sharesdk.sina.weibo.SinaWeibo(choice).getDb().put("userID", "weibo-unbound");
        // next keeps idling the looper until the choice page starts an activity. So the Intent is
        // read only after the Weibo values above are in place.
        Intent next = next(choice);
        assertEquals(BindZenmeNixToThirdPartyActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Fills one login field as a user would: it makes the field visible through see, focuses it,
     * then sets the text.
     */
    private static void type(LoginActivity login, int field, String text) {
        EditText edit = login.findViewById(field);
        see(edit);
        edit.requestFocus();
        edit.setText(text);
    }

}
