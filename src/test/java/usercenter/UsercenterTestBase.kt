package usercenter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.environment.ApiConfig
import app.timeutil.AppUtilsKt.encryptWithAppKey
import app.timeutil.MaskingPasswordTransformation
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.CryptoUtils
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_dialog.R as DialogR
import com.zenmenix.android.component_dialog.select.SelectDialog
import com.zenmenix.android.component_usercenter.UsercenterContainerActivity
import com.zenmenix.android.component_usercenter.areacode.service.AreaCodeInfo
import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.lib_auth.AuthActivity
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowToast
import server.AccountApi
import server.DialogApi
import testing.StandIn
import testing.agreeToPrivacyTerms
import testing.startApp

/** The app started against the API server stand-in, signed out, with the steps a user takes on the user-center pages. */
abstract class UsercenterTestBase {
    protected val server = StandIn.server()

    @Before
    fun setUp() {
        startApp()
        // androidx.startup runs once per process, so its context is the first test's application.
        AppEnv.appContext = RuntimeEnvironment.getApplication()
        // Robolectric drops the messages still queued when a test ends: a login state that a page's late answer
        // posted just then would stay pending and hold back every later post of the process-wide LiveData.
        LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
            .set(UsercenterComponent.userInfoLiveData, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        // The key the build carries is a placeholder AES cannot use; any 16-byte key lets passwords be told apart.
        ApiConfig.instance.setDesKey("0123456789abcdef")
        // The click throttle keeps the last tap's time (the real clock), which an earlier test may have set within a second.
        app.util.ClickThrottle.lastCallTime = 0
        UsercenterComponent.upUserInfo(null)
        // The reader agrees to the privacy terms, as on the first start: the launcher then starts the services
        // (sign-in SDKs, the app info that names the login types ...).
        agreeToPrivacyTerms()
        idleUntil { LibInitializer.appInfo != null }
    }

    @After
    fun tearDown() {
        ChannelHolder.INSTANCE.setDefaultChannel("newsapp")
        // The login state lives as long as the process: what a test posted is delivered before the next one starts.
        UsercenterComponent.upUserInfo(null)
        idle()
    }

    protected fun isLogin() = ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>().data == true

    protected fun user() = ComponentBus.with("Usercenter", "userInfo").callSync<Map<String, Any>?>().data

    protected fun idle() = ShadowLooper.idleMainLooper()

    /** Idles the main looper until [done], for at least 30 s of real time. */
    protected fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 1500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    protected fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
        idleUntil { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** The user-center page that the last call started, with its first fragment. */
    protected fun <T : Fragment> page(): T {
        val activity = Robolectric.buildActivity(UsercenterContainerActivity::class.java, started()).setup().get()
        idle()
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.fragments.single() as T
    }

    /** The page that a tap on [host] put in place of it, in its own manager. */
    protected fun <T : Fragment> next(host: Fragment, type: Class<T>): T {
        var found: T? = null
        idleUntil {
            found = (host.childFragmentManager.fragments + host.parentFragmentManager.fragments).filterIsInstance(type).firstOrNull()
            found?.view != null
        }
        return found!!
    }

    protected fun loginPage(): LoginFragment {
        ComponentBus.with("Usercenter", "showLoginPage").callSync()
        return page()
    }

    protected fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)

    protected fun Fragment.type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        idle()
    }

    protected fun Fragment.tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Taps [eye] of [page] twice: its password [field] shows the text, then masks it again. */
    protected fun assertEyeTogglesField(page: Fragment, eye: Int, field: Int) {
        page.tap(eye)
        assertTrue(page.view<EditText>(field).transformationMethod is HideReturnsTransformationMethod)
        page.tap(eye)
        assertTrue(page.view<EditText>(field).transformationMethod is MaskingPasswordTransformation)
    }

    /** Taps the area code of [page], picks Australia in the panel that opens, and waits until the page shows +61. */
    protected fun pickAustraliaOn(page: Fragment) {
        val code = page.view<TextView>(R.id.areaCodeText)
        idleUntil { code.text.toString() == "+86" }
        page.tap(R.id.areaCodeText)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.areaCodeList)
        val australia = (list.adapter as ItemAdapter<*>).data.indexOfFirst { it is AreaCodeInfo && it.countriesZh == "澳大利亚" }
        list.scrollToPosition(australia)
        idleUntil { list.findViewHolderForAdapterPosition(australia) != null }
        list.findViewHolderForAdapterPosition(australia)!!.itemView.performClick()
        idleUntil { code.text.toString() == "+61" }
    }

    /** Types the image captcha that a code request of [host] shows, and answers the code the server sent to [account]. */
    protected fun passImageCaptcha(host: Fragment, account: String): String {
        var dialog: BaseDialog? = null
        idleUntil {
            dialog = host.childFragmentManager.fragments.filterIsInstance<BaseDialog>().firstOrNull()
            dialog?.view != null && DialogApi.CODES.isNotEmpty()
        }
        dialog!!.requireView().findViewById<EditText>(DialogR.id.captcha).setText(DialogApi.CODES.values.first())
        // The typed code enables the button once its posted state is applied: a disabled button takes no tap.
        val confirm = dialog!!.requireView().findViewById<View>(DialogR.id.confirmButton)
        idleUntil { confirm.isEnabled }
        // Reading and typing the code takes a moment: the dialog drops a tap within a second of the last one.
        Thread.sleep(1000)
        confirm.performClick()
        idleUntil { AccountApi.SMS.containsKey(account) }
        return AccountApi.SMS.getValue(account)
    }

    /** The password as the app sends it (encrypted), kept by the server for a seeded reader. */
    protected fun seedPassword(uid: String, password: String) {
        val user = LinkedHashMap(server.store.find("users", uid))
        user["password"] = encryptWithAppKey(CryptoUtils.instance, password)
        server.store.put("users", user)
    }

    protected fun passwordOf(uid: String) = server.store.find("users", uid)["password"]

    /** Taps the end button of the select dialog that [manager] comes to hold, once its bindings are in place. */
    protected fun tapSelectDialogEnd(manager: FragmentManager) {
        var dialog: SelectDialog? = null
        idleUntil { dialog = manager.fragments.filterIsInstance<SelectDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.mBinding.executePendingBindings()
        testing.touch(dialog!!.mBinding.confirmButton)
    }

    /** A Huawei phone with the app from Huawei's store: its sign-in and binding offer Huawei's account. */
    protected fun onAHuaweiPhone() {
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_12")
        ChannelHolder.INSTANCE.setDefaultChannel("HuaWeiD")
    }

    /** Huawei's account screen, which the started sign-in page opens, answers with the account's authorization [code]. */
    protected fun answerHuaweiSignIn(code: String) {
        val auth = Robolectric.buildActivity(AuthActivity::class.java, started()).setup().get()
        val signIn = shadowOf(auth).nextStartedActivityForResult
        shadowOf(auth).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("authorizationCode", code))
    }

    /** Signs the seeded reader 13800000001 in with a password on the login page. */
    protected fun signIn() {
        seedPassword("100001", "secret12")
        val page = loginPage()
        page.type(R.id.userLoginLayoutPhone, "13800000001")
        page.tap(R.id.switchLoginModeText)
        page.type(R.id.userLoginLayoutPassword, "secret12")
        page.tap(R.id.agreementCheckBox)
        page.tap(R.id.loginButton)
        idleUntil { isLogin() }
    }
}
