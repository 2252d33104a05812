/*
 * Drives the gender and area profile pages under Robolectric. A signed-in uid sets the login
 * account, and a tap on a gender row sends the choice to the StubServer. The result is read back
 * either from the page finishing and LoginPlatform's stored gender, or from the latest toast's
 * text. The area page needs no sign-in: two item clicks, province then city, set the page's result
 * intent.
 */
package com.velvaro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.AccountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Profile pages: the gender goes to the stand-in server, the area comes from the app's area list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileJobTest {
    /**
     * Idles the main looper and sleeps until the condition holds, for at most 600 rounds of 50 ms,
     * about 30 seconds. On timeout it returns without failing, so the assertion that follows
     * reports the problem.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Only the uid is filled in, so the server's answer for that uid decides the outcome: 200001
     * is accepted and 999 is rejected in the tests below.
     */
    private static void signIn(String uid) {
        AccountEntity account = new AccountEntity();
        account.uid = uid;
        ZenmeNixApplication.setLoginAccount(account, "");
    }

    @Test
    public void signedInReaderChangesGender() throws Exception {
        signIn("200001");
        GenderSelectActivity page = Robolectric.buildActivity(GenderSelectActivity.class).setup().get();
        page.findViewById(R.id.ll_female_layout).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // The female row is stored as gender 2 once the page has closed.
        assertEquals(2, new LoginPlatform().getGender());
    }

    @Test
    public void unknownReaderIsToldToSignInAgain() throws Exception {
        signIn("999");
        GenderSelectActivity page = Robolectric.buildActivity(GenderSelectActivity.class).setup().get();
        page.findViewById(R.id.ll_male_layout).performClick();
        waitFor(() -> toastText() != null);
        assertEquals("登录信息已过期，请重新登录！", toastText());
        // The rejected call leaves the stored gender at 0, its value before the tap.
        assertEquals(0, new LoginPlatform().getGender());
    }

    @Test
    public void areaPickGivesProvinceCityAndCode() {
        GetAddressInfoActivity page = Robolectric.buildActivity(GetAddressInfoActivity.class).setup().get();
        ListView list = page.findViewById(R.id.listview);
        // Positions come from the page's own items list, so the clicks do not depend on list
        // order; the second lookup finds the city only after the first click has filled the list
        // with that province's cities.
        list.performItemClick(null, page.items.indexOf("浙江"), 0);
        list.performItemClick(null, page.items.indexOf("杭州"), 0);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("浙江", result.getStringExtra("province"));
        assertEquals("杭州", result.getStringExtra("city"));
        assertEquals("330100", result.getStringExtra("code"));
    }
    /** The text of the latest toast (ToastUtil shows its own toast view). */
    static String toastText() {
        // Returns null while no toast has been shown, which lets waitFor poll it. The text is read
        // from the custom view's text_mail_toast TextView, not from the toast's own message.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.text_mail_toast)).getText().toString();
    }
}
