/*
 * Supplies the List<AudioMediaItem> type Moshi uses to parse the float window's playlist JSON.
 */
package floatwindow

import com.zenmenix.android.component_fm.info.AudioMediaItem
import http.TypeToken

internal class AudioListTypeToken : TypeToken<List<AudioMediaItem>>() {}
