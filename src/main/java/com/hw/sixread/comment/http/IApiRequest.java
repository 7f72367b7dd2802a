/*
 * Contract for sending calls, plus negative flag values that callers pass with a request and get
 * back in the response callback, so they can tell concurrent requests apart.
 */
package com.hw.sixread.comment.http;

import retrofit2.Call;

public interface IApiRequest {

    int HTTP_REQUEST_DEFAULT = -1;

    int HTTP_REQUEST_LOADING = -2;

    int HTTP_REQUEST_LOAD_MORE = -3;

    int HTTP_REQUEST_REFRESH = -4;

    int HTTP_POST_WITH_FILE = -5;

    int HTTP_POST_WITHOUT_FILE = -6;

    int HTTP_REQUEST_SECOND = -7;

    int HTTP_REQUEST_COMMENT = -8;

    int HTTP_REQUEST_TOP = -9;

    int HTTP_REQUEST_THIRD = -10;

    int HTTP_REQUEST_FOURTH = -11;

    <E> void onApiRequest(int flag, Call<HttpResult<E>> call, boolean loading);

    void onDispose();
}
