package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.load.Options;

import app.resource.ResStrings;

import java.nio.ByteBuffer;

import app.bytes.BytesResource;

import app.gif.GifDrawable;

import app.util.ByteBufferUtil;

public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Nullable
    @Override
    public ResStrings<byte[]> transcode(@NonNull ResStrings<GifDrawable> toTranscode,
                                     @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        // Copies the GIF's backing buffer into a byte array. Unlike the bitmap transcoder, it
        // leaves the source resource unrecycled.
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
