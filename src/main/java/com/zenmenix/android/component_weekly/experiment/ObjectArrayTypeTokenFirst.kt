package com.zenmenix.android.component_weekly.experiment

import typeinfo.TypeHolder

/**
 * The subclass records Array<Any?> in its generic superclass, readable at runtime.
 */
private class ObjectArrayTypeTokenFirst : TypeHolder<Array<Any?>>()
