// Stand-in for okhttputils' RequestCall: sends the built POST on OkHttp's dispatcher, reporting upload
// progress, then the response or error, then onAfter, each on the main thread. A cancelled call
// reports nothing more.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A call cancelled by tag gets neither onError nor onAfter here, unlike okhttputils, which reports
 * a cancelled call as onError and then runs onAfter. Any status outside 2xx reaches onError as an
 * IOException that names the code.
 */
public class RequestCall {
    private final Request.Builder request;
    private final RequestBody body;

    public RequestCall(Request.Builder request, RequestBody body) {
        this.request = request;
        this.body = body;
    }

    public void execute(StringCallback callback) {
        Handler main = OkHttpUtils.getInstance().mainHandler;
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    long sent;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        sent += byteCount;
                        float progress = total > 0 ? sent * 1f / total : 1f;
                        main.post(() -> callback.inProgress(progress, total, 0));
                    }
                });
                body.writeTo(counted);
                counted.flush();
            }
        };
        Request built = request.post(counting).build();
        main.post(() -> callback.onBefore(built, 0));
        OkHttpUtils.getInstance().client.newCall(built).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> finish(callback, call, e, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String text = response.body().string();
                    main.post(() -> finish(callback, call, null, text));
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void finish(StringCallback callback, Call call, Exception error, String text) {
        if (call.isCanceled()) return;
        if (error != null) callback.onError(call, error, 0);
        else callback.onResponse(text, 0);
        callback.onAfter(0);
    }
}
