/*
 * A new user's first start, walked screen by screen. Each screen is built from the Intent its
 * predecessor started, and show prints and draws it under a numbered name. The path runs loading,
 * guide, subscribe hint, subscribe page and main page, ending with the main page's hint. next,
 * idle and listed are package-level helpers that the other job tests import. next drives every hop
 * by idling the main looper and sleeping until the activity has started something.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.see;
import static com.velvaro.news.Screens.show;
import static com.velvaro.news.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

import com.velvaro.news.R;
import com.velvaro.news.entity.RecommendBean;
import com.velvaro.news.view.PullToRefreshListView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The first start, as a new user meets it: LoadingActivity syncs the channels, the guide, the subscribe page (with its
 * first-use hint), then MainActivity shows the recommended news of the stand-in server. With -Dstart.out=DIR (the
 * README's start command) it prints and draws each screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartNewsJobTest {
    @Test
    public void firstStartGoesThroughGuideAndSubscribeToTheNews() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // its own thread syncs the channels and subscriptions that the subscribe page reads: let it finish first
        java.lang.reflect.Field sync = LoadingActivity.class.getDeclaredField("getChannelsThread");
        // The sync thread is a private field, so it is read by reflection. join returns after at
        // most 30 000 ms whether or not the thread has finished, and the test then goes on.
        sync.setAccessible(true);
        ((Thread) sync.get(loading)).join(30_000);
        show("1-loading", loading);
        Intent next = next(loading);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        show("2-guide", guide);
        ((ViewPager) guide.findViewById(R.id.vp_guide_page)).setCurrentItem(4, false);
        // After jumping the pager to index 4, the fifth guide page, idling lets it lay out. This
        // comes before its image's parent is tapped.
        idle();
        tap((View) guide.findViewById(R.id.iv_guide_5).getParent());
        next = next(guide);
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());

        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class, next).setup().get();
        // The subscribe page starts its first-use hint at once. That hint is the first Intent
        // taken, before any tap on the page.
        Intent hint = next(subscribe);
        assertEquals(SubscribeIndexActivity.class.getName(), hint.getComponent().getClassName());
        SubscribeIndexActivity index = Robolectric.buildActivity(SubscribeIndexActivity.class, hint).setup().get();
        show("3-subscribe-hint", index);
        // The hint is closed by tapping the first child of its content root. This is the same as
        // tapping anywhere on the hint.
        tap(((android.view.ViewGroup) index.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(index.isFinishing());
        show("4-subscribe", subscribe);
        GridView mine = subscribe.findViewById(R.id.userGridView_Subscribe);
        GridView others = subscribe.findViewById(R.id.otherGridView_Subscribe);
        int subscribed = mine.getAdapter().getCount();
        see(mine.getChildAt(0));
        // Clicking the first subscribed channel moves it out of the user's grid. With 5
        // subscribed, for example, the user's grid then holds 4 and the other grid 1. The other
        // grid's count of 1 holds only if it started empty.
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        // This advances the main looper clock by one second so that any delayed work from the
        // click runs before the counts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(subscribed - 1, mine.getAdapter().getCount());
        assertEquals(1, others.getAdapter().getCount());
        tap(subscribe.findViewById(R.id.tv_setting_ok));
        next = next(subscribe);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        boolean shown = false;
        // The loop polls at most 600 times. Each pass idles the looper and sleeps 50 ms, which is
        // about 30 s of sleeping. It stops as soon as the recommended list holds the title.
        for (int i = 0; i < 600 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = listed(main, "春季农业生产全面展开");
        }
        assertTrue(shown);
        idle();
        show("5-main", main);
        closeHint(main);
    }

    /** The first-use hint that MainActivity opens over itself: the user taps it away. */
    private static void closeHint(MainActivity main) throws Exception {
        // The main page's hint is the next Intent still queued on MainActivity after the Intent
        // used to build the main page.
        Intent hint = next(main);
        assertEquals(MainIndexActivity.class.getName(), hint.getComponent().getClassName());
        MainIndexActivity index = Robolectric.buildActivity(MainIndexActivity.class, hint).setup().get();
        show("6-main-hint", index);
        tap(index.findViewById(R.id.indextext));
        assertTrue(index.isFinishing());
    }

    static void idle() {
        // This moves the main looper's clock 100 ms forward, running every task due by then.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The next screen that the activity starts, waiting for its tasks. */
    static Intent next(Activity activity) throws InterruptedException {
        Intent next = null;
        // The loop makes up to 1500 rounds of a 100 ms idle and a 20 ms sleep. It returns null if
        // the activity started nothing. getNextStartedActivity removes the Intent it returns, so a
        // second call waits for a later start.
        for (int i = 0; i < 1500 && next == null; i++) {
            idle();
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Whether the recommended list holds an item with this title. */
    static boolean listed(MainActivity main, String title) {
        PullToRefreshListView2 list = main.findViewById(R.id.listview_recommend);
        // A missing list or adapter yields false. The match uses contains, so a title that holds
        // the text also counts.
        ListAdapter adapter = list == null ? null : list.getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof RecommendBean && ((RecommendBean) item).title.contains(title)) return true;
        }
        return false;
    }
}
