package com.velvaro.news.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request value of the protocol (the uid field, the appinfo and authentication headers): DES/ECB with
 * PKCS5 padding under the app's default key, in Base64, as the current app encrypts the same values.
 */
public class EncryptUtil {
	private static final String KEY = "XXXXXXXX";

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DES"));
			return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
		} catch (Exception e) {
			LogUtil.e("EncryptUtil", "encrypt", e);
			return null;
		}
	}
}
