/*
 * Screen that hosts `WeeklyFragment`: it binds the activity layout, styles the status bar and puts
 * the fragment into the container view.
 */
package com.zenmenix.android.component_weekly

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zenmenix.android.component_weekly.fragment.WeeklyFragment
import core.viewmodel.BaseThemeActivity
import databinding.WeeklyActivityBinding
import weekly.ComponentWeeklyIds
import weekly.ComponentWeeklyLayoutIds

class WeeklyActivity : BaseThemeActivity() {

    private lateinit var mBinding: WeeklyActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<WeeklyActivityBinding>(
            this,
            ComponentWeeklyLayoutIds.weekly_activity
        )
        // Lets LiveData-bound expressions in the layout update while this activity is active.
        mBinding.lifecycleOwner = this

        applyStatusBarTheme()

        // 添加 WeeklyFragment
        val fragment = WeeklyFragment()
        // The transaction is added to the back stack, so the first back press reverses it and
        // leaves the container empty rather than finishing the activity.
        supportFragmentManager.beginTransaction()
            .addToBackStack(WeeklyFragment::class.java.simpleName)
            .replace(ComponentWeeklyIds.container, fragment, "WeeklyFragment")
            .commit()
    }
}
