/*
 * Captures List<EntranceInfo> so the tab entrance JSON from app config parses.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.EntranceInfo
import http.TypeToken

class EntranceTypeToken : TypeToken<List<EntranceInfo>>()
