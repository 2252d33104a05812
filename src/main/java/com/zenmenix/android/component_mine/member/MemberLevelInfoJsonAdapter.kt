/*
 * Converts MemberLevelInfo to and from a JSON object with Moshi, one key per constructor
 * parameter. fromJson reads keys in any order and records in a bitmask which ones appeared. When
 * all thirteen were present it calls the constructor directly; otherwise it calls Kotlin's
 * defaults constructor by reflection, so absent keys take their declared defaults. toJson writes
 * all thirteen keys in declaration order. The three child adapters are built once per adapter and
 * shared by every call, and the reflected constructor is cached on first use.
 */
package com.zenmenix.android.component_mine.member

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
   * Each name's index here is the branch number selectName returns in fromJson, so this order must
   * match the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bgBackgroundImg",
      "backgroundImg", "openAuthImg", "authImg", "authDescriptionColor", "openAuth",
      "isEnterpriseAuth", "enterpriseText", "enterpriseTextColor", "defaultTag", "authCode",
      "authDescription", "buttonList")

  /**
   * One adapter serves all nine String fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "bgBackgroundImg")

  /**
   * javaObjectType requests the boxed Integer adapter, which accepts JSON null; it is shared by
   * the three Int fields.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "openAuth")

  /**
   * Reads and writes List<ButtonInfo>, handing each element to the adapter that moshi supplies for
   * ButtonInfo.
   */
  private val buttonListAdapter: JsonAdapter<List<ButtonInfo>?> =
      moshi.adapter<List<ButtonInfo>?>(Types.newParameterizedType(List::class.java,
      ButtonInfo::class.java), emptySet(), "buttonList")

  @Volatile
  private var constructorRef: Constructor<MemberLevelInfo>? = null

  /**
   * Capacity 37 equals the length of the result: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MemberLevelInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): MemberLevelInfo {
    // Each local starts null and is replaced when its key is read. A JSON null value leaves the
    // local null but still counts the key as present.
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
    // A set bit i means parameter i was not read and must take its default. Starting at -1 sets
    // every bit, and each branch clears its own bit; for example, branch 10 (authCode) clears
    // 0x0400.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name it does not know.
      when (reader.selectName(options)) {
        0 -> {
          bgBackgroundImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          backgroundImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          openAuthImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          authImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008.inv()
        }
        4 -> {
          authDescriptionColor = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0010.inv()
        }
        5 -> {
          openAuth = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x0020.inv()
        }
        6 -> {
          isEnterpriseAuth = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x0040.inv()
        }
        7 -> {
          enterpriseText = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0080.inv()
        }
        8 -> {
          enterpriseTextColor = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0100.inv()
        }
        9 -> {
          defaultTag = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x0200.inv()
        }
        10 -> {
          authCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0400.inv()
        }
        11 -> {
          authDescription = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0800.inv()
        }
        12 -> {
          buttonList = buttonListAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        -1 -> {
          // An unknown key is skipped together with its value, so extra fields do not make parsing
          // fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is -1 with its low 13 bits cleared, meaning all 13 keys were seen. For example,
    // JSON containing only authCode leaves mask0 at 0xfffffbff, so the reflective path runs.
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
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MemberLevelInfo> = this.constructorRef ?:
          MemberLevelInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor takes the 13 values, then mask0, then a null marker argument. For
      // every bit still set in mask0, the passed value is replaced with that parameter's declared
      // default.
      return localConstructor.newInstance(bgBackgroundImg, backgroundImg, openAuthImg, authImg,
          authDescriptionColor, openAuth, isEnterpriseAuth, enterpriseText, enterpriseTextColor,
          defaultTag, authCode, authDescription, buttonList, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: MemberLevelInfo?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether nulls appear in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("bgBackgroundImg")
    stringAdapter.toJson(writer, `value`.bgBackgroundImg)
    writer.name("backgroundImg")
    stringAdapter.toJson(writer, `value`.backgroundImg)
    writer.name("openAuthImg")
    stringAdapter.toJson(writer, `value`.openAuthImg)
    writer.name("authImg")
    stringAdapter.toJson(writer, `value`.authImg)
    writer.name("authDescriptionColor")
    stringAdapter.toJson(writer, `value`.authDescriptionColor)
    writer.name("openAuth")
    integerAdapter.toJson(writer, `value`.openAuth)
    writer.name("isEnterpriseAuth")
    integerAdapter.toJson(writer, `value`.isEnterpriseAuth)
    writer.name("enterpriseText")
    stringAdapter.toJson(writer, `value`.enterpriseText)
    writer.name("enterpriseTextColor")
    stringAdapter.toJson(writer, `value`.enterpriseTextColor)
    writer.name("defaultTag")
    integerAdapter.toJson(writer, `value`.defaultTag)
    writer.name("authCode")
    stringAdapter.toJson(writer, `value`.authCode)
    writer.name("authDescription")
    stringAdapter.toJson(writer, `value`.authDescription)
    writer.name("buttonList")
    buttonListAdapter.toJson(writer, `value`.buttonList)
    writer.endObject()
  }
}
