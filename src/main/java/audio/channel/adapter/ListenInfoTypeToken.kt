package audio.channel.adapter

import http.TypeToken
import com.zenmenix.android.component_fm.info.AudioListenInfo

/**
 * fm聽取記錄
 */
class ListenInfoTypeToken : TypeToken<AudioListenInfo>()
