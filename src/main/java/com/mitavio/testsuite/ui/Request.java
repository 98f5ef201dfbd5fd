/*
 * An HTTP request description and a one-shot builder that also runs it. Request copies the
 * builder's method, headers, timeouts, URL and body into final fields. Builder.build then wraps
 * that request in a RealCall and executes the call synchronously on the calling thread. Any
 * exception from execution is printed and turned into a null response.
 */
package com.mitavio.testsuite.ui;

public class Request {
    public final int method;
    public final HttpHeaders headers;
    public final int connectTimeout;
    public final int readTimeout;
    public final String url;
    public final RequestBody body;
    /**
     * Set by build before execution is tried, so it is true even when the call is missing or
     * throws.
     */
    public boolean executed;

    /**
     * Reads each field through the Builder's static getters; values are taken as they are, with no
     * defaults or checks.
     */
    public Request(Builder builder) {
        this.method = Builder.getMethod(builder);
        this.headers = Builder.getHeaders(builder);
        this.connectTimeout = Builder.getConnectTimeout(builder);
        this.readTimeout = Builder.getReadTimeout(builder);
        this.url = Builder.getUrl(builder);
        this.body = Builder.getBody(builder);
    }

    public static class Builder {
        public int method;
        public HttpHeaders headers;
        public int connectTimeout;
        public int readTimeout;
        public String url;
        public RequestBody body;

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static HttpHeaders getHeaders(Builder builder) {
            return builder.headers;
        }

        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static RequestBody getBody(Builder builder) {
            return builder.body;
        }

        // Builds the request and executes it right away; returns null on failure.
        public Response build() {
            Request request = new Request(this);
            request.executed = true;
            RealCall realCall = new RealCall(request);
            Response response = null;
            try {
                Call call = realCall.call;
                // When the RealCall has no underlying call, build returns null without trying to
                // send anything.
                if (call != null) {
                    response = call.execute(request);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
