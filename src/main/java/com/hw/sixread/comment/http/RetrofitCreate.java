/*
 * Builds one OkHttp client with the logging interceptor at its default level and ApiFactory's
 * connect timeout in seconds. That client is wrapped in a Gson-converting Retrofit for the given
 * base URL, from which service proxies are handed out.
 */
package com.hw.sixread.comment.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit bound to its own base url, for the few calls that go elsewhere than ApiFactory's.
 */
public class RetrofitCreate {

    private Retrofit retrofit;

    public RetrofitCreate(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DefaultHttpInterceptor())
                .connectTimeout(ApiFactory.DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .build();
        // Retrofit requires a base URL that has a path to end in "/" and throws
        // IllegalArgumentException otherwise, so a bad URL fails in this constructor.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T getApi(Class<T> clz) {
        // Each call creates a new proxy over the same client and converter.
        return retrofit.create(clz);
    }
}
