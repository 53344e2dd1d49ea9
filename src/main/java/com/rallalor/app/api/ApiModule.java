/*
 * Supplies the REST client to Dagger: the constructor's base URL becomes a String binding, and
 * provideRallalorApi combines it with the injected OkHttpClient and Gson into a Retrofit
 * implementation of RallalorRestApi.
 */
package com.rallalor.app.api;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule {
    private final String mBaseUrl;

    public ApiModule(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Provides
    @Singleton
    public String provideBaseUrl() {
        return mBaseUrl;
    }

    @Provides
    @Singleton
    public RallalorRestApi provideRallalorApi(OkHttpClient okHttpClient, Gson gson, String baseUrl) {
        // validateEagerly(false) postpones checking each interface method's annotations until that
        // method's first call, and RxJava2CallAdapterFactory.create() makes each request run on
        // the thread that subscribes.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .validateEagerly(false)
                .build()
                .create(RallalorRestApi.class);
    }
}
