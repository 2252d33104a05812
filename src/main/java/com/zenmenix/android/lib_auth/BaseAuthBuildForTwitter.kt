/*
 * Binds the shared builder to With.Twitter for sharing only. shareTextImage forwards
 * Action.ShareTextImage and the optional callback to build, and the image is held as a Uri, not a
 * Bitmap.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity
import android.net.Uri

abstract class BaseAuthBuildForTwitter: com.zenmenix.android.lib_auth.BaseAuthBuild(
    com.zenmenix.android.lib_auth.With.Twitter
) {
    var shareTextImageParamsImage: Uri? = null
    var shareTextImageParamsUrl: String? = null
    var shareTextImageParamsTitle: String? = null

    fun shareTextImage(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.ShareTextImage, callback)
    }
    abstract fun onAction(activity: Activity)
}
