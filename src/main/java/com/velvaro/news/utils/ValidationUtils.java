package com.velvaro.news.utils;

import android.app.Activity;

/** Checks of what a reader types on the account pages. */
public class ValidationUtils {
	/** A mobile number: 11 digits from 13, 15 or 18 (as the login page checks it). */
	public static boolean isValidAccount(String account) {
		return account.matches("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
	}

	public static void hideKeyboard(Activity activity) {
		ActivityUtils.hideKeyboard(activity);
	}
}
