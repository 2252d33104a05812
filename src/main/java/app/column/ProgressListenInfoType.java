package app.column;

import com.zenmenix.android.component_audio.info.AudioListenInfo;

import http.TypeToken;

// 更新收听状态使用
public final class ProgressListenInfoType extends TypeToken<AudioListenInfo> {

}
