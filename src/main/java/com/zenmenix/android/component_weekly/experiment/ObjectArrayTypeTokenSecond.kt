package com.zenmenix.android.component_weekly.experiment

import typeinfo.TypeHolder

/**
 * Same type argument as ObjectArrayTypeTokenFirst, but in a separate class.
 */
private class ObjectArrayTypeTokenSecond : TypeHolder<Array<Any?>>()
