/*
 * Converts a Drawable resource to bytes by picking a delegate from the drawable's runtime type.
 * BitmapDrawables go to bitmapTranscoder, GifDrawables to gifTranscoder, and any other drawable
 * yields null. The bitmap path wraps the drawable's Bitmap in a new BitmapResource tied to
 * bitmapPool, while the GIF path passes the incoming resource on under a cast.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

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
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
                                      @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // A fresh BitmapResource is built around the drawable's bitmap; if the delegate
            // recycles it, as BitmapBytesTranscoder does, the bitmap goes back to bitmapPool,
            // while toTranscode itself is not recycled here.
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(castToGifResource(toTranscode), options);
        } else {
            // Other drawable types, such as a ColorDrawable, produce null, so callers must handle
            // a missing result.
            return null;
        }
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @NonNull
    public static Resource<GifDrawable> castToGifResource(
            @NonNull Resource<Drawable> toTranscode) {
        // Casting through Resource<?> is needed because Java rejects a direct cast from
        // Resource<Drawable> to Resource<GifDrawable>; it holds here only because transcode first
        // checked that get() returns a GifDrawable.
        return (Resource<GifDrawable>) (Resource<?>) toTranscode;
    }
}
