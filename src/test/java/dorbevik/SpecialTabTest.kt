/*
 * Drives the app's main activity under Robolectric to check a recommend tab and the adapter behind
 * it. The first test opens the tab for real. It polls by idling the main looper and forcing a
 * measure and layout pass until the last expected title shows, then taps the entry found by
 * content description. After that it looks for the purchased fragment among the child fragments of
 * the activity's fragments. The other two tests build RecommendAdapter directly over a hand-made
 * module inside a bare RecyclerView, so only the adapter's binding is exercised. Every test calls
 * startApp first.
 */
package dorbevik

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorbevik.ui.DorbevikRecommendViewModel
import app.dorbevik.ui.RecommendAdapter
import com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo
import com.zenmenix.android.component_dorbevik.info.ProductInfo
import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikPurchasedFragment
import com.zenmenix.android.component_main.MainActivity
import com.zenmenix.android.lib_widgets.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.startApp

/** The 特供 tab: the stand-in's modules (dorbevik_modules.json) with their products, and the entry to the purchased list. */
@RunWith(RobolectricTestRunner::class)
class SpecialTabTest {
    @Test
    fun specialTabShowsTheModulesAndOpensThePurchasedList() {
        startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onSpecialTabClick()
        val root = main.window.decorView
        // Up to 300 rounds of 100 ms, about 30 seconds in all. The sleep gives work off the main
        // looper time to deliver, and the break on the last title ends the loop as soon as the tab
        // is filled.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper()
            // A view tree in a Robolectric activity is not laid out by itself, and without a
            // layout pass the RecyclerView attaches no rows for texts to find.
            layout(root)
            if (texts(root).contains("周刊典藏版")) break
            Thread.sleep(100)
        }
        assertTrue(texts(root).containsAll(listOf("年度数据报告", "¥99.00", "周刊特供", "周刊典藏版", "全年52期合订")))

        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches content descriptions that contain the text,
        // ignoring case. single() fails the test unless exactly one view matches.
        val entry = ArrayList<View>().apply { root.findViewsWithText(this, "已购", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        entry.single().performClick()
        ShadowLooper.idleMainLooper()
        // The purchased fragment sits one level down, in a child fragment manager, so only the
        // children of the activity's fragments are searched.
        val purchased = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DorbevikPurchasedFragment>()
        assertEquals(1, purchased.size)
    }

    @Test
    fun aGridModuleShowsItsProductsTexts() {
        startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val product = ProductInfo().apply { title = "年度数据报告"; summary = "全年宏观数据精编"; dataUpdateTime = "2026-12-01" }
        // A one-product GRID module. The three empty lambdas passed below leave the adapter's
        // callbacks doing nothing.
        val module = DorbeVikRecommendInfo(name = "网格", dorbevikType = RecommendAdapter.GRID, cxSpecialModuleList = listOf(product))
        val list = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main) }
        list.adapter = RecommendAdapter(DorbevikRecommendViewModel(), main, mutableListOf(module), {}, { _, _ -> }, { _, _ -> })
        main.setContentView(list)
        // Three rounds of idling and layout let posted work and the row binding settle before the
        // texts are read.
        repeat(3) { ShadowLooper.idleMainLooper(); layout(main.window.decorView) }
        // The found texts are the failure message, so a missing string shows what was on screen
        // instead.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("网格", "年度数据报告", "全年宏观数据精编", "2026-12-01")))
    }

    @Test
    fun aBannerRowBoundAgainKeepsOnePageForEachProduct() {
        startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val products = listOf(ProductInfo().apply { title = "年度数据报告" }, ProductInfo().apply { title = "周刊典藏版" })
        val module = DorbeVikRecommendInfo(name = "轮播", dorbevikType = RecommendAdapter.BANNER, cxSpecialModuleList = products)
        // With no item animator, the change from updateItem rebinds the row without an animated
        // old copy that findViewById could hit.
        val list = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main); itemAnimator = null }
        val adapter = RecommendAdapter(DorbevikRecommendViewModel(), main, mutableListOf(module), {}, { _, _ -> }, { _, _ -> })
        list.adapter = adapter
        main.setContentView(list)
        repeat(3) { ShadowLooper.idleMainLooper(); layout(main.window.decorView) }
        // The same module is bound a second time. Afterwards the banner's data must still equal
        // the product list, not hold each product twice.
        adapter.updateItem(0, module)
        repeat(3) { ShadowLooper.idleMainLooper(); layout(main.window.decorView) }
        val banner = list.findViewById<Banner>(R.id.bannerView)
        assertEquals(products, banner.adapter.data)
    }

    private fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /**
     * Only visible views count, so a hidden parent drops its whole subtree. Views that are neither
     * text nor groups give nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
