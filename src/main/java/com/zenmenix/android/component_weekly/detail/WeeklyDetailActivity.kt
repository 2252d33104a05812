/*
 * Hosts the weekly detail screen: it inflates the bound layout, applies the window setup, then
 * puts a fragment built from the launch extras into the container.
 */
package com.zenmenix.android.component_weekly.detail

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import core.viewmodel.BaseThemeActivity
import databinding.ActivityWeeklyDetailBinding
import weekly.R

class WeeklyDetailActivity : BaseThemeActivity() {
  lateinit var mBinding: ActivityWeeklyDetailBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mBinding = DataBindingUtil.setContentView(this, R.layout.component_weekly_activity_weekly_detail)
    mBinding.lifecycleOwner = this
    initWindow()
    // Launching without extras throws here; the whole extras bundle is passed on to the fragment.
    val fragment = WeeklyDetailFragment.newInstance(intent.extras!!)
    supportFragmentManager
      .beginTransaction()
      .replace(R.id.container, fragment, "WeeklyDetailFragment")
      .commit()
  }
}
