/*
 * Same as WeeklyMapTypeTokenFirst, except that the map values are declared nullable as Map<String,
 * Any?>.
 */
package com.zenmenix.android.component_weekly.experiment

import http.TypeToken

private class WeeklyMapTypeTokenSecond : TypeToken<Map<String, Any?>>()
