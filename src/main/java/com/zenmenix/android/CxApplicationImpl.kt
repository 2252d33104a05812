package com.zenmenix.android

import app.RegisterValidator

class CxApplicationImpl : RegisterValidator() {

    override fun onCreate() {
        super.onCreate()
        // Setup runs after the superclass onCreate.
        setUp(false)
    }
}
