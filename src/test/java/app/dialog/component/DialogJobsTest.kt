/*
 * Robolectric tests that open the shared dialogs through ComponentBus calls to the "Dialog"
 * component and check that their buttons reach the callbacks passed as parameters. Each test
 * builds a bare FragmentActivity host, makes the bus call synchronously and idles the main looper
 * so the dialog's fragment transaction is applied. It then finds the dialog by tag or by type and
 * taps its buttons. A @Before step resets the shared click throttle, so a tap in one test is not
 * swallowed because another test tapped recently. The captcha test also starts the app and polls
 * until both the dialog and a stored code exist.
 */
package app.dialog.component

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenmenix.android.component_dialog.R
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.DialogApi

/** The shared dialogs, started through the bus as the app's parts start them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DialogJobsTest {
    /**
     * Each call creates, starts and resumes a fresh activity, so no fragments carry over from one
     * test to the next.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun resetClickThrottle() {
        // The click throttle keeps the last tap's time (the real clock), which an earlier test may have set within a second.
        app.util.ClickThrottle.lastCallTime = 0
    }

    @Test
    fun privacyConsentAgreeRunsTheEndCallbackOnly() {
        val activity = host()
        val calls = mutableListOf<String>()
        ComponentBus.with("Dialog", "showPrivacyAgreementDialog")
            .params("startCallback", { d: BaseDialog -> calls += "decline"; d.dismiss() })
            .params("endCallback", { d: BaseDialog -> calls += "agree"; d.dismiss() })
            .params("fragmentManager", activity.supportFragmentManager)
            .callSync()
        // The dialog is shown through a fragment transaction, which runs only when queued
        // main-thread work executes; without this step the tag lookup finds nothing.
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") as BaseDialog
        dialog.requireView().findViewById<TextView>(R.id.buttonEnd).performClick()
        // Only the agree entry is expected, so the end button must not also run the start
        // callback.
        assertEquals(listOf("agree"), calls)
    }

    @Test
    fun selectDialogConfirmRunsTheEndCallbackAndCancelTheStartCallback() {
        val activity = host()
        var clicked: String? = null
        ComponentBus.with("Dialog", "showSelectDialog")
            .params("title", "删除")
            .params("content", "确定删除这条记录？")
            .params("startButton", "取消")
            .params("endButton", "确定")
            .params("startCallback", { _: BaseDialog -> clicked = "cancel" })
            .params("endCallback", { _: BaseDialog -> clicked = "confirm" })
            .params("fragmentManager", activity.supportFragmentManager)
            .callSync()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SelectDialog") as BaseDialog
        // The cast gives access to the data binding that SelectDialog exposes, so the test can
        // check its laid-out views.
        val binding = (dialog as com.zenmenix.android.component_dialog.select.SelectDialog).mBinding
        assertEquals("确定删除这条记录？", binding.messageText.text.toString())
        // Applies any pending data binding before the button text and the view sizes are read.
        binding.executePendingBindings()
        assertEquals("确定", binding.confirmButton.text.toString())
        assertTrue("the title and message have a width", binding.titleText.width > 0 && binding.messageText.width > 0)
        // The window's visible rectangle is the bound that each button's visible rectangle must
        // lie within, so a button pushed outside the dialog fails the check.
        val window = android.graphics.Rect().also { dialog.dialog!!.window!!.decorView.getGlobalVisibleRect(it) }
        for (button in listOf(binding.cancelButton, binding.confirmButton)) {
            val seen = android.graphics.Rect().also { button.getGlobalVisibleRect(it) }
            assertTrue("$seen lies inside the window $window", button.height > 0 && window.contains(seen))
        }
        testing.touch(binding.confirmButton)
        assertEquals("confirm", clicked)
        testing.touch(binding.cancelButton)
        // Both callbacks write the same variable, so each assertion checks only the most recent
        // tap.
        assertEquals("cancel", clicked)
    }

    @Test
    fun checkBoxDialogConfirmRunsTheEndCallbackWithTheBoxAndCancelTheStartCallback() {
        val activity = host()
        val calls = mutableListOf<String>()
        ComponentBus.with("Dialog", "showCheckBoxDialog")
            .params("fragmentManager", activity.supportFragmentManager)
            .params("checkBoxText", "不再提醒")
            .params("startButton", "取消")
            .params("endButton", "确定")
            .params("startCallback", { _: BaseDialog, checked: Boolean -> calls += "cancel $checked" })
            .params("endCallback", { _: BaseDialog, checked: Boolean -> calls += "confirm $checked" })
            .callSync()
        ShadowLooper.idleMainLooper()
        // The check-box dialog is also found under the "SelectDialog" tag.
        val view = (activity.supportFragmentManager.findFragmentByTag("SelectDialog") as BaseDialog).requireView()
        // The box is cleared first, so both callbacks must report false.
        view.findViewById<android.widget.CheckBox>(R.id.checkBox).isChecked = false
        val end = view.findViewById<TextView>(R.id.buttonEnd)
        assertEquals("确定", end.text.toString())
        end.performClick()
        view.findViewById<TextView>(R.id.buttonStart).performClick()
        // The order follows the taps: end first, then start.
        assertEquals(listOf("confirm false", "cancel false"), calls)
    }

    @Test
    fun captchaDialogSendsTheTypedImageCode() {
        testing.startApp()   // the start builds the HTTP client that the code request goes through
        val activity = host()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        var done = false
        ComponentBus.with("Dialog", "showCaptchaDialog")
            .params("fragment", fragment)
            .params("phoneAreaCode", "86")
            .params("phoneNumber", "13800000000")
            .params("type", 1)
            .params("onComplete", { done = true })
            .params("isVoice", false)
            .callSync()
        var dialog: BaseDialog? = null
        // Polls up to 400 times with 100 ms sleeps, about 40 seconds in all, because the code
        // request runs off the main thread. The dialog may sit under the given fragment or
        // directly under the activity.
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            dialog = fragment.childFragmentManager.fragments.filterIsInstance<BaseDialog>().firstOrNull()
                ?: activity.supportFragmentManager.fragments.filterIsInstance<BaseDialog>().firstOrNull()
            // Stops as soon as the dialog has a view and DialogApi.CODES holds at least one entry.
            if (dialog?.view != null && DialogApi.CODES.isNotEmpty()) break
            Thread.sleep(100)
        }
        assertNotNull(dialog)
        // Types the first stored code, which relies on this test's request being the only one
        // recorded.
        val code = DialogApi.CODES.values.first()
        dialog!!.requireView().findViewById<EditText>(R.id.captcha).setText(code)
        // the typed code enables the button once its posted state is applied; a disabled button takes no tap
        val confirm = dialog.requireView().findViewById<TextView>(R.id.confirmButton)
        testing.waitFor { confirm.isEnabled }
        confirm.performClick()
        // Polls the same way until the dialog calls onComplete after the code is submitted.
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            if (done) break
            Thread.sleep(100)
        }
        assertTrue(done)
    }
}
