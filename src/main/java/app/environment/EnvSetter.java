/*
 * Applies one Environment to ApiConfig by calling its setters with that environment's desKey and
 * endpoint URLs, as a singleton Kotlin Function1 so it can be passed where a callback taking an
 * Environment is expected. QuasiProduction and Test each get their own values, and any other
 * constant takes the production values; kBaseUrl is never touched.
 */
package app.environment;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EnvSetter extends Lambda<Unit> implements Function1<Environment, Unit> {
    public static final EnvSetter INSTANCE = new EnvSetter();

    public EnvSetter() {
        // super(1) declares the lambda's arity as one parameter, matching Function1.
        super(1);
    }

    public final void applyEnvironment(Environment it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ApiConfig api;
        switch (it) {
            case QuasiProduction:
                api = ApiConfig.instance;
                api.setDesKey("YOUR_TEST_DES_KEY");
                api.setEntitiesBaseUrl("https://entities.newsapp.example/test/");
                api.setCxdataBaseUrl("http://data.newsapp.example/");
                api.setMapiBaseUrl("https://madminv5pre.newsapp.example/");
                api.setMappBaseUrl("http://madminv5pre.newsapp.example/tmp/");
                api.setMappsBaseUrl("https://madminv5pre.newsapp.example/tmp/");
                api.setEntitiesUrl("https://entities.newsapp.example/test/");
                api.setReadlogBaseUrl("http://readlog.test.newsapp.example/");
                api.setMsgApiBaseUrl("http://msgapitest.newsapp.example/");
                api.setEntitiesFallbackUrl("http://entities.newsapp.example/test");
                break;
            // Test returns early, so it keeps the renew URL set in this branch instead of the one
            // shared at the end of the method.
            case Test:
                api = ApiConfig.instance;
                api.setDesKey("YOUR_TEST_DES_KEY");
                api.setEntitiesBaseUrl("https://entities.newsapp.example/test/");
                api.setCxdataBaseUrl("http://data.newsapp.example/");
                api.setMapiBaseUrl("https://madminv5test.newsapp.example/");
                api.setMappBaseUrl("http://madminv5test.newsapp.example/tmp/");
                api.setMappsBaseUrl("https://madminv5test.newsapp.example/tmp/");
                api.setEntitiesUrl("https://entities.newsapp.example/");
                api.setReadlogBaseUrl("http://readlog.test.newsapp.example/");
                api.setMsgApiBaseUrl("http://msgapitest.newsapp.example/");
                api.setEntitiesFallbackUrl("http://entities.newsapp.example/");
                api.setRenewUrl("https://u.newsapp.example/web/renew");
                return;
            // Any constant other than QuasiProduction and Test gets these production values.
            default:
                api = ApiConfig.instance;
                api.setDesKey("YOUR_PRODUCTION_DES_KEY");
                api.setEntitiesBaseUrl("https://entities.newsapp.example/");
                api.setCxdataBaseUrl("http://data.newsapp.example/");
                api.setMapiBaseUrl("https://mapiv5.newsapp.example/");
                api.setMappBaseUrl("http://mappv5.newsapp.example/");
                api.setMappsBaseUrl("https://mappsv5.newsapp.example/");
                api.setEntitiesUrl("https://entities.newsapp.example/");
                api.setReadlogBaseUrl("https://readlog.newsapp.example/");
                api.setMsgApiBaseUrl("http://msgapi.newsapp.example/");
                api.setEntitiesFallbackUrl("https://entities.newsapp.example/");
                break;
        }
        // Reached through break by QuasiProduction and the default branch, which both end up with
        // this renew URL.
        api.setRenewUrl("http://u.newsapp.example/m/renew.html");
    }

    @Override
    public Unit invoke(Environment it) {
        // invoke is the Function1 entry point; it applies the environment and returns Unit, which
        // Kotlin callers treat as no value.
        applyEnvironment(it);
        return Unit.INSTANCE;
    }
}
