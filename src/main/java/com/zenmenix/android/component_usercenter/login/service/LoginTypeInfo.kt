/*
 * Holds one login channel's name, optional icon and top-text display flag.
 */
package com.zenmenix.android.component_usercenter.login.service

import android.graphics.drawable.Drawable

data class LoginTypeInfo(
    var channel: String = "",
    var icon: Drawable? = null,
    var isShowTopText: Boolean = false
)
