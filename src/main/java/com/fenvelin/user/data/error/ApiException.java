package com.fenvelin.user.data.error;

/**
 * A reply whose code is not success: carries the server's code and message.
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String desc) {
        super(desc);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The server's message for a refused call; any other failure is told as a network error. */
    public static String messageOf(Throwable e) {
        return e instanceof ApiException ? e.getMessage() : "网络错误，请稍后重试";
    }
}
