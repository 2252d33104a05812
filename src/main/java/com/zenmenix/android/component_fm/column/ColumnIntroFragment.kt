/*
 * Renders the current audio column's subject text as HTML in a WebView, themed for day or night.
 * onCreateView inflates the binding. onViewCreated reads the subject and registers a
 * ThemeObservable observer tied to the view lifecycle. Each emitted theme calls loadIntroHtml,
 * which sets a background color and prepends a matching style head to the subject before loading
 * it.
 */
package com.zenmenix.android.component_fm.column

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ColumnIntroBinding
import app.column2.AudioColumnViewModel
import app.fm.LayoutIds
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.growingio.android.sdk.autoburry.VdsAgent
import theme.ThemeColors
import theme.ThemeObservable

class ColumnIntroFragment : BaseFragmentExtendStatus() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so loadIntroHtml can rely on it.
     */
    lateinit var mBinding: ColumnIntroBinding


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once here; afterwards only theme changes cause a reload. Null when there is no
        // current column or subject.
        val subject = AudioColumnViewModel.currentColumn.value?.subject?.text
        // The two heads differ only in paragraph text color; images are centered at 95% width with
        // proportional height.
        val format_html_head_day = "<head><style>p{color:#181818}img{display:block;width:95% !important;margin:0 auto;height:auto;}</style></head>"
        val format_html_head_night = "<head><style>p{color:#E0E0E0}img{display:block;width:95% !important;margin:0 auto;height:auto;}</style></head>"

        ThemeObservable.observe(viewLifecycleOwner) { theme ->
            loadIntroHtml(subject, format_html_head_day, format_html_head_night, theme)
        }
    }

    private fun loadIntroHtml(
        subject: String?, format_html_head_day: String, format_html_head_night: String,
        theme: ThemeColors
    ) {
        val webView = mBinding.webView
        val backgroundColorText = if (theme == ThemeColors.Day) {
            "#FFFFFFFF"
        } else {
            "#FF1F1F1F"
        }
        val backgroundColor = Color.parseColor(backgroundColorText)
        webView.setBackgroundColor(backgroundColor)
        // A null or empty subject still recolors the WebView but loads nothing.
        if (!TextUtils.isEmpty(subject)) {
            val format_html_head = if (theme == ThemeColors.Day) {
                format_html_head_day
            } else {
                format_html_head_night
            }
            // Example: Day theme with subject <p>Hi</p> loads the day head followed directly by
            // <p>Hi</p>.
            val intro_html = "${format_html_head}$subject"
            webView.loadDataWithBaseURL(
                null,
                intro_html,
                "text/html",
                "utf-8",
                null
            )
            VdsAgent.loadDataWithBaseURL(
                webView,
                null,
                intro_html,
                "text/html",
                "utf-8",
                null
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.FM_COLUMN_INTRO, container, false)
        return mBinding.root
    }
}
