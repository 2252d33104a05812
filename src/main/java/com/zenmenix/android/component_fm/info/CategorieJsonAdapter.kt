/*
 * Converts Categorie to and from JSON objects with Moshi. fromJson matches each name against a
 * fixed option table and decodes known properties with a shared String or Int adapter. For each
 * property it reads, it clears one bit of a presence mask. The mask then chooses between the plain
 * constructor, when all thirteen properties were present, and Kotlin's synthetic defaults
 * constructor, which is looked up once by reflection and cached. toJson always writes all thirteen
 * properties in the same order. Option indices, when branches, mask bits and constructor arguments
 * must stay aligned.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CategorieJsonAdapter(moshi: Moshi) : JsonAdapter<Categorie>() {
    /**
     * The position of each name here is the index that selectName returns and also the mask bit
     * that is cleared, so reordering requires matching changes to the when branches, the mask
     * constants and the constructor arguments.
     */
    private val options = JsonReader.Options.of("iconUrl", "id", "images", "isAutoCapture", "pid",
        "ranking", "showType", "sourceId", "sourcePid", "status", "title", "totalAudioArticle",
        "updateFlag")

    /**
     * Shared by the four String properties: iconUrl, id, images and title.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "iconUrl")

    /**
     * Shared by the nine Int properties.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "isAutoCapture")

    /**
     * Filled on the first decode that misses a key; volatile so a constructor stored by one thread
     * is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<Categorie>? = null

    override fun fromJson(reader: JsonReader): Categorie {
        reader.beginObject()
        // An absent string stays null; that null is passed only to the defaults constructor, whose
        // set mask bit makes it use the declared default instead.
        var iconUrl: String? = null
        var id: String? = null
        var images: String? = null
        // These zeros are placeholders; when the key is absent, the defaults constructor ignores
        // them in favour of the declared default.
        var isAutoCapture: Int? = 0
        var pid: Int? = 0
        var ranking: Int? = 0
        var showType: Int? = 0
        var sourceId: Int? = 0
        var sourcePid: Int? = 0
        var status: Int? = 0
        var title: String? = null
        var totalAudioArticle: Int? = 0
        var updateFlag: Int? = 0
        // One bit per property; a cleared bit means the property was present in the JSON.
        var mask0 = -1
        // A repeated key overwrites the earlier value, and clearing its bit again changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra server fields
                    // do not fail the decode.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default;
                    // only a missing key gets the default.
                    iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "iconUrl", "iconUrl", reader)
                    // Clears bit 0; each later branch clears the bit equal to its index, e.g.
                    // title at index 10 clears 0x400.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    images = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "images", "images", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isAutoCapture = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isAutoCapture", "isAutoCapture", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    pid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pid", "pid", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    ranking = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ranking", "ranking", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    showType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showType", "showType", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sourceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sourceId", "sourceId", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    sourcePid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sourcePid", "sourcePid", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    totalAudioArticle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalAudioArticle", "totalAudioArticle", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    updateFlag = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updateFlag", "updateFlag", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        // Fails if the object is not closed properly.
        reader.endObject()
        // All thirteen low bits cleared means every key was seen. If only id is missing, bit 1
        // stays set, mask0 is 0xffffe002 and the else branch runs.
        return if (mask0 == 0xffffe000.toInt()) {
            // The casts and !! cannot fail here, because every variable was assigned a non-null
            // value.
            Categorie(
                iconUrl = iconUrl as String,
                id = id as String,
                images = images as String,
                isAutoCapture = isAutoCapture!!,
                pid = pid!!,
                ranking = ranking!!,
                showType = showType!!,
                sourceId = sourceId!!,
                sourcePid = sourcePid!!,
                status = status!!,
                title = title as String,
                totalAudioArticle = totalAudioArticle!!,
                updateFlag = updateFlag!!
            )
        } else {
            // The synthetic constructor takes the thirteen properties, then an Int bitmask of
            // which to default, then a marker parameter; the fourteenth Int type below is that
            // bitmask.
            val localConstructor = constructorRef ?:
                    Categorie::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // mask0 goes in as the defaults bitmask and null fills the marker slot.
            localConstructor.newInstance(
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
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Categorie?) {
        // A null Categorie is rejected; callers must use nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, including default values, so decoding this output always
        // takes the plain-constructor path.
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("images")
        stringAdapter.toJson(writer, value.images)
        writer.name("isAutoCapture")
        intAdapter.toJson(writer, value.isAutoCapture)
        writer.name("pid")
        intAdapter.toJson(writer, value.pid)
        writer.name("ranking")
        intAdapter.toJson(writer, value.ranking)
        writer.name("showType")
        intAdapter.toJson(writer, value.showType)
        writer.name("sourceId")
        intAdapter.toJson(writer, value.sourceId)
        writer.name("sourcePid")
        intAdapter.toJson(writer, value.sourcePid)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("totalAudioArticle")
        intAdapter.toJson(writer, value.totalAudioArticle)
        writer.name("updateFlag")
        intAdapter.toJson(writer, value.updateFlag)
        writer.endObject()
    }

    /**
     * Names the adapter in Moshi's diagnostics.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Categorie)"
    }
}
