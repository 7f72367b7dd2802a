/*
 * Retrofit declarations for the recharge endpoints. Each is a form-encoded POST that sends
 * user_id, user_sign and devos, and each returns a Call that is run later, either with enqueue or
 * through a base class's request.
 */
package com.hw.sixread.recharge.api;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.recharge.entity.RechargeMoney;
import com.hw.sixread.recharge.entity.RechargeTypeInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RechargeApi {
    @FormUrlEncoded
    @POST("client/recharge_type")
    Call<HttpResult<BaseListEntity<RechargeTypeInfo>>> fetchRechargeTypes(
            @Field("user_id") String user_id,
            @Field("user_sign") String user_sign,
            @Field("devos") String devos
    );


    /**
     * pay_type takes the same codes the activities use, such as "15" and "19". The RechargeMoney
     * body supplies the data list and comments for the exchange grid.
     */
    @FormUrlEncoded
    @POST("client/recharge_exchange")
    Call<HttpResult<RechargeMoney>> fetchRechargeExchange(
            @Field("user_id") String user_id,
            @Field("user_sign") String user_sign,
            @Field("pay_type") String pay_type,
            @Field("devos") String devos
    );

    /**
     * Sends both pay_money and rtype besides the pay type. The content comes back as untyped
     * Object, so it has to be read as a Gson map, the way the balance result is.
     */
    @FormUrlEncoded
    @POST("newclient/recharge_order_sp1")
    Call<HttpResult<Object>> createRechargeOrder(
            @Field("user_id") String user_id,
            @Field("user_sign") String user_sign,
            @Field("pay_type") String pay_type,
            @Field("pay_money") String pay_money,
            @Field("rtype") String rtype,
            @Field("devos") String devos
    );

    /**
     * The content map holds usermoney, which RechargeWayActivity reads as a String.
     */
    @FormUrlEncoded
    @POST("client/user_money")
    Call<HttpResult<Object>> fetchUserMoney(
            @Field("user_id") String user_id,
            @Field("user_sign") String user_sign,
            @Field("devos") String devos
    );
}
