package com.example.mentaldrillapp.okhttp.base;

/**
 * The server answered, but with a business error code; the message is the server's msg.
 */
public class ResultException extends RuntimeException {
    private final int errorCode;

    public ResultException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
