/*
 * Facebook builder. Callers set the share fields, then call shareLink or shareTextImage. Those
 * calls only record the action and the callback through build. The subclass's onAction and
 * onResult do the actual work against the Activity they are given, and onResult gets the
 * requestCode, resultCode and data of an activity result.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

/***
 * Facebook认证
 */
abstract class BaseAuthBuildForFacebook : BaseAuthBuild(
        With.Facebook
) {
    /***
     * 分享配置：场景
     * 默认：分享
     */
    var shareScene = FacebookShareScene.Share

    /***
     * 分享配置参数：标签页
     */
    var shareLinkParamsTag: String? = null

    /***
     * 分享配置参数：链接内容
     */
    var shareLinkParamsQuote: String? = null

    /***
     * 分享配置参数：链接地址
     */
    var shareLinkParamsUrl: String? = null

    /***
     * 分享配置参数：图片
     */
    var shareTextImageParamsImage: Bitmap? = null

    /***
     * 分享配置参数：标题
     */
    var shareTextImageParamsTitle: String? = null

    /***
     * 执行动作（分享链接）
     */
    fun shareLink(callback: ((AuthResult) -> Unit)? = null) {
        // Records the action only. Nothing here launches AuthActivity; that takes
        // startAuthActivity.
        this.build(Action.ShareLink, callback)
    }

    /***
     * 执行动作（分享文本+图片）
     */
    fun shareTextImage(callback: ((AuthResult) -> Unit)? = null) {
        this.build(Action.ShareTextImage, callback)
    }

    /***
     * Override:动作处理
     */
    abstract fun onAction(activity: Activity)

    /***
     * Override:回调结果处理
     */
    abstract fun onResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity)
}
