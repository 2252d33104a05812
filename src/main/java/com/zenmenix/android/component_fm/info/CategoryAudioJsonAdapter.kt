/*
 * Converts CategoryAudio to and from a JSON object with Moshi. fromJson matches each key to an
 * index through options, reads it with the shared Int or String adapter, and clears that index's
 * bit in a mask. Unknown keys are skipped. It then builds the object either directly, when all
 * thirteen keys were seen, or through Kotlin's defaults constructor, which it looks up by
 * reflection once and caches. toJson writes all thirteen keys in one fixed order.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryAudioJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryAudio>() {
    /**
     * The position of each name here is the index selectName returns, which selects the when
     * branch and the mask bit, so reordering names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title", "titleColor", "summaryColor", "createTime", "iconText", "state", "sortNum",
        "iconColor", "backgroundColor", "picUrl", "linkUrl", "moduleTypeId")
    /**
     * Shared by the four Int properties: id, state, sortNum and moduleTypeId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * Shared by the nine String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")
    /**
     * Volatile so a constructor stored by one thread is seen by others; if two threads look it up
     * at once, the later write just replaces an equal constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<CategoryAudio>? = null
    override fun fromJson(reader: JsonReader): CategoryAudio {
        var result: CategoryAudio? = null
        reader.beginObject()
        // These starting values only matter for keys that were read; for absent keys the defaults
        // constructor ignores the passed value and uses the data class default.
        var id = 0
        var title = ""
        var titleColor = ""
        var summaryColor = ""
        var createTime = ""
        var iconText = ""
        var state = 0
        var sortNum = 0
        var iconColor = ""
        var backgroundColor = ""
        var picUrl = ""
        var linkUrl = ""
        var moduleTypeId = 0
        // Starts with all bits set; bit n still set after the loop means key n was absent and must
        // take its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with JSON null throws instead of falling back to the default,
                    // because the property is non-null.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                    // 0xfffffffe is all ones except bit 0, so this clears only id's bit; a
                    // duplicate key clears it again and the last value wins.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    titleColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "titleColor", "titleColor", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    summaryColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "summaryColor", "summaryColor", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    createTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createTime", "createTime", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    iconText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "iconText", "iconText", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "state", "state", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    sortNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sortNum", "sortNum", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    iconColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "iconColor", "iconColor", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "backgroundColor", "backgroundColor", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    picUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "picUrl", "picUrl", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "linkUrl", "linkUrl", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    moduleTypeId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("moduleTypeId", "moduleTypeId", reader)
                    // 0xffffefff clears bit 12, the last of the thirteen bits 0 to 12.
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object.
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise the defaults constructor
        if (mask == 0xffffe000.toInt()) {
            result = CategoryAudio(
                id, title, titleColor, summaryColor, createTime, iconText, state, sortNum,
                iconColor, backgroundColor, picUrl, linkUrl, moduleTypeId)
        } else {
            // The parameter list is the thirteen property types, then an Int mask and the marker
            // type, matching the synthetic constructor Kotlin emits for default arguments; it is
            // looked up once and reused.
            val localConstructor = cachedConstructor
                ?: CategoryAudio::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.java, Int::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.cachedConstructor = it
                }
            // The mask tells the constructor which arguments to replace with defaults; the marker
            // argument is passed as null.
            result = localConstructor.newInstance(id,title, titleColor, summaryColor, createTime,
                iconText, state, sortNum, iconColor, backgroundColor ,picUrl, linkUrl,
                moduleTypeId, mask, null)
        }
        return result
    }
    override fun toJson(writer: JsonWriter, value: CategoryAudio?) {
        // Null is rejected here; a nullable value needs this adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All keys are written each time, defaults included, so reading the output back takes the
        // primary-constructor path.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("titleColor")
        stringAdapter.toJson(writer, value.titleColor)
        writer.name("summaryColor")
        stringAdapter.toJson(writer, value.summaryColor)
        writer.name("createTime")
        stringAdapter.toJson(writer, value.createTime)
        writer.name("iconText")
        stringAdapter.toJson(writer, value.iconText)
        writer.name("state")
        intAdapter.toJson(writer, value.state)
        writer.name("sortNum")
        intAdapter.toJson(writer, value.sortNum)
        writer.name("iconColor")
        stringAdapter.toJson(writer, value.iconColor)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("picUrl")
        stringAdapter.toJson(writer, value.picUrl)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value.linkUrl)
        writer.name("moduleTypeId")
        intAdapter.toJson(writer, value.moduleTypeId)
        writer.endObject()
    }
    /**
     * The 35 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("CategoryAudio").append(')').toString()
    }
}
