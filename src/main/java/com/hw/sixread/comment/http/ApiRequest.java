/*
 * Sends Retrofit calls asynchronously and turns every outcome into one IApiResponse callback
 * tagged with the caller's flag. A body whose flag is set yields onApiSuccess with its content.
 * Anything else becomes an ApiException whose code and message go to onApiFailure. An optional
 * dialog is shown before a call and dismissed when it completes, and each call is recorded so
 * onDispose can cancel it.
 */
package com.hw.sixread.comment.http;

import android.app.Dialog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest implements IApiRequest {

    private final List<Call> mCalls = new ArrayList<>();

    private Dialog mLoading;

    private IApiResponse mApiResponse;

    public ApiRequest(IApiResponse apiResponse, Dialog loading) {
        this.mApiResponse = apiResponse;
        this.mLoading = loading;
    }

    public ApiRequest(IApiResponse apiResponse) {
        this(apiResponse, null);
    }

    @Override
    public <E> void onApiRequest(int flag, Call<HttpResult<E>> call, boolean loading) {
        // One dialog is shared by all calls, so it is shown only if not already visible, and the
        // first call to finish dismisses it.
        if (loading && mLoading != null && !mLoading.isShowing()) {
            mLoading.show();
        }
        // Every call is kept, so onDispose cancels all of them.
        mCalls.add(call);
        onHttpRequest(flag, call, loading);
    }

    private <E> void onHttpRequest(final int flag, Call<HttpResult<E>> call, final boolean loading) {
        call.enqueue(new Callback<HttpResult<E>>() {
            @Override
            public void onResponse(Call<HttpResult<E>> call, Response<HttpResult<E>> response) {

                HttpResult<E> result = response.body();
                // A missing body, such as from an HTTP error status, is reported as a failure.
                if (result == null) {
                    onApiFalilure(flag, new ApiException(response.message()));
                } else if (result.isFlag()) {
                    mApiResponse.onApiSuccess(flag, result.getContent());
                } else {
                    String error = result.getMsg();
                    ApiException apiException;
                    // A non-empty server message wins and leaves the code at 0. Otherwise the
                    // server code picks a fixed message; for example, code 403 with an empty
                    // message gives code 403 and the signature-error text.
                    if (error != null && !"".equals(error)) {
                        apiException = new ApiException(error);
                    } else {
                        apiException = new ApiException(result.getCode());
                    }
                    onApiFalilure(flag, apiException);
                }
                if (loading && mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<E>> call, Throwable t) {
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                ApiException exception;
                // Transport errors map to codes: a timeout gives 1000, an unknown host gives 1001,
                // and any other error keeps its own message with code 0.
                if (t instanceof SocketTimeoutException) {
                    exception = new ApiException(ApiException.API_CONNECTION_TIME_OUT);
                } else if (t instanceof UnknownHostException){
                    exception = new ApiException(ApiException.API_NOT_NET);
                } else {
                    exception = new ApiException(t.getMessage());
                }
                onApiFalilure(flag, exception);
            }
        });

    }

    private void onApiFalilure(int flag, ApiException e) {
        mApiResponse.onApiFailure(flag, e.getCode(), e.getMessage());
    }

    @Override
    public void onDispose() {
        // Does nothing if no request was ever made.
        for (Call call : mCalls) {
            call.cancel();
        }
    }
}
