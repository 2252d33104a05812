/*
 * Reads and writes DataBasePromotionHintsBean as a JSON object with the keys zx, tab, url and
 * isDisplayBox. fromJson matches names against a prebuilt options table and records in a bit mask
 * which keys it saw. If all four keys appeared it calls the constructor directly. Otherwise it
 * calls the Kotlin defaults constructor, found by reflection and cached, so missing keys take the
 * data class defaults. toJson always writes all four keys.
 */
package com.zenmenix.android.lib_component.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class DataBasePromotionHintsBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<DataBasePromotionHintsBean>() {
    /**
     * Indexes 0 to 3 follow this order, and fromJson's branches and mask bits depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zx",
            
            "tab",
            "url", "isDisplayBox")
    
    /**
     * One nullable String adapter serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "zx")
    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isDisplayBox")
    
    /**
     * Volatile so a constructor cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<DataBasePromotionHintsBean>? = null
    
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("DataBasePromotionHintsBean").append(')')
        }
    
    override fun fromJson(reader: JsonReader): DataBasePromotionHintsBean {
        var zx: String? = null
        var tab: String? = null
        var url: String? = null
        var isDisplayBox: Boolean? = false
        reader.beginObject()
        // All bits start set, and each key that is read clears its own bit, from zx at bit 0 to
        // isDisplayBox at bit 3. For example, if only zx and url are present, the mask ends as
        // 0xFFFFFFFA.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // zx
                    zx = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    // tab
                    tab = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // url
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    // isDisplayBox
                    isDisplayBox = booleanAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("isDisplayBox", "isDisplayBox", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means bits 0 to 3 are all cleared, so every key was read.
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            // Every property was present, so the primary constructor can be called directly.
            DataBasePromotionHintsBean(
                    zx = zx,
                    tab = tab,
                    url = url,
                    isDisplayBox = isDisplayBox!!
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DataBasePromotionHintsBean> = this.constructorRef ?:
                DataBasePromotionHintsBean::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Boolean::class.java,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Bits still set in mask0 tell the synthetic constructor which parameters take their
            // defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    zx,
                    tab,
                    url,
                    isDisplayBox,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DataBasePromotionHintsBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zx")
        stringAdapter.toJson(writer, value_.zx)
        
        writer.name("tab")
        stringAdapter.toJson(writer, value_.tab)
        
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        
        writer.name("isDisplayBox")
        booleanAdapter.toJson(writer, value_.isDisplayBox)
        
        writer.endObject()
    }
}
