/*
 * Type token for List<? extends ChannelInfo>; persistChannels decodes the stored channel list with
 * it before updating flags.
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import http.TypeToken;

import java.util.List;

public final class StoredChannelWildListType extends TypeToken<List<? extends ChannelInfo>> {
}
