/*
 * Converts MiniAudioCategory to and from JSON objects for Moshi, matching keys against a fixed
 * list of thirteen property names and reading every value through one shared String adapter.
 * fromJson collects values into local variables and clears one bit of a mask for each key it
 * finds. When every key appeared it calls the primary constructor directly; otherwise it calls the
 * class's default-argument constructor through reflection, so absent properties get their
 * empty-string defaults. That reflective constructor is looked up once and kept in constructorRef,
 * and toJson writes all thirteen properties in the same fixed order.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MiniAudioCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MiniAudioCategory>() {

    /**
     * The index of each name here is the number selectName returns, so the branches in fromJson
     * and the bit each one clears depend on this order. Adding or moving a name means renumbering
     * both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "iconUrl",
            "id",
            "images",
            "isAutoCapture",
            "pid",
            "ranking",
            "showType",
            "sourceId",
            "sourcePid",
            "status",
            "title",
            "totalAudioArticle",
            "updateFlag"
        )

    /**
     * One adapter serves all thirteen properties, since every one of them is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "iconUrl"
        )

    /**
     * The capacity 39 is exactly the length of the result: 21 characters for the prefix with its
     * opening parenthesis, 17 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("MiniAudioCategory")
            append(')')
        }
    }

    @Volatile
    private var constructorRef: Constructor<MiniAudioCategory>? =
        null

    override fun fromJson(reader: JsonReader): MiniAudioCategory {
        var iconUrl: String? = null
        var id: String? = null
        var images: String? = null
        var isAutoCapture: String? = null
        var pid: String? = null
        var ranking: String? = null
        var showType: String? = null
        var sourceId: String? = null
        var sourcePid: String? = null
        var status: String? = null
        var title: String? = null
        var totalAudioArticle: String? = null
        var updateFlag: String? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options, and that key is skipped
            // along with its value. A key repeated in the input is read again and the later value
            // wins, with its mask bit already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a property throws through Util.unexpectedNull rather than
                    // falling back to the default, and the same holds in each of the other twelve
                    // branches.
                    iconUrl = stringAdapter.fromJson(reader)
                    if (iconUrl == null) {
                        throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                    }
                    // Clearing bit 0 records that iconUrl was present. Branch n clears bit n, so
                    // 0xfffffffd clears bit 1 for id, and so on up to bit 12 for updateFlag.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    images = stringAdapter.fromJson(reader)
                    if (images == null) {
                        throw Util.unexpectedNull("images", "images", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    isAutoCapture = stringAdapter.fromJson(reader)
                    if (isAutoCapture == null) {
                        throw Util.unexpectedNull(
                            "isAutoCapture", "isAutoCapture", reader
                        )
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    pid = stringAdapter.fromJson(reader)
                    if (pid == null) {
                        throw Util.unexpectedNull("pid", "pid", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    ranking = stringAdapter.fromJson(reader)
                    if (ranking == null) {
                        throw Util.unexpectedNull("ranking", "ranking", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    showType = stringAdapter.fromJson(reader)
                    if (showType == null) {
                        throw Util.unexpectedNull("showType", "showType", reader)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    sourceId = stringAdapter.fromJson(reader)
                    if (sourceId == null) {
                        throw Util.unexpectedNull("sourceId", "sourceId", reader)
                    }
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    sourcePid = stringAdapter.fromJson(reader)
                    if (sourcePid == null) {
                        throw Util.unexpectedNull("sourcePid", "sourcePid", reader)
                    }
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    totalAudioArticle = stringAdapter.fromJson(reader)
                    if (totalAudioArticle == null) {
                        throw Util.unexpectedNull(
                            "totalAudioArticle", "totalAudioArticle", reader
                        )
                    }
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    updateFlag = stringAdapter.fromJson(reader)
                    if (updateFlag == null) {
                        throw Util.unexpectedNull(
                            "updateFlag", "updateFlag", reader
                        )
                    }
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // With all thirteen keys present, bits 0 to 12 are clear, which leaves 0xffffe000. Every
        // local then holds a non-null value, so the casts hold and the primary constructor runs
        // without reflection. If, for example, only title were missing, bit 10 would stay set and
        // the else branch would run.
        return if (mask == 0xffffe000.toInt()) {
            MiniAudioCategory(
                iconUrl as String,
                id as String,
                images as String,
                isAutoCapture as String,
                pid as String,
                ranking as String,
                showType as String,
                sourceId as String,
                sourcePid as String,
                status as String,
                title as String,
                totalAudioArticle as String,
                updateFlag as String
            )
        } else {
            // Reading the field once into a local avoids a second volatile read and any change to
            // the value between the check and the use.
            val localConstructor = constructorRef
            // The default-argument constructor takes the thirteen values, then the mask saying
            // which of them to replace with defaults, then a marker argument passed as null.
            // getDeclaredConstructor throws if the class no longer has a constructor of this
            // shape.
            val constructor =
                localConstructor
                    ?: MiniAudioCategory::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }

            // Absent properties are passed as null here, and their set bits in mask make the
            // constructor substitute the empty-string default instead.
            constructor.newInstance(
                iconUrl,
                id,
                images,
                isAutoCapture,
                pid,
                ranking,
                showType,
                sourceId,
                sourcePid,
                status,
                title,
                totalAudioArticle,
                updateFlag,
                mask,
                null
            )
        }
    }

    /**
     * Null is rejected instead of being written as JSON null; callers that need null output wrap
     * the adapter with nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value: MiniAudioCategory?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every property is written, including empty-string defaults, so JSON produced here and
        // read back by fromJson takes the direct-constructor path.
        writer.beginObject()
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("images")
        stringAdapter.toJson(writer, value.images)
        writer.name("isAutoCapture")
        stringAdapter.toJson(writer, value.isAutoCapture)
        writer.name("pid")
        stringAdapter.toJson(writer, value.pid)
        writer.name("ranking")
        stringAdapter.toJson(writer, value.ranking)
        writer.name("showType")
        stringAdapter.toJson(writer, value.showType)
        writer.name("sourceId")
        stringAdapter.toJson(writer, value.sourceId)
        writer.name("sourcePid")
        stringAdapter.toJson(writer, value.sourcePid)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("totalAudioArticle")
        stringAdapter.toJson(writer, value.totalAudioArticle)
        writer.name("updateFlag")
        stringAdapter.toJson(writer, value.updateFlag)
        writer.endObject()
    }
}
