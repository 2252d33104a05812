/*
 * Supplies the AudioMediaItem type Moshi uses to parse the current item before statistics reports.
 */
package floatwindow

import com.zenmenix.android.component_fm.info.AudioMediaItem
import http.TypeToken

internal class AudioMediaItemTypeToken : TypeToken<AudioMediaItem>() {}
