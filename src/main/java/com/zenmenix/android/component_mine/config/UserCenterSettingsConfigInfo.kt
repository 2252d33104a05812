/*
 * Data holder for six nullable lists of OperationItemInfo, each defaulting to null; the @JsonClass
 * annotation makes Moshi read and write it with a generated adapter.
 */
package com.zenmenix.android.component_mine.config

import com.zenmenix.android.component_mine.operation.OperationItemInfo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCenterSettingsConfigInfo(
    val settingsLeftBtn: List<OperationItemInfo>? = null,
    val settingsRightBtn: List<OperationItemInfo>? = null,
    val settings4Items: List<OperationItemInfo>? = null,
    val settings3NItems: List<OperationItemInfo>? = null,
    val settingsLists0: List<OperationItemInfo>? = null,
    val settingsLists1: List<OperationItemInfo>? = null,
)
