/*
 * Base fragment that passes its sign and its day and night status-bar darkness flags unchanged to
 * BaseFragment.
 */
package com.zenmenix.android.lib_component.base

import com.zenmenix.android.lib_core.base.BaseFragment

abstract class BaseFragmentExtend(
    sign: String = "",
    themeStatusBarDarkDay: Boolean = true,
    themeStatusBarDarkNight: Boolean = false,
) : BaseFragment(sign, themeStatusBarDarkDay, themeStatusBarDarkNight)
