package com.velvaro.news.view.imgclipping;

import android.graphics.Bitmap;

import com.velvaro.news.utils.LogUtil;

import java.io.FileOutputStream;

/** Writes a clipped avatar as a PNG of the given side. */
public class ClipImageSaver {
	public static void saveBitmap(Bitmap bitmap, String path, float size) {
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) size, (int) size, true);
		try (FileOutputStream out = new FileOutputStream(path)) {
			scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			LogUtil.e("ClipImageSaver", path, e);
		}
	}
}
