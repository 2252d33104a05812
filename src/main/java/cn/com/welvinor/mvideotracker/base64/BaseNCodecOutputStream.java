package cn.com.welvinor.mvideotracker.base64;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Provides Base-N encoding and decoding in a streaming fashion (unlimited size).
 * <p/>
 * Whether written data is encoded or decoded is chosen by the <code>doEncode</code> constructor argument.
 */
public class BaseNCodecOutputStream extends FilterOutputStream {

	/**
	 * A length of EOF (-1) tells the codec that input has ended, so it can emit what it still
	 * holds.
	 */
	private static int EOF = -1;
	private final boolean doEncode;
	private final BaseNCodec baseNCodec;
	// Private context accessed by both the Encoder and the Decoder.
	private final BaseNCodec.Context context = new BaseNCodec.Context();
	// Place to save the single byte encoded into/decoded from
	private final byte[] singleByte = new byte[1];

	/**
	 * Creates a BaseNCodecOutputStream such that all data written is Base-N encoded or decoded to the original
	 * provided OutputStream.
	 * 
	 * @param out
	 *            OutputStream to wrap.
	 * @param basenCodec
	 *            the BaseNCodec
	 * @param doEncode
	 *            true to encode written data, false to decode it
	 */
	public BaseNCodecOutputStream(final OutputStream out, final BaseNCodec basenCodec, boolean doEncode) {
		super(out);
		this.baseNCodec = basenCodec;
		this.doEncode = doEncode;
	}

	/**
	 * Writes any output currently available from the codec to the wrapped stream.
	 * 
	 * @param propagate
	 *            - if 'true' also calls flush() on the nested OutputStream.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private void flush(final boolean propagate) throws IOException {
		// The buffer is sized to what the codec reports as ready. Nothing is written when that is
		// zero.
		final int avail = baseNCodec.available(context);
		if (avail > 0) {
			final byte[] buf = new byte[avail];
			final int c = baseNCodec.readResults(buf, 0, avail, context);
			if (c > 0) {
				out.write(buf, 0, c);
			}
		}
		if (propagate) {
			out.flush();
		}
	}

	/**
	 * Closes this output stream and releases any system resources associated with the stream.
	 * 
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	@Override
	public void close() throws IOException {
		// Notify codec of EOF.
		if (doEncode) {
			// singleByte only fills the array argument here. The EOF length is what signals end of
			// input before the final drain.
			baseNCodec.encode(singleByte, 0, EOF, context);
		} else {
			baseNCodec.decode(singleByte, 0, EOF, context);
		}
		// This drains the codec's last output and flushes the wrapped stream before it is closed.
		flush();
		out.close();
	}

	/**
	 * Flushes this output stream and forces any buffered output bytes to be written out to the stream. The general
	 * contract of <code>flush</code> is that calling it is an indication that, if any bytes previously written have
	 * been buffered by the implementation of the output stream, such bytes should immediately be written to their
	 * intended destination.
	 * 
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	@Override
	public void flush() throws IOException {
		flush(true);
	}

	@Override
	public void write(int i) throws IOException {
		// Only the low 8 bits of i are kept. The shared one-byte buffer is reused on every call.
		singleByte[0] = (byte) i;
		write(singleByte, 0, 1);
	}

	/**
	 * Writes the specified <code>byte</code> array to the output stream.
	 * 
	 * @param b
	 *            the data.
	 * @param offset
	 *            initial position within the data for the first byte to write.
	 * @param len
	 *            the number of bytes, starting at the offset, to write.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	@Override
	public void write(final byte b[], final int offset, final int len) throws IOException {
		// A zero length passes these checks and does nothing, not even a drain of codec output.
		if (b == null) {
			throw new NullPointerException();
		} else if (offset < 0 || len < 0) {
			throw new IndexOutOfBoundsException();
		} else if (offset > b.length || offset + len > b.length) {
			throw new IndexOutOfBoundsException();
		} else if (len > 0) {

			if (doEncode) {
				baseNCodec.encode(b, offset, len, context);
			} else {
				baseNCodec.decode(b, offset, len, context);
			}
			// Output is drained after every write, but the wrapped stream is flushed only by
			// flush() or close().
			flush(false);
		}
	}

}
