package com.mitavio.testsuite.ui;

public class AdTypeUtils {
    private static final String[] NAMES = {"Banner", "Native", "Rewarded Video", "Interstitial", "Splash", "Promote Card"};

    /** The name of an ad type (sizeType 0..5); "Unknown" for any other. */
    public static String getTypeName(int type) {
        return type >= 0 && type < NAMES.length ? NAMES[type] : "Unknown";
    }
}
