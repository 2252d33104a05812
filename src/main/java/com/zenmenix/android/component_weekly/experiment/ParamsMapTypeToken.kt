package com.zenmenix.android.component_weekly.experiment

import typetoken.TypeTokenHolder

/**
 * Subclass fixes the TypeTokenHolder type argument as Map<String, Any>.
 */
class ParamsMapTypeToken : TypeTokenHolder<Map<String, Any>>()
