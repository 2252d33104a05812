// Stand-in for okhttputils' PostFormBuilder: collects url, headers, tag, form params and files
// for a multipart/form-data POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The body is always multipart/form-data, unlike okhttputils, which sends a url-encoded form when
 * no file is added. Repeated params calls add to the form here rather than replacing it.
 */
public class PostFormBuilder {
    private final Request.Builder request = new Request.Builder();
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostFormBuilder url(String url) {
        request.url(url);
        return this;
    }

    public PostFormBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        request.tag(tag);
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) body.addFormDataPart(e.getKey(), e.getValue());
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        body.addFormDataPart(name, filename,
                RequestBody.create(file, MediaType.parse(type == null ? "application/octet-stream" : type)));
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request, body.build());
    }
}
