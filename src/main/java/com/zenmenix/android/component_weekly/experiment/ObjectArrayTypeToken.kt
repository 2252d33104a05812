package com.zenmenix.android.component_weekly.experiment

import http.TypeToken

/**
 * Subclass fixes the TypeToken type argument as Array<Any>.
 */
class ObjectArrayTypeToken : TypeToken<Array<Any>>()
