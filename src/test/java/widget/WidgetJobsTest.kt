/*
 * Checks under Robolectric that the home-screen widget list services yield the expected rows, and
 * that the Widget bus call "updateDataWidget" sends an update broadcast for a placed widget, which
 * the provider then turns into views. Before each test, start() starts the app and points
 * AppEnv.appContext at the current test's application. The rows helper drives each list's view
 * factory the way a widget host would, then reads each row's text.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import app.util.AppEnv
import com.zenmenix.android.component_widget.provider.DataMiddleNewsProvider
import com.zenmenix.android.component_widget.service.WidgetNewsService
import com.zenmenix.android.component_widget.service.WidgetProductService
import com.zenmenix.android.component_widget.service.WidgetSearchService
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home-screen widgets: their lists through the manifest's services, and the data tab's update of them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WidgetJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        testing.startApp()
        // androidx.startup runs once per process, so its context is the first test's application.
        AppEnv.appContext = app
    }

    /**
     * Runs onCreate and then onDataSetChanged before reading count, the order a widget host
     * follows before it asks a factory for rows.
     */
    private fun rows(service: Class<out android.widget.RemoteViewsService>): List<String> {
        val factory = Robolectric.setupService(service).onGetViewFactory(Intent())
        factory.onCreate()
        factory.onDataSetChanged()
        // Each RemoteViews is applied into a throwaway FrameLayout parent. The cast assumes every
        // row's root view is a TextView and throws ClassCastException otherwise.
        return (0 until factory.count).map { (factory.getViewAt(it).apply(app, FrameLayout(app)) as TextView).text.toString() }
    }

    @Test
    fun widgetListsShowTheDataTabsNewsAndProducts() {
        assertEquals(listOf("一季度制造业投资数据解读", "城市人口流动图谱"), rows(WidgetNewsService::class.java))
        assertEquals(listOf("企业库", "人物库"), rows(WidgetProductService::class.java))
        // Only the search list's size is checked: exactly one row, whatever its text.
        assertEquals(1, rows(WidgetSearchService::class.java).size)
    }

    @Test
    fun dataWidgetUpdateReachesThePlacedWidgets() {
        val provider = ComponentName(app, DataMiddleNewsProvider::class.java)
        // Binds widget id 7 to the provider, so AppWidgetManager reports one placed widget for it,
        // and the update below must carry exactly [7].
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, provider)
        ComponentBus.with("Widget", "updateDataWidget").callSync()
        // single throws unless exactly one APPWIDGET_UPDATE broadcast was sent.
        val update = shadowOf(app).broadcastIntents.single { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        assertEquals(provider, update.component)
        assertEquals(listOf(7), update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.toList())
        // The provider builds the widget's views once the Content bus names the article page.
        DataMiddleNewsProvider().onReceive(app, update)
        // getViewFor(7) is non-null only after the provider has pushed views for id 7 through
        // AppWidgetManager.
        assertNotNull(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(7))
    }
}
