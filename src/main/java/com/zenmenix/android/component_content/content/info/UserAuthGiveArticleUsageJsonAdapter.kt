/*
 * Converts JSON objects to and from UserAuthGiveArticleUsage values for Moshi, and every one of
 * the 22 properties is carried as a string. On reading, each key is matched by its position in
 * options, its value is decoded with the one shared string adapter, and that property's bit in an
 * int mask is cleared; unknown keys are skipped. If every key was seen, the primary constructor is
 * called directly. Otherwise the mask is handed to the Kotlin defaults constructor, which is found
 * by reflection once and kept in constructorCache. On writing, all 22 keys are emitted in a fixed
 * order, and a null value is rejected.
 */
package com.zenmenix.android.component_content.content.info

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The adapter keeps the key table, the string adapter fetched from the given Moshi at
 * construction, and a constructor cache that is filled on first need, so one instance can serve
 * repeated reads and writes.
 */
class UserAuthGiveArticleUsageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAuthGiveArticleUsage>() {

    /**
     * selectName returns a position in this list, and each branch in fromJson and the bit it
     * clears are keyed to that position. Reordering or inserting a name without renumbering the
     * branches would store values in the wrong properties. The key is_forever keeps its underscore
     * here, while its local variable is isForever.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "timeAttribute", "giveUserTimeNumber", "classes", "giveTimeUnitNumber", "giveTimeUnit",
        "baseAuthCodeName", "giveAuthCodeName", "giveUserTimeType", "priority", "operationPerson",
        "buyLogId", "baseAuthCode", "useNumber", "isFree", "giveAuthCode", "createTime", "name",
        "typeId", "is_forever", "id", "state", "authFromType"
    )
    /**
     * This single String adapter decodes and encodes all 22 properties; timeAttribute is only the
     * field name passed along with the lookup.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timeAttribute")
    @Volatile
    @JvmField
    var constructorCache: Constructor<UserAuthGiveArticleUsage>? = null

    /**
     * Returns a fixed label whenever the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(UserAuthGiveArticleUsage)"

    /**
     * Reads one JSON object into a UserAuthGiveArticleUsage. A key whose value is JSON null fails
     * at once through Util.unexpectedNull, so every local that gets assigned is non-null. If a key
     * appears twice, its last value wins and its bit is simply cleared again.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): UserAuthGiveArticleUsage {
        // The reader must be at the start of an object; if it is at an array or a primitive,
        // beginObject throws.
        reader.beginObject()
        var timeAttribute: String? = null
        var giveUserTimeNumber: String? = null
        var classes: String? = null
        var giveTimeUnitNumber: String? = null
        var giveTimeUnit: String? = null
        var baseAuthCodeName: String? = null
        var giveAuthCodeName: String? = null
        var giveUserTimeType: String? = null
        var priority: String? = null
        var operationPerson: String? = null
        var buyLogId: String? = null
        var baseAuthCode: String? = null
        var useNumber: String? = null
        var isFree: String? = null
        var giveAuthCode: String? = null
        var createTime: String? = null
        var name: String? = null
        var typeId: String? = null
        var isForever: String? = null
        var id: String? = null
        var state: String? = null
        var authFromType: String? = null
        // All bits start set, meaning missing. Bit i is cleared when the key at options index i is
        // read, so only the low 22 bits ever change.
        var mask: Int = -0x1
        // Runs until the object has no more keys. The order of keys in the JSON does not matter,
        // because each branch writes only its own local.
        while (reader.hasNext()) {
            // Yields the index of the name in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed, name then value, so extra fields in the input do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The shared adapter returns null only for a JSON null, and the check below
                    // turns that into a JsonDataException naming the property and the reader's
                    // path.
                    timeAttribute = stringAdapter.fromJson(reader)
                    if (timeAttribute == null) {
                        throw Util.unexpectedNull(
                            "timeAttribute",
                            "timeAttribute",
                            reader
                        )
                    }
                    // Index 0 clears bit 0, and index n clears 1 shl n; for example, useNumber at
                    // index 12 clears 0x1000.
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    giveUserTimeNumber = stringAdapter.fromJson(reader)
                    if (giveUserTimeNumber == null) {
                        throw Util.unexpectedNull(
                            "giveUserTimeNumber", "giveUserTimeNumber", reader
                        )
                    }
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    classes = stringAdapter.fromJson(reader)
                    if (classes == null) {
                        throw Util.unexpectedNull("classes", "classes", reader)
                    }
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    giveTimeUnitNumber = stringAdapter.fromJson(reader)
                    if (giveTimeUnitNumber == null) {
                        throw Util.unexpectedNull(
                            "giveTimeUnitNumber",
                            "giveTimeUnitNumber", reader
                        )
                    }
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    giveTimeUnit = stringAdapter.fromJson(reader)
                    if (giveTimeUnit == null) {
                        throw Util.unexpectedNull("giveTimeUnit", "giveTimeUnit", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    baseAuthCodeName =
                        stringAdapter.fromJson(reader)
                    if (baseAuthCodeName == null) {
                        throw Util.unexpectedNull(
                            "baseAuthCodeName",
                            "baseAuthCodeName", reader
                        )
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    giveAuthCodeName =
                        stringAdapter.fromJson(reader)
                    if (giveAuthCodeName == null) {
                        throw Util.unexpectedNull(
                            "giveAuthCodeName",
                            "giveAuthCodeName", reader
                        )
                    }
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    giveUserTimeType = stringAdapter.fromJson(reader)
                    if (giveUserTimeType == null) {
                        throw Util.unexpectedNull(
                            "giveUserTimeType",
                            "giveUserTimeType", reader
                        )
                    }
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    priority = stringAdapter.fromJson(reader)
                    if (priority == null) {
                        throw Util.unexpectedNull("priority", "priority", reader)
                    }
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    operationPerson = stringAdapter.fromJson(reader)
                    if (operationPerson == null) {
                        throw Util.unexpectedNull(
                            "operationPerson",
                            "operationPerson", reader
                        )
                    }
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    buyLogId = stringAdapter.fromJson(reader)
                    if (buyLogId == null) {
                        throw Util.unexpectedNull("buyLogId", "buyLogId", reader)
                    }
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    baseAuthCode = stringAdapter.fromJson(reader)
                    if (baseAuthCode == null) {
                        throw Util.unexpectedNull("baseAuthCode", "baseAuthCode", reader)
                    }
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    useNumber = stringAdapter.fromJson(reader)
                    if (useNumber == null) {
                        throw Util.unexpectedNull("useNumber", "useNumber", reader)
                    }
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    isFree = stringAdapter.fromJson(reader)
                    if (isFree == null) {
                        throw Util.unexpectedNull("isFree", "isFree", reader)
                    }
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    giveAuthCode = stringAdapter.fromJson(reader)
                    if (giveAuthCode == null) {
                        throw Util.unexpectedNull("giveAuthCode", "giveAuthCode", reader)
                    }
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    createTime = stringAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull(
                            "createTime", "createTime",
                            reader
                        )
                    }
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    typeId = stringAdapter.fromJson(reader)
                    if (typeId == null) {
                        throw Util.unexpectedNull("typeId", "typeId", reader)
                    }
                    mask = mask and 0x20000.inv()
                }
                18 -> {
                    isForever = stringAdapter.fromJson(reader)
                    if (isForever == null) {
                        // The error names the JSON key is_forever rather than the local name
                        // isForever.
                        throw Util.unexpectedNull("is_forever", "is_forever",
                            reader
                        )
                    }
                    mask = mask and 0x40000.inv()
                }
                19 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0x80000.inv()
                }
                20 -> {
                    state = stringAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                    mask = mask and 0x100000.inv()
                }
                21 -> {
                    authFromType = stringAdapter.fromJson(reader)
                    if (authFromType == null) {
                        throw Util.unexpectedNull(
                            "authFromType",
                            "authFromType", reader
                        )
                    }
                    mask = mask and 0x200000.inv()
                }
            }
        }
        // Consumes the closing brace, so the caller's reader is left just after this object.
        reader.endObject()
        // When all 22 keys were seen, bits 0 to 21 are clear and the upper 10 bits stay set,
        // because the inverse of 0x3FFFFF is 0xFFC00000, so none of the !! below can throw. Any
        // other value means at least one key was absent; for example, if only id is missing, bit
        // 19 stays set and the mask is 0xFFC80000.
        return if (mask == 0xffc00000.toInt()) {
            // All parameters match: invoke primary constructor
            UserAuthGiveArticleUsage(
                timeAttribute = timeAttribute!!,
                giveUserTimeNumber = giveUserTimeNumber!!,
                classes = classes!!,
                giveTimeUnitNumber = giveTimeUnitNumber!!,
                giveTimeUnit = giveTimeUnit!!,
                baseAuthCodeName = baseAuthCodeName!!,
                giveAuthCodeName = giveAuthCodeName!!,
                giveUserTimeType = giveUserTimeType!!,
                priority = priority!!,
                operationPerson = operationPerson!!,
                buyLogId = buyLogId!!,
                baseAuthCode = baseAuthCode!!,
                useNumber = useNumber!!,
                isFree = isFree!!,
                giveAuthCode = giveAuthCode!!,
                createTime = createTime!!,
                name = name!!,
                typeId = typeId!!,
                is_forever = isForever!!,
                id = id!!,
                state = state!!,
                authFromType = authFromType!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<UserAuthGiveArticleUsage> = this.constructorCache
                ?: UserAuthGiveArticleUsage::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // The lookup above must match 22 String parameters, an int and the
            // DefaultConstructorMarker exactly, or getDeclaredConstructor throws
            // NoSuchMethodException. Arguments follow the property order, then the mask, then null
            // for the marker. An absent property is passed as null, and its set bit tells the
            // constructor to use that parameter's default. An exception thrown inside the
            // constructor comes out wrapped in InvocationTargetException.
            val instance = localConstructor.newInstance(
                timeAttribute,
                giveUserTimeNumber,
                classes,
                giveTimeUnitNumber,
                giveTimeUnit,
                baseAuthCodeName,
                giveAuthCodeName,
                giveUserTimeType,
                priority,
                operationPerson,
                buyLogId,
                baseAuthCode,
                useNumber,
                isFree,
                giveAuthCode,
                createTime,
                name,
                typeId,
                isForever,
                id,
                state,
                authFromType,
                mask,
                null
            )
            // This branch returns the object built by the defaults constructor, after the mask has
            // filled in the absent properties.
            instance
        }
    }

    /**
     * Every property is written as a string under the same key fromJson reads. As a result, output
     * read back by fromJson clears all 22 bits and takes the primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: UserAuthGiveArticleUsage?) {
        if (value_ == null) {
            // Writing JSON null is not supported here; callers that need it use the nullSafe()
            // wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order in the output comes from the order of the calls below, not from the options
        // table, although the two orders are the same.
        writer.beginObject()
        writer.name("timeAttribute")
        stringAdapter.toJson(writer, value_.timeAttribute)
        writer.name("giveUserTimeNumber")
        stringAdapter.toJson(writer, value_.giveUserTimeNumber)
        writer.name("classes")
        stringAdapter.toJson(writer, value_.classes)
        writer.name("giveTimeUnitNumber")
        stringAdapter.toJson(writer, value_.giveTimeUnitNumber)
        writer.name("giveTimeUnit")
        stringAdapter.toJson(writer, value_.giveTimeUnit)
        writer.name("baseAuthCodeName")
        stringAdapter.toJson(writer, value_.baseAuthCodeName)
        writer.name("giveAuthCodeName")
        stringAdapter.toJson(writer, value_.giveAuthCodeName)
        writer.name("giveUserTimeType")
        stringAdapter.toJson(writer, value_.giveUserTimeType)
        writer.name("priority")
        stringAdapter.toJson(writer, value_.priority)
        writer.name("operationPerson")
        stringAdapter.toJson(writer, value_.operationPerson)
        writer.name("buyLogId")
        stringAdapter.toJson(writer, value_.buyLogId)
        writer.name("baseAuthCode")
        stringAdapter.toJson(writer, value_.baseAuthCode)
        writer.name("useNumber")
        stringAdapter.toJson(writer, value_.useNumber)
        writer.name("isFree")
        stringAdapter.toJson(writer, value_.isFree)
        writer.name("giveAuthCode")
        stringAdapter.toJson(writer, value_.giveAuthCode)
        writer.name("createTime")
        stringAdapter.toJson(writer, value_.createTime)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("typeId")
        stringAdapter.toJson(writer, value_.typeId)
        // The key keeps its underscore to match the options entry, so the value goes back into the
        // is_forever parameter when read.
        writer.name("is_forever")
        stringAdapter.toJson(writer, value_.is_forever)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("authFromType")
        stringAdapter.toJson(writer, value_.authFromType)
        // Closes the object opened above, leaving the writer ready for the caller's next value.
        writer.endObject()
    }
}
