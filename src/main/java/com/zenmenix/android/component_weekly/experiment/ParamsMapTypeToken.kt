package com.zenmenix.android.component_weekly.experiment

import http.TypeToken

/**
 * Subclass fixes the TypeToken type argument as Map<String, Any>.
 */
class ParamsMapTypeToken : TypeToken<Map<String, Any>>()
