/*
 * Type token for List<? extends ChannelInfo>; persistChannels serializes the updated stored list
 * with it.
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import http.TypeToken;

import java.util.List;

public final class ChannelWildListType extends TypeToken<List<? extends ChannelInfo>> {
}
