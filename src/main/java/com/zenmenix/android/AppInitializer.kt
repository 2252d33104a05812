/*
 * Runs at app startup through androidx.startup and calls LibInitializer.initAll with the context
 * and fixed flags. It declares no initializer dependencies and produces no value.
 */
package com.zenmenix.android

import android.content.Context
import androidx.startup.Initializer
import com.zenmenix.android.lib_component.init.LibInitializer

class AppInitializer : Initializer<Unit> {
    fun initApp(context: Context) {
        LibInitializer.initAll(context, false, true)
    }

    override fun create(context: Context) {
        initApp(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return emptyList()
    }
}
