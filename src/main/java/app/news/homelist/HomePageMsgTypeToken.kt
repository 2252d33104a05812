/*
 * Captures HomePageMsgInfo so getMsg can read the saved reminder JSON.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.HomePageMsgInfo
import http.TypeToken

class HomePageMsgTypeToken : TypeToken<HomePageMsgInfo>()
