/*
 * Supplies an interceptor that adds an Authorization header from SettingsStorage and lets a
 * request opt into longer timeouts through a marker header. That interceptor is the only entry in
 * the application-interceptor list, and the network-interceptor list is empty. Because the
 * settings are read inside the lambda on every request, a changed token applies to the next call
 * without rebuilding the client.
 */
package com.rallalor.app.network;

import android.text.TextUtils;

import com.rallalor.app.other.SettingsStorage;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;

@Module
public class OkHttpInterceptorsModule {

    @Singleton
    @Provides
    public Interceptor provideAuthorizationInterceptor(SettingsStorage settingsStorage) {
        return chain -> {
            String authType = settingsStorage.getAuthType();
            String authToken = settingsStorage.getAuthToken();

            // Without both values no Authorization header is added, but the timeout marker header is
            // still read and removed.
            Request request = chain.request();
            if (!TextUtils.isEmpty(authType) && !TextUtils.isEmpty(authToken)) {
                // Type and token are joined by one space, e.g. "Bearer" and "abc" give "Bearer
                // abc".
                String bearerHeader = authType + " " + authToken;
                request = chain
                        .request()
                        .newBuilder()
                        .addHeader("Authorization", bearerHeader)
                        .build();
            }

            // The marker is looked up on the original request, and only its presence matters; its
            // value is ignored.
            boolean shouldIncreaseTimeouts = !chain.request().headers("ShouldIncreaseTimeouts").isEmpty();
            // The marker is removed so it is never sent to the server.
            Request goodRequest = request.newBuilder().removeHeader("ShouldIncreaseTimeouts").build();
            if (shouldIncreaseTimeouts) {
                // These per-call limits replace the client defaults of 4 s connect and 10 s read
                // and write.
                return chain
                        .withConnectTimeout(6, TimeUnit.SECONDS)
                        .withReadTimeout(30, TimeUnit.SECONDS)
                        .withWriteTimeout(30, TimeUnit.SECONDS)
                        .proceed(goodRequest);
            }
            // This path is taken only when no marker is present, so request needs no stripping.
            return chain.proceed(request);
        };
    }

    @Singleton
    @Provides
    @OkHttpInterceptors
    public List<Interceptor> provideOkHttpInterceptors(Interceptor authInterceptor) {
        // Arrays.asList returns a fixed-size list whose order becomes the application-interceptor
        // order.
        return Arrays.asList(authInterceptor);
    }

    @Singleton
    @Provides
    @OkHttpNetworkInterceptors
    public List<Interceptor> provideOkHttpNetworkInterceptors() {
        // Empty, so NetworkModule adds no network interceptors.
        return Collections.emptyList();
    }
}
