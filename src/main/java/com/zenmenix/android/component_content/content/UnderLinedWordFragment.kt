/*
 * Shows a web page inside a panel that the user drags up and down, and removes the fragment by
 * popping the back stack once the panel slides out. show() adds the fragment and records the
 * FragmentManager; onViewCreated reads the "Url" argument, sets up the WebView and, when
 * fullScreen, lowers the panel to 30% of the root height. One touch listener is attached to both
 * the WebView and the panel. It moves the panel through translationY while dragging and, on
 * release, snaps it to the top, to 40% of its height, or slides it out. It shares state with the
 * scroll listener, which sets canScroll and so decides whether a downward drag moves the panel or
 * scrolls the page. Link taps go through UrlResolveManager, which opens other screens or goes
 * back.
 */
package com.zenmenix.android.component_content.content

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_content.ContentContainerActivity
import com.zenmenix.android.component_content.view.WebViewExtension
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_core.base.BaseFragment
import contentcomponent.R
import databinding.FragmentUnderLinedWordBinding
import kotlinx.coroutines.launch
import resolve.UrlResolveManager
import theme.ThemeColors
import theme.ThemeObservable
import app.util.AppEnv
import audio.player.MediaPlaceholderViewModel
import app.webjs.WebHelper

class UnderLinedWordFragment : BaseFragment() {
    private var url: String? = null
    private lateinit var mBinding: FragmentUnderLinedWordBinding
    private var fragmentManager: FragmentManager? = null

    private val stateTop = 1//顶部状态
    private val stateMiddle = 2//中部状态
    private val stateBottom = 3//底部状态
    private val stateHidden = 4//隐藏状态

    private var fullScreen = true//是否为全屏状态
    private var state = stateHidden//Panel的界面状态
    private var canScroll = true//网页是否可滚动

    private val viewModel: MediaPlaceholderViewModel by viewModels()

    /**
     * Outside stateBottom the page is pinned at 0,0 so it cannot scroll while the panel moves, and
     * canScroll stays true. In stateBottom canScroll is true only when the new top offset t is 0
     * or less, so a downward drag moves the panel only once the page is at its top; for example
     * t=0 gives true and t=120 gives false.
     */
    private val scrollListener = WebViewExtension.ScrollListener { _, t, _, _ ->
        canScroll = if (state != stateBottom) {
            mBinding.webView.scrollTo(0, 0)
            true
        } else {
            t <= 0
        }
    }

    /**
     * downY and startTranslationY mark where the current gesture started, and ACTION_UP resets
     * startTranslationY.
     */
    private val touchListener = object : View.OnTouchListener {
        private var startTranslationY = 0f
        private var downY = 0f
        private var rawY: Float = 0f
        // Always returns false, so the WebView still gets every event and can scroll its page
        // while the panel moves.
        public override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    startTranslationY = mBinding.panel.translationY
                    // A panel that starts the gesture above its rest position is put back at 0
                    // first.
                    if (startTranslationY < 0) mBinding.panel.translationY = 0f
                }
                MotionEvent.ACTION_MOVE -> {
                    rawY = event.rawY
                    //下拉
                    if (rawY - downY > 10) {
                        if (canScroll) {
                            mBinding.panel.translationY =
                                if ((rawY - downY + startTranslationY) < 0) 0f else (startTranslationY + (rawY - downY))
                            state = stateTop
                        } else {
                            downY = rawY
                            return false
                        }
                    } else {
                        //上滑
                        if (mBinding.panel.translationY <= 0 || startTranslationY + (rawY - downY) < 0) {
                            mBinding.panel.translationY = 0f
                            downY = event.rawY
                            state = stateBottom
                        } else {
                            mBinding.panel.translationY = startTranslationY + (rawY - downY)
                            state = stateTop
                        }
                    }

                }
                MotionEvent.ACTION_UP -> {
                    // With fullScreen, a panel that began the gesture at the top and was pulled
                    // more than 100 px is dismissed, and a smaller pull snaps back. A panel that
                    // began lower is compared against 40% of its height with a 50 px margin. For a
                    // height of 1000: 460 dismisses, 340 snaps to the top, and 380 settles at
                    // y=400 (stateMiddle).
                    state = if (fullScreen) {
                        if (startTranslationY <= 0) {
                            if (mBinding.panel.translationY > 100) {
                                //滑出界面
                                dismissPanel()
                                stateHidden
                            } else {
                                //回到中顶部
                                animateToTop()
                                stateBottom
                            }
                        } else {
                            //半屏状态向下拉动
                            if (mBinding.panel.translationY > mBinding.panel.height * 0.4f + 50) {
                                dismissPanel()
                                stateHidden
                            } else if (mBinding.panel.translationY < mBinding.panel.height * 0.4f - 50) {
                                //回到中顶部
                                animateToTop()
                                stateBottom
                            } else {
                                //回到中部
                                mBinding.panel.animate().y(mBinding.panel.height * 0.4f)
                                    .setDuration(100).start()
                                stateMiddle
                            }
                        }
                    } else {
                        //半屏状态向下拉动
                        if (mBinding.panel.translationY > 50) {
                            dismissPanel()
                            stateHidden
                        } else {
                            //回到中顶部
                            animateToTop()
                            stateBottom
                        }
                    }
                    startTranslationY = 0f
                }
            }
            return false
        }
    }

    /**
     * Asks the Dialog component over ComponentBus for a bottom list with one item. Tapping that
     * item reopens the page as outlineType with "display=slideout" removed from the url, then
     * closes the dialog.
     */
    fun clickMore() {
        lifecycleScope.launch {
            val request = ComponentBus.with<Unit>("Dialog", "showBottomListDialog")
            request.params["itemList"] = listOf(getString(R.string.openSlideOut) to 1)
            request.params["canceledOnTouchOutside"] = true
            request.params["itemClickCallback"] = { dialog: BaseBottomDialog, item: String ->
                when (item) {
                    getString(R.string.openSlideOut) -> {
                        activity?.let {
                            ContentContainerActivity.launchUrl(
                                it,
                                UrlResolveManager.outlineType,
                                url?.replace("display=slideout", "")
                            )
                        }
                        dialog.dismiss()
                    }
                }
            }
            request.params["fragmentManager"] = childFragmentManager
            request.call()
        }
    }

    @SuppressLint("JavascriptInterface", "ClickableViewAccessibility")
    fun initWebView() {
        //初始化WebView
        val webView = mBinding.webView
        WebHelper.configureWebSettings(webView)
        //处理WebView进度条
        webView.webChromeClient = object : WebChromeClient() {
            // At 100 the progress view is hidden; below 100 it is shown and the value is posted to
            // contentVisibility.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    viewModel.progressVisibility.postValue(View.GONE)
                } else {
                    viewModel.progressVisibility.postValue(View.VISIBLE)
                    viewModel.contentVisibility.postValue(newProgress)
                }
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never loads a link itself and every tap is
            // handled by the resolver callback. videoType opens the link in the browser and
            // returnType goes back or dismisses. contentType and outlineType launch new screens
            // only when pageInfo.url is non-null.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                UrlResolveManager.overrideUrl(this@UnderLinedWordFragment, url) { pageInfo ->
                    when (pageInfo.target) {
                        UrlResolveManager.videoType -> {
                            activity?.let { UrlResolveManager.openInBrowser(url, it) }
                        }
                        UrlResolveManager.returnType -> goBackOrDismiss()
                        UrlResolveManager.contentType -> pageInfo.url?.let {
                            activity?.let { activity ->
                                ContentContainerActivity.launchArticle(
                                    activity,
                                    UrlResolveManager.contentType,
                                    pageInfo.articleId,
                                    it
                                )
                            }
                        }
                        UrlResolveManager.outlineType -> pageInfo.url?.let { url->
                            activity?.let {
                                ContentContainerActivity.launchUrl(it, UrlResolveManager.outlineType, url)
                            }
                        }
                    }
                }
                return true
            }
        }

        webView.setListener(scrollListener)
        webView.setOnTouchListener(touchListener)

        // With no "Url" argument nothing is loaded.
        url?.let {
            WebHelper.syncCookies(it)
            mBinding.webView.loadUrl(it)
        }

        // The panel gets the same listener so dragging works outside the web content too.
        mBinding.panel.setOnTouchListener(touchListener)
    }

    private fun animateToTop() {
        mBinding.panel.animate().translationY(0f).setDuration(100).start()
    }

    /**
     * Slides the panel down by its own height over 200 ms with an accelerating curve, then pops
     * the back stack. The pop happens only if show() recorded a manager.
     */
    fun dismissPanel() {
        mBinding.panel.animate().apply {
            translationY(mBinding.panel.height.toFloat())
            interpolator = AccelerateInterpolator()
            duration = 200
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    fragmentManager?.popBackStack()
                }
            })
        }.start()
    }

    /**
     * Page history is used first; the panel closes only when the WebView cannot go back.
     */
    fun goBackOrDismiss() {
        if (mBinding.webView.canGoBack()) mBinding.webView.goBack() else activity?.let { dismissPanel() }
    }

    fun show(manager: FragmentManager, @IdRes layoutId: Int) {
        fragmentManager = manager
        // commitAllowingStateLoss lets the fragment be added even after the host's state was
        // saved, at the cost of losing the transaction if that state is later restored.
        manager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(layoutId, this, "UnderlinedWordDialog")
            .addToBackStack("UnderlinedWordDialog")
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        goBackOrDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.underlinedWord,
            container,
            false
        )
        mBinding.viewModel = viewModel
        mBinding.handler = this
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        // stateHidden makes the scroll listener keep the page pinned at the top while paused.
        state = stateHidden
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so this is the state for the panel's starting
        // position.
        state = if (fullScreen) stateMiddle else stateBottom
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        arguments?.let {
            url = it.getString("Url")
        }
        initWebView()
        // The loading and error images follow the current theme, with separate night variants.
        when (ThemeObservable.value) {
            ThemeColors.Night -> {
                viewModel.loadingDrawable.postValue(
                    AppEnv.appContext.resources.getDrawable(R.drawable.loading_night)
                )
                viewModel.errorDrawable.postValue(
                    AppEnv.appContext.resources.getDrawable(R.drawable.error_night)
                )
            }
            else -> {
                viewModel.loadingDrawable.postValue(
                    AppEnv.appContext.resources.getDrawable(R.drawable.ic_loading)
                )
                viewModel.errorDrawable.postValue(
                    AppEnv.appContext.resources.getDrawable(R.drawable.error)
                )
            }
        }
        if (fullScreen) {
            // post defers the work until layout has run, so the root height is known; a 2000 px
            // root puts the panel at 600.
            mBinding.panel.post {
                mBinding.panel.translationY = mBinding.root.height * 0.3f
            }
        }
    }
}
