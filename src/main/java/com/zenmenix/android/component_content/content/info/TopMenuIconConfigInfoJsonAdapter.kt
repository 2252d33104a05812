/*
 * Reads and writes TopMenuIconConfigInfo as an object with one key, weeklyTopRightList, which
 * holds a list of TopRightMenuInfo. A parameterized List adapter converts that list. fromJson
 * clears bit 0 of a mask when the key appears. With the key present it calls the one-argument
 * constructor; without it, it calls the reflected defaults constructor cached in constructorRef.
 * toJson writes the key from the property's current value.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopMenuIconConfigInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TopMenuIconConfigInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("weeklyTopRightList")

    private val listAdapter: JsonAdapter<List<TopRightMenuInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TopRightMenuInfo::class.java),
        emptySet(),
        "weeklyTopRightList"
    )

    @Volatile
    private var constructorRef: Constructor<TopMenuIconConfigInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TopMenuIconConfigInfo)"

    override fun fromJson(reader: JsonReader): TopMenuIconConfigInfo {
        var weeklyTopRightList: List<TopRightMenuInfo>? = null
        // The key counts as present even when its value is JSON null, so that null goes straight
        // to the constructor. Only an absent key leaves bit 0 set and takes the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    weeklyTopRightList = listAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were present, so the primary constructor can be used directly.
        if (mask == 0xfffffffe.toInt()) {
            return TopMenuIconConfigInfo(weeklyTopRightList)
        }
        val localConstructor: Constructor<TopMenuIconConfigInfo>? = constructorRef
        return if (localConstructor == null) {
            // The (List, int, marker) constructor is looked up only while constructorRef is empty.
            // Later calls reuse the cached value.
            val constructor = TopMenuIconConfigInfo::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
            constructor.newInstance(weeklyTopRightList, mask, null)
        } else {
            localConstructor.newInstance(weeklyTopRightList, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, info: TopMenuIconConfigInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weeklyTopRightList")
        listAdapter.toJson(writer, info.weeklyTopRightList)
        writer.endObject()
    }
}
