/*
 * Converts ImagePayWallInfo to and from a JSON object with five keys. fromJson records which keys
 * it has seen in a bitmask. If all five are present, it calls the constructor directly. Otherwise
 * it calls a reflective default-argument constructor, cached in constructorRef, so that omitted
 * fields take the data class defaults. toJson always writes all five keys in a fixed order.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ImagePayWallInfo的JSON适配器
 */
class ImagePayWallInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ImagePayWallInfo>() {
    // 选择器列表
    private val options = JsonReader.Options.of(
        "login_text", "loginbtn_text", "unlogin_text", "unloginbtn_text", "show_index"
    )

    // String适配器
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "login_text")
    // Int适配器
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "show_index")

    /**
     * The constructor is looked up lazily and cached. If two threads race, both look it up, and
     * either result is usable.
     */
    @Volatile
    private var constructorRef: Constructor<ImagePayWallInfo>? = null

    // 反序列化
    override fun fromJson(reader: JsonReader): ImagePayWallInfo {
        // 开始读取JSON对象
        reader.beginObject()
        // 初始化字段
        var login_text: String? = null
        var loginbtn_text: String? = null
        var unlogin_text: String? = null
        var unloginbtn_text: String? = null
        // Zero is only a placeholder. When show_index is absent, its mask bit stays set and the
        // constructor uses the default of 1 instead.
        var show_index: Int = 0
        // All bits start set. Each key that is read clears its own bit: bit 0 is login_text and
        // bit 4 is show_index.
        var mask = -1
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // 赋值
                0 -> {
                    login_text = stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    loginbtn_text = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    unlogin_text = stringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    unloginbtn_text = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    // A JSON null for show_index is rejected, while the four string fields accept
                    // null.
                    show_index = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("show_index", "show_index", reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    // Keys not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // 结束读取JSON对象
        reader.endObject()
        // -1 with its five low bits cleared is -32, meaning every key was read. For example, if
        // only show_index is missing, the mask is -16 and the reflective path runs.
        if (mask == -32) {
            return ImagePayWallInfo(
                login_text = login_text,
                loginbtn_text = loginbtn_text,
                unlogin_text = unlogin_text,
                unloginbtn_text = unloginbtn_text,
                show_index = show_index
            )
        }
        // The parameter list is the five fields, then the mask Int, then the marker type.
        val constructor = constructorRef ?: ImagePayWallInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask tells the constructor which parameters to replace with defaults. The trailing
        // null fills the marker slot.
        return constructor.newInstance(
            login_text,
            loginbtn_text,
            unlogin_text,
            unloginbtn_text,
            show_index,
            mask,
            null
        )
    }

    // 序列化
    override fun toJson(writer: JsonWriter, value: ImagePayWallInfo?) {
        // Null values are refused here and must be handled by a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("login_text")
        stringAdapter.toJson(writer, value.login_text)
        writer.name("loginbtn_text")
        stringAdapter.toJson(writer, value.loginbtn_text)
        writer.name("unlogin_text")
        stringAdapter.toJson(writer, value.unlogin_text)
        writer.name("unloginbtn_text")
        stringAdapter.toJson(writer, value.unloginbtn_text)
        writer.name("show_index")
        intAdapter.toJson(writer, value.show_index)
        writer.endObject()
    }

    // 字符串表示形式
    override fun toString(): String {
        // The string has a fixed text, and 38 is only the initial capacity.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("ImagePayWallInfo").append(')')
        }
    }
}
