package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelInfo;

import json.JsonType;

import java.util.List;

/**
 * 自定义栏目存储本地Moshi
 */
public final class MiniFlaggedReadType extends JsonType<List<? extends ChannelInfo>> {
}
