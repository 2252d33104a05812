/*
 * Handler holding its owner weakly so it can be garbage-collected; isNotDestroyed tells whether
 * the owner still exists.
 */
package com.velvaro.news.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    WeakReference<Object> mRefObject;

    public WeakHandler(Object object) {
        mRefObject = new WeakReference<Object>(object);
    }

    public boolean isNotDestroyed() {
        return mRefObject != null && mRefObject.get() != null;
    }

}
