package com.velvaro.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
	/** Whether a network is connected; with showTip, tells the user when it is not. */
	public static boolean isConnected(Context context, boolean showTip) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		if (!connected && showTip) {
			ToastUtil.showMessage(context, "网络不可用，请检查网络设置");
		}
		return connected;
	}
}
