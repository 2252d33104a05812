/*
 * Converts RequestAudioInfo to and from a JSON object with six string fields. fromJson matches
 * each name against a fixed option list, reads its value through one shared string adapter and
 * clears that property's bit in a mask. If all six were read, it calls the primary constructor;
 * otherwise it calls a default-argument constructor that is found by reflection once and then
 * cached. toJson writes the six names in a fixed order.
 */
package com.zenmenix.android.component_fm.playlist.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RequestAudioInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestAudioInfo>() {
  /**
   * The order of these names sets the indices that selectName returns and the when branches in
   * fromJson match, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("audioId", "audioType",
      "articlesId", "ydArticlesId", "audioName", "categoryId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "audioId")

  /**
   * Holds the default-argument constructor after the first reflective lookup. Volatile makes a
   * stored value visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RequestAudioInfo>? = null

  override fun fromJson(reader: JsonReader): RequestAudioInfo {
    reader.beginObject()

    // A bit still set marks a property that was not read and keeps its default
    var mask0 = -1
    var audioId: String? = null
    var audioType: String? = null
    var articlesId: String? = null
    var ydArticlesId: String? = null
    var audioName: String? = null
    var categoryId: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          audioId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          audioType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          articlesId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          ydArticlesId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          audioName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          categoryId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property was read, so the primary constructor can be used directly
    if (mask0 == 0x3f.inv()) {
      return RequestAudioInfo(
          audioId = audioId,
          audioType = audioType,
          articlesId = articlesId,
          ydArticlesId = ydArticlesId,
          audioName = audioName,
          categoryId = categoryId
      )
    }
    val localConstructor: Constructor<RequestAudioInfo> = this.constructorRef
        ?: RequestAudioInfo::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask tells the default-argument constructor which parameters get their declared
    // defaults; the marker slot only fills the signature and is passed as null.
    return localConstructor.newInstance(
        audioId,
        audioType,
        articlesId,
        ydArticlesId,
        audioName,
        categoryId,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: RequestAudioInfo?) {
    // A null value is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audioId")
    stringAdapter.toJson(writer, value.audioId)
    writer.name("audioType")
    stringAdapter.toJson(writer, value.audioType)
    writer.name("articlesId")
    stringAdapter.toJson(writer, value.articlesId)
    writer.name("ydArticlesId")
    stringAdapter.toJson(writer, value.ydArticlesId)
    writer.name("audioName")
    stringAdapter.toJson(writer, value.audioName)
    writer.name("categoryId")
    stringAdapter.toJson(writer, value.categoryId)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RequestAudioInfo").append(')') }
}
