/*
 * Hosts the main screen. It inflates one of two layouts depending on the market channel, switches
 * four tab fragments obtained through ComponentBus, and runs a queue of startup steps: routing, an
 * ad, clipboard and notification checks, and promotion hints. Each step in pendingActions receives
 * a continuation and calls it when done, and executeNextStart pops the next step, so the steps run
 * one at a time. A step that withholds its continuation halts the queue until the next onResume
 * advances it by one step. Tab changes flow through the shared MainViewModel.selectedTab LiveData,
 * whose observer hides, adds and shows fragments and logs page start and end events, while the ad
 * and promotion parts react to LiveData supplied by other components.
 */
package com.zenmenix.android.component_main

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_component.init.DataBasePromotionHintsBean
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import core.viewmodel.BaseThemeActivity
import databinding.ActivityMainBinding
import databinding.ActivityMainGoogleBinding
import databinding.DialogPromotionBinding
import app.timeutil.AppUtilsKt.isGoogleMarket
import handler.PromotionClickHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.attrs.MainViewModel
import main.R
import app.util.ChannelHolder
import app.util.ActionUtils
import app.util.ClickThrottle
import app.util.DeviceInfo
import app.util.ToastUtils
import app.util.DimensionUtils

class MainActivity : BaseThemeActivity("MainActivity") {

    /**
     * onCreate initializes only one of mBinding and mBindingGoogle, chosen by googleChannel.
     * Reading the other throws UninitializedPropertyAccessException, so code that needs the root
     * view branches on googleChannel, as checkClipboardCommand does.
     */
    lateinit var mBinding: ActivityMainBinding
    private lateinit var mBindingGoogle: ActivityMainGoogleBinding

    // 记录上次按下返回的时间,做两次返回退出用
    // Record the time of the last back press for double-press exit
    private var lastBackPressTime = 0L

    // VM
    val viewModel by viewModels<MainViewModel>()
    /**
     * This is evaluated once, when the activity object is constructed and before onCreate, and
     * stays fixed for the activity's lifetime. It picks the layout, the binding and the root view
     * used later.
     */
    private val googleChannel = isGoogleMarket(ChannelHolder.INSTANCE)
    // 宣传框
    private var promotionDialog: Dialog? = null
    // 上一次选中的Fragment
    // Last selected Fragment
    private var selectedTabIndex = -1

    /**
     * 启动时依次执行的任务，每个任务结束后执行下一个
     * Tasks run one after another; each one starts the next when it is done
     */
    private var pendingActions = mutableListOf<(() -> Unit) -> Unit>(
        { checkPendingCommand { executeNextStart() } },
        { checkUrlRouting { executeNextStart() } },
        // 路由到相关页面
        // Route to the start page
        { routeStartPage { executeNextStart() } },
        // 检查是否有小程序页面
        // Check if there is a mini program page
        { checkDalviDex { executeNextStart() } },
        // 加载广告
        // Load ad
        { loadAd { executeNextStart() } },
        { checkPushRoute { executeNextStart() } },
        // 检查剪切板口令
        // Check clipboard command
        { checkClipboardCommand { executeNextStart() } },
        // 数据宣传位提示
        // Data promotion hints
        { observePromotionHints { executeNextStart() } },
        // 是否开启推送通知
        // Check push notification
        { checkPushNotification { executeNextStart() } },
    )

    /**
     * Four slots indexed by tab number 0 to 3, with slot 3 holding the Dorbevik fragment. A slot
     * stays null when its component returns no fragment, and the selection observer then skips it.
     */
    private val fragments = arrayOfNulls<BaseFragment>(4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches wire the same three ad views, so the ad code behaves the same on either
        // layout; these views must be set before loadAd runs from the startup queue.
        if(googleChannel) {
            mBindingGoogle = DataBindingUtil.setContentView(this, R.layout.component_main_container_google_layout)
            mBindingGoogle.setViewModel(viewModel)
            mBindingGoogle.setActivity(this)
            mBindingGoogle.setLifecycleOwner(this)
            adContainer = mBindingGoogle.adContainer
            adClose = mBindingGoogle.adClose
            adBg = mBindingGoogle.adBg
        } else {
            mBinding = DataBindingUtil.setContentView(this, R.layout.component_main_container_layout)
            mBinding.setViewModel(viewModel)
            mBinding.setActivity(this)
            mBinding.setLifecycleOwner(this)
            adContainer = mBinding.adContainer
            adClose = mBinding.adClose
            adBg = mBinding.adBg
        }
        // These component calls run synchronously and in this order while the activity is created;
        // the startup queue is not started here but in onResume.
        ComponentBus.with("Authority", "asyncPower").callSync()
        ComponentBus.with("Statistics", "saveAppCensus")
            .params("visitType", "141")
            .callSync()
        viewModel.loadPointInfo()
        setupFragments()
        DeviceInfo.refresh()
        DeviceInfo.sync()
        // showPosition 1 is passed here, while the weekly and special tab clicks pass 4 and 5.
        ComponentBus
            .with("Board", "showPositionBoard")
            .apply {
                params["activity"] = this@MainActivity
                params["showPosition"] = 1
            }
            .callSync()
        ComponentBus
            .with("OPPO", "initOPPO")
            .params("activity", this@MainActivity)
            .callSync()
        ComponentBus
            .with("HW", "replenishmentHW")
            .params("activity", this@MainActivity)
            .callSync()
    }

    /**
     * Each resume appends another routeStartPage step and advances the queue by one step. On the
     * first resume this starts the initial list; with an otherwise empty queue after onStop, the
     * queue becomes [checkClipboardCommand, routeStartPage], so returning to the app runs the
     * clipboard check and then routing.
     */
    override fun onResume() {
        super.onResume()
        pendingActions.add { routeStartPage { executeNextStart() } }
        executeNextStart()
    }

    /**
     * This only queues the clipboard check; it runs when onResume next advances the queue.
     */
    override fun onStop() {
        super.onStop()
        pendingActions.add { checkClipboardCommand { executeNextStart() } }
    }

    /**
     * Pops the head step and hands it a continuation that calls this method again. Steps therefore
     * run strictly in list order, and the next one starts only when the current one calls its
     * continuation, possibly later from a callback. An empty list yields null and the chain simply
     * stops; a step appended later is picked up on the next call.
     */
    private fun executeNextStart() {
        val nextTask = pendingActions.removeFirstOrNull()
        nextTask?.invoke { executeNextStart() }
        // 当所有任务完成时，`pendingActions` 将为空，并且不执行更多操作。
        // When all tasks are completed, `pendingActions` will be empty and no more actions will be performed.
    }

    private fun setupFragments() {
        // In onCreate all slots are still null, so this removal does nothing on the first call. The tab
        // pages that the fragment manager restored in a re-created activity are removed, so the new
        // ones are not laid over them.
        supportFragmentManager.fragments.filter { it.id == R.id.fragmentContainer }.forEach { supportFragmentManager.beginTransaction().remove(it).commit() }
        fragments.forEach {
            if (it != null) {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        // Each slot is filled by a synchronous ComponentBus call whose data is cast to
        // BaseFragment?, so a missing result leaves the slot null. Fragments are not added to the
        // container here; each is added the first time its tab is shown.
        fragments[0] = ComponentBus.with("News", "getNewsFragment").callSync().data as BaseFragment?

        fragments[1] = ComponentBus.with("Weekly", "getWeeklyFragment").callSync().data as BaseFragment?

        fragments[2] = ComponentBus.with("Data", "getDataFragment").callSync().data as BaseFragment?

        fragments[3] = ComponentBus.with("Dorbevik", "getDorbevikFragment").callSync().data as BaseFragment?

        MainViewModel.selectedTab.observe(this) { selectedTab ->
            if (selectedTabIndex != selectedTab) {
                // Every non-null fragment except the newly selected one is hidden, each in its own
                // committed transaction using the tab animations.
                fragments.forEachIndexed { index, fragment ->
                    if (index != selectedTab && fragment != null) {
                        supportFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                R.anim.main_fragment_enter,
                                R.anim.main_fragment_exit,
                                R.anim.main_fragment_pop_enter,
                                R.anim.main_fragment_pop_exit
                            )
                            .hide(fragment)
                            .commit()
                    }
                }
                // Logs a PageStart event and a click event for the newly selected tab; values
                // outside 0 to 3 log nothing.
                when (selectedTab) {
                    0 -> {
                        // 新闻
                        // News
                        ComponentBus.with("Statistics", "event")
                            .params("eventId", "News")
                            .params("value", "PageStart")
                            .callSync()
                        // Umeng
                        ComponentBus.with("Statistics", "umEvent")
                            .params("eventId", "NewsClick")
                            .callSync()
                    }

                    1 -> {
                        // 周刊
                        // Weekly
                        ComponentBus.with("Statistics", "event")
                            .params("eventId", "Weekly")
                            .params("value", "PageStart")
                            .callSync()
                        // Umeng
                        ComponentBus.with("Statistics", "umEvent")
                            .params("eventId", "WeeklyClick")
                            .callSync()
                    }

                    2 -> {
                        // 数据
                        // Data
                        ComponentBus.with("Statistics", "event")
                            .params("eventId", "Data")
                            .params("value", "PageStart")
                            .callSync()
                        // Umeng
                        ComponentBus.with("Statistics", "umEvent")
                            .params("eventId", "DataPlusClick")
                            .callSync()
                    }

                    3 -> {
                        // 特供
                        // Special
                        ComponentBus.with("Statistics", "event")
                            .params("eventId", "Special")
                            .params("value", "PageStart")
                            .callSync()
                        // Umeng
                        ComponentBus.with("Statistics", "umEvent")
                            .params("eventId", "SpecialClick")
                            .callSync()
                    }
                }
                // Logs PageEnd for the tab being left. On the first emission selectedTabIndex is
                // still -1, so no PageEnd is sent. For example, switching from 2 to 0 sends News
                // PageStart, NewsClick, then Data PageEnd.
                when (selectedTabIndex) {
                    0 -> {
                        ComponentBus.with("Statistics", "event")
                            .params("eventId", "News")
                            .params("value", "PageEnd")
                            .callSync()
                    }

                    1 -> {
                        ComponentBus.with("Statistics", "event")
                            .params("eventId", "Weekly")
                            .params("value", "PageEnd")
                            .callSync()
                    }

                    2 -> {
                        ComponentBus.with("Statistics", "event")
                            .params("eventId", "Data")
                            .params("value", "PageEnd")
                            .callSync()
                    }

                    3 -> {
                        ComponentBus.with("Statistics", "event")
                            .params("eventId", "Special")
                            .params("value", "PageEnd")
                            .callSync()
                    }
                }
                // Recording the index makes a repeated emission of the same value skip the whole
                // block above. The !! means a null value in selectedTab throws here.
                selectedTabIndex = selectedTab!!
                // selectedTab indexes the four-slot array directly, so the values it carries are
                // expected to be 0 to 3.
                fragments[selectedTab]?.let { fragment ->
                    val transaction = supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.main_fragment_enter,
                            R.anim.main_fragment_exit,
                            R.anim.main_fragment_pop_enter,
                            R.anim.main_fragment_pop_exit
                        )
                    // A fragment is added to the container only on first display; later selections
                    // just show it again, so its view state is kept across tab switches.
                    if (!fragment.isAdded) {
                        transaction.add(R.id.fragmentContainer, fragment)
                    }
                    transaction
                        .show(fragment)
                        .commit()
                }
            }
        }
    }

    // 点击事件
    // Click event
    fun onMiniTabClick() {
        // 点击防抖
        // Click throttle
        if (ClickThrottle.isIntervalElapsed()) {
            // The mini program call and its gio event both run only when ClickThrottle reports
            // that the interval has elapsed; a throttled tap does nothing.
            ComponentBus.with("Mini", "showDalviDex").callSync()
            ComponentBus.with("Statistics", "gioEvent")
                .apply {
                    params["eventId"] = "miniTabClick"
                }
                .callSync()
        }
    }

    /**
     * Tapping news while it is already selected refreshes its data instead of posting the same
     * value, which the observer would ignore. pointSwitchState is set to true in both cases.
     */
    fun onNewsTabClick() {
        // postValue applies the value later on the main thread, so value still reads the old tab
        // until then.
        if (MainViewModel.selectedTab.value != 0) {
            MainViewModel.selectedTab.postValue(0)
        } else {
            ComponentBus.with("News", "refreshCurrentFragmentData").callSync()
        }
        MainViewModel.pointSwitchState.postValue(true)
    }

    fun onWeeklyTabClick() {
        MainViewModel.selectedTab.postValue(1)
        ComponentBus.with("Board", "showPositionBoard")
            .apply {
                params["activity"] = this@MainActivity
                params["showPosition"] = 4
            }
            .callSync()
        MainViewModel.pointSwitchState.postValue(true)
    }

    /**
     * The Data component receives isSetTop as a Pair of pointShowEnabled and the current
     * pointSwitchState, before the state is overwritten with pointShowEnabled, so it sees the
     * state from before this click. For example, with pointShowEnabled false and the state true
     * from an earlier news click, it receives (false, true) and the state becomes false.
     */
    fun onDataTabClick() {
        MainViewModel.selectedTab.postValue(2)
        viewModel.setDataPointSaved(false)
        ComponentBus.with("Data", "clickDataTab")
            .params("isSetTop", (MainViewModel.pointShowEnabled to MainViewModel.pointSwitchState.value))
            .callSync()
        MainViewModel.pointSwitchState.postValue(MainViewModel.pointShowEnabled)
    }

    fun onSpecialTabClick() {
        MainViewModel.selectedTab.postValue(3)
        ComponentBus.with("Board", "showPositionBoard")
            .apply {
                params["activity"] = this@MainActivity
                params["showPosition"] = 5
            }
            .callSync()
        MainViewModel.pointSwitchState.postValue(true)
    }

    fun clickDataBaseGuidingDialog(url: String) {
        // launch returns at once, so the dialog below is closed without waiting for the routing
        // call to finish.
        lifecycleScope.launch {
            ComponentBus.with("Router", "urlResolve")
                .apply {
                    params["activity"] = this@MainActivity
                    params["url"] = url
                }
                .call()
        }
        // 关闭弹窗
        // Close Dialog
        promotionDialog?.let {
            if (it.isShowing) {
                // Dismissal is wrapped so that an exception from a dialog whose window is already
                // gone is only printed, not thrown.
                try {
                    it.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The default back handling is not used; the outcome depends on the current tab, and the
     * activity finishes only through the double-press path on the news tab.
     */
    override fun onBackPressed() {
        if (MainViewModel.selectedTab.value == 3) { // 特供页
            val fragment = fragments[3]
            val result =
                fragment?.let {
                    ComponentBus.with("Dorbevik", "onBackPressed")
                        .params("fragment", it)
                        .callSync()
                }

            // The Dorbevik component decides. Unless its call succeeds with data exactly true,
            // back does nothing more here; with true, the app switches to the news tab. An empty
            // slot gives a null result and also returns.
            if(result == null || !result.isSuccessAndDataNotNull || result.data != true) return
            onNewsTabClick()
        } else if (MainViewModel.selectedTab.value == 0) { // 新闻页
            // 两次返回退出
            // Exit after pressing the back button twice
            val currentTime = System.currentTimeMillis()
            // Exit needs two presses less than 2000 ms apart. A press at 10000 ms stores the time
            // and shows a toast; a press at 11500 ms (1500 ms later) exits, while one at 12500 ms
            // (2500 ms later) only restarts the window.
            if (currentTime - lastBackPressTime < 2000) {
                // 退出统计
                ComponentBus.with("Statistics", "saveAppCensus")
                    .apply {
                        // visitType 142 is sent on exit, whereas onCreate sends 141.
                        params["visitType"] = "142"
                    }
                    .callSync()
                // 关闭小程序浮窗
                // Close mini program floating window
                ComponentBus.with("Float", "dismissFloatWindow").callSync()
                sendCensusExit()// 结束app时发送统计
                // The statistics and float-window calls are synchronous, so they finish before
                // finish() is requested.
                finish()
            } else {
                lastBackPressTime = currentTime
                ToastUtils.show("再按一次退出")
            }
            return
        } else {
            // Any other tab, including a null selection, returns to the news tab instead of
            // leaving.
            onNewsTabClick()
        }
    }

    private fun sendCensusExit() {
        ComponentBus.with("Statistics", "sendCensus").callSync()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 广告 Advertising
    ///////////////////////////////////////////////////////////////////////////
    private lateinit var adContainer: FrameLayout
    private lateinit var adClose: ImageView
    private lateinit var adBg: View

    /**
     * This step does no work of its own. The continuation runs in lifecycleScope, whose immediate
     * main dispatcher starts it at once when called on the main thread, and it never runs after
     * the activity is destroyed.
     */
    private fun checkPendingCommand(closeable: () -> Unit) {
        lifecycleScope.launch {
            closeable()
        }
    }

    private fun loadAd(closeable: () -> Unit) {
        // The countdown, a finish and a close may all come; only the first one moves the chain on.
        var closed = false
        val closeOnce = { if (!closed) { closed = true; closeable() } }
        val result = ComponentBus
            .with("Ad", "loadAdForMain")
            .params("activity", this)
            .callSync()
        // When the Ad component fails or returns no data, the else branch continues the chain
        // immediately and nothing is shown.
        if (result.isSuccessAndDataNotNull) {
            // 广告状态：first 为状态，third 为广告 View
            // Ad state: first is the status, third is the ad view
            @Suppress("UNCHECKED_CAST")
            val liveData = result.data as LiveData<Triple<*, *, *>>?
            liveData?.observe(this) { adState ->
                when (adState.first as String) {
                    "Success" -> {
                        // Each Success emission adds the ad view at WRAP_CONTENT size with a
                        // bottom margin of 2 raw pixels, not dp, and registers its own countdown
                        // observer.
                        val layoutParams =
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                bottomMargin = 2
                            }
                        adContainer.addView(adState.third as View, layoutParams)
                        // 监听倒计时
                        // Observe countdown
                        val adTimer = viewModel.getAdTimer()
                        // The countdown LiveData comes from the view model. Reaching 0 continues
                        // the chain, fades the ad out and removes the observers, so later ticks
                        // are ignored.
                        adTimer.observe(this) { second ->
                            if (second == 0) {
                                closeOnce()
                                // 隐藏广告View
                                // Hide Ad View
                                hideAdAnimated()
                                // 移除观察者
                                adTimer.removeObservers(this)
                            }
                        }
                        // The fade-in starts after the view has been attached, so the container,
                        // close button and background appear together.
                        showAdAnimated()
                    }

                    "Click" -> {}

                    "Failed" -> {
                        // A failed ad only continues the chain; no view was added, so no hide
                        // animation is needed.
                        closeOnce()
                    }

                    "Finished" -> {
                        // Finished and ClickClose both continue the chain and fade the ad out; a
                        // state string not listed here is ignored.
                        closeOnce()
                        hideAdAnimated()
                    }

                    "ClickClose" -> {
                        closeOnce()
                        hideAdAnimated()
                    }
                }
            }
        } else {
            closeable()
        }
    }

    /**
     * adShowing is set before animating, so observers of the view model see the ad as visible
     * during the 500 ms fade from alpha 0 to 1 of all three views.
     */
    private fun showAdAnimated() {
        viewModel.adShowing.postValue(true)
        val animatorSet =
            AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(adContainer, "alpha", 0f, 1f))
                    .with(ObjectAnimator.ofFloat(adClose, "alpha", 0f, 1f))
                    .with(ObjectAnimator.ofFloat(adBg, "alpha", 0f, 1f))
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {}

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    }
                )
                duration = 500
            }
        animatorSet.start()
    }

    private fun hideAdAnimated() {
        val animatorSet =
            AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(adContainer, "alpha", 1f, 0f))
                    .with(ObjectAnimator.ofFloat(adClose, "alpha", 1f, 0f))
                    .with(ObjectAnimator.ofFloat(adBg, "alpha", 1f, 0f))
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        // Clean-up waits until the 500 ms fade-out ends. adShowing turns false,
                        // the first child of the container is released through the Ad component,
                        // and then all children are removed.
                        override fun onAnimationEnd(animation: Animator) {
                            viewModel.adShowing.postValue(false)
                            // 再把广告View清除
                            // Clear the ad view again
                            val childAt = adContainer.getChildAt(0)
                            // An empty container has no child at index 0, so the release call is
                            // skipped; removeAllViews still runs.
                            if(childAt != null) {
                                ComponentBus
                                    .with("Ad", "adViewRelease")
                                    .params("adView", childAt)
                                    .callSync()
                            }
                            adContainer.removeAllViews()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    }
                )
                duration = 500
            }
        animatorSet.start()
    }

    ///////////////////////////////////////////////////////////////////////////
    // URL 跳转 URL jump
    ///////////////////////////////////////////////////////////////////////////
    private fun checkUrlRouting(closeable: () -> Unit) {
        // Like checkPendingCommand, this only continues the chain through lifecycleScope.
        lifecycleScope.launch {
            closeable()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 路由 Routing
    ///////////////////////////////////////////////////////////////////////////
    private fun routeStartPage(closeable: () -> Unit) {
        // 从推送过来的各种情况
        // Various cases coming from push
        val executePush = ComponentBus.with("Router", "startPageForPushForMainActivity").callSync()
        // 微信消息
        // WX message
        val executeWX =
            ComponentBus.with("Router", "startPageFromWXForMainActivity")
                .params("activity", this@MainActivity)
                .callSync()
        // 从路径启动页面
        // Start page from path
        val executeUrlTag =
            ComponentBus.with("Router", "startPageFromPath")
                .params("activity", this@MainActivity)
                .callSync()
        // GIO
        val executeGio =
            ComponentBus.with("Router", "startPageFromGIO")
                .params("activity", this@MainActivity)
                .callSync()
        // All four router calls run every time, because each is evaluated before this check. The
        // chain continues only when none of them succeeded; if any did, the continuation is
        // withheld and the queue waits for the next onResume to advance it.
        if(!executePush.isSuccess && !executeWX.isSuccess && !executeUrlTag.isSuccess && !executeGio.isSuccess) {
            closeable()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 启动页面入口 Startup page entry
    ///////////////////////////////////////////////////////////////////////////
    private fun checkPushRoute(closeable: () -> Unit) {
        // This step only continues the chain through lifecycleScope.
        lifecycleScope.launch {
            closeable()
        }
    }

    private fun checkDalviDex(closeable: () -> Unit) {
        val result = ComponentBus.with("Mini", "enterAppShowDalviDex").callSync()
        // The chain continues unless the component succeeds and returns exactly true; in that case
        // the queue waits for the next onResume.
        if(!result.isSuccess || result.data != true) {
            closeable()
        }
    }

    private fun checkClipboardCommand(closeable: () -> Unit) {
        // Picks the root of whichever binding onCreate inflated, since the other lateinit binding
        // is uninitialized.
        val view = if(googleChannel) mBindingGoogle.root else mBinding.root
        // post adds the runnable to the UI thread's message queue, so the check runs after the
        // current callback, such as onResume, has returned.
        view.post {
            lifecycleScope.launch {
                val result =
                    ComponentBus.with("Command", "checkCommandSuspend")
                        .params("closeable", closeable)
                        .call()
                // The continuation is also handed to the component as a parameter; here it is
                // called directly only when the call reports failure.
                if (!result.isSuccess) {
                    closeable()
                }
            }
        }
    }

    private fun checkPushNotification(closeable: () -> Unit) {
        val result = ComponentBus.with("Setting", "isOpenNotification").callSync()
        // The push-switch event is logged before the prompt decision. pushSwitch_var is "1" only
        // for data exactly true, so a null or failed result logs "0", and the user key is left out
        // when DeviceInfo has no user id.
        ComponentBus.with("Statistics", "gioEvent")
            .apply {
                params["eventId"] = "pushSwitchCounting"
                val map = LinkedHashMap<String, String>()
                DeviceInfo.getUserId()?.let { map["user"] = it }
                map["pushSwitch_var"] = if (result.data == true) "1" else "0"
                params["map"] = map
            }
            .callSync()
        if (result.isSuccessAndDataNotNull) {
            val store = ActionUtils.instance
            // 通知关闭时只提示一次
            // Prompt only once when notifications are turned off
            if (!store.getBoolean("open_notification", false) && !(result.data!! as Boolean)) {
                // The flag is written before the dialog is shown, so the prompt is not shown again
                // while the stored flag is true, even if the user leaves without choosing.
                store.putBoolean("open_notification", true)
                ComponentBus.with("Dialog", "showSelectDialog")
                    .apply {
                        params["fragmentManager"] = supportFragmentManager
                        params["title"] = "通知功能已被关闭"
                        params["content"] = "在设置中允许示例资讯推送通知，第一时间把握真相真知"
                        params["startButton"] = "取消"
                        params["endButton"] = "设置"
                        // Both buttons continue the chain, so the queue resumes whichever one is
                        // pressed.
                        params["startCallback"] = { closeable() }
                        params["endCallback"] = { closeable() }
                    }
                    .callSync()
                // Returning here keeps the chain from advancing twice; the dialog callbacks
                // advance it instead.
                return
            }
        }
        // Reached when the call fails, its data is null, notifications are on, or the prompt was
        // already shown.
        closeable()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据宣传位提示 Data promotion hints
    ///////////////////////////////////////////////////////////////////////////

    private fun observePromotionHints(closeable: () -> Unit) {
        // Registers an observer tied to this activity's lifecycle and continues at once, so a hint
        // dialog can appear at any later time while the rest of the chain runs. Hints with a null
        // or blank tab text are ignored.
        LibInitializer.promotionHintsUpdates.observe(this) {
            if(it.tab.isNullOrBlank()) {
                return@observe
            }
            showDatabaseGuidingDialog(it)
        }
        closeable()
    }

    /**
     * 提示页
     */
    private fun showDatabaseGuidingDialog(bean: DataBasePromotionHintsBean) {
        // Each hint creates a new Dialog that replaces the stored reference; promotionDialog is
        // what clickDataBaseGuidingDialog and the timer below close.
        promotionDialog = Dialog(this, R.style.DatabaseGuidingDialog)
        val inflater = LayoutInflater.from(this)
        val bind =
            DataBindingUtil.inflate<DialogPromotionBinding>(
                inflater,
                R.layout.component_main_database_guiding_dialog,
                null,
                false
            )
        bind.setActivity(this)
        bind.setHandler(PromotionClickHandler())
        bind.setBean(bean)
        promotionDialog!!.setContentView(bind.root)
        promotionDialog!!.setCanceledOnTouchOutside(false)
        // FLAG_NOT_FOCUSABLE keeps key input with the activity and lets touches outside the dialog
        // reach the window behind it, so the tabs stay usable while the hint is shown.
        promotionDialog!!.window?.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            )
            val attributes = it.attributes
            it.setGravity(Gravity.END or Gravity.BOTTOM)
            // 宽度 = 边距 + tab 文字宽度
            // Width = margins + tab text width
            val boxWidth = if (bean.isDisplayBox) 21 else 0
            // For example, with the box shown, 21 + 20 + 16 + 20 = 77 dp goes through
            // DimensionUtils.dipToPx and the measured tab text width is added: at a scale of 3
            // that is 231 px, plus 120 px of text, giving 351 px.
            attributes.width =
                (DimensionUtils.dipToPx(boxWidth + 20 + 16 + 20) + bind.tabText.paint.measureText(bean.tab)).toInt()
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = windowManager.defaultDisplay.width
            val resources = resources
            val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.main_tab_horizontal_padding)
            // i is one fifth of the width between the two horizontal paddings. With END gravity, x
            // is measured from the right edge, so the dialog is centered 1.5 slots in from the
            // right padding. For example, a 1080 px screen with 30 px padding gives i = 204, and
            // for width 351, x = 30 + 204 + 102 - 175 = 161.
            val i = (screenWidth - dimensionPixelSize * 2) / 5
            attributes.x =  getResources().getDimensionPixelSize(R.dimen.main_tab_horizontal_padding) + i + i/2 - attributes.width / 2
            // With BOTTOM gravity, y is a distance up from the bottom edge: 7.8% of the display
            // height, for example 182 px on a 2340 px tall display.
            attributes.y = (windowManager.defaultDisplay.height * 0.078).toInt()
            it.attributes = attributes
            it.setWindowAnimations(R.style.DatabaseGuidingDialogAnimation)
        }
        promotionDialog!!.show()
        // 5S 消失
        // 5S Disappear
        lifecycleScope.launch {
            // The timer runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first. After 5000 ms it dismisses the dialog that promotionDialog refers to at that
            // moment.
            delay(5000)
            promotionDialog!!.dismiss()
        }
    }

}
