/*
 * Declares the Retrofit description of the reading client's HTTP endpoints. Each method maps a
 * relative path and its parameters to a request and returns an unstarted Call, whose response the
 * configured converter turns into an HttpResult wrapper around the typed payload. Most requests
 * carry the same user_id and user_sign pair, and many add devos, so callers must supply these on
 * every call. Lookups and several writes go out as GET query strings; login, registration and
 * password changes use form bodies, and the image upload and mid_userinfo use multipart bodies.
 * Nothing is sent until the Call is executed or enqueued.
 */
package com.hw.sixread.api;

import com.hw.sixread.comment.entity.BaseDataEntity;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.entity.BaseBookDetail;
import com.hw.sixread.entity.BokkshelfCommentInfo;
import com.hw.sixread.entity.BookCommentInfo;
import com.hw.sixread.entity.BookRewardInfo;
import com.hw.sixread.entity.ChoicenessData;
import com.hw.sixread.entity.GiveDetailInfo;
import com.hw.sixread.entity.ReadRecordInfo;
import com.hw.sixread.entity.RegisterInfo;
import com.hw.sixread.lib.entity.BookRankDetailInfo;
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.lib.entity.UserInfo;
import com.hw.sixread.reading.data.entity.ChapterInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime. No path here starts with a slash, so each one
 * resolves under the base URL's own path, which Retrofit requires to end in a slash.
 */
public interface ApiService {
    /**
     * Returns the reading record as a list. This path and del_read_record use the newclientV4
     * prefix, unlike the other paths.
     */
    @GET("newclientV4/get_read_record")
    Call<HttpResult<BaseListEntity<ReadRecordInfo>>> getReadRecord(@Query("user_id") String user_id,
                                                                   @Query("user_sign") String user_sign);

    @GET("newclient/login_tip")
    Call<HttpResult<UserInfo>> getLoginTip(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos);

    /**
     * A deletion sent as a GET: book_id travels in the URL. The reply type is Object, so callers
     * get only the HttpResult wrapper, not a typed payload.
     */
    @GET("client/delect_bookshelf")
    Call<HttpResult<Object>> deleteBookshelf(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("book_id") String book_id, @Query("devos") String devos);

    /**
     * Sends phone and devid in the query string and expects no typed payload, so success can only
     * be read from the HttpResult wrapper.
     */
    @GET("client/sms_code")
    Call<HttpResult<Object>> sendSmsCode(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("phone") String phone, @Query("devos") String devos,
                                         @Query("devid") String devid);

    @GET("client/feedback")
    Call<HttpResult<Object>> submitFeedback(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("content") String content, @Query("mobile") String mobile,
                                            @Query("platform") String platform, @Query("devos") String devos);

    /**
     * The book_id query value comes from the parameter named id. Content travels in the query
     * string, so Retrofit percent-encodes it; a space in a comment becomes %20.
     */
    @GET("client/add_comment")
    Call<HttpResult<Object>> addComment(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("book_id") String id, @Query("nick_name") String nick_name,
                                        @Query("content") String content, @Query("fid") String fid, @Query("devos") String devos);

    @POST("client/register_open")
    @FormUrlEncoded
    Call<HttpResult<Object>> registerOpen(@Field("unionid") String unionid, @Field("openid") String openid, @Field("user_name") String user_name,
                                          @Field("user_icon") String user_icon, @Field("devos") String devos, @Field("frid") String frid, @Field("devid") String devid, @Field("user_sign") String user_sign);

    /**
     * Paging values are strings, so callers format numbers themselves; page 2 of 20 is sent as
     * page_now=2&page_size=20 via String.valueOf.
     */
    @GET("newclient/newstacks")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getNewStacks(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos,
                                                                  @Query("f_category_id") String f_category_id, @Query("category_id") String category_id, @Query("book_type") String book_type,
                                                                  @Query("order_type") String order_type, @Query("page_now") String page_now, @Query("page_size") String page_size, @Query("version") String version);

    @GET("newclient/get_bookshelf")
    Call<HttpResult<BokkshelfCommentInfo>> getBookshelf(@QueryMap Map<String, String> map);

    /**
     * Each RequestBody becomes a form-data part named by its annotation. The unnamed
     * MultipartBody.Part must carry its own part name and filename, which the caller sets when
     * building it.
     */
    @POST("client/head_img_up")
    @Multipart
    Call<HttpResult<Object>> uploadHeadImg(@Part("user_id") RequestBody user_id, @Part("user_sign") RequestBody user_sign,
                                           @Part MultipartBody.Part file, @Part("devid") RequestBody devid);

    /**
     * Despite the get prefix, this is a multipart POST with three text parts. Its payload is
     * parsed as UserInfo, the same type login and getLoginTip return.
     */
    @Multipart
    @POST("newclient/mid_userinfo")
    Call<HttpResult<UserInfo>> getMidUserInfoMultipart(@Part("user_id") RequestBody userId, @Part("user_sign") RequestBody userSign,
                                                       @Part("devos") RequestBody devos);

    @GET("hd/date_sign")
    Call<HttpResult<Object>> getDateSign(@Query("user_id") String user_id, @Query("user_sign") String user_sign);

    @GET("newclient/guess_you_like")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getGuessYouLike(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos);

    /**
     * Registers by device: it takes devid, frid, devos and user_sign but no user_id. It wraps
     * RegisterInfo in BaseDataEntity, the same shape checkUser returns.
     */
    @GET("client/register")
    Call<HttpResult<BaseDataEntity<RegisterInfo>>> register(@Query("devid") String devid, @Query("frid") String frid, @Query("devos") String devos, @Query("user_sign") String user_sign);

    /**
     * p1 and p2 go as separate form fields in the POST body, so neither appears in the request
     * URL.
     */
    @POST("client/update_password")
    @FormUrlEncoded
    Call<HttpResult<Object>> updatePassword(@Field("user_id") String user_id, @Field("user_sign") String user_sign, @Field("p1") String p1, @Field("p2") String p2, @Field("devos") String devos);

    @GET("newclient/bindmob")
    Call<HttpResult<Object>> bindMobile(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("mobile") String mobile,
                                        @Query("devid") String devid, @Query("vcode") String vcode, @Query("devos") String devos);

    @GET("newclient/rank_xq")
    Call<HttpResult<BaseListEntity<BookRankDetailInfo>>> getRankDetail(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos,
                                                                       @Query("way") String way, @Query("rank_type") String rank_type, @Query("page_size") String page_size,
                                                                       @Query("page_now") String page_now, @Query("version") String version);

    @GET("client/hotword")
    Call<HttpResult<Object>> getHotWord(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos);

    @GET("client/user_check")
    Call<HttpResult<BaseDataEntity<RegisterInfo>>> checkUser(@Query("user_id") String userId, @Query("user_sign") String user_sign,
                                                             @Query("devos") String devos, @Query("devid") String devid);

    /**
     * Unlike updatePassword, this sends password and pass_sign as GET query parameters, so both
     * are part of the request URL.
     */
    @GET("client/set_password")
    Call<HttpResult<Object>> setPassword(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                         @Query("password") String password, @Query("pass_sign") String pass_sign, @Query("devos") String devos);

    /**
     * The user field is filled from mobileOrId, and user_id and user_sign are posted alongside it.
     * Any null argument is omitted from the form rather than sent empty.
     */
    @POST("client/login")
    @FormUrlEncoded
    Call<HttpResult<UserInfo>> login(@Field("user") String mobileOrId, @Field("password") String password, @Field("user_id") String user_id,
                                     @Field("user_sign") String user_sign, @Field("devid") String devid, @Field("devos") String devos);

    /**
     * Walks a book's chapters page by page with page_size and page_now. The order value is passed
     * through unchanged, and the result is a list of ChapterInfo.
     */
    @GET("client/chapterlist")
    Call<HttpResult<BaseListEntity<ChapterInfo>>> getChapterList(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                 @Query("devos") String devos, @Query("book_id") String book_id, @Query("order") String order,
                                                                 @Query("page_size") String page_size, @Query("page_now") String page_now, @Query("version") String version);

    @GET("newclientV4/del_read_record")
    Call<HttpResult<Object>> deleteReadRecord(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("book_id") String book_id);

    @GET("newclient/bookinfo")
    Call<HttpResult<BaseBookDetail>> getBookDetail(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                   @Query("book_id") String book_id, @Query("devos") String devos);

    /**
     * Pages by page_now alone, without page_size, as getSubscribeDetails and getMoreBookReward
     * also do.
     */
    @GET("newclient/book_comment")
    Call<HttpResult<BaseListEntity<BookCommentInfo>>> getBookComments(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("page_now") String page_now,
                                                                      @Query("book_id") String book_id, @Query("devos") String devos);

    @POST("newclient/mobile_password")
    @FormUrlEncoded
    Call<HttpResult<Object>> setMobilePassword(@Field("user_id") String user_id, @Field("user_sign") String user_sign,
                                               @Field("nick_name") String nick_name, @Field("password") String password,
                                               @Field("sex") String sex, @Field("pass_sign") String pass_sign);

    /**
     * The search text goes in the seach parameter and Retrofit percent-encodes it, so callers must
     * pass raw text. Encoding it themselves would encode it twice, turning a literal % into %25.
     */
    @GET("newclient/seach")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> searchBooks(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                 @Query("seach") String seach, @Query("devos") String devos);

    @GET("client/add_bookshelf")
    Call<HttpResult<Object>> addBookshelf(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("book_id") String book_id,
                                          @Query("chapter_id") String chapter_id, @Query("devos") String devos);

    /**
     * Pages by page_now with no page_size. The type and book_id values are sent as given, and each
     * page is a list of GiveDetailInfo.
     */
    @GET("Client/subscribe_details")
    Call<HttpResult<BaseListEntity<GiveDetailInfo>>> getSubscribeDetails(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                          @Query("type") String type, @Query("book_id") String book_id,
                                                                          @Query("page_now") String page_now, @Query("devos") String devos);

    /**
     * The payload type is Object, so callers get the rank data only in whatever form the converter
     * yields for an untyped field.
     */
    @GET("newclient/rank")
    Call<HttpResult<Object>> getRank(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos, @Query("version") String version);

    @GET("newclient/more_bookreward")
    Call<HttpResult<BaseListEntity<BookRewardInfo>>> getMoreBookReward(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("book_id") String book_id,
                                                                       @Query("page_now") String page_now, @Query("devos") String devos);

    /**
     * Pages by page_now and page_size but sends no devos, unlike most of the listing calls here.
     */
    @GET("newclient/excellent_book")
    Call<HttpResult<BaseListEntity<ChoicenessData>>> getExcellentBooks(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                       @Query("page_now") String page_now, @Query("page_size") String page_size);
}
