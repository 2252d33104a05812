/*
 * Captures MiniListInfo so the mini news JSON from app config parses.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.MiniListInfo
import http.TypeToken

class MiniListTypeToken : TypeToken<MiniListInfo>()
