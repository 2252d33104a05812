/*
 * Converts AudioUploadBean to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each key against the options table and decodes its value with a shared String
 * or Int adapter. It then clears that field's bit in a mask. After the object closes, it calls the
 * constructor directly when every key was seen. Otherwise it calls the Kotlin default-argument
 * constructor through reflection so that the declared defaults fill the gaps, and caches that
 * constructor across calls. toJson writes all five keys in declaration order.
 */
package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudioUploadBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudioUploadBean>() {
  /**
   * selectName returns the index in this table, so the order must match the when branches in
   * fromJson, from articlesId at 0 to type at 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articlesId", "ydArticlesId",
      "categoryId", "audioName", "type")

  /**
   * One String adapter is shared by articlesId, ydArticlesId and audioName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "articlesId")

  /**
   * Shared by categoryId and type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "categoryId")

  @Volatile
  private var constructorRef: Constructor<AudioUploadBean>? = null

  override fun fromJson(reader: JsonReader): AudioUploadBean {
    var articlesId: String? = null
    var ydArticlesId: String? = null
    // While this field's mask bit stays set, the default-argument constructor ignores the 0 and
    // applies the declared default.
    var categoryId: Int? = 0
    var audioName: String? = null
    var type: Int? = 0
    // Bits 0 to 4 each mean "parameter not read yet"; all start set, hence -1.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 is an unknown key; skipping both name and value lets extra fields pass without error.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          articlesId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("articlesId", "articlesId", reader)
          // Clears bit 0 to mark articlesId as supplied; a duplicate key just overwrites the
          // earlier value.
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          ydArticlesId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ydArticlesId", "ydArticlesId", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          categoryId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("categoryId", "categoryId", reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          audioName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("audioName", "audioName", reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          type = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has only the low five bits clear, meaning every key was read; a body without type
    // leaves bit 4 set (0xfffffff0), so the reflective branch runs.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters present - invoke the constructor directly
      AudioUploadBean(
          articlesId = articlesId as String,
          ydArticlesId = ydArticlesId as String,
          categoryId = categoryId!!,
          audioName = audioName as String,
          type = type!!
      )
    } else {
      // The synthetic constructor takes the five values, then the Int mask and a
      // DefaultConstructorMarker; each set bit selects the declared default for that parameter.
      val localConstructor: Constructor<AudioUploadBean> = this.constructorRef ?:
          AudioUploadBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Unread Strings are still null here, and their set mask bits make the constructor use the
      // defaults instead.
      localConstructor.newInstance(
          articlesId,
          ydArticlesId,
          categoryId,
          audioName,
          type,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AudioUploadBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, defaults included, so the output always carries all five keys.
    writer.beginObject()
    writer.name("articlesId")
    stringAdapter.toJson(writer, value.articlesId)
    writer.name("ydArticlesId")
    stringAdapter.toJson(writer, value.ydArticlesId)
    writer.name("categoryId")
    intAdapter.toJson(writer, value.categoryId)
    writer.name("audioName")
    stringAdapter.toJson(writer, value.audioName)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * A capacity of 37 is exactly the length of the built string (21 + 15 + 1).
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AudioUploadBean").append(')') }
}
