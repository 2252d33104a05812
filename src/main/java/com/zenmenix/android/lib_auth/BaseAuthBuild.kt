/*
 * Holds one request to a provider and reports its outcome. build stores the action and the
 * callback. startAuthActivity registers this builder with AuthActivity and launches it, passing
 * this instance's random sign so that AuthActivity can find the builder again. Each result method
 * hands exactly one AuthResult to the callback and then calls destroy. destroy clears the
 * callback, so any later result call on the same builder delivers nothing. The AuthResult
 * arguments are only evaluated when a callback is set, and build sets the callback and mAction
 * together.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity
import android.content.Intent
import java.util.UUID

/***
 * 抽象认证
 */
abstract class BaseAuthBuild(
        val mWith: With
) {
    /***
     * 执行动作
     */
    lateinit var mAction: Action

    /***
     * 回调事件
     */
    private var mCallback: ((AuthResult) -> Unit)? = null

    /***
     * 实例标识
     */
    val mSign = UUID.randomUUID().toString()

    /***
     * 执行builder
     */
    open fun build(action: Action, callback: ((AuthResult) -> Unit)?) {
        mCallback = callback
        mAction = action
    }

    /***
     * 内部异常
     */
    internal fun buildError(msg: String, activity: Activity? = null) {
        mCallback?.invoke(
                AuthResult.Error(
                        with = mWith,
                        action = mAction,
                        msg = msg
                )
        )
        // Destroy runs after the callback, so the caller sees the error before the activity
        // finishes.
        this.destroy(activity)
    }

    /***
     * 销毁实例
     */
    open fun destroy(activity: Activity? = null) {
        // Clearing the callback makes every later result call a no-op, so one request reports at
        // most one result.
        mCallback = null
        activity?.finish()
        // Called right after finish so that the closing transition fades instead of using the
        // default animation.
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /***
     * 实例标识匹配
     */
    internal fun signMatching(sign: String): Boolean {
        // mSign is a random unique identifier, as text. It is how an AuthActivity picks the
        // builder that launched it.
        return this.mSign == sign
    }

    /***
     * 结果：取消
     */
    fun resultCancel(activity: Activity? = null) {
        mCallback?.invoke(
                AuthResult.Cancel(
                        with = mWith,
                        action = mAction
                )
        )

        this.destroy(activity)
    }

    /***
     * 结果：异常
     */
    fun resultError(
            msg: String?,
            activity: Activity? = null,
            error: Exception? = null
    ) {
        mCallback?.invoke(
                AuthResult.Error(
                        with = mWith,
                        action = mAction,
                        msg = msg,
                        exception = error
                )
        )

        this.destroy(activity)
    }

    /***
     * 结果：成功
     */
    fun resultSuccess(
            msg: String? = null,
            data: String? = null,
            activity: Activity? = null,
            any: Any? = null
    ) {
        mCallback?.invoke(
                AuthResult.Success(
                        with = mWith,
                        action = mAction,
                        msg = msg,
                        data = data,
                        any = any
                )
        )

        this.destroy(activity)
    }

    /***
     * 结果：未安装
     */
    fun resultUninstalled(activity: Activity? = null) {
        mCallback?.invoke(
                AuthResult.Uninstalled(
                        with = mWith,
                        action = mAction
                )
        )

        this.destroy(activity)
    }

    /***
     * 启动界面
     */
    fun startAuthActivity() {
        // The builder must be registered before the activity starts, so that AuthActivity can
        // match the sign extra against it.
        AuthActivity.addBuilder(this)

        val intent = Intent(Auth.appContext, AuthActivity::class.java)
        // These extra keys must match the ones AuthActivity reads. The sign picks the builder, and
        // the With name says which provider it is.
        intent.putExtra("Key_Sign", mSign)
        intent.putExtra("Key_With", mWith.name)
        // Starting an activity from the application context rather than an Activity needs
        // NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        Auth.appContext.startActivity(intent)
    }
}
