package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelInfo;

import json.JsonType;

import java.util.List;

/**
 * Type token for the reordered list applyMiniChannelSelection writes to "mini_channel_info".
 */
public final class MiniChannelListStoreType extends JsonType<List<ChannelInfo>> {
}
