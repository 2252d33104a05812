package com.zenmenix.android.component_content.view.xgvideo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoWebInfo(
    val width: String? = null,
    val height: String? = null,
    var fix: String? = "0",
    var autoplay: String? = "1",
    val url: String? = null,
    var beforeAD: String? = null
) {
    // fix and autoplay are always forced to these values, whatever was passed in
    init {
        // This also runs on the adapter's reflective path, so JSON values for these keys never
        // survive.
        fix = "0"
        autoplay = "1"
    }
}
