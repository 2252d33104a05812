package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelIdListInfo;

import json.JsonType;

import java.util.List;

/**
 * Type token for the (id, position) list stored as "ChannelsForce".
 */
public final class ChannelIdListForceType extends JsonType<List<ChannelIdListInfo>> {
}
