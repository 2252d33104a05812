/*
 * Converts UserInfo to and from JSON objects with Moshi, handing each property to a String, Int,
 * ExtendInfo or List<ThirdInfo> adapter obtained once from the Moshi instance. fromJson matches
 * keys against a fixed option table and records in a bitmask which keys were seen. It then builds
 * UserInfo directly when every key appeared, or otherwise through Kotlin's synthetic
 * default-argument constructor, which it caches after the first lookup. toJson writes the 22 keys
 * back in the same fixed order. The option table, the when branches, the bit numbers and the
 * reflective constructor's parameter list must all stay aligned.
 */
package com.zenmenix.android.component_usercenter.login.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Each fromJson call works only on locals, so the one mutable field shared between calls is the
 * cached constructor.
 */
class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    /**
     * selectName returns a key's position in this list, so this order fixes both the branch number
     * in fromJson and the mask bit each key clears. For example, "gender" at index 11 clears bit
     * 11; keys are matched exactly, case included.
     */
    private val options = JsonReader.Options.of(
        "uid",
        "code",
        "comeFrom",
        "mobilebind",
        "emailbind",
        "hasPassword",
        "email",
        "mobile",
        "areaCode",
        "nickname",
        "occupation",
        "gender",
        "avatar",
        "bio",
        "birthday",
        "birthmonth",
        "birthyear",
        "residecity",
        "resideprovince",
        "nationality",
        "extend",
        "thirds"
    )

    /**
     * Used for properties that may be null; a JSON null is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mobilebind"
    )

    /**
     * This is the same String type as the adapter above. The non-null rule for uid, code,
     * hasPassword and gender is enforced by the elvis throw at each call site, not by this
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uid"
    )

    /**
     * Uses the boxed Integer type so that a JSON null for comeFrom can become a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Integer::class.java,
        emptySet(),
        "comeFrom"
    )

    private val extendJsonAdapter: JsonAdapter<ExtendInfo?> =
        moshi.adapter(ExtendInfo::class.java, emptySet(), "extend")

    /**
     * Built from a parameterized List<ThirdInfo> type so that Moshi decodes each element with a
     * ThirdInfo adapter rather than producing an untyped list.
     */
    private val thirdListJsonAdapter: JsonAdapter<List<ThirdInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ThirdInfo::class.java), emptySet(), "thirds")

    /**
     * Expects the reader to be positioned at a JSON object, since anything else fails in
     * beginObject. The locals start as null, so a missing key leaves both its value null and its
     * mask bit set.
     */
    override fun fromJson(reader: JsonReader): UserInfo {
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        var uid: String? = null
        var code: String? = null
        var comeFrom: Int? = null
        var mobilbind: String? = null
        var emailbind: String? = null
        var hasPassword: String? = null
        var email: String? = null
        var mobile: String? = null
        var areaCode: String? = null
        var nickname: String? = null
        var occupation: String? = null
        var gender: String? = null
        var avatar: String? = null
        var bio: String? = null
        var birthday: String? = null
        var birthMonth: String? = null
        var birthyear: String? = null
        var residecity: String? = null
        var resideprovince: String? = null
        var nationality: String? = null
        var extend: ExtendInfo? = null
        var thirdList: List<ThirdInfo>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are consumed together with their whole value,
                    // so unknown or nested fields are ignored instead of derailing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws the exception from Util.unexpectedNull, which names
                    // the property and the reader path.
                    uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                    // Clearing bit 0 records that uid was supplied. If the key appears twice, the
                    // later value wins and the bit simply stays cleared.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    // An explicit JSON null still clears the bit, so it replaces any constructor
                    // default instead of being treated as absent.
                    comeFrom = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    mobilbind = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    emailbind = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    hasPassword = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasPassword", "hasPassword", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    areaCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    occupation = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    gender = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gender", "gender", reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    bio = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    birthday = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    birthMonth = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    birthyear = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 16).inv()
                }
                17 -> {
                    residecity = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 17).inv()
                }
                18 -> {
                    resideprovince = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 18).inv()
                }
                19 -> {
                    nationality = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 19).inv()
                }
                20 -> {
                    extend = extendJsonAdapter.fromJson(reader)
                    mask = mask and (1 shl 20).inv()
                }
                21 -> {
                    thirdList = thirdListJsonAdapter.fromJson(reader)
                    mask = mask and (1 shl 21).inv()
                }
            }
        }

        // Consumes the closing brace after the loop, leaving the reader past this object for any
        // enclosing adapter.
        reader.endObject()

        // All 22 properties present: use the primary constructor
        if (mask == 0xffc00000.toInt()) {
            // Reached only when bits 0 to 21 are all cleared: -1 with its low 22 bits removed is
            // 0xffc00000. The casts on the four required strings cannot fail here, because their
            // branches already threw on null.
            return UserInfo(
                uid = uid as String,
                code = code as String,
                comeFrom = comeFrom,
                mobilebind = mobilbind,
                emailbind = emailbind,
                hasPassword = hasPassword as String,
                email = email,
                mobile = mobile,
                areaCode = areaCode,
                nickname = nickname,
                occupation = occupation,
                gender = gender as String,
                avatar = avatar,
                bio = bio,
                birthday = birthday,
                birthmonth = birthMonth,
                birthyear = birthyear,
                residecity = residecity,
                resideprovince = resideprovince,
                nationality = nationality,
                extend = extend,
                thirds = thirdList
            )
        }

        // Otherwise fall back to the synthetic defaults constructor
        val localConstructor: Constructor<UserInfo> = this.constructorRef
            ?: UserInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Integer::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                ExtendInfo::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // The lookup above lists the 22 property types in declaration order, then the primitive
        // int mask, then the marker class. A property added to or reordered in UserInfo must be
        // mirrored there, in options and in this argument list. A set bit tells UserInfo to use
        // its own default for that position, so the null passed for a missing property is ignored.
        // For example, if only bio is missing, mask is 0xffc02000 (bit 13 set). The trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            uid,
            code,
            comeFrom,
            mobilbind,
            emailbind,
            hasPassword,
            email,
            mobile,
            areaCode,
            nickname,
            occupation,
            gender,
            avatar,
            bio,
            birthday,
            birthMonth,
            birthyear,
            residecity,
            resideprovince,
            nationality,
            extend,
            thirdList,
            mask,
            null
        )
    }

    /**
     * Writes every property in the same key order as options. A null UserInfo is rejected here, so
     * callers that need null support must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("uid")
        // uid, code, hasPassword and gender go through stringAdapter, which matches the non-null
        // rule that fromJson applies to them.
        stringAdapter.toJson(writer, value.uid)

        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("comeFrom")
        // Null properties go through the nullable adapters. Whether the null entry is actually
        // written or the name is dropped depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.comeFrom)

        writer.name("mobilebind")
        nullableStringAdapter.toJson(writer, value.mobilebind)

        writer.name("emailbind")
        nullableStringAdapter.toJson(writer, value.emailbind)

        writer.name("hasPassword")
        stringAdapter.toJson(writer, value.hasPassword)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)

        writer.name("areaCode")
        nullableStringAdapter.toJson(writer, value.areaCode)

        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)

        writer.name("occupation")
        nullableStringAdapter.toJson(writer, value.occupation)

        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)

        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)

        writer.name("bio")
        nullableStringAdapter.toJson(writer, value.bio)

        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value.birthday)

        writer.name("birthmonth")
        nullableStringAdapter.toJson(writer, value.birthmonth)

        writer.name("birthyear")
        nullableStringAdapter.toJson(writer, value.birthyear)

        writer.name("residecity")
        nullableStringAdapter.toJson(writer, value.residecity)

        writer.name("resideprovince")
        nullableStringAdapter.toJson(writer, value.resideprovince)

        writer.name("nationality")
        nullableStringAdapter.toJson(writer, value.nationality)

        writer.name("extend")
        // extend and thirds are written by their own adapters as a nested object and an array, or
        // as null.
        extendJsonAdapter.toJson(writer, value.extend)

        writer.name("thirds")
        thirdListJsonAdapter.toJson(writer, value.thirds)

        // Closes the object opened by beginObject; every name above must have been followed by
        // exactly one value, or the writer throws.
        writer.endObject()
    }

    /**
     * Returns a fixed label that identifies this adapter when it is printed; the 30 is only the
     * builder's initial capacity.
     */
    override fun toString(): String =
        StringBuilder(30)
            .append("GeneratedJsonAdapter(")
            .append("UserInfo")
            .append(')')
            .toString()
}
