package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import http.TypeToken;

import java.util.List;

/**
 * 自定义栏目存储本地Moshi
 */
public final class ChannelListType extends TypeToken<List<ChannelInfo>> {
}
