/*
 * Retrofit request that sends the user's id, sign, device OS and version as query parameters to
 * get a wrapped UserInfo.
 */
package com.hw.sixread.api;

import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.entity.UserInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MidUserInfoApi {

    @GET("newclient/mid_userinfo")
    Call<HttpResult<UserInfo>> getMidUserInfo(@Query("user_id") String userid, @Query("user_sign") String usersign, @Query("devos") String devos, @Query("version") String version);
}
