/*
 * Holds a debug flag and logs errors under the MitaVioTS tag.
 */
package com.mitavio.testsuite.ui;

import android.util.Log;

public class DebugConfig {
    public static boolean enabled = false;

    public static void error(String msg) {
        Log.e("MitaVioTS", msg);
    }
}
