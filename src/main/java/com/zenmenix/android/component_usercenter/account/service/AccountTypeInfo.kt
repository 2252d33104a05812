/*
 * Holds one account-type row's display state: channel, styled label, nickname, tap enablement, and
 * whether the WeChat follow recommendation was shown.
 */
package com.zenmenix.android.component_usercenter.account.service

import android.text.SpannableString

data class AccountTypeInfo (

    var channel:String = "",

    var channelText: SpannableString? = null,

    var nickname:CharSequence = "",

    /**
     * 是否 可以点击
     */
    var canClickable:Boolean = true,

    /**
     * 是否已经显示了推荐关注微信
     */
    var isShowWXRecommend:Boolean = false,

)
