/*
 * Subclassing records Map<String, Any> as a reflectively readable generic supertype; the values
 * are declared non-null.
 */
package com.zenmenix.android.component_weekly.experiment

import http.TypeToken

private class WeeklyMapTypeTokenFirst : TypeToken<Map<String, Any>>()
