package com.velvaro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.velvaro.news.R;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.RecommendBean;
import com.velvaro.news.view.PullToRefreshListView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;

/** The start: LoadingActivity syncs the channels, then MainActivity shows the recommended news of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartNewsJobTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        System.setProperty("api.base", server.base());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.base");
    }

    @Test
    public void startShowsTheMainPageWithNewsFromTheServer() throws Exception {
        SharedSysconfigUtil.getInstance().saveIsFirstUse(false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(loading).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        boolean shown = false;
        for (int i = 0; i < 400 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = listed(main, "春季农业生产全面展开");
        }
        assertTrue(shown);
    }

    /** Whether the recommended list holds an item with this title. */
    private static boolean listed(MainActivity main, String title) {
        PullToRefreshListView2 list = main.findViewById(R.id.listview_recommend);
        ListAdapter adapter = list == null ? null : list.getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof RecommendBean && ((RecommendBean) item).title.contains(title)) return true;
        }
        return false;
    }
}
