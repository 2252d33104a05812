/*
 * The same AudioListenInfo token, used when the playlist refreshes listen progress.
 */
package audio.player;

import com.zenmenix.android.component_audio.info.AudioListenInfo;

import http.TypeToken;

public final class AudioListenInfoTypeTokenAlt extends TypeToken<AudioListenInfo> {
}
