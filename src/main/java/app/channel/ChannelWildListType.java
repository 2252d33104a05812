package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelInfo;

import json.JsonType;

import java.util.List;

/**
 * Type token persistChannels uses to write the stored list back.
 */
public final class ChannelWildListType extends JsonType<List<? extends ChannelInfo>> {
}
