package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelInfo;

import json.JsonType;

import java.util.List;

/**
 * Type token for the reordered list applyChannelSelection writes to "channel_info".
 */
public final class ChannelListStoreType extends JsonType<List<ChannelInfo>> {
}
