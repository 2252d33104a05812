/*
 * Converts DataCardModule values to and from JSON with Moshi. fromJson reads eleven named fields
 * through delegate adapters and records in a bit mask which keys appeared. If all of them did, it
 * calls the constructor directly; otherwise a reflectively found, cached defaults constructor
 * receives the mask so absent fields take their declared defaults. toJson writes all eleven fields
 * back in a fixed order. The order of names in options, the mask bits and the constructor's
 * parameter order must all agree.
 */
package com.zenmenix.android.component_data.info

import com.zenmenix.android.component_data.cardmodule.adcard.AdCardInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataCardModuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataCardModule>() {
    /**
     * A name's position in this list is the value selectName returns, matching fromJson's branches
     * 0 to 10 and mask bits 1 to 1024.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "label",
            "icon", "banner", "url", "subTitle", "permTagColor", "permTagName", "adCardInfo",
            "index")

    /**
     * One String delegate serves all nine string fields; the last argument only names the property
     * in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val adCardInfoAdapter: JsonAdapter<AdCardInfo> = moshi.adapter(AdCardInfo::class.java,
            emptySet(), "adCardInfo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "index")

    @Volatile
    private var constructorRef: Constructor<DataCardModule>? = null

    override fun fromJson(reader: JsonReader): DataCardModule {
        var name: String? = null

        var title: String? = null

        var label: String? = null

        var icon: String? = null

        var banner: String? = null

        var url: String? = null

        var subTitle: String? = null

        var permTagColor: String? = null

        var permTagName: String? = null

        var adCardInfo: AdCardInfo? = null

        // The initial 0 never reaches the object unless index was read, since an unread field
        // keeps its mask bit and gets its default.
        var index: Int? = 0

        // All bits start set and each field read clears its own bit; a repeated key overwrites the
        // value and clears the same bit again.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their whole values, nested ones included, are consumed so
                    // the reader stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, whereas a missing key falls back to the
                    // default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                            "icon", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    banner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banner",
                            "banner", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
                            "subTitle", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    permTagColor = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("permTagColor", "permTagColor", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    permTagName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("permTagName", "permTagName", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    // adCardInfo is the only field that accepts null from its delegate, and it
                    // still counts as supplied.
                    adCardInfo = adCardInfoAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index",
                            "index", reader)
                    mask = mask and 1024.inv()
                }
                else -> {
                    //ignore
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is -1 with the low eleven bits cleared, which is reached only once every key
        // was read, so the casts below cannot fail. Example: JSON with only name and title leaves
        // the mask at 0xfffffffc and takes the reflective path.
        if (mask == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DataCardModule(
                    name = name as String,
                    title = title as String,
                    label = label as String,
                    icon = icon as String,
                    banner = banner as String,
                    url = url as String,
                    subTitle = subTitle as String,
                    permTagColor = permTagColor as String,
                    permTagName = permTagName as String,
                    adCardInfo = adCardInfo,
                    index = index as Int)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            var constructor: Constructor<DataCardModule>? = this.constructorRef
            if (constructor == null) {
                // The signature is the eleven property types, then a primitive int for the mask
                // and the marker class; it must match DataCardModule's parameters or the lookup
                // throws NoSuchMethodException.
                constructor = DataCardModule::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, AdCardInfo::class.java, Int::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // Arguments whose mask bit is set are replaced by defaults, so unread locals are
            // ignored; the final null fills the marker slot.
            return constructor.newInstance(name, title, label, icon, banner, url, subTitle,
                    permTagColor, permTagName, adCardInfo, index, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DataCardModule?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written every time, including fields still at their defaults.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("banner")
        stringAdapter.toJson(writer, value.banner)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value.subTitle)
        writer.name("permTagColor")
        stringAdapter.toJson(writer, value.permTagColor)
        writer.name("permTagName")
        stringAdapter.toJson(writer, value.permTagName)
        writer.name("adCardInfo")
        adCardInfoAdapter.toJson(writer, value.adCardInfo)
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 equals the output length: 21 prefix characters, 14 for the class name and 1
        // for the parenthesis.
        val sb: StringBuilder = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("DataCardModule").append(')')
        return sb.toString()
    }
}
