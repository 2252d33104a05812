/*
 * Base fragment. When its view is created, it sets its tag to its class's simple name if it has
 * none. It also ties the status-bar light mode to the current theme through an observer bound to
 * the view lifecycle. It keeps one LoadingDialog that is shown in the child fragment manager,
 * throttled by ClickThrottle and dismissed on every pause. Back presses reach onBackPressed only
 * after addBackPressCallback, and hidden, visibility, pause and resume events are forwarded to
 * VdsAgent.
 */
package com.zenmenix.android.lib_core.base

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.util.ClickThrottle
import app.util.StatusBarUtils
import com.zenmenix.android.lib_core.dialog.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import theme.ThemeColors
import theme.ThemeObservable

/**
 * Fragment模板类
 */
abstract class BaseFragment(
    val sign: String = "",
    private val themeStatusBarDarkDay: Boolean = true,
    private val themeStatusBarDarkNight: Boolean = false
) : Fragment() {
    /**
     * This single instance is reused for every show; the isAdded checks keep it from being shown
     * twice at once.
     */
    private var loadingDialog = LoadingDialog()

    fun setThemeStatusBarDark(
        themeStatusBarDarkDay: Boolean = true,
        themeStatusBarDarkNight: Boolean = false
    ) {
        // viewLifecycleOwner is only available while the view exists, so call this after the view
        // is created. Each call adds another observer, which ends when the view is destroyed.
        ThemeObservable.observe(viewLifecycleOwner) { t ->
            activity?.let {
                StatusBarUtils.instance.setStatusBarLightMode(
                    it,
                    if (t == ThemeColors.Night) {
                        themeStatusBarDarkNight
                    } else {
                        themeStatusBarDarkDay
                    }
                )
            }
        }
    }

    /** Applies this fragment's status-bar mode for the current theme again. */
    fun observeStatusBarTheme() = setThemeStatusBarDark(themeStatusBarDarkDay, themeStatusBarDarkNight)

    /**
     * 当前tag为空时，通过反射设置Fragment的tag
     */
    fun setFragmentTag(tag: String) {
        // The private mTag field is set by reflection, and only when the tag is null or blank, so
        // a tag given by a transaction is kept.
        if (getTag().isNullOrBlank()) {
            val tagField = Fragment::class.java.getDeclaredField("mTag")
            tagField.isAccessible = true
            tagField.set(this, tag)
        }
    }

    fun dismissLoadingDialog() {
        if (loadingDialog.isAdded)
            loadingDialog.dismiss()
    }

    fun showLoadingDialog(content: String? = null,validBackPressed:Boolean = true) {
        // When the throttle interval has not passed, the call returns without updating the content
        // or the back-press flag either.
        if (!ClickThrottle.isIntervalElapsed()) {
            return
        }
        // postValue delivers these values to the dialog later on the main thread, not at once.
        loadingDialog.content.postValue(content)
        loadingDialog.validBackPressed.postValue(validBackPressed)
        if (!loadingDialog.isAdded) {
            childFragmentManager.let {
                loadingDialog.show(it, "LoadingDialog")
                VdsAgent.showDialogFragment(loadingDialog, it,"LoadingDialog")
            }
        }
    }

    /**
     * The callback is enabled from the start but takes effect only once addBackPressCallback
     * registers it; it is then dropped when the view lifecycle is destroyed.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    open fun onBackPressed() {
    }

    fun addBackPressCallback() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
    }

    fun removeBackPressCallback() {
        backPressCallback.remove()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this,hidden);

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);

    }

    override fun onPause() {
        VdsAgent.onFragmentPause(this)
        super.onPause()
        // Any loading dialog still shown is closed on each pause.
        dismissLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragmentTag(javaClass.simpleName)
        //进行状态栏的切换
        setThemeStatusBarDark(themeStatusBarDarkDay, themeStatusBarDarkNight)
    }
}
