/*
 * Builds shared Universal Image Loader display settings for each kind of image in the app, and
 * provides a helper that decodes a bundled resource into a Bitmap. Each getter uses double-checked
 * locking on the class object with a volatile field. The first caller builds the options once, and
 * every later caller gets that same instance. Every option set except the blank one shows a single
 * drawable while loading, for an empty URI and on failure. All of them cache on disk, decode to
 * RGB_565 and scale EXACTLY. getLocalResource does not use the options.
 */
package com.velvaro.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvaro.news.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderUtil {
	/**
	 * Each field is volatile so that the unsynchronized null check in its getter sees a fully
	 * built options object published by another thread, which double-checked locking needs to hand
	 * out a complete instance.
	 */
	private static volatile DisplayImageOptions optionsnews = null;
	private static volatile DisplayImageOptions optionsrecommendnews = null;
	private static volatile DisplayImageOptions optionspminews = null;
	private static volatile DisplayImageOptions optionsnewsdefaultblank = null;
	private static volatile DisplayImageOptions optionsperson = null;
	private static volatile DisplayImageOptions optionsempty = null;
	private static volatile DisplayImageOptions optionseaudio = null;

	private ImageLoaderUtil() {
	}

	/**
	 * The outer check skips the class lock once the options exist. The inner check, made under the
	 * lock, stops two threads that both saw null from building the object twice.
	 */
	public static DisplayImageOptions getImageLoaderOptionsNews() {
		if (optionsnews == null) {
			synchronized (ImageLoaderUtil.class) {
				if (optionsnews == null) {
					// RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, halving bitmap
					// memory at the cost of transparency; EXACTLY scales the decoded image down to
					// the target size.
					optionsnews = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.other_list_news_image_default)
							.showImageForEmptyUri(R.drawable.other_list_news_image_default)
							.showImageOnFail(R.drawable.other_list_news_image_default)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY).build();
				}
			}
		}
		return optionsnews;
	}

	public static DisplayImageOptions getImageLoaderOptionsRecommendNews() {
		if (optionsrecommendnews == null) {
			synchronized (ImageLoaderUtil.class) {
				if (optionsrecommendnews == null) {
					optionsrecommendnews = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.recommend_list_news_image_default)
							.showImageForEmptyUri(R.drawable.recommend_list_news_image_default)
							.showImageOnFail(R.drawable.recommend_list_news_image_default)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY).build();
				}
			}
		}
		return optionsrecommendnews;
	}

	public static DisplayImageOptions getImageLoaderOptionsPmiNews() {
		if (optionspminews == null) {
			synchronized (ImageLoaderUtil.class) {
				if (optionspminews == null) {
					optionspminews = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.pmi_list_news_image_default)
							.showImageForEmptyUri(R.drawable.pmi_list_news_image_default)
							.showImageOnFail(R.drawable.pmi_list_news_image_default)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY).build();
				}
			}
		}
		return optionspminews;
	}

	public static DisplayImageOptions getImageLoaderOptionsNewsDefaultBlank() {
		if (optionsnewsdefaultblank == null) {
			synchronized (ImageLoaderUtil.class) {
				if (optionsnewsdefaultblank == null) {
					// Unlike the other option sets, this one sets no placeholder drawables, so no
					// loading, empty-URI or failure image is configured.
					optionsnewsdefaultblank = new DisplayImageOptions.Builder()
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY).build();
				}
			}
		}
		return optionsnewsdefaultblank;
	}

	public static DisplayImageOptions getImageLoaderOptionsPerson() {
		if (optionsperson == null) {
			synchronized (ImageLoaderUtil.class) {
				if (optionsperson == null) {
					optionsperson = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.icon_user_head_image)
							.showImageForEmptyUri(R.drawable.icon_user_head_image)
							.showImageOnFail(R.drawable.icon_user_head_image)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY).build();
				}
			}
		}
		return optionsperson;
	}

	public static DisplayImageOptions getImageLoaderOptionsEmpty() {
		if (optionsempty == null) {
			synchronized (ImageLoaderUtil.class) {
				if (optionsempty == null) {
					// This is the only option set here with memory caching turned off, so each
					// display reloads from the disk cache or the network instead of keeping the
					// bitmap in RAM.
					optionsempty = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.ic_empty)
							.showImageForEmptyUri(R.drawable.ic_empty)
							.showImageOnFail(R.drawable.ic_empty)
							.cacheInMemory(false).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY).build();
				}
			}
		}
		return optionsempty;
	}

	public static DisplayImageOptions getImageLoaderOptionsAudio() {
		if (optionseaudio == null) {
			synchronized (ImageLoaderUtil.class) {
				if (optionseaudio == null) {
					optionseaudio = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.audio_logo)
					.showImageForEmptyUri(R.drawable.audio_logo)
							.showImageOnFail(R.drawable.audio_logo)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY).build();
				}
			}
		}
		return optionseaudio;
	}

	/**
	 * Opens resourceId as a raw stream and decodes it. With isLimited it asks for RGB_565 and
	 * purgeable, input-shareable pixels to lower memory use; otherwise the default decoding is
	 * used. Returns null when decoding fails or memory runs out.
	 */
	public static Bitmap getLocalResource(Context context, int resourceId, boolean isLimited) {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resourceId);
		try {
			if (isLimited) {
				bitmap = BitmapFactory.decodeStream(is, null, opts);
			} else {
				bitmap = BitmapFactory.decodeStream(is, null, null);
			}
			// This close runs on the normal path. The OutOfMemoryError branch closes the stream
			// separately, because the error skips this line.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError out) {
			out.printStackTrace();
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
