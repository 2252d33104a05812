package app.column;

import com.zenmenix.android.component_audio.info.AudioListenInfo;

import http.TypeToken;

// 状态重置使用
public final class StateResetListenInfoType extends TypeToken<AudioListenInfo> {

}
