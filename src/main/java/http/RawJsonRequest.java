/*
 * Posts a caller-supplied JSON string as the body with the UTF-8 JSON media type; the text is
 * never parsed, and if setJson is not called an empty string is sent.
 */
package http;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import kotlin.coroutines.Continuation;

public final class RawJsonRequest<T> extends BaseRequest<T> {
    public String jsonBody = "";

    public RawJsonRequest(String url, String tag) {
        super(url, tag);
    }

    @Override
    public Object execute(Continuation<? super T> continuation) {
        getRequestBuilder().url(getUrl()).headers(Headers.of(getHeaders())).post(RequestBody.Companion.create(this.jsonBody, MediaType.Companion.get("application/json; charset=utf-8")));
        return super.execute(continuation);
    }

    public final RawJsonRequest<T> setJson(String json) {
        this.jsonBody = json;
        return this;
    }
}
