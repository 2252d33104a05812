package com.zenmenix.android.component_weekly.experiment

import typeinfo.TypeHolder

/**
 * Same as the first token, but with Map<String, Any?>, so values may be null.
 */
private class WeeklyMapTypeTokenSecond : TypeHolder<Map<String, Any?>>()
