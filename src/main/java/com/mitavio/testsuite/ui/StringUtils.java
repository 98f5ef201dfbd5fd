/*
 * Joins two strings through a StringBuilder seeded with the first one.
 */
package com.mitavio.testsuite.ui;

public class StringUtils {

    public static String concat(String a, String b) {
        return createBuilder(a).append(b).toString();
    }

    public static StringBuilder createBuilder(String s) {
        return new StringBuilder(s);
    }
}
