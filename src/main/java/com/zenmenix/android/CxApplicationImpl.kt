/*
 * Application class that runs the base onCreate, then calls setUp(false).
 */
package com.zenmenix.android

import com.zenmenix.android.lib_component.CxApplication

class CxApplicationImpl : CxApplication() {

    override fun onCreate() {
        super.onCreate()
        setUp(false)
    }
}
