/*
 * Maps HomePageMsgInfo to and from a flat JSON object of eight keys, sharing one adapter per value
 * type. The Int adapter serves action, article_type and isHttp; the String adapter serves id,
 * title, url and sessionId; the Long adapter serves ts. fromJson accepts any subset of the keys,
 * skips unknown ones and rejects an explicit null. Fields whose keys are missing keep the defaults
 * of a freshly constructed instance.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.unexpectedNull

class HomePageMsgInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageMsgInfo>() {
  /**
   * The index of each name must match its branch in fromJson: action is 0, article_type 1, id 2,
   * isHttp 3, title 4, ts 5, url 6, sessionId 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "article_type", "id",
      "isHttp", "title", "ts", "url", "sessionId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * ts goes through a Long adapter, so values beyond the Int range still parse.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "ts")

  /**
   * Locals stay null until their key is read, which is how the apply block below tells an absent
   * key from a present one.
   */
  override fun fromJson(reader: JsonReader): HomePageMsgInfo {
    var action: Int? = null
    var article_type: Int? = null
    var id: String? = null
    var isHttp: Int? = null
    var title: String? = null
    var ts: Long? = null
    var url: String? = null
    var sessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws JsonDataException naming the property and the key, rather than
        // falling back to 0; every other branch behaves the same way.
        0 -> action = intAdapter.fromJson(reader) ?: throw unexpectedNull("action", "action",
            reader)
        1 -> article_type = intAdapter.fromJson(reader) ?: throw unexpectedNull("article_type",
            "article_type", reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        3 -> isHttp = intAdapter.fromJson(reader) ?: throw unexpectedNull("isHttp", "isHttp",
            reader)
        4 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        5 -> ts = longAdapter.fromJson(reader) ?: throw unexpectedNull("ts", "ts", reader)
        6 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        7 -> sessionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sessionId",
            "sessionId", reader)
      }
    }
    reader.endObject()
    // Each elvis keeps the constructor default when the key was absent. For example,
    // {"id":"a","ts":5} yields id a and ts 5, with action 0 and an empty title, url and sessionId.
    return HomePageMsgInfo().apply {
      this.action = action ?: this.action
      this.article_type = article_type ?: this.article_type
      this.id = id ?: this.id
      this.isHttp = isHttp ?: this.isHttp
      this.title = title ?: this.title
      this.ts = ts ?: this.ts
      this.url = url ?: this.url
      this.sessionId = sessionId ?: this.sessionId
    }
  }

  /**
   * A null message is rejected before the object is opened.
   */
  override fun toJson(writer: JsonWriter, value: HomePageMsgInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written even when they hold defaults, so the output never drops a field.
    writer.beginObject()
    writer.name("action")
    intAdapter.toJson(writer, value.action)
    writer.name("article_type")
    intAdapter.toJson(writer, value.article_type)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("isHttp")
    intAdapter.toJson(writer, value.isHttp)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("ts")
    longAdapter.toJson(writer, value.ts)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("sessionId")
    stringAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }

  /**
   * 37 is the exact length of GeneratedJsonAdapter(HomePageMsgInfo).
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("HomePageMsgInfo").append(')') }
}
