/*
 * Builds one shared Retrofit instance on first use and creates service proxies from it. The
 * instance uses a Gson converter and a base URL read from a system property, with a built-in
 * fallback. Its OkHttp client has a DefaultHttpInterceptor, retries on connection failure, a
 * connect timeout of DEFAULT_TIME_OUT seconds, and TLS backed by the platform trust store.
 */
package com.hw.sixread.comment.http;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * Read once when the class loads, so setting the property later has no effect on this value.
     */
    private static final String BASE_URL = System.getProperty("sixread.api.url", "https://api.books.example");

    private static Retrofit mRetrofit;

    public static final int DEFAULT_TIME_OUT = 15;

    public static <T> T create(Class<T> clz) {

        // Checked again inside the lock so that two threads racing here build the client only
        // once; after that, every call reuses the same Retrofit.
        if (mRetrofit == null) {
            synchronized (ApiFactory.class) {
                if (mRetrofit == null) {
                    OkHttpClient.Builder okHttpClient = null;

                    DefaultHttpInterceptor interceptor = new DefaultHttpInterceptor();
                    interceptor.setLevel(2);
                    try {
                        // The same interceptor is registered as both an application and a network
                        // interceptor. It therefore runs once per call, and again for each network
                        // request that call makes.
                        okHttpClient = new OkHttpClient.Builder()
                                .addInterceptor(interceptor)
                                .retryOnConnectionFailure(true)
                                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                                .addNetworkInterceptor(interceptor)
                                .sslSocketFactory(getSSLSocketFactory(), getTrustManager());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mRetrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(okHttpClient.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return mRetrofit.create(clz);
    }

    public static SSLSocketFactory getSSLSocketFactory() throws Exception {
        // Default trust managers: server certificates are verified against the system store
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers; the trust manager is the platform default one.
        sslContext.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());

        return sslContext.getSocketFactory();
    }

    /**
     * The system's default trust manager, given to OkHttp along with the socket factory.
     */
    public static X509TrustManager getTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }
}
