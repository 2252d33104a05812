/*
 * Holds one JSON record as an immutable value whose fields are all strings, with no logic beyond
 * data-class equality and copying.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this type's adapter at compile time; a key missing from the JSON takes its
 * "" default, while an explicit JSON null fails parsing because no field is nullable.
 */
@JsonClass(generateAdapter = true)
data class UserAuthGiveArticleUsage(
        val timeAttribute: String="",
        val giveUserTimeNumber: String="",
        val classes: String="",
        val giveTimeUnitNumber: String="",
        val giveTimeUnit: String="",
        val baseAuthCodeName: String="",
        val giveAuthCodeName: String="",
        val giveUserTimeType: String="",
        val priority: String="",
        val operationPerson: String="",
        val buyLogId: String="",
        val baseAuthCode: String="",
        val useNumber: String="",
        val isFree: String="",
        val giveAuthCode: String="",
        val createTime: String="",
        val name: String="",
        val typeId: String="",
        val is_forever: String="",
        val id: String="",
        val state: String="",
        val authFromType: String=""
)
