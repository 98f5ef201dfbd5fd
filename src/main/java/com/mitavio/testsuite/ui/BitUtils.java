package com.mitavio.testsuite.ui;

public class BitUtils {
    /** True when every bit of flag is set in value. */
    public static boolean isSet(int value, int flag) {
        return (value & flag) == flag;
    }
}
