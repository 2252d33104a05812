// Stand-in for the GrowingIO analytics SDK's entry point: records nothing and throws nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO extends AbstractGrowingIO {
    public static synchronized GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return getInstance();
    }
}
