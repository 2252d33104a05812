/*
 * Converts UserCenterSettingsConfigInfo to and from a JSON object with Moshi. fromJson reads each
 * known key through one shared list adapter and records in a bit mask which keys appeared. If
 * every key appeared it calls the primary constructor; otherwise it calls the Kotlin defaults
 * constructor, which it finds by reflection once and then caches. toJson writes all six keys in a
 * fixed order.
 */
package com.zenmenix.android.component_mine.config

import com.zenmenix.android.component_mine.operation.OperationItemInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UserCenterSettingsConfigInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCenterSettingsConfigInfo>() {
    /**
     * Key order here fixes the indexes selectName returns: 0 for settingsLeftBtn up to 5 for
     * settingsLists1, matching the when branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("settingsLeftBtn",
            "settingsRightBtn", "settings4Items", "settings3NItems", "settingsLists0",
            "settingsLists1")

    /**
     * One adapter serves all six properties, since they all share the type
     * List<OperationItemInfo>.
     */
    private val itemsAdapter: JsonAdapter<List<OperationItemInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OperationItemInfo::class.java),
            emptySet(), "settingsLeftBtn")

    @Volatile
    private var constructorRef: Constructor<UserCenterSettingsConfigInfo>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("UserCenterSettingsConfigInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): UserCenterSettingsConfigInfo {
        var settingsLeftBtn1: List<OperationItemInfo>? = null
        var settingsRightBtn1: List<OperationItemInfo>? = null
        var settings4Items1: List<OperationItemInfo>? = null
        var settings3NItems1: List<OperationItemInfo>? = null
        var settingsLists01: List<OperationItemInfo>? = null
        var settingsLists11: List<OperationItemInfo>? = null
        // All bits start set, and each key read clears its own bit (bit 0 for settingsLeftBtn up
        // to bit 5 for settingsLists1), so a bit still set later marks a property that takes its
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are skipped along with their values, so unknown
                    // fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    settingsLeftBtn1 = itemsAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    settingsRightBtn1 = itemsAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    settings4Items1 = itemsAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    settings3NItems1 = itemsAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    settingsLists01 = itemsAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    settingsLists11 = itemsAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Only when the low six bits are all cleared did every key appear; for example, -1 with
        // 0x3f cleared is 0xffffffc0.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserCenterSettingsConfigInfo(
                settingsLeftBtn = settingsLeftBtn1,
                settingsRightBtn = settingsRightBtn1,
                settings4Items = settings4Items1,
                settings3NItems = settings3NItems1,
                settingsLists0 = settingsLists01,
                settingsLists1 = settingsLists11
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    UserCenterSettingsConfigInfo::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: if only settingsLeftBtn was present, mask is 0xfffffffe, so the defaults
            // constructor keeps that list and gives the other five their null defaults.
            return localConstructor.newInstance(settingsLeftBtn1, settingsRightBtn1, settings4Items1,
                    settings3NItems1, settingsLists01, settingsLists11, mask, /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserCenterSettingsConfigInfo?) {
        // A null top-level value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its list is null; the list adapter decides how a null
        // value is written.
        writer.beginObject()
        writer.name("settingsLeftBtn")
        itemsAdapter.toJson(writer, value.settingsLeftBtn)
        writer.name("settingsRightBtn")
        itemsAdapter.toJson(writer, value.settingsRightBtn)
        writer.name("settings4Items")
        itemsAdapter.toJson(writer, value.settings4Items)
        writer.name("settings3NItems")
        itemsAdapter.toJson(writer, value.settings3NItems)
        writer.name("settingsLists0")
        itemsAdapter.toJson(writer, value.settingsLists0)
        writer.name("settingsLists1")
        itemsAdapter.toJson(writer, value.settingsLists1)
        writer.endObject()
    }
}
