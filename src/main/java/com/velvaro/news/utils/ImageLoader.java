package com.velvaro.news.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Shows a picture from a URL (http, file or Fresco res://) in an image view. */
public class ImageLoader {
	public static void load(ImageView view, String url) {
		if (view instanceof SimpleDraweeView) {
			((SimpleDraweeView) view).setImageURI(url == null ? null : Uri.parse(url));
		} else {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
		}
	}

	public static void display(ImageView view, String url) {
		load(view, url);
	}

	public static void loadImage(ImageView view, String url) {
		load(view, url);
	}

	/** Shows the picture in a Fresco view and tells the listener how its loading ends. */
	public static void loadImage(SimpleDraweeView view, String url,
			com.facebook.drawee.controller.ControllerListener<? super com.facebook.imagepipeline.image.ImageInfo> listener) {
		view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
				.setUri(url == null ? null : Uri.parse(url)).setControllerListener(listener).setOldController(view.getController()).build());
	}

	/** Copies a picture file; false when it can't be read or written. */
	public static boolean saveImageToFile(String sourcePath, String savedPath) {
		try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(savedPath)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return true;
		} catch (IOException e) {
			LogUtil.e("ImageLoader", "saveImageToFile", e);
			return false;
		}
	}
}
