package com.zenmenix.android.component_weekly.experiment

import typetoken.TypeTokenHolder

/**
 * Subclass fixes the TypeTokenHolder type argument as Array<Any>.
 */
class ObjectArrayTypeToken : TypeTokenHolder<Array<Any>>()
