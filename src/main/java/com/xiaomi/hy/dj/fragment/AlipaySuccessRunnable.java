/*
 * Updates the fragment's dialog message, then calls queryResult for payType with 4000L and 1000L.
 */
package com.xiaomi.hy.dj.fragment;

class AlipaySuccessRunnable implements Runnable {
    final AlipayPayRunnable parent;

    public AlipaySuccessRunnable(AlipayPayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.dialog.setMessage("正在查询支付结果...");
        parent.fragment.queryResult(parent.payType,4000L,1000L);
    }
}
