package http;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request to the API server. Subclasses fill the request builder (url, headers, body) in their
 * execute and then call this one, which sends it with HttpConfig's shared client and parses the
 * response body as JSON into type. An HTTP error status or a network failure is thrown.
 */
public abstract class BaseRequest<T> {
    private final String url;
    private final String tag;
    private final Request.Builder requestBuilder = new Request.Builder();
    private Map<String, String> headers = new HashMap<>();
    private Type type;
    private CacheControl cacheControl;
    private boolean retryOnFailure = true;

    public BaseRequest(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTag() {
        return tag;
    }

    public final Request.Builder getRequestBuilder() {
        return requestBuilder;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    /** Takes a copy, so later addHeader calls leave the caller's map (often HttpConfig's) alone. */
    public final void setHeaders(Map<String, String> headers) {
        this.headers = new HashMap<>(headers);
    }

    public final BaseRequest<T> addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public final BaseRequest<T> addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /** The type the response JSON is read into, usually a TypeToken's type. */
    public final Type getType() {
        return type;
    }

    public final void setType(Type type) {
        this.type = type;
    }

    public final BaseRequest<T> withCache(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
        return this;
    }

    /**
     * useCache false makes the request skip the HTTP cache; retryOnFailure sets whether a failed
     * connection is retried.
     */
    public final void configure(boolean useCache, boolean retryOnFailure) {
        if (!useCache) {
            this.cacheControl = CacheControl.FORCE_NETWORK;
        }
        this.retryOnFailure = retryOnFailure;
    }

    @SuppressWarnings("unchecked")
    public Object execute(Continuation<? super T> continuation) {
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        Request request = requestBuilder.tag(tag).build();
        OkHttpClient client = HttpConfig.okClient;
        if (client.retryOnConnectionFailure() != retryOnFailure) {
            client = client.newBuilder().retryOnConnectionFailure(retryOnFailure).build();
        }
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (HttpConfig.enableLog && HttpConfig.logCallback != null) {
                HttpConfig.logCallback.invoke(request.method() + " " + request.url() + "\n" + response.code() + " " + text);
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // A String type asks for the body as it came (the caller parses it itself).
            return type == String.class ? (T) text : (T) JsonUtil.fromJson(type, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
