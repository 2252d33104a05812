/*
 * Drives LoginActivity's form with an account and password and reads the outcome from the toast. A
 * wrong password must leave no stored uid, and an empty one must be refused. awaitToast and
 * toastText are package-static, so other tests reuse them to wait for and read the same toast
 * view.
 */
package com.velvaro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Account login (LoginActivity) against the stand-in server's accounts (legacy_users.json). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginJobTest {
    /**
     * Rebuilt before each test by start, so every test begins with an empty form.
     */
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are filled before the login button is clicked, since the click is what submits
     * them.
     */
    private void submit(String account, String password) {
        ((EditText) login.findViewById(R.id.edittext_username)).setText(account);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void wrongPasswordSignsNobodyIn() throws Exception {
        submit("reader@example.com", "wrong-password");
        awaitToast();
        assertEquals("账号或密码错误", toastText());
        // An empty uid, not null, is what marks nobody signed in here.
        assertTrue(SharedSysconfigUtil.getInstance().getUid().isEmpty());
    }

    /**
     * Waits up to about 30 seconds for any toast at all; a toast already shown earlier in the same
     * test would end the wait at once.
     */
    static void awaitToast() throws InterruptedException {
        for (int i = 0; i < 600 && toastText() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void emptyPasswordAsksForIt() throws Exception {
        submit("reader@example.com", "");
        awaitToast();
        assertEquals("请输入密码", toastText());
    }
    /** The text of the latest toast (ToastUtil shows its own toast view). */
    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // getLatestToast is null until a toast has been shown; the text is looked up by id inside
        // the toast's view, so a toast without that view would throw here.
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.text_mail_toast)).getText().toString();
    }
}
