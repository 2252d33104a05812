package weekly

import app.environment.ApiConfig
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.zenmenix.android.component_main.MainActivity
import com.zenmenix.android.component_weekly.WeeklyDetailActivity
import com.zenmenix.android.component_weekly.detail.WeeklyDetailFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.robolectric.Shadows.shadowOf
import com.zenmenix.android.component_weekly.fragment.WeeklyFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import weekly.viewmodel.WeeklyFragmentViewModel

/** The Weekly tab and an issue's contents, against the stand-in server (stubs/server/data/magazines.json). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WeeklyJobsTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer()
        server.start(0)
        System.setProperty("api.base", server.base())
        testing.startApp()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("api.base")
    }

    @Test
    fun weeklyTabLoadsTheIssuesAndTheShelfYears() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onWeeklyTabClick()
        var weekly: WeeklyFragment? = null
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            weekly = activity.supportFragmentManager.fragments.filterIsInstance<WeeklyFragment>().firstOrNull()
            if (WeeklyFragmentViewModel.listLiveData.value?.isSuccess == true) break
            Thread.sleep(100)
        }
        assertTrue("the Weekly tab shows WeeklyFragment", weekly != null)
        val page = WeeklyFragmentViewModel.listLiveData.value!!.data!!
        assertEquals("202650", page.list[0].id)
        assertEquals(6, page.list.size)
        assertEquals(listOf("2026", "2025"), page.year)
        assertEquals(null, page.next_page_url)
    }

    @Test
    fun anIssuesArticlesAreNumberedWithinTheirCategory() = runBlocking {
        val result = getWeeklyDetail(ApiConfig.instance.mappsBaseUrl + "magazine_detailv5/202650.json")
        assertTrue(result.msg, result.isSuccess)
        val articles = result.data!!.showList
        assertEquals(4, articles.size)
        assertEquals(listOf(1, 2, 1, 2), articles.map { it.index })
        assertEquals("经济", articles[2].category_name)
        assertEquals(1, articles.map { it.record_id }.distinct().size)
        val missing = getWeeklyDetail(ApiConfig.instance.mappsBaseUrl + "magazine_detailv5/1.json")
        assertEquals(404, missing.code)
    }

    @Test
    fun anIssueOpensFromTheBusWithItsCoverAndContents() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentBus.with("Weekly", "openWeeklyDetailActivity")
            .params("context", host).params("magazineId", "202650").params("isCatalogue", false).callSync()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WeeklyDetailActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(WeeklyDetailActivity::class.java, intent).setup().get()
        var list: RecyclerView? = null
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            val page = activity.supportFragmentManager.fragments.filterIsInstance<WeeklyDetailFragment>().firstOrNull()
            list = page?.view?.findViewById(weekly.R.id.recyclerView)
            if ((list?.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(100)
        }
        assertEquals(4, list!!.adapter!!.itemCount)
        assertEquals("2026年第50期", activity.findViewById<TextView>(weekly.R.id.stageNum).text.toString())
    }
}
