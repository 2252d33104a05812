package com.zenmenix.android.component_weekly.experiment

import typeinfo.TypeHolder

/**
 * The subclass records Map<String, Any> in its generic superclass, readable at runtime.
 */
private class WeeklyMapTypeTokenFirst : TypeHolder<Map<String, Any>>()
