package com.zenmenix.android.component_fm.info

import dm.q0_2

import el.h_2
import el.m_2
import el.r_2
import el.u_2

import fl.b_2

import java.lang.reflect.Constructor

/**
 * Reads and writes AudioCategory using the six keys in options. Every field is a non-null String.
 */
class AudioCategoryJsonAdapter(
    moshi: u_2
) : h_2<AudioCategory>() {
    private val options: m_2.a_2 = m_2.a_2.a("id", "name", "url", "pic_url", "channel_id", "big_pic_url")

    private val stringAdapter: h_2<String> = moshi.f(String::class.java, q0_2.d(), "id")

    // Cached constructor taking the defaults mask, used when some properties are absent
    @Volatile
    private var constructorRef: Constructor<AudioCategory>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AudioCategory)"

    override fun a(reader: m_2): com.zenmenix.android.component_fm.info.AudioCategory {
        reader.b()
        var id: String? = null
        var name: String? = null
        var url: String? = null
        var pic_url: String? = null
        var channel_id: String? = null
        var big_pic_url: String? = null
        // Starts with every bit set. Each field read clears its own bit, from bit 0 for id up to
        // bit 5 for big_pic_url.
        var mask = -1
        while (reader.e()) {
            when (reader.w(options)) {
                -1 -> {
                    // Keys not listed in options set no field and leave mask unchanged.
                    reader.y()
                    reader.A()
                }
                0 -> {
                    // An explicit null throws here rather than falling back to the default.
                    id = stringAdapter.a(reader) ?: throw b_2.w("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.a(reader) ?: throw b_2.w("name", "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    url = stringAdapter.a(reader) ?: throw b_2.w("url", "url", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    pic_url = stringAdapter.a(reader) ?: throw b_2.w("pic_url", "pic_url", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    channel_id = stringAdapter.a(reader) ?: throw b_2.w("channel_id", "channel_id", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    big_pic_url = stringAdapter.a(reader) ?: throw b_2.w("big_pic_url", "big_pic_url", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                else -> {

                }
            }
        }
        reader.d()
        // All six bits cleared means every field was read, so the casts cannot fail. Example:
        // reading only id and name leaves 0xfffffffc, which takes the reflective path.
        if (mask == 0xffffffc0.toInt()) {
            return com.zenmenix.android.component_fm.info.AudioCategory(
id as String, name as String, url as String, pic_url as String, channel_id as String, big_pic_url as String
)
        }
        // Two threads racing here may each look up the constructor; whichever result is stored
        // last is kept.
        val localConstructor: Constructor<AudioCategory> = this.constructorRef ?: AudioCategory::class.java.getDeclaredConstructor(
String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType!!, b_2.c
).also { this.constructorRef = it }
        return localConstructor.newInstance(
id, name, url, pic_url, channel_id, big_pic_url, mask, null)
    }

    override fun f(writer: r_2, value_: com.zenmenix.android.component_fm.info.AudioCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.f("id")
        stringAdapter.f(writer, value_.id)
        writer.f("name")
        stringAdapter.f(writer, value_.name)
        writer.f("url")
        stringAdapter.f(writer, value_.url)
        writer.f("pic_url")
        stringAdapter.f(writer, value_.pic_url)
        writer.f("channel_id")
        stringAdapter.f(writer, value_.channel_id)
        writer.f("big_pic_url")
        stringAdapter.f(writer, value_.big_pic_url)
        writer.e()
    }
}
