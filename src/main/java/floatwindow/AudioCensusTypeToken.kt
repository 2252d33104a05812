/*
 * Supplies the Map<String, Any?> type Moshi uses to serialize audio census maps.
 */
package floatwindow

import http.TypeToken

internal class AudioCensusTypeToken : TypeToken<Map<String, Any?>>() {}
