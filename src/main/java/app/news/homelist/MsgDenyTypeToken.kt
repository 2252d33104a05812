/*
 * Captures HomePageMsgInfo for writing the reminder when none was saved yet.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.HomePageMsgInfo
import http.TypeToken

class MsgDenyTypeToken : TypeToken<HomePageMsgInfo>()
