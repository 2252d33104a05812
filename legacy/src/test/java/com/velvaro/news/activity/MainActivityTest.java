/*
 * Builds the main page and checks its channel pager and the pictures channel. Tapping the pictures
 * tab loads galleries from the stub server into a grid, and the second gallery opens
 * ImageDetailActivity. That page's pager then fills with the gallery's pictures.
 */
package com.velvaro.news.activity;

import static org.junit.Assert.assertEquals;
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
    @Test
    public void showsTheChannelPagerWithTheDefaultChannels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // Only a lower bound is checked, so the exact default channel list can change without
        // breaking this test.
        assertTrue(pager.getAdapter().getCount() > 3);
    }

    /** The pictures channel lists the stand-in's galleries; a gallery opens with its pictures. */
    @Test
    public void picturesChannelListsGalleriesThatOpenWithTheirPictures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.LinearLayout tabs = main.findViewById(R.id.mRadioGroup_content);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Clicks every tab whose text matches, not just the first; with one such tab this
            // selects that channel's page.
            if ("图片".contentEquals(((android.widget.TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
        android.widget.GridView list = null;
        // findList is re-run each round because the grid is only reachable once the channel page
        // is built and shown; the loop waits for at least two galleries because item 1 is read
        // next.
        for (int i = 0; i < 600 && (list == null || list.getAdapter().getCount() < 2); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list = findList(main);
        }
        assertEquals("春耕时节图集", ((com.velvaro.news.entity.ImageGroupBean) list.getAdapter().getItem(1)).group_title);
        // The view argument may be null here; position 1 and id 1 pick the second gallery, whose
        // click starts the detail page captured below.
        list.performItemClick(null, 1, 1);
        android.content.Intent open = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        ImageDetailActivity gallery = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
        ViewPager pictures = gallery.findViewById(R.id.pager);
        for (int i = 0; i < 600 && pictures.getAdapter().getCount() == 0; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, pictures.getAdapter().getCount());
    }

    private static android.widget.GridView findList(MainActivity main) {
        android.view.View list = main.findViewById(R.id.list);
        // Returns the grid only when it is the multi-column type and shown, so an id match on a
        // hidden or different view yields null and the caller keeps waiting.
        return list instanceof com.velvaro.news.view.MultiColumnListView && list.isShown() ? (android.widget.GridView) list : null;
    }
}
