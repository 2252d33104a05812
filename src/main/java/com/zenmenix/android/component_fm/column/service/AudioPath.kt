/*
 * Holds four audio URL strings, each left empty when JSON omits it.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AudioPath {
    var audio_url : String = ""
    var man_audio_url : String = ""
    var woman_audio_url : String = ""
    var trial_audio_url : String = ""
}
