// Stand-in for the Xiaomi game-center SDK's view reporter: records nothing and throws nothing.
package com.xiaomi.gamecenter.sdk.report;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

public class ReportData {
    public static void report(String event, String value, MiAppEntry appInfo) {
    }
}
