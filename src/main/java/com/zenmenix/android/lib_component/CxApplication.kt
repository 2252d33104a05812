package com.zenmenix.android.lib_component

import com.zenmenix.android.lib_component.init.LibInitializer
import core.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CxApplication: Continuation() {

    companion object {
        /* 全局 Application */
        lateinit var instance: CxApplication

        /* 全局 ApplicationScope */
        lateinit var applicationScope: CoroutineScope

        /**
         * 警告!!! 此参数非外部使用
         *
         * 全局会话状态
         */
        internal var sessionState: Pair<Boolean, Long> = Pair(false, 0)
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        LibInitializer.initForProcess(this)
    }

}
