/*
 * Converts AuthGiveAuth to and from a JSON object of 17 string properties with Moshi. fromJson
 * matches each key to its index in options, rejects explicit nulls, skips unknown keys, and clears
 * one bit of mask0 for each property it reads. When bits 0 to 16 are all cleared, it calls the
 * primary constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor, found
 * by reflection and cached in constructorRef, and passes the mask so that parameters whose bits
 * are still set take their declared defaults. toJson writes all 17 properties with the same key
 * names and order that options uses.
 */
package com.zenmenix.android.component_content.content.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthGiveAuthJsonAdapter(moshi: Moshi) : JsonAdapter<AuthGiveAuth>() {

    /**
     * The position of each name is the index selectName returns, and that index picks the when
     * branch and the mask bit (index i clears bit 1 shl i). Reordering, inserting or removing a
     * name means renumbering both the branches and the bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "timeAttribute",
        "classes",
        "giveTimeUnitNumber",
        "giveTimeUnit",
        "baseAuthCodeName",
        "giveAuthCodeName",
        "giveUserTimeType",
        "operationPerson",
        "baseAuthCode",
        "isFree",
        "giveAuthCode",
        "createTime",
        "name",
        "typeId", "is_forever", "id", "state"
    )

    /**
     * All 17 properties are String, so one non-null String adapter serves every read and write.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timeAttribute")

    @Volatile
    private var constructorRef: Constructor<AuthGiveAuth>? = null

    /**
     * The reader must be at the start of an object, and it is left after the matching end. A key
     * that appears twice keeps its last value, because the branch simply reassigns the local and
     * its bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): AuthGiveAuth? {
        reader.beginObject()
        // All 32 bits start set, and bit i stays set only while property i has not been read.
        // Example: if every key but "id" (index 15) arrives, bits 0 to 14 and bit 16 are cleared,
        // leaving 0xFFFE8000, which is -0x18000.
        var mask0 = -1
        var timeAttribute: String? = null
        var classes: String? = null
        var giveTimeUnitNumber: String? = null
        var giveTimeUnit: String? = null
        var baseAuthCodeName: String? = null
        var giveAuthCodeName: String? = null
        var giveUserTimeType: String? = null
        var operationPerson: String? = null
        var baseAuthCode: String? = null
        var isFree: String? = null
        var giveAuthCode: String? = null
        var createTime: String? = null
        var name: String? = null
        var typeId: String? = null
        var is_forever: String? = null
        var id: String? = null
        var state: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For keys not in options, selectName returns -1. Both the name and its whole
                    // value, including nested objects or arrays, are skipped, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null throws a JsonDataException naming the
                    // property and reader path, instead of falling back to a default. Only an
                    // absent key leads to a default.
                    timeAttribute = stringAdapter.fromJson(reader)
                    if (timeAttribute == null) {
                        throw Util.unexpectedNull("timeAttribute", "timeAttribute", reader)
                    }
                    // 1.inv() has every bit set except bit 0, so the AND clears exactly bit 0 and
                    // leaves the others. The later branches do the same with 2, 4 and 8, then with
                    // hex powers of two.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    classes = stringAdapter.fromJson(reader)
                    if (classes == null) {
                        throw Util.unexpectedNull("classes", "classes", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    giveTimeUnitNumber = stringAdapter.fromJson(reader)
                    if (giveTimeUnitNumber == null) {
                        throw Util.unexpectedNull("giveTimeUnitNumber", "giveTimeUnitNumber", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    giveTimeUnit = stringAdapter.fromJson(reader)
                    if (giveTimeUnit == null) {
                        throw Util.unexpectedNull("giveTimeUnit", "giveTimeUnit", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    baseAuthCodeName = stringAdapter.fromJson(reader)
                    if (baseAuthCodeName == null) {
                        throw Util.unexpectedNull("baseAuthCodeName", "baseAuthCodeName", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    giveAuthCodeName = stringAdapter.fromJson(reader)
                    if (giveAuthCodeName == null) {
                        throw Util.unexpectedNull("giveAuthCodeName", "giveAuthCodeName", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    giveUserTimeType = stringAdapter.fromJson(reader)
                    if (giveUserTimeType == null) {
                        throw Util.unexpectedNull("giveUserTimeType", "giveUserTimeType", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    operationPerson = stringAdapter.fromJson(reader)
                    if (operationPerson == null) {
                        throw Util.unexpectedNull("operationPerson", "operationPerson", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    baseAuthCode = stringAdapter.fromJson(reader)
                    if (baseAuthCode == null) {
                        throw Util.unexpectedNull("baseAuthCode", "baseAuthCode", reader)
                    }
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isFree = stringAdapter.fromJson(reader)
                    if (isFree == null) {
                        throw Util.unexpectedNull("isFree", "isFree", reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    giveAuthCode = stringAdapter.fromJson(reader)
                    if (giveAuthCode == null) {
                        throw Util.unexpectedNull("giveAuthCode", "giveAuthCode", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    createTime = stringAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    typeId = stringAdapter.fromJson(reader)
                    if (typeId == null) {
                        throw Util.unexpectedNull("typeId", "typeId", reader)
                    }
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    is_forever = stringAdapter.fromJson(reader)
                    if (is_forever == null) {
                        throw Util.unexpectedNull("is_forever", "is_forever", reader)
                    }
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    state = stringAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                    // 0x10000 is bit 16, the last of the 17 property bits.
                    mask0 = mask0 and 0x10000.inv()
                }
            }
        }
        // In two's complement, -0x20000 is 0xFFFE0000: bits 0 to 16 are clear and bits 17 to 31
        // are still set. That is exactly the state of mask0 after all 17 properties have been
        // read, in any order.
        reader.endObject()
        // All 17 properties were present, so no defaults are needed
        if (mask0 == -0x20000) {
            // Each !! holds here because a cleared bit means its branch stored a non-null value
            // into the local.
            return AuthGiveAuth(
                timeAttribute!!,
                classes!!,
                giveTimeUnitNumber!!,
                giveTimeUnit!!,
                baseAuthCodeName!!,
                giveAuthCodeName!!,
                giveUserTimeType!!,
                operationPerson!!,
                baseAuthCode!!,
                isFree!!,
                giveAuthCode!!,
                createTime!!,
                name!!,
                typeId!!,
                is_forever!!,
                id!!,
                state!!
            )
        } else {
            // The lookup asks for 17 String parameters, then an int for the mask and the
            // DefaultConstructorMarker type. That is the shape Kotlin gives the constructor it
            // generates for default arguments. getDeclaredConstructor throws NoSuchMethodException
            // if AuthGiveAuth has no such constructor.
            val localConstructor: Constructor<AuthGiveAuth> =
                constructorRef ?: AuthGiveAuth::class.java.getDeclaredConstructor(
                    String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     String::class.java,                     Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Absent properties are passed as null together with mask0. The generated constructor
            // checks bits 0 to 16 and substitutes the default for each set bit, so those nulls are
            // not used. The trailing null fills the marker parameter, which carries no data.
            return localConstructor.newInstance(
                timeAttribute,
                classes,
                giveTimeUnitNumber,
                giveTimeUnit,
                baseAuthCodeName,
                giveAuthCodeName,
                giveUserTimeType,
                operationPerson,
                baseAuthCode,
                isFree,
                giveAuthCode,
                createTime,
                name,
                typeId,
                is_forever,
                id,
                state,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value throws here rather than being written as JSON null; callers that need null go
     * through nullSafe(). Every property is written unconditionally through stringAdapter, in the
     * same order as options.
     */
    override fun toJson(writer: JsonWriter, authGiveAuth: AuthGiveAuth?) {
        if (authGiveAuth == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeAttribute")
        stringAdapter.toJson(writer, authGiveAuth.timeAttribute)

        writer.name("classes")
        stringAdapter.toJson(writer, authGiveAuth.classes)

        writer.name("giveTimeUnitNumber")
        stringAdapter.toJson(writer, authGiveAuth.giveTimeUnitNumber)

        writer.name("giveTimeUnit")
        stringAdapter.toJson(writer, authGiveAuth.giveTimeUnit)

        writer.name("baseAuthCodeName")
        stringAdapter.toJson(writer, authGiveAuth.baseAuthCodeName)

        writer.name("giveAuthCodeName")
        stringAdapter.toJson(writer, authGiveAuth.giveAuthCodeName)

        writer.name("giveUserTimeType")
        stringAdapter.toJson(writer, authGiveAuth.giveUserTimeType)

        writer.name("operationPerson")
        stringAdapter.toJson(writer, authGiveAuth.operationPerson)

        writer.name("baseAuthCode")
        stringAdapter.toJson(writer, authGiveAuth.baseAuthCode)

        writer.name("isFree")
        stringAdapter.toJson(writer, authGiveAuth.isFree)

        writer.name("giveAuthCode")
        stringAdapter.toJson(writer, authGiveAuth.giveAuthCode)

        writer.name("createTime")
        stringAdapter.toJson(writer, authGiveAuth.createTime)

        writer.name("name")
        stringAdapter.toJson(writer, authGiveAuth.name)

        writer.name("typeId")
        stringAdapter.toJson(writer, authGiveAuth.typeId)

        writer.name("is_forever")
        stringAdapter.toJson(writer, authGiveAuth.is_forever)

        writer.name("id")
        stringAdapter.toJson(writer, authGiveAuth.id)

        writer.name("state")
        stringAdapter.toJson(writer, authGiveAuth.state)

        writer.endObject()
    }

    /**
     * Capacity 34 is exact: 21 characters for "GeneratedJsonAdapter(", 12 for "AuthGiveAuth" and 1
     * for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(34).apply {
            append("GeneratedJsonAdapter(")
            append("AuthGiveAuth")
            append(')')
        }.toString()
    }

}
