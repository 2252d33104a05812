/*
 * Reads and writes MemberLevelInfo as a JSON object with thirteen named keys. fromJson matches
 * each key against the shared options list and decodes it with one of three delegate adapters. It
 * also clears one bit of a mask per key seen, and the mask decides the next step. If every key was
 * present, the primary constructor is called directly. Otherwise the synthetic defaults
 * constructor is called by reflection, so absent keys receive their Kotlin defaults. toJson writes
 * the same keys in the same order. The reflective constructor is looked up once and cached in a
 * volatile field for later calls.
 */
package com.zenmenix.android.component_setting.member

import com.zenmenix.android.component_board.info.ButtonInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemberLevelInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MemberLevelInfo>() {
  /**
   * The position of each name is the index that selectName returns. It must match both the when
   * branch and the mask bit 1 shl index, so reordering this list means reordering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bgBackgroundImg",
      "backgroundImg", "openAuthImg", "authImg", "authDescriptionColor", "openAuth",
      "isEnterpriseAuth", "enterpriseText", "enterpriseTextColor", "defaultTag", "authCode",
      "authDescription", "buttonList")

  /**
   * One adapter serves all nine String? fields. The trailing name is only the property name that
   * Moshi uses in error messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "bgBackgroundImg")

  /**
   * javaObjectType asks for the boxed Integer type so the three Int? fields can hold null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "openAuth")

  private val buttonListAdapter: JsonAdapter<List<ButtonInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ButtonInfo::class.java),
      emptySet(), "buttonList")

  /**
   * Concurrent first calls may each look up the constructor and overwrite this field. Every lookup
   * yields the same constructor, so whichever write lands last is equivalent.
   */
  @Volatile
  private var constructorRef: Constructor<MemberLevelInfo>? = null

  /**
   * The capacity of 37 covers the fixed text that is appended.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MemberLevelInfo").append(')') }

  override fun fromJson(reader: JsonReader): MemberLevelInfo {
    var bgBackgroundImg: String? = null
    var backgroundImg: String? = null
    var openAuthImg: String? = null
    var authImg: String? = null
    var authDescriptionColor: String? = null
    var openAuth: Int? = null
    var isEnterpriseAuth: Int? = null
    var enterpriseText: String? = null
    var enterpriseTextColor: String? = null
    var defaultTag: Int? = null
    var authCode: String? = null
    var authDescription: String? = null
    var buttonList: List<ButtonInfo>? = null
    // All bits start set, meaning "use the default"; each key that is read clears its bit. A
    // duplicate key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null stores null here and still clears the bit, so the field stays
          // null instead of taking its "" default.
          bgBackgroundImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          backgroundImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          openAuthImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          authImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          authDescriptionColor = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          openAuth = integerAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          isEnterpriseAuth = integerAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          enterpriseText = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          enterpriseTextColor = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          defaultTag = integerAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          authCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x400.inv())
        }
        11 -> {
          authDescription = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x800.inv())
        }
        12 -> {
          buttonList = buttonListAdapter.fromJson(reader)
          mask0 = mask0 and (0x1000.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For an unknown key, skipName drops the name and skipValue then discards its whole
          // value, nested or not, before the loop continues.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is the all-ones mask with its low 13 bits cleared, meaning every key was seen.
    // For example, JSON missing only authCode leaves mask 0xffffe400, which takes the reflective
    // path with authCode defaulting to "".
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MemberLevelInfo(
        bgBackgroundImg = bgBackgroundImg,
        backgroundImg = backgroundImg,
        openAuthImg = openAuthImg,
        authImg = authImg,
        authDescriptionColor = authDescriptionColor,
        openAuth = openAuth,
        isEnterpriseAuth = isEnterpriseAuth,
        enterpriseText = enterpriseText,
        enterpriseTextColor = enterpriseTextColor,
        defaultTag = defaultTag,
        authCode = authCode,
        authDescription = authDescription,
        buttonList = buttonList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (invokes the Kotlin defaults)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          MemberLevelInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The constructor is cached after the first lookup, so later partial objects skip the
        // reflective search.
        this.constructorRef = it
      }
      // Arguments go in declaration order: the thirteen field values, then the mask telling the
      // constructor which defaults to apply, then null for the default-constructor marker
      // parameter.
      return localConstructor.newInstance(bgBackgroundImg, // 0
          backgroundImg, // 1
          openAuthImg, // 2
          authImg, // 3
          authDescriptionColor, // 4
          openAuth, // 5
          isEnterpriseAuth, // 6
          enterpriseText, // 7
          enterpriseTextColor, // 8
          defaultTag, // 9
          authCode, // 10
          authDescription, // 11
          buttonList, // 12
          mask0, // 13
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MemberLevelInfo?) {
    // A null value is rejected outright, so callers that need to write null must use the nullSafe
    // wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is named, but for a null value Moshi's JsonWriter omits both the name and the
    // value unless serializeNulls is enabled.
    writer.name("bgBackgroundImg")
    stringAdapter.toJson(writer, value.bgBackgroundImg)
    writer.name("backgroundImg")
    stringAdapter.toJson(writer, value.backgroundImg)
    writer.name("openAuthImg")
    stringAdapter.toJson(writer, value.openAuthImg)
    writer.name("authImg")
    stringAdapter.toJson(writer, value.authImg)
    writer.name("authDescriptionColor")
    stringAdapter.toJson(writer, value.authDescriptionColor)
    writer.name("openAuth")
    integerAdapter.toJson(writer, value.openAuth)
    writer.name("isEnterpriseAuth")
    integerAdapter.toJson(writer, value.isEnterpriseAuth)
    writer.name("enterpriseText")
    stringAdapter.toJson(writer, value.enterpriseText)
    writer.name("enterpriseTextColor")
    stringAdapter.toJson(writer, value.enterpriseTextColor)
    writer.name("defaultTag")
    integerAdapter.toJson(writer, value.defaultTag)
    writer.name("authCode")
    stringAdapter.toJson(writer, value.authCode)
    writer.name("authDescription")
    stringAdapter.toJson(writer, value.authDescription)
    writer.name("buttonList")
    buttonListAdapter.toJson(writer, value.buttonList)
    writer.endObject()
  }
}
