// Stand-in for okhttputils' StringCallback: receives a request's events on the main thread, the
// response body as a string. id is always 0 (no caller sets one).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class StringCallback {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** progress is the fraction of the request body sent so far (0 to 1), total its length in bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
