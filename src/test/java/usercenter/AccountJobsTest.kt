/*
 * Drives the user-center screens end to end under Robolectric. Most tests open a page from the
 * login page or through ComponentBus calls, fill its fields by view id and tap its buttons. They
 * then wait with idleUntil until the signed-in user, a stored password or the page's own state
 * shows the result. The private helpers at the bottom chain these steps: an account-manager test
 * signs in, asks the bus for the account manager and walks to the page it needs with next.
 * Settings kept in ActionUtils.instance outlive a single test, so steps that read them set the
 * keys first.
 */
package usercenter

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.timeutil.AppUtilsKt.encryptWithAppKey
import app.util.ActionUtils
import app.util.CryptoUtils
import com.zenmenix.android.component_usercenter.UsercenterContainerActivity
import com.zenmenix.android.component_usercenter.account.AccountManagerFragment
import com.zenmenix.android.component_usercenter.bind.BindEmailFragment
import com.zenmenix.android.component_usercenter.bind.BindMobileFragment
import com.zenmenix.android.component_usercenter.email.LoginEmailFragment
import com.zenmenix.android.component_usercenter.login.service.ThirdInfo
import com.zenmenix.android.component_usercenter.perfect.PerfectPhoneNumberFragment
import com.zenmenix.android.component_usercenter.password.LanvaVikFragment
import com.zenmenix.android.component_usercenter.password.ModifyPasswordFragment
import com.zenmenix.android.component_usercenter.register.RegisterFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Registering, e-mail login, the password pages and the account manager, reached from the login page and the bus. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountJobsTest : UsercenterTestBase() {

    @Test
    fun registeringAPhoneNumberWithItsCodeSignsTheNewReaderIn() {
        val login = loginPage()
        login.tap(R.id.regHaveAccountText)
        val page = next(login, RegisterFragment::class.java)
        // The same number goes to the phone field and to passImageCaptcha, so the code typed is
        // the one issued for that number.
        page.type(R.id.userRegisterLayoutPhone, "13900000002")
        page.tap(R.id.userRegisterLayoutGetCaptcha)
        page.type(R.id.userRegisterLayoutCaptcha, passImageCaptcha(page, "13900000002"))
        page.type(R.id.userRegisterLayoutPassword, "secret12")
        page.tap(R.id.userRegisterLayoutAgreement)
        page.tap(R.id.registerButton)
        idleUntil { isLogin() }
        assertEquals("13900000002", user()!!["mobile"])
        // a second after the page has closed, the new reader's rights are fetched: their (empty) ad parameters replace the old
        ActionUtils.instance.putString("ad_Params", "{\"slot\":\"1\"}")
        idleUntil { !page.isAdded }
        // Advances the main looper's clock by one second so the delayed fetch becomes due.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        idleUntil { ActionUtils.instance.getString("ad_Params", "").isNullOrEmpty() }
    }

    @Test
    fun theRegisterPageEyeShowsAndMasksThePasswordAndItsBackClosesIt() {
        val login = loginPage()
        login.tap(R.id.regHaveAccountText)
        val page = next(login, RegisterFragment::class.java)
        // Here the eye is passwordToggle and the field it acts on is userRegisterLayoutPassword;
        // back must then take the page out of its fragment manager.
        assertEyeTogglesField(page, R.id.passwordToggle, R.id.userRegisterLayoutPassword)
        page.tap(R.id.backButton)
        idleUntil { !page.isAdded }
    }

    @Test
    fun theEmailLoginPageOpensForgotPasswordAndRegisterAndGoesBack() {
        val page = emailLoginPage()
        page.tap(R.id.forgetPasswordText)
        next(page, LanvaVikFragment::class.java)
        // popBackStackImmediate undoes each forward step at once, so the e-mail page is on top
        // again before its next link is tapped.
        page.parentFragmentManager.popBackStackImmediate()
        page.tap(R.id.regHaveAccountText)
        next(page, RegisterFragment::class.java)
        page.parentFragmentManager.popBackStackImmediate()
        page.tap(R.id.backButton)
        idleUntil { !page.isAdded }
    }

    @Test
    fun emailLoginFromTheLoginTypesSignsTheEmailReaderIn() {
        signInByEmail()
        assertEquals("邮箱读者", user()!!["nickname"])
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSentCode() {
        val login = loginPage()
        login.tap(R.id.forgetPasswordText)
        val page = next(login, LanvaVikFragment::class.java)
        // On this page the number, captcha and new-password fields go by the ids s, f and o, and
        // the send button by i, in the order they are used.
        page.type(R.id.s, "13800000001")
        page.tap(R.id.i)
        page.type(R.id.f, passImageCaptcha(page, "13800000001"))
        page.type(R.id.o, "newpass1")
        page.tap(R.id.completeButton)
        // Success shows in the stored credentials: the password kept for account 100001 must equal
        // newpass1 passed through encryptWithAppKey, not the plain text.
        idleUntil { passwordOf("100001") == encryptWithAppKey(CryptoUtils.instance, "newpass1") }
    }

    @Test
    fun theForgotPasswordEyeShowsAndMasksTheNewPassword() {
        val login = loginPage()
        login.tap(R.id.forgetPasswordText)
        // The eye here is r and the field it acts on is o, the same field the reset test types the
        // new password into.
        assertEyeTogglesField(next(login, LanvaVikFragment::class.java), R.id.r, R.id.o)
    }

    @Test
    fun theAccountManagerChangesThePassword() {
        val page = modifyPasswordPage()
        // The old password must match the signed-in account's current one; the test relies on that
        // being secret12.
        page.type(R.id.oldPasswordInput, "secret12")
        page.type(R.id.newPasswordInput, "changed1")
        page.type(R.id.confirmPasswordInput, "changed1")
        page.tap(R.id.submitText)
        idleUntil { passwordOf("100001") == encryptWithAppKey(CryptoUtils.instance, "changed1") }
    }

    @Test
    fun theChangePasswordEyesShowAndMaskTheirFieldsWhichClearButtonsEmpty() {
        val page = modifyPasswordPage()
        // Each triple is eye, clear button and field; every field is filled first so the eye has
        // text to show and the clear button has text to empty.
        for ((eye, clear, field) in listOf(Triple(R.id.oldPasswordToggle, R.id.oldPasswordClear, R.id.oldPasswordInput),
                Triple(R.id.newPasswordToggle, R.id.newPasswordClear, R.id.newPasswordInput),
                Triple(R.id.confirmPasswordToggle, R.id.confirmPasswordClear, R.id.confirmPasswordInput))) {
            page.type(field, "secret12")
            assertEyeTogglesField(page, eye, field)
            page.tap(clear)
            assertEquals("", page.view<EditText>(field).text.toString())
        }
        // After the loop, the page's own forgot-password link must still open the reset page.
        page.tap(R.id.forgetPasswordText)
        next(page, LanvaVikFragment::class.java)
    }

    @Test
    fun theAccountManagerBindsAPhoneNumberToAnEmailReader() {
        val page = bindMobilePage()
        page.type(R.id.phoneNumber, "13900000009")
        // On this page submitButton sends the code and bindButton submits; the captcha is fetched
        // after sending so it matches the number.
        page.tap(R.id.submitButton)
        page.type(R.id.phoneCaptcha, passImageCaptcha(page, "13900000009"))
        page.type(R.id.password, "secret12")
        page.tap(R.id.bindButton)
        idleUntil { user()!!["mobile"] == "13900000009" }
    }

    @Test
    fun theAccountManagerBindsAnEmailWithTheCodeSentToItAndItsPageGoesBack() {
        signIn()
        val manager = accountManager()
        val rows = manager.view<RecyclerView>(R.id.recyclerView)
        // Rows appear asynchronously; waiting for more than one child makes index 1 valid.
        idleUntil { rows.childCount > 1 }
        // the rows: phone, e-mail, WeChat
        rows.getChildAt(1).performClick()
        // The first visit only checks that back returns to the manager; the second opens a fresh
        // bind page for the real flow.
        next(manager, BindEmailFragment::class.java).tap(R.id.backButton)
        idleUntil { manager.isResumed }
        rows.getChildAt(1).performClick()
        val page = next(manager, BindEmailFragment::class.java)
        page.type(R.id.emailNumber, "new@example.com")
        page.tap(R.id.submitButton)
        page.type(R.id.phoneCaptcha, passImageCaptcha(page, "new@example.com"))
        // the button counts down until it may send again
        idleUntil { !page.view<android.widget.TextView>(R.id.submitButton).isEnabled }
        // Right after sending, the label shows captchaCountdown formatted with 60, the start of
        // the count.
        assertEquals(page.getString(R.string.captchaCountdown, 60), page.view<android.widget.TextView>(R.id.submitButton).text.toString())
        page.type(R.id.password, "secret12")
        page.tap(R.id.bindButton)
        idleUntil { user()!!["email"] == "new@example.com" }
        // After a successful bind the page removes itself.
        idleUntil { !page.isAdded }
    }

    @Test
    fun theBindPhonePageTakesTheAreaCodeChosenInThePanelAndItsEyeShowsThePassword() {
        val page = bindMobilePage()
        pickAustraliaOn(page)
        assertEyeTogglesField(page, R.id.passwordToggle, R.id.password)
    }

    @Test
    fun theAccountManagerOpensTheAccountDeletionPage() {
        signIn()
        accountManager().tap(R.id.cancelAccountText)
        // The url extra of the intent that started returns must be the deletion page's address.
        assertEquals("http://user.example/user/cancellation.html", started().getStringExtra("url"))
    }

    @Test
    fun theAccountManagerBindsAHuaweiAccount() {
        // The device setup comes before the manager page is built.
        onAHuaweiPhone()
        signIn()
        val manager = accountManager()
        // Reads the fromid of each ThirdInfo in the signed-in user's thirds list; the casts fail
        // if that entry is missing or of another type.
        fun huaweiIds() = (user()!!["thirds"] as List<*>).map { (it as ThirdInfo).fromid }
        // What the Huawei row does with its label (the app info lists the rows).
        manager.onClickHuawei(manager.getString(R.string.bind))
        // Answering the sign-in as hw-reader must leave exactly one third-party entry, with fromid
        // 9.
        answerHuaweiSignIn("hw-reader")
        idleUntil { huaweiIds() == listOf("9") }
    }

    @Test
    fun aReaderWithoutAPhoneNumberIsAskedToCompleteItAndCompletesItWithTheCode() {
        val page = perfectPhonePage()
        page.type(R.id.phoneNumber, "13900000008")
        // Here the send button is captchaButton; the captcha is fetched after it so it matches the
        // number.
        page.tap(R.id.captchaButton)
        page.type(R.id.phoneCaptcha, passImageCaptcha(page, "13900000008"))
        page.tap(R.id.bindButton)
        idleUntil { user()!!["mobile"] == "13900000008" }
    }

    @Test
    fun theCompletePhonePageTakesTheAreaCodeChosenInThePanel() {
        pickAustraliaOn(perfectPhonePage())
    }

    @Test
    fun theCompletePhonePageKeepsItsNumberAndItsTypeWhenItsActivityIsRecreated() {
        // no "type" extra: the page gets type 9999, whose back closes the screen without asking
        val intent = Intent(RuntimeEnvironment.getApplication(), UsercenterContainerActivity::class.java).putExtra("PageKey", "ComplementMobile")
        // setup() takes the activity through create, start and resume, so the single fragment
        // chosen by PageKey is already added.
        val controller = Robolectric.buildActivity(UsercenterContainerActivity::class.java, intent).setup()
        controller.get().supportFragmentManager.fragments.single().type(R.id.phoneNumber, "13900000008")
        // recreate() tears the activity down and rebuilds it from saved state, so the number
        // surviving shows the field's state is restored.
        controller.recreate()
        idle()
        // The page is looked up again because recreation makes a new fragment instance.
        val page = controller.get().supportFragmentManager.fragments.single()
        assertEquals("13900000008", page.view<EditText>(R.id.phoneNumber).text.toString())
        controller.get().onBackPressedDispatcher.onBackPressed()
        idleUntil { controller.get().isFinishing }
        // The test built this activity itself, so it winds the controller down.
        controller.pause().stop().destroy()
    }

    private fun modifyPasswordPage(): ModifyPasswordFragment {
        signIn()
        val manager = accountManager()
        manager.tap(R.id.modifyPasswordText)
        return next(manager, ModifyPasswordFragment::class.java)
    }

    private fun bindMobilePage(): BindMobileFragment {
        signInByEmail()
        val manager = accountManager()
        val rows = manager.view<RecyclerView>(R.id.recyclerView)
        idleUntil { rows.childCount > 0 }
        // Row 0 is the phone row, which opens the phone binding page for the e-mail reader.
        rows.getChildAt(0).performClick()
        return next(manager, BindMobileFragment::class.java)
    }

    /** The page that completes the phone number, as the check of a reader without one opens it. */
    private fun perfectPhonePage(): PerfectPhoneNumberFragment {
        signInByEmail()
        // The check asks once a day; the day it last asked is kept in the process-wide settings.
        ActionUtils.instance.putString("LastDate", "")
        // A bare FragmentActivity gives the check a live fragment manager to show its dialog in.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // runBlocking waits for the suspending bus call; the test asserts its data is true,
        // meaning the check asked.
        val asked = runBlocking {
            ComponentBus.with("Usercenter", "checkUserPhoneSuspend").params("fragmentManager", host.supportFragmentManager).call<Boolean>()
        }
        assertEquals(true, asked.data)
        // Answering the dialog opens the complete-phone page, which page() then returns.
        tapSelectDialogEnd(host.supportFragmentManager)
        return page()
    }

    private fun accountManager(): AccountManagerFragment {
        // callSync opens the account manager, and page() returns it typed as
        // AccountManagerFragment.
        ComponentBus.with("Usercenter", "showAccountManagerPage").callSync()
        return page()
    }

    private fun signInByEmail() {
        // The password for account 100002 is stored first so the e-mail login with secret12
        // matches it.
        seedPassword("100002", "secret12")
        val page = emailLoginPage()
        page.type(R.id.userLoginEmailLayoutEmail, "reader@example.com")
        page.type(R.id.userLoginEmailLayoutPassword, "secret12")
        page.tap(R.id.loginButton)
        idleUntil { isLogin() }
    }

    private fun emailLoginPage(): LoginEmailFragment {
        val login = loginPage()
        login.tap(R.id.agreementCheckBox)
        val types = login.view<RecyclerView>(R.id.loginRv)
        idleUntil { types.childCount > 0 }
        (types.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        return next(login, LoginEmailFragment::class.java)
    }
}
