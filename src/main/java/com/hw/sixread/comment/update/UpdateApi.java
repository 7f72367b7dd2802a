/*
 * Retrofit endpoint that fetches update details as an HttpResult wrapping AppUpdateInfo.
 */
package com.hw.sixread.comment.update;

import com.hw.sixread.comment.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateApi {

  /**
   * The path is relative to the Retrofit base URL, and user_id and user_sign become query
   * parameters. The returned Call sends nothing until it is executed or enqueued.
   */
  @GET("client/version_update")
  Call<HttpResult<AppUpdateInfo>> fetchUpdateInfo(@Query("user_id") String user_id , @Query("user_sign") String user_sign);

}
