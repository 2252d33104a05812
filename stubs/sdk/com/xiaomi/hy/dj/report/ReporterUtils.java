// Stand-in for the Xiaomi pay SDK's event reporter: records nothing and throws nothing.
package com.xiaomi.hy.dj.report;

public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int eventCode) {
    }
}
