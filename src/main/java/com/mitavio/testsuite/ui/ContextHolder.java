package com.mitavio.testsuite.ui;

import android.content.Context;

import java.io.IOException;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** The application context the test suite works with, set when TsHomeActivity opens. */
public class ContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    /** The device's advertising id; empty when the device has none. Call it off the main thread. */
    public static String getAdvertisingId() throws IOException {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
