package com.mitavio.testsuite.ui;

/** Where a load ends, on the main thread; position is the instance's row. */
public interface LoadCallback {
    void onLoadSuccess(int position, Object ad);

    void onLoadFailed(int position, String code, String message);
}
