/*
 * Fixes the TypeToken argument to AudioListenInfo, for parsing saved listen progress.
 */
package audio.player;

import com.zenmenix.android.component_audio.info.AudioListenInfo;

import http.TypeToken;

public final class AudioListenInfoTypeToken extends TypeToken<AudioListenInfo> {
}
