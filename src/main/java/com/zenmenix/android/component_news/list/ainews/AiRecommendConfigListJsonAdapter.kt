/*
 * Converts AiRecommendConfigList to and from JSON with Moshi. Each list element is handled by the
 * adapter that Moshi supplies for List<AiRecommendConfig>. mask tracks only whether homePageAiList
 * appeared. If it did, the constructor is called directly; if not, a reflective defaults
 * constructor is found once, cached and used instead.
 */
package com.zenmenix.android.component_news.list.ainews

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AiRecommendConfigListJsonAdapter(moshi: Moshi) : JsonAdapter<AiRecommendConfigList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("homePageAiList")

  private val listAdapter: JsonAdapter<List<AiRecommendConfig>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AiRecommendConfig::class.java), emptySet(), "homePageAiList")

  @Volatile
  private var constructorRef: Constructor<AiRecommendConfigList>? = null

  override fun fromJson(reader: JsonReader): AiRecommendConfigList {
    var homePageAiList: List<AiRecommendConfig>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // There is no null check here, so an explicit JSON null is accepted and still counts as
          // present.
          homePageAiList = listAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // For example, {} leaves mask at -1, so the defaults constructor runs and the list becomes
    // null, while {"homePageAiList":[]} clears bit 0 and gives 0xfffffffe.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      @Suppress("UNCHECKED_CAST")
      AiRecommendConfigList(
          homePageAiList = homePageAiList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AiRecommendConfigList::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          homePageAiList,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AiRecommendConfigList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("homePageAiList")
    // A null list is handed to listAdapter as it is, so how it is written depends on that adapter.
    listAdapter.toJson(writer, value.homePageAiList)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AiRecommendConfigList").append(')')
  }
}
