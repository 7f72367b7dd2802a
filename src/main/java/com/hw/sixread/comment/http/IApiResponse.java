/*
 * Callbacks for a finished request, each carrying the flag the request was sent with.
 */
package com.hw.sixread.comment.http;

public interface IApiResponse<E> {

    void onApiSuccess(int flag, E data);

    void onApiFailure(int flag, int code, String errorMsg);
}
