package com.zenmenix.android.component_mine.operation

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonClass
import resource.MineDrawables
import theme.ThemeManager
import theme.ThemeMode
import app.AppContextHolder

/**
 * Only the constructor fields are serialized and used by equals, hashCode and copy. The LiveData
 * fields below start fresh in every instance, including copies.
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
    val iconImageUrl = MediatorLiveData<String?>() //图标链接，根据当前主题动态调整

    /**
     * Call once per instance. A second call passes a new lambda for the same source, and
     * MediatorLiveData.addSource rejects that with IllegalArgumentException. Returns this so it
     * can be chained after parsing.
     */
    fun initIconImageUrl(themeManager: ThemeManager): OperationItemInfo {
        // The theme is only followed while iconImageUrl has an active observer. postValue delivers
        // the value on the main thread later, not immediately.
        iconImageUrl.addSource(themeManager) { theme ->
            if (theme == ThemeMode.Night) {
                // A null or empty icon URL is posted unchanged, and no fallback to the light icon
                // is made.
                iconImageUrl.postValue(nigIcon)
            } else {
                iconImageUrl.postValue(ligIcon)
            }
        }
        return this
    }

    /**
     * A null or unlisted code gets defaultIcon. Each read creates a new Drawable, and the !!
     * throws if the resource cannot be loaded.
     */
    val imgDefault: Drawable
        get() {
            return when (code) {
                "myPlaylist" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myPlaylist)
                "myDownloads" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myDownloads)
                "myCoupon" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myCoupon)
                "myCollection" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myCollection)
                "myPoints" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myPoints)
                "codeScan" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.codeScan)
                "myHistory" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myHistory)
                "myMessage" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myMessage)
                "feedback" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.feedback)
                "myComments" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myComments)
                "dailyAttendance" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.dailyAttendance)
                "contactEditor" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.contactEditor)
                "helpCenter" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.helpCenter)
                "myAttention" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.myAttention)
                "pointsMall" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.pointsMall)
                "inviteFriends" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.inviteFriends)
                "purchaseOptions" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.purchaseOptions)
                "purchasedItems" -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.purchasedItems)
                else -> ContextCompat.getDrawable(AppContextHolder.appContext(), MineDrawables.defaultIcon)
            }!!
        }
}
