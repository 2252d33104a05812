/*
 * Type token for Set<ChannelInfo>; saveSelectedChannels serializes its ordered set with it.
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import http.TypeToken;

import java.util.Set;

public final class ChannelSetType extends TypeToken<Set<ChannelInfo>> {
}
