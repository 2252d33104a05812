package com.velvaro.news.activity;

import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.velvaro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {
    private server.StubServer server;

    @org.junit.Before
    public void startServer() throws Exception {
        server = new server.StubServer();
        server.start(0);
        System.setProperty("api.base", server.base());
    }

    @org.junit.After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.base");
    }

    @Test
    public void showsTheChannelPagerWithTheDefaultChannels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        assertTrue(pager.getAdapter().getCount() > 3);
    }
}
