// Stand-in for the ad SDK's error (outside code): code and message of a failed init or show.
package com.mitavio.sdk.utils.error;

public class Error {
    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message='" + message + "'}";
    }
}
