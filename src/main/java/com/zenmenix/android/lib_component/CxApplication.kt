/*
 * Holds process-wide state in its companion: the Application instance, a coroutine scope created
 * in setUp, and a SessionState that setLaunchInfo replaces as a whole.
 */
package com.zenmenix.android.lib_component

import android.app.Application
import com.zenmenix.android.lib_component.init.LibInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class CxApplication: Application() {

    companion object {
        /* 全局 Application */
        lateinit var instance: CxApplication

        /* 全局 ApplicationScope */
        lateinit var applicationScope: CoroutineScope

        val appScope: CoroutineScope
            get() = applicationScope

        /**
         * JvmName avoids a JVM signature clash with the getter generated for appScope, which would
         * also be named getAppScope.
         */
        @JvmName("appScopeOf")
        fun getAppScope() = applicationScope

        /**
         * 警告!!! 此参数非外部使用
         *
         * 全局会话状态
         */
        var sessionState = SessionState(false, 0)
            private set

        @JvmName("sessionStateOf")
        fun getSessionState() = sessionState

        /* 记录从长时间后台返回及离开的时间 */
        fun setLaunchInfo(info: Pair<Boolean, Long>) {
            sessionState = SessionState(info.first, info.second)
        }
    }

    /**
     * 会话状态: 是否从长时间后台返回, 离开的时间; 会话中的协程运行在 [applicationScope] 上
     */
    class SessionState(val isBackgrounded: Boolean, val timestamp: Long) : CoroutineScope {
        /**
         * The getter reads applicationScope on each access, so SessionState can launch work only
         * after setUp; before that the lateinit read throws.
         */
        override val coroutineContext get() = applicationScope.coroutineContext
    }

    /* 启动初始化, 由 Application.onCreate 调用 */
    fun setUp(isDebug: Boolean) {
        instance = this
        // SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
        applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        LibInitializer.initForProcess(this)
    }

}
