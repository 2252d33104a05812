/*
 * Robolectric tests of the playlist features, run against the HTTP server held in server. Some
 * tests drive PlayListService and AudioService directly; others open PlayListContainerActivity,
 * ChooseAudioContainerActivity, AudioChooseDetailActivity or AddAudioToPlayerPagerFragment and tap
 * their views. A typical test calls testing.startApp first, which builds the HTTP client the
 * services use, then seeds data through the services. It polls with testing.waitFor because loads
 * finish asynchronously. Results are checked in the views, in started intents, in the server's
 * store or in AudioPlayManager. Several tests recreate an activity to check that titles and lists
 * survive, and several end the controller's lifecycle so the activity does not outlive the test.
 */
package audio

import android.view.View
import com.zenmenix.android.component_fm.R
import com.zenmenix.android.component_fm.playlist.PlayListContainerActivity
import com.zenmenix.android.component_fm.playlist.add.AddAudioToPlayerPagerFragment
import com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment
import com.zenmenix.android.component_fm.playlist.add.AudioRecommendChooseFragment
import com.zenmenix.android.component_fm.playlist.dialog.CreatePlayListDialog
import com.zenmenix.android.component_fm.playlist.add.ChooseAudioContainerActivity
import com.zenmenix.android.component_fm.playlist.pager.ColumnPlayListFragment
import com.zenmenix.android.component_fm.playlist.pager.RecentlyPlayedFragment
import com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment
import app.audio2.AudioPlayManager
import app.view_json.PlayListState
import audioapi.AudioService
import android.support.v4.media.session.PlaybackStateCompat
import com.zenmenix.android.component_audio.audio.MediaPlaybackService
import com.zenmenix.android.component_audio.info.AudioUploadBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playlist.service.PlayListService
import server.StubServer

/**
 * The playlists job (login required on the page; the cxAudioV2 endpoints of the stand-in): create a playlist, add audios to it,
 * sort, remove one, delete the playlist, through the service the FM view model calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlayListJobsTest {
    /**
     * The server whose store the tests read to confirm what the pages sent, and whose routes one
     * test rewires.
     */
    private val server = testing.StandIn.server()

    @Test
    fun createFillSortTrimAndDeleteAPlayList() = runBlocking {
        testing.startApp()   // the application's start builds the HTTP client
        val service = PlayListService()
        service.createEmptyPlayList("Morning").let { assertTrue(it.msg, it.isSuccess) }
        // single() also checks that the account holds exactly one playlist, since any other count
        // fails.
        val list = service.getPlayList().data!!.data!!.single()
        assertEquals("Morning", list.audioName)

        // Adds audios 1001 and 1002; the detail list then names them in the order they were added.
        assertTrue(service.addAudioToPlayList("1001", "1001", list.id.toString()).isSuccess)
        assertTrue(service.addAudioToPlayList("1002", "1002", list.id.toString()).isSuccess)
        var audios = service.getDetailPlayList(list.id.toString()).data!!.data!!
        assertEquals(listOf("FM program 1", "FM program 2"), audios.map { it.cmsArticles!!.title })

        // Sends the item ids reversed, for example [a, b] as [b, a], and expects the detail list
        // to follow that order with 1002 first.
        assertTrue(service.sortPlayList(audios.map { it.id }.reversed()).isSuccess)
        audios = service.getDetailPlayList(list.id.toString()).data!!.data!!
        assertEquals(listOf(1002, 1001), audios.map { it.cmsArticles!!.id })

        // After the sort, audios[0] is 1002, so deleting it leaves only 1001.
        assertTrue(service.deleteAudio(listOf(audios[0].id)).isSuccess)
        assertEquals(listOf(1001), service.getDetailPlayList(list.id.toString()).data!!.data!!.map { it.cmsArticles!!.id })

        assertTrue(service.deletePlayList(list.id, list.audioType).isSuccess)
        val none = service.getPlayList().data!!
        // With its only playlist deleted, the listing reports zero pages.
        assertEquals(0, none.pages)
    }

    @Test
    fun aPlayListRowOnThePlayListsPageOpensThePlayList() {
        testing.startApp()
        val list = runBlocking { PlayListService().run { createEmptyPlayList("Morning"); getPlayList().data!!.data!!.single() } }
        val page = Robolectric.buildActivity(PlayListContainerActivity::class.java).setup().get()
        // Switches the pager to index 1, where the test expects the playlist rows.
        page.binding.viewPager.currentItem = 1
        var row: View? = null
        testing.waitFor { row = page.findViewById<View>(R.id.nameView); row != null }
        (row!!.parent as View).performClick()
        // Robolectric records the started intent instead of launching it, so the test builds the
        // next activity from it by hand.
        val opened = shadowOf(page).nextStartedActivity
        // the page's own playlists open as the playlist itself (type 2), with its title and id
        assertEquals(PlayListContainerActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf(2, "Morning", list.id.toString()), listOf(opened.getIntExtra("type", 0), opened.getStringExtra("title"), opened.getStringExtra("id")))
        val playList = Robolectric.buildActivity(PlayListContainerActivity::class.java, opened).setup().get()
        // The title is read only after the detail fragment has resumed.
        testing.waitFor { playList.supportFragmentManager.fragments.any { it is DetailPlayListFragment && it.isResumed } }
        assertEquals("Morning", playList.findViewById<android.widget.TextView>(R.id.titleText).text.toString())
        // its 添加音频 opens the audio choice above it, its 返回 closes it
        playList.findViewById<View>(R.id.addAudioButton).performClick()
        // Waits until the fragment under the "audioChoose" tag is the audio choice.
        testing.waitFor { playList.supportFragmentManager.findFragmentByTag("audioChoose") is AudioRecommendChooseFragment }
        playList.findViewById<View>(R.id.backButton).performClick()
        // The back button finishes the whole activity, not just the choice fragment.
        testing.waitFor { playList.isFinishing }
    }

    @Test
    fun aPlayListsEditSelectsAllItsAudiosAndDeletesThem() {
        testing.startApp()
        val service = PlayListService()
        val list = runBlocking { service.createEmptyPlayList("Morning"); service.getPlayList().data!!.data!!.single() }
        runBlocking { service.addAudioToPlayList("1001", "1001", list.id.toString()); service.addAudioToPlayList("1002", "1002", list.id.toString()) }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), PlayListContainerActivity::class.java)
            .putExtra("type", 2).putExtra("title", "Morning").putExtra("id", list.id.toString())
        val page = Robolectric.buildActivity(PlayListContainerActivity::class.java, intent).setup().get()
        // Both added audios must be listed before the edit bar is used.
        testing.waitFor { page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        // 编辑, then 全选 and 删除 on the bar below the list
        for (id in listOf(R.id.editButton, R.id.selectAllButton, R.id.addToPlayListButton)) {
            // Each of the three buttons must be visible before it is tapped, and the looper is
            // idled after each tap so the tap's state change is applied before the next button is
            // checked.
            assertTrue(page.findViewById<View>(id).isShown)
            page.findViewById<View>(id).performClick()
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
        }
        // The delete is confirmed on the server: the detail list is polled until it is empty, and
        // a missing data field counts as empty too.
        testing.waitFor { runBlocking { service.getDetailPlayList(list.id.toString()).data?.data.isNullOrEmpty() } }
    }

    @Test
    fun thePlayListsPageCreatesAPlayListAndOpensTheColumnChoice() {
        testing.startApp()
        val page = Robolectric.buildActivity(PlayListContainerActivity::class.java).setup().get()
        page.binding.viewPager.currentItem = 1
        // Waits for the create button on the playlists tab.
        testing.waitFor { page.findViewById<View>(R.id.createButton)?.isShown == true }
        page.findViewById<View>(R.id.createButton).performClick()
        var dialog: android.view.ViewGroup? = null
        testing.waitFor {
            dialog = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<CreatePlayListDialog>().firstOrNull()?.view as android.view.ViewGroup?
            dialog != null
        }
        (dialog!!.getChildAt(0) as android.widget.EditText).setText("Morning")
        // The dialog's first child is used as the name field and its second child as the confirm
        // button, so the test depends on that child order.
        dialog!!.getChildAt(1).performClick()
        testing.waitFor { page.findViewById<android.widget.TextView>(R.id.nameView)?.text?.toString() == "Morning" }
        // The server's stored playlists must hold exactly the new name.
        assertEquals(listOf("Morning"), server.store.list("playlists").map { it["audioName"] })

        // Index 2 is where the test expects the button that adds columns.
        page.binding.viewPager.currentItem = 2
        testing.waitFor { page.findViewById<View>(R.id.addButton)?.isShown == true }
        page.findViewById<View>(R.id.addButton).performClick()
        var cell: android.widget.TextView? = null
        testing.waitFor {
            cell = page.supportFragmentManager.fragments.filterIsInstance<AddColumnToPlayListFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById(R.id.titleText)
            cell?.text?.isNotEmpty() == true
        }
        // the column choice's cells show their columns by title
        assertEquals("Weekend column", cell!!.text.toString())
        // a touch on the cell adds its column: the stand-in's play lists hold it and the cell (rebound) shows 已添加
        testing.touch(cell!!.parent.parent as View)
        // single() also checks that only one column choice fragment was opened.
        val choice = page.supportFragmentManager.fragments.filterIsInstance<AddColumnToPlayListFragment>().single()
        // The checked icon shows once the add has gone through and the cell has been bound again.
        testing.waitFor { choice.requireView().findViewById<View>(R.id.checkedIcon).isShown }
        // A local function, so each call reads the server's store afresh.
        fun columns() = server.store.list("playlists").filter { it["audioName"] == "Weekend column" }
        assertEquals(1, columns().size)
        // a second touch on the added cell sends nothing (an add would reach the stand-in well within the wait)
        testing.touch(choice.requireView().findViewById<View>(R.id.container))
        // Half a second gives any request from the second touch time to reach the server, so a
        // count still at one shows that nothing was sent.
        Thread.sleep(500)
        assertEquals(1, columns().size)
    }

    @Test
    fun theColumnChoiceWhoseColumnsFailToLoadShowsAnErrorWhoseRetryLoadsThem() {
        testing.startApp()
        // the stand-in answers the columns with a server error until the test lets it go
        val down = java.util.concurrent.atomic.AtomicBoolean(true)
        // Reflection replaces the handler for the column index path with one that answers 500
        // while down is true and otherwise calls the original handler; every other route keeps its
        // handler.
        @Suppress("UNCHECKED_CAST")
        (server.javaClass.getDeclaredField("routes").apply { isAccessible = true }.get(server)
            as MutableMap<java.util.regex.Pattern, StubServer.Handler>).replaceAll { pattern, handler ->
            if (pattern.pattern() != "audioV1/audioindex\\.json") handler
            else StubServer.Handler { call -> if (down.get()) throw StubServer.Failure(500, "busy") else handler.handle(call) }
        }
        // The controller is kept so the activity can be torn down at the end.
        val controller = Robolectric.buildActivity(PlayListContainerActivity::class.java).setup()
        val page = controller.get()
        page.binding.viewPager.currentItem = 2
        testing.waitFor { page.findViewById<View>(R.id.addButton)?.isShown == true }
        page.findViewById<View>(R.id.addButton).performClick()
        var retry: View? = null
        testing.waitFor {
            // An ImageView with the viewId id is skipped; only another kind of view under that id
            // counts as the retry control.
            retry = page.supportFragmentManager.fragments.filterIsInstance<AddColumnToPlayListFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById<View>(R.id.viewId)?.takeIf { it !is android.widget.ImageView }
            retry != null
        }
        // The server is released before the tap, so the retried load succeeds.
        down.set(false)
        retry!!.performClick()
        testing.waitFor {
            page.supportFragmentManager.fragments.filterIsInstance<AddColumnToPlayListFragment>().single()
                .view?.findViewById<android.widget.TextView>(R.id.titleText)?.text?.toString() == "Weekend column"
        }
        // Ends the activity's lifecycle so it is not left running after the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theAudioChoiceOfAPlayListConfirmsAndCloses() {
        testing.startApp()
        val service = PlayListService()
        // One audio is already in the playlist when the choice page opens.
        val list = runBlocking { service.createEmptyPlayList("Morning"); service.getPlayList().data!!.data!!.single() }
        runBlocking { service.addAudioToPlayList("1001", "1001", list.id.toString()) }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ChooseAudioContainerActivity::class.java)
            .putExtra("title", "Morning").putExtra("audioId", list.id.toString())
        val page = Robolectric.buildActivity(ChooseAudioContainerActivity::class.java, intent).setup().get()
        testing.waitFor { page.findViewById<View>(R.id.confirmButton)?.isShown == true }
        // No audio is picked before the confirm, and the page must still finish.
        page.findViewById<View>(R.id.confirmButton).performClick()
        testing.waitFor { page.isFinishing }
    }

    @Test
    fun aChannelsAudioChoiceKeepsItsTitleWhenTheActivityIsRecreated() {
        testing.startApp()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.zenmenix.android.component_fm.playlist.add.AudioChooseDetailActivity::class.java)
            .putExtra("title", "Finance FM").putExtra("url", "https://mapp.newsapp.example/audioV1/channel/7.json").putExtra("sourceType", "1")
        val controller = Robolectric.buildActivity(com.zenmenix.android.component_fm.playlist.add.AudioChooseDetailActivity::class.java, intent).setup()
        // recreate() destroys the activity and rebuilds it from its saved state, so the title must
        // come back from that state.
        controller.recreate()
        val page = controller.get()
        var list: androidx.recyclerview.widget.RecyclerView? = null
        testing.waitFor { list = page.findViewById(R.id.recyclerView); (list?.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Finance FM", page.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        // Exactly one back-stack entry shows that the recreated activity did not push its fragment
        // a second time.
        assertEquals(1, page.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun aColumnRowShowsItsNameAndItsAudioChoiceHandsTheChosenAudiosToThePlayer() {
        testing.startApp()
        // The column is added through the service before the sheet opens, so the column tab has a
        // row to show.
        runBlocking { PlayListService().addColumnToPlayList("42", "Weekend column") }
        // the player's playlist dialog hands its add to this sheet, whose tabs pick audios for the player
        val page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // The sheet is shown in a bare activity's fragment manager.
        val sheet = AddAudioToPlayerPagerFragment(0, null).also { it.showDialog(page.supportFragmentManager) }
        testing.waitFor { sheet.view != null }
        // Index 1 of the sheet's ViewPager2 holds the column tab.
        sheet.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem = 1
        var row: android.widget.TextView? = null
        testing.waitFor {
            row = sheet.childFragmentManager.fragments.filterIsInstance<ColumnPlayListFragment>().firstOrNull()?.view?.findViewById(R.id.nameView)
            row != null
        }
        assertEquals("Weekend column", row!!.text.toString())
        (row!!.parent as View).performClick()
        val opened = shadowOf(page).nextStartedActivity
        // the 专栏 tab picks audios for the player: the column's audio choice (type 1) hands them on (addType 2)
        assertEquals(listOf(1, 2), listOf(opened.getIntExtra("type", 0), opened.getIntExtra("addType", 0)))
        // The choice page is built from the captured intent, so it carries type 1 and addType 2.
        val choice = Robolectric.buildActivity(ChooseAudioContainerActivity::class.java, opened).setup().get()
        var handed: String? = null
        // The chosen audios arrive as a local broadcast whose action and string extra both use the
        // key "add_to_player_data_key".
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(choice).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
                handed = intent.getStringExtra("add_to_player_data_key")
            }
        }, android.content.IntentFilter("add_to_player_data_key"))
        testing.waitFor { choice.findViewById<View>(R.id.audioTitle) != null }
        (choice.findViewById<View>(R.id.audioTitle).parent.parent as View).performClick()
        // Only the first audio row was tapped before the confirm, so the handed data names FM
        // program 1 and not FM program 2.
        choice.findViewById<View>(R.id.confirmButton).performClick()
        testing.waitFor { choice.isFinishing }
        assertTrue(handed, handed!!.contains("FM program 1") && !handed!!.contains("FM program 2"))
    }

    @Test
    fun theHistoryTabListsThePlayedColumnAndItsHeaderOpensTheHistoryOfThePlayedAudiosByTitle() {
        testing.startApp()
        // what the player reports as it plays: an audio (its ids, no name) and the column it belongs to
        runBlocking {
            // One entry carries only an audio's ids; the other is column 42 with its name and type
            // 1.
            AudioService().uploadAudio(listOf(AudioUploadBean("1001", "1001"), AudioUploadBean(categoryId = 42, audioName = "Weekend column", type = 1)))
        }
        val page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val sheet = AddAudioToPlayerPagerFragment(0, null).also { it.showDialog(page.supportFragmentManager) }
        testing.waitFor { sheet.view != null }
        // Index 2 of the sheet's pager holds the history tab.
        sheet.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem = 2
        var history: View? = null
        testing.waitFor {
            history = sheet.childFragmentManager.fragments.filterIsInstance<RecentlyPlayedFragment>().firstOrNull()?.view
            history?.findViewById<View>(R.id.titleView) != null
        }
        assertEquals("Weekend column", history!!.findViewById<android.widget.TextView>(R.id.titleView).text.toString())
        history!!.findViewById<View>(R.id.headerView).performClick()
        val opened = shadowOf(page).nextStartedActivity
        // The header opens PlayListContainerActivity with type 1, the value the history view uses.
        assertEquals(listOf(PlayListContainerActivity::class.java.name, 1), listOf(opened.component!!.className, opened.getIntExtra("type", 0)))
        val full = Robolectric.buildActivity(PlayListContainerActivity::class.java, opened).setup().get()
        testing.waitFor { full.findViewById<View>(R.id.audioTitle) != null }
        // The played audio is shown by its title even though it was uploaded without one.
        assertEquals("FM program 1", full.findViewById<android.widget.TextView>(R.id.audioTitle).text.toString())
    }

    @Test
    fun aHistoryRowThenAPlayListRowPlayEachTheirOwnList() {
        val app = RuntimeEnvironment.getApplication()
        // the player's MediaBrowser does not reach its service under Robolectric: the test hands the service's session
        // its commands, as PlayerJobsTest does
        shadowOf(app).declareComponentUnbindable(android.content.ComponentName(app, MediaPlaybackService::class.java))
        testing.startApp()
        // process-wide: an earlier test's edit may have left the play list's page a reload on resume, whose answer
        // would lay the rows out again under the touch
        PlayListState.setPending(false)
        val service = PlayListService()
        val list = runBlocking {
            // Both audios are uploaded as played, so the history page (type 1) lists them next to
            // the playlist page (type 2).
            AudioService().uploadAudio(listOf(AudioUploadBean("1001", "1001"), AudioUploadBean("1002", "1002")))
            service.createEmptyPlayList("Morning")
            service.getPlayList().data!!.data!!.single().also {
                service.addAudioToPlayList("1001", "1001", it.id.toString()); service.addAudioToPlayList("1002", "1002", it.id.toString())
            }
        }
        fun page(type: Int) = Robolectric.buildActivity(PlayListContainerActivity::class.java,
            android.content.Intent(app, PlayListContainerActivity::class.java).putExtra("type", type).putExtra("title", "Morning").putExtra("id", list.id.toString())).setup().get()
        // the page's row that is bound at its place in the list and shows [title]
        fun row(page: PlayListContainerActivity, title: String): View {
            var row: View? = null
            testing.waitFor {
                val rows = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                // Only rows that currently have a bound view holder are searched, and a title that
                // starts with the given text is enough to match.
                row = (0 until (rows?.adapter?.itemCount ?: 0)).mapNotNull { rows!!.findViewHolderForAdapterPosition(it)?.itemView }
                    .firstOrNull { it.findViewById<android.widget.TextView>(R.id.audioTitle).text.startsWith(title) }
                row != null
            }
            return row!!
        }
        val player = AudioPlayManager.getInstance()
        // The finally block releases the shared player even when an assertion fails, so later
        // tests do not start with a loaded list.
        try {
            testing.touch(row(page(1), "FM program 2"))
            testing.waitFor { player.getCurrentItem()?.id == "1002" }
            // A row played from the history page sets the list id "channel_playHistory".
            assertEquals("channel_playHistory", player.getCurrentListId())
            // another list: its row's audio is played from that list
            testing.touch(row(page(2), "FM program 1"))
            testing.waitFor { player.getCurrentItem()?.id == "1001" }
            // A row played from a playlist sets the list id to "channel_" followed by that
            // playlist's id.
            assertEquals("channel_${list.id}", player.getCurrentListId())
            // testing.sessionCallback gives the media session callback of a service built here, so
            // the test sends commands to it directly.
            val session = testing.sessionCallback(Robolectric.buildService(MediaPlaybackService::class.java).create().get())
            // the audio repeats: at the list's end the player's no-next branch would loop the main looper for good
            session.onSetRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
            session.onPrepare()
            testing.waitFor { player.getCurrentItem()?.realAudio?.isNotEmpty() == true }
            // After onPrepare, realAudio must hold the server's trial file for audio 1001.
            assertEquals(listOf("1001", "${server.base()}/audio/1001-trial.wav"), player.getCurrentItem()!!.run { listOf(id, realAudio) })
        } finally {
            player.release()
        }
    }

    @Test
    fun aColumnsAudioChoiceKeepsItsTitleAndAudiosWhenTheActivityIsRecreated() {
        testing.startApp()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ChooseAudioContainerActivity::class.java)
            .putExtra("type", 1).putExtra("addType", 1).putExtra("title", "Weekend column")
            .putExtra("url", app.environment.ApiConfig.mappsBaseUrl + "audioV1/category/list_42_20_1.json")
        // The column page shows its title in titleText, while the channel page below uses
        // titleView.
        assertEquals("Weekend column", titleOfTheAudioChoiceRecreated(intent, R.id.titleText))
    }

    @Test
    fun aChannelsAudioChoiceForAPlayListKeepsItsTitleAndAudiosWhenTheActivityIsRecreated() {
        testing.startApp()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ChooseAudioContainerActivity::class.java)
            .putExtra("type", 2).putExtra("title", "Finance FM").putExtra("url", "https://mapp.newsapp.example/audioV1/channel/7.json")
        assertEquals("Finance FM", titleOfTheAudioChoiceRecreated(intent, R.id.titleView))
    }

    /** Opens the audio choice, re-creates it, waits for its audios, checks its one page and gives its title. */
    private fun titleOfTheAudioChoiceRecreated(intent: android.content.Intent, titleId: Int): String {
        // setup() followed by recreate() means every check runs on the rebuilt instance returned
        // by controller.get().
        val controller = Robolectric.buildActivity(ChooseAudioContainerActivity::class.java, intent).setup()
        controller.recreate()
        val page = controller.get()
        testing.waitFor { (page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val title = page.findViewById<android.widget.TextView>(titleId).text.toString()
        // A single back-stack entry shows that the rebuilt activity did not push its page twice.
        assertEquals(1, page.supportFragmentManager.backStackEntryCount)
        controller.pause().stop().destroy()
        return title
    }

    @Test
    fun theAddToPlayListPageKeepsItsAudiosWhenItsActivityIsRecreated() {
        testing.startApp()
        val controller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        // One audio as a JSON array, so after the recreate the page must still list exactly one
        // item.
        val json = """[{"id":"1001","audio_title":"FM program 1","productCodeList":null,"categoryId":null}]"""
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, com.zenmenix.android.component_fm.playlist.add.AddToPlayListFragment(null, "5", json)).commitNow()
        // The fragment is restored by the fragment manager, which is why the test looks it up
        // again instead of reusing its own instance.
        controller.recreate()
        val page = controller.get().supportFragmentManager.fragments
            .filterIsInstance<com.zenmenix.android.component_fm.playlist.add.AddToPlayListFragment>().single()
        testing.waitFor { page.view != null }
        assertEquals(1, page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        controller.pause().stop().destroy()
    }
}
