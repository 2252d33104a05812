/*
 * Shows full-screen status views (loading, error, empty, no network) over the page by adding them
 * to the fragment's root ViewGroup. Each show method removes the previous view of its kind, builds
 * a new one through an open inflate method chosen by an integer uiType, then attaches it. The four
 * nullable fields track what is currently attached, and the remove methods rely on them, so the
 * kinds are independent and several can be shown at once. Loading type 1 shares state with a theme
 * observer that swaps the gif between day and night. An unknown uiType or any exception yields
 * null, and nothing is attached.
 */
package com.zenmenix.android.lib_core.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import databinding.LoadingBinding
import databinding.LoadingImageBinding
import databinding.NoNetworkBinding
import databinding.StatusClickType1Binding
import databinding.StatusClickType2Binding
import databinding.StatusType1Binding
import databinding.StatusType2Binding
import databinding.StatusType3Binding
import databinding.StatusType4Binding
import log.LogHelper
import resources.DrawableIds
import resources.LayoutIds
import theme.ThemeObservable
import theme.ThemeColors
import tracking.ClickTracker

/**
 * 封装页面状态如loading，error，empty，网络异常，
 * 状态视图以全屏方式添加到页面根布局中
 */
abstract class BaseFragmentExtendStatus(
    sign: String = "",
    themeStatusBarDarkDay: Boolean = true,
    themeStatusBarDarkNight: Boolean = false
) : BaseFragment(sign, themeStatusBarDarkDay, themeStatusBarDarkNight) {
    /**
     * Each of the four fields holds the view currently attached for its kind, or null; the show
     * and remove methods keep them in step with the container.
     */
    var loadingLayout: View? = null
    var errorLayout: View? = null
    var emptyLayout: View? = null
    var noNetworkLayout: View? = null
    /**
     * The view lifecycle owner the theme observer was registered with, compared by identity so
     * each view lifecycle gets only one observer.
     */
    private var loadingThemeOwner: LifecycleOwner? = null
    /**
     * Binding of the loading view now shown, read by the theme observer when it fires; cleared on
     * removal so later emissions load nothing.
     */
    private var currentLoadingBinding: LoadingBinding? = null
    /**
     * Last gif chosen by the theme observer, reused when a new loading view is inflated so it
     * shows the right image without waiting for another theme emission.
     */
    private var loadingGif: Any? = null

    /**
     * Status views go into the root view only when it is a ViewGroup; otherwise this is null and
     * attach and remove do nothing. Override to target another container.
     */
    open fun getContainerGroup(): ViewGroup? = view as? ViewGroup

    // ---------------- 创建状态视图 ----------------
    open fun inflateStatusView(uiType: Int, content: String?): View? {
        // uiType 1 to 4 pick an empty-state layout, and 3 and 4 also show content; any other value
        // returns null. The layout is inflated with a null parent, so its own root layout params
        // are dropped and attachStatusView supplies MATCH_PARENT.
        return try {
            when (uiType) {
                1 -> {
                    DataBindingUtil.bind<StatusType1Binding>(
                        LayoutInflater.from(context).inflate(LayoutIds.emptyType1, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        // The root's listener only reports the click, but it makes the full-screen
                        // view clickable, so touches are consumed instead of reaching the page
                        // beneath.
                        rootLayout.setOnClickListener { ClickTracker.trackViewClick(it) }
                    }?.rootLayout
                }
                2 -> {
                    DataBindingUtil.bind<StatusType2Binding>(
                        LayoutInflater.from(context).inflate(LayoutIds.emptyType2, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        root.setOnClickListener { ClickTracker.trackViewClick(it) }
                    }?.root
                }
                3 -> {
                    DataBindingUtil.bind<StatusType3Binding>(
                        LayoutInflater.from(context).inflate(LayoutIds.emptyType3, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        root.setOnClickListener { ClickTracker.trackViewClick(it) }
                        // A null content leaves the text empty.
                        contentText.text = content
                    }?.root
                }
                4 -> {
                    DataBindingUtil.bind<StatusType4Binding>(
                        LayoutInflater.from(context).inflate(LayoutIds.emptyType4, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        root.setOnClickListener { ClickTracker.trackViewClick(it) }
                        contentText.text = content
                    }?.root
                }
                else -> null
            }
        } catch (e: Exception) {
            // Any failure while inflating or binding is logged and turned into null, so the
            // calling show method leaves its field null and attaches nothing.
            LogHelper.logError(e.stackTraceToString(), "BaseFragmentExtendStatus")
            null
        }
    }

    /**
     * uiType 1 or 2 picks an error layout with a retry button; other values return null.
     */
    open fun inflateStatusViewWithClick(uiType: Int, onClick: View.() -> Unit): View? {
        return try {
            when (uiType) {
                1 -> {
                    DataBindingUtil.bind<StatusClickType1Binding>(
                        LayoutInflater.from(context).inflate(LayoutIds.errorType1, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        rootLayout.setOnClickListener { ClickTracker.trackViewClick(it) }
                        retryButton.setOnClickListener {
                            ClickTracker.trackViewClick(it)
                            // The callback runs with the clicked button as receiver, after the
                            // click is tracked; it does not remove the error view, so the caller
                            // must do that.
                            onClick.invoke(it)
                        }
                    }?.rootLayout
                }
                2 -> {
                    DataBindingUtil.bind<StatusClickType2Binding>(
                        LayoutInflater.from(context).inflate(LayoutIds.errorType2, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        rootLayout.setOnClickListener { ClickTracker.trackViewClick(it) }
                        retryButton.setOnClickListener {
                            ClickTracker.trackViewClick(it)
                            onClick.invoke(it)
                        }
                    }?.rootLayout
                }
                else -> null
            }
        } catch (e: Exception) {
            LogHelper.logError(e.stackTraceToString(), "BaseFragmentExtendStatus")
            null
        }
    }

    /**
     * Type 1 follows the day/night theme; type 2 always shows the night gif; other values return
     * null.
     */
    open fun inflateLoadingView(uiType: Int): View? {
        return try {
            when (uiType) {
                1 -> {
                    DataBindingUtil.bind<LoadingBinding>(
                        LayoutInflater.from(context).inflate(LayoutIds.loadingType1, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        root.setOnClickListener { ClickTracker.trackViewClick(it) }
                        // 根据日间/夜间模式切换加载动画
                        currentLoadingBinding = this
                        // On the first inflation loadingGif is still null, so the image is loaded
                        // by the observer's first emission instead.
                        loadingGif?.let { Glide.with(this@BaseFragmentExtendStatus).asGif().load(it).into(loadingImage) }
                        // viewLifecycleOwner changes when the view is recreated; registering only
                        // on a new owner stops repeated showLoadingLayout calls from stacking
                        // observers.
                        if (loadingThemeOwner !== viewLifecycleOwner) {
                            loadingThemeOwner = viewLifecycleOwner
                            // The callback reads currentLoadingBinding at emission time instead of
                            // capturing this binding, so it updates whichever loading view is
                            // shown then.
                            ThemeObservable.observe(viewLifecycleOwner) { theme ->
                                val image = if (theme == ThemeColors.Night)
                                    DrawableIds.loadingNight
                                else
                                    DrawableIds.loadingDay
                                // Remembered even while no loading view is shown, so the next
                                // inflation starts with the gif for the current theme.
                                loadingGif = image
                                currentLoadingBinding?.let {
                                    Glide.with(this@BaseFragmentExtendStatus).asGif().load(image).into(it.loadingImage)
                                }
                            }
                        }
                    }?.root
                }
                2 -> {
                    DataBindingUtil.bind<LoadingImageBinding>(
                        LayoutInflater.from(context).inflate(LayoutIds.loadingType2, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        root.setOnClickListener { ClickTracker.trackViewClick(it) }
                        // Loads the night gif whatever the current theme is.
                        Glide.with(this@BaseFragmentExtendStatus)
                            .asGif()
                            .load(DrawableIds.loadingNight)
                            .into(loadingImage)
                    }?.root
                }
                else -> null
            }
        } catch (e: Exception) {
            LogHelper.logError(e.stackTraceToString(), "BaseFragmentExtendStatus")
            null
        }
    }

    /**
     * Only uiType 1 is supported; other values return null.
     */
    open fun inflateNoNetworkView(uiType: Int): View? {
        return try {
            when (uiType) {
                1 -> {
                    DataBindingUtil.bind<NoNetworkBinding>(
                        LayoutInflater.from(context).inflate(LayoutIds.noNetworkType1, null)
                    )?.apply {
                        setTheme(ThemeObservable)
                        lifecycleOwner = this@BaseFragmentExtendStatus
                        rootLayout.setOnClickListener { ClickTracker.trackViewClick(it) }
                    }?.rootLayout
                }
                else -> null
            }
        } catch (e: Exception) {
            LogHelper.logError(e.stackTraceToString(), "BaseFragmentExtendStatus")
            null
        }
    }

    // ---------------- 移除状态视图 ----------------
    fun removeLoadingLayout() {
        // Does nothing when no loading view is shown. If the container is null, the field is still
        // cleared while the view stays where it is.
        loadingLayout?.let {
            getContainerGroup()?.removeView(it)
            loadingLayout = null
            // With the binding cleared, later theme emissions skip the image load.
            currentLoadingBinding = null
        }
    }

    fun removeErrorLayout() {
        errorLayout?.let {
            getContainerGroup()?.removeView(it)
            errorLayout = null
        }
    }

    fun removeEmptyLayout() {
        emptyLayout?.let {
            getContainerGroup()?.removeView(it)
            emptyLayout = null
        }
    }

    fun removeNoNetworkLayout() {
        noNetworkLayout?.let {
            getContainerGroup()?.removeView(it)
            noNetworkLayout = null
        }
    }

    // ---------------- 显示状态视图 ----------------
    fun showLoadingLayout(uiType: Int = 1) {
        // Removing first means repeated calls replace the loading view instead of stacking copies;
        // if inflation returns null, the field stays null.
        removeLoadingLayout()
        loadingLayout = inflateLoadingView(uiType)?.apply { attachStatusView(this) }
    }

    /**
     * For example showErrorLayout { reload() } runs reload with the retry button as receiver.
     */
    fun showErrorLayout(uiType: Int = 1, onClick: View.() -> Unit) {
        removeErrorLayout()
        errorLayout = inflateStatusViewWithClick(uiType, onClick)?.apply { attachStatusView(this) }
    }

    /**
     * content is used only by uiType 3 and 4.
     */
    fun showEmptyLayout(uiType: Int = 1, content: String? = null) {
        removeEmptyLayout()
        emptyLayout = inflateStatusView(uiType, content)?.apply { attachStatusView(this) }
    }

    fun showNoNetworkLayout(uiType: Int = 1) {
        removeNoNetworkLayout()
        noNetworkLayout = inflateNoNetworkView(uiType)?.apply { attachStatusView(this) }
    }

    // ---------------- 工具方法 ----------------
    fun attachStatusView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        // Detaching from any earlier parent first avoids addView throwing for a view that already
        // has one. The view is added as the last child, filling the container in both directions.
        getContainerGroup()?.apply {
            addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            requestLayout()
        }
    }
}
