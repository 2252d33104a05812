/*
 * Reads and writes HomePageListConfig as a JSON object with a single "homePageList" key. The list
 * itself is parsed and written by an adapter for List<HomePageEntranceConfig> obtained from the
 * same Moshi instance. Unlike the entry adapter, this one accepts a JSON null for the field.
 * Unknown keys are skipped. A missing key falls back to the reflected defaults constructor, which
 * is looked up once and then cached.
 */
package com.zenmenix.android.component_news.list.home

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [HomePageListConfig].
 */
class HomePageListConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePageListConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("homePageList")

  private val nullableListOfHomePageEntranceConfigAdapter: JsonAdapter<List<HomePageEntranceConfig>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      HomePageEntranceConfig::class.java), emptySet(), "homePageList")

  @Volatile
  private var constructorRef: Constructor<HomePageListConfig>? = null

  override fun fromJson(reader: JsonReader): HomePageListConfig {
    var _reader = reader
    var homePageList: List<HomePageEntranceConfig>? = null
    // Each cleared bit marks a field read from the JSON
    var mask0 = -1
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null gives the
          // same null list as a missing key.
          homePageList = nullableListOfHomePageEntranceConfigAdapter.fromJson(_reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
 // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // All fields present: no defaults needed
    if (mask0 == -2) {
      var result2 = HomePageListConfig(
          homePageList = homePageList
      )
      return result2
    }
    // Missing fields: use the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<HomePageListConfig> = this.constructorRef
        ?: HomePageListConfig::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // When the key is absent the mask stays -1, and the constructor applies the null default for
    // homePageList.
    return localConstructor.newInstance(homePageList, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: HomePageListConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    var writer = writer
    writer.beginObject()
    writer.name("homePageList")
    nullableListOfHomePageEntranceConfigAdapter.toJson(writer, value_.homePageList)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HomePageListConfig").append(')')
  }
}
