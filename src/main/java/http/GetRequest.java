/*
 * Builds a GET request whose URL starts from the constructor's URL and collects query parameters
 * through addParam, then puts that URL, the headers and the GET method on the base request builder
 * before execute hands off to the base class.
 */
package http;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import kotlin.coroutines.Continuation;

public final class GetRequest<T> extends BaseRequest<T> {
    public final HttpUrl.Builder builder;

    public GetRequest(String url, String tag) {
        super(url, tag);
        this.builder = HttpUrl.Companion.get(url).newBuilder();
    }

    @Override
    public Object execute(Continuation<? super T> continuation) {
        getRequestBuilder().url(this.builder.build()).headers(Headers.of(getHeaders())).get();
        return super.execute(continuation);
    }

    public final GetRequest<T> addParam(String key, String value) {
        this.builder.addQueryParameter(key, value);
        return this;
    }
}
