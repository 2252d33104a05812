/*
 * Captures Map<String, Any?> so the census parameters can be serialized to JSON.
 */
package app.news.homelist

import http.TypeToken

class CensusTypeToken : TypeToken<Map<String, Any?>>()
