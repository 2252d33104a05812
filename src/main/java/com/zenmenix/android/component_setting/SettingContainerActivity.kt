/*
 * Shows the settings centre by inflating a container layout and placing SettingFragment in its
 * container view.
 */
package com.zenmenix.android.component_setting

import android.os.Bundle
import com.zenmenix.android.component_setting.setting.SettingFragment
import com.velvaro.news.R
import core.viewmodel.BaseThemeActivity

/**
 * The settings centre (Setting/openSettingPageSuspend, showusercenter://): hosts SettingFragment.
 */
class SettingContainerActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_mine_setting_container_layout)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SettingFragment()).commit()
        }
    }
}
