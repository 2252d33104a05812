/*
 * Wraps another request body and sends its bytes through a counting sink that reports progress to
 * a listener; length and media type come unchanged from the wrapped body.
 */
package http;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import kotlin.jvm.functions.Function3;

import okio.BufferedSink;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;

public final class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public Function3<? super Long, ? super Long, ? super Float, Unit> listener;

    public ProgressRequestBody(RequestBody requestBody, Function3<? super Long, ? super Long, ? super Float, Unit> progressListener) {
        super();
        this.delegate = requestBody;
        this.listener = progressListener;
    }

    @Override
    public long contentLength() throws IOException {
        return this.delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public boolean isOneShot() {
        // A one-shot body allows at most one writeTo, so OkHttp does not retry such a request, and
        // the progress count never restarts partway through.
        return true;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once; with 1000 bytes and 250 written, the listener gets (1000, 250,
        // 0.25); an unknown length of -1 makes the fraction negative.
        long contentLength = contentLength();
        // Reports total length, bytes written so far and the written fraction on every write.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            public long bytesWritten;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                this.bytesWritten += byteCount;
                // The listener runs on the writing thread before the chunk is forwarded, and the
                // chunk sizes depend on how Okio's buffer emits segments.
                ProgressRequestBody.listenerOf(ProgressRequestBody.this).invoke(contentLength, this.bytesWritten, ((float) this.bytesWritten) / contentLength);
                super.write(source, byteCount);
            }
        });
        this.delegate.writeTo(bufferedSink);
        // Without the flush, the bytes still held in the wrapper's buffer would never reach the
        // sink or produce the final progress report.
        bufferedSink.flush();
    }

    public static final Function3<? super Long, ? super Long, ? super Float, Unit> listenerOf(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.listener;
    }
}
