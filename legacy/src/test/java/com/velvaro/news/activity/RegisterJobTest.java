/*
 * Walks through registration against the StubServer. The first page asks for a code for a mobile
 * number; the test reads that code from the server's legacy_codes store and types it back. The
 * second page's nickname and password must then appear as a new row in legacy_users. The server
 * field comes from StandIn.server(), which is how the test reads the same store the pages write
 * to.
 */
package com.velvaro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velvaro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;
import testing.StandIn;

/** Register: a code is sent to the mobile (the stand-in server keeps it), checked, then the account is made. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RegisterJobTest {
    private final StubServer server = StandIn.server();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void codeThenDetailsMakeTheAccount() throws Exception {
        RegisterFirstActivity first = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.et_account)).setText("13900000001");
        first.findViewById(R.id.tv_verify).performClick();
        // The code exists only on the server, so the test waits until legacy_codes has an entry
        // and then reads it by the mobile number.
        waitFor(() -> !server.store.list("legacy_codes").isEmpty());
        String code = String.valueOf(server.store.find("legacy_codes", "13900000001").get("code"));
        ((EditText) first.findViewById(R.id.et_verify)).setText(code);
        // A 600 ms wait clears the 500 ms window with 100 ms to spare; the same wait is repeated
        // before the second page's submit tap.
        Thread.sleep(600); // ClickGuard drops a second tap within 500 ms
        first.findViewById(R.id.tv_next_step).performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(RegisterSecondActivity.class.getName(), next.getComponent().getClassName());

        RegisterSecondActivity second = Robolectric.buildActivity(RegisterSecondActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.et_nick)).setText("新读者");
        ((EditText) second.findViewById(R.id.et_pwd)).setText("abc12345");
        Thread.sleep(600);
        second.findViewById(R.id.tv_submit).performClick();
        // The store starts with one user, so the new account is the second row, at index 1.
        waitFor(() -> server.store.list("legacy_users").size() == 2);
        Map<String, Object> user = server.store.list("legacy_users").get(1);
        assertEquals("13900000001", user.get("account"));
        assertEquals("新读者", user.get("username"));
        assertTrue("abc12345".equals(user.get("password")));
    }
}
