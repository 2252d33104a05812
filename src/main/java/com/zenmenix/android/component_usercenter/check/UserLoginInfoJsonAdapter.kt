/*
 * Converts UserLoginInfo to and from JSON objects with Moshi, using one adapter per value type and
 * a fixed key table. fromJson reads keys in any order into locals and skips unknown ones. It then
 * checks the required fields and builds the object, through the plain constructor when id and uid
 * were both present and through a reflective mask constructor otherwise. toJson writes all nine
 * keys in a fixed order. The only state kept between calls is the cached reflective constructor.
 */
package com.zenmenix.android.component_usercenter.check

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UserLoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserLoginInfo>() {
    /**
     * The order of names here fixes the indices that selectName returns and that the branches in
     * fromJson match on. Reordering the names without the branches would send values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uid", "code",
        "nickname", "unit", "loginTime", "expireTime", "deviceType", "loginIp")

    /**
     * Shared by id, uid and unit.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Non-null String adapter shared by code, nickname and deviceType; a JSON null for any of them
     * throws unexpectedNull in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "loginTime")

    /**
     * Kept apart from stringAdapter so that loginIp, the only field read as nullable, can take a
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "loginIp")

    @Volatile
    private var constructorRef: Constructor<UserLoginInfo>? = null

    override fun fromJson(reader: JsonReader): UserLoginInfo {
        var result: UserLoginInfo? = null
        // Bit mask of properties still unread: it starts with all bits set, bit 0 is cleared when
        // id is read, and bit 1 is cleared when uid is read.
        var mask0 = -1
        // The zero here is only a placeholder. When the key is absent, the mask makes the
        // constructor use the declared default instead.
        var id = 0
        var uid = 0
        var code: String? = null
        var nickname: String? = null
        // Nullable locals let the checks after the loop detect a missing key, while a JSON null
        // for these keys throws during reading.
        var unit: Int? = null
        var loginTime: Long? = null
        var expireTime: Long? = null
        var deviceType: String? = null
        var loginIp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clears bit 0 to mark id as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    uid = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                3 -> {
                    nickname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nickname", "nickname", reader)
                }
                4 -> {
                    unit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unit", "unit", reader)
                }
                5 -> {
                    loginTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("loginTime", "loginTime", reader)
                }
                6 -> {
                    expireTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                }
                7 -> {
                    deviceType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceType", "deviceType", reader)
                }
                8 -> {
                    // loginIp accepts JSON null and stays null when the key is absent, so it is
                    // never reported as missing.
                    loginIp = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Both defaulted properties (id, uid) were read, so the plain constructor can be used
        if (mask0 == -4) {
            // A required key absent from the input throws missingProperty, naming the field.
            if (code == null) {
                throw Util.missingProperty("code", "code", reader)
            }
            if (nickname == null) {
                throw Util.missingProperty("nickname", "nickname", reader)
            }
            if (unit == null) {
                throw Util.missingProperty("unit", "unit", reader)
            }
            if (loginTime == null) {
                throw Util.missingProperty("loginTime", "loginTime", reader)
            }
            if (expireTime == null) {
                throw Util.missingProperty("expireTime", "expireTime", reader)
            }
            if (deviceType == null) {
                throw Util.missingProperty("deviceType", "deviceType", reader)
            }
            result = UserLoginInfo(id, uid, code, nickname, unit, loginTime, expireTime, deviceType,
                loginIp)
        } else {
            // Use the synthetic defaults constructor so missing properties get their default values
            var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter list is the nine properties followed by an Int mask and the marker
                // type. It must stay in step with UserLoginInfo's constructor, or the lookup
                // throws NoSuchMethodException.
                constructor = UserLoginInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // The set bits of mask0 tell the constructor which parameters to replace with
            // defaults, and the trailing null fills the marker parameter. Required fields are
            // checked inline with the same missingProperty errors as the other branch.
            result = constructor.newInstance(id, uid, code ?: throw Util.missingProperty("code", "code", reader), nickname ?: throw Util.missingProperty("nickname", "nickname", reader), unit ?: throw Util.missingProperty("unit", "unit", reader), loginTime ?: throw Util.missingProperty("loginTime", "loginTime", reader), expireTime ?: throw Util.missingProperty("expireTime", "expireTime", reader), deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader), loginIp, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: UserLoginInfo?) {
        // A null value is refused rather than written, so callers needing nullable output must use
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written in the same order as the options table.
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("uid")
        intAdapter.toJson(writer, value_.uid)

        writer.name("code")
        stringAdapter.toJson(writer, value_.code)

        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)

        writer.name("unit")
        intAdapter.toJson(writer, value_.unit)

        writer.name("loginTime")
        longAdapter.toJson(writer, value_.loginTime)

        writer.name("expireTime")
        longAdapter.toJson(writer, value_.expireTime)

        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)

        writer.name("loginIp")
        nullableStringAdapter.toJson(writer, value_.loginIp)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserLoginInfo)"
    }
}
