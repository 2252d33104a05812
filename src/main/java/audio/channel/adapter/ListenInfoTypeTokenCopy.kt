package audio.channel.adapter

import http.TypeToken
import com.zenmenix.android.component_audio.info.AudioListenInfo

/**
 * fm聽取記錄
 */
class ListenInfoTypeTokenCopy : TypeToken<AudioListenInfo>()
