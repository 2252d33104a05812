/*
 * Shows a web page in a WebView, where the page URL comes from the fragment arguments and gets a
 * day/night flag added by the view model's buildUrl. onCreateView inflates a data-binding layout
 * bound to this fragment and the view model. onViewCreated then sets scroll, progress and link
 * callbacks on the WebView before loading the page. Load progress goes to view model LiveData for
 * the layout to show, and tapped links go to the bus "Router" rather than opening inside the
 * WebView. Theme changes and audio play-state events reach the page as JavaScript calls.
 */
package com.zenmenix.android.component_content.dataplus

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import contentcomponent.ContentComponent
import contentcomponent.ContentLayoutIds
import databinding.DataPlusWebViewBinding
import kotlinx.coroutines.launch
import theme.ThemeColors
import app.util.DimensionUtils
import viewmodel.DataPlusViewModel
import app.webjs.WebHelper
import app.webjs.WebJsInterface

class DataPlusWebViewFragment : BaseFragmentExtend() {

    companion object {
        /**
         * The URL is stored under the key "url", which onViewCreated reads back; a null URL is
         * stored and passed on to buildUrl as it is.
         */
        fun newInstance(url: String?): DataPlusWebViewFragment {
            return DataPlusWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }
    }

    private val viewModel: DataPlusViewModel by viewModels()
    private lateinit var binding: DataPlusWebViewBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, ContentLayoutIds.dataPlusWebViewLayout, container, false)
        binding.fragment = this
        binding.viewModel = viewModel
        // Without a lifecycle owner, the bound LiveData values such as progress and
        // progressVisibility would not update the layout.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.web.run {
            WebHelper.configureWebSettings(this)
            // With 10dp equal to 30px, an offset of 40 hides the tab layout and an offset of -35
            // shows it; any offset from -30 to 30 posts nothing.
            setOnScrollChangedCallback { _, t ->
                if (t.toFloat() > DimensionUtils.dipToPx(10f)) {
                    ContentComponent.showTabLayoutLiveData.postValue(false)
                } else if (t + DimensionUtils.dipToPx(10f) < 0) {
                    ContentComponent.showTabLayoutLiveData.postValue(true)
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // At 100 the bar is hidden and progress is not posted. Any lower value shows
                    // the bar and posts the new percentage.
                    if (newProgress == 100) {
                        viewModel.progressVisibility.postValue(View.GONE)
                    } else {
                        viewModel.progressVisibility.postValue(View.VISIBLE)
                        viewModel.progress.postValue(newProgress)
                    }
                }
            }
            webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the URL itself, so every link goes
                // only through the Router call started in the coroutine.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    lifecycleScope.launch {
                        val request = ComponentBus.with("Router", "urlResolve")
                        request.params["activity"] = activity as Activity
                        request.params["url"] = url
                        request.call()
                    }
                    return true
                }
            }
            // Page scripts reach WebJsInterface through the name "zenmenix".
            addJavascriptInterface(WebJsInterface(this@DataPlusWebViewFragment, this), "zenmenix")
            // The theme flag is read once, here: "1" for Night and "0" for anything else. Later
            // changes reach the page through the observer below. Cookies are synced for the built
            // URL before loadUrl runs.
            loadUrl(
                viewModel.buildUrl(
                    arguments?.getString("url"),
                    if (viewModel.theme.value == ThemeColors.Night) {
                        "1"
                    } else {
                        "0"
                    }
                ).also {
                    WebHelper.syncCookies(it)
                }
            )
            // A new observer also gets the current theme value, so setNightMode can run right
            // after the first load. Themes other than Night and Day are ignored.
            viewModel.theme.observe(viewLifecycleOwner) {
                when (it) {
                    ThemeColors.Night -> loadUrl("javascript:setNightMode('night')")
                    ThemeColors.Day -> loadUrl("javascript:setNightMode('day')")
                    else -> {}
                }
            }
            lifecycleScope.launch {
                // The bus result is cast without a check; a null result means no play-state
                // observation is set up.
                val data = ComponentBus.with("Audio", "getPlayStateCallback").call()
                    .data as LiveData<Pair<Int, *>>?
                if (data != null) {
                    UtilsEventObserver.observe(data, viewLifecycleOwner) {
                        val state = it.first
                        // Play states on which the page is told to refresh its audio status
                        if (state == 0 || state == 2 || state == 4 || state == 11) {
                            binding.web.loadUrl("javascript:audioPlayStatusChange()")
                        }
                    }
                }
            }
        }
    }

    fun scrollToTop() {
        // This guard lets callers ask for a scroll before the view exists; in that case nothing
        // happens.
        if (this::binding.isInitialized) {
            binding.web.scrollTo(0, 0)
        }
    }
}
