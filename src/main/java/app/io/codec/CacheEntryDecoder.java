package app.io.codec;

import java.nio.ByteBuffer;
import java.util.Arrays;

import util.ByteReader;
import util.StringCodec;

import decoder.CacheResult;
import decoder.DecodeContext;
import decoder.EntryDecoder;

public final class CacheEntryDecoder extends EntryDecoder {
    @Override
    public CacheResult decode(DecodeContext context, ByteBuffer data) {
        // Reads the backing array from index 0 up to the limit. The buffer's position is ignored.
        ByteReader reader = new ByteReader(data.array(), data.limit());
        return new CacheResult(parseEntry(reader));
    }

    public CacheEntry parseEntry(ByteReader reader) {
        String name = StringCodec.checkNotNull(reader.readString());
        String value = StringCodec.checkNotNull(reader.readString());
        long time = reader.readUnsignedInt();
        long expires = reader.readUnsignedInt();
        // Every byte after the two strings and two integers is the payload.
        byte[] data = Arrays.copyOfRange(reader.getData(), reader.getPosition(), reader.limit());
        return new CacheEntry(name, value, time, expires, data);
    }
}
