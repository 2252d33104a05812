/*
 * Supplies ChannelInfo's type, which NewsPagerAdapter uses to build a JSON adapter.
 */
package app.news

import com.zenmenix.android.component_news.pager.info.ChannelInfo
import http.TypeToken

class ChannelInfoTypeToken : TypeToken<ChannelInfo>()
