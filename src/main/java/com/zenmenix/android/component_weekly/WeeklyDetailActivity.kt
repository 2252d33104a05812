/*
 * Screen that shows one weekly issue. It binds the detail layout, styles the status bar and places
 * a `WeeklyDetailFragment` built from this activity's intent extras into the container. It is
 * started with "id" and "isCatalogue" extras.
 */
package com.zenmenix.android.component_weekly

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zenmenix.android.component_weekly.detail.WeeklyDetailFragment
import core.viewmodel.BaseThemeActivity
import databinding.WeeklyDetailActivityBinding
import weekly.ComponentWeeklyIds
import weekly.ComponentWeeklyLayoutIds

class WeeklyDetailActivity : BaseThemeActivity() {

    private lateinit var mBinding: WeeklyDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<WeeklyDetailActivityBinding>(
            this,
            ComponentWeeklyLayoutIds.weekly_detail_activity
        )
        mBinding.lifecycleOwner = this

        applyStatusBarTheme()

        // 添加 WeeklyDetailFragment
        val fragment = WeeklyDetailFragment.newInstance(intent.extras!!)
        // Not added to the back stack, so back finishes the activity directly.
        supportFragmentManager.beginTransaction()
            .replace(ComponentWeeklyIds.container, fragment, "WeeklyDetailFragment")
            .commit()
    }


}
