/*
 * Holds one answer of the Authority component in a mutable data class and turns it to and from
 * JSON by hand. setData copies the permission code and the goods type code into the object and
 * returns the object for chaining. Moshi finds the adapter of a @JsonClass type by the name
 * PowerLivedataInfoJsonAdapter, so the hand-written adapter below is the one it uses.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * What the Authority component posts (as JSON) to its power LiveData and hands to the article page:
 * [type] says which answer it is; [component] goes out as "articlePower".
 */
@JsonClass(generateAdapter = true)
data class PowerLivedataInfo(
    var uuid: String? = null,
    var type: Int = TYPE_POWER,
    var component: Int? = null,
    var isShowRedPackage: String? = null,
    var itemPowerId: String? = null,
    var html: String? = null,
    var authorize: Int? = null,
    var rightsReminder: String? = null,
    var goodsTypeCode: String? = null,
) {
    /**
     * A null argument leaves its field as it was: passing a WeeklyPermissionInfo with code 4 sets
     * authorize to 4 and keeps goodsTypeCode.
     */
    fun setData(info: WeeklyPermissionInfo? = null, goodstype: GoodsType? = null): PowerLivedataInfo {
        info?.let { authorize = it.code }
        goodstype?.let { goodsTypeCode = it.goodsTypeCode }
        return this
    }

    companion object {
        const val TYPE_POWER = 0
        const val TYPE_SINGLE = 1
        const val TYPE_JS = 2

        fun powerInfoType() = TYPE_POWER

        fun emptyInfo() = ""
    }
}

class PowerLivedataInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PowerLivedataInfo>() {
    override fun fromJson(reader: JsonReader): PowerLivedataInfo? {
        // The whole value is read into plain maps first; anything but a JSON object gives null
        // instead of an object.
        val m = reader.readJsonValue() as? Map<*, *> ?: return null
        // readJsonValue yields numbers as Double, so toInt truncates: 2.0 gives 2, and a value
        // that is not a number gives null.
        fun int(k: String) = (m[k] as? Number)?.toInt()
        // articlePower is accepted as a number or as a numeric string: 3 and "3" both give
        // component 3, and "x" gives null. A missing type falls back to TYPE_POWER.
        return PowerLivedataInfo(
            m["uuid"] as? String, int("type") ?: PowerLivedataInfo.TYPE_POWER,
            int("articlePower") ?: (m["articlePower"] as? String)?.toIntOrNull(),
            m["isShowRedPackage"] as? String, m["itemPowerId"] as? String, m["html"] as? String,
            int("authorize"), m["rightsReminder"] as? String, m["goodsTypeCode"] as? String
        )
    }

    override fun toJson(writer: JsonWriter, value: PowerLivedataInfo?) {
        if (value == null) { writer.nullValue(); return }
        writer.beginObject()
        writer.name("uuid").value(value.uuid)
        writer.name("type").value(value.type)
        // read by ContentFragment as a string
        writer.name("articlePower").value(value.component?.toString())
        writer.name("isShowRedPackage").value(value.isShowRedPackage)
        writer.name("itemPowerId").value(value.itemPowerId)
        writer.name("html").value(value.html)
        writer.name("authorize").value(value.authorize)
        writer.name("rightsReminder").value(value.rightsReminder)
        writer.name("goodsTypeCode").value(value.goodsTypeCode)
        writer.endObject()
    }
}
