package com.zenmenix.android.component_usercenter.login.service

import app.util.ActionUtils
import com.squareup.moshi.JsonClass

/**
 * The signed-in user as the user center returns it; code is the session code sent back with requests.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    val uid: String = "",
    val code: String = "",
    val comeFrom: Int? = null,
    val mobilebind: String? = null,
    val emailbind: String? = null,
    val hasPassword: String = "",
    val email: String? = null,
    val mobile: String? = null,
    val areaCode: String? = null,
    val nickname: String? = null,
    val occupation: String? = null,
    val gender: String = "",
    val avatar: String? = null,
    val bio: String? = null,
    val birthday: String? = null,
    val birthmonth: String? = null,
    val birthyear: String? = null,
    val residecity: String? = null,
    val resideprovince: String? = null,
    val nationality: String? = null,
    val extend: ExtendInfo? = null,
    val thirds: List<ThirdInfo>? = null
) {
    /** Weibo user id of the bound Weibo account, if any. */
    val wbId: String? get() = thirds?.firstOrNull { it.fromid == LoginType.WB.id }?.userid

    /** The place the reader chose, as the profile page shows it: province and city, else the nationality. */
    val area: String? get() = listOfNotNull(resideprovince, residecity).filter { it.isNotBlank() }.joinToString(" ")
        .ifEmpty { nationality?.ifBlank { null } }

    /** The fields under their JSON names, as other components read the user through the bus. */
    val map: Map<String, Any>
        get() = listOf(
            "uid" to uid, "code" to code, "comeFrom" to comeFrom, "mobilebind" to mobilebind,
            "emailbind" to emailbind, "hasPassword" to hasPassword, "email" to email, "mobile" to mobile,
            "areaCode" to areaCode, "nickname" to nickname, "occupation" to occupation, "gender" to gender,
            "avatar" to avatar, "bio" to bio, "birthday" to birthday, "birthmonth" to birthmonth,
            "birthyear" to birthyear, "residecity" to residecity, "resideprovince" to resideprovince,
            "nationality" to nationality, "extend" to extend, "thirds" to thirds
        ).mapNotNull { (k, v) -> v?.let { k to it } }.toMap()

    companion object {
        private const val AVATAR_TIME_KEY = "UserAvatarRefreshTime"

        /** Time of the last avatar upload; a new upload gives the avatar image a new cache signature. */
        fun saveRefreshTime(time: Long) {
            ActionUtils.instance.putLong(AVATAR_TIME_KEY, time)
        }

        fun avatarSignature(): String = ActionUtils.instance.getLong(AVATAR_TIME_KEY, 0L).toString()
    }
}
