/*
 * Carries the content to share, filled in two ways: the primary constructor sets six general
 * fields, and the secondary one sets ten more fields and leaves the rest at their defaults. The
 * Moshi annotation asks for a generated adapter that covers all seventeen properties.
 */
package com.zenmenix.android.component_share.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NativeShareData(
    var shareTitle: String? = "",
    var shareSummary: String? = "",
    var imageUrl: String? = "",
    var url: String? = "",
    var isVideo: Boolean? = false,
    var logoUrl: String? = "",
) {
    /**
     * Delegates to this() first, so the six primary fields and defaultPic keep their defaults
     * before the ten arguments are copied in.
     */
    constructor(hasTopbar: Boolean,
                shareWXTitle: String?,
                shareWXText: String?,
                shareWXUrl: String?,
                shareWXThumbUrl: String?,
                currentUrl: String?,
                shareImageUrl: String?,
                firstBigImgUrl: String?,
                htmlTitle: String?,
                shareText: String?) : this() {
        this.hasTopbar = hasTopbar
        this.shareWXTitle = shareWXTitle
        this.shareWXText = shareWXText
        this.shareWXUrl = shareWXUrl
        this.shareWXThumbUrl = shareWXThumbUrl
        this.currentUrl = currentUrl
        this.shareImageUrl = shareImageUrl
        this.firstBigImgUrl = firstBigImgUrl
        this.htmlTitle = htmlTitle
        this.shareText = shareText
    }

    var defaultPic: Int = 0
    var shareWXTitle: String? = ""
    var shareWXText: String? = ""
    var shareWXUrl: String? = ""
    var shareWXThumbUrl: String? = ""
    var currentUrl: String? = ""
    var shareImageUrl: String? = ""
    var firstBigImgUrl: String? = ""
    var htmlTitle: String? = ""
    var shareText: String? = ""
    var hasTopbar: Boolean = false
}
