/*
 * Holds an HTTP response's status code, headers, body and the call that produced it. It is built
 * from a Builder through static getters. close releases everything it holds: it cancels the call,
 * empties the headers and closes the body stream.
 */
package com.mitavio.testsuite.ui;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.IOException;

public final class Response implements Closeable {
    public final int code;
    public HttpHeaders headers;
    public final ResponseBody body;
    /**
     * Not final, so that close can drop the reference after cancelling it.
     */
    public Call call;


    public static final class Builder {
        public int code;
        public HttpHeaders headers;
        public ResponseBody body;
        public Call call;

        public static int getCode(Builder builder) {
            return builder.code;
        }

        public static HttpHeaders getHeaders(Builder builder) {
            return builder.headers;
        }

        public static ResponseBody getBody(Builder builder) {
            return builder.body;
        }

        public static Call getCall(Builder builder) {
            return builder.call;
        }
    }

    @Override
    public void close() throws IOException {
        // Every step sits in one try block whose exceptions are ignored, so close never actually
        // throws. A null body makes body.stream throw, which is caught here too. A second close
        // skips the call and headers, because both are now null.
        try {
            if (call != null) {
                call.cancel();
                call = null;
            }
            if (headers != null) {
                headers.values.clear();
                headers = null;
            }
            // Closes the stream through IoUtils.closeQuietly.
            IoUtils.closeQuietly(body.stream);
        } catch (Exception ignore) {
        }
    }

    public Response(Builder builder) {
        this.code = Builder.getCode(builder);
        this.headers = Builder.getHeaders(builder);
        this.body = Builder.getBody(builder);
        this.call = Builder.getCall(builder);
    }

    @NonNull
    @Override
    public String toString() {
        return "Response{"
                + "mCode=" + code
                + ", mHeaders=" + headers
                + ", mBody=" + body
                + '}';
    }
}
