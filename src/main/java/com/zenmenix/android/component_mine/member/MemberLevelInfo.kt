/*
 * Holds one membership level's display data, decoded from JSON by Moshi, and turns it into UI
 * values. Colour strings become ARGB ints, with a fixed fallback when they are null or empty.
 * authCode picks a bundled drawable for the level image, the background and the open-auth badge.
 * Each getter reads only this object's fields plus the application context from AppEnv, so the
 * getters can be called in any order.
 */
package com.zenmenix.android.component_mine.member

import com.zenmenix.android.component_board.info.ButtonInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.squareup.moshi.JsonClass
import resources.MineDrawables
import app.util.AppEnv

/**
 * Every property is nullable and has a default, so a JSON object missing any key still builds. A
 * key sent as explicit JSON null stays null instead of taking its default.
 */
@JsonClass(generateAdapter = true)
data class MemberLevelInfo(
    val bgBackgroundImg:String? = "", //背景图
    val backgroundImg: String? = "", //背景图
    val openAuthImg:String? = "", //开启认证背景
    val authImg:String? = "", //认证背景
    val authDescriptionColor: String? = "", //权益描述色值
    val openAuth: Int? = 0,
    val isEnterpriseAuth: Int? = 0, // 是否集团标签
    val enterpriseText: String? = "",//集团标签文案
    val enterpriseTextColor: String? = "",//集团标签色
    val defaultTag:Int? = 0,
    val authCode: String? = "",//会员Code
    val authDescription: String? = "", //会员描述
    val buttonList: List<ButtonInfo>? = null
){


    /**
     * Null or empty authDescriptionColor falls back to the fixed colour literal. A non-empty
     * string that Color.parseColor cannot read makes it throw IllegalArgumentException.
     */
    fun getAuthDescriptionColorForInt():Int{
        return Color.parseColor(authDescriptionColor?.takeIf { it.isNotEmpty() } ?: "#FFFFFFFF")
    }

    /**
     * Same fallback rule as the description colour, using its own literal; isNullOrEmpty also lets
     * the else branch treat enterpriseTextColor as non-null.
     */
    fun getEnterpriseColorForInt() : Int {
        return Color.parseColor(if (enterpriseTextColor.isNullOrEmpty()){
            "#ff181818"
        } else {
            enterpriseTextColor
        })
    }

    /**
     * authCode is matched exactly and case-sensitively. Null or any unlisted code gets the MINI
     * image, the same as "MINI".
     */
    fun getDefaultMemberImage(): Drawable {
        return when (this.authCode) {
            "MINI"-> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.MEMBER_IMAGE_MINI)!!
            "QZSF" -> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.MEMBER_IMAGE_QZSF)!!
            "PRO" -> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.MEMBER_IMAGE_PRO)!!
            "PRO_LITE"-> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.MEMBER_IMAGE_PRO_LITE)!!
            else -> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.MEMBER_IMAGE_MINI)!!
        }
    }

    /**
     * Only PRO has its own pair of images. openAuth equal to 1 selects the active variant; 0, null
     * or any other value selects the inactive one.
     */
    fun getDefaultOpenAuthImg(): Drawable {
        return when (this.authCode) {
            "PRO" -> ContextCompat.getDrawable(AppEnv.appContext,if (this.openAuth == 1) MineDrawables.OPEN_AUTH_PRO_ACTIVE else MineDrawables.OPEN_AUTH_PRO)!!
            else -> ContextCompat.getDrawable(AppEnv.appContext,if (this.openAuth == 1) MineDrawables.OPEN_AUTH_ACTIVE else MineDrawables.OPEN_AUTH)!!
        }
    }

    /**
     * Maps authCode the same way as getDefaultMemberImage, falling back to BG_MINI for null or
     * unknown codes.
     */
    fun getDefaultBg():Drawable{
        return when (this.authCode) {
            "MINI"-> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.BG_MINI)!!
            "QZSF"-> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.BG_QZSF)!!
            "PRO"-> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.BG_PRO)!!
            "PRO_LITE"-> ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.BG_PRO_LITE)!!
            else ->ContextCompat.getDrawable(AppEnv.appContext,MineDrawables.BG_MINI)!!
        }
    }


}
