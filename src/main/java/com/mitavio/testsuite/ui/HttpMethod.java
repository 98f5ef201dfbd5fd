package com.mitavio.testsuite.ui;

/** Request codes: 2 is POST (it sends a body, see BitUtils.isSet), any other code is GET. */
public class HttpMethod {
    public static final int GET = 1;
    public static final int POST = 2;

    public static String getName(int code) {
        return code == POST ? "POST" : "GET";
    }
}
