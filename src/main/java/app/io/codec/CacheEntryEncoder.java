/*
 * Serialises a CacheEntry into the byte layout that CacheEntryDecoder.parseEntry reads: name and
 * value as UTF-8 each followed by a zero byte, createdAt and expiresAt as four big-endian bytes
 * each, then the raw payload. Each encoder reuses one buffer and resets it at the start of encode,
 * so one instance must not run two encodes at the same time.
 */
package app.io.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CacheEntryEncoder {
    public final ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(512);
    public final DataOutputStream dataStream = new DataOutputStream(outputBuffer);

    public static void writeString(DataOutputStream stream, String s) throws IOException {
        stream.write(s.getBytes(StandardCharsets.UTF_8));
        stream.writeByte(0);
    }

    /**
     * Keeps only the low 32 bits, high byte first: 0x12345678 is written as 12 34 56 78, and
     * 0x100000005 is written as 00 00 00 05.
     */
    public static void writeLong(DataOutputStream stream, long num) throws IOException {
        stream.writeByte((int) (num >>> 24) & 0xFF);
        stream.writeByte((int) (num >>> 16) & 0xFF);
        stream.writeByte((int) (num >>> 8) & 0xFF);
        stream.writeByte((int) (num & 0xFF));
    }

    public byte[] encode(CacheEntry entry) {
        outputBuffer.reset();
        try {
            writeString(dataStream, entry.name);
            // A null value is written as an empty string, so it decodes as "" rather than null.
            writeString(dataStream, entry.value == null ? "" : entry.value);
            writeLong(dataStream, entry.createdAt);
            writeLong(dataStream, entry.expiresAt);
            dataStream.write(entry.data);
            dataStream.flush();
            return outputBuffer.toByteArray();
        } catch (IOException e) {
            // The IOException is rethrown unchecked so callers need no checked handling.
            throw new RuntimeException(e);
        }
    }
}
