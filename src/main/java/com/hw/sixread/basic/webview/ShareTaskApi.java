/*
 * Retrofit endpoint that reports a finished share task, sending the user id, a signature and an OS
 * code as query parameters.
 */
package com.hw.sixread.basic.webview;

import com.hw.sixread.comment.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShareTaskApi {
    @GET("share_task")
    Call<HttpResult<Object>> shareTask(@Query("user_id")String user_id, @Query("user_sign")String user_sign, @Query("devos")String devos);
}
