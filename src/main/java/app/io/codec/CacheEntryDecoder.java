/*
 * Decodes one cache entry from a metadata buffer laid out as two zero-terminated strings (name,
 * value), two four-byte unsigned integers (created and expiry times) and a trailing payload.
 * decode wraps the buffer and hands the reader to parseEntry, which returns a CacheEntry that
 * decode wraps in a Metadata. The layout matches what CacheEntryEncoder.encode writes.
 */
package app.io.codec;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;

public final class CacheEntryDecoder extends SimpleMetadataDecoder {
    @Override
    public Metadata decode(MetadataInputBuffer context, ByteBuffer data) {
        // Reads the backing array from index 0 up to the limit, so the buffer must be
        // array-backed.
        ParsableByteArray reader = new ParsableByteArray(data.array(), data.limit());
        return new Metadata(parseEntry(reader));
    }

    public CacheEntry parseEntry(ParsableByteArray reader) {
        // Throws if the reader returns null for a field rather than building an entry without a
        // name or value.
        String name = Assertions.checkNotNull(reader.readNullTerminatedString());
        String value = Assertions.checkNotNull(reader.readNullTerminatedString());
        long time = reader.readUnsignedInt();
        long expires = reader.readUnsignedInt();
        // The payload is every byte after the fixed header, copied out of the reader's array; it
        // is empty when nothing follows the expiry time.
        byte[] data = Arrays.copyOfRange(reader.getData(), reader.getPosition(), reader.limit());
        return new CacheEntry(name, value, time, expires, data);
    }
}
