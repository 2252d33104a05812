package com.velvaro.news.util;

import android.text.InputFilter;

/** Keeps a password field to at most max characters. */
public class PasswordLengthFilter extends InputFilter.LengthFilter {
	public PasswordLengthFilter(int max) {
		super(max);
	}
}
