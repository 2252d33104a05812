/*
 * Builds a multipart/form-data POST from file and text parts, which may be added in any order. At
 * execute the built body is wrapped in ProgressRequestBody when a listener is set, so upload
 * progress is reported, and the base request then carries out the call.
 */
package http;

import kotlin.Unit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.Continuation;

public final class UploadRequest<T> extends BaseRequest<T> {
    public final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    /**
     * Receives the total length, the bytes written so far and the written fraction.
     */
    public Function3<? super Long, ? super Long, ? super Float, Unit> progressListener;

    public UploadRequest(String url, String tag) {
        super(url, tag);
    }

    @Override
    public Object execute(Continuation<? super T> continuation) {
        Request.Builder requestBuilder;
        configure(false, true);
        if (this.progressListener == null) {
            requestBuilder = getRequestBuilder().url(getUrl()).headers(Headers.of(getHeaders()));
            // MultipartBody.Builder.build throws IllegalStateException if no part was added.
            MultipartBody body = this.builder.build();
            requestBuilder.post(body);
        } else {
            requestBuilder = getRequestBuilder().url(getUrl()).headers(Headers.of(getHeaders()));
            MultipartBody body = this.builder.build();
            Function3<? super Long, ? super Long, ? super Float, Unit> listener = this.progressListener;
            // The wrapper is one-shot, so OkHttp does not retry this upload on a connection
            // failure even though the client has retryOnConnectionFailure enabled.
            requestBuilder.post(new ProgressRequestBody(body, listener));
        }
        return super.execute(continuation);
    }

    public final UploadRequest<T> addFile(String key, File file, String contentType) {
        // The file is read when the body is written, not here; MediaType.get throws
        // IllegalArgumentException on a malformed content type right away.
        this.builder.addFormDataPart(key, file.getName(), RequestBody.Companion.create(file, MediaType.Companion.get(contentType)));
        return this;
    }

    public final UploadRequest<T> setProgressListener(Function3<? super Long, ? super Long, ? super Float, Unit> listener) {
        this.progressListener = listener;
        return this;
    }

    public final UploadRequest<T> addParam(String key, String value) {
        // Text parts have no filename, and all parts keep the order in which they were added.
        this.builder.addFormDataPart(key, value);
        return this;
    }
}
