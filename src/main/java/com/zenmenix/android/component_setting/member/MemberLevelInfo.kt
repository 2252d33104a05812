/*
 * Holds a member's level display data decoded from JSON, with every field nullable and defaulting
 * to an empty string, zero or null. Computed properties turn authCode and openAuth into fallback
 * drawables, and turn hex color strings into color ints, using fixed colors when the string is
 * null or empty. Each getter loads its drawable again on every read through AppEnv.appContext, so
 * that context must be ready before any of them runs. Any code other than PRO_LITE, PRO or QZSF,
 * including null, an empty string and MINI, gets the first-tier resources.
 */
package com.zenmenix.android.component_setting.member

import com.zenmenix.android.component_board.info.ButtonInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util.AppEnv
import app.notify.DrawableIds
import com.squareup.moshi.JsonClass

/**
 * 用户会员等级信息
 */
@JsonClass(generateAdapter = true)
data class MemberLevelInfo (
    /**
     * 背景图片地址
     */
    val bgBackgroundImg:String? = "",

    val backgroundImg:String? = "",

    val openAuthImg:String? = "",

    /**
     * 图标地址
     */
    val authImg:String? = "",

    /**
     * 描述的色值
     */
    val authDescriptionColor:String? = "",

    /**
     * （1：开启 0：关闭）
     */
    val openAuth: Int? = 0,

    /**
     * 是否企业认证
     */
    val isEnterpriseAuth: Int? = 0,

    /**
     * 企业文案
     */
    val enterpriseText: String? = "",

    /**
     * 企业文案色值
     */
    val enterpriseTextColor: String? = "",

    /**
     * 0/1
     * 是否是默认会员标签
     */
    val defaultTag: Int? = 0,

    /**
     * 会员等级代码：PRO、PRO_LITE、QZSF、MINI
     */
    val authCode: String? = "",
    /**
     * 会员描述
     */
    val authDescription: String? = "",

    val buttonList: List<ButtonInfo>? = null,
) {
    /**
     * Maps authCode to a background: PRO_LITE gives V3, PRO gives V4, QZSF gives V2, and anything
     * else gives V1. The !! throws NullPointerException if the lookup returns null for the id.
     */
    val defaultBg: Drawable
        get() {
            return when (authCode) {
                "PRO_LITE" -> {
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.memberBackgroundV3
                    )!!
                }
                "PRO" -> {
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.memberBackgroundV4
                    )!!
                }
                "QZSF" -> {
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.memberBackgroundV2
                    )!!
                }
                else -> {
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.memberBackgroundV1
                    )!!
                }
            }
        }

    /**
     * Uses the same code-to-tier mapping as defaultBg, but for the level badge. For example,
     * "QZSF" gives memberLevelV2 and "MINI" falls to memberLevelV1.
     */
    val defaultMemberImage: Drawable
        get() {
            return when (authCode) {
                "PRO_LITE" -> {
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.memberLevelV3
                    )!!
                }
                "PRO" -> {
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.memberLevelV4
                    )!!
                }
                "QZSF" -> {
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.memberLevelV2
                    )!!
                }
                else -> {
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.memberLevelV1
                    )!!
                }
            }
        }
    /**
     * Only PRO has its own icon pair; every other code shares the generic pair. Within each pair,
     * openAuth equal to 1 picks the open icon, and any other value, including null and 0, picks
     * the closed one. For example, "QZSF" with openAuth 1 yields openAuthIcon.
     */
    val defaultOpenAuthImg: Drawable
        get() {
            return when (authCode) {
                "PRO" -> {
                    if (openAuth == 1) {
                        ContextCompat.getDrawable(
                            AppEnv.appContext,
                            DrawableIds.proOpenAuthIcon
                        )!!
                    } else {
                        ContextCompat.getDrawable(
                            AppEnv.appContext,
                            DrawableIds.proClosedAuthIcon
                        )!!
                    }
                }
                else -> {
                    if (openAuth == 1) {
                        ContextCompat.getDrawable(
                            AppEnv.appContext,
                            DrawableIds.openAuthIcon
                        )!!
                    } else {
                        ContextCompat.getDrawable(
                            AppEnv.appContext,
                            DrawableIds.closedAuthIcon
                        )!!
                    }
                }
            }
        }

    /**
     * A null or empty value falls back to opaque #ff181818. A blank or malformed string is passed
     * to Color.parseColor unchanged, which throws IllegalArgumentException.
     */
    val enterpriseColorForInt: Int
        get() {
            val shareColor =
                if (this.enterpriseTextColor.isNullOrEmpty()) "#ff181818" else this.enterpriseTextColor
            return Color.parseColor(shareColor)
        }

    /**
     * A null or empty value falls back to opaque white. As above, any other string that parseColor
     * cannot read throws IllegalArgumentException.
     */
    val authDescriptionColorForInt: Int
        get() {
            val descriptionColor =
                if (this.authDescriptionColor.isNullOrEmpty()) "#FFFFFFFF" else this.authDescriptionColor
            return Color.parseColor(descriptionColor)
        }
}
