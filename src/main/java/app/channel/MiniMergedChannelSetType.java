/*
 * Type token for Set<ChannelInfo>; mergeMiniChannels serializes the merged set into
 * "mini_channel_info" with it.
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import http.TypeToken;

import java.util.Set;

public final class MiniMergedChannelSetType extends TypeToken<Set<ChannelInfo>> {
}
