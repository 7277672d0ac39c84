/*
 * Exception carrying a string error code next to the message; the message is kept by Exception and
 * read with getMessage().
 */
package com.xc.parent.network.b;

/**
 * Error passed down a request stream: code is the server's or ErrorHandler's error code
 * ("1000".."1004" for local failures), msg the text shown to the user.
 */
public class ApiException extends Exception {
    private String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
