/*
 * Wraps a Bitmap resource as a BitmapDrawable resource using the Resources given at construction,
 * which the constructor rejects if null.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
                                          @NonNull Options options) {
        // LazyBitmapDrawableResource keeps the bitmap resource and builds the drawable only when
        // get is called; recycling it is passed on to the wrapped bitmap resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
