/*
 * Resets a password on one page. Tapping the verify control makes the server store a code for the
 * account. The test then submits a code that differs from it and checks the error toast and the
 * unchanged password. Last, it submits the stored code and waits until the store holds the new
 * password. toastText reads the text view inside the app's own toast layout.
 */
package com.velvaro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;
import testing.StandIn;

/** Forgotten password: a code is sent to the account; a wrong code is refused, the right one sets the new password. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForgetPasswordJobTest {
    private final StubServer server = StandIn.server();

    /**
     * Polls up to 600 times, 50 ms apart. It returns on timeout without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Reads the text_mail_toast view inside the latest toast. It gives null when no toast has been
     * shown.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_mail_toast)).getText().toString();
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneResets() throws Exception {
        ForgetPwdActivity page = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_account)).setText("reader@example.com");
        // performClick directly, without the on-screen check that tap makes.
        page.findViewById(R.id.tv_verify).performClick();
        // The code arrives asynchronously, so the wait ends once any code is stored.
        waitFor(() -> !server.store.list("legacy_codes").isEmpty());
        String code = String.valueOf(server.store.find("legacy_codes", "reader@example.com").get("code"));
        ((EditText) page.findViewById(R.id.et_pwd)).setText("newpass123");

        ((EditText) page.findViewById(R.id.et_verify)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        Thread.sleep(600); // ClickGuard drops a second tap within 500 ms
        page.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "验证码不正确".equals(toastText()));
        assertEquals("验证码不正确", toastText());
        // The stored password keeps its starting value after the refusal.
        assertEquals("secret123", server.store.find("legacy_users", "200001").get("password"));

        ((EditText) page.findViewById(R.id.et_verify)).setText(code);
        // Waits again so that ClickGuard does not drop this second submit.
        Thread.sleep(600);
        page.findViewById(R.id.tv_submit).performClick();
        // The right code updates the store asynchronously, so the test waits for the new value
        // before asserting it.
        waitFor(() -> "newpass123".equals(server.store.find("legacy_users", "200001").get("password")));
        assertEquals("newpass123", server.store.find("legacy_users", "200001").get("password"));
    }
}
