/*
 * Turns a board's JSON object into a BoardInfo and back. fromJson first reads the whole object
 * into a map and then looks up each key by name, so key order does not matter and unknown keys are
 * ignored. toJson puts the same sixteen keys into a map and hands that map to the writer.
 */
package com.zenmenix.android.component_board.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter of BoardInfo (@JsonClass(generateAdapter = true)): fields without a default must be
 * present, the others keep their defaults when absent.
 */
class BoardInfoJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<BoardInfo>() {

    /**
     * Returns null when the next value is not a JSON object, such as a JSON null or an array,
     * instead of failing.
     */
    override fun fromJson(reader: JsonReader): BoardInfo? {
        @Suppress("UNCHECKED_CAST")
        val m = reader.readJsonValue() as? Map<String, Any?> ?: return null
        // Moshi reads JSON numbers as doubles, so toInt truncates them: 3.9 becomes 3. A number
        // sent as a string, such as "3", is not a Number and counts as absent.
        fun number(key: String) = m[key] as? Number
        // Throws JsonDataException naming the key when the key is absent, null or not a number.
        fun required(key: String) = number(key) ?: throw JsonDataException("Required value '$key' missing at ${reader.path}")
        // Optional numbers fall back to set values: id and actionType to -1, uid to 0. A string
        // key holding any other JSON type becomes null.
        return BoardInfo(
            id = number("id")?.toInt() ?: -1,
            uid = number("uid")?.toInt() ?: 0,
            type = required("type").toInt(),
            title = m["title"] as? String,
            content = m["content"] as? String,
            imgUrl = m["imgUrl"] as? String,
            actionUrl = m["actionUrl"] as? String,
            acceptType = required("acceptType").toInt(),
            priority = required("priority").toInt(),
            position = required("position").toInt(),
            channelId = m["channelId"] as? String,
            popupCycle = required("popupCycle").toInt(),
            startTime = required("startTime").toLong(),
            endTime = required("endTime").toLong(),
            buttonList = m["buttonList"] as? String,
            actionType = number("actionType")?.toInt() ?: -1
        )
    }

    override fun toJson(writer: JsonWriter, value: BoardInfo?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // Null string fields go into the map as well; the writer's serializeNulls setting decides
        // whether they are written as null or left out.
        writer.jsonValue(
            mapOf(
                "id" to value.id, "uid" to value.uid, "type" to value.type, "title" to value.title,
                "content" to value.content, "imgUrl" to value.imgUrl, "actionUrl" to value.actionUrl,
                "acceptType" to value.acceptType, "priority" to value.priority, "position" to value.position,
                "channelId" to value.channelId, "popupCycle" to value.popupCycle, "startTime" to value.startTime,
                "endTime" to value.endTime, "buttonList" to value.buttonList, "actionType" to value.actionType
            )
        )
    }
}
