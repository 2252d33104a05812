/*
 * Drives the user-center profile pages end to end under Robolectric. Each test signs in, opens the
 * profile through the component bus, touches rows and list items, then waits until the map from
 * user() holds the expected field values. The private helpers share one path: list and find walk
 * the view tree depth-first to find a RecyclerView or a clickable view, and pick and pickInSheet
 * wait until enough rows exist before tapping. Two tests keep the activity controller so they can
 * call recreate and check that nested location and avatar pages come back in the same state.
 */
package usercenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.UserLocationFragmentBinding
import com.zenmenix.android.component_dialog.bottom.BottomListDialog
import com.zenmenix.android.component_usercenter.UsercenterContainerActivity
import com.zenmenix.android.component_usercenter.userinfo.UserAvatarFragment
import com.zenmenix.android.component_usercenter.userinfo.UserInfoFragment
import com.zenmenix.android.component_usercenter.userinfo.UserIntroductionFragment
import com.zenmenix.android.component_usercenter.userinfo.UserLocationCityFragment
import com.zenmenix.android.component_usercenter.userinfo.UserLocationFragment
import com.zenmenix.android.component_usercenter.userinfo.UserLocationProvinceFragment
import com.zenmenix.android.component_usercenter.userinfo.UserNickNameFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import databinding.UserInfoFragmentBinding
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/** The profile page that the bus opens for a signed-in reader: nickname, introduction and location. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProfileJobsTest : UsercenterTestBase() {

    @Test
    fun theProfilePageChangesTheNicknameAndTheIntroduction() {
        val profile = profile()
        // findBinding gives null for a view not bound through data binding, so the !! fails the
        // test at once if the profile layout loses its binding.
        val rows = DataBindingUtil.findBinding<UserInfoFragmentBinding>(profile.requireView())!!
        // The row is checked before the edit so the later change to the stored nickname is a real
        // change.
        assertEquals("读者一号", rows.nicknameValue.text.toString())
        testing.touch(rows.nicknameRow)
        val nickname = next(profile, UserNickNameFragment::class.java)
        nickname.mBinding.nickNameInput.setText("新的读者")
        testing.touch(nickname.mBinding.submitButton)
        // The new user info is posted before the answer reaches the page, which then closes: a tap before that
        // would open the next page under the closing one.
        idleUntil { user()!!["nickname"] == "新的读者" && !nickname.isAdded }

        testing.touch(DataBindingUtil.findBinding<UserInfoFragmentBinding>(profile.requireView())!!.introductionRow)
        val introduction = next(profile, UserIntroductionFragment::class.java)
        // The introduction page is driven by view ids through type and view rather than through a
        // binding field.
        introduction.type(R.id.introEdit, "只读早报")
        testing.touch(introduction.view<TextView>(R.id.confirmText))
        idleUntil { user()!!["bio"] == "只读早报" }
    }

    @Test
    @Config(shadows = [NamingGeocoder::class])
    fun theLocationPagesSaveTheChosenProvinceAndCity() {
        // the reader lets the app locate the device, which has a fix
        val app = RuntimeEnvironment.getApplication()
        // Both coarse and fine permissions are granted so the location page can read the fix
        // without asking first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The coordinates are only an input: NamingGeocoder answers the same address for any
        // latitude and longitude.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 29.87; longitude = 121.55; time = System.currentTimeMillis() })
        val profile = profile()
        val rows = DataBindingUtil.findBinding<UserInfoFragmentBinding>(profile.requireView())!!
        testing.touch(rows.locationRow)
        val location = next(profile, UserLocationFragment::class.java)
        // the header row shows the place that the page located
        val countries = list(location.requireView())!!
        // The first row only passes once a shown TextView in it reads the locality NamingGeocoder
        // returns, so this waits for geocoding to finish, not just for rows to exist.
        idleUntil { countries.childCount > 0 && find(countries.getChildAt(0)) { it is TextView && it.isShown && it.text.toString() == "宁波" } != null }
        // the location page lies over the profile's bar: its back arrow closes only the location page
        testing.touch(DataBindingUtil.findBinding<UserLocationFragmentBinding>(location.requireView())!!.backButton)
        idleUntil { !location.isAdded }
        // The activity must still be open and the profile's row visible, which shows the arrow
        // removed only the inner page.
        assertTrue(!profile.requireActivity().isFinishing && rows.locationRow.isShown)
        testing.touch(rows.locationRow)
        // Row 0 is the located header checked above, so row 1 is taken; row 0 on the province and
        // city pages then leads to the city and country checked below.
        pick(next(profile, UserLocationFragment::class.java), 1)
        pick(next(profile, UserLocationProvinceFragment::class.java), 0)
        pick(next(profile, UserLocationCityFragment::class.java), 0)
        idleUntil { user()!!["residecity"] == "北京" }
        assertEquals("中国", user()!!["nationality"])

        // a country without provinces: the profile's place is the country
        idleUntil { profile.isResumed }
        testing.touch(rows.locationRow)
        // Row 2 saves a country directly, so no province or city page follows and no further next
        // call is made.
        pick(next(profile, UserLocationFragment::class.java), 2)
        idleUntil { user()!!["nationality"] == "日本" }
        // The row text is waited on as well as the stored field, so the check covers the profile
        // refreshing its display and not only the save.
        idleUntil { rows.locationValue.text.toString() == "日本" }
    }

    @Test
    fun theProvinceAndCityPagesKeepTheirPlacesWhenTheActivityIsRecreated() {
        // location is allowed, so no permission request is left open on the page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        signIn()
        ComponentBus.with("Usercenter", "showUserInfoPage").callSync()
        // The activity is built here instead of through profile() so the test keeps the controller
        // that recreate needs; started() supplies the launching intent.
        val controller = Robolectric.buildActivity(UsercenterContainerActivity::class.java, started()).setup()
        idle()
        // single() fails if the container holds anything besides the one profile fragment after
        // setup.
        val profile = controller.get().supportFragmentManager.fragments.single()
        testing.touch(DataBindingUtil.findBinding<UserInfoFragmentBinding>(profile.requireView())!!.locationRow)
        pick(next(profile, UserLocationFragment::class.java), 1)
        // Collects fragments recursively through each childFragmentManager, since the province and
        // city pages may sit in child managers at any depth.
        fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        fun <T : Fragment> shown(type: Class<T>): T {
            var found: T? = null
            // The search starts again from controller.get() because recreate replaces the activity
            // and its fragments, and only an instance with a view counts.
            idleUntil { found = fragments(controller.get().supportFragmentManager).filterIsInstance(type).firstOrNull { it.view != null }; found != null }
            return found!!
        }
        // the device turns while the province page is shown, and again while the city page is
        shown(UserLocationProvinceFragment::class.java)
        // Recreating here checks that the restored province page still holds the country picked on
        // the previous page, so its row 0 still leads to the same city.
        controller.recreate()
        pick(shown(UserLocationProvinceFragment::class.java), 0)
        shown(UserLocationCityFragment::class.java)
        controller.recreate()
        pick(shown(UserLocationCityFragment::class.java), 0)
        // The same values as the test without recreation show the picks survived both rotations.
        idleUntil { user()!!["residecity"] == "北京" }
        assertEquals("中国", user()!!["nationality"])
    }

    @Test
    fun anAvatarPickedFromTheAlbumIsSelectedUploadedAndShownInTheUserInfo() {
        // Read permission is granted so the album choice goes straight to the picker intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val profile = profile()
        testing.touch(DataBindingUtil.findBinding<UserInfoFragmentBinding>(profile.requireView())!!.avatarText)
        pickInSheet(profile, 1) // from the album
        val avatar = next(profile, UserAvatarFragment::class.java)
        val activity = shadowOf(profile.requireActivity())
        var pick: ShadowActivity.IntentForResult? = null
        // The album request is started for a result from the host activity, so the test takes it
        // from the activity's shadow and answers it itself.
        idleUntil { pick = activity.nextStartedActivityForResult; pick != null }
        val picture = File(profile.requireContext().cacheDir, "avatar.png")
        // An 8x8 PNG is written so the returned Uri points at a real, decodable image.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result is delivered against the same intent that was started, which is how
        // ShadowActivity routes it back to the requester.
        activity.receiveResult(pick!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        avatar.tap(R.id.selectButton)
        // The stored avatar is compared with an exact URL, so the select tap must lead all the way
        // through the upload to a saved user.
        idleUntil { user()!!["avatar"] == "https://img.newsapp.example/avatar/100001.jpg" }
    }

    @Test
    fun theGenderPickedInTheSheetIsSaved() {
        val profile = profile()
        testing.touch(DataBindingUtil.findBinding<UserInfoFragmentBinding>(profile.requireView())!!.genderRow)
        pickInSheet(profile, 1) // female
        // Gender is stored as a string code, and row 1 of the sheet must yield the code checked
        // here.
        idleUntil { user()!!["gender"] == "2" }
    }

    @Test
    fun theAlbumAvatarPageStillPicksFromTheAlbumWhenTheActivityIsRecreated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        signIn()
        ComponentBus.with("Usercenter", "showUserInfoPage").callSync()
        val controller = Robolectric.buildActivity(UsercenterContainerActivity::class.java, started()).setup()
        idle()
        val profile = controller.get().supportFragmentManager.fragments.single()
        testing.touch(DataBindingUtil.findBinding<UserInfoFragmentBinding>(profile.requireView())!!.avatarText)
        pickInSheet(profile, 1) // from the album
        next(profile, UserAvatarFragment::class.java)
        // the device turns while the avatar page is shown: the page asks the album again, not the camera
        controller.recreate()
        var pick: ShadowActivity.IntentForResult? = null
        // The shadow of the new activity from controller.get() is read, because recreate replaced
        // the activity that started the first request.
        idleUntil { pick = shadowOf(controller.get()).nextStartedActivityForResult; pick != null }
        // ACTION_GET_CONTENT is the album request, so a restored page that fell back to another
        // source fails here.
        assertEquals(Intent.ACTION_GET_CONTENT, pick!!.intent.action)
        // The controller is taken through pause, stop and destroy in lifecycle order before the
        // test ends.
        controller.pause().stop().destroy()
    }

    private fun profile(): UserInfoFragment {
        // signIn must come before the bus call so the profile page opens for a signed-in reader;
        // page() then returns it as a UserInfoFragment.
        signIn()
        ComponentBus.with("Usercenter", "showUserInfoPage").callSync()
        return page()
    }

    /** Taps row [index] of the bottom sheet that [page] shows. */
    private fun pickInSheet(page: Fragment, index: Int) {
        var sheet: BottomListDialog? = null
        // The sheet is looked up among the page's child fragments and counts only once its view
        // exists, because its binding's list is read next.
        idleUntil { sheet = page.childFragmentManager.fragments.filterIsInstance<BottomListDialog>().firstOrNull(); sheet?.view != null }
        val items = sheet!!.mBinding.recyclerView
        idleUntil { items.childCount > index }
        // performClick is called on the row view itself rather than going through testing.touch.
        items.getChildAt(index).performClick()
    }

    /** Touches row [index] of the page's list once it is shown, where the row's clickable view is laid out. */
    private fun pick(page: Fragment, index: Int) {
        val rows = list(page.requireView())!!
        idleUntil { rows.childCount > index }
        Thread.sleep(1000) // the list drops a tap within a second of the last one
        // The row itself may not hold the listener, so find searches its subtree for the first
        // view that has one.
        testing.touch(find(rows.getChildAt(index)) { it.hasOnClickListeners() }!!)
        // Idling lets the tap's page change settle before the caller looks for the following page.
        idle()
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null when the tree has none.
     */
    private fun list(view: View) = find(view) { it is RecyclerView } as RecyclerView?

    private fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
}

/** The geocoder of a device in Ningbo: it names each fix 宁波, 浙江, 中国. */
@Implements(Geocoder::class)
class NamingGeocoder {
    /**
     * Answers one address for any coordinates and ignores maxResults, so every fix names the same
     * place.
     */
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply { locality = "宁波"; adminArea = "浙江"; countryName = "中国" })
}
