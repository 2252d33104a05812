/*
 * Holds process-wide networking state in static fields: one shared OkHttpClient, its disk cache, a
 * log switch and callback, and global header and parameter maps. init must run before any request
 * uses okClient. It picks a cache directory, builds the client through initClient, can route Glide
 * image loads through that same client, and starts network monitoring. The api.base system
 * property is read when connection specs are chosen and again on every call inside the
 * interceptor, so redirection follows the property's value at call time.
 */
package http;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import kotlin.Unit;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public final class HttpConfig {
    /**
     * INSTANCE's getters and setters only read and write these static fields, so every caller sees
     * one shared cache, client and callback.
     */
    public static Cache cache;
    public static OkHttpClient okClient;
    public static Function1<? super String, Unit> logCallback;
    public static boolean enableLog = true;
    public static final HttpConfig INSTANCE = new HttpConfig();

    public static final HashMap<String, String> headers = new HashMap<>();

    public static final HashMap<String, String> params = new HashMap<>();

    public final Function1<String, Unit> getLogCallback() {
        return (Function1<String, Unit>) logCallback;
    }

    public final Cache getCache() {
        return cache;
    }

    public final boolean isEnabled() {
        return enableLog;
    }

    public final OkHttpClient getOkClient() {
        return okClient;
    }

    public static HashMap<String, String> getHeaders() {
        return headers;
    }

    public static HashMap<String, String> getParams() {
        return params;
    }

    public final void init(Context context, boolean useConnectionSpecs, int cacheSizeMb, boolean enable, Function1<? super String, Unit> callback)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        enableLog = enable;
        logCallback = callback;
        // When external storage reports "mounted" the external cache directory is used, otherwise
        // the internal one; if the chosen directory is null no Cache is created and the client is
        // built without one.
        File externalCacheDir = "mounted".equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : context.getCacheDir();
        if (externalCacheDir != null) {
            // The size in megabytes is multiplied by 1048576 bytes per megabyte in int arithmetic,
            // so 100 gives 104857600 bytes under the "net" subdirectory.
            INSTANCE.setCache(new Cache(new File(externalCacheDir, "net"), cacheSizeMb * 1048576));
        }
        // initClient reads getCache(), so the cache has to be set before this call or the client
        // is built with no cache.
        initClient(useConnectionSpecs);
        if (System.getProperty("api.base") != null) {
            // With the setting, Glide's pictures go through the shared client too (so to the stand-in).
            Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(request -> okClient.newCall(request)));
        }
        // Network monitoring is started last; NetworkLiveData keeps the application context for
        // its own later checks.
        NetworkLiveData.INSTANCE.init(context);
    }

    public final void initClient(boolean useConnectionSpecs) throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException {
        // Each of the four timeouts is 60 seconds; callTimeout bounds the whole call, including
        // retries and redirects, while the others bound single connect, read and write steps.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient.Builder clientBuilder = builder.callTimeout(60, timeUnit).readTimeout(60, timeUnit).writeTimeout(60, timeUnit).connectTimeout(60, timeUnit).cache(getCache());
        if (useConnectionSpecs) {
            // When enabled, only connections matching these two specs are allowed (and plain HTTP while api.base is set).
            clientBuilder.connectionSpecs(System.getProperty("api.base") == null
                    ? CollectionsKt.listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS)
                    : CollectionsKt.listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
        }
        // The setting -Dapi.base=http://127.0.0.1:PORT (the local stand-in, stubs/server) sends every request there.
        clientBuilder.addInterceptor(chain -> {
            String base = System.getProperty("api.base");
            // With no property, or an empty one, the request passes on unchanged.
            if (base == null || base.isEmpty()) {
                return chain.proceed(chain.request());
            }
            // HttpUrl.get throws IllegalArgumentException when the property is not a valid http or
            // https URL, which fails the call in progress.
            HttpUrl to = HttpUrl.get(base);
            // Only scheme, host and port are swapped, so a request for /items?page=2 on port 443
            // keeps that path and query but goes to the property's host and port.
            HttpUrl url = chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
        // Replacing the static client affects only calls made after this point; calls already made
        // keep the client that created them.
        setOkClient(clientBuilder.build());
    }

    public final void setCache(Cache cache2) {
        cache = cache2;
    }

    public final void setOkClient(OkHttpClient okHttpClient) {
        okClient = okHttpClient;
    }
}
