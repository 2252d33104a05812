package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelInfo;

import json.JsonType;

import java.util.List;

/**
 * Type token persistChannels uses to read the stored channel list.
 */
public final class StoredChannelWildListType extends JsonType<List<? extends ChannelInfo>> {
}
