/*
 * Holds one menu entry, sorted by position, and exposes its icon URL as live data that follows the
 * theme. Nothing is emitted until an initMenuImageUrl overload subscribes menuImageUrl to
 * ThemeObservable and, optionally, to a login-state source.
 */
package com.zenmenix.android.component_content.content.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.squareup.moshi.JsonClass
import theme.ThemeObservable
import theme.ThemeColors

@JsonClass(generateAdapter = true)
data class TopRightMenuInfo(
    val ligIcon: String = "",
    val nigIcon: String = "",
    val position: Int = 1,
    val url: String = ""
) : Comparable<TopRightMenuInfo> {

    val menuImageUrl: MediatorLiveData<String> = MediatorLiveData()

    override fun compareTo(other: TopRightMenuInfo): Int {
        // Sorts in ascending order of position: positions 1 and 3 give -2, so the entry at 1 comes
        // first.
        return this.position - other.position
    }

    fun initMenuImageUrl(): TopRightMenuInfo {
        menuImageUrl.addSource(ThemeObservable) {
            postMenuImageUrl(ThemeObservable)
        }
        return this
    }

    /** Also re-posts the icon whenever the login state changes. */
    fun initMenuImageUrl(loginState: LiveData<Boolean>): TopRightMenuInfo {
        menuImageUrl.addSource(loginState) {
            postMenuImageUrl(ThemeObservable)
        }
        return initMenuImageUrl()
    }

    private fun postMenuImageUrl(data: LiveData<ThemeColors>) {
        // postValue delivers the value later on the main thread. A null theme value also yields
        // ligIcon.
        menuImageUrl.postValue(when (data.value) {
            ThemeColors.Night -> nigIcon
            else -> ligIcon
        })
    }

}
