/*
 * Runs tasks on the main looper's thread through one shared handler, in posting order.
 */
package com.mitavio.testsuite.ui;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
