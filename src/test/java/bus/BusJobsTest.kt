/*
 * Runs two checks through ComponentBus after startApp. First, an issue page opened by the router's
 * URL action must queue an article exposure record in CensusManager. Second, FinderAnalysis
 * actions must answer with success. The exposure check follows the route from MainActivity to the
 * started WeeklyDetailActivity and waits for its list and cover. It then reads CensusManager's
 * private pending list by reflection.
 */
package bus

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.census.CensusManager
import com.zenmenix.android.component_main.MainActivity
import com.zenmenix.android.component_statistics.census.info.CensusBean
import com.zenmenix.android.component_weekly.WeeklyDetailActivity
import com.zenmenix.android.component_weekly.detail.WeeklyDetailFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.startApp
import testing.waitFor
import java.util.concurrent.TimeUnit

/** Bus actions that callers ask under the other bus copy's names: FinderAnalysis (AbTest) and Statistics' saveCxTracking. */
@RunWith(RobolectricTestRunner::class)
class BusJobsTest {
    @Before
    fun start() {
        startApp()
    }

    /**
     * Reads the static pendingCensus field by reflection, hence get(null) with no instance. The
     * cast is unchecked, so under erasure a wrong element type would fail only when an element is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun pendingCensus() = CensusManager::class.java.getDeclaredField("pendingCensus")
        .apply { isAccessible = true }.get(null) as List<CensusBean>

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun issuePageRecordsTheExposureOfItsArticles() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The router resolves the zhoukan URL and starts an activity from main; the shadow records
        // the intent instead of launching it, so it is read back below.
        ComponentBus.with("Router", "urlResolve").params("activity", main).params("url", "zhoukan://?magzine_id=202650").callSync()
        var intent: android.content.Intent? = null
        waitFor { intent = shadowOf(main).nextStartedActivity; intent != null }
        val activity = Robolectric.buildActivity(WeeklyDetailActivity::class.java, intent).setup().get()
        // Waits until the list has at least one row and the cover image holds a drawable, so the
        // page's contents are in place before its report is awaited.
        waitFor {
            val list = activity.supportFragmentManager.fragments.filterIsInstance<WeeklyDetailFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(weekly.R.id.recyclerView)
            (list?.childCount ?: 0) > 0 && activity.findViewById<ImageView>(weekly.R.id.coverImage).drawable != null
        }
        // the page reports what is on screen half a second after its contents come
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // Census beans keep their fields in map. The first imp_article record is taken, so with
        // several exposures queued the assertions describe only the earliest one.
        waitFor { pendingCensus().any { it.map["event_id"] == "imp_article" } }
        val first = pendingCensus().first { it.map["event_id"] == "imp_article" }
        assertEquals("20265000", first.map["article_id"])
        assertEquals("weekly", first.map["tab_from"])
    }

    @Test
    fun finderAnalysisAnswersTheAbTestActions() {
        // getAllAbTestConfigs must both succeed and carry a JSONObject as its data, not merely
        // succeed.
        val configs = ComponentBus.with("FinderAnalysis", "getAllAbTestConfigs").callSync()
        assertTrue(configs.isSuccess && configs.data is JSONObject)
        assertTrue(ComponentBus.with("FinderAnalysis", "exposureABTest").params("key", "show_ai_read_entrance").callSync().isSuccess)
        assertTrue(ComponentBus.with("FinderAnalysis", "sendHuoShanData").params("event", "hot_article_click")
            .params("json", JSONObject()).callSync().isSuccess)
    }
}
