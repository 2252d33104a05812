package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.load.Options;

import app.resource.ResStrings;

import app.pool.BitmapPool;

import app.bitmap.BitmapUtils;

import app.gif.GifDrawable;

/**
 * Turns a drawable into bytes by dispatching on its concrete type. Bitmaps go to bitmapTranscoder
 * and GIFs go to gifTranscoder.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
                                   @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
                                   @NonNull ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapBytesTranscoder;
        this.gifTranscoder = gifBytesTranscoder;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public ResStrings<byte[]> transcode(@NonNull ResStrings<Drawable> toTranscode,
                                      @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is wrapped in a new Bitmap resource backed by bitmapPool,
            // because bitmapTranscoder accepts only Bitmap resources.
            return bitmapTranscoder.transcode(BitmapUtils.obtainResource(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(castToGifResource(toTranscode), options);
        } else {
            // Any other Drawable subclass yields null, as the @Nullable contract allows.
            return null;
        }
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @NonNull
    public static ResStrings<GifDrawable> castToGifResource(
            @NonNull ResStrings<Drawable> toTranscode) {
        // This unchecked cast through a wildcard relies on the caller having already checked that
        // the drawable is a GifDrawable.
        return (ResStrings<GifDrawable>) (ResStrings<?>) toTranscode;
    }
}
