/*
 * Each createService call builds a new Retrofit with its own OkHttpClient, Gson conversion and
 * RxJava call adapter, then returns an implementation of the given interface. Nothing is cached,
 * so every call creates a separate client.
 */
package com.mivira.skysay.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    public static <T> T createService(String baseUrl, Class<T> clazz) {

        Retrofit retrofit = buildRetrofit(baseUrl);
        return retrofit.create(clazz);
    }

    private static Retrofit buildRetrofit(String baseUrl) {

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new OkHttpClient())
                .build();
    }

}
