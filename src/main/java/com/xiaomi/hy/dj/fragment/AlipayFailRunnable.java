/*
 * UI-thread handler for other pay statuses and for exceptions: reports the fail event and code
 * 171, then hands 171 to the fragment's error callback.
 */
package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.utils.EventReporter;
import com.xiaomi.hy.dj.report.ReporterUtils;

class AlipayFailRunnable implements Runnable {
    final AlipayPayRunnable parent;

    public AlipayFailRunnable(AlipayPayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        EventReporter.reportEvent("ali_fail");
        ReporterUtils.getInstance().report(171);
        parent.fragment.callbackErrorcode(171);
    }
}
