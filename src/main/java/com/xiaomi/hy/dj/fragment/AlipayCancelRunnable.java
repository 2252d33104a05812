/*
 * Runs on the UI thread after a "6001" pay status: reports the cancel event and code 170, then
 * passes 170 to the fragment's error callback.
 */
package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.utils.EventReporter;
import com.xiaomi.hy.dj.report.ReporterUtils;

class AlipayCancelRunnable implements Runnable {
    final AlipayPayRunnable parent;

    public AlipayCancelRunnable(AlipayPayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        EventReporter.reportEvent("ali_cancel");
        ReporterUtils.getInstance().report(170);
        parent.fragment.callbackErrorcode(170);
    }
}
