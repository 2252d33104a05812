/*
 * Signs a user in, either with an account and password or with third-party credentials. After a
 * successful login it pulls the user's data from the server through SyncLogic.ServerToClient. The
 * sync result's code and message then replace those of the login, so a successful login followed
 * by a failed sync is reported with the sync's error. On a failed request, the request's own code
 * and message are returned.
 */
package com.velvaro.news.logic;

import android.os.Build;
import android.text.TextUtils;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.AccountInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.LogUtil;

public class Loginlogic {

	/**
	 * 财新账号登录
	 * 
	 * @param account
	 *            账号
	 * @param password
	 *            密码
	 */
	public static AccountInfo loginByZenmeNix(String account, String password) {
		AccountInfo mAccountInfo = new AccountInfo();
		String version = Build.VERSION.RELEASE;
		String manufacturer = Build.MODEL;
		String device_token = "android";
		try {
			
			String deviceid = SharedSysconfigUtil.getInstance()
					.getDeviceId();
			// The token is built as model + "_" + "android" + OS release + "_" + device id. If
			// reading the device id throws, the plain "android" token is sent instead.
			device_token = manufacturer + "_" + device_token + version + "_"
					+ deviceid;
		} catch (Exception e) {
		}
		HttpResult mHttpResult = ZenmeNixRequest.loginByZenmeNix(account, password,
				device_token);
		if (mHttpResult.status) {
			mAccountInfo = ZenmeNixParse.parseAccountInfo(mHttpResult.json);
			// Sync runs only when the parsed response has errorcode 0 and a non-null account.
			if (mAccountInfo.errorcode == 0 && mAccountInfo.accountBean != null) {
				HttpResult mSyncResult = SyncLogic.ServerToClient("uid",
						mAccountInfo.accountBean.uid);
				mAccountInfo.errorcode = mSyncResult.code;
				mAccountInfo.msg = mSyncResult.msg;
			}
		} else {
			mAccountInfo.errorcode = mHttpResult.code;
			mAccountInfo.msg = mHttpResult.msg;
		}
		LogUtil.d("loginByZenmeNix>>" + mHttpResult.toString());
		return mAccountInfo;
	}

	/**
	 * 第三方授权登录
	 */
	public static AccountInfo loginByAuth(String type, String type_id,
			String name, String data) {
		AccountInfo mAccountInfo = new AccountInfo();
		HttpResult mHttpResult = ZenmeNixRequest.loginByAuth(type, type_id, name,
				data);
		if (mHttpResult.status) {
			mAccountInfo = ZenmeNixParse.parseAccountInfo(mHttpResult.json);
			// 如果登录成功，启动同步
			if (mAccountInfo.errorcode == 0 && mAccountInfo.accountBean != null) {
				HttpResult mSyncResult;
				// Sync is keyed by uid when uid is non-empty and not "0"; otherwise it is keyed by
				// the type_id passed in by the caller.
				if (!TextUtils.isEmpty(mAccountInfo.accountBean.uid)
						&& !"0".equals(mAccountInfo.accountBean.uid)) {// 有uid
					mSyncResult = SyncLogic.ServerToClient("uid",
							mAccountInfo.accountBean.uid);
				} else {
					mSyncResult = SyncLogic.ServerToClient("type_id", type_id);
				}
				mAccountInfo.errorcode = mSyncResult.code;
				mAccountInfo.msg = mSyncResult.msg;
			}
		} else {
			mAccountInfo.errorcode = mHttpResult.code;
			mAccountInfo.msg = mHttpResult.msg;
		}
		LogUtil.d("loginByAuth>>" + mHttpResult.toString());
		return mAccountInfo;
	}
	
	

}
