package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelInfo;

import json.JsonType;

import java.util.Set;

/**
 * Type token for the merged set mergeChannels writes to "channel_info".
 */
public final class MergedChannelSetType extends JsonType<Set<ChannelInfo>> {
}
