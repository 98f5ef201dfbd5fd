package com.mitavio.testsuite.ui;

/** The host app's settings; TsHomeActivity takes the app key from the intent that opens it. */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public volatile String appKey;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
