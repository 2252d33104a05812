package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelInfo;

import json.JsonType;

import java.util.Set;

/**
 * Type token for the ordered channel set written by saveSelectedChannels.
 */
public final class ChannelSetType extends JsonType<Set<ChannelInfo>> {
}
