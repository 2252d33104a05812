/*
 * Runs the launcher's loading screen. It first gates on privacy consent, then initializes services
 * and either routes onward or loads a launcher ad through the ComponentBus "Ad" service. Ad events
 * arrive as a LiveData of triples and are handled by type: show, release, close or fall back. A
 * countdown from the view model, captured when each event arrives, decides whether a late ad is
 * still shown or a poster with its own countdown replaces it. The posterClicked flag, set on any
 * poster or ad click, makes the launcher close when the fragment resumes.
 */
package com.zenmenix.android.component_launcher.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_launcher.LauncherContainerActivity
import com.zenmenix.android.component_launcher.guide.GuideFragment
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_core.base.BaseFragment
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.ChannelHolder
import app.util.Logger2
import databinding.FragmentLauncherLoadingBinding
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.AppUtilsKt.isXiaomi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import launcher.LauncherActions
import launcher.R
import launcher.loading.LauncherLoadingViewModel

class LauncherLoadingFragment : BaseFragment("LaunchLoading") {
    private lateinit var mBinding: FragmentLauncherLoadingBinding

    private val viewModel by viewModels<LauncherLoadingViewModel>()

    /**
     * Reading viewLifecycleOwner throws when no view exists, such as before onCreateView or after
     * the view is destroyed; returning null lets every observer registration below be skipped
     * instead of crashing.
     */
    private val viewLifecycleOwnerOrNull get() = try {
        viewLifecycleOwner
    } catch (e: Exception) {
        null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_launcher_loading, container, false)
        mBinding.viewModel = viewModel
        mBinding.handler = this
        mBinding.lifecycleOwner = this
        return mBinding.rootLayout
    }

    /**
     * Set by a poster or ad click, which opens another page; when the user comes back, onResume
     * sees it and moves to the main page.
     */
    private var posterClicked = false

    override fun onResume() {
        super.onResume()
        if (posterClicked) {
            closeLauncher()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressCallback()

        // Without prior consent, nothing is initialized here; the dialog's endCallback runs the
        // same initVM and onLoadingReady steps after acceptance.
        if (LauncherActions.consentToPrivacyAgreement) {
            viewModel.initVM()
            onLoadingReady()
        } else {
            showPrivacyAgreement()
        }
    }

    private fun markPosterClicked() {
        posterClicked = true
    }

    fun loadAd() {
        // Starts at 5 until loadingCountdown emits, and is read by the ad callbacks below. When
        // the observed value reaches 0, the poster fallback takes over, and showPosterCountdown
        // removes this observer.
        var countdown = 5
        viewLifecycleOwnerOrNull?.let { owner ->
            viewModel.loadingCountdown.observe(owner) {
                countdown = it
                if (it <= 0) {
                    showPosterCountdown(countdown)
                }
            }
        }
        val request = ComponentBus.with("Ad", "loadAdForLauncher")
        request.params["activity"] = requireActivity()
        // The sizes are meaningful because onLoadingReady posts loadAd on posterContainer, so it
        // runs after layout.
        request.params["width"] = mBinding.posterContainer.width
        request.params["height"] = mBinding.posterContainer.height
        val result = request.callSync()
        // The data is cast to a LiveData of (event type, unused value, ad view) and observed with
        // the view lifecycle, so events stop when the view is destroyed.
        if (result.isSuccess && result.data != null) {
            viewLifecycleOwnerOrNull?.let { owner ->
                (result.data as LiveData<Triple<String, Any?, View?>>?)?.observe(owner) {
                    it.let { (eventType, _, adView) ->
                        // countdown value at the moment the ad event arrived
                        val time = countdown
                        // A coroutine is needed because releaseAdView and delay suspend.
                        lifecycleScope.launch {
                            when (eventType) {
                                "Finished" -> {
                                    closeLauncher()
                                    releaseAdView(adView)
                                }
                                "Success" -> if (time <= 0) {
                                    releaseAdView(adView)
                                } else {
                                    addPosterView(adView)
                                }
                                "Click" -> {
                                    markPosterClicked()
                                    releaseAdView(adView)
                                }
                                "ClickClose" -> {
                                    closeLauncher()
                                    releaseAdView(adView)
                                    val eventRequest = ComponentBus.with("Statistics", "umEvent")
                                    eventRequest.params["eventId"] = "AdsSkipClick"
                                    eventRequest.call()
                                }
                                "Failed" -> {
                                    // A failure within the first second (time 5 or 4) waits 500 ms
                                    // before the poster appears. With time 0, the countdown
                                    // observer has already shown the poster, so nothing is done.
                                    if (time >= 4) {
                                        delay(500)
                                    }
                                    if (time > 0) {
                                        showPosterCountdown(time)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // If the bus call fails or returns no data, the poster countdown is shown at once,
            // unless the loading countdown has already reached 0.
            if (countdown > 0) {
                showPosterCountdown(countdown)
            }
        }
    }

    /**
     * Waits 500 ms, then empties the container and asks the Ad service to release the view. A null
     * adView only clears the container.
     */
    private suspend fun releaseAdView(adView: View?) {
        delay(500)
        mBinding.posterContainer.removeAllViews()
        adView?.let {
            val request = ComponentBus.with("Ad", "adViewRelease")
            request.params["adView"] = it
            request.call()
        }
    }

    private fun addPosterView(adView: View?) {
        // Once the ad is shown, the loading countdown must no longer trigger the poster fallback
        // at 0.
        viewLifecycleOwnerOrNull?.let { owner ->
            viewModel.loadingCountdown.removeObservers(owner)
        }
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        mBinding.posterContainer.addView(adView, params)
        playPosterAnimations()
    }

    private fun playPosterAnimations(vararg otherAnims: ObjectAnimator) {
        // Fades posterBackground from opaque to transparent over 800 ms. Any extra animators play
        // at the same time. When the fade ends, the splash is hidden with postValue, so the update
        // is safe off the main thread.
        ObjectAnimator.ofFloat(mBinding.posterBackground, "alpha", 1f, 0f).let { bgAnim ->
            AnimatorSet().apply {
                play(bgAnim).apply {
                    otherAnims.forEach {
                        with(it)
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        viewModel.splashVisible.postValue(false)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                duration = 800
                start()
            }
        }
    }

    fun clickPoster() {
        // Does nothing when no poster or link is set. Otherwise it marks the click, so returning
        // to this screen closes the launcher.
        viewModel.posterInfo.value?.linkUrl?.let {
            markPosterClicked()
            lifecycleScope.launch {
                val request = ComponentBus.with("Content", "")
                request.params["url"] = it
                request.call()
            }
        }
    }

    fun clickClose() {
        closeLauncher()
    }

    private fun showPosterCountdown(countdown: Int) {
        // Detaches the loading countdown so that this method runs only once from that observer.
        viewLifecycleOwnerOrNull?.let { owner ->
            viewModel.loadingCountdown.removeObservers(owner)
        }
        lifecycleScope.launch {
            viewModel.splashEnabled.postValue(false)
            // With poster info present, the poster is shown and its own countdown drives the text,
            // closing the launcher when it reaches 0. The pulsing scale animation is added only
            // when the poster has a link to tap.
            viewModel.posterInfo.value?.let { _ ->
                viewModel.posterTrigger.postValue(true)
                viewLifecycleOwnerOrNull?.let { owner ->
                    viewModel.posterCountdown.observe(owner) { pt ->
                        mBinding.countdownText.text = getString(R.string.launcher_countdown, pt)
                        if (pt <= 0) {
                            closeLauncher()
                        }
                    }
                }
                if (viewModel.posterInfo.value?.linkUrl.isNullOrEmpty()) {
                    playPosterAnimations()
                } else {
                    mBinding.posterImage.let {
                        playPosterAnimations(
                            ObjectAnimator.ofFloat(it, "scaleX", 0.8f, 1f, 1.2f, 1f, 0.8f, 1f),
                            ObjectAnimator.ofFloat(it, "scaleY", 0.8f, 1f, 1.2f, 1f, 0.8f, 1f)
                        )
                    }
                }
            } ?: run {
                // With no poster, the launcher closes. The 500 ms pause applies only when this
                // happens early (countdown 4 or more).
                if (countdown >= 4) {
                    delay(500)
                }
                closeLauncher()
            }
        }
    }

    /**
     * The safe cast makes this a no-op when the fragment is detached or hosted by another
     * activity.
     */
    private fun closeLauncher() {
        (activity as? LauncherContainerActivity)?.goMainPage()
    }

    private fun showPrivacyAgreement() {
        val request = ComponentBus.with("Dialog", "showPrivacyAgreementDialog")
        // Declining the agreement finishes the activity, so the launcher never proceeds.
        request.params["startCallback"] = { dialog: BaseDialog ->
            activity?.finish()
            dialog.dismiss()
        }
        // Acceptance is recorded before the bus services, auth, push and statistics are
        // initialized. onLoadingReady then continues the same path as an already-consented start.
        request.params["endCallback"] = { dialog: BaseDialog ->
            LauncherActions.acceptPrivacyAgreement()
            LibInitializer.initBusServices(AppEnv.appContext)
            viewModel.initVM()
            Auth.initAuth(AppEnv.appContext)
            ComponentBus.with("Push", "initPush").callSync()
            ComponentBus.with("Statistics", "init").callSync()
            onLoadingReady()
            dialog.dismiss()
        }
        request.params["fragmentManager"] = childFragmentManager
        request.callSync()
    }

    private fun onLoadingReady() {
        initAuthSdks()
        ComponentBus.with("Statistics", "sendCensus").callSync()

        // A ready launcher skips the ad. If the guide has not been shown, it goes to the main
        // page. If a guide is needed, it shows the guide. Otherwise it opens the custom channel
        // page and finishes this activity.
        if (DeviceInfo.isLauncherReady()) {
            if (!DeviceInfo.isGuideShown()) {
                closeLauncher()
            } else if (LauncherActions.isGuideNeeded) {
                showGuideFragment()
            } else {
                ComponentBus.with("CustomChannel", "showCustomChannelPage").callSync()
                requireActivity().finish()
            }
        } else {
            // Posting defers loadAd until posterContainer has been laid out, so its width and
            // height are not 0.
            mBinding.posterContainer.post { loadAd() }
        }
    }

    private fun initAuthSdks() {
        // Each vendor SDK is initialized only when both the channel and the ROM match. It is
        // guarded separately so that a failure in one is logged and does not block the other.
        try {
            if (isHuaWeiStore(ChannelHolder.INSTANCE) && DeviceRomDetector.isEmui()) {
                Auth.withHW().initConfig(requireActivity())
            }
        } catch (e: Exception) {
            Logger2.error(e.stackTraceToString())
        }
        try {
            if (isXiaomi(ChannelHolder.INSTANCE) && DeviceRomDetector.isMiui()) {
                Auth.withXM().initConfig(requireActivity())
            }
        } catch (e: Exception) {
            Logger2.error(e.stackTraceToString())
        }
    }

    private fun showGuideFragment() {
        // Replaces the root layout's content with GuideFragment by its view id. The back-stack
        // entry lets a back press pop the guide with the pop animations.
        val startGuidePage = {
            mBinding.rootLayout.run {
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.guide_enter,
                        R.anim.guide_exit,
                        R.anim.guide_pop_enter,
                        R.anim.guide_pop_exit
                    )
                    .addToBackStack(GuideFragment::class.java.simpleName)
                    .replace(id, GuideFragment()).commit()
            }
        }
        startGuidePage()
    }
}
