/*
 * Type token for List<ChannelInfo>; applyChannelSelection serializes its reordered list into
 * "channel_info" with it.
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import http.TypeToken;

import java.util.List;

public final class ChannelListStoreType extends TypeToken<List<ChannelInfo>> {
}
