package com.mitavio.testsuite.ui;

import android.app.Activity;

public class BidResultHandler {
    /** Loads the instance with the payload its bid won (the "pay_load" param), on the main thread. */
    public static void handle(Activity activity, int adFormat, GroupInstance instance, LoadCallback loadCallback,
                              int position, String payload) {
        MainThread.post(() -> AdLoader.loadAd(activity, adFormat, instance, loadCallback, position, payload));
    }
}
