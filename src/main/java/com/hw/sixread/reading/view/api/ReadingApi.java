/*
 * Declares the Retrofit HTTP endpoints the reading module calls: reading tasks, per-book auto-buy
 * lookup and update, chapter lists and chapter content, bookshelf updates and rewards. Every
 * method is a GET whose parameters become URL query fields. Each returns an unexecuted Call
 * wrapping HttpResult, so nothing is sent until the caller enqueues or executes it. Every request
 * carries user_id, user_sign and devos. The base URL and the converter that fills HttpResult come
 * from the Retrofit instance that builds this interface.
 */
package com.hw.sixread.reading.view.api;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ChapterList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReadingApi {

    @GET("read_task")
    Call<HttpResult<Object>> getReadTask(@Query("user_id") String userId, @Query("user_sign")String userSign,
                                         @Query("devos") String devos);

    /**
     * Returns an untyped payload. ReadSettingActivity reads its buy_flag entry through a Gson
     * LinkedTreeMap and shows "0" as checked and "1" as unchecked.
     */
    @GET("newclient/get_book_autobuy")
    Call<HttpResult<Object>> getBookAutoBuy(@Query("user_id") String userId, @Query("user_sign")String userSign, @Query("book_id") String bookId,
                                            @Query("devos") String devos);

    /**
     * Sets the book's auto-buy flag. buy_flag takes the same "0" and "1" values that
     * getBookAutoBuy returns, and ReadSettingActivity sends them in that form.
     */
    @GET("newclient/is_autobuy")
    Call<HttpResult<Object>> updateAutoBuy(@Query("user_id") String userId, @Query("user_sign")String userSign, @Query("book_id") String bookId,
                                           @Query("buy_flag") String buyflag,
                                           @Query("devos") String devos);
    /**
     * Shares its path with getChapterListPaged; this form leaves out page_now and page_size.
     */
    @GET("client/chapterlist")
    Call<HttpResult<ChapterList>> getChapterList(@Query("user_id") String userId, @Query("user_sign")String userSign,@Query("book_id") String book_id,
                                                 @Query("min_chapter_id") String min_chapter_id,
                                                 @Query("down_flag")String down_flag,
                                                 @Query("devos") String devos);

    /**
     * Sends the chapter id, name and sortid for the book. Retrofit URL-encodes each query value,
     * so a chapter name with spaces or non-ASCII text needs no escaping by the caller.
     */
    @GET("newclientV4/update_bookshelf")
    Call<HttpResult<Object>> updateBookshelf(@Query("user_id") String userId, @Query("user_sign")String userSign,@Query("book_id") String book_id,
                                             @Query("chapter_id") String chapter_id,
                                             @Query("chapter_name")String chapter_name,
                                             @Query("sortid")String sortid,
                                             @Query("devos") String devos);

    /**
     * Same endpoint as getChapterList with two paging fields added. Retrofit leaves a query field
     * out of the URL when its argument is null, so passing null for pageNow and pageSize produces
     * the same request as getChapterList.
     */
    @GET("client/chapterlist")
    Call<HttpResult<ChapterList>> getChapterListPaged(@Query("user_id") String userId,
                                                      @Query("user_sign")String userSign,
                                                      @Query("book_id") String book_id,
                                                      @Query("min_chapter_id") String min_chapter_id,
                                                      @Query("down_flag")String down_flag,
                                                      @Query("page_now") String pageNow,
                                                      @Query("page_size") String pageSize,
                                                      @Query("devos")String deveType);

    @GET("client/add_bookshelf")
    Call<HttpResult<Object>> addBookshelf(@Query("user_id") String userId,
                                          @Query("user_sign") String userSign,
                                          @Query("book_id") String book_id,
                                          @Query("chapter_id") String chapter_id,
                                          @Query("devos") String devos);

    /**
     * Unlike the Object-typed calls, this one is parsed into BaseListEntity<ChapterInfo>, so the
     * payload shape must match that entity.
     */
    @GET("client/chapterinfo")
    Call<HttpResult<BaseListEntity<ChapterInfo>>> getChapterInfo(@Query("user_id") String userId,
                                                              @Query("user_sign") String user_sign,
                                                              @Query("book_id")String book_id,
                                                              @Query("chapter_id") String chapter_id,
                                                              @Query("is_buy") String is_buy,
                                                              @Query("devos")String devos);
//专门为打赏 非VC请求
    @GET("client/do_reward")
    Call<HttpResult<Object>> doReward(@Query("user_id") String userId,
                                                              @Query("user_sign") String user_sign,
                                                              @Query("nick_name") String nick_name,
                                                              @Query("book_id") String book_id,
                                                              @Query("money") String money,
                                                              @Query("devos")String devos);
//专门为打赏 VC 请求
    @GET("NewclientVC/do_reward")
    Call<HttpResult<Object>> doRewardVc(@Query("user_id") String userId,
                                @Query("user_sign") String user_sign,
                                @Query("nick_name") String nick_name,
                                @Query("book_id") String book_id,
                                @Query("money") String money,
                                @Query("devos")String devos);
}
