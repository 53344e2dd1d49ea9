/*
 * Dagger module that builds the OkHttpClient with fixed timeouts, redirects followed, retry on
 * connection failure and no response cache. It then appends the two qualified interceptor lists,
 * application interceptors first and then network interceptors, each in list order.
 */
package com.rallalor.app.network;

import dagger.Module;
import dagger.Provides;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@Module
public class NetworkModule {

    /**
     * Default per-call limits in milliseconds; the authorization interceptor can raise them for a
     * single request.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 4000;
    private static final int READ_TIMEOUT_MILLIS = 10000;
    private static final int WRITE_TIMEOUT_MILLIS = 10000;

    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClient(
            @OkHttpInterceptors List<Interceptor> interceptors,
            @OkHttpNetworkInterceptors List<Interceptor> networkInterceptors) {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(null)
                .connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);


        // List order becomes chain order; application interceptors run once per call, while
        // network interceptors run for each network request, including redirects.
        for(Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }

        for(Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }

        return builder.build();
    }
}
