package com.mitavio.testsuite.ui;

/** A request bound to the HTTPS call that carries it. */
public class RealCall {
    public final Request request;
    public final Call call = new HttpsConnection();

    public RealCall(Request request) {
        this.request = request;
    }
}
