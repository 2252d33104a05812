/*
 * Holds one entry of an operation list read from JSON, together with per-entry UI state kept in
 * LiveData. The constructor properties come from the JSON object, while the LiveData flags start
 * false and are set by whoever shows the entry. initIconImageUrl must be called once after
 * construction to bind iconImageUrl to the theme, so the URL follows theme changes between ligIcon
 * and nigIcon. imgDefault picks a bundled drawable by code.
 */
package com.zenmenix.android.component_mine.operation

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonClass
import resource.MineDrawables
import theme.ThemeObservable
import theme.ThemeColors
import app.util.AppEnv

/**
 * equals, hashCode and copy use only the constructor properties, so a copy gets fresh LiveData
 * flags set to false and no theme binding.
 */
@JsonClass(generateAdapter = true)
data class OperationItemInfo(
    val isLogin: String = "0",//是否需要登录才能操作
    val code: String? = "",//项目编码
    val title: String? = "",//标题
    val url: String? = "",//跳转schema
    val ligIcon: String? = "",//浅色Icon
    val nigIcon: String? = "",//深色Icon
    val ratio: Float = 1f, //图标比例
    var locationName: String = "",
    val ligFontColor: String? = "",//浅色title颜色
    val nigFontColor: String? = "",//深色title颜色
) {
    val isShowBubble = MutableLiveData<Boolean>(false) //气泡
    val isShowRedPoint = MutableLiveData<Boolean>(false) //小红点
    val isShowBubbleImage = MutableLiveData<Boolean>(false) //是否显示气泡图片
    /**
     * Has no value until initIconImageUrl adds the theme source, and it only forwards theme
     * changes while it is observed.
     */
    val iconImageUrl = MediatorLiveData<String?>() //图标链接，根据当前主题动态调整

    /**
     * Each call registers a new lambda on the same source, which MediatorLiveData.addSource
     * rejects, so call it once per instance; returning this lets it be chained after parsing.
     */
    fun initIconImageUrl(themeManager: ThemeObservable): OperationItemInfo {
        iconImageUrl.addSource(themeManager) { theme ->
            if (theme == ThemeColors.Night) {
                iconImageUrl.postValue(nigIcon)
            } else {
                iconImageUrl.postValue(ligIcon)
            }
        }
        return this
    }

    /**
     * Recomputed on each access: for example, "myCoupon" gives MineDrawables.myCoupon, and null or
     * any unlisted code falls to defaultIcon.
     */
    val imgDefault: Drawable
        get() {
            // The !! turns a null from getDrawable into a NullPointerException.
            return when (code) {
                "myPlaylist" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myPlaylist)
                "myDownloads" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myDownloads)
                "myCoupon" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myCoupon)
                "myCollection" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myCollection)
                "myPoints" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myPoints)
                "codeScan" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.codeScan)
                "myHistory" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myHistory)
                "myMessage" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myMessage)
                "feedback" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.feedback)
                "myComments" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myComments)
                "dailyAttendance" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.dailyAttendance)
                "contactEditor" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.contactEditor)
                "helpCenter" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.helpCenter)
                "myAttention" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.myAttention)
                "pointsMall" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.pointsMall)
                "inviteFriends" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.inviteFriends)
                "purchaseOptions" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.purchaseOptions)
                "purchasedItems" -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.purchasedItems)
                else -> ContextCompat.getDrawable(AppEnv.appContext, MineDrawables.defaultIcon)
            }!!
        }
}
