// Stand-in for the Xiaomi game-center SDK's date helper.
package com.xiaomi.gamecenter.sdk.utils;

import java.util.Calendar;

public class DateUtils {
    /** True when both times fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
