/*
 * Converts PayInfoPreForWX to and from JSON and maps the Kotlin field packageValue to the JSON key
 * "package". Three delegate adapters are fetched once at construction: a non-null int, a nullable
 * string and a non-null string for package. fromJson clears one mask bit per member it reads and
 * rejects an explicit null for retcode or package. When all nine members are present it calls the
 * plain constructor; otherwise it calls a cached reflective constructor so that absent members
 * take the data class defaults.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayInfoPreForWXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayInfoPreForWX>() {
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val packageValueAdapter: JsonAdapter<String>
    /**
     * The constructor is looked up lazily and stored once. If two threads miss the cache at the
     * same time, each performs the same lookup and stores an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<PayInfoPreForWX>? = null

    init {
        val options = JsonReader.Options.of(
            "retcode", "retmsg", "appid", "noncestr", "package",
            "prepayid", "timestamp", "sign", "partnerid"
        )
        this.options = options
        val emptySet = emptySet<Annotation>()
        // A primitive Int adapter is used because retcode is non-nullable in the data class.
        val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,emptySet, "retcode")
        this.intAdapter = intAdapter
        val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,emptySet, "retmsg")
        this.nullableStringAdapter = nullableStringAdapter
        // package has its own non-null string adapter because packageValue is declared String with
        // a default, while the other strings are String?.
        val packageValueAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,emptySet, "packageValue")
        this.packageValueAdapter = packageValueAdapter
    }
    override fun toString(): String {
        // 37 is the exact length of the output: 21 prefix characters, 15 for the class name and 1
        // closing parenthesis.
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("PayInfoPreForWX").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PayInfoPreForWX {
        // Starting at 0 instead of null lets the default-constructor path receive a valid int when
        // retcode is absent. Its set mask bit then makes the constructor use the default anyway.
        var retcode: Int? = 0
        var retmsg: String? = null
        var appid: String? = null
        var noncestr: String? = null
        var packageValue: String? = null
        var prepayid: String? = null
        var timestamp: String? = null
        var sign: String? = null
        var partnerid: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    retcode = intAdapter.fromJson(reader)
                    // An absent retcode falls back to its default, but an explicit JSON null is an
                    // error, because the field cannot hold null.
                    if (retcode == null) {
                        throw Util.unexpectedNull("retcode", "retcode", reader)
                    }
                    mask = mask and (1.inv())
                    continue
                }
                1 -> {
                    retmsg = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                    continue
                }
                2 -> {
                    appid = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                    continue
                }
                3 -> {
                    noncestr = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                    continue
                }
                4 -> {
                    packageValue = packageValueAdapter.fromJson(reader)
                    // As with retcode, an explicit null for package throws, reported with both the
                    // Kotlin name and the JSON name.
                    if (packageValue == null) {
                        throw Util.unexpectedNull("packageValue", "package", reader)
                    }
                    mask = mask and (16.inv())
                    continue
                }
                5 -> {
                    prepayid = nullableStringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                    continue
                }
                6 -> {
                    timestamp = nullableStringAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                    continue
                }
                7 -> {
                    sign = nullableStringAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                    continue
                }
                8 -> {
                    partnerid = nullableStringAdapter.fromJson(reader)
                    mask = mask and (256.inv())
                    continue
                }
                else -> {
                    continue
                }
            }
        }
        reader.endObject()
        // -512 means all nine low bits were cleared, so every member was present. For example,
        // JSON carrying only appid, prepayid and sign gives mask = -1 & ~4 & ~32 & ~128 = -165.
        // The resulting object then has retcode 0, packageValue "Sign=WXPay" and nulls for the
        // rest.
        return if (mask == -512) {
            PayInfoPreForWX(
                retcode!!,
                retmsg,
                appid,
                noncestr,
                packageValue as String,
                prepayid,
                timestamp,
                sign,
                partnerid
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // 获取有反射Null的构造方法
                val constructor = PayInfoPreForWX::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor = constructor
                constructorRef = constructor
            }
            // packageValue may still be null here, but bit 4 of the mask is then set, so the
            // constructor uses "Sign=WXPay" instead.
            localConstructor.newInstance(
                retcode,
                retmsg,
                appid,
                noncestr,
                packageValue,
                prepayid,
                timestamp,
                sign,
                partnerid,
                mask,
                null
            )
        }
    }

    /**
     * Output keys follow the options order, and packageValue is written under "package" so that
     * fromJson reads it back into the same field.
     */
    override fun toJson(writer: JsonWriter, value: PayInfoPreForWX?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("retcode")
        intAdapter.toJson(writer, value.retcode)
        writer.name("retmsg")
        nullableStringAdapter.toJson(writer, value.retmsg)
        writer.name("appid")
        nullableStringAdapter.toJson(writer, value.appid)
        writer.name("noncestr")
        nullableStringAdapter.toJson(writer, value.noncestr)
        writer.name("package")
        packageValueAdapter.toJson(writer, value.packageValue)
        writer.name("prepayid")
        nullableStringAdapter.toJson(writer, value.prepayid)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value.timestamp)
        writer.name("sign")
        nullableStringAdapter.toJson(writer, value.sign)
        writer.name("partnerid")
        nullableStringAdapter.toJson(writer, value.partnerid)
        writer.endObject()
    }
}
