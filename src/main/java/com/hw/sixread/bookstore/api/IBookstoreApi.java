/*
 * Retrofit endpoint declarations for the bookstore: collected books, recommended books, the fans
 * of a book's author, and paged book lists. Every method takes the user id and user sign as query
 * parameters and returns an unexecuted Call, which runs only when the caller enqueues or executes
 * it. The collect and recommend endpoints put their first argument into the {devos} path segment,
 * so the value chooses which .shtml resource is fetched. The paged list sends page size and page
 * number as strings and sends the recommend sign under the query name "type".
 */
package com.hw.sixread.bookstore.api;

import com.hw.sixread.bookstore.entity.BookCollect;
import com.hw.sixread.bookstore.entity.BookCollectInfo;
import com.hw.sixread.comment.entity.BaseDataEntity;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.entity.BookRecommend;
import com.hw.sixread.entity.BookRewardCheck;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IBookstoreApi {
    /**
     * 书籍收藏数据
     */
    @GET("client/book_recommend/devos/{devos}.shtml")
    Call<HttpResult<BookCollect>> getBookCollectDatas(@Path("devos") String stype, @Query("user_id") String userId,
                                                      @Query("user_sign") String userSign);

    /**
     * 书籍推荐收藏
     * @param gender 性别
     */
    @GET("newclient/index_recommend/devos/{devos}.shtml")
    Call<HttpResult<BaseDataEntity<BookRecommend>>> getBookRecommendDatas(@Path("devos") String gender,
                                                                          @Query("user_id") String userId,
                                                                          @Query("user_sign") String userSign);

    /**
     * Sends user_id, user_sign and book_id as query parameters and returns the result as a list
     * entity of BookRewardCheck items.
     */
    @GET("author/book_fans")
    Call<HttpResult<BaseListEntity<BookRewardCheck>>> getBookRewardCheck(@Query("user_id") String userId,
                                                                         @Query("user_sign") String userSign,
                                                                         @Query("book_id") String bookId);

    /**
     * 异步加载书籍列表
     * @param devos 性别
     * @param recommendSign 推荐标签
     * @param pageSize 每页数
     * @param index 第几页
     * @param version 版本号
     */
    @GET("newclient/more_booklist")
    Call<HttpResult<BaseListEntity<BookCollectInfo>>> getMoreBookList(@Query("user_id") String userId,
                                                                      @Query("user_sign") String userSign,
                                                                      @Query("devos") String devos,
                                                                      @Query("type") String recommendSign,
                                                                      @Query("page_size") String pageSize,
                                                                      @Query("page_now") String index,
                                                                      @Query("version") String version);

}
