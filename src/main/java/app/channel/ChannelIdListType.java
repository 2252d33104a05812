/*
 * Type token for List<ChannelIdListInfo>; saveSelectedChannels writes the selected ids under
 * "ChannelsDevice" or "ChannelsMiniDevice" with it.
 */
package app.channel;

import com.zenmenix.android.component_custom_channel.info.ChannelIdListInfo;

import http.TypeToken;

import java.util.List;

public final class ChannelIdListType extends TypeToken<List<ChannelIdListInfo>> {
}
