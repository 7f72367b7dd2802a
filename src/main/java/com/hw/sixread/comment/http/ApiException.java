/*
 * Runtime exception that carries an API error code and a message. The int constructor maps known
 * codes to a fixed message, while the string constructor takes a server or transport message as
 * given.
 */
package com.hw.sixread.comment.http;

public class ApiException extends RuntimeException {

    public static final int API_PARAMETER_ERROR = 401;

    public static final int API_MISS_USERID_OR_SIGN_ERROR = 402;

    public static final int API_SIGN_ERROR = 403;

    public static final int API_CONNECTION_TIME_OUT = 1000;

    public static final int API_NOT_NET = 1001;

    /**
     * Stays 0 when the exception is built from a message string, so message-only errors reach
     * callers with code 0.
     */
    private int code;

    /**
     * Static and shared: any ApiException(int) overwrites it, so getMessage reads the message
     * each instance was constructed with instead.
     */
    private static String mExceptionMsg;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(int code) {
        // The message comes from a static helper because this(...) must be the first statement,
        // and the code is stored afterwards. An unknown code such as 500 therefore keeps 500 but
        // gets the default message.
        this(getApiExceptionMessage(code));
        this.code = code;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    private static String getApiExceptionMessage(int code) {
        switch (code) {
            case API_PARAMETER_ERROR:
                mExceptionMsg = "参数不正确";
                break;

            case API_MISS_USERID_OR_SIGN_ERROR:
                mExceptionMsg = "user_id或user_sign缺失";
                break;

            case API_SIGN_ERROR:
                mExceptionMsg = "签名验证不通过";
                break;
            case API_CONNECTION_TIME_OUT:
                mExceptionMsg = "网络连接超时，请稍后再试";
                break;
            case API_NOT_NET:
                mExceptionMsg = "网络连接不可用，请稍后再试";
                break;
            default:
                mExceptionMsg = "未知错误";
        }
        return mExceptionMsg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
