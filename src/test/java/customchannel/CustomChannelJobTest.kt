/*
 * Drives the custom channel page through the component bus under Robolectric and checks how
 * ChannelManager's selected and unselected channel lists change. Every test first creates the
 * startup provider and runs the app info request, then waits until 汽车 is among the unselected
 * channels and the component's channel LiveData holds a value, because the page builds its two
 * grids from that state. openPage asks the bus for the page, takes the intent that the bus started
 * and builds the activity from it, so the bus call has to come first. The last test signs a reader
 * in and runs the app info request again to see a newly placed channel join the reader's channels.
 */
package customchannel

import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.startup.InitializationProvider
import app.channel.ChannelManager
import com.velvaro.news.R
import com.zenmenix.android.component_custom_channel.CustomChannelContainerActivity
import com.zenmenix.android.lib_component.init.LibInitializer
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
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import testing.StandIn
import java.util.concurrent.TimeUnit

/** Custom channels, opened as the news tab's channel button does (CustomChannel/showCustomChannelPage): pick a channel and save. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomChannelJobTest {
    @Before
    fun start() {
        // Creates the androidx startup provider under this authority, which runs its initializers
        // before any bus or channel call below.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velvaro.news.androidx-startup")
        // the app info request of the start (it brings the server's channel lists); its selection is applied, then posted
        LibInitializer.initAppInfoData()
        // The wait checks both conditions: a page opened after the lists arrive but before the
        // LiveData has a value would still lack the selection.
        waitForServer { ChannelManager.INSTANCE.unselectedChannels.any { it.name == "汽车" } && CustomChannelComponent.channelLiveData.value != null }
    }

    /** Idles the main looper until [done], for at least 30 s of real time. */
    private fun waitForServer(done: () -> Boolean) {
        // 300 rounds with a 100 ms sleep each give the 30 s. When done never holds, the loop ends
        // without failing, and the assertions that follow report the failure.
        for (i in 0 until 300) {
            // Runs the main looper tasks that fall due in the next 200 ms of looper time, so
            // posted answers and LiveData updates reach their observers.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** The channel page as the news tab's channel button opens it. */
    private fun openPage(): CustomChannelContainerActivity {
        // The bus only starts the activity. Robolectric records the intent instead of launching
        // it, so the next line takes it and builds the activity by hand.
        ComponentBus.with("CustomChannel", "showCustomChannelPage").callSync()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CustomChannelContainerActivity::class.java, intent).setup().get()
        // Gives the page's posted work a second of looper time, so both grids are filled before
        // the test reads them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return activity
    }

    @Test
    fun aPickedChannelMovesToMyChannelsAndIsSaved() {
        val activity = openPage()
        // dgvMysubscribe holds the reader's selected channels and gvChannels the others. names
        // reads each adapter's items through the getItemName extension at the end of the class.
        val mine = activity.findViewById<GridView>(R.id.dgvMysubscribe)
        val others = activity.findViewById<GridView>(R.id.gvChannels)
        val names = { grid: GridView -> (0 until grid.adapter.count).map { grid.adapter.getItemName(it) } }
        // My channels must match ChannelManager's selected channels exactly, in the same order.
        assertEquals(ChannelManager.INSTANCE.selectedChannels.map { it.name }, names(mine))
        assertTrue(names(mine).containsAll(listOf("首页", "金融", "公司", "科技")))
        val before = names(others)
        assertTrue("汽车" in before)

        // The adapter position is used as the child index, which holds while the grid shows its
        // items from the first one.
        others.getChildAt(before.indexOf("汽车")).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // A tapped channel is added at the end of my channels and taken out of the others, which
        // keep their order.
        assertEquals("汽车", names(mine).last())
        assertEquals(before - "汽车", names(others))

        // single() requires the activity to host exactly one fragment.
        val fragment = activity.supportFragmentManager.fragments.single() as Fragment
        (fragment as com.zenmenix.android.component_custom_channel.channel.CustomChannelFragment).saveAndFinish()
        // The check runs straight after the call with no idling, so saveAndFinish must update
        // ChannelManager synchronously.
        assertTrue(ChannelManager.INSTANCE.selectedChannels.any { it.name == "汽车" })
    }

    @Test
    fun theEditButtonLeavesTheEditModeThatALongPressEnters() {
        val activity = openPage()
        val mine = activity.findViewById<GridView>(R.id.dgvMysubscribe)
        val last = { (mine.getChildAt(mine.childCount - 1).findViewById<android.widget.TextView>(R.id.channel_text)).text.toString() }
        val name = mine.adapter.getItemName(mine.adapter.count - 1)
        // Calls the long-click listener directly rather than simulating a touch. The long press
        // puts every item of my channels into edit mode.
        mine.onItemLongClickListener.onItemLongClick(mine, mine.getChildAt(0), 0, 0)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // In edit mode a channel's text is its name followed by " ×"; the last visible child is
        // compared with the adapter's last name.
        assertEquals("$name ×", last())

        activity.findViewById<android.view.View>(R.id.editButton).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(name, last())
        // Leaving edit mode also puts the button's text back to browsing_button_text.
        assertEquals(activity.getString(R.string.browsing_button_text), activity.findViewById<android.widget.TextView>(R.id.editButton).text.toString())
    }

    @Test
    fun aChannelTheAppInfoPlacesJustAfterASignedInReadersChannelsJoinsThem() {
        val server = StandIn.server()
        // the reader's own three channels, and 汽车 placed 4th by a new timestamp in the app info
        server.store.put("user_channels", mapOf("id" to "100001:1", "uid" to "100001", "channels" to listOf("134", "58", "62").map { mapOf("channelId" to it) }))
        // Adding the maps keeps the found record's other fields, and the right-hand map's
        // timestamp and position replace the old values.
        server.store.put("channels", server.store.find("channels", "75") + mapOf("timestamp" to "1", "position" to 4))
        // The key has to be set before encryptWithAppKey runs, so that the stored password matches
        // what loginByAccount sends for the plain "secret12".
        app.environment.ApiConfig.instance.setDesKey("0123456789abcdef")
        server.store.put("users", server.store.find("users", "100001") +
            ("password" to app.timeutil.AppUtilsKt.encryptWithAppKey(app.util.CryptoUtils.instance, "secret12")))
        assertTrue(runBlocking { auth.login.LoginService().loginByAccount("+86", "13800000001", "secret12") }.isSuccess())
        // Signing in replaces the selection with the reader's stored channels 134, 58 and 62,
        // which the wait sees as 首页, 金融 and 公司.
        waitForServer { ChannelManager.INSTANCE.selectedChannels.map { it.name } == listOf("首页", "金融", "公司") }

        // A second app info request brings the new timestamp, and position 4 puts 汽车 fourth, right
        // after the reader's three channels.
        LibInitializer.initAppInfoData()
        waitForServer { ChannelManager.INSTANCE.selectedChannels.any { it.name == "汽车" } }
        assertEquals(listOf("首页", "金融", "公司", "汽车"), ChannelManager.INSTANCE.selectedChannels.map { it.name })
    }

    /**
     * Each item of both grids' adapters is cast to ChannelInfo, so an item of any other type
     * throws ClassCastException.
     */
    private fun android.widget.ListAdapter.getItemName(position: Int): String =
        (getItem(position) as com.zenmenix.android.component_news.pager.info.ChannelInfo).name
}

