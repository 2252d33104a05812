/*
 * Opens the main activity's Data tab under Robolectric and checks what its pages show and which
 * activity each touch starts. Tests find the DataFragment in the activity's fragment manager and
 * its column pages in the DataFragment's child fragment manager. When several columns exist, the
 * resumed one belongs to the selected tab. Loading is asynchronous, so every read sits in
 * testing.waitFor until the views it looks for have content. A touch's result is read as the next
 * started activity's intent, which Robolectric records instead of launching.
 */
package data

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zenmenix.android.component_content.dataplus.DataPlusWebViewFragment
import com.zenmenix.android.component_content.outline.OutLineActivity
import com.zenmenix.android.component_data.cardmodule.recommendcard.RecommendCardFragment
import com.zenmenix.android.component_data.data.DataFragment
import com.zenmenix.android.component_data.databasecenter.DataBaseCenterActivity
import com.zenmenix.android.component_data.info.DataCardModule
import com.zenmenix.android.component_data.news.DataTabPagerNewsFragment
import com.zenmenix.android.component_main.MainActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.waitFor

/** The Data tab (数据) against the stand-in server (stubs/server/data/data_*.json). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DataJobsTest {
    @Before
    fun startServer() {
        testing.startApp()
    }

    /**
     * Walks the tree depth first in child order, so the strings come out in layout order. Hidden
     * TextViews and leaves that are not TextViews add nothing. For example, a row with a title, a
     * summary, a time and a picture gives three strings.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    @Test
    fun dataTabShowsTheProductCardsTheChannelsAndTheFirstChannelsNews() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Data fragment is created later than this call, so every lookup below sits in
        // waitFor.
        activity.onDataTabClick()
        // These are vars so that the waitFor lambda can keep the last fragments it found for the
        // assertions after it.
        var page: DataFragment? = null
        var news: DataTabPagerNewsFragment? = null
        // In early rounds the fragments and views can be null, so every lookup uses safe calls,
        // and the lambda counts as true only once the column has rows, the product list shows 企业库
        // and the column shows its first title.
        waitFor {
            page = activity.supportFragmentManager.fragments.filterIsInstance<DataFragment>().firstOrNull()
            news = page?.childFragmentManager?.fragments?.filterIsInstance<DataTabPagerNewsFragment>()?.firstOrNull()
            (news?.view?.findViewById<RecyclerView>(app.data.R.id.recyclerView)?.childCount ?: 0) > 0
                && page!!.view?.findViewById<RecyclerView>(app.data.R.id.recyclerView)?.let { texts(it).contains("企业库") } == true
                && texts(news!!.requireView()).contains("一季度制造业投资数据解读")
        }
        val root = page!!.requireView()
        val products = root.findViewById<RecyclerView>(app.data.R.id.recyclerView)
        // itemCount counts the product list's rows, while the texts check reads every shown
        // TextView inside them.
        assertEquals(2, products.adapter!!.itemCount)
        assertTrue(texts(products).containsAll(listOf("企业库", "工商、股东与关联企业", "会员可用", "人物库")))
        val tabs = root.findViewById<TabLayout>(app.data.R.id.tabs)
        // Tab titles sit in each tab's custom view, so they are read through tabText.
        assertEquals(listOf("精选", "快讯", "数据图谱", "融资", "深度"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(app.data.R.id.tabText).text.toString()
        })
        assertTrue(texts(news!!.requireView()).containsAll(listOf("一季度制造业投资数据解读", "城市人口流动图谱")))
        // the third tab's page starts, observing the player's state
        tabs.getTabAt(2)!!.select()
        // That column's page lies one level deeper, inside a child fragment manager of the pager's
        // fragments, and the wait ends once it is resumed.
        waitFor { page!!.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is DataPlusWebViewFragment && it.isResumed } }
        // the 融资 column's rows show their news' title, summary, time and picture
        tabs.getTabAt(3)!!.select()
        var row: View? = null
        // The wait ends only when the first row's picture is a loaded BitmapDrawable, so the texts
        // are read from a row that is bound.
        waitFor {
            row = page!!.childFragmentManager.fragments.filterIsInstance<DataTabPagerNewsFragment>().firstOrNull { it.isResumed }
                ?.view?.findViewById<RecyclerView>(app.data.R.id.recyclerView)?.getChildAt(0)
            row?.findViewById<android.widget.ImageView>(app.data.R.id.pic)?.drawable is android.graphics.drawable.BitmapDrawable
        }
        // The strings are title, summary and time in layout order; the picture adds no text.
        assertEquals(listOf("新能源车企完成新一轮融资", "本轮融资额达二十亿元，由产业基金领投。", "2025/12/14"), texts(row!!))
        // the 深度 column's rows show their labels' keywords
        tabs.getTabAt(4)!!.select()
        // Waiting until the labels list has children means the chips exist as views, because texts
        // reads only views that are there.
        waitFor {
            row = page!!.childFragmentManager.fragments.filterIsInstance<DataTabPagerNewsFragment>().firstOrNull { it.isResumed }
                ?.view?.findViewById<RecyclerView>(app.data.R.id.recyclerView)?.getChildAt(0)
            (row?.findViewById<RecyclerView>(app.data.R.id.labels)?.childCount ?: 0) > 0
        }
        // The first string is the row's title and the others are its chips' keywords.
        assertEquals(listOf("房地产投资降幅收窄", "地产指数", "示例地产"), texts(row!!))
        // a touch at the middle of the row's chip line, beside its chips, opens the row's article
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        val across = Rect().also { row!!.getGlobalVisibleRect(it) }
        val line = Rect().also { row!!.findViewById<View>(app.data.R.id.labels).getGlobalVisibleRect(it) }
        // X is the centre of the whole row's visible width and Y is the centre of the labels
        // line's height, both taken from global visible rects.
        testing.touch(row!!, across.exactCenterX(), line.exactCenterY())
        var intent: Intent? = null
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals("https://www.newsapp.example/data/5201.html", intent!!.getStringExtra("url"))
    }

    @Test
    fun theFlashTabsRowShowsItsTextItsRelatedOpensTheArticleAndItsSubscribeAsksToSignIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onDataTabClick()
        var page: DataFragment? = null
        waitFor {
            page = activity.supportFragmentManager.fragments.filterIsInstance<DataFragment>().firstOrNull()
            // A count of five means the columns have arrived, so getTabAt(1) below is not null.
            page?.view?.findViewById<TabLayout>(app.data.R.id.tabs)?.tabCount == 5
        }
        // Index 1 is 快讯, going by the tab order asserted in the first test.
        page!!.requireView().findViewById<TabLayout>(app.data.R.id.tabs).getTabAt(1)!!.select()
        var row: View? = null
        waitFor {
            row = page!!.childFragmentManager.fragments.filterIsInstance<DataTabPagerNewsFragment>().firstOrNull { it.isResumed }
                ?.view?.findViewById<RecyclerView>(app.data.R.id.recyclerView)?.getChildAt(0)
            // The null check comes first because texts needs a view.
            row != null && texts(row!!).contains("人民币兑美元收盘报7.0520，较上一交易日上涨86个基点。")
        }
        row!!.findViewById<View>(app.data.R.id.related).performClick()
        var intent: Intent? = null
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals("https://www.newsapp.example/data/5001.html", intent!!.getStringExtra("url"))
        // the channel's subscribe button asks a reader not signed in to sign in
        val subscribe = page!!.childFragmentManager.fragments.filterIsInstance<DataTabPagerNewsFragment>().first { it.isResumed }
            .requireView().findViewById<TextView>(app.data.R.id.tvSubMenu)
        assertEquals("立即订阅", subscribe.text.toString())
        subscribe.performClick()
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        // The started intent names its page in the PageKey extra.
        assertEquals("Login", intent!!.getStringExtra("PageKey"))
    }

    @Test
    fun theToolbarsSearchAndKnowMoreOpenTheDataSearchPageAndTheIntroduction() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onDataTabClick()
        var search: View? = null
        waitFor {
            search = activity.supportFragmentManager.fragments.filterIsInstance<DataFragment>().firstOrNull()
                ?.view?.findViewById(app.data.R.id.search)
            search != null
        }
        search!!.performClick()
        var intent: Intent? = null
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(OutLineActivity::class.java.name, intent!!.component!!.className)
        assertEquals("http://data.newsapp.example/search", intent!!.getStringExtra("url"))
        // The activity is only created and started, and the WebView's load is read from its
        // shadow.
        val browser = Robolectric.buildActivity(OutLineActivity::class.java, intent).create().start().get()
        val web = browser.findViewById<WebView>(com.velvaro.news.R.id.web)
        // The loaded url is the intent's url with an isNight query parameter added.
        assertEquals("http://data.newsapp.example/search?isNight=0", shadowOf(web).lastLoadedUrl)
        // its know-more opens the data products' introduction
        search!!.rootView.findViewById<View>(app.data.R.id.knowMore).performClick()
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals("http://portal.example/allintro", intent!!.getStringExtra("url"))
    }

    @Test
    fun theProductCardsMoreOpensTheDatabaseCentreWithItsGroups() {
        // The main activity is set up before the bus call, and the started intent is then read
        // from the application's shadow.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // what the product card's last item ("更多") asks
        ComponentBus.with("Data", "showDataBaseCenterPage").callSync()
        var intent: Intent? = null
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(DataBaseCenterActivity::class.java.name, intent!!.component!!.className)
        val centre = Robolectric.buildActivity(DataBaseCenterActivity::class.java, intent).setup().get()
        waitFor {
            // The centre loads its groups asynchronously, so the wait looks for one title from
            // each of three groups.
            centre.findViewById<RecyclerView>(app.data.R.id.recyclerView)?.let { texts(it).containsAll(listOf("我的数据库", "人物库", "金融数据")) } == true
        }
        // the first group is the reader's own choice; the others offer more
        assertTrue(texts(centre.findViewById(app.data.R.id.recyclerView)).containsAll(listOf("企业库", "人物库", "股票库", "汇率库")))
    }

    @Test
    fun aRecommendCardShowsItsCardAgainWhenItsPageIsRecreated() {
        val controller = Robolectric.buildActivity(DataBaseCenterActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RecommendCardFragment.newInstance(DataCardModule(title = "企业库")), "card").commitNow()
        // recreate destroys and rebuilds the activity. The fragment manager restores the tagged
        // fragment, so the lookup by tag finds the new instance, which must show its card's title
        // again.
        controller.recreate()
        val card = controller.get().supportFragmentManager.findFragmentByTag("card")!!.requireView()
        assertEquals("企业库", card.findViewById<TextView>(com.velvaro.news.R.id.bannerTitle).text.toString())
    }

    @Test
    fun theNewsListsAdRequestForAnAdIdIsAnsweredWithTheAdsEvents() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // what DataTabPagerNewsFragment.loadAds asks for an ad of its channel
        val result = ComponentBus.with("Ad", "loadAdForId").apply {
            params["activity"] = activity
            params["width"] = 1080
            params["height"] = 540
            params["id"] = "36001"
        }.callSync<Any>()
        // The result's msg is the assertion message, so a failure shows the bus's own reason.
        assertTrue(result.msg, result.isSuccessAndDataNotNull)
    }
}
