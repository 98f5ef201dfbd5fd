package com.mitavio.testsuite.ui;

/** Hears, on the main thread, how TestSuiteManager.start ended. */
public interface ContentCallback {
    void onLoadSuccess();

    void onLoadFailed();
}
