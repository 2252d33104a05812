/*
 * Checks where the loading screen hands off: to the guide when the first-use flag saved through
 * SharedSysconfigUtil is true, otherwise to the main page. Each test sets the flag before building
 * the activity.
 */
package com.velvaro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvaro.news.config.SharedSysconfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoadingActivityTest {
    @Test
    public void firstStartShowsTheGuide() {
        SharedSysconfigUtil.getInstance().saveIsFirstUse(true);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advances the main looper's clock by three seconds so the delayed hand-off runs; if it
        // has not, getNextStartedActivity returns null and the next line throws.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartGoesToTheMainPageWhenNoAdComes() {
        SharedSysconfigUtil.getInstance().saveIsFirstUse(false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Five seconds rather than three gives the path with no ad time to reach its hand-off to
        // the main page.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
