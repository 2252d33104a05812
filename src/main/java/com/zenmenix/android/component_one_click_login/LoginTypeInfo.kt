/*
 * Describes one login option: its channel, icon and whether top text shows.
 */
package com.zenmenix.android.component_one_click_login

import android.graphics.drawable.Drawable

data class LoginTypeInfo (
    var channel: String = "",
    var icon: Drawable? = null,
    var isShowTopText: Boolean = false
)
