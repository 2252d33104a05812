/*
 * Converts TopicDownloadInfo to and from a JSON object with Moshi. Reading matches each name
 * against a fixed option list, decodes the value with the adapter for its type, and throws on an
 * explicit JSON null. A bitmask records which of the seven constructor parameters were present. If
 * all of them were, the constructor is called directly; otherwise a cached reflective handle to
 * Kotlin's defaults-aware constructor fills the missing ones with their declared defaults. The
 * three non-constructor properties are set afterwards, and only when present; writing emits all
 * ten names in one order.
 */
package com.zenmenix.android.component_download.database.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicDownloadInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicDownloadInfo>() {
  /**
   * The position in this list is the value selectName returns, so it must line up with branches 0
   * to 9 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topicId", "imageUrl", "title",
      "summary", "createTime", "downloadTime", "list","chooseState","fileNum","size")

  /**
   * One String adapter serves all five string fields, and a null it returns is rejected at each
   * read.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "topicId")

  /**
   * Shared by createTime and size.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "createTime")

  private val listOfCategoryInfoAdapter: JsonAdapter<List<CategoryInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryInfo::class.java),
      emptySet(), "list")

  /**
   * Shared by chooseState and fileNum.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "chooseState")

  @Volatile
  private var constructorRef: Constructor<TopicDownloadInfo>? = null

  override fun fromJson(reader: JsonReader): TopicDownloadInfo {
    var localVarTopicId: String? = ""
    var localVarImageUrl: String? = ""
    var localVarTitle: String? = ""
    var localVarSummary: String? = ""
    var localVarCreateTime: Long = 0
    var localVarDownloadTime: String? = ""
    var localVarList: List<CategoryInfo> = emptyList()
    var localVarChooseState: Int? = null
    var localVarFileNum: Int? = null
    var localVarSize: Long? = null

    var readValue : Any?
    // Each constructor parameter that was read clears its bit; -128 means all seven were read
    var bit = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          readValue = nullableStringAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("topicId", "topicId", reader)
          }

          localVarTopicId = readValue
          // The field at option index i clears bit i, so the bits still set at the end are the
          // parameters that must take their defaults.
          bit = bit and 0b000000001.inv()
        }

        1 -> {
          readValue = nullableStringAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
          }

          localVarImageUrl = readValue
          bit = bit and 0b000000010.inv()
        }
        2 -> {
          readValue = nullableStringAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }

          localVarTitle = readValue
          bit = bit and 0b000000100.inv()
        }
        3 -> {
          readValue = nullableStringAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("summary", "summary", reader)
          }

          localVarSummary = readValue
          bit = bit and 0b000001000.inv()
        }

        // A JSON null time throws rather than falling back to 0.
        4 -> {
          readValue = longAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("createTime", "createTime", reader)
          }

          localVarCreateTime = readValue
          bit = bit and 0b000010000.inv()
        }

        5 -> {
          readValue = nullableStringAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("downloadTime", "downloadTime", reader)
          }

          localVarDownloadTime = readValue
          bit = bit and 0b000100000.inv()
        }
        6 -> {
          readValue = listOfCategoryInfoAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("list", "list", reader)
          }

          localVarList = readValue
          bit = bit and 0b001000000.inv()
        }
        // Indices 7 to 9 leave the mask alone because they are not constructor parameters, so they
        // stay in nullable locals until the instance exists.
        7 -> {
          readValue = intAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("chooseState", "chooseState", reader)
          }

          localVarChooseState = readValue
        }
        8 -> {
          readValue = intAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("fileNum", "fileNum", reader)
          }

          localVarFileNum = readValue
        }
        9 -> {
          readValue = longAdapter.fromJson(reader)
          if (readValue == null) {
            throw Util.unexpectedNull("size", "size", reader)
          }

          localVarSize = readValue
        }
      }
    }
    reader.endObject()

    // Only when every constructor field was read can the plain constructor run without losing a
    // default.
    val instance = if (bit == 0xffffff80.toInt()) {
       TopicDownloadInfo(
          topicId = localVarTopicId!!,
          imageUrl = localVarImageUrl!!,
          title = localVarTitle!!,
          summary = localVarSummary!!,
          createTime = localVarCreateTime,
          downloadTime = localVarDownloadTime!!,
          list = localVarList
      )
    } else {
      // The parameter types are the seven properties plus the Int mask and the marker that
      // Kotlin's default-argument constructor takes.
      val localConstructorRef = constructorRef ?:
          TopicDownloadInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
             .also { constructorRef = it }
      // That constructor ignores the values at set bits and uses defaults instead; for example,
      // JSON with only topicId and title gives a mask of -1 with bits 0 and 2 cleared, which is -6
      // (0xFFFFFFFA), so the other five take their defaults.
      localConstructorRef.newInstance(
          localVarTopicId,
             localVarImageUrl,
          localVarTitle,localVarSummary,localVarCreateTime,localVarDownloadTime,localVarList,
          bit,null
      )

    }
    // An absent key keeps the value the instance was built with, which is 0 for all three.
    instance.chooseState = localVarChooseState ?: instance.chooseState
    instance.fileNum = localVarFileNum ?: instance.fileNum
    instance.size = localVarSize ?: instance.size

    return instance
  }

  /**
   * Writes every property, including the three that Room and the parcel skip, so they survive a
   * JSON round trip; a null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: TopicDownloadInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topicId")
    nullableStringAdapter.toJson(writer, value.topicId)

    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value.imageUrl)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)

    writer.name("summary")
    nullableStringAdapter.toJson(writer, value.summary)

    writer.name("createTime")
    longAdapter.toJson(writer, value.createTime)

    writer.name("downloadTime")
    nullableStringAdapter.toJson(writer, value.downloadTime)

    writer.name("list")
    listOfCategoryInfoAdapter.toJson(writer, value.list)

    writer.name("chooseState")
    intAdapter.toJson(writer, value.chooseState)

    writer.name("fileNum")
    intAdapter.toJson(writer, value.fileNum)

    writer.name("size")
    longAdapter.toJson(writer, value.size)

    writer.endObject()
  }

  /**
   * 39 is the exact length of GeneratedJsonAdapter(TopicDownloadInfo).
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("TopicDownloadInfo").append(')') }
}
