package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.load.Options;

import app.resource.ResStrings;

/**
 * Converts a resource of type Z into one of type R. Implementations may return null.
 */
public interface ResourceTranscoder<Z, R> {
  @Nullable
  ResStrings<R> transcode(@NonNull ResStrings<Z> toTranscode, @NonNull Options options);
}
