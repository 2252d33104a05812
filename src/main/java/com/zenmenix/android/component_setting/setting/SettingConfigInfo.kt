package com.zenmenix.android.component_setting.setting

/**
 * An entry of the settings centre that the app info configures (its "memberBenefits" and "inviteFriend" values): the
 * title, the page it opens, whether that page needs a signed-in reader, and its icon for the day and night themes.
 */
data class SettingConfigInfo(
    val title: String? = "",
    val url: String? = "",
    val isLogin: Boolean = false,
    val ligIcon: String? = "",
    val nigIcon: String? = "",
)
