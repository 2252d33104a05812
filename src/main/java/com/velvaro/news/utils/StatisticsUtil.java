/*
 * Reports elapsed time to the Umeng analytics SDK. trackResponseTimeWithParams does the work, and
 * trackResponseTime calls it with an empty parameter map. The five other methods are aliases of
 * trackResponseTime.
 */
package com.velvaro.news.utils;

import com.umeng.analytics.MobclickAgent;
import com.velvaro.news.ZenmeNixApplication;

import java.util.HashMap;
import java.util.Map;

/** Reports how long something took (from startTime, ms, to now) as a value event of the statistics SDK. */
public class StatisticsUtil {
	public static void trackResponseTimeWithParams(long startTime, String eventId, Map<String, String> params) {
		// startTime must come from System.currentTimeMillis for the difference to mean anything.
		// The milliseconds are narrowed to int for onEventValue: a start 1200 ms ago reports 1200.
		int duration = (int) (System.currentTimeMillis() - startTime);
		MobclickAgent.onEventValue(ZenmeNixApplication.getAppContext(), eventId, params, duration);
		LogUtil.d("StatisticsUtil", eventId + " " + duration + "ms");
	}

	public static void trackResponseTime(long startTime, String eventId) {
		trackResponseTimeWithParams(startTime, eventId, new HashMap<String, String>());
	}

	public static void logDuration(long startTime, String eventId) { trackResponseTime(startTime, eventId); }
	public static void recordDuration(long startTime, String eventId) { trackResponseTime(startTime, eventId); }
	public static void logRequestTime(long startTime, String eventId) { trackResponseTime(startTime, eventId); }
	public static void logResponseTime(long startTime, String eventId) { trackResponseTime(startTime, eventId); }
	public static void logLoadTime(long startTime, String eventId) { trackResponseTime(startTime, eventId); }
}
