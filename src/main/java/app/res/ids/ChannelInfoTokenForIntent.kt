/*
 * Fixes the nullable ChannelInfo type used to parse the channel JSON in openChannelNewsActivity.
 */
package app.res.ids

import com.zenmenix.android.component_news.pager.info.ChannelInfo
import http.TypeToken

class ChannelInfoTokenForIntent : TypeToken<ChannelInfo?>()
