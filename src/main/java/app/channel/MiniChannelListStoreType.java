/*
 * Type token for List<ChannelInfo>; applyMiniChannelSelection serializes the reordered list into
 * "mini_channel_info".
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import http.TypeToken;

import java.util.List;

public final class MiniChannelListStoreType extends TypeToken<List<ChannelInfo>> {
}
