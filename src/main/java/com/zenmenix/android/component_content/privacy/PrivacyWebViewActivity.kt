/*
 * Hosts a privacy web page: the activity sets its data-bound layout, then places one
 * PrivacyWebViewFragment in the container, built from the launching intent's extras.
 */
package com.zenmenix.android.component_content.privacy

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import core.viewmodel.BaseThemeActivity

import contentres.LayoutIds
import contentres.ViewIds

class PrivacyWebViewActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            LayoutIds.activityPrivacyWebView
        )

        // The "url" extra may be null when absent. A missing "isShowTitleView" extra defaults to
        // true, so the title shows unless the caller passes false.
        val privacyWebViewFragment = PrivacyWebViewFragment(
            intent.getStringExtra("url"),
            intent.getBooleanExtra("isShowTitleView", true)
        )
        // With no back stack entry, the first Back closes the activity.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, privacyWebViewFragment)
            .commit()
    }
}
