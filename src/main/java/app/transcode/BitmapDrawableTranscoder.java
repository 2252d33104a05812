package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.load.Options;

import app.resource.ResStrings;

import app.bitmap.BitmapDrawableFactory;

import app.util.Preconditions;

/**
 * Wraps a bitmap resource as a BitmapDrawable resource using the Resources given at construction,
 * which must not be null.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public ResStrings<BitmapDrawable> transcode(@NonNull ResStrings<Bitmap> toTranscode,
                                          @NonNull Options options) {
        return BitmapDrawableFactory.wrap(resources, toTranscode);
    }
}
