/*
 * Checks the Weekly tab and an issue's page under Robolectric against the test server's magazine
 * data. It covers the cover, the shelf and its year selector on MainActivity, the router links to
 * the tab and to an issue, the issue detail fetch, and the collect and play buttons. Views fill
 * from asynchronous loads and image decodes, so each test polls with waitFor until rows and
 * drawables are in place before asserting. openTheIssue is the shared route from a link to a ready
 * issue page, and onScreen and shelfGrid are the view checks the tests share.
 */
package weekly

import android.graphics.Rect
import android.view.View
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import app.environment.ApiConfig
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_content.ContentContainerActivity
import com.zenmenix.android.component_main.MainActivity
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.component_weekly.WeeklyDetailActivity
import com.zenmenix.android.component_weekly.detail.WeeklyDetailFragment
import com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment
import com.zenmenix.android.component_weekly.fragment.WeeklyShelfFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.robolectric.Shadows.shadowOf
import com.zenmenix.android.component_weekly.fragment.WeeklyFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import testing.StandIn
import testing.waitFor
import usercenter.UsercenterComponent
import weekly.viewmodel.WeeklyFragmentViewModel

/** The Weekly tab and an issue's contents, against the stand-in server (stubs/server/data/magazines.json). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WeeklyJobsTest {
    /**
     * The server's store is read directly to see what the collect box wrote.
     */
    private val server = StandIn.server()

    @Before
    fun startServer() {
        testing.startApp()
    }

    /**
     * True only when the view and its ancestors are visible and some part of it lies inside the
     * window; getGlobalVisibleRect returns false for a view clipped away entirely.
     */
    private fun onScreen(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    /**
     * Null until the shelf fragment exists and has a view, so waitFor can poll it without
     * throwing.
     */
    private fun shelfGrid(activity: MainActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<WeeklyShelfFragment>().firstOrNull()?.view?.findViewById<GridView>(weekly.R.id.allGrid)

    @Test
    fun weeklyTabShowsTheLatestCoverWithTryAndBuyAndTheShelfByYear() {
        // Loads the app info before the activity starts, so the top-right menu has its entry to
        // show.
        com.zenmenix.android.lib_component.init.LibInitializer.initAppInfoData()   // the start's app info: the top-right menu
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onWeeklyTabClick()
        // Ready once the shelf has more than one row, every row's thumbnail is drawn, and the
        // cover image has a drawable.
        waitFor {
            val grid = shelfGrid(activity)
            grid != null && grid.childCount > 1 && (0 until grid.childCount)
                .mapNotNull { grid.getChildAt(it).findViewById<ImageView>(weekly.R.id.iv_img) }.all { it.drawable != null }
                && activity.supportFragmentManager.fragments.filterIsInstance<WeeklyCoverFragment>().single()
                .requireView().findViewById<ImageView>(weekly.R.id.magazineCoverImage).drawable != null
        }
        assertTrue(activity.supportFragmentManager.fragments.any { it is WeeklyFragment })
        // The list lives in a process-wide LiveData on the view model class. Its first item,
        // 202650, is the issue the later link tests open, and a null next page URL means all six
        // issues came in one page.
        val page = WeeklyFragmentViewModel.listLiveData.value!!.data!!
        assertEquals("202650", page.list[0].id)
        assertEquals(6, page.list.size)
        // Years run newest first, the order the year selector lists them in.
        assertEquals(listOf("2026", "2025"), page.year)
        assertEquals(null, page.next_page_url)

        // the latest cover, drawn from the stand-in's picture; no weekly power, so try and buy and no read
        val cover = activity.supportFragmentManager.fragments.filterIsInstance<WeeklyCoverFragment>().single().requireView()
        assertTrue(onScreen(cover.findViewById(weekly.R.id.magazineCoverImage)))
        assertEquals("试读", cover.findViewById<TextView>(weekly.R.id.tv_try).text.toString())
        assertTrue(onScreen(cover.findViewById(weekly.R.id.tv_buy)))
        assertEquals(View.GONE, cover.findViewById<View>(weekly.R.id.tv_read).visibility)
        // the shelf (the older issues), each with its thumbnail, a date and try / buy
        val row = shelfGrid(activity)!!.getChildAt(0)
        assertEquals("2026-11-30", row.findViewById<TextView>(weekly.R.id.tv_date).text.toString())
        assertTrue(row.findViewById<ImageView>(weekly.R.id.iv_img).drawable != null)
        assertTrue(onScreen(row.findViewById(weekly.R.id.tv_buy)))
        // the top-right menu's entry (the stand-in's topRightBtnList) shows its icon
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<WeeklyFragment>().single().requireView()
            .findViewById<RecyclerView>(weekly.R.id.menu)
        // The menu's icon loads after the list binds, so the wait covers both the single entry and
        // its drawable.
        waitFor { menu.childCount == 1 && menu.getChildAt(0).findViewById<ImageView>(weekly.R.id.icon).drawable != null }
        // scrolled to its end, the shelf shows its footer
        val grid = shelfGrid(activity)!!
        // setSelection scrolls on a later layout pass; once the last adapter position is visible,
        // the shelf has reached its end.
        grid.setSelection(grid.adapter.count - 1)
        waitFor { grid.lastVisiblePosition == grid.adapter.count - 1 }
    }

    /**
     * Picking a year in the popup swaps the shelf for a per-year grid and names that year.
     */
    @Test
    fun theShelfsYearSelectorShowsTheIssuesOfTheChosenYear() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onWeeklyTabClick()
        waitFor { (shelfGrid(activity)?.childCount ?: 0) > 1 }
        val shelf = activity.supportFragmentManager.fragments.filterIsInstance<WeeklyShelfFragment>().single().requireView()
        shelf.findViewById<View>(weekly.R.id.yearSelector).performClick()
        // the popup lists 全部, the search entry, then the shelf's years
        var years: RecyclerView? = null
        // The popup's content is read from the application shadow. Its four rows are 全部, the
        // search entry, 2026 and 2025, so child 3 is 2025.
        waitFor {
            years = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById(weekly.R.id.yearList)
            (years?.childCount ?: 0) == 4
        }
        years!!.getChildAt(3).performClick()
        val grid = shelf.findViewById<GridView>(weekly.R.id.yearGrid)
        // The 2025 grid holds two issues, listed with the later date first.
        waitFor { grid.isShown && grid.childCount == 2 }
        assertEquals("2025", shelf.findViewById<TextView>(weekly.R.id.yearText).text.toString())
        assertEquals(listOf("2025-12-29", "2025-12-22"), (0 until 2).map { grid.getChildAt(it).findViewById<TextView>(weekly.R.id.tv_date).text.toString() })
    }

    @Test
    fun weeklyTabLinkShowsTheWeeklyTabAgainOnAFreshMainScreen() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        first.onWeeklyTabClick()
        waitFor { (shelfGrid(first)?.childCount ?: 0) > 0 }
        ComponentBus.with("Router", "urlResolve").params("activity", first).params("url", "zhoukantab://").callSync()
        // shadowOf(first) records the intent that the router started from the activity passed as
        // its param.
        val intent = shadowOf(first).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { (shelfGrid(main)?.childCount ?: 0) > 0 }
        assertTrue(onScreen(shelfGrid(main)!!))
    }

    /**
     * runBlocking lets the test call the suspend detail fetch directly with the server's detail
     * URL.
     */
    @Test
    fun anIssuesArticlesAreNumberedWithinTheirCategory() = runBlocking {
        val result = getWeeklyDetail(ApiConfig.instance.mappsBaseUrl + "magazine_detailv5/202650.json")
        assertTrue(result.msg, result.isSuccess)
        val articles = result.data!!.showList
        assertEquals(4, articles.size)
        // Indices restart per category: 1 and 2 for the first category, then 1 and 2 again. The
        // third article is the first of the second category, and all four share one record_id.
        assertEquals(listOf(1, 2, 1, 2), articles.map { it.index })
        assertEquals("经济", articles[2].category_name)
        assertEquals(1, articles.map { it.record_id }.distinct().size)
        val missing = getWeeklyDetail(ApiConfig.instance.mappsBaseUrl + "magazine_detailv5/1.json")
        // An unknown issue id comes back as code 404 in the result rather than as an exception.
        assertEquals(404, missing.code)
    }

    /** The issue page as the link zhoukan://?magzine_id=202650 opens it, with its contents listed. */
    private fun openTheIssue(): WeeklyDetailActivity {
        // A bare MainActivity serves as the activity that the router starts the issue page from.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // nothing of the weekly's power is saved yet: the list reads as empty
        assertArrayEquals(arrayOf<String>(), ComponentBus.with("Authority", "getWeeklyPowerList").callSync().data as Array<*>)
        ComponentBus.with("Router", "urlResolve").params("activity", main).params("url", "zhoukan://?magzine_id=202650").callSync()
        var intent: android.content.Intent? = null
        // nextStartedActivity hands out each intent once, so the loop keeps the first non-null one
        // it sees.
        waitFor { intent = shadowOf(main).nextStartedActivity; intent != null }
        assertEquals(WeeklyDetailActivity::class.java.name, intent!!.component!!.className)
        val activity = Robolectric.buildActivity(WeeklyDetailActivity::class.java, intent).setup().get()
        var list: RecyclerView? = null
        // The page counts as ready when the list has rows, the cover is drawn and the stage number
        // text is set; all three load asynchronously.
        waitFor {
            val page = activity.supportFragmentManager.fragments.filterIsInstance<WeeklyDetailFragment>().firstOrNull()
            list = page?.view?.findViewById(weekly.R.id.recyclerView)
            (list?.childCount ?: 0) > 0 && activity.findViewById<ImageView>(weekly.R.id.coverImage).drawable != null
                && activity.findViewById<TextView>(weekly.R.id.stageNum)?.text?.isNotEmpty() == true
        }
        return activity
    }

    /**
     * A phone-sized screen, so the cover, the stage number and the first row all fit in the window
     * for onScreen.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun issueLinkOpensTheIssueWithItsCoverAndContentsOnScreen() {
        val activity = openTheIssue()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<WeeklyDetailFragment>().single()
            .requireView().findViewById<RecyclerView>(weekly.R.id.recyclerView)
        assertEquals(4, list.adapter!!.itemCount)
        val stageNum = activity.findViewById<TextView>(weekly.R.id.stageNum)
        assertEquals("2026年第50期", stageNum.text.toString())
        assertTrue(onScreen(stageNum))
        assertTrue(onScreen(activity.findViewById(weekly.R.id.coverImage)))
        assertTrue(onScreen(list.getChildAt(0)))
    }

    /**
     * The reader is signed in by setting the user info directly. The first click checks the box
     * and stores a play list entry under the issue id. The second click unchecks it and marks that
     * entry deleted, and the store keeps the entry.
     */
    @Test
    fun theIssuesCollectBoxCollectsAndDropsItsAlbumForASignedInReader() {
        UsercenterComponent.upUserInfo(UserInfo(uid = "100001", code = "c100001", nickname = "读者一号"))
        val box = openTheIssue().findViewById<CheckBox>(weekly.R.id.collectButton)
        box.performClick()
        // checked, isCollected holds: the handler collects the issue's album into the reader's play lists
        waitFor { ShadowToast.getTextOfLatestToast() == "收藏成功，请前往【我的>我的播单>收藏专辑】中查看" }
        assertTrue(box.isChecked)
        assertEquals(listOf("202650"), server.store.list("playlists").map { it["categoryId"].toString() })
        // unchecked: the album's own play list entry is dropped
        box.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "取消成功" }
        assertEquals(listOf(true), server.store.list("playlists").map { it["deleted"] })
        // Signs the reader out again, since the user info outlives the test.
        UsercenterComponent.upUserInfo(null)
    }

    /**
     * The play button starts the content page for article 1012340109, the source of the issue's
     * first item. Built from that intent, the page shows that article's title once loaded.
     */
    @Test
    fun playOnTheIssueOpensItsFirstArticleWithItsAudio() {
        openTheIssue().findViewById<View>(weekly.R.id.playButton).performClick()
        var intent: android.content.Intent? = null
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        // the stand-in's audio article (audioStatus 2) that the issue's first item names as its source
        assertEquals("1012340109", intent!!.getStringExtra("articleId"))
        val article = Robolectric.buildActivity(ContentContainerActivity::class.java, intent).setup().get()
        waitFor { article.findViewById<TextView>(com.velvaro.news.R.id.titleText)?.text?.toString() == "上市公司业绩预告陆续披露" }
    }
}
