package com.zenmenix.android.component_weekly.experiment

import typetoken.TypeTokenHolder

/**
 * Same type argument as ParamsMapTypeToken, in a separate class.
 */
class ParamsMapTypeToken2 : TypeTokenHolder<Map<String, Any>>()
