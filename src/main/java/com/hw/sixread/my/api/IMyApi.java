/*
 * Declares the personal-center HTTP calls for Retrofit, which builds an implementation from these
 * annotations and resolves each relative path against the base URL of the Retrofit instance that
 * creates it. Profile reads and the notice list send plain query parameters. Profile edits, the
 * recharge check and the record lists post multipart forms, and the caller builds each part as a
 * RequestBody. Every method returns an unexecuted Call whose body is decoded into HttpResult,
 * wrapped around BaseListEntity for list endpoints. Nothing is sent until the caller executes or
 * enqueues that Call.
 */
package com.hw.sixread.my.api;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.my.entity.GiveRecordInfo;
import com.hw.sixread.my.entity.Notification;
import com.hw.sixread.my.entity.OrderRecodInfo;
import com.hw.sixread.my.entity.PersonalData;
import com.hw.sixread.my.entity.RechargeRecordInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * A Call can be executed only once, so repeating a request needs a clone of the Call or a fresh
 * method call.
 */
public interface IMyApi {

    /**
     * 个人中心接口
     */
    @GET("newclient/get_userinfo")
    Call<HttpResult<PersonalData>> getUserInfo(@Query("user_id") String user_id,
                                               @Query("user_sign") String user_sign);

    /**
     * 消息中心接口
     */
    @GET("newclient/notice")
    Call<HttpResult<BaseListEntity<Notification>>> notices(@QueryMap Map<String, String> params);

    /**
     * 编辑个人资料接口
     */
    @Multipart
    @POST("newclient/edit_userinfo")
    Call<HttpResult<PersonalData>> updateUserInfo(@Part("user_id") RequestBody user_id,
                                                  @Part("user_sign") RequestBody user_sign,
                                                  @Part("nick_name") RequestBody nick_name,
                                                  @Part("sex") RequestBody sex,
                                                  @Part("birthday") RequestBody birthday,
                                                  @Part("address") RequestBody address,
                                                  @Part("qq") RequestBody qq,
                                                  @Part("mobile") RequestBody mobile,
                                                  @Part("user_image") RequestBody user_image);

    /**
     * 编辑个人资料接口2
     */
    @Multipart
    @POST("newclient/edit_userinfo")
    Call<HttpResult<PersonalData>> uploadUserInfo2(@Part("user_id") RequestBody user_id,
                                                   @Part("user_sign") RequestBody user_sign,
                                                   @Part("nick_name") RequestBody nick_name,
                                                   @Part("sex") RequestBody sex,
                                                   @Part("birthday") RequestBody birthday,
                                                   @Part("address") RequestBody address,
                                                   @Part("qq") RequestBody qq,
                                                   @Part("mobile") RequestBody mobile,
                                                   @Part MultipartBody.Part user_image);

    /**
     * All form fields come from the part map, and each key becomes a part name; the result payload
     * is read as a plain string.
     */
    @Multipart
    @POST("NewclientVC/check_frist_recharge")
    Call<HttpResult<String>> checkFirstRecharge(@PartMap Map<String, RequestBody> params);

    /**
     * Paging and filter fields, if any, travel inside the part map, since the method declares no
     * other parameters.
     */
    @Multipart
    @POST("NewclientV4/user_recharge_record")
    Call<HttpResult<BaseListEntity<RechargeRecordInfo>>> rechargeRecords(@PartMap Map<String, RequestBody> params);

    /**
     * Shares its path with payRecordsOfSound; only the declared item type differs, so the same
     * response is mapped onto OrderRecodInfo here.
     */
    @Multipart
    @POST("NewclientVC/subscribe")
    Call<HttpResult<BaseListEntity<OrderRecodInfo>>> subscribeRecords(@PartMap Map<String, RequestBody> params);

    /**
     * Shares its path with payRecordsOfWritting, whose items are mapped onto GiveRecordInfo
     * instead of OrderRecodInfo.
     */
    @Multipart
    @POST("client/new_subscribe")
    Call<HttpResult<BaseListEntity<OrderRecodInfo>>> myBuys(@PartMap Map<String, RequestBody> params);

    /**
     * Response items are decoded as GiveRecordInfo, so only fields named in that entity are kept.
     */
    @Multipart
    @POST("NewclientVC/subscribe")
    Call<HttpResult<BaseListEntity<GiveRecordInfo>>> payRecordsOfSound(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("client/new_subscribe")
    Call<HttpResult<BaseListEntity<GiveRecordInfo>>> payRecordsOfWritting(@PartMap Map<String, RequestBody> params);
}
