/*
 * Captures HomePageMsgInfo for overwriting the saved reminder with a newer one.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.HomePageMsgInfo
import http.TypeToken

class MsgSaveTypeToken : TypeToken<HomePageMsgInfo>()
