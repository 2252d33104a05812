/*
 * Converts `CountriesInfo` objects to and from JSON objects with the keys "name" and "city" using
 * Moshi. `fromJson` matches each key against `options` and hands the value to the matching child
 * adapter. It clears one bit of `mask0` for each field that was present. When both fields were
 * seen, it calls the primary constructor. Otherwise it calls the reflective default-arguments
 * constructor, cached in `constructorRef`, so that Kotlin fills in the missing values. `toJson`
 * always writes both keys in the same order.
 */
package com.zenmenix.android.component_usercenter.userinfo.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountriesInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CountriesInfo>() {
      /**
       * The order of the names matters: `selectName` returns 0 for "name" and 1 for "city", which
       * the `when` branches rely on.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("name", "city")

      private val stringAdapter: JsonAdapter<String> =
          moshi.adapter(String::class.java, emptySet(), "name")

      private val cityListAdapter: JsonAdapter<List<CityInfo>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, CityInfo::class.java),
              emptySet(), "city")

      @Volatile
      private var constructorRef: Constructor<CountriesInfo>? = null

      override fun fromJson(reader: JsonReader): CountriesInfo {
            reader.beginObject()
            // All 32 bits start set; bit 0 stands for name and bit 1 for city, and a bit still set
            // means that parameter takes its default.
            var mask0 = -1
            var name: String? = null
            var city: List<CityInfo>? = null
            while (reader.hasNext()) {
                  when (reader.selectName(options)) {
                        0 -> {
                            // An explicit JSON null for name is rejected here instead of being
                            // passed to the non-null parameter.
                            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                            mask0 = mask0 and 0xfffffffe.toInt()
                            }
                        1 -> {
                            // A JSON null for city is accepted and still clears its bit, so null
                            // is passed on instead of the default.
                            city = cityListAdapter.fromJson(reader)
                            mask0 = mask0 and 0xfffffffd.toInt()
                            }
                         -1 -> {
                            // Unknown name, skip it.
                            reader.skipName()
                            reader.skipValue()
                        }
                      }
                  }
            reader.endObject()
            // Both present: -1 and 0xfffffffe gives 0xfffffffe, then and 0xfffffffd gives
            // 0xfffffffc. Only name present leaves 0xfffffffe, so this takes the else branch.
            if (mask0 == 0xfffffffc.toInt()) {
                  return CountriesInfo(
                      name = name as String,
                      city = city
                  )
            } else {
                  // Some fields were absent: use the synthetic constructor that applies the defaults
                  val localConstructor: Constructor<CountriesInfo> = this.constructorRef
                      ?: CountriesInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                  // The mask goes in the synthetic Int parameter; a null name here is replaced by
                  // its default only if bit 0 is still set.
                  return localConstructor.newInstance(
                      name,
                      city,
                      mask0,
                      /* DefaultConstructorMarker */ null
                  )
            }
            }

      override fun toJson(writer: JsonWriter, value: CountriesInfo?) {
            if (value == null) {
                  // Null values are refused; callers wanting null support must wrap the adapter
                  // with `nullSafe()`.
                  throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
            writer.beginObject()
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("city")
            cityListAdapter.toJson(writer, value.city)
            writer.endObject()
            }

      public override fun toString(): String = buildString(35) {
              append("GeneratedJsonAdapter(").append("CountriesInfo").append(')') }}
