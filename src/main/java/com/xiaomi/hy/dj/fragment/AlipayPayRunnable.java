/*
 * Runs an Alipay payV2 call with the stored order string and routes its status to one of three
 * runnables posted to the fragment's UI thread: "9000" goes to success, "6001" to cancel, and
 * anything else to fail. PayTask is created and invoked by reflection, so a missing constructor or
 * method, or a failure inside the call, lands in the catch block.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.xiaomi.hy.dj.model.PayResult;

import java.util.Map;

class AlipayPayRunnable implements Runnable {
    final HyAlipayFragment fragment;

    final String payInfo;

    final String payType;

    public AlipayPayRunnable(HyAlipayFragment fragment,String payInfo,String payType) {
        this.fragment = fragment;
        this.payInfo = payInfo;
        this.payType = payType;
    }

    @Override
    public void run() {
        try {
            Object payTaskField = PayTask.h;
            Object alipay = PayTask.class.getConstructor(Activity.class).newInstance(fragment.getActivity());
            Map<String, String> result = (Map)PayTask.class.getMethod("payV2", new Class[] { String.class, boolean.class }).invoke(alipay, new Object[] { payInfo, Boolean.valueOf(true) });
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            if (resultStatus.equals("9000")) {
                fragment.getActivity().runOnUiThread(new AlipaySuccessRunnable(this));
                return;
            }
            if (resultStatus.equals("6001")) {
                fragment.getActivity().runOnUiThread(new AlipayCancelRunnable(this));
            } else {
                fragment.getActivity().runOnUiThread(new AlipayFailRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "请添加支付宝官方SDK相关的jar包");
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new AlipayFailRunnable(this));
            }
        }
    }
}
