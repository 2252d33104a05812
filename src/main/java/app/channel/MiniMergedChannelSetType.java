package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelInfo;

import json.JsonType;

import java.util.Set;

/**
 * Type token for the merged set mergeMiniChannels writes to "mini_channel_info".
 */
public final class MiniMergedChannelSetType extends JsonType<Set<ChannelInfo>> {
}
