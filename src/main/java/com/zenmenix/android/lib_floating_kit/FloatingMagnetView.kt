/*
 * Keeps the debug tool's shared state in one object: the application set by init, a queue of logs,
 * the environment list with its current entry, and named extra actions. addLog drops the oldest
 * entry once 500 are held, so the queue never grows past 500.
 */
package com.zenmenix.android.lib_floating_kit

import android.app.Application
import app.environment.Environment

/**
 * 悬浮调试工具: 收集日志, 可切换的环境和附加操作 (按钮名 -> 点击回调)
 */
object FloatingMagnetView {

    class Log(val level: String, val tag: String, val message: String, val time: Long, val source: String)

    /* 最多保留的日志条数 */
    private const val MAX_LOGS = 500

    var application: Application? = null
        private set

    val logs = ArrayDeque<Log>()

    var currentEnvironment: Environment? = null
        private set

    var environments: List<Environment> = emptyList()
        private set

    /**
     * Insertion order is kept; adding an existing name again replaces its callback and keeps its
     * place.
     */
    val extends = LinkedHashMap<String, (Any?, Any?) -> Unit>()

    fun init(application: Application) {
        this.application = application
    }

    @Synchronized
    fun addLog(level: String, tag: String, message: String, time: Long, source: String) {
        if (logs.size >= MAX_LOGS) logs.removeFirst()
        logs.addLast(Log(level, tag, message, time, source))
    }

    fun initEnvironment(current: Environment?, list: List<Environment>) {
        currentEnvironment = current
        environments = list
    }

    fun addExtend(name: String, onClick: (Any?, Any?) -> Unit) {
        extends[name] = onClick
    }
}
