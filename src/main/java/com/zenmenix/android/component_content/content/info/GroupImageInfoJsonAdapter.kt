/*
 * Converts GroupImageInfo to and from a JSON object with two keys, passing each value to the Moshi
 * adapters for ImageInfo and PowerInfo. fromJson collects both values and skips unknown keys. It
 * builds the object only after the closing brace, so key order in the input doesn't matter.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GroupImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GroupImageInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupImageProperties",
      "info")

  private val imageInfoAdapter: JsonAdapter<ImageInfo> = moshi.adapter(ImageInfo::class.java,
      emptySet(), "groupImageProperties")

  private val powerInfoAdapter: JsonAdapter<PowerInfo> = moshi.adapter(PowerInfo::class.java,
      emptySet(), "info")

  /**
   * Capacity 36 matches the result length: 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GroupImageInfo").append(')') }

  override fun fromJson(reader: JsonReader): GroupImageInfo {
    var groupImageProperties: ImageInfo? = null
    var info: PowerInfo? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        // An explicit JSON null is rejected here as unexpected, separately from the key being
        // absent.
        0 -> groupImageProperties = imageInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groupImageProperties", "groupImageProperties", reader)

        1 -> info = powerInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info",
            reader)
      }
    }
    reader.endObject()
    // Neither property has a default, so a key that never appeared throws a missing-property error
    // instead of building the object.
    return GroupImageInfo(
        groupImageProperties = groupImageProperties ?: throw
            Util.missingProperty("groupImageProperties", "groupImageProperties", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: GroupImageInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each through the delegate used for reading
    // it.
    writer.beginObject()
    writer.name("groupImageProperties")
    imageInfoAdapter.toJson(writer, value.groupImageProperties)
    writer.name("info")
    powerInfoAdapter.toJson(writer, value.info)
    writer.endObject()
  }
}
