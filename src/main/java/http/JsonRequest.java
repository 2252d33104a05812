/*
 * Sends a POST whose body is a JSON object that is built up one field at a time or merged in from
 * JSON text. The object is serialized with the UTF-8 JSON media type when execute runs, and the
 * base class then carries out the request.
 */
package http;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequest<T> extends BaseRequest<T> {
    public final JSONObject jsonObject;

    public JsonRequest(String url, String tag) {
        super(url, tag);
        this.jsonObject = new JSONObject();
    }

    @Override
    public Object execute(Continuation<? super T> continuation) {
        Request.Builder requestBuilder = getRequestBuilder().url(getUrl());
        RequestBody.Companion companion = RequestBody.Companion;
        // The object is turned into text only here, so every field added before execute is
        // included in the body.
        String jsonString = this.jsonObject.toString();
        requestBuilder.headers(Headers.of(getHeaders())).post(companion.create(jsonString, MediaType.Companion.get("application/json; charset=utf-8")));
        return super.execute(continuation);
    }

    public final JsonRequest<T> addField(String key, String value) throws JSONException {
        // org.json's put removes the key when the value is null, so passing null clears a field
        // that was added earlier.
        this.jsonObject.put(key, value);
        return this;
    }

    public final JsonRequest<T> addJson(String json) throws JSONException {
        // The text must be a JSON object, otherwise a JSONException is thrown. Only top-level keys
        // are copied and each one overwrites an existing key, so {"a":1} followed by addJson of
        // {"a":2} leaves a as 2.
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            this.jsonObject.put(key, object.get(key));
        }
        return this;
    }
}
