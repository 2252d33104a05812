/*
 * Supplies the Map<String, Any> type so census maps can be turned into JSON.
 */
package com.zenmenix.android.component_related_topic

import http.TypeToken

class CensusMapTypeToken : TypeToken<Map<String, Any>>()
