/*
 * Hosts one settings fragment in fragment_container, chosen by the PageKey extra:
 * ShareSettingFragment for ShareSetting, OptionsFragment otherwise. The first fragment is itself
 * put on the back stack, so back with a single entry finishes the activity rather than popping to
 * an empty container.
 */
package com.zenmenix.android.component_setting.option

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import core.viewmodel.BaseThemeActivity
import com.zenmenix.android.component_setting.R

class OperationContainerActivity : BaseThemeActivity() {
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_operation_container)

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it.
        if (savedInstanceState == null) showInitialFragment()
    }


    fun showInitialFragment() {
        if (intent.getStringExtra("PageKey") == "ShareSetting") {
            supportFragmentManager.beginTransaction()
                .addToBackStack(ShareSettingFragment::class.java.simpleName)
                .replace(R.id.fragment_container, ShareSettingFragment())
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .addToBackStack(OptionsFragment::class.java.simpleName)
                .replace(R.id.fragment_container, OptionsFragment())
                .commit()
        }

    }

    companion object {

    }
}
