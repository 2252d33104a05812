/*
 * Provides a pictures scratch folder under the cache directory chosen by FileUtils, and blocking
 * Glide loads of an image URL as a Bitmap or Drawable. Both loaders use the app context and return
 * null after logging any failure.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * 图片工具类
 */
public final class ImageUtils {

    public static final ImageUtils instance = new ImageUtils();

    /** The app's own pictures folder (made by the system on first use). */
    public static final File picturesDir = AppEnv.appContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);

    // 图片相关目录[cache]
    public final File getPicturesDir() {
        File rdCacheDir = new File(FileUtils.instance.getCacheDir(), "pictures");
        try {
            // An existing directory is returned at once; a regular file of that name is deleted
            // and replaced by a new directory. mkdir's result is not checked, so the returned File
            // may not exist.
            if (rdCacheDir.exists()) {
                if (!rdCacheDir.isFile()) {
                    return rdCacheDir;
                }
                rdCacheDir.delete();
            }
            rdCacheDir.mkdir();
        } catch (Exception e) {
            Logger2.error(Intrinsics.stringPlus("UtilsImage Init ## ", e));
        }
        return rdCacheDir;
    }



    // glide加载图片response为Bitmap
    public final Bitmap loadBitmap(String url, String signature) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Bitmap resource = null;
        try {
            // submit().get() blocks the caller until loading ends, and Glide throws if called on
            // the main thread, which lands in the catch. The signature joins the cache key, so a
            // new signature value forces a fresh load of the same URL.
            resource = Glide.with(AppEnv.INSTANCE.getAppContext()).asBitmap().load(url).signature(new com.bumptech.glide.signature.ObjectKey(signature)).submit().get();
        } catch (Exception e) {
            Logger2.error(ExceptionsKt.stackTraceToString(e), "UtilsImage");
        }
        return resource;
    }

    // glide加载图片response为Drawable()
    public final Drawable loadDrawable(String url, String signature) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Drawable drawable = null;
        try {
            // Same as loadBitmap, but Glide decodes to its default Drawable type.
            drawable = Glide.with(AppEnv.INSTANCE.getAppContext()).load(url).signature(new com.bumptech.glide.signature.ObjectKey(signature)).submit().get();
        } catch (Exception e) {
            Logger2.error(ExceptionsKt.stackTraceToString(e), "UtilsImage");
        }
        return drawable;
    }
}
