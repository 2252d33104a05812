/*
 * Type token for Set<ChannelInfo>; mergeChannels serializes the merged set into "channel_info"
 * with it.
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import http.TypeToken;

import java.util.Set;

public final class MergedChannelSetType extends TypeToken<Set<ChannelInfo>> {
}
