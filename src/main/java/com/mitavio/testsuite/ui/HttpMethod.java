package com.mitavio.testsuite.ui;

/** Request methods: 2 is POST (it sends a body, see BitUtils.isSet), any other method is GET. */
public class HttpMethod {
    public static final int GET = 1;
    public static final int POST = 2;

    public static String getName(int method) {
        return method == POST ? "POST" : "GET";
    }
}
