/*
 * Converts dp to whole pixels by screen density, rounding: 3 dp at density 1.5 gives 5.
 */
package com.velvaro.news.utils;

import android.content.Context;

public class DpPxSwitchTool {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
