/*
 * Resets a forgotten password across two activities. The first page takes the account and passes
 * it on as the "account" extra. The second page's start-up dialog is closed, and the code is read
 * from the server's legacy_codes store. The code and a matching new password are then submitted,
 * and the test checks the toast, that the page is finishing, and the stored password.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.LoginJobTest.awaitToast;
import static com.velvaro.news.activity.LoginJobTest.toastText;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import testing.StandIn;

/** Finding a password in two pages: the account gets a code, then the code and a new password set it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FindPasswordJobTest {
    /**
     * The StubServer whose store holds the issued codes and the user records checked at the end.
     */
    private final StubServer server = StandIn.server();

    @Test
    public void codeSentToTheAccountSetsTheNewPassword() throws Exception {
        FindPasswordFirstActivity first = Robolectric.buildActivity(FindPasswordFirstActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), FindPasswordFirstActivity.class)).setup().get();
        ((EditText) first.findViewById(R.id.edit_account_input)).setText("reader@example.com");
        tap(first.findViewById(R.id.text_button_next));
        Intent next = next(first);
        // The account typed on the first page reaches the second as its "account" extra.
        assertEquals("reader@example.com", next.getStringExtra("account"));

        FindPasswordSecondActivity second = Robolectric.buildActivity(FindPasswordSecondActivity.class, next).setup().get();
        // The second page shows a dialog as it starts. It is closed here, as a user would close
        // it, before the form is filled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "the code went to your mailbox"
        ShadowDialog.getLatestDialog().dismiss();
        // Reads the code that the server stored for this account, instead of any value shown on
        // screen.
        String code = (String) server.store.find("legacy_codes", "reader@example.com").get("code");
        ((EditText) second.findViewById(R.id.edit_vcode_input)).setText(code);
        ((EditText) second.findViewById(R.id.edit_password_input)).setText("newpass88");
        ((EditText) second.findViewById(R.id.edit_confirm_input)).setText("newpass88");
        Thread.sleep(600); // a second tap within 500 ms of the first page's is dropped (ClickGuard)
        tap(second.findViewById(R.id.text_button_submit));
        awaitToast();
        assertEquals("重置密码成功", toastText());
        assertTrue(second.isFinishing());
        // The account's user record is keyed 200001 in the store, and its password now holds the
        // new value.
        assertEquals("newpass88", server.store.find("legacy_users", "200001").get("password"));
    }
}
