package com.zenmenix.android.component_weekly.experiment

import typetoken.TypeTokenHolder

/**
 * Same type argument as ObjectArrayTypeToken, in a separate class.
 */
class ObjectArrayTypeToken2 : TypeTokenHolder<Array<Any>>()
