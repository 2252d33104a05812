/*
 * Tests for the weekly-issue page when it is opened by a push notification and when it is
 * recreated. The first test starts the main page through the loading page, hands a weekly_id JSON
 * message to MiMessageReceiver, and takes the WeeklyDetailActivity intent that the receiver
 * started. Both tests then wait for the issue's ViewPager to get an adapter and be shown, and read
 * the index page's ListView.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.show;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.fragment.WeeklyDetailIndexFragment;
import com.velvaro.news.receiver.MiMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A tapped push notification of a weekly issue, while the main page is open: the issue's page with its news. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushJobTest {
    @Test
    public void aWeeklyPushOpensTheIssueWithItsNews() throws Exception {
        // The first-use flag is cleared before LoadingActivity is built, and whatever intent that
        // page starts is used to build MainActivity.
        SharedSysconfigUtil.getInstance().saveIsFirstUse(false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Robolectric.buildActivity(MainActivity.class, next(loading)).setup();
        Application app = RuntimeEnvironment.getApplication();
        new MiMessageReceiver().onNotificationMessageClicked(app, new MiPushMessage("{\"weekly_id\": \"301\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The application's queue of started intents is drained until the weekly page's intent
        // turns up; other activities started along the way are skipped.
        while (next != null && !next.getComponent().getClassName().equals(WeeklyDetailActivity.class.getName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("301", next.getStringExtra("id"));

        WeeklyDetailActivity weekly = Robolectric.buildActivity(WeeklyDetailActivity.class, next).setup().get();
        ViewPager pages = weekly.findViewById(R.id.vp_weekly_index);
        // Polls up to 1500 rounds of 20 ms, about 30 seconds, until the pager has an adapter and
        // is visible, which happens once the issue's data has loaded.
        for (int i = 0; i < 1500 && (pages.getAdapter() == null || !pages.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, pages.getAdapter().getCount());
        // Switching to page 1 without smooth scrolling, then idling, lays out the index page at
        // once.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's second child is taken as the index list, and its first item's text has to
        // contain the headline of one of the issue's news.
        ListView index = (ListView) pages.getChildAt(1);
        assertEquals(2, index.getAdapter().getCount());
        assertTrue(index.getAdapter().getItem(0).toString().contains("春季农业生产全面展开"));
        show("11-weekly", weekly);
    }

    /**
     * The same wait as the one in the first test, so it can be run again after the activity is
     * recreated.
     */
    private static void awaitPages(WeeklyDetailActivity weekly) throws InterruptedException {
        ViewPager pages = weekly.findViewById(R.id.vp_weekly_index);
        for (int i = 0; i < 1500 && (pages.getAdapter() == null || !pages.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The issue's page recreated by the system (a rotation): its index page still lists the issue's news. */
    @Test
    public void aRecreatedWeeklyPageStillListsItsNews() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeeklyDetailActivity.class).putExtra("id", "301");
        ActivityController<WeeklyDetailActivity> controller = Robolectric.buildActivity(WeeklyDetailActivity.class, open).setup();
        awaitPages(controller.get());
        // recreate destroys the activity and builds a new one from saved state, and
        // controller.get() then returns the new instance.
        controller.recreate();
        awaitPages(controller.get());
        ListView index = null;
        // The index page is found among the restored fragments by type, and the fragment's root
        // view is the list being checked.
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof WeeklyDetailIndexFragment) index = (ListView) page.getView();
        }
        assertEquals(2, index.getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
