/*
 * Type token for List<ChannelIdListInfo>; mergeMiniChannels writes forced ids and positions into
 * "ChannelsMiniForce" with it.
 */
package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelIdListInfo;

import http.TypeToken;

import java.util.List;

public final class MiniChannelIdListForceType extends TypeToken<List<ChannelIdListInfo>> {
}
