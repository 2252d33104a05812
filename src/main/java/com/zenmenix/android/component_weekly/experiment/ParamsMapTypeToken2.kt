/*
 * Empty subclass whose supertype fixes the TypeToken argument at Map<String, Any>.
 */
package com.zenmenix.android.component_weekly.experiment

import http.TypeToken

class ParamsMapTypeToken2 : TypeToken<Map<String, Any>>()
