/*
 * Sends a URL-encoded form POST: pairs from addParam collect in a FormBody builder that is built
 * into the body when execute runs, before the base request takes over.
 */
package http;

import okhttp3.Headers;
import okhttp3.FormBody;

import kotlin.coroutines.Continuation;

public final class PostFormRequest<T> extends BaseRequest<T> {
    public final FormBody.Builder builder = new FormBody.Builder();

    public PostFormRequest(String url, String tag) {
        super(url, tag);
    }

    @Override
    public Object execute(Continuation<? super T> continuation) {
        getRequestBuilder().url(getUrl()).headers(Headers.of(getHeaders())).post(this.builder.build());
        return super.execute(continuation);
    }

    public final PostFormRequest<T> addParam(String key, String value) {
        // A repeated key is kept as a separate pair, in the order it was added.
        this.builder.add(key, value);
        return this;
    }
}
