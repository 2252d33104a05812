/*
 * All three availability methods delegate to NetWorkUtil.isConnected. getNetworkType reads the
 * active network through the application context, so it needs no caller context. getIpAddress
 * walks the device's network interfaces.
 */
package com.velvaro.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvaro.news.ZenmeNixApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {
	public static boolean isNetworkAvailable(Context context, boolean showTip) {
		return NetWorkUtil.isConnected(context, showTip);
	}

	public static boolean isConnected(Context context, boolean showTip) {
		return NetWorkUtil.isConnected(context, showTip);
	}

	public static boolean checkNetwork(Context context, boolean showTip) {
		return NetWorkUtil.isConnected(context, showTip);
	}

	/** "wifi", "mobile" or "none". */
	public static String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) ZenmeNixApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No connectivity service, or no connected active network, gives "none". Any connected
		// type other than Wi-Fi, such as Ethernet, is reported as "mobile".
		if (info == null || !info.isConnected()) return "none";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/** The device's first IPv4 address that is not the loopback, or "". */
	public static String getIpAddress() {
		try {
			// Interfaces are checked in the order the system lists them, so the first match wins,
			// whichever interface it belongs to. Any exception, including a null interface list,
			// is logged and the method returns "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
				}
			}
		} catch (Exception e) {
			LogUtil.e("NetworkUtils", "getIpAddress", e);
		}
		return "";
	}
}
