/*
 * Wraps each call in the interceptor chain: it logs before the rest of the chain runs, times the
 * call, and logs again after it. The level is read at the start of each request, so setLevel
 * affects later requests.
 */
package com.hw.sixread.comment.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its answer to logcat. Level 0 logs nothing, 1 the request line and the
 * answer's status, 2 also the headers and the answer body.
 */
public class DefaultHttpInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    private int level = 1;

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level <= 0) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        if (level >= 2) {
            Log.d(TAG, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            // The failure is rethrown after logging, so the caller still sees the error.
            throw e;
        }
        // Converts nanoseconds to milliseconds by integer division, so 2,500,000 ns shows as 2ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level >= 2) {
            Log.d(TAG, response.headers().toString());
            // peekBody copies at most 1 MiB of the body without consuming it, so the caller can
            // still read the whole body. Bodies larger than that are logged cut short.
            Log.d(TAG, response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
