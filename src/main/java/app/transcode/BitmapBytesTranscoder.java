/*
 * Glide-style transcoder that compresses a decoded Bitmap into an encoded byte array, using JPEG
 * at quality 100 unless another format and quality are given.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode,
                                     @NonNull Options options) {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      // Bitmap.compress reads quality as a hint from 0 to 100, and lossless formats such as PNG
      // ignore it.
      toTranscode.get().compress(compressFormat, quality, os);
      // The input resource is recycled once its bytes are written, so callers must not use
      // toTranscode afterwards; only the new BytesResource remains valid.
      toTranscode.recycle();
      return new BytesResource(os.toByteArray());
    }
}
