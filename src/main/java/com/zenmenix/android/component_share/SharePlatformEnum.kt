package com.zenmenix.android.component_share

/**
 * Where a share goes; [value] is the platform's name as reported to callers and sent to the server ("from", "Sfrom").
 */
enum class SharePlatformEnum(val value: String) {
    SHARE_WECHAT("wechat"),
    SHARE_WECHAT_MOMENT("wechat_moment"),
    SHARE_QQ("qq"),
    SHARE_WEIBO("weibo"),
    SHARE_FACEBOOK("facebook"),
    SHARE_TWITTER("twitter"),
    SHARE_LINKEDIN("linkedin"),
    SHARE_INSTAGRAM("instagram"),
    SHARE_WHATSAPP("whatsapp"),
    SHARE_EMAIL("email"),
    SHARE_MORE("more"),
    SHARE_GENERATEIMG("generateimg"),
}
